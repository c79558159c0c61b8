/*
 * Stand-in for the installer framework: the loader of a query library.
 */
package oracle.sysman.oii.oiis;

import java.io.IOException;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiil.OiilQuery;

public class OiisQueryLibLoader extends OiisLibraryLoader
{
	public OiisQueryLibLoader(String jarLoc) throws IOException
	{
		super(jarLoc);
	}

	public OiilQuery getQuery(String name, int platform) throws ReflectiveOperationException, IOException, OiifbCancelException
	{
		return (OiilQuery) newElement(name, platform);
	}
}
