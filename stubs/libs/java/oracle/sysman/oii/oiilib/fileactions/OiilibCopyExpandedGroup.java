/*
 * Stand-in for the installer framework's file action library: copyExpandedGroup copies the group
 * entries gpEntries from the folder groupRelLoc of the stage (FROM_LOCATION) into the session's
 * ORACLE_HOME, each to its own path there.
 */
package oracle.sysman.oii.oiilib.fileactions;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilActionInputElement;

public class OiilibCopyExpandedGroup extends OiilibFileAction
{
	public void installAction(Vector inputs, Vector outputs) throws OiilActionException
	{
		File home = sessionFolder(inputs, "ORACLE_HOME");
		File group = new File(sessionFolder(inputs, "FROM_LOCATION"),
			(String) OiilActionInputElement.getNamedParam(inputs, "groupRelLoc"));
		Vector entries = (Vector) OiilActionInputElement.getNamedParam(inputs, "gpEntries");
		for (int i = 0; i < entries.size(); i++)
		{
			String name = (String) entries.elementAt(i);
			File target = new File(home, name);
			target.getParentFile().mkdirs();
			try
			{
				Files.copy(new File(group, name).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			catch (IOException e)
			{
				throw new OiilActionException("CopyFailed", "Cannot copy " + name + " from " + group + ": " + e, SEVERITY);
			}
			outputs.addElement(target.getPath());
		}
	}
}
