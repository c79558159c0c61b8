/*
 * Stand-in for the installer framework: one named input of an action, query or function. Implicit
 * inputs are the ones the tool adds itself, such as the install session.
 */
package oracle.sysman.oii.oiil;

import java.util.Vector;

public class OiilActionInputElement
{
	private String m_name;
	private Object m_object;
	private boolean m_implicit;

	public OiilActionInputElement(String name, Object object)
	{
		m_name = name;
		m_object = object;
	}

	/**
	 * An input with no value yet; addImplicitArg fills it.
	 */
	public OiilActionInputElement(String name)
	{
		this(name, null);
	}

	public void setImplicit(boolean implicit)
	{
		m_implicit = implicit;
	}

	public boolean isImplicit()
	{
		return m_implicit;
	}

	public String getParamName()
	{
		return m_name;
	}

	public Object getObject()
	{
		return m_object;
	}

	/**
	 * The object of the first input of that name, or null.
	 */
	public static Object getNamedParam(Vector inputs, String name)
	{
		for (int i = 0; i < inputs.size(); i++)
		{
			OiilActionInputElement input = (OiilActionInputElement) inputs.elementAt(i);
			if (name.equals(input.getParamName()))
				return input.getObject();
		}
		return null;
	}

	/**
	 * A copy of inputs in which every input of that name holds obj and is implicit.
	 */
	public static Vector addImplicitArg(Vector inputs, Object obj, String name)
	{
		Vector result = new Vector(inputs.size());
		for (int i = 0; i < inputs.size(); i++)
		{
			OiilActionInputElement input = (OiilActionInputElement) inputs.elementAt(i);
			if (name.equals(input.getParamName()))
			{
				input = new OiilActionInputElement(name, obj);
				input.setImplicit(true);
			}
			result.addElement(input);
		}
		return result;
	}

	/**
	 * A copy of inputs whose implicit inputs hold null; the given vector and its inputs stay as
	 * they were.
	 */
	public static Vector nullImplicitArg(Vector inputs)
	{
		Vector result = new Vector(inputs.size());
		for (int i = 0; i < inputs.size(); i++)
		{
			OiilActionInputElement input = (OiilActionInputElement) inputs.elementAt(i);
			if (input.isImplicit())
			{
				input = new OiilActionInputElement(input.getParamName());
				input.setImplicit(true);
			}
			result.addElement(input);
		}
		return result;
	}

	public String toString()
	{
		return m_name + " = " + m_object;
	}
}
