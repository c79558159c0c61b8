/*
 * Stand-in for the installer framework: a version, equal to another by its text.
 */
package oracle.sysman.oii.oiii;

public class OiiiVersion
{
	private String m_text;

	public OiiiVersion(String text)
	{
		m_text = text;
	}

	public boolean equals(Object other)
	{
		return (other instanceof OiiiVersion) && m_text.equals(((OiiiVersion) other).m_text);
	}

	public int hashCode()
	{
		return m_text.hashCode();
	}

	public String toString()
	{
		return m_text;
	}
}
