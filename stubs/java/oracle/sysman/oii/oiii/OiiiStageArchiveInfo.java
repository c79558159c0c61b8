/*
 * Stand-in for the installer framework: the platforms a stage component's groups are archived for.
 */
package oracle.sysman.oii.oiii;

public class OiiiStageArchiveInfo
{
	private int[] m_platforms;

	public OiiiStageArchiveInfo(int[] platforms)
	{
		m_platforms = platforms;
	}

	public boolean isArchiveForPlat(int platform)
	{
		for (int i = 0; i < m_platforms.length; i++)
		{
			if (m_platforms[i] == platform)
				return true;
		}
		return false;
	}
}
