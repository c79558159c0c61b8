/*
 * Stand-in for the installer framework: the exception handler that asks the user, showing its
 * error message and offering retry, skip (continue) or both.
 */
package oracle.sysman.oii.oiil;

public class OiilExceptionDlg extends OiilExceptionHandler
{
	private boolean m_retry;
	private boolean m_continue;
	private String m_errMsg;

	public OiilExceptionDlg(String intlName, boolean retry, boolean cont, String errMsg)
	{
		super(intlName);
		m_retry = retry;
		m_continue = cont;
		m_errMsg = errMsg;
	}

	public boolean getRetry()
	{
		return m_retry;
	}

	public boolean getContinue()
	{
		return m_continue;
	}

	public String getErrMsg()
	{
		return m_errMsg;
	}
}
