/*
 * Stand-in for the installer framework: the text log. Until setLogLoc names a folder, text goes to
 * standard output; after it, every line is appended to the file libtest.log in that folder.
 */
package oracle.sysman.oii.oiio.oiiol;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class OiiolTextLogger
{
	public static final String NEW_LINE = System.getProperty("line.separator");
	public static final int LOG_BASIC = 1;
	public static final String LOG_FILE_NAME = "libtest.log";

	private static File s_logFile;

	public static synchronized void setLogLoc(String dir)
	{
		s_logFile = new File(dir, LOG_FILE_NAME);
	}

	public static void appendText(String text)
	{
		appendText(text, LOG_BASIC);
	}

	/**
	 * The stand-in writes every level.
	 */
	public static synchronized void appendText(String text, int level)
	{
		if (s_logFile == null)
		{
			System.out.println(text);
			return;
		}
		try
		{
			PrintWriter out = new PrintWriter(new FileWriter(s_logFile, true));
			out.println(text);
			out.close();
		}
		catch (IOException e)
		{
			System.out.println(text);
		}
	}

	public static void appendException(Exception e)
	{
		StringWriter trace = new StringWriter();
		e.printStackTrace(new PrintWriter(trace));
		appendText(trace.toString());
	}

	/**
	 * The text that starts a new log line at the given level.
	 */
	public static String getLogLevelStr(int level)
	{
		return NEW_LINE + "[" + (level == LOG_BASIC ? "basic" : "level " + level) + "]";
	}

	/**
	 * Writes a string array the way input files give one: {"a","b"}.
	 */
	public static StringBuffer StringArrayToStringBuf(String[] values)
	{
		StringBuffer buf = new StringBuffer("{");
		for (int i = 0; i < values.length; i++)
		{
			if (i > 0)
				buf.append(',');
			buf.append('"').append(values[i]).append('"');
		}
		return buf.append('}');
	}
}
