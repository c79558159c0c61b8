/*
 * Stand-in for the installer framework: the session's user interface, here the console.
 */
package oracle.sysman.oii.oiic;

public class OiicSessionInterfaceManager
{
	private static OiicSessionInterfaceManager s_instance;

	public static synchronized OiicSessionInterfaceManager getInterfaceManager()
	{
		if (s_instance == null)
			s_instance = new OiicSessionInterfaceManager();
		return s_instance;
	}

	/**
	 * The prompt after a failure; buttons is the sum of the codes offered beside cancel (2 retry,
	 * 4 skip). The stand-in has no default answer.
	 */
	public OiicRetryDialog getRetryHandler(String message, int buttons, int defaultButton)
	{
		return new OiicRetryDialog(message, buttons);
	}
}
