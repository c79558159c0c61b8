/*
 * Stand-in for the installer framework: an Oracle home of the inventory, its name and location.
 */
package oracle.sysman.oii.oiii;

import java.util.Vector;

import oracle.sysman.oii.oiix.OiixPathOps;

public class OiiiOracleHomeInfo
{
	private String m_name;
	private String m_location;

	public OiiiOracleHomeInfo(String name, String location)
	{
		m_name = name;
		m_location = location;
	}

	public String getLocation()
	{
		return m_location;
	}

	/**
	 * The index of the home at that location, or -1; locations are compared in standard form.
	 */
	public static int getOHIndex(Vector homes, String location)
	{
		String wanted = OiixPathOps.getStandardForm(location);
		for (int i = 0; i < homes.size(); i++)
		{
			if (OiixPathOps.getStandardForm(((OiiiOracleHomeInfo) homes.elementAt(i)).getLocation()).equals(wanted))
				return i;
		}
		return -1;
	}

	public String toString()
	{
		return m_name + " " + m_location;
	}
}
