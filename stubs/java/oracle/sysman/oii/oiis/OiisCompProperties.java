/*
 * Stand-in for the installer framework: a component's identity, the languages it supports and the
 * languages chosen for it (Vectors of Locale).
 */
package oracle.sysman.oii.oiis;

import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiCompInstallID;

public class OiisCompProperties
{
	private OiiiCompInstallID m_id;
	private Vector m_supportedLangs = new Vector();
	private Vector m_languages = new Vector();

	public OiisCompProperties(OiiiCompInstallID id)
	{
		m_id = id;
	}

	OiiiCompInstallID getCompInstallID()
	{
		return m_id;
	}

	void setSupportedLangs(Vector langs)
	{
		m_supportedLangs = langs;
	}

	public Vector getSupportedLangs()
	{
		return m_supportedLangs;
	}

	public void setLanguages(Vector langs)
	{
		m_languages = langs;
	}

	Vector getLanguages()
	{
		return m_languages;
	}
}
