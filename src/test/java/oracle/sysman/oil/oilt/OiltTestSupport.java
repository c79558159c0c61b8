/*
 * What the tests share: scripts run as OiltInterpreter's main runs them, files and library jars
 * written on the fly, and programs run in a JVM of their own.
 */
package oracle.sysman.oil.oilt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

class OiltTestSupport
{
	/** The folder where the build puts the stand-in libraries. */
	static final String LIBS = System.getProperty("oilt.libs", "target/libs");
	static final String FILE_ACTIONS = new File(LIBS, "fileActionLib.jar").getPath();
	static final String QUERIES = new File(LIBS, "generalQueries.jar").getPath();

	static File write(File file, String text) throws IOException
	{
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	static String read(File file) throws IOException
	{
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Runs the script as main does, without its exit, and gives what it printed on standard
	 * output.
	 */
	static String interpret(File script, String inputs, String libs) throws Exception
	{
		PrintStream saved = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try
		{
			OiltInterpreter oi = (inputs == null) ? new OiltInterpreter(script.getPath())
				: new OiltInterpreter(script.getPath(), inputs, libs);
			oi.interpret();
		}
		finally
		{
			System.setOut(saved);
		}
		String printed = out.toString();
		saved.print(printed);
		return printed;
	}

	/**
	 * Runs the script text, written to a file in dir, and gives what it added to the text log.
	 */
	static String interpretForLog(File log, File dir, String text, String inputs, String libs) throws Exception
	{
		File script = write(File.createTempFile("script", ".txt", dir), text + "\n");
		int before = log.exists() ? read(log).length() : 0;
		interpret(script, inputs, libs);
		return read(log).substring(before);
	}

	/**
	 * How often part stands in text.
	 */
	static int count(String text, String part)
	{
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	/**
	 * A jar holding, under each name given, the text that follows it.
	 */
	static File jar(File jar, String... namesAndTexts) throws IOException
	{
		jar.getParentFile().mkdirs();
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
		for (int i = 0; i < namesAndTexts.length; i += 2)
		{
			out.putNextEntry(new ZipEntry(namesAndTexts[i]));
			out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.ISO_8859_1));
		}
		out.close();
		return jar;
	}

	/**
	 * A library jar with that description and no classes.
	 */
	static File library(File jar, String description) throws IOException
	{
		return jar(jar, "META-INF/oiilib.properties", description);
	}

	/** What a program run by runMain printed, and its exit code. */
	static class Result
	{
		String output;
		int exitCode;
	}

	/**
	 * Runs a main class in a JVM of its own, in the folder cwd, with the test's class path, the
	 * given system properties (-Dname=value) and stdin as its input.
	 */
	static Result runMain(File cwd, String stdin, List<String> properties, String mainClass, String... args)
		throws IOException, InterruptedException
	{
		List<String> command = new ArrayList<String>();
		command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		command.add("-cp");
		command.add(System.getProperty("java.class.path"));
		command.addAll(properties);
		command.add(mainClass);
		command.addAll(Arrays.asList(args));
		Process proc = new ProcessBuilder(command).directory(cwd).redirectErrorStream(true).start();
		OutputStream in = proc.getOutputStream();
		in.write(stdin.getBytes(StandardCharsets.UTF_8));
		in.close();
		InputStream out = proc.getInputStream();
		Result result = new Result();
		result.output = new String(out.readAllBytes(), StandardCharsets.UTF_8);
		result.exitCode = proc.waitFor();
		return result;
	}
}
