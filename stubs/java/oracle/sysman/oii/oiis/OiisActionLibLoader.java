/*
 * Stand-in for the installer framework: the loader of an action library.
 */
package oracle.sysman.oii.oiis;

import java.io.IOException;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiil.OiilAction;

public class OiisActionLibLoader extends OiisLibraryLoader
{
	public OiisActionLibLoader(String jarLoc) throws IOException
	{
		super(jarLoc);
	}

	public OiilAction getAction(String name, int platform) throws ReflectiveOperationException, IOException, OiifbCancelException
	{
		return (OiilAction) newElement(name, platform);
	}
}
