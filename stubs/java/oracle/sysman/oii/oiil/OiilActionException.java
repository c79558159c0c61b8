/*
 * Stand-in for the installer framework: the failure of an action. Its name selects the exception
 * handler, its string is the message, and its severity is logged.
 */
package oracle.sysman.oii.oiil;

public class OiilActionException extends Exception
{
	private String m_name;
	private int m_severity;

	public OiilActionException(String name, String exceptionString, int severity)
	{
		super(exceptionString);
		m_name = name;
		m_severity = severity;
	}

	public String getExceptionName()
	{
		return m_name;
	}

	public String getExceptionString()
	{
		return getMessage();
	}

	public int getExceptionSeverity()
	{
		return m_severity;
	}
}
