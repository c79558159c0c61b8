/*
 * Stand-in for the installer framework: a native program that could not be started.
 */
package oracle.sysman.oii.oiix;

public class OiixSpawnException extends Exception
{
	public OiixSpawnException(String message)
	{
		super(message);
	}
}
