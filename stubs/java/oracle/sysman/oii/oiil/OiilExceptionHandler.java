/*
 * Stand-in for the installer framework: how a failed action or query is handled. With several
 * handlers, the one whose internal name is the exception's name applies.
 */
package oracle.sysman.oii.oiil;

public abstract class OiilExceptionHandler
{
	private String m_intlName;

	protected OiilExceptionHandler(String intlName)
	{
		m_intlName = intlName;
	}

	public String getHandlerIntlName()
	{
		return m_intlName;
	}
}
