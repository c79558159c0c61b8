/*
 * Stand-in for the installer framework's file action library (fileActionLib.jar): what its actions
 * share. An action's outputs are the paths it made; its undo deletes them, last made first.
 */
package oracle.sysman.oii.oiilib.fileactions;

import java.io.File;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiil.OiilAction;
import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilActionInputElement;

public abstract class OiilibFileAction implements OiilAction
{
	/** The severity of every failure of these actions. */
	static final int SEVERITY = 1;

	public void saveAndInstallAction(Vector inputs, Vector outputs, Vector runtimeCalls) throws OiilActionException
	{
		installAction(inputs, outputs);
	}

	public void deinstallAction(Vector inputs, Vector logObjects)
	{
		for (int i = logObjects.size() - 1; i >= 0; i--)
			new File((String) logObjects.elementAt(i)).delete();
	}

	/**
	 * The folder held by that variable of the install session, which the tool passes as the input
	 * installSession.
	 */
	static File sessionFolder(Vector inputs, String variable) throws OiilActionException
	{
		OiicInstallSession session = (OiicInstallSession) OiilActionInputElement.getNamedParam(inputs, "installSession");
		Object folder = session.getSessionContext().getVariable(variable).getValue();
		if (folder == null)
			throw new OiilActionException("VariableNotSet", variable + " is not set", SEVERITY);
		return new File((String) folder);
	}
}
