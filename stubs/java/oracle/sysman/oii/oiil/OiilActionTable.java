/*
 * Stand-in for the installer framework: the elements of a library or of a function category, by
 * name.
 */
package oracle.sysman.oii.oiil;

import java.util.Hashtable;

public class OiilActionTable
{
	private Hashtable m_elements = new Hashtable();

	public void addElement(OiilActionInfo element)
	{
		m_elements.put(element.getName(), element);
	}

	/**
	 * The element of that name, or null.
	 */
	public Object getTableElement(String name)
	{
		return m_elements.get(name);
	}
}
