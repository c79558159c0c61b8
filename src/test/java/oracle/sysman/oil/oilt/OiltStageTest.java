/*
 * OPEN, SELECTCURRENTCOMPONENT, SETCOMPSTOINSTALL and the file group copies on a small stage, and
 * the undo of those copies.
 */
package oracle.sysman.oil.oilt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiVersion;

/**
 * The tests share one stage and one inputs file. Scripts run in this JVM, so the interpreter's
 * back end and the stage it opened last carry over from test to test.
 */
public class OiltStageTest
{
	@ClassRule
	public static TemporaryFolder s_tmp = new TemporaryFolder();

	private static File s_dir;
	private static File s_stage;
	private static File s_inputs;

	@BeforeClass
	public static void setUpStage() throws Exception
	{
		s_dir = s_tmp.getRoot();
		s_stage = new File(s_dir, "stage");
		// db is top-level and requires common, which requires extra. db's groups cover archived
		// jars, an unarchived folder, per-language sets and a language group. client is the only
		// other top-level component.
		OiltTestSupport.write(new File(s_stage, "stage.properties"), "components=db, client, common, extra\n"
			+ "db.version=1.0\ndb.toplevel=true\ndb.languages=en, fr\ndb.requires=common\ndb.archivedFor=1, 2, 3, 4\n"
			+ "db.groups=bin, doc, lib, dll, msg_en, msg_fr, msg_de\n"
			+ "db.group.bin.entries=bin/run.sh, bin/tool.txt\n"
			+ "db.group.doc.archived=false\ndb.group.doc.location=db/docs\ndb.group.doc.langSet.0=en\n"
			+ "db.group.doc.platSet.0=1, 2, 3, 4\ndb.group.doc.entries.0.0=doc/readme.txt\n"
			+ "db.group.lib.langSet.0=en\ndb.group.lib.langSet.1=de\ndb.group.lib.platSet.0=1, 2, 3, 4\n"
			+ "db.group.lib.entries.0.0=lib/en.txt\ndb.group.lib.entries.1.0=lib/de.txt\n"
			+ "db.group.dll.entries=lib/x.so\n"
			+ "db.group.msg_en.entries=msg/en.txt\ndb.group.msg_fr.entries=msg/fr.txt\ndb.group.msg_de.entries=msg/de.txt\n"
			+ "db.langGroups=msg\ndb.langGroup.msg=en:msg_en, fr:msg_fr, de:msg_de\n"
			+ "client.version=2.0\nclient.toplevel=true\ncommon.version=1.0\ncommon.requires=extra\nextra.version=3\n");
		File db = new File(s_stage, "db");
		// Each archived group is a jar under stage/db, named after the group or after
		// group.set.index.
		OiltTestSupport.jar(new File(db, "bin.jar"), "bin/run.sh", "run", "bin/tool.txt", "tool");
		OiltTestSupport.write(new File(s_stage, "db/docs/doc/readme.txt"), "readme");
		OiltTestSupport.jar(new File(db, "lib.0.0.jar"), "lib/en.txt", "en");
		OiltTestSupport.jar(new File(db, "lib.1.0.jar"), "lib/de.txt", "de");
		OiltTestSupport.jar(new File(db, "dll.jar"), "lib/x.so", "so");
		for (String lang : new String[] {"en", "fr", "de"})
			OiltTestSupport.jar(new File(db, "msg_" + lang + ".jar"), "msg/" + lang + ".txt", lang);
		// Each section names the group its copy action uses. Section none names a group the stage
		// does not have.
		s_inputs = OiltTestSupport.write(new File(s_dir, "inputs.ini"), "[bin]\ncopyGroup = bin\n[doc]\ncopyGroup = doc\n"
			+ "[lib]\ncopyGroup = lib\n[dll]\ncopyGroup = dll\n[msg]\ncopyLangGroup = msg\n[none]\ncopyGroup = nosuch\n");
	}

	private static String run(String text) throws Exception
	{
		File script = OiltTestSupport.write(File.createTempFile("script", ".txt", s_dir), text + "\n");
		// interpret runs in this JVM, which keeps the back end that session() reads between runs.
		return OiltTestSupport.interpret(script, s_inputs.getPath(), OiltTestSupport.LIBS);
	}

	@Test
	public void openAndSelectAComponentWithTheOnesItRequires() throws Exception
	{
		String out = run("OPEN " + s_stage + "\nSELECTCURRENTCOMPONENT db\nSELECTCURRENTCOMPONENT client 2.0\n"
			+ "SELECTCURRENTCOMPONENT db 9.9\nSELECTCURRENTCOMPONENT common");
		// Splitting on the marker gives three pieces, so only two selections were printed. "db
		// 9.9" matches no version, and "common" is not top-level.
		String[] chosen = out.split("prods to install is : ");
		// neither a version nor a component that is not top-level is selected
		assertEquals(out, 3, chosen.length);
		// Selecting db also lists the components it requires, through common and then extra.
		assertTrue(out, chosen[1].startsWith("[db 1.0, common 1.0, extra 3]"));
		assertTrue(out, chosen[2].startsWith("[client 2.0]"));
	}

	private static OiltLibTestInstallSession session() throws Exception
	{
		Field backEnd = OiltInterpreter.class.getDeclaredField("m_backEnd");
		backEnd.setAccessible(true);
		Field session = OiltBackEnd.class.getDeclaredField("m_instSession");
		session.setAccessible(true);
		// m_backEnd is static, so get(null) reads it. The install session is then taken from that
		// back end.
		return (OiltLibTestInstallSession) session.get(backEnd.get(null));
	}

	/**
	 * The component's product home variable as name = value, or null when it has none.
	 */
	private static String productHome(String name, String version) throws Exception
	{
		// Only the first variable of the component's context is returned.
		Enumeration vars = session().getCompInstall(new OiiiCompInstallID(name, new OiiiVersion(version), null))
			.getContext().getAllVariables();
		return vars.hasMoreElements() ? vars.nextElement().toString() : null;
	}

	@Test
	public void setCompsToInstallGivesTheMatchingComponentsTheirHome() throws Exception
	{
		// db 9.9 matches no staged component, so it is only echoed. db 1.0 gets no home, and only
		// client, matched without a version, is set to install.
		String out = run("OPEN " + s_stage + "\nSETCOMPSTOINSTALL [db,9.9,/h] [client]");
		assertTrue(out, out.contains("name = db\nversion = 9.9\nprodhome = /h"));
		assertEquals(null, productHome("db", "1.0"));
		assertEquals("[client 2.0]", session().getDepEngine().getCompsToInstall().toString());
		// This script has no OPEN, so it works on the stage left open by the last run. Now db 1.0
		// gets PROD_HOME, while client, given no home, has no variable.
		run("SETCOMPSTOINSTALL [db,1.0,/h] [client,2.0]");
		assertEquals("PROD_HOME = /h", productHome("db", "1.0"));
		assertEquals(null, productHome("client", "2.0"));
		assertEquals("[db 1.0, client 2.0]", session().getDepEngine().getCompsToInstall().toString());
	}

	@Test
	public void groupCopiesFillTheHomeAndALaterRunUndoesThem() throws Exception
	{
		File home = new File(s_dir, "home");
		File undoLog = new File(s_dir, "copies.xml");
		// Section none names a group the stage does not have. The other copies run, and
		// copyLangGroup is bound to its library with libloc.
		run("OPEN " + s_stage + "\nSELECTCURRENTCOMPONENT db\nSETCURRENTORACLEHOME " + home + "\nLOGFILE " + undoLog + "\n"
			+ "ACTION name=copyGroup section=bin\nACTION name=copyGroup section=doc\nACTION name=copyGroup section=lib\n"
			+ "ACTION name=copyDllGroup section=dll\nACTION name=copyGroup section=none\n"
			+ "ACTION name=copyLangGroup section=msg libloc=" + OiltTestSupport.FILE_ACTIONS);
		// lib copies only its English set, and msg copies only en and fr, db's languages. The de
		// files must not appear.
		List<String> copied = Arrays.asList("bin/run.sh", "bin/tool.txt", "doc/readme.txt", "lib/en.txt", "lib/x.so",
			"msg/en.txt", "msg/fr.txt");
		for (String f : copied)
			assertTrue(f, new File(home, f).isFile());
		assertFalse(new File(home, "lib/de.txt").exists());
		assertFalse(new File(home, "msg/de.txt").exists());
		// The copied file holds the content of its jar entry.
		assertEquals("run", OiltTestSupport.read(new File(home, "bin/run.sh")));

		File undo = OiltTestSupport.write(new File(s_dir, "undo.txt"), "LOGFILE " + undoLog + "\nUNDOLOG\n");
		// The undo runs in a new JVM and must remove every copied file.
		OiltTestSupport.Result r = OiltTestSupport.runMain(s_dir, "", Collections.<String>emptyList(),
			OiltInterpreter.class.getName(), undo.getPath(), s_inputs.getPath(), OiltTestSupport.LIBS);
		assertEquals(r.output, 0, r.exitCode);
		for (String f : copied)
			assertFalse(f, new File(home, f).exists());
	}
}
