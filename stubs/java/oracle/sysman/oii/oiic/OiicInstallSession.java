/*
 * Stand-in for the installer framework: an install session. It holds the session variables, the
 * install area, the stage opened on the FROM_LOCATION variable, the installations of that stage's
 * components, the dependency engine and three tables of library loaders by library ID (0 action,
 * 1 query, 2 dialog).
 */
package oracle.sysman.oii.oiic;

import java.io.IOException;
import java.util.Hashtable;

import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifw.OiifwActionsPhaseWCDE;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisCompLoadingException;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;

public class OiicInstallSession
{
	protected Hashtable[] m_IDsToLibLoaders = {new Hashtable(), new Hashtable(), new Hashtable()};

	private OiicSessionContext m_context;
	private OiiiInstallAreaControl m_targetAreaControl;
	private OiiiSourceAccess m_sourceAccess;
	private Hashtable m_compInstalls = new Hashtable();
	private OiiodDepEngine m_depEngine = new OiiodDepEngine(this);

	/**
	 * The stand-in has one kind of session, whatever the flag.
	 */
	public OiicInstallSession(OiicInstaller installer, boolean component) throws OiifbEndIterateException
	{
	}

	public OiicInstallSession(OiicInstaller installer) throws OiifbEndIterateException
	{
		this(installer, true);
	}

	/**
	 * Creates the session's variables, then sets up the install area from the inventory pointer
	 * file.
	 */
	public void initSession()
	{
		m_context = new OiicSessionContext();
		setAreaControls(null);
	}

	/**
	 * Sessions that know an inventory override this.
	 */
	public void setAreaControls(String invLoc)
	{
	}

	public String getInventoryLocation()
	{
		return null;
	}

	public OiicSessionContext getSessionContext()
	{
		return m_context;
	}

	public void setActionsPhaseWCDE(OiifwActionsPhaseWCDE phase)
	{
	}

	/**
	 * Opens the stage named by the FROM_LOCATION variable; the component installations of an
	 * earlier stage are dropped.
	 */
	public void setupAccessObjects() throws IOException, ClassNotFoundException, OiisCompLoadingException,
		OiitTargetLockNotAvailableException
	{
		m_sourceAccess = new OiiiSourceAccess((String) m_context.getVariable("FROM_LOCATION").getValue(),
			(String) m_context.getVariable("ORACLE_HOME").getValue());
		m_compInstalls.clear();
	}

	/**
	 * Null until a stage is open.
	 */
	public OiiiSourceAccess getSourceAccess()
	{
		return m_sourceAccess;
	}

	/**
	 * The installation of that component of the stage, the same object on every call.
	 */
	public OiisCompInstallation getCompInstall(OiiiCompInstallID id)
	{
		OiisCompInstallation compInstall = (OiisCompInstallation) m_compInstalls.get(id);
		if (compInstall == null)
		{
			compInstall = new OiisCompInstallation(m_context, m_sourceAccess.getStageInventory().getStageCompInvEntry(id));
			m_compInstalls.put(id, compInstall);
		}
		return compInstall;
	}

	public OiiodDepEngine getDepEngine()
	{
		return m_depEngine;
	}

	/**
	 * The stand-in never rolls back.
	 */
	public boolean inRollbackMode()
	{
		return false;
	}

	/**
	 * The index, in the inventory, of the home the session installs into; the stand-in installs
	 * into ORACLE_HOME and does not use it.
	 */
	public void setOHIndex(int index)
	{
	}

	public OiiiInstallAreaControl getTargetAreaControl()
	{
		return m_targetAreaControl;
	}

	public void setTargetAreaControl(OiiiInstallAreaControl control)
	{
		m_targetAreaControl = control;
	}

	public void dispose()
	{
		m_IDsToLibLoaders = new Hashtable[] {new Hashtable(), new Hashtable(), new Hashtable()};
		m_compInstalls.clear();
	}
}
