/*
 * Stand-in for the installer framework: a checked failure to lock the target home.
 */
package oracle.sysman.oii.oiit;

public class OiitTargetLockNotAvailableException extends Exception
{
	public OiitTargetLockNotAvailableException(String message)
	{
		super(message);
	}
}
