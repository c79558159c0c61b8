/*
 * Stand-in for the installer framework: a component's identity, equal by name and version.
 */
package oracle.sysman.oii.oiii;

import java.util.Vector;

public class OiiiCompInstallID
{
	private String m_name;
	private OiiiVersion m_version;

	/**
	 * The stand-in keeps no use for the platforms.
	 */
	public OiiiCompInstallID(String name, OiiiVersion version, Vector platforms)
	{
		m_name = name;
		m_version = version;
	}

	public String getName()
	{
		return m_name;
	}

	public OiiiVersion getVersion()
	{
		return m_version;
	}

	public boolean equals(Object other)
	{
		return (other instanceof OiiiCompInstallID) && m_name.equals(((OiiiCompInstallID) other).m_name)
			&& m_version.equals(((OiiiCompInstallID) other).m_version);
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
