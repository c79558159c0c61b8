/*
 * Stand-in for the installer framework: runs a native command line. The line is split on white
 * space, the program's output and errors are copied to standard output, and execute returns when
 * the program has ended.
 */
package oracle.sysman.oii.oiix;

import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;

public class OiixSpawner
{
	public void execute(String commandLine) throws OiixSpawnException
	{
		StringTokenizer toker = new StringTokenizer(commandLine);
		String[] command = new String[toker.countTokens()];
		for (int i = 0; i < command.length; i++)
			command[i] = toker.nextToken();
		try
		{
			Process proc = new ProcessBuilder(command).redirectErrorStream(true).start();
			InputStream out = proc.getInputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = out.read(buf)) != -1)
				System.out.write(buf, 0, n);
			System.out.flush();
			proc.waitFor();
		}
		catch (IOException e)
		{
			throw new OiixSpawnException("Cannot run " + commandLine + ": " + e.getMessage());
		}
		catch (InterruptedException e)
		{
			throw new OiixSpawnException("Interrupted while waiting for " + commandLine);
		}
	}
}
