/*
 * Stand-in for the installer framework: the loader of a dialog library; the tool only caches it.
 */
package oracle.sysman.oii.oiis;

import java.io.IOException;

public class OiisDialogLibLoader extends OiisLibraryLoader
{
	public OiisDialogLibLoader(String jarLoc) throws IOException
	{
		super(jarLoc);
	}
}
