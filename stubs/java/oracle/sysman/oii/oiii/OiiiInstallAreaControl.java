/*
 * Stand-in for the installer framework: the install area of the machine. initAreaControl reads the
 * inventory pointer file, a properties file whose key inventory names the inventory folder (see
 * OiiiInstallInventory), and keeps the result as the one area control of the program.
 */
package oracle.sysman.oii.oiii;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class OiiiInstallAreaControl
{
	private static OiiiInstallAreaControl s_instance;

	private OiiiInstallInventory m_inventory;
	private Object m_invEnvUpdater;

	private OiiiInstallAreaControl(OiiiInstallInventory inventory)
	{
		m_inventory = inventory;
	}

	public static void initAreaControl(String pointerFile) throws IOException
	{
		if (pointerFile == null)
			throw new IOException("No inventory pointer file");
		Properties ptr = new Properties();
		InputStream in = new FileInputStream(pointerFile);
		try
		{
			ptr.load(in);
		}
		finally
		{
			in.close();
		}
		String folder = ptr.getProperty("inventory");
		if (folder == null)
			throw new IOException("The inventory pointer file " + pointerFile + " names no inventory");
		s_instance = new OiiiInstallAreaControl(new OiiiInstallInventory(folder.trim()));
	}

	/**
	 * Null until initAreaControl has succeeded.
	 */
	public static OiiiInstallAreaControl getInstallAreaControl()
	{
		return s_instance;
	}

	public OiiiInstallInventory getInstallInventory()
	{
		return m_inventory;
	}

	/**
	 * The session told of changes to the inventory's environment; the stand-in makes none.
	 */
	public void setInvEnvUpdater(Object updater)
	{
		m_invEnvUpdater = updater;
	}
}
