/*
 * Stand-in for the installer framework: access to a stage folder (see OiiiStageInventory for its
 * description). The component jars are read where they lie in the stage, so nothing is fetched
 * or released.
 */
package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.IOException;

import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;

public class OiiiSourceAccess
{
	private String m_stage;
	private OiiiStageInventory m_inventory;

	/**
	 * The stand-in takes no lock on the home.
	 */
	public OiiiSourceAccess(String stage, String home) throws IOException, OiitTargetLockNotAvailableException
	{
		m_stage = stage;
		m_inventory = new OiiiStageInventory(stage);
	}

	public OiiiStageInventory getStageInventory()
	{
		return m_inventory;
	}

	/**
	 * The path of the component's jar in the stage.
	 */
	public String fetchCompFilesJar(OiiiCompInstallID id, String jarName, String scratchDir) throws IOException
	{
		File jar = new File(new File(m_stage, id.getName()), jarName);
		if (!jar.isFile())
			throw new IOException("No jar " + jarName + " for " + id + " in the stage " + m_stage);
		return jar.getPath();
	}

	public void releaseCompFilesJar(String jarLoc)
	{
	}
}
