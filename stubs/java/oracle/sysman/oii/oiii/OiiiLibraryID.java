/*
 * Stand-in for the installer framework: a library's identity, equal by name and version so that
 * loaders can be cached under it.
 */
package oracle.sysman.oii.oiii;

public class OiiiLibraryID
{
	private String m_name;
	private String m_version;

	public OiiiLibraryID(String name, String version)
	{
		m_name = name;
		m_version = version;
	}

	public String getName()
	{
		return m_name;
	}

	public String getVersion()
	{
		return m_version;
	}

	public boolean equals(Object other)
	{
		return (other instanceof OiiiLibraryID) && m_name.equals(((OiiiLibraryID) other).m_name)
			&& m_version.equals(((OiiiLibraryID) other).m_version);
	}

	public int hashCode()
	{
		return m_name.hashCode() * 31 + m_version.hashCode();
	}

	public String toString()
	{
		return m_name + " " + m_version;
	}
}
