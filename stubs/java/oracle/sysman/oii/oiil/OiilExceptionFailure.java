/*
 * Stand-in for the installer framework: the exception handler that fails the operation.
 */
package oracle.sysman.oii.oiil;

public class OiilExceptionFailure extends OiilExceptionHandler
{
	public OiilExceptionFailure(String intlName)
	{
		super(intlName);
	}
}
