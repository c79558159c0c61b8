/*
 * Stand-in for the installer framework: one action call of the undo log: its library, its name,
 * its inputs (OiilActionInputElement), its outputs, which are the log objects its undo gets, its
 * runtime calls, and whether it was installed and is to be undone.
 */
package oracle.sysman.oii.oiio.oiiol;

import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiLibraryID;

public class OiiolActionLogEntry
{
	private OiiiLibraryID m_libID;
	private String m_action;
	private Vector m_inputs;
	private Vector m_outputs;
	private Vector m_runtimeCalls;
	private boolean m_installFlag;
	private boolean m_deinstallFlag;

	public OiiolActionLogEntry(OiiiLibraryID libID, String action, Vector inputs, Vector outputs,
		Vector runtimeCalls, boolean installFlag, boolean deinstallFlag)
	{
		m_libID = libID;
		m_action = action;
		m_inputs = inputs;
		m_outputs = outputs;
		m_runtimeCalls = runtimeCalls;
		m_installFlag = installFlag;
		m_deinstallFlag = deinstallFlag;
	}

	public String getActionName()
	{
		return m_action;
	}

	public OiiiLibraryID getLibraryID()
	{
		return m_libID;
	}

	public boolean getInstallFlag()
	{
		return m_installFlag;
	}

	public boolean getDeinstallFlag()
	{
		return m_deinstallFlag;
	}

	public Vector getInputs()
	{
		return m_inputs;
	}

	public Vector getLogObjects()
	{
		return m_outputs;
	}

	Vector getRuntimeCalls()
	{
		return m_runtimeCalls;
	}
}
