/*
 * Stand-in for the installer framework: the checked exception that cancels an operation. The
 * callers pass whether everything, not only the current operation, is cancelled; nothing here
 * reads that flag back.
 */
package oracle.sysman.oii.oiif.oiifb;

public class OiifbCancelException extends Exception
{
	public OiifbCancelException(String message, boolean cancelAll)
	{
		super(message);
	}
}
