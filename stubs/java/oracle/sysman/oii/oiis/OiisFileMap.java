/*
 * Stand-in for the installer framework: a component's file groups and language file groups, read
 * from the stage description (see OiiiStageInventory). For component c it reads
 *   c.groups              the names of its file groups, separated by commas (see OiisFileGroup)
 *   c.langGroups          the names of its language file groups
 *   c.langGroup.l         for language file group l: locale:group pairs, such as en:msg_en,fr:msg_fr
 */
package oracle.sysman.oii.oiis;

import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import oracle.sysman.oii.oiii.OiiiCompInvEntry;

public class OiisFileMap
{
	private Hashtable m_groups = new Hashtable();
	private Hashtable m_langGroups = new Hashtable();

	/**
	 * A map without groups.
	 */
	OiisFileMap()
	{
	}

	OiisFileMap(Properties desc, String comp)
	{
		StringTokenizer groups = new StringTokenizer(desc.getProperty(comp + ".groups", ""), ", ");
		while (groups.hasMoreTokens())
		{
			String name = groups.nextToken();
			m_groups.put(name, new OiisFileGroup(desc, comp + ".group." + name + ".", name));
		}
		StringTokenizer langGroups = new StringTokenizer(desc.getProperty(comp + ".langGroups", ""), ", ");
		while (langGroups.hasMoreTokens())
		{
			String name = langGroups.nextToken();
			OiisLangFileGroup langGroup = new OiisLangFileGroup();
			StringTokenizer pairs = new StringTokenizer(desc.getProperty(comp + ".langGroup." + name, ""), ", ");
			while (pairs.hasMoreTokens())
			{
				String pair = pairs.nextToken();
				int colon = pair.indexOf(':');
				OiisFileGroup group = getFileGroup(pair.substring(colon + 1));
				if (group != null)
					langGroup.put(OiiiCompInvEntry.toLocale(pair.substring(0, colon)), group);
			}
			m_langGroups.put(name, langGroup);
		}
	}

	/**
	 * The file group of that name, or null.
	 */
	public OiisFileGroup getFileGroup(String name)
	{
		return (OiisFileGroup) m_groups.get(name);
	}

	/**
	 * The language file group of that name, or null.
	 */
	public OiisLangFileGroup getLangFileGroup(String name)
	{
		return (OiisLangFileGroup) m_langGroups.get(name);
	}
}
