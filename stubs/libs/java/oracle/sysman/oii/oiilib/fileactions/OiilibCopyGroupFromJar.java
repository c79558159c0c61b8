/*
 * Stand-in for the installer framework's file action library: copyGroupFromJar extracts the group
 * entries gpEntries of the jar JarLoc into the session's ORACLE_HOME, each to its own path there.
 */
package oracle.sysman.oii.oiilib.fileactions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilActionInputElement;

public class OiilibCopyGroupFromJar extends OiilibFileAction
{
	public void installAction(Vector inputs, Vector outputs) throws OiilActionException
	{
		File home = sessionFolder(inputs, "ORACLE_HOME");
		String jarLoc = (String) OiilActionInputElement.getNamedParam(inputs, "JarLoc");
		Vector entries = (Vector) OiilActionInputElement.getNamedParam(inputs, "gpEntries");
		try
		{
			JarFile jar = new JarFile(jarLoc);
			try
			{
				for (int i = 0; i < entries.size(); i++)
				{
					String name = (String) entries.elementAt(i);
					ZipEntry entry = jar.getEntry(name);
					if (entry == null)
						throw new OiilActionException("CopyFailed", "No " + name + " in " + jarLoc, SEVERITY);
					File target = new File(home, name);
					target.getParentFile().mkdirs();
					InputStream in = jar.getInputStream(entry);
					Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
					in.close();
					outputs.addElement(target.getPath());
				}
			}
			finally
			{
				jar.close();
			}
		}
		catch (IOException e)
		{
			throw new OiilActionException("CopyFailed", "Cannot copy from " + jarLoc + ": " + e, SEVERITY);
		}
	}
}
