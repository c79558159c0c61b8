/*
 * Stand-in for the installer framework: a file group for each of several locales.
 */
package oracle.sysman.oii.oiis;

import java.util.Hashtable;
import java.util.Locale;

public class OiisLangFileGroup
{
	private Hashtable m_groups = new Hashtable();

	void put(Locale locale, OiisFileGroup group)
	{
		m_groups.put(locale, group);
	}

	/**
	 * The locale's file group, or null.
	 */
	public OiisFileGroup getFileGroup(Locale locale)
	{
		return (OiisFileGroup) m_groups.get(locale);
	}
}
