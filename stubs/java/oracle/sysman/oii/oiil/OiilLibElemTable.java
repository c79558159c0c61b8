/*
 * Stand-in for the installer framework: the map of a library, read from its description (see
 * OiilActionInfo for the element keys). Beside the elements the description holds
 *   name      the library's name
 *   version   its version
 *   type      0 for an action library, 1 for a query library, 2 for a dialog library
 *   elements  the names of its elements, separated by commas
 */
package oracle.sysman.oii.oiil;

import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;

public class OiilLibElemTable extends OiilActionTable
{
	private int m_libType;

	public OiilLibElemTable(Properties desc) throws IOException
	{
		try
		{
			m_libType = Integer.parseInt(desc.getProperty("type", "").trim());
			StringTokenizer names = new StringTokenizer(desc.getProperty("elements", ""), ", ");
			while (names.hasMoreTokens())
				addElement(new OiilActionInfo(desc, names.nextToken()));
		}
		catch (NumberFormatException e)
		{
			throw new IOException("Bad library description: " + e.getMessage());
		}
	}

	public int getLibType()
	{
		return m_libType;
	}
}
