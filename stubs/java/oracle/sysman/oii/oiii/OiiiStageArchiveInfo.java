/*
 * Stand-in for the installer framework: the platforms a stage component's groups are archived for.
 */
package oracle.sysman.oii.oiii;

import oracle.sysman.oii.oiil.OiilActionInfo;

public class OiiiStageArchiveInfo
{
	private int[] m_platforms;

	public OiiiStageArchiveInfo(int[] platforms)
	{
		m_platforms = platforms;
	}

	public boolean isArchiveForPlat(int platform)
	{
		return OiilActionInfo.contains(m_platforms, platform);
	}
}
