/*
 * Stand-in for the installer framework: the dependency engine of a session. The components to
 * install are those marked by setCompsToInstall, or, once calculated, the session's ToplevelComp
 * and every component it requires, directly or through another, in the session's stage; the
 * stand-in knows no install modes.
 */
package oracle.sysman.oii.oiio.oiiod;

import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiStageInventory;

public class OiiodDepEngine
{
	private OiicInstallSession m_session;
	private OiiiStageInventory m_stage;
	private Vector m_compsToInstall = new Vector();

	public OiiodDepEngine(OiicInstallSession session)
	{
		m_session = session;
	}

	/**
	 * Takes the components of the session's stage.
	 */
	public void depBuild() throws OiiodDepException
	{
		if (m_session.getSourceAccess() == null)
			throw new OiiodDepException("No stage is open");
		m_stage = m_session.getSourceAccess().getStageInventory();
	}

	public void depModeApply(boolean apply) throws OiifbCancelException
	{
	}

	public void calcCompsToInstall() throws OiiodDepException
	{
		Vector comps = new Vector();
		OiiiCompInvEntry top = m_stage.getStageCompInvEntry(
			(OiiiCompInstallID) m_session.getSessionContext().getVariable("ToplevelComp").getValue());
		if (top == null)
			throw new OiiodDepException("The selected component is not in the stage");
		comps.addElement(top);
		// comps grows while it is walked, so each required component's own needs are added too
		for (int i = 0; i < comps.size(); i++)
		{
			Vector required = ((OiiiCompInvEntry) comps.elementAt(i)).getRequiredNames();
			for (int j = 0; j < required.size(); j++)
			{
				OiiiCompInvEntry entry = m_stage.getCompEntry((String) required.elementAt(j));
				if (entry == null)
					throw new OiiodDepException("The component " + required.elementAt(j) + " is not in the stage");
				if (!comps.contains(entry))
					comps.addElement(entry);
			}
		}
		m_compsToInstall = new Vector();
		for (int i = 0; i < comps.size(); i++)
			m_compsToInstall.addElement(((OiiiCompInvEntry) comps.elementAt(i)).getCompInstallID());
	}

	/**
	 * Marks those OiiiCompInstallIDs as the components to install, until the next
	 * calcCompsToInstall.
	 */
	public void setCompsToInstall(Vector compIDs)
	{
		m_compsToInstall = compIDs;
	}

	/**
	 * The OiiiCompInstallIDs marked by setCompsToInstall or found by the last calcCompsToInstall.
	 */
	public Vector getCompsToInstall()
	{
		return m_compsToInstall;
	}
}
