/*
 * Stand-in for the installer framework: debug output, one line per message on standard output with
 * its category in brackets.
 */
package oracle.sysman.oii.oiix;

public class OiixDebug
{
	public static void debug(String category, String message)
	{
		System.out.println("[" + category + "] " + message);
	}
}
