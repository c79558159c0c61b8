/*
 * Stand-in for the installer framework: the exception handler that ignores the failure and goes on.
 */
package oracle.sysman.oii.oiil;

public class OiilExceptionContinue extends OiilExceptionHandler
{
	public OiilExceptionContinue(String intlName)
	{
		super(intlName);
	}
}
