/*
 * Stand-in for the installer framework: a group of a component's files. Its keys in the stage
 * description, after the prefix c.group.g. for group g of component c, are
 *   jar          the group's jar name without .jar (g when absent)
 *   archived     false when the files lie expanded in the stage (true when absent)
 *   location     for an expanded group, its folder relative to the stage
 *   entries      old style: the files' paths, separated by commas; they are in <jar>.jar
 * or, for a new-style group, language sets and platform sets numbered from 0:
 *   langSet.N    the languages of language set N (en, fr ...)
 *   platSet.M    the OiixPlatform codes of platform set M
 *   entries.N.M  the files for language set N on platform set M; they are in <jar>.N.M.jar
 * Entries are paths relative to the jar's root or to the group's location, and to the home.
 */
package oracle.sysman.oii.oiis;

import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiix.OiixPlatform;

public class OiisFileGroup
{
	private Properties m_desc;
	private String m_prefix;
	private String m_jarName;
	private boolean m_archived;
	private String m_location;

	OiisFileGroup(Properties desc, String prefix, String name)
	{
		m_desc = desc;
		m_prefix = prefix;
		m_jarName = desc.getProperty(prefix + "jar", name).trim();
		m_archived = !"false".equals(desc.getProperty(prefix + "archived", "true").trim());
		m_location = desc.getProperty(prefix + "location", "").trim();
	}

	public boolean isGroupArchived()
	{
		return m_archived;
	}

	public boolean isNewStyleGroup()
	{
		return m_desc.getProperty(m_prefix + "langSet.0") != null;
	}

	/**
	 * The numbers (Integers) of the language sets that hold one of the languages given.
	 */
	public Vector getRelevantLangSetList(Vector langs)
	{
		Vector result = new Vector();
		for (int n = 0; m_desc.getProperty(m_prefix + "langSet." + n) != null; n++)
		{
			Vector setLangs = list("langSet." + n);
			for (int i = 0; i < setLangs.size(); i++)
			{
				if (langs.contains(OiiiCompInvEntry.toLocale((String) setLangs.elementAt(i))))
				{
					result.addElement(Integer.valueOf(n));
					break;
				}
			}
		}
		return result;
	}

	/**
	 * The numbers (Integers) of the platform sets that hold the current platform.
	 */
	public Vector getRelevantPlatSetList()
	{
		Vector result = new Vector();
		String current = String.valueOf(OiixPlatform.getCurrentPlatform());
		for (int m = 0; m_desc.getProperty(m_prefix + "platSet." + m) != null; m++)
		{
			if (list("platSet." + m).contains(current))
				result.addElement(Integer.valueOf(m));
		}
		return result;
	}

	public boolean containsFileEntriesForLangPlat(int langSet, int platSet)
	{
		return getEntriesForLangPlatSet(langSet, platSet).size() > 0;
	}

	public Vector getEntriesForLangPlatSet(int langSet, int platSet)
	{
		return list("entries." + langSet + "." + platSet);
	}

	/**
	 * The entries of an old-style group.
	 */
	public Vector getEntries()
	{
		return list("entries");
	}

	public String getJarName()
	{
		return m_jarName;
	}

	public String getGroupLocation()
	{
		return m_location;
	}

	private Vector list(String key)
	{
		Vector result = new Vector();
		StringTokenizer toker = new StringTokenizer(m_desc.getProperty(m_prefix + key, ""), ",");
		while (toker.hasMoreTokens())
		{
			String item = toker.nextToken().trim();
			if (item.length() > 0)
				result.addElement(item);
		}
		return result;
	}
}
