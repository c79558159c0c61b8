/*
 * Stand-in for the installer framework: a component's file sizes; the stand-in counts none.
 */
package oracle.sysman.oii.oiis;

public class OiisFileSizeInfo
{
	public OiisFileSizeInfo(OiisPlatIndexMapping platforms, OiisLangIndexMapping languages)
	{
	}
}
