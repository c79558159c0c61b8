/*
 * Stand-in for the installer framework: a checked failure while a session walks its steps.
 */
package oracle.sysman.oii.oiif.oiifb;

public class OiifbEndIterateException extends Exception
{
	public OiifbEndIterateException(String message)
	{
		super(message);
	}
}
