/*
 * Stand-in for the installer framework: an installer library jar. The jar holds its description
 * in META-INF/oiilib.properties (see OiilLibElemTable and OiilActionInfo for its keys) and the
 * classes of its elements, which are loaded through a class loader of the jar's own.
 */
package oracle.sysman.oii.oiis;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Properties;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiil.OiilActionInfo;
import oracle.sysman.oii.oiil.OiilLibElemTable;

public class OiisLibraryLoader
{
	public static final String DESCRIPTION = "META-INF/oiilib.properties";

	private String m_jarLoc;
	private OiiiLibraryID m_libID;
	private OiilLibElemTable m_map;
	private ClassLoader m_classLoader;

	public OiisLibraryLoader(String jarLoc) throws IOException
	{
		m_jarLoc = jarLoc;
		JarFile jar = new JarFile(jarLoc);
		try
		{
			ZipEntry entry = jar.getEntry(DESCRIPTION);
			if (entry == null)
				throw new IOException(jarLoc + " is not an installer library: it has no " + DESCRIPTION);
			Properties desc = new Properties();
			InputStream in = jar.getInputStream(entry);
			desc.load(in);
			in.close();
			m_libID = new OiiiLibraryID(desc.getProperty("name", "").trim(), desc.getProperty("version", "").trim());
			m_map = new OiilLibElemTable(desc);
		}
		finally
		{
			jar.close();
		}
	}

	public OiiiLibraryID getLibraryID()
	{
		return m_libID;
	}

	public OiilLibElemTable getLibraryMap()
	{
		return m_map;
	}

	/**
	 * Loads the class through the jar; the stand-in applies no filter.
	 */
	protected Class loadClass(String className, int filterMode) throws ClassNotFoundException, IOException, OiifbCancelException
	{
		if (m_classLoader == null)
			m_classLoader = new URLClassLoader(new URL[] {new File(m_jarLoc).toURI().toURL()}, OiisLibraryLoader.class.getClassLoader());
		return m_classLoader.loadClass(className);
	}

	/**
	 * Whether the library has that element for the platform.
	 */
	public boolean isActionAvailable(String name, int platform)
	{
		Object element = m_map.getTableElement(name);
		return (element instanceof OiilActionInfo) && ((OiilActionInfo) element).isActionSupportedOnPlatform(platform);
	}

	/**
	 * A new instance of the element's class, or null when the library has no such element for
	 * the platform, or names no class for it.
	 */
	protected Object newElement(String name, int platform) throws ReflectiveOperationException, IOException, OiifbCancelException
	{
		if (!isActionAvailable(name, platform))
			return null;
		String className = ((OiilActionInfo) m_map.getTableElement(name)).getClassName();
		if (className == null)
			return null;
		return loadClass(className.trim(), 0).getDeclaredConstructor().newInstance();
	}
}
