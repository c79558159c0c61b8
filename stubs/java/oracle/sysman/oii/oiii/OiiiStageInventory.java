/*
 * Stand-in for the installer framework: the components of a stage, read from the file
 * stage.properties in the stage folder. It holds
 *   components       the component names, separated by commas, in order
 * and for each component c
 *   c.version        its version
 *   c.toplevel       true for a component that can be selected
 *   c.languages      its supported languages (en, fr, en_US ...)
 *   c.requires       the names of the components it requires
 *   c.archivedFor    the OiixPlatform codes its groups are archived for; absent for none
 *   c.groups, c.langGroups and the keys of each group, read by OiisFileMap
 * The files of component c lie in the folder c of the stage.
 */
package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class OiiiStageInventory
{
	public static final String DESCRIPTION = "stage.properties";

	private Vector m_comps = new Vector();

	OiiiStageInventory(String stage) throws IOException
	{
		Properties desc = new Properties();
		InputStream in = new FileInputStream(new File(stage, DESCRIPTION));
		try
		{
			desc.load(in);
		}
		finally
		{
			in.close();
		}
		StringTokenizer names = new StringTokenizer(desc.getProperty("components", ""), ", ");
		while (names.hasMoreTokens())
			m_comps.addElement(new OiiiCompInvEntry(desc, names.nextToken()));
	}

	/**
	 * Level 0 gives the top-level components, in the order written; the stand-in knows no other
	 * level and gives all components for it.
	 */
	public Vector getAllCompsVect(int level)
	{
		Vector result = new Vector();
		for (int i = 0; i < m_comps.size(); i++)
		{
			OiiiCompInvEntry entry = (OiiiCompInvEntry) m_comps.elementAt(i);
			if (level != 0 || entry.isTopLevel())
				result.addElement(entry);
		}
		return result;
	}

	public OiiiCompInvEntry getStageCompInvEntry(OiiiCompInstallID id)
	{
		for (int i = 0; i < m_comps.size(); i++)
		{
			OiiiCompInvEntry entry = (OiiiCompInvEntry) m_comps.elementAt(i);
			if (entry.getCompInstallID().equals(id))
				return entry;
		}
		return null;
	}

	/**
	 * The first component of that name, whatever its version, or null.
	 */
	public OiiiCompInvEntry getCompEntry(String name)
	{
		for (int i = 0; i < m_comps.size(); i++)
		{
			OiiiCompInvEntry entry = (OiiiCompInvEntry) m_comps.elementAt(i);
			if (entry.getCompInstallID().getName().equals(name))
				return entry;
		}
		return null;
	}
}
