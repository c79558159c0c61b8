/*
 * Stand-in for the installer framework: a component and the index of the Oracle home it is in.
 */
package oracle.sysman.oii.oiii;

public class OiiiCompIdOhPair
{
	private OiiiCompInstallID m_compID;
	private int m_ohIndex;

	public OiiiCompIdOhPair(OiiiCompInstallID compID, int ohIndex)
	{
		m_compID = compID;
		m_ohIndex = ohIndex;
	}

	public String toString()
	{
		return m_compID + " in home " + m_ohIndex;
	}
}
