/*
 * The library tools: the template generator, the library mapper, OiltInputAccess's main, the
 * library loaders and the console retry prompt.
 */
package oracle.sysman.oil.oilt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Collections;
import java.util.Vector;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import oracle.sysman.oii.oiic.OiicInstaller;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilExceptionDlg;
import oracle.sysman.oii.oiis.OiisLibraryLoader;

/**
 * Each test has its own files in the class folder, and the mapper and input-access tests run main
 * in a separate JVM with its own working folder.
 */
public class OiltLibraryToolsTest
{
	@ClassRule
	public static TemporaryFolder s_tmp = new TemporaryFolder();


	@Test
	public void templateGeneratorWritesASectionPerAction() throws Exception
	{
		// The description file maps an action name to the library jar that holds it.
		File desc = OiltTestSupport.write(s_tmp.newFile("desc.properties"), "createDir=" + OiltTestSupport.FILE_ACTIONS + "\n");
		File opt = OiltTestSupport.library(s_tmp.newFile("opt.jar"), "name=opt\nversion=1\ntype=1\nelements=q\n"
			+ "q.args=maybe\nq.arg.maybe.optional=true\nq.arg.maybe.description=Perhaps\n");
		File desc2 = OiltTestSupport.write(s_tmp.newFile("desc2.properties"), "q=" + opt + "\n");
		File out = new File(s_tmp.getRoot(), "out.ini");
		// Both runs write to the same file, and the expected text holds both sections in order. An
		// optional input's comment begins with "#Optional : " and then its description.
		OiltInputTemplateGenerator.main(new String[] {desc.getPath(), out.getPath()});
		OiltInputTemplateGenerator.main(new String[] {desc2.getPath(), out.getPath()});
		assertEquals("[createDir]\n# The folder to create\ndirName = \n\n[q]\n#Optional : Perhaps\nmaybe = \n\n",
			OiltTestSupport.read(out));
	}

	@Test
	public void libraryMapperWritesAnIniPerLibrary() throws Exception
	{
		File libs = s_tmp.newFolder("libs");
		File cwd = s_tmp.newFolder("mapped");
		// One jar is made per name in OiltLibraryMapper.libname. generalQueries is a copy of the
		// queries library, and every other jar is an empty library, with type 1 when the name
		// contains "Quer".
		for (String name : OiltLibraryMapper.libname)
		{
			File jar = new File(libs, name + ".jar");
			if (name.equals("generalQueries"))
				java.nio.file.Files.copy(new File(OiltTestSupport.QUERIES).toPath(), jar.toPath());
			else
				OiltTestSupport.library(jar, "name=" + name + "\nversion=1\ntype=" + (name.contains("Quer") ? 1 : 0) + "\n");
		}
		OiltTestSupport.Result r = OiltTestSupport.runMain(cwd, "", Collections.<String>emptyList(),
			OiltLibraryMapper.class.getName(), libs.getPath());
		// The mapper is expected to leave 21 files in the working folder.
		assertEquals(r.output, 21, cwd.list().length);
		String general = OiltTestSupport.read(new File(cwd, "generalQueries.ini"));
		// Queries without inputs get a bare header, so [getOS] is followed directly by
		// [getOSName].
		assertTrue(general, general.contains("[getOS]\n[getOSName]\n"));
		assertTrue(general, general.contains("[getenv]\n# The name of the environment variable\nvariable = \n\n"));

		// With unixQueries.jar removed, the rerun prints usage and leaves an empty
		// unixQueries.ini. No ini is written for w32RegQueryLib.
		new File(libs, "unixQueries.jar").delete();
		for (File ini : cwd.listFiles())
			ini.delete();
		r = OiltTestSupport.runMain(cwd, "", Collections.<String>emptyList(), OiltLibraryMapper.class.getName(), libs.getPath());
		assertTrue(r.output, r.output.contains("Usage: java OiltLibraryMapper <libsdir>"));
		assertTrue(OiltTestSupport.read(new File(cwd, "unixQueries.ini")).isEmpty());
		assertFalse(new File(cwd, "w32RegQueryLib.ini").exists());
	}

	@Test
	public void inputAccessMainPrintsTheInputsOfTheFilesItNames() throws Exception
	{
		File cwd = s_tmp.newFolder("access");
		// With no arguments, main reads a fixed jar path and a fixed inputs path. The first run
		// fails and names the jar path.
		OiltTestSupport.Result r = OiltTestSupport.runMain(cwd, "", Collections.<String>emptyList(), OiltInputAccess.class.getName());
		assertTrue(r.output, r.output.contains("Exception: R:\\libs\\areasQueries.jar"));
		// The files are created at those exact names inside the working folder. The second run
		// then prints each input of getGroupLocation with its index.
		OiltTestSupport.library(new File(cwd, "R:\\libs\\areasQueries.jar"), "name=areasQueries\nversion=1\ntype=1\n"
			+ "elements=getGroupLocation\ngetGroupLocation.returnType=java.lang.String\ngetGroupLocation.args=group, depth\n"
			+ "getGroupLocation.arg.depth.type=java.lang.Integer\n");
		OiltTestSupport.write(new File(cwd, "R:\\QA\\TestTools\\libtest\\inps.lst"), "[getGroupLocation]\ngroup = g\ndepth = 2\n");
		r = OiltTestSupport.runMain(cwd, "", Collections.<String>emptyList(), OiltInputAccess.class.getName());
		assertTrue(r.output, r.output.contains("element at 0 : group = g\nelement at 1 : depth = 2\n"));
	}

	@Test
	public void loadersAreCachedPerLibraryAndTypeAndLoadThroughTheJar() throws Exception
	{
		OiltLibTestInstallSession session = new OiltLibTestInstallSession(OiicInstaller.getOiicInstallerInstance());
		OiiiLibraryID id = new OiisLibraryLoader(OiltTestSupport.FILE_ACTIONS).getLibraryID();
		// Loaders are keyed by library ID, not by path. The same ID from another jar gets the same
		// action loader, while the dialog loader for the same ID is a separate object.
		Object first = session.getActionLibLoader(OiltTestSupport.FILE_ACTIONS, id);
		assertSame(first, session.getActionLibLoader(OiltTestSupport.QUERIES, new OiiiLibraryID("fileActions", "1.0")));
		assertNotSame(first, session.getDialogLibLoader(OiltTestSupport.FILE_ACTIONS, id));
		Class action = new OiltLibLoader(OiltTestSupport.FILE_ACTIONS).loadClass("oracle.sysman.oii.oiilib.fileactions.OiilibCreateDir", 0);
		// The class comes from the jar through a different class loader than the test's.
		assertNotSame(getClass().getClassLoader(), action.getClassLoader());
	}

	@Test
	public void consolePromptRetriesSkipsOrCancels() throws Exception
	{
		// The console answers are read in order. The first action uses r to retry and s to skip.
		// The second action gets x and then c, and must cancel.
		System.setIn(new ByteArrayInputStream("r\ns\nx\nc\n".getBytes()));
		OiltBackEnd backEnd = new OiltBackEnd();
		File out = s_tmp.newFolder("prompt");
		backEnd.setTextLoggerLocation(out.getPath());
		File undoLog = new File(out, "undo.xml");
		backEnd.initLogManipulator(undoLog.getPath());
		OiltTestSupport.write(new File(out, "file"), "x");
		OiilExceptionDlg dlg = new OiilExceptionDlg("any", true, true, "Cannot create the folder");
		Vector inputs = new Vector();
		inputs.addElement(new OiilActionInputElement("dirName", out + "/file/sub"));
		// The first action fails twice, once before r and once after it, and then s skips it. The
		// undo log stays empty.
		backEnd.performAction(OiltTestSupport.FILE_ACTIONS, "createDir", (Vector) inputs.clone(), dlg, true, true);
		String log = OiltTestSupport.read(new File(out, "libtest.log"));
		assertEquals(log, 2, OiltTestSupport.count(log, "Exception in action: createDir"));
		assertTrue(OiltTestSupport.read(undoLog).endsWith("<actionLog/>"));
		try
		{
			backEnd.performAction(OiltTestSupport.FILE_ACTIONS, "createDir", (Vector) inputs.clone(), dlg, true, true);
			fail("the answer c did not cancel");
		}
		catch (OiifbCancelException expected)
		{
		}
	}
}
