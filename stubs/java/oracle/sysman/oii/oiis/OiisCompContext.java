/*
 * Stand-in for the installer framework: the variables of one component.
 */
package oracle.sysman.oii.oiis;

import java.util.Enumeration;
import java.util.Vector;

public class OiisCompContext
{
	private Vector m_variables = new Vector();

	void addVariable(OiisVariable variable)
	{
		m_variables.addElement(variable);
	}

	public Enumeration getAllVariables()
	{
		return m_variables.elements();
	}
}
