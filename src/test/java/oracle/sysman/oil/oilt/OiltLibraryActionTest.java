/*
 * LOGFILE, ACTION, QUERY and UNDOLOG on the stand-in libraries that the build makes, and the input
 * and exception handling rules they rest on.
 */
package oracle.sysman.oil.oilt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Collections;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilExceptionContinue;
import oracle.sysman.oii.oiil.OiilExceptionDlg;
import oracle.sysman.oii.oiil.OiilExceptionFailure;
import oracle.sysman.oii.oiil.OiilExceptionHandler;

/**
 * The actions run as scripts through the interpreter, or through a back end made in the test, and
 * the results are checked on disk, in the shared log and in the XML undo logs.
 */
public class OiltLibraryActionTest
{
	@ClassRule
	public static TemporaryFolder s_tmp = new TemporaryFolder();

	private static File s_dir;
	private static File s_inputs;
	private static File s_log;
	/**
	 * A logged action entry puts the platform line separator between the action name and its
	 * inputs.
	 */
	private static final String NL = System.getProperty("line.separator");

	@BeforeClass
	public static void setUp() throws Exception
	{
		s_dir = s_tmp.getRoot();
		// blocker is a regular file, so any attempt to create blocker/sub as a folder fails.
		// Section blocked and blocked() rely on this.
		OiltTestSupport.write(new File(s_dir, "blocker"), "a regular file");
		// Sections a to inner name folders to create, and c gives its path in quotes. Section
		// empty has no dirName. Sections path and unset feed the getenv query.
		s_inputs = OiltTestSupport.write(new File(s_dir, "inputs.ini"), "[a]\ndirName = " + s_dir + "/a\n"
			+ "[b]\ndirName = " + s_dir + "/b\n[c]\ndirName = \"" + s_dir + "/c\"\n[d]\ndirName = " + s_dir + "/d\n[n]\ndirName = " + s_dir + "/n\n[inner]\ndirName = " + s_dir + "/n/inner\n[empty]\n# no dirName\n"
			+ "[blocked]\ndirName = " + s_dir + "/blocker/sub\n"
			+ "[path]\nvariable = PATH\n[unset]\nvariable = OILT_TEST_NEVER_SET\n");
		s_log = new File(s_dir, "out/libtest.log");
		// This run only sets OUTPUT, so every later run appends to a log that already exists.
		OiltTestSupport.interpret(OiltTestSupport.write(new File(s_dir, "output.txt"), "OUTPUT " + s_log.getParent()),
			null, null);
	}

	private static String run(String text) throws Exception
	{
		// Every run passes the shared inputs file and the library list as its default inputs and
		// libraries.
		return OiltTestSupport.interpretForLog(s_log, s_dir, text, s_inputs.getPath(), OiltTestSupport.LIBS);
	}

	@Test
	public void actionRunsWithDefaultOrBoundLocationsAndHonoursDo() throws Exception
	{
		// other.ini has only section x, so the third ACTION can find it only through the inputs=
		// and libloc= it names itself.
		File other = OiltTestSupport.write(new File(s_dir, "other.ini"), "[x]\ndirName = " + s_dir + "/bound\n");
		String log = run("ACTION name=createDir section=a\nACTION name=createDir section=d do=false\n"
			+ "ACTION name=createDir section=x libloc=" + OiltTestSupport.FILE_ACTIONS + " inputs=" + other);
		assertTrue(new File(s_dir, "a").isDirectory());
		assertTrue(new File(s_dir, "bound").isDirectory());
		// With do=false, folder d is never created. Its entry is still logged, which is why three
		// entries are counted below.
		assertFalse(new File(s_dir, "d").exists());
		assertTrue(log, log.contains("createDir" + NL + "[basic]\tdirName = " + s_dir + "/a"));
		assertEquals(log, 3, OiltTestSupport.count(log, "Logged the action entries successfully"));
	}

	@Test
	public void actionErrorsAreReportedAndTheScriptGoesOn() throws Exception
	{
		String log = run("ACTION name=createDir section=empty\nACTION name=createDir section=blocked\n"
			+ "ACTION name=createDir\nACTION name=createDir section=a do=yes\nSETINSTVAR DEP_MODE x");
		assertTrue(log, log.contains("Error in reading the inputs from file"));
		assertTrue(log, log.contains("Exception name: CreateDirFailed"));
		assertTrue(log, log.contains("ACTION : Missing entries on script line number 3"));
		assertTrue(log, log.contains("ACTION : Invalid binding for input name \"do\" on script line number 4"));
		assertTrue(log, log.contains("Set the variable DEP_MODE successfully"));
		assertEquals(log, 0, OiltTestSupport.count(log, "Logged the action entries successfully"));
	}

	@Test
	public void queryLogsTheResultOrTheDefault() throws Exception
	{
		// A set variable logs its value. For an unset variable the query logs its default, or the
		// text null when no default is given.
		String log = run("QUERY name=getenv section=path\nQUERY name=getenv section=unset default=\"none\"\n"
			+ "QUERY name=getenv section=unset");
		assertTrue(log, log.contains("Query returned : " + System.getenv("PATH")));
		assertTrue(log, log.contains("Using the default value for query none"));
		assertTrue(log, log.contains("Using the default value for query null"));
	}

	@Test
	public void logfileKeepsEntriesAndUndologUndoesThemInALaterRun() throws Exception
	{
		File undoLog = new File(s_dir, "undo.xml");
		// Four actions write four undo entries, including c with undo=false. inner is created
		// inside n.
		run("LOGFILE " + undoLog + "\nACTION name=createDir section=b\nACTION name=createDir section=c undo=false\n"
			+ "ACTION name=createDir section=n\nACTION name=createDir section=inner");
		String xml = OiltTestSupport.read(undoLog);
		assertEquals(xml, 4, OiltTestSupport.count(xml, "<entry "));
		File second = OiltTestSupport.write(new File(s_dir, "undo.txt"), "LOGFILE " + undoLog + "\nUNDOLOG\n");
		// The undo runs in a new JVM with the same inputs and libraries. It reopens the XML undo
		// log and undoes its entries.
		OiltTestSupport.Result r = OiltTestSupport.runMain(s_dir, "", Collections.<String>emptyList(),
			OiltInterpreter.class.getName(), second.getPath(), s_inputs.getPath(), OiltTestSupport.LIBS);
		assertEquals(r.output, 0, r.exitCode);
		assertFalse(new File(s_dir, "b").exists());
		// newest first: inner goes before the folder that holds it
		assertFalse(new File(s_dir, "n").exists());
		// c's entry was written with undo=false, so the undo leaves that folder in place.
		assertTrue(new File(s_dir, "c").isDirectory());
		// After the undo the log holds no entries.
		assertEquals(0, OiltTestSupport.count(OiltTestSupport.read(undoLog), "<entry "));
	}

	@Test
	public void skipModeSkipsAfterACancelUntilResume() throws Exception
	{
		// The library names a class that does not exist, so the ACTION fails. With SKIPMODE on,
		// the next SETINSTVAR is skipped until RESUME, and only the one after RESUME is logged.
		File broken = OiltTestSupport.library(new File(s_dir, "broken.jar"),
			"name=broken\nversion=1\ntype=0\nelements=gone\ngone.class=no.such.Action\n");
		String log = run("SKIPMODE on\nACTION name=gone section=a libloc=" + broken + "\nSETINSTVAR DEP_MODE skipped\n"
			+ "RESUME\nSETINSTVAR DEP_MODE ran\nSKIPMODE off");
		assertTrue(log, log.contains("Unable to find gone in Library broken 1"));
		assertEquals(log, 1, OiltTestSupport.count(log, "Set the variable DEP_MODE successfully"));
	}

	@Test
	public void parseAsTypeForEachType() throws Exception
	{
		// Spaces are trimmed both outside and inside the quotes: "  \" a b \" " becomes "a b".
		assertEquals("a b", OiltInputAccess.parseAsType("  \" a b \" ", String.class));
		assertEquals(Integer.valueOf(42), OiltInputAccess.parseAsType(" 42 ", Integer.class));
		assertEquals(Boolean.FALSE, OiltInputAccess.parseAsType("false", Boolean.class));
		assertArrayEquals(new String[] {"a", "b"}, (String[]) OiltInputAccess.parseAsType("{\"a\", \"b\"}", String[].class));
		// An array without braces gives null. Each value in bad instead throws
		// OiltInputFileException: an integer with a trailing letter, a capitalised True, and array
		// items without quotes.
		assertNull(OiltInputAccess.parseAsType("a,b", String[].class));
		String[][] bad = {{"4x", "java.lang.Integer"}, {"True", "java.lang.Boolean"}, {"{a}", "[Ljava.lang.String;"}};
		for (String[] b : bad)
		{
			try
			{
				OiltInputAccess.parseAsType(b[0], Class.forName(b[1]));
				fail(b[0] + " parsed as " + b[1]);
			}
			catch (OiltInputFileException expected)
			{
			}
		}
	}

	@Test
	public void requiredOptionalAndImplicitInputs() throws Exception
	{
		// The descriptor defines req (required), opt (an optional Integer), impl (implicit) and
		// other (limited to platform 99).
		File jar = OiltTestSupport.library(new File(s_dir, "args.jar"), "name=args\nversion=1\ntype=0\nelements=act\n"
			+ "act.args=req, opt, impl, other\nact.arg.opt.type=java.lang.Integer\nact.arg.opt.optional=true\n"
			+ "act.arg.impl.implicit=true\nact.arg.other.platforms=99\n");
		File ini = OiltTestSupport.write(new File(s_dir, "args.ini"),
			"[full]\nreq = r\nopt = 3\nimpl = i\nother = o\n[short]\nreq = r\n[none]\nopt = 3\n");
		Vector full = new OiltInputAccess(jar.getPath(), "act", ini.getPath(), "full").getInputsFromJar();
		// From section full only req and opt come back. The implicit input and the input for
		// platform 99 are left out on this platform.
		assertEquals("[req = r, opt = 3]", full.toString());
		// Section short has no opt, which is allowed because opt is optional. Section none has no
		// req, so it throws.
		Vector shortOne = new OiltInputAccess(jar.getPath(), "act", ini.getPath(), "short").getInputsFromJar();
		assertEquals("[req = r]", shortOne.toString());
		try
		{
			new OiltInputAccess(jar.getPath(), "act", ini.getPath(), "none").getInputsFromJar();
			fail("a required input was missing");
		}
		catch (OiltInputFileException expected)
		{
		}
	}

	/** Retries as often as it is told to, within a limit. */
	static class CountingRetryHandler implements OiltRetryHandler
	{
		/**
		 * numRetries reports m_limit, the retry limit the back end compares against.
		 */
		int m_limit;
		/**
		 * m_retries is how many times retryOp answers yes before it answers no.
		 */
		int m_retries;
		/**
		 * m_asked counts every call to retryOp.
		 */
		int m_asked;

		CountingRetryHandler(int limit, int retries)
		{
			m_limit = limit;
			m_retries = retries;
		}

		public int numRetries()
		{
			return m_limit;
		}

		public boolean retryOp(OiicInstallSession is, OiilExceptionDlg edlg, String ti)
		{
			// Because of the post-increment, m_retries 2 answers true, true and then false,
			// leaving m_asked at 3.
			return m_asked++ < m_retries;
		}
	}

	private static Vector blocked()
	{
		// The single input points under the regular file, so createDir fails every time it runs
		// with these inputs.
		Vector inputs = new Vector();
		inputs.addElement(new OiilActionInputElement("dirName", s_dir + "/blocker/sub"));
		return inputs;
	}

	@Test
	public void handlersContinueFailOrAskAndRetriesAreLimited() throws Exception
	{
		OiltBackEnd backEnd = new OiltBackEnd();
		File undoLog = new File(s_dir, "handlers.xml");
		backEnd.initLogManipulator(undoLog.getPath());
		// A continue handler absorbs the failure. A failure handler turns the same failure into
		// OiifbCancelException.
		backEnd.performAction(OiltTestSupport.FILE_ACTIONS, "createDir", blocked(), new OiilExceptionContinue("any"), true, true);
		try
		{
			backEnd.performAction(OiltTestSupport.FILE_ACTIONS, "createDir", blocked(), new OiilExceptionFailure("any"), true, true);
			fail("a failure handler let the action pass");
		}
		catch (OiifbCancelException expected)
		{
		}
		// with several handlers, the one named after the exception applies
		backEnd.performAction(OiltTestSupport.FILE_ACTIONS, "createDir", blocked(), new OiilExceptionHandler[] {
			new OiilExceptionFailure("OtherException"), new OiilExceptionContinue("CreateDirFailed")}, true, true);

		int before = OiltTestSupport.read(s_log).length();
		// Limit -1 with two yes answers gives three attempts: the first one and two retries. After
		// the third answer, no, the call returns without throwing.
		CountingRetryHandler asker = new CountingRetryHandler(-1, 2);
		backEnd.setRetryHandler(asker);
		OiilExceptionDlg dlg = new OiilExceptionDlg("any", true, true, "Cannot create");
		backEnd.performAction(OiltTestSupport.FILE_ACTIONS, "createDir", blocked(), dlg, true, true);
		assertEquals(3, asker.m_asked);
		assertEquals(3, OiltTestSupport.count(OiltTestSupport.read(s_log).substring(before), "Exception in action: createDir"));

		// With a limit of 2 and a handler that would answer yes 10 times, the back end stops after
		// two retries and cancels with the message below.
		backEnd.setRetryHandler(new CountingRetryHandler(2, 10));
		try
		{
			backEnd.performAction(OiltTestSupport.FILE_ACTIONS, "createDir", blocked(), dlg, true, true);
			fail("the retry limit was passed");
		}
		catch (OiifbCancelException expected)
		{
			assertEquals("Failed 2 retries", expected.getMessage());
		}
		// None of the failed attempts wrote an undo entry.
		assertEquals(0, OiltTestSupport.count(OiltTestSupport.read(undoLog), "<entry "));
	}
}
