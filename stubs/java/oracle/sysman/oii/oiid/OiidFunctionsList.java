/*
 * Stand-in for the installer framework: the helper functions of OiixFunctionOps by category, read
 * from the resource functions.properties beside this class. It is written like a library
 * description (see OiilLibElemTable and OiilActionInfo), with one more key per function f:
 * f.category, the category it is listed under.
 */
package oracle.sysman.oii.oiid;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import oracle.sysman.oii.oiil.OiilActionInfo;
import oracle.sysman.oii.oiil.OiilActionTable;

public class OiidFunctionsList
{
	private static OiidFunctionsList s_list;

	/** category name -> OiilActionTable */
	private Hashtable m_categories = new Hashtable();

	private OiidFunctionsList() throws IOException
	{
		Properties desc = new Properties();
		InputStream in = OiidFunctionsList.class.getResourceAsStream("functions.properties");
		desc.load(in);
		in.close();
		StringTokenizer names = new StringTokenizer(desc.getProperty("elements", ""), ", ");
		while (names.hasMoreTokens())
		{
			String name = names.nextToken();
			String category = desc.getProperty(name + ".category", "").trim();
			OiilActionTable table = (OiilActionTable) m_categories.get(category);
			if (table == null)
			{
				table = new OiilActionTable();
				m_categories.put(category, table);
			}
			table.addElement(new OiilActionInfo(desc, name));
		}
	}

	public static synchronized OiidFunctionsList getFunctionsList()
	{
		if (s_list == null)
		{
			try
			{
				s_list = new OiidFunctionsList();
			}
			catch (IOException e)
			{
				throw new IllegalStateException("Cannot read functions.properties", e);
			}
		}
		return s_list;
	}

	public Enumeration getCategories()
	{
		return m_categories.keys();
	}

	/**
	 * The functions of that category, or null.
	 */
	public OiilActionTable getFnsOfCategory(String category)
	{
		return (OiilActionTable) m_categories.get(category);
	}
}
