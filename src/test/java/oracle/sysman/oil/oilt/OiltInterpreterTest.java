/*
 * The interpreter's core commands, run through scripts as OiltInterpreter's main runs them, on an
 * inventory that lists two homes.
 */
package oracle.sysman.oil.oilt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * All tests share one inventory and one log folder. These are set up once, before the first script
 * creates the back end.
 */
public class OiltInterpreterTest
{
	@ClassRule
	public static TemporaryFolder s_tmp = new TemporaryFolder();

	private static File s_dir;
	private static File s_log;

	@BeforeClass
	public static void setUpInventory() throws Exception
	{
		s_dir = s_tmp.getRoot();
		// The inventory lists two homes, first at /oh/one and second at /oh/two, in that order.
		OiltTestSupport.write(new File(s_dir, "inv/homes.txt"), "first = /oh/one\nsecond = /oh/two\n");
		File pointer = OiltTestSupport.write(new File(s_dir, "inv.loc"), "inventory=" + new File(s_dir, "inv") + "\n");
		// read when the interpreter's backend is made, on the first script run
		System.setProperty("oii.invPtrLoc", pointer.getPath());
		// This first run only creates out/logs, and every later run in the class logs to
		// libtest.log inside that folder.
		File out = new File(s_dir, "out/logs");
		OiltTestSupport.interpret(script("OUTPUT " + out), null, null);
		s_log = new File(out, "libtest.log");
	}

	private static File script(String text) throws Exception
	{
		// Each call makes a new temporary script and adds a final newline, so the last command
		// line is complete.
		return OiltTestSupport.write(File.createTempFile("script", ".txt", s_dir), text + "\n");
	}

	private static String runAndLog(String text) throws Exception
	{
		return OiltTestSupport.interpretForLog(s_log, s_dir, text, null, null);
	}

	@Test
	public void outputCreatesTheFolderAndTheTextLogGoesThere() throws Exception
	{
		// The file exists only if setUp's OUTPUT both created the nested folder and started the
		// text log in it.
		assertTrue(s_log.isFile());
	}

	@Test
	public void usageWithNoArgumentsOrTwo() throws Exception
	{
		// A separate JVM runs main with no arguments and then with two arguments. Both print the
		// usage line and exit with code 1.
		for (String[] args : new String[][] {{}, {"a", "b"}})
		{
			OiltTestSupport.Result r = OiltTestSupport.runMain(s_dir, "", Collections.<String>emptyList(),
				OiltInterpreter.class.getName(), args);
			assertEquals(1, r.exitCode);
			assertTrue(r.output, r.output.contains("Usage : java OiltInterpreter"));
		}
	}

	@Test
	public void startsWithoutAnInventoryPointerFile() throws Exception
	{
		File s = OiltTestSupport.write(new File(s_dir, "nopointer.txt"), "EXEC \"echo started\"\n");
		// The pointer property names a file that does not exist. main must still exit with 0 and
		// run the script's EXEC.
		OiltTestSupport.Result r = OiltTestSupport.runMain(s_dir, "",
			Arrays.asList("-Doii.invPtrLoc=" + new File(s_dir, "missing.loc")), OiltInterpreter.class.getName(), s.getPath());
		assertEquals(0, r.exitCode);
		assertTrue(r.output, r.output.contains("started"));
	}

	@Test
	public void setInstVarSetsKnownVariablesAndLogsUnknownOnes() throws Exception
	{
		// The known variable is logged as set. For the unknown name the log is expected to contain
		// a NullPointerException.
		String log = runAndLog("SETINSTVAR ORACLE_HOME_NAME \"x\"\nSETINSTVAR NOSUCHVAR 1\nEXEC \"echo on\"");
		assertTrue(log, log.contains("Set the variable ORACLE_HOME_NAME successfully"));
		assertTrue(log, log.contains("NullPointerException"));
	}

	@Test
	public void setCurrentOracleHomeFindsTheHomeInTheInventory() throws Exception
	{
		// /oh/two is the second home in the inventory, so both of the first two lines report index
		// 1 (counted from 0). The two-argument form also logs the name "two". A path that is not
		// in the inventory gives -1.
		String out = OiltTestSupport.interpret(script("SETCURRENTORACLEHOME /oh/two\nSETCURRENTORACLEHOME /oh/two two\n"
			+ "SETCURRENTORACLEHOME /oh/none"), null, null);
		assertEquals(2, OiltTestSupport.count(out, "ohIndex is 1"));
		assertTrue(out, out.contains("Oraclehome name is two"));
		assertTrue(out, out.contains("ohIndex is -1"));
	}

	@Test
	public void execRunsTheProgramAndReportsOneThatCannotStart() throws Exception
	{
		// The log's length is saved here so that only the text this run appends is searched.
		int before = OiltTestSupport.read(s_log).length();
		String out = OiltTestSupport.interpret(script("EXEC \"echo hello  there\"\nEXEC no-such-program-here"), null, null);
		// The expected output has one space where the quoted script text had two.
		assertTrue(out, out.contains("hello there"));
		String log = OiltTestSupport.read(s_log).substring(before);
		assertTrue(log, log.contains("Could not execute the specified native program at script line number 2"));
	}

	@Test
	public void importRunsTheOtherScriptBeforeTheNextLine() throws Exception
	{
		File nested = script("EXEC \"echo nested\"");
		String out = OiltTestSupport.interpret(script("EXEC \"echo before\"\nIMPORT " + nested + "\nEXEC \"echo after\""), null, null);
		// (?s) lets . match line breaks, so the pattern checks only that the three outputs appear
		// in this order.
		assertTrue(out, out.matches("(?s).*before.*nested.*after.*"));
	}

	@Test
	public void clearLogDeletesTheFile() throws Exception
	{
		File doomed = OiltTestSupport.write(new File(s_dir, "old.xml"), "x");
		runAndLog("CLEARLOG " + doomed);
		assertFalse(doomed.exists());
	}

	@Test
	public void skipModeTakesOnOrOffOnly() throws Exception
	{
		String log = runAndLog("SKIPMODE on\nSKIPMODE \"OFF\"\nSKIPMODE maybe\nRESUME");
		assertEquals(1, OiltTestSupport.count(log, "SKIPMODE : "));
		assertTrue(log, log.contains("SKIPMODE : Invalid entry on script line number 3"));
	}

	@Test
	public void commentsBlankLinesAndInvalidKeywords() throws Exception
	{
		String log = runAndLog("# a comment\n\n   \nopen /x\nEXEC\t\"echo tab\"\nSETINSTVAR DEP_MODE Typical");
		assertTrue(log, log.contains("Invalid keyword on script line number 4"));
		assertTrue(log, log.contains("Invalid keyword on script line number 5"));
		assertTrue(log, log.contains("Set the variable DEP_MODE successfully"));
	}

	@Test
	public void quotedArgumentsKeepTheirSpaces() throws Exception
	{
		File dir = new File(s_dir, "with space");
		// The quoted folder name contains a space and is taken as one argument, so the log goes
		// into "with space". The final OUTPUT points later tests back at the shared log folder.
		OiltTestSupport.interpret(script("OUTPUT \"" + dir + "\"\nSETINSTVAR DEP_MODE \"a b\"\nOUTPUT " + s_log.getParent()), null, null);
		String log = OiltTestSupport.read(new File(dir, "libtest.log"));
		assertTrue(log, log.contains("Set the variable DEP_MODE successfully"));
		// Any "Redundant" message would mean the quoted value had been split into two arguments.
		assertFalse(log, log.contains("Redundant"));
	}

	@Test
	public void wrongArgumentCountsAreErrors() throws Exception
	{
		// Each command on its own line has too many or too few arguments. In the errors,
		// SETCURRENTORACLEHOME is reported as SETOH. SETCOMPSTOINSTALL is rejected because the
		// bare "b" is not in brackets.
		String log = runAndLog("OUTPUT a b\nLOGFILE\nSETINSTVAR ORACLE_HOME\nSETCURRENTORACLEHOME a b c\nIMPORT a b\nSETCOMPSTOINSTALL [a] b");
		assertTrue(log, log.contains("OUTPUT : Redundant entries on script line number 1"));
		assertTrue(log, log.contains("LOGFILE : Missing entries on script line number 2"));
		assertTrue(log, log.contains("SETINSTVAR : Missing entries on script line number 3"));
		assertTrue(log, log.contains("SETOH : Redundant entries on script line number 4"));
		assertTrue(log, log.contains("IMPORT : Redundant entries on script line number 5"));
		assertTrue(log, log.contains("SETCOMPSTOINSTALL : Wrong syntax of arguments , [ or ] missing on script line number 6"));
	}
}
