/*
 * Stand-in for the installer framework: the installer, one for the program.
 */
package oracle.sysman.oii.oiic;

public class OiicInstaller
{
	private static OiicInstaller s_instance;

	private OiicInstaller()
	{
	}

	public static synchronized OiicInstaller getOiicInstallerInstance()
	{
		if (s_instance == null)
			s_instance = new OiicInstaller();
		return s_instance;
	}
}
