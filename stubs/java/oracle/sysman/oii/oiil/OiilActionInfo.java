/*
 * Stand-in for the installer framework: one element (action, query or function) of a library
 * description. A description is a properties file; for an element e it holds
 *   e.class       the class that implements it (absent for the elements the tool itself splits)
 *   e.platforms   comma-separated OiixPlatform codes it supports; all when absent
 *   e.returnType  for a query or function, the class name of its result
 *   e.args        its argument names, in order, separated by commas
 * and for each argument a the keys read by OiilActionArg: e.arg.a.type (a class name such as
 * java.lang.String, java.lang.Integer, java.lang.Boolean or [Ljava.lang.String;),
 * e.arg.a.description, e.arg.a.optional, e.arg.a.implicit (true or false) and e.arg.a.platforms.
 */
package oracle.sysman.oii.oiil;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.oii.oiix.OiixPlatform;

public class OiilActionInfo
{
	private String m_name;
	private String m_className;
	private int[] m_platforms;
	private Class m_returnType;
	private Vector m_args = new Vector();

	public OiilActionInfo(Properties desc, String name) throws IOException
	{
		m_name = name;
		m_className = desc.getProperty(name + ".class");
		m_platforms = platformsOf(desc.getProperty(name + ".platforms"));
		String retType = desc.getProperty(name + ".returnType");
		if (retType != null)
			m_returnType = typeOf(retType);
		StringTokenizer args = new StringTokenizer(desc.getProperty(name + ".args", ""), ", ");
		while (args.hasMoreTokens())
			m_args.addElement(new OiilActionArg(desc, name, args.nextToken()));
	}

	public String getName()
	{
		return m_name;
	}

	public String getClassName()
	{
		return m_className;
	}

	public Enumeration getAllArguments()
	{
		return m_args.elements();
	}

	public boolean isActionSupportedOnPlatform(int platform)
	{
		return contains(m_platforms, platform);
	}

	public Class getReturnType()
	{
		return m_returnType;
	}

	static Class typeOf(String className) throws IOException
	{
		try
		{
			return Class.forName(className.trim());
		}
		catch (ClassNotFoundException e)
		{
			throw new IOException("Unknown argument type " + className);
		}
	}

	/**
	 * The platform codes of a comma-separated list; all when it is empty or absent.
	 */
	public static int[] platformsOf(String list)
	{
		if (list == null || list.trim().length() == 0)
			return OiixPlatform.getPlatforms();
		StringTokenizer toker = new StringTokenizer(list, ", ");
		int[] platforms = new int[toker.countTokens()];
		for (int i = 0; i < platforms.length; i++)
			platforms[i] = Integer.parseInt(toker.nextToken());
		return platforms;
	}

	public static boolean contains(int[] platforms, int platform)
	{
		for (int i = 0; i < platforms.length; i++)
		{
			if (platforms[i] == platform)
				return true;
		}
		return false;
	}
}
