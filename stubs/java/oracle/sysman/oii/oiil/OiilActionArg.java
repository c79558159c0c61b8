/*
 * Stand-in for the installer framework: one argument of a library element, as its description
 * gives it (see OiilActionInfo).
 */
package oracle.sysman.oii.oiil;

import java.io.IOException;
import java.util.Properties;

public class OiilActionArg
{
	private String m_internalName;
	private Class m_type;
	private String m_description;
	private boolean m_optional;
	private boolean m_implicit;
	private int[] m_platforms;

	/**
	 * Reads the keys <element>.arg.<name>.type, .description, .optional, .implicit and .platforms.
	 */
	OiilActionArg(Properties desc, String element, String name) throws IOException
	{
		String prefix = element + ".arg." + name + ".";
		m_internalName = name;
		m_type = OiilActionInfo.typeOf(desc.getProperty(prefix + "type", "java.lang.String"));
		m_description = desc.getProperty(prefix + "description", "");
		m_optional = Boolean.valueOf(desc.getProperty(prefix + "optional", "false").trim()).booleanValue();
		m_implicit = Boolean.valueOf(desc.getProperty(prefix + "implicit", "false").trim()).booleanValue();
		m_platforms = OiilActionInfo.platformsOf(desc.getProperty(prefix + "platforms"));
	}

	public String getInternalName()
	{
		return m_internalName;
	}

	public Class getType()
	{
		return m_type;
	}

	public String getDescription()
	{
		return m_description;
	}

	public boolean isOptional()
	{
		return m_optional;
	}

	public boolean isImplicit()
	{
		return m_implicit;
	}

	public int[] getPlatforms()
	{
		return m_platforms;
	}

	public boolean isArgumentSupportedOnPlatform(int platform)
	{
		return OiilActionInfo.contains(m_platforms, platform);
	}
}
