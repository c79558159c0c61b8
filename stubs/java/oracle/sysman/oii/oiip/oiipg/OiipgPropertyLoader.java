/*
 * Stand-in for the installer framework: finds the inventory pointer file. The system property
 * oii.invPtrLoc names it; without it, the file inventory.loc in the user's home folder is used.
 */
package oracle.sysman.oii.oiip.oiipg;

import java.io.File;
import java.io.IOException;

public class OiipgPropertyLoader
{
	public static final String POINTER_PROPERTY = "oii.invPtrLoc";

	public String getLocationFileLoc() throws IOException
	{
		String loc = System.getProperty(POINTER_PROPERTY,
			new File(System.getProperty("user.home"), "inventory.loc").getPath());
		if (!new File(loc).isFile())
			throw new IOException("No inventory pointer file " + loc);
		return loc;
	}
}
