/*
 * Stand-in for the installer framework: a component's dependency settings; the stand-in keeps the
 * mode's name.
 */
package oracle.sysman.oii.oiis;

public class OiisDepInfo
{
	private String m_depModeName;

	public void setDepModeName(String name)
	{
		m_depModeName = name;
	}
}
