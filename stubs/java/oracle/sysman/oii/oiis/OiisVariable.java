/*
 * Stand-in for the installer framework: a named variable of a session or a component. The
 * stand-in takes every value.
 */
package oracle.sysman.oii.oiis;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiCompInstallID;

public class OiisVariable
{
	private String m_name;
	private Object m_value;
	private OiiiCompInstallID m_compID;

	public OiisVariable(String name)
	{
		m_name = name;
	}

	public void setValue(Object value) throws OiisVarSettingException, OiifbCancelException
	{
		m_value = value;
	}

	public Object getValue()
	{
		return m_value;
	}

	/**
	 * Binds the variable to the component it belongs to.
	 */
	public void setVariable(OiiiCompInstallID compID)
	{
		m_compID = compID;
	}

	public String toString()
	{
		return m_name + " = " + m_value;
	}
}
