/*
 * Stand-in for the installer framework: platform codes. The stand-in knows four platforms and
 * tells the current one from the os.name system property; library and stage descriptions name
 * platforms by these codes.
 */
package oracle.sysman.oii.oiix;

public class OiixPlatform
{
	public static final int LINUX   = 1;
	public static final int WINDOWS = 2;
	public static final int MACOS   = 3;
	public static final int SOLARIS = 4;

	public static int getCurrentPlatform()
	{
		String os = System.getProperty("os.name").toLowerCase();
		if (os.startsWith("windows"))
			return WINDOWS;
		if (os.startsWith("mac"))
			return MACOS;
		if (os.startsWith("sunos") || os.startsWith("solaris"))
			return SOLARIS;
		return LINUX;
	}

	public static int[] getPlatforms()
	{
		return new int[] {LINUX, WINDOWS, MACOS, SOLARIS};
	}
}
