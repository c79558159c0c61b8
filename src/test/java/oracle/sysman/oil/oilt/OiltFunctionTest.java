/*
 * FUNCTION and the template generator's function mode, on the stand-in's functions list.
 */
package oracle.sysman.oil.oilt;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import oracle.sysman.oii.oiil.OiilActionInputElement;

/**
 * Each test runs a short script through the interpreter, or calls the back end or the template
 * generator directly, and then checks the text written to one shared log file.
 */
public class OiltFunctionTest
{
	/**
	 * The folder is created once before setUp and deleted after the last test, so the inputs file,
	 * the log and the generated template are shared by every test in the class.
	 */
	@ClassRule
	public static TemporaryFolder s_tmp = new TemporaryFolder();

	private static File s_inputs;
	private static File s_log;

	@BeforeClass
	public static void setUp() throws Exception
	{
		// Section c gives concat one quoted value and one unquoted value, and the log shows them
		// as foo and bar. Section j holds an array literal and a separator. Section short has no
		// second entry, so concat cannot get all of its inputs from it.
		s_inputs = OiltTestSupport.write(s_tmp.newFile("f.ini"), "[c]\nfirst = \"foo\"\nsecond = bar\n"
			+ "[j]\nitems = {\"a\", \"b\"}\nseparator = +\n[short]\nfirst = x\n");
		// run's OUTPUT line names this file's parent folder, so every run in this class writes its
		// log to this one file.
		s_log = new File(s_tmp.getRoot(), "out/libtest.log");
	}

	private static String run(String text) throws Exception
	{
		return OiltTestSupport.interpretForLog(s_log, s_tmp.getRoot(), "OUTPUT " + s_log.getParent() + "\n" + text,
			null, null);
	}

	@Test
	public void functionCallsAndTheirResultsAreLogged() throws Exception
	{
		String log = run("FUNCTION name=concat category=strings inputs=" + s_inputs + " section=c\n"
			+ "FUNCTION name=join category=strings inputs=" + s_inputs + " section=j");
		// The arguments are logged as arg 0, arg 1 in the order the section gives them, and the
		// result follows them.
		assertTrue(log, log.contains("Calling function: concat\narg 0 = foo\narg 1 = bar\nFunction returned : foobar"));
		// The array argument is logged as {"a","b"}, without the space that follows the comma in
		// the inputs file.
		assertTrue(log, log.contains("Calling function: join\narg 0 = {\"a\",\"b\"}\narg 1 = +\nFunction returned : a+b"));
	}

	@Test
	public void functionErrors() throws Exception
	{
		String log = run("FUNCTION name=concat category=strings inputs=" + s_inputs + " section=short\n"
			+ "FUNCTION name=concat category=strings inputs=" + s_inputs + "\nSETINSTVAR DEP_MODE x");
		assertTrue(log, log.contains("FUNCTION : Error in reading the inputs from file"));
		assertTrue(log, log.contains("FUNCTION : Missing entries on script line number 3"));
		// The SETINSTVAR after both errors still succeeds, so an error on one line does not end
		// the script.
		assertTrue(log, log.contains("Set the variable DEP_MODE successfully"));

		// The back end is called here with only one input for concat. The log then shows a lookup
		// of concat(String) on OiixFunctionOps that fails, followed by the abort message.
		Vector inputs = new Vector();
		inputs.addElement(new OiilActionInputElement("first", "x"));
		new OiltBackEnd().performFunction("concat", inputs);
		// The exception text ends with the platform line separator and not with \n. The new back
		// end's messages appear in s_log.
		assertTrue(OiltTestSupport.read(s_log).contains("NoSuchMethodException: oracle.sysman.oii.oiix.OiixFunctionOps.concat"
			+ "(java.lang.String)" + System.getProperty("line.separator")));
		assertTrue(OiltTestSupport.read(s_log).contains("Aborting function invokation .."));
	}

	@Test
	public void templateGeneratorWritesASectionPerFunction() throws Exception
	{
		// The description file maps each function name to its category, and the third argument
		// "true" puts the generator in function mode.
		File desc = OiltTestSupport.write(s_tmp.newFile("desc.properties"), "concat=strings\nadd=numbers\n");
		File out = new File(s_tmp.getRoot(), "functions.ini");
		OiltInputTemplateGenerator.main(new String[] {desc.getPath(), out.getPath(), "true"});
		String ini = OiltTestSupport.read(out);
		// Each section holds one comment line and one empty "name = " line per input, and a blank
		// line ends the section.
		assertTrue(ini, ini.contains("[concat]\n#The text that comes first\nfirst = \n#The text that follows it\nsecond = \n\n"));
		assertTrue(ini, ini.contains("[add]\n#The first number\naugend = \n#The number added to it\naddend = \n\n"));
	}
}
