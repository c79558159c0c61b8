/*
 * Stand-in for the installer framework: a checked failure to load a component of the stage.
 */
package oracle.sysman.oii.oiis;

public class OiisCompLoadingException extends Exception
{
	public OiisCompLoadingException(String message)
	{
		super(message);
	}
}
