/*
 * Stand-in for the installer framework: the variables of an install session. It holds the ones the
 * tool sets: INVENTORY_LOCATION, FROM_LOCATION (the stage), ORACLE_HOME, ORACLE_HOME_NAME,
 * ToplevelComp (the selected component) and DEP_MODE.
 */
package oracle.sysman.oii.oiic;

import java.util.Hashtable;

import oracle.sysman.oii.oiis.OiisVariable;

public class OiicSessionContext
{
	private static final String[] VARIABLES = {
		"INVENTORY_LOCATION", "FROM_LOCATION", "ORACLE_HOME", "ORACLE_HOME_NAME", "ToplevelComp", "DEP_MODE"};

	private Hashtable m_variables = new Hashtable();

	public OiicSessionContext()
	{
		for (int i = 0; i < VARIABLES.length; i++)
			m_variables.put(VARIABLES[i], new OiisVariable(VARIABLES[i]));
	}

	/**
	 * Null for a name the session does not hold.
	 */
	public OiisVariable getVariable(String name)
	{
		return (OiisVariable) m_variables.get(name);
	}
}
