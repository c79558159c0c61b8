/*
 * Stand-in for the installer framework: the data types of library and function arguments, by
 * name. Only the string list is known.
 */
package oracle.sysman.oii.oiis;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

public class OiisDataTypes
{
	public static final OiisDataTypes STRINGLIST = new OiisDataTypes("StringList");

	private String m_name;

	private OiisDataTypes(String name)
	{
		m_name = name;
	}

	public String getName()
	{
		return m_name;
	}

	/**
	 * A String[] as the {"a","b"} text that input files give; any other value as its toString.
	 */
	public static String getStringValue(Object value, String typeName)
	{
		if (STRINGLIST.getName().equals(typeName) && value instanceof String[])
			return OiiolTextLogger.StringArrayToStringBuf((String[]) value).toString();
		return String.valueOf(value);
	}
}
