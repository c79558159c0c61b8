/*
 * Stand-in for the installer framework: the texts the tool writes into its logs, read from the
 * properties resource OiixResourceBundle.properties beside this class.
 */
package oracle.sysman.oii.oiix;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class OiixResourceBundle
{
	private static Properties s_texts;

	public static synchronized String getString(String key)
	{
		if (s_texts == null)
		{
			s_texts = new Properties();
			try
			{
				InputStream in = OiixResourceBundle.class.getResourceAsStream("OiixResourceBundle.properties");
				s_texts.load(in);
				in.close();
			}
			catch (IOException e)
			{
				throw new IllegalStateException("Cannot read OiixResourceBundle.properties", e);
			}
		}
		return s_texts.getProperty(key, key);
	}
}
