/*
 * Stand-in for the installer framework: path forms. The standard form separates with '/', the
 * native form with the separator of the platform the tool runs on.
 */
package oracle.sysman.oii.oiix;

import java.io.File;

public class OiixPathOps
{
	public static String getStandardForm(String path)
	{
		return path.replace('\\', '/');
	}

	public static String getNativeForm(String path)
	{
		return getStandardForm(path).replace('/', File.separatorChar);
	}
}
