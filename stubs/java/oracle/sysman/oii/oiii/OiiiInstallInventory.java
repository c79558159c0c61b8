/*
 * Stand-in for the installer framework: the inventory of installed Oracle homes. It is a folder
 * holding the file homes.txt, one home a line, "name = location", in order; lines starting with
 * "#" are comments.
 */
package oracle.sysman.oii.oiii;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

public class OiiiInstallInventory
{
	public static final String HOMES_FILE = "homes.txt";

	private Vector m_homes = new Vector();

	OiiiInstallInventory(String folder) throws IOException
	{
		BufferedReader in = new BufferedReader(new FileReader(new File(folder, HOMES_FILE)));
		try
		{
			String line;
			while ((line = in.readLine()) != null)
			{
				line = line.trim();
				int eq = line.indexOf('=');
				if (line.startsWith("#") || eq == -1)
					continue;
				m_homes.addElement(new OiiiOracleHomeInfo(line.substring(0, eq).trim(), line.substring(eq + 1).trim()));
			}
		}
		finally
		{
			in.close();
		}
	}

	/**
	 * The homes, as OiiiOracleHomeInfo, in the order listed.
	 */
	public Vector getHomes()
	{
		return m_homes;
	}
}
