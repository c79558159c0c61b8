/*
 * A library loader for the test tools that re-declares loadClass as public and passes every call
 * unchanged to OiisLibraryLoader.
 */
package oracle.sysman.oil.oilt;

import java.io.IOException;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiis.OiisLibraryLoader;

public class OiltLibLoader extends OiisLibraryLoader
{
	public OiltLibLoader(String jarLoc) throws IOException
	{
		super(jarLoc);
	}
	public Class loadClass(String className, int filterMode)	throws ClassNotFoundException, IOException, OiifbCancelException
	{
		return (super.loadClass(className,filterMode));
	}
}
