/*
 * Stand-in for the installer framework: a component of a stage, as the stage description gives it
 * (see OiiiStageInventory).
 */
package oracle.sysman.oii.oiii;

import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInfo;

public class OiiiCompInvEntry
{
	private OiiiCompInstallID m_id;
	private Properties m_desc;
	private boolean m_topLevel;
	private Vector m_languages = new Vector();
	private Vector m_requires = new Vector();
	private OiiiStageArchiveInfo m_archiveInfo;

	OiiiCompInvEntry(Properties desc, String name)
	{
		m_desc = desc;
		m_id = new OiiiCompInstallID(name, new OiiiVersion(desc.getProperty(name + ".version", "").trim()), null);
		m_topLevel = Boolean.valueOf(desc.getProperty(name + ".toplevel", "false").trim()).booleanValue();
		StringTokenizer langs = new StringTokenizer(desc.getProperty(name + ".languages", ""), ", ");
		while (langs.hasMoreTokens())
			m_languages.addElement(toLocale(langs.nextToken()));
		StringTokenizer reqs = new StringTokenizer(desc.getProperty(name + ".requires", ""), ", ");
		while (reqs.hasMoreTokens())
			m_requires.addElement(reqs.nextToken());
		String archivedFor = desc.getProperty(name + ".archivedFor");
		if (archivedFor != null)
			m_archiveInfo = new OiiiStageArchiveInfo(OiilActionInfo.platformsOf(archivedFor));
	}

	/**
	 * Locales are written as en or en_US.
	 */
	public static Locale toLocale(String tag)
	{
		return Locale.forLanguageTag(tag.trim().replace('_', '-'));
	}

	public OiiiCompInstallID getCompInstallID()
	{
		return m_id;
	}

	/**
	 * Null when the description gives no archive platforms.
	 */
	public OiiiStageArchiveInfo getStageArchiveInfo()
	{
		return m_archiveInfo;
	}

	public boolean isTopLevel()
	{
		return m_topLevel;
	}

	/** The supported languages, as Locales. */
	public Vector getLanguages()
	{
		return m_languages;
	}

	/** The names of the components this one requires. */
	public Vector getRequiredNames()
	{
		return m_requires;
	}

	/** The stage description, from which the component's file groups are read. */
	public Properties getDescription()
	{
		return m_desc;
	}
}
