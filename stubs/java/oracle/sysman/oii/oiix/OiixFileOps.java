/*
 * Stand-in for the installer framework: file helpers.
 */
package oracle.sysman.oii.oiix;

import java.io.File;

public class OiixFileOps
{
	/**
	 * Makes the folder and its missing parents, and tells whether it did.
	 */
	public static boolean mkdirs(File dir)
	{
		return dir.mkdirs();
	}
}
