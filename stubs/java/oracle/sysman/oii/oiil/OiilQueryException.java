/*
 * Stand-in for the installer framework: the failure of a query; its name selects the exception
 * handler.
 */
package oracle.sysman.oii.oiil;

public class OiilQueryException extends Exception
{
	private String m_name;

	public OiilQueryException(String name, String message)
	{
		super(message);
		m_name = name;
	}

	public String getExceptionName()
	{
		return m_name;
	}
}
