/*
 * Stand-in for the installer framework: reads an INI file of "[section]" lines, "key = value"
 * lines and "#" comment lines. A value runs from after the first '=' to the end of its line, with
 * the white space around it removed; a key repeated in a section keeps its last value.
 */
package oracle.sysman.oii.oiix;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;

public class OiixIniFile
{
	/** section name + "\n" + key -> value */
	private Hashtable m_values = new Hashtable();

	public OiixIniFile(String file) throws IOException
	{
		BufferedReader in = new BufferedReader(new FileReader(file));
		try
		{
			String section = "";
			String line;
			while ((line = in.readLine()) != null)
			{
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#"))
					continue;
				if (line.startsWith("[") && line.endsWith("]"))
				{
					section = line.substring(1, line.length() - 1).trim();
					continue;
				}
				int eq = line.indexOf('=');
				if (eq != -1)
					m_values.put(section + "\n" + line.substring(0, eq).trim(), line.substring(eq + 1).trim());
			}
		}
		finally
		{
			in.close();
		}
	}

	public String getProfileString(String section, String key, String defaultValue)
	{
		String value = (String) m_values.get(section + "\n" + key);
		return (value == null) ? defaultValue : value;
	}
}
