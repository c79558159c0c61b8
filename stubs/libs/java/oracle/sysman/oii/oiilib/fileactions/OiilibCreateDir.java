/*
 * Stand-in for the installer framework's file action library: createDir makes the folder dirName
 * and its missing parents. A folder that is there already is not made, so its undo leaves it.
 */
package oracle.sysman.oii.oiilib.fileactions;

import java.io.File;
import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilActionInputElement;

public class OiilibCreateDir extends OiilibFileAction
{
	public void installAction(Vector inputs, Vector outputs) throws OiilActionException
	{
		File dir = new File((String) OiilActionInputElement.getNamedParam(inputs, "dirName"));
		if (dir.isDirectory())
			return;
		if (!dir.mkdirs())
			throw new OiilActionException("CreateDirFailed", "Cannot create the folder " + dir, SEVERITY);
		outputs.addElement(dir.getPath());
	}
}
