/*
 * Stand-in for the installer framework: a checked failure of the dependency engine.
 */
package oracle.sysman.oii.oiio.oiiod;

public class OiiodDepException extends Exception
{
	public OiiodDepException(String message)
	{
		super(message);
	}
}
