/*
 * Stand-in for the installer framework: a checked failure to load a query from its library.
 */
package oracle.sysman.oii.oiis;

public class OiisQueryLoadingException extends Exception
{
	public OiisQueryLoadingException(String message)
	{
		super(message);
	}
}
