/*
 * Stand-in for the installer framework: a component as it is installed in a session: its
 * properties, its variables, its dependency settings and its file groups.
 */
package oracle.sysman.oii.oiis;

import java.util.Vector;

import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;

public class OiisCompInstallation
{
	private OiisCompProperties m_properties;
	private OiisCompContext m_context;
	private OiisDepInfo m_depInfo = new OiisDepInfo();
	private OiisFileMap m_fileMap = new OiisFileMap();
	private OiisProdHomeVar m_prodHome;

	/**
	 * The stand-in keeps nothing of the session context and of the file size info.
	 */
	public OiisCompInstallation(OiicSessionContext sessionContext)
	{
	}

	/**
	 * The installation of a stage component, with its supported languages and file groups.
	 */
	public OiisCompInstallation(OiicSessionContext sessionContext, OiiiCompInvEntry stageEntry)
	{
		m_properties = new OiisCompProperties(stageEntry.getCompInstallID());
		m_properties.setSupportedLangs(stageEntry.getLanguages());
		m_context = new OiisCompContext();
		m_fileMap = new OiisFileMap(stageEntry.getDescription(), stageEntry.getCompInstallID().getName());
	}

	public void setProperties(OiisCompProperties properties)
	{
		m_properties = properties;
	}

	public OiisCompProperties getProperties()
	{
		return m_properties;
	}

	public void setFileSizeInfo(OiisFileSizeInfo info)
	{
	}

	public void setContext(OiisCompContext context)
	{
		m_context = context;
	}

	public OiisCompContext getContext()
	{
		return m_context;
	}

	public OiiiCompInstallID getCompInstallID()
	{
		return m_properties.getCompInstallID();
	}

	public OiisDepInfo getDepInfo()
	{
		return m_depInfo;
	}

	public OiisFileMap getFileMap()
	{
		return m_fileMap;
	}

	/**
	 * The languages chosen for the component.
	 */
	public Vector getLanguages()
	{
		return m_properties.getLanguages();
	}

	public void setProdHome(OiisProdHomeVar prodHome)
	{
		m_prodHome = prodHome;
	}
}
