/*
 * Runs a line-oriented command script by reading it one line at a time, splitting each line into a
 * keyword and an argument string, and sending it to a matching execute method. Each of those
 * methods splits its arguments into space-separated tokens that keep their quotes, checks how many
 * there are, removes the outer quotes and forwards the values to one backend object. That backend
 * is static, so every interpreter shares it, including the nested interpreters that IMPORT
 * creates. The main loop reports and survives most per-line failures. A cancel exception, while
 * skip mode is on, switches on resume mode, so later lines are ignored until a RESUME line.
 */
package oracle.sysman.oil.oilt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixFileOps;
import oracle.sysman.oii.oiix.OiixSpawnException;
import oracle.sysman.oii.oiix.OiixSpawner;

/**
 * Each instance holds the state of one script run: its path, its default library and input
 * locations, the reader whose line number goes into every error message, and the skip and resume
 * flags that the main loop and the SKIPMODE and RESUME commands share.
 */
public class OiltInterpreter
{

	/**
	 * Simple holder for one name and one string value; toString renders them as "NAME = n VALUE v"
	 * followed by a newline.
	 */
	class NameStrValPair
	{
		private String name;
		private String strVal;

		public NameStrValPair()
		{

		}

		public void setName(String a_name)
		{
			name = a_name;
		}

		public String getName()
		{
			return name;
		}

		public void setVal(String a_strVal)
		{
			strVal = a_strVal;
		}

		public String getVal()
		{
			return strVal;
		}

		public String toString()
		{
			return "NAME = " + name + " VALUE " + strVal + "\n";
		}
	}

	// Common to all the methods instantiated from the libraries
	private String m_scriptName ="";
	/**
	 * Default library location. ACTION and QUERY pass it to OiltLibraryMapper when a line has no
	 * libloc binding, and a bare UNDOLOG uses it directly.
	 */
	private String m_libloc ="";
	/**
	 * Default inputs location, used by ACTION and QUERY when a line has no inputs binding; it
	 * stays empty when the one-argument constructor is used.
	 */
	private String m_iniloc ="";



	/**
	 * Assigned only when executeScriptFile opens the script. Every error message reads its line
	 * number, so the command methods must only run while a script is being read.
	 */
	private LineNumberReader m_rdr = null;

	//Flags in interpreter
	private boolean m_bResumeMode = false;
	/**
	 * Set by SKIPMODE on or off. It is read only when a cancel exception reaches the main loop, to
	 * decide whether to enter resume mode.
	 */
	private boolean m_bSkipMode = false;
	/**
	 * Shared by all instances and created once when the class loads; nested IMPORT scripts
	 * therefore work on the same log, staging area and Oracle home settings as their parent.
	 */
	private static OiltBackEnd m_backEnd ;




	/**
	 * The argument order is script, inputs location, library location, which matches the
	 * command-line order in main.
	 */
	public OiltInterpreter(String a_scriptName, String a_iniloc, String a_libloc)
	{
		m_scriptName = a_scriptName;
		m_libloc = a_libloc;
		m_iniloc = a_iniloc;

	}
	/**
	 * Leaves the library and inputs locations empty, so ACTION lines must then supply inputs, and
	 * a libloc if the mapper finds none.
	 */
	public OiltInterpreter(String a_scriptName)
	{
		m_scriptName = a_scriptName;
	}


	/**
	 * If the backend constructor throws, the stack trace is printed and m_backEnd stays null, so
	 * every later backend call in the program fails.
	 */
	static
		{
			try {
			m_backEnd = new OiltBackEnd();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	/**
	 * Method called by caller in order to interpret the script.
	 * Calls internal method to execute the script.
	 */
	public void interpret() throws IOException, FileNotFoundException,OiltScriptErrorException, OiltBackEndException
	{
		executeScriptFile();
	}

	/**
	 * Disposes the shared static backend, which affects every instance; main calls it once, after
	 * the top-level script has finished.
	 */
	public void dispose()
	{
		m_backEnd.dispose();
	}


	/**
	 * Internal method that does the reading of the script line by line and
	 * calls executeCommandBasedOnKeyWord in order to execute the commands in the
	 * line.
	 * @exception FileNotFoundException, IOException, OiltScriptErrorException
	 */

	private void executeScriptFile()throws FileNotFoundException, IOException, OiltScriptErrorException, OiltBackEndException
	{
		String line = "";
		//Deliberately not in Try-Catch ... since this is a signal of failure....
		FileInputStream fin = new FileInputStream(new File(m_scriptName));

		// The platform default charset is used to decode the script file.
		InputStreamReader ir = new InputStreamReader(fin);
		m_rdr =  new LineNumberReader(ir);

		// Every non-blank, non-comment line is dispatched on its own, and no state passes between
		// lines except the skip and resume flags and the backend.
		while((line = m_rdr.readLine())!=null)
		{
			// Trimming first means indented commands and indented "#" comments are recognised, and
			// a line holding only spaces counts as blank.
			line = line.trim();

			// Do nothing for blank lines
			if (line.length() == 0)
				continue;
			// Do nothing for comment lines beginning with #
			if (line.startsWith("#"))
				continue;

			String keyword = "";
			String rest = "";

			int loc;
			//Get the location of the first blank in the line following the keyword
			loc = line.indexOf(' ');
			// Only a space ends the keyword. For "OPEN   /tmp/stage" the keyword is "OPEN" and
			// rest is "/tmp/stage"; a bare keyword such as "RESUME" leaves rest empty, and a tab
			// instead of a space makes the whole line the keyword, which is then rejected as
			// invalid.
			if(loc != -1)
			{
				//Get the keyword
				keyword = line.substring(0,loc);
				if((keyword != null) && (!keyword.equals("")))
				{
					// Trim the end of the line
					keyword = keyword.trim();
				}
				//Get the rest of the line
				rest	= line.substring(loc).trim();

			}
			else // No blank in the line. Hence whole line should be the keyword
			{
				keyword = line;
			}

			// Failures on one line never stop the script: each is logged to the text logger and
			// printed, and the loop goes on to the next line.
			try
			{
			executeCommandBasedOnKeyWord(keyword,rest);
			}
			catch(OiifbCancelException oce)
			{
				OiiolTextLogger.appendException(oce);
				oce.printStackTrace();
				// With skip mode on, the cancel puts the interpreter into resume mode, so the
				// following lines are ignored until a RESUME line. With skip mode off, resume mode
				// is cleared and the next line runs as usual.
				if(m_bSkipMode)
				{
					m_bResumeMode = true;
					continue;
				}
				else
				{
						m_bResumeMode = false;
				}
			}
			catch (Exception e)
			{
				// Any other exception from a command, such as a wrong argument count or a backend
				// failure, is reported here and does not end the loop.
				OiiolTextLogger.appendException(e);
				System.err.println("Unexpected error encountered:");
				e.printStackTrace();
			}

		}

		// Runs once, after the last line has been read. A nested IMPORT interpreter reaches this
		// too when its own script ends, because the backend is shared.
		m_backEnd.closeDeinstallLog();

		m_rdr.close();
		ir.close();
		fin.close();

	}



	/**
	 * This check comes before the keyword match so that, while resume mode is on, even unknown
	 * keywords are quietly skipped rather than reported.
	 */
	private void  executeCommandBasedOnKeyWord(String keyword, String argsonScriptLine) throws OiifbCancelException, OiltScriptErrorException, IOException, OiltBackEndException
	{
		// While skipping after a cancel, statements are ignored until a RESUME is reached.
		if(m_bResumeMode)
		{

			// A RESUME ends the skipping
			if (keyword.equals("RESUME"))
			{
				// The RESUME line itself does nothing more; the line after it runs normally.
				m_bResumeMode = false;
			}
			return;
		}



		// Keywords are matched exactly and are case-sensitive, so "open" falls through to the
		// invalid-keyword error.
		if (keyword.equals("LOGFILE"))
		{
			executeLogfile(argsonScriptLine);
		}
		else if (keyword.equals("OUTPUT"))
		{
			executeOutput(argsonScriptLine);
		}
		else if(keyword.equals("OPEN"))
		{
			executeOpenStg(argsonScriptLine);
		}
		else if(keyword.equals("SELECTCURRENTCOMPONENT"))
		{
			executeSelectComp(argsonScriptLine);
		}
		else if(keyword.equals("ACTION"))
		{
			executeAction(argsonScriptLine);
		}
		else if(keyword.equals("QUERY"))
		{
			executeQuery(argsonScriptLine);
		}

		else if(keyword.equals("UNDOLOG"))
		{
			executeUndoLog(argsonScriptLine);
		}
		else if(keyword.equals("CLEARLOG"))
		{
			executeClearLog(argsonScriptLine);
		}
		else if(keyword.equals("RESUME"))
		{
			// To off the skip mode
			m_bResumeMode = false;
		}
		// To set the skip mode to on or off
		else if(keyword.equals("SKIPMODE"))
		{
			executeSkipMode(argsonScriptLine);
		}
		else if (keyword.equals("EXEC"))
		{
			executeExec(argsonScriptLine);
		}
		else if (keyword.equals("IMPORT"))
		{
			executeImport(argsonScriptLine);
		}


		else if (keyword.equals("SETINSTVAR"))
		{
			executeSetVar(argsonScriptLine);
		}


		else if (keyword.equals("SETCURRENTORACLEHOME"))
		{
			executeSetOH(argsonScriptLine);
		}
		else if (keyword.equals("SETCOMPSTOINSTALL"))
		{
			executeSetCompsToInstall(argsonScriptLine);
		}
		else if (keyword.equals("FUNCTION"))
		{
			// FUNCTION is the last known keyword; anything else ends in a script error that gives
			// the current line number from m_rdr.
			executeFunction(argsonScriptLine);
		}
		else
			throw new OiltScriptErrorException("Invalid keyword on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
	}


	/**
	 * Splits arguments on spaces, except inside double quotes, and keeps the quote characters in
	 * each token. For name=foo section="a b" it returns [name=foo, section="a b"]. A quote that
	 * opens in the middle of a token ends that token at its closing quote, so a"b"c gives a"b" and
	 * then c.
	 */
	private static Vector parseScriptLine(String str)
	{
		Vector retVec = new Vector();

		// Null or empty input gives an empty vector, so callers see zero parameters and report
		// missing entries.
		if ((str == null) || (str.equals("")))
		{
			// For invocation of methods with no pars
			return retVec;
		}

		StringBuffer strnBuf= null;

		// Trim the string
		str = str.trim();

		int strLen = str.length();
		boolean bInToken = false;
		boolean bInStrngConst = false;

		// Both bInStrngConst and bInToken are set to true together and cleared together, so
		// strnBuf is non-null whenever either flag is true.
		int ct=0;
		// Now parse the line and form the parameters...
		while(ct < (strLen))
		{
			char ch = str.charAt(ct);
			switch(ch)
			{
			// Runs of spaces between tokens are skipped because bInToken is false there; inside a
			// string constant the space is kept.
			case ' ':
				if(!bInToken)
					break;
				if(bInStrngConst)
				{
					strnBuf.append(ch);
					break;
				}
				else
				{
					// Include the token in return vector

					bInToken = false;
					retVec.addElement(strnBuf.toString());
					strnBuf = null;
				}
				break;
			// An opening quote at the start of a token begins both the token and the string
			// constant, and the quote is kept in the buffer.
			case '"':
				if(!bInToken && !bInStrngConst)
				{
					bInStrngConst = true;
					bInToken = true;
					strnBuf = new StringBuffer();
					strnBuf.append(ch);
					break;
				}
				if (!bInToken && bInStrngConst)
				{
					System.out.println("This case should not arise ???? ");
					break;
				}

				// For section="a b", this branch turns on string mode after "section=", so the
				// later space stays in the same token.
				if (bInToken && !bInStrngConst)
				{
					// A quote inside a token starts a string constant
					strnBuf.append(ch);
					bInStrngConst = true;
					break;
				}
				// The closing quote ends the token straight away, even if more characters follow
				// without a space.
				if (bInToken && bInStrngConst)
				{
					strnBuf.append(ch);
					// End of strng constant and token
					bInStrngConst = false;
					bInToken = false;

					retVec.addElement(strnBuf.toString());
					strnBuf = null;

				}
				break;
			// Any other character either starts a new token or is added to the current one.
			default:
				if(!bInToken)
				{
					bInToken = true;
					strnBuf = new StringBuffer();
				}
				strnBuf.append(ch);
			}
			ct++;
		}

		// Adds the last token when the line does not end with a space or a closing quote,
		// including an unclosed quoted string.
		if (strnBuf != null)
		{
			// Last token was not ended by a space or a closing quote
			retVec.addElement(strnBuf.toString());
		}

		return retVec;
	}






	/**
	 * OUTPUT takes exactly one directory; it is created when it is missing, and it becomes the
	 * text logger location for the shared backend.
	 */
	private void executeOutput(String argsOnScriptLine)throws OiltScriptErrorException, IOException, OiltBackEndException
	{
		Vector params = null;
		if(argsOnScriptLine == null)
		{
			params = new Vector();
		}
		else
		{
			params = parseScriptLine(argsOnScriptLine.trim());
		}
		int num = params.size();

		if(num == 0)
		{
			throw new OiltScriptErrorException("OUTPUT : Missing entries on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
		}

		else if(num == 1)
		{
			//Need to check the existence of OUTPUT directory if it does not exist we will
			// need to create it.
			String strParam  = ((String)params.elementAt(0));
			strParam = stripQuotes(strParam);

			// An existing directory is accepted as it is; an existing regular file at that path is
			// rejected.
			File fLocation = new File(strParam);
			if(fLocation.exists())
			{
				if(fLocation.isDirectory())
				{
				}
				else
				{
					throw new OiltScriptErrorException("OUTPUT : Location is an existing file-on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
				}
			}
			else
			{
				// Creating the directory before setting the location means the logger is never
				// pointed at a path that does not yet exist.
				OiixFileOps.mkdirs(fLocation);
			}

			// Any backend failure is logged, and then re-thrown as OiltBackEndException carrying
			// only the message text.
			try {
				m_backEnd.setTextLoggerLocation(strParam);

			}
			catch(Exception e)
			{
				OiiolTextLogger.appendException(e);
				e.printStackTrace();
				throw new OiltBackEndException(e.getMessage());
			}
		}
		else
		{
			throw new OiltScriptErrorException("OUTPUT : Redundant entries on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
		}
	}


	/**
	 * LOGFILE takes exactly one path. It records the path in the backend and then starts the log
	 * manipulator on it, in that order, for later UNDOLOG and CLEARLOG commands.
	 */
	private void executeLogfile(String argsonScriptLine)throws OiltScriptErrorException, IOException, OiltBackEndException
	{
		Vector params = null;
		if(argsonScriptLine == null)
		{
			params = new Vector();
		}
		else
		{
			params = parseScriptLine(argsonScriptLine.trim());
		}

		int num = params.size();

		if(num == 0)
		{
			throw new OiltScriptErrorException("LOGFILE : Missing entries on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
		}

		else if(num == 1)
		{
			String strParam  = ((String)params.elementAt(0));
			strParam = stripQuotes(strParam);

			try {
				m_backEnd.setLogFile(strParam);
				m_backEnd.initLogManipulator(strParam);

			}
			catch(Exception e)
			{
				OiiolTextLogger.appendException(e);
				e.printStackTrace();
				throw new OiltBackEndException(e.getMessage());
			}
		}
		else
		{
			throw new OiltScriptErrorException("LOGFILE : Redundant entries on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
		}

	}

	/**
	 * SETINSTVAR needs exactly two tokens, a tag and a value, each with its outer quotes removed
	 * before it goes to the backend.
	 */
	private void executeSetVar(String argsonScriptLine) throws OiltScriptErrorException, OiltBackEndException
	{

		// A bare SETINSTVAR passes an empty text, which gives no tokens and a missing-entries error.
		Vector params = parseScriptLine(argsonScriptLine.trim());
		int num = params.size();

		if(num < 2)
		{
			throw new OiltScriptErrorException("SETINSTVAR : Missing entries on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
		}
		else if(num == 2)
		{
			String tag = ((String)params.elementAt(0)).trim();
			tag = stripQuotes(tag);
			String value = ((String)params.elementAt(1)).trim();
			value = stripQuotes(value);

			/*** Call setvar ***/
			m_backEnd.setInstVariable(tag, value);
		}
		else
		{
			throw new OiltScriptErrorException("SETINSTVAR : Redundant entries on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
		}
	}



	/**
	 * Takes the Oracle home location and an optional name; all three count checks use the tokens
	 * that parseScriptLine produced.
	 */
	private void executeSetOH(String argsonScriptLine) throws OiltScriptErrorException, OiltBackEndException
	{
		Vector params = parseScriptLine(argsonScriptLine.trim());
		int num = params.size();

		if(num < 1)
		{
			throw new OiltScriptErrorException("SETOH : Missing entries on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
		}
		else if(num > 2)
		{
			throw new OiltScriptErrorException("SETOH : Redundant entries on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
		}
		else if(num >= 1 && num <=2)
		{
			String ohLoc = ((String)params.elementAt(0)).trim();
			ohLoc = stripQuotes(ohLoc);
			System.out.println("ohLoc is "+ohLoc);

			String ohName = "";

			if(num == 2)
			{
				ohName = ((String)params.elementAt(1)).trim();
				ohName = stripQuotes(ohName);
			}
			// Both a missing second token and a token that is empty once its quotes are removed
			// give the name "default_home".
			if(ohName.equals(""))
			{
				ohName = "default_home";
			}
			System.out.println("ohName is "+ohName);

			try
			{
				System.out.println("Calling set oracle home with params");
				m_backEnd.setOracleHome(ohLoc,ohName);
			}
			catch(Exception e)
			{
				OiiolTextLogger.appendException(e);
				e.printStackTrace();
				throw new OiltBackEndException(e.getMessage());
			}
		}

	}

	/**
	 * Fills the three output vectors in parallel, one entry per bracketed token, so index i in
	 * each vector describes the same component. A missing version or product home is stored as
	 * null.
	 */
	private void populateCompDetails(Vector params, Vector names, Vector versions, Vector prodHomes)throws OiltScriptErrorException
	{
		int paramSize = params.size();

		for (int i=0; i<paramSize; i++)
		{
			String complist = ((String)params.elementAt(i)).trim();
			// Because tokens split on spaces, a list such as [a, b] arrives as "[a," and "b]" and
			// fails this bracket check; each list must have no unquoted spaces.
			if(!complist.startsWith("[") || !complist.endsWith("]"))
			{
				throw new OiltScriptErrorException("SETCOMPSTOINSTALL : Wrong syntax of arguments , [ or ] missing on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);

			}
			else
			{
				// Removes only the outer brackets. For [db,10.1] the text split below is
				// "db,10.1".
				complist = complist.substring(1,complist.length()-1);
				// StringTokenizer skips empty fields, so [a,,b] gives two tokens, and b is read as
				// the version rather than the product home.
				StringTokenizer toker = new StringTokenizer(complist,",",false);
				int count = toker.countTokens();
				// Allows one to three fields; [] gives zero tokens and is rejected, as is a list
				// with four fields.
				if(count < 1 || count > 3)
				{
					throw new OiltScriptErrorException("SETCOMPSTOINSTALL : Wrong syntax of arguments , Missing / redundant entries on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
				}
				else
				{
					String name = null;
					String version = null;
					String prodHome = null;
					name = toker.nextToken();
					name = stripQuotes(name);
					if(count > 1)
					{
						version = toker.nextToken();
						version = stripQuotes(version);
					}
					if(count > 2)
					{
						prodHome = toker.nextToken();
						prodHome = stripQuotes(prodHome);
					}
					// All three vectors are added to on every pass, keeping their sizes equal; the
					// print loop in executeSetCompsToInstall relies on this.
					names.addElement(name);
					versions.addElement(version);
					prodHomes.addElement(prodHome);
				}
			}

		}

	}
	/**
	 * Parses each bracketed component list into name, version and product home, prints them to
	 * standard output and passes them to the backend.
	 */
	private void executeSetCompsToInstall(String argsonScriptLine) throws OiltScriptErrorException, OiltBackEndException
	{
		Vector params = null;
		params = parseScriptLine(argsonScriptLine.trim());
		int num = params.size();
		if(num < 1)
		{
			throw new OiltScriptErrorException("SETCOMPSTOINSTALL : Missing entries on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
		}
        else if (num >= 1)
		{
			// Each of the parameters is delimited by space and has the
			// syntax [name,version,prodhome]

			Vector names = new Vector(num);
			Vector versions = new Vector(num);
			Vector prodHomes = new Vector(num);
			populateCompDetails(params,names,versions,prodHomes);

			// Loops over names, while versions and prodHomes are read at the same index;
			// populateCompDetails keeps all three the same length.
			for(int i = 0; i<names.size(); i++)
			{
				System.out.println("ELEMENT " + i);
				System.out.println("name = " + names.elementAt(i));
				System.out.println("version = " + versions.elementAt(i));
				System.out.println("prodhome = " + prodHomes.elementAt(i));

			}
			m_backEnd.setCompsToInstall(names, versions, prodHomes);
		}
	}



	/**
	 * OPEN takes exactly one staging area location and passes it to the backend without its
	 * quotes.
	 */
	private void executeOpenStg(String argsonScriptLine) throws OiltScriptErrorException, OiltBackEndException
	{

		Vector params = parseScriptLine(argsonScriptLine.trim());


		int num = params.size();

		if(num == 0)
		{
			throw new OiltScriptErrorException("OPEN : Missing entries on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
		}
		else if(num == 1)
		{
			String stgLoc = ((String)params.elementAt(0)).trim();
			stgLoc = stripQuotes(stgLoc);

			try {
				m_backEnd.setStagingArea(stgLoc);
			}
			catch(Exception e)
			{
				OiiolTextLogger.appendException(e);
				e.printStackTrace();
				throw new OiltBackEndException(e.getMessage());
			}
		}

		else
		{
			throw new OiltScriptErrorException("OPEN : Redundant entries on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
		}

	}
	// Selects the component in the staging area, optionally with a version
	private void executeSelectComp(String argsonScriptLine) throws OiltScriptErrorException, OiltBackEndException
	{


		Vector params = parseScriptLine(argsonScriptLine.trim());
		int num = params.size();

		if(num < 1)
		{
			throw new OiltScriptErrorException("SELECT : Missing entries on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
		}
		else if (num > 2)
		{
			throw new OiltScriptErrorException("SELECT : Redundant entries on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
		}
		else if (num == 2){
			//Select install_comp version_str
			String compName = ((String)params.elementAt(0)).trim();
			// With two tokens the first is the component and the second its version, and the
			// two-argument selectComponent is used.
			compName = stripQuotes(compName);
			String compVersion = ((String)params.elementAt(1)).trim();
			compVersion = stripQuotes(compVersion);
			try {
				m_backEnd.selectComponent(compName,compVersion);
			}
			catch(Exception e)
			{
				OiiolTextLogger.appendException(e);
				e.printStackTrace();
				throw new OiltBackEndException(e.getMessage());
			}

		}
		else if (num == 1){
			//Select install_comp 
			String compName = ((String)params.elementAt(0)).trim();
			compName = stripQuotes(compName);
			try {
				// With one token the single-argument selectComponent is used, and no version is
				// given.
				m_backEnd.selectComponent(compName);
			}
			catch(Exception e)
			{
				OiiolTextLogger.appendException(e);
				e.printStackTrace();
				throw new OiltBackEndException(e.getMessage());
			}

		}
	}

	/**
	 * Scans the specified entries vector for the specified name and
	 * returns the value bound to it, or an empty string.
	 */
	private String getBinding(Vector entries, String name)
	{
		// Returns the trimmed text after the first "=" of the first token whose name matches
		// exactly, quotes included. For inputs="a=b" the value is "a=b" in quotes. An empty
		// binding such as name= also returns "", so callers cannot tell it apart from a missing
		// name.
		String retStr = "";
		for(int i=0; i< entries.size() ; i++)
		{
			String curStr = ((String)entries.elementAt(i)).trim();
			// A token without "=" prints a notice that names the binding being searched for, so
			// one such token prints once for every lookup.
			int equals = curStr.indexOf("=");
			if(equals == -1)
			{
				System.out.println("No binding for " + name +  " on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
				continue;
			}
			else
			{
				// Names are compared after trimming and with case, so Name=x does not match
				// "name".
				String curInputName = curStr.substring(0,equals);
				curInputName = curInputName.trim();
				if (!(curInputName.equals(name)))
				{
					continue;
				}
				else
				{
					// Get the value of the input
					String inputVal = curStr.substring(equals+1, curStr.length());
					return inputVal.trim();

				}
			}
		}
		return retStr;
	}




	/**
	 * ACTION needs name and section bindings. It finds libloc and inputs either in the line or
	 * from defaults, reads the input values through OiltInputAccess, and asks the backend to run
	 * the action with do and undo flags.
	 */
	private void executeAction(String argsonScriptLine) throws OiltScriptErrorException, OiltBackEndException, OiifbCancelException
	{

		OiltLibraryMapper map = new OiltLibraryMapper();
		Vector params = parseScriptLine(argsonScriptLine.trim());
		int numParams = params.size();


		// The count covers every token, so tokens with no "=" or with unknown names still count
		// toward the limit of six while being ignored.
		if(numParams < 2)
		{
			// We need to have at least two parameters(name and section); Rest will take default values
			throw new OiltScriptErrorException("ACTION : Missing entries on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
		}
		else if (numParams >6)
		{
			// We can have at most six parameters(name,libloc, section,
			// inputs,do,undo)

			throw new OiltScriptErrorException("ACTION : Redundant entries on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);

		}

		else if (numParams >= 2 && numParams <= 6)
		{
				// The name and section checks run before any library or input lookup, so a line
				// missing either one fails before any file is read.
				String name = getBinding(params,"name");
				if (name.equals(""))
				{
					throw new OiltScriptErrorException("ACTION : No binding for \"name\" on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
				}

				String section = getBinding(params,"section");
				if (section.equals(""))
				{
					throw new OiltScriptErrorException("ACTION : No binding for \"section\" on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
				}
				// When no libloc binding is given, OiltLibraryMapper resolves it from the method
				// name and the default library location; if that also gives an empty string, the
				// line is rejected.
				String libloc = getBinding(params,"libloc");
				if (libloc.equals(""))
				{
					libloc = map.methodtolib(name,m_libloc);
				}
				if (libloc.equals(""))
				{
					throw new OiltScriptErrorException("ACTION : No binding for \"libloc\" on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
				}


				// Missing inputs fall back to the inputs location given to the constructor, which
				// is empty for the one-argument constructor.
				String inputs = getBinding(params,"inputs");
				if (inputs.equals(""))
				{
					inputs = m_iniloc;
				}
				if (inputs.equals(""))
				{
					throw new OiltScriptErrorException("ACTION : No binding for \"inputs\" on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
				}

				Vector inputVector = null;

				// The quotes are removed only here, after the empty checks above, and the
				// resulting vector is passed on to the backend.
				try {
					 inputVector =(new OiltInputAccess(stripQuotes(libloc), stripQuotes(name),  stripQuotes(inputs), stripQuotes(section))).getInputsFromJar();
				}
				catch(IOException iox)
				{
					throw new OiltScriptErrorException("Error in opening the library jar specified");
				}
				catch(OiltInputFileException oox)
				{
					throw new OiltScriptErrorException("Error in reading the inputs from file " + inputVector);
				}



				// do must be exactly true or false, or absent, which means true; a quoted "true"
				// keeps its quotes in getBinding and is therefore rejected.
				String doBinding = getBinding(params,"do");
				boolean bDo = true;
				if (doBinding.equals(""))
				{
					bDo = true; //by default
				}
				else if (doBinding.equals("true"))
				{
					bDo = true;
				}
				else if (doBinding.equals("false"))
				{
					bDo = false;
				}
				else
				{
					throw new OiltScriptErrorException("ACTION : Invalid binding for input name \"do\" on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);

				}

				// undo follows the same rule as do: absent means true, and only the exact strings
				// true and false are accepted.
				String undoBinding = getBinding(params,"undo");
				boolean bUndo = true;
				if (undoBinding.equals(""))
				{
					bUndo = true; //by default
				}
				else if (undoBinding.equals("true"))
				{
					bUndo = true;
				}
				else if (undoBinding.equals("false"))
				{
					bUndo = false;
				}
				else
				{
					throw new OiltScriptErrorException("ACTION : Invalid binding for input name \"undo\" on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
				}

			// Call backend
				try
				{
				  // A cancel exception is re-thrown unchanged so that the main loop can apply skip
				  // mode. Any other failure becomes OiltBackEndException, with the exception's
				  // message when there is one and a fixed text when it is null.
				  m_backEnd.performAction(stripQuotes(libloc), stripQuotes(name), inputVector, bDo, bUndo);
				}
				catch(OiifbCancelException oce)
				{
					throw oce;
				}
				catch(Exception e)
				{
						OiiolTextLogger.appendException(e);
						String msg  = "Runtime exception: ";
						if(e.getMessage() != null)
							msg = e.getMessage();
						throw new OiltBackEndException(msg);
				}
		}

	}

	/**
	 * UNDOLOG takes zero or one library location, has the backend undo its log, and always clears
	 * and restarts the log afterwards.
	 */
	private void executeUndoLog(String argsonScriptLine) throws OiltScriptErrorException, OiltBackEndException
	{
		// The argument is not trimmed here; a bare UNDOLOG passes an empty text, and parseScriptLine
		// returns an empty vector for it.
		Vector params = parseScriptLine(argsonScriptLine);
		int num = params.size();

		// 1) undolog                           - uses the default libloc
		// 2) undolog libloc                    - uses the given libloc

		if(num <= 1)
		{
			// A given location replaces the default library location for this undo only; a bare
			// UNDOLOG uses the location given to the constructor.
			String libloc="";

			// UNDOLOG uses the libloc specified with the undolog
			// command rather than the default library loc
			if(num == 1)
			{
				// 2) Undolog libloc
				libloc = ((String)params.elementAt(0));
			}
			else
			{
				// 1)
				libloc = m_libloc;
			}
			// The library location must be set on the backend before undoLog runs.
			try
			{
				m_backEnd.setCurLibsLoc(stripQuotes(libloc));
				System.out.println("setting libloc to :" + libloc);
				m_backEnd.undoLog();
			}
			catch(Exception e)
			{
				OiiolTextLogger.appendException(e);
				e.printStackTrace();
				throw new OiltBackEndException(e.getMessage());
			}
			finally
			{
				// Runs whether or not the undo worked. It clears the current log file and restarts
				// the manipulator on it, so later actions start a new undo log. Failures here are
				// only printed, and never hide the exception from the try block.
				try {
					//Reinitialize the log file
					m_backEnd.clearLog();
					m_backEnd.initLogManipulator(m_backEnd.getLogFile());
					OiiolTextLogger.appendText(System.getProperty("line.separator") +"The undo log : "+ m_backEnd.getLogFile()+" is reinitialized" +System.getProperty("line.separator"));

				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

			}

		}
		else
		{
			throw new OiltScriptErrorException("UNDOLOG : Redundant entries on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
		}

	}
	/**
	 * CLEARLOG takes exactly one path. It makes that path the backend's current log file before
	 * clearing it, so a later UNDOLOG clears and restarts that file.
	 */
	private void executeClearLog(String argsonScriptLine) throws OiltScriptErrorException, OiltBackEndException
	{


		Vector params = parseScriptLine(argsonScriptLine.trim());


		int num = params.size();

		if(num == 0)
		{
			throw new OiltScriptErrorException("CLEARLOG : Missing entries on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
		}
		else if(num == 1)
		{
			String logFile = ((String)params.elementAt(0));
			logFile = stripQuotes(logFile);
			try {
				// setLogFile must come first because clearLog has no argument and works on
				// whatever log file the backend currently holds.
				m_backEnd.setLogFile(logFile);
				m_backEnd.clearLog();
			}
			catch(Exception e)
			{
				OiiolTextLogger.appendException(e);
				e.printStackTrace();
				throw new OiltBackEndException(e.getMessage());
			}
		}

		else
		{
			throw new OiltScriptErrorException("CLEARLOG : Redundant entries on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
		}

	}


	/**
	 * SKIPMODE takes exactly one value, on or off, in any case and with or without quotes, and
	 * sets the flag the main loop reads when a cancel arrives.
	 */
	private void executeSkipMode(String argsonScriptLine) throws OiltScriptErrorException, OiltBackEndException
	{

		Vector params = parseScriptLine(argsonScriptLine.trim());


		int num = params.size();

		if(num == 0)
		{
			throw new OiltScriptErrorException("SKIPMODE : Missing entries on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
		}
		else if(num == 1)
		{
			String modeStr = ((String)params.elementAt(0));
			modeStr = stripQuotes(modeStr);
			// The value is trimmed again after its quotes are removed, so " on " in quotes is also
			// accepted.
			if(modeStr.trim().equalsIgnoreCase("on"))
			{
				m_bSkipMode =  true;
			}
			else if (modeStr.trim().equalsIgnoreCase("off"))
			{
				m_bSkipMode = false;
			}
			else
			{
				throw new OiltScriptErrorException("SKIPMODE : Invalid entry on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
			}
		}
		else
		{
			throw new OiltScriptErrorException("SKIPMODE : Redundant entries on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
		}


	}
	
	/**
	 * EXEC runs one native command line through OiixSpawner. Because tokens split on spaces, a
	 * command with arguments must be quoted: EXEC "ls -l" gives the command ls -l.
	 */
	private void executeExec(String argsonScriptLine) throws OiltScriptErrorException, OiltBackEndException
	{
	
		Vector params = parseScriptLine(argsonScriptLine.trim());

		int num = params.size();

		if(num == 0)
		{
			throw new OiltScriptErrorException("EXEC : Missing entries on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
		}
		else if(num == 1)
		{

			String command = ((String)params.elementAt(0));
			command = stripQuotes(command);
			try {
				// A spawn failure is logged and printed, then reported as a script error that
				// gives the line number.
				OiixSpawner spawner = new OiixSpawner();
				spawner.execute(command);
				
			}
			catch(OiixSpawnException oose)
			{
				OiiolTextLogger.appendException(oose);
				oose.printStackTrace();
				throw new OiltScriptErrorException("EXEC : Could not execute the specified native program at script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName );
			}
		}

		else
		{
			throw new OiltScriptErrorException("EXEC : Redundant entries on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
		}


	}

	/**
	 * QUERY follows the same lookup as ACTION, but also gets the query's return type from
	 * OiltInputAccess so that an optional default binding can be turned into a value of that type.
	 */
	private void executeQuery(String argsonScriptLine) throws OiltScriptErrorException, OiltBackEndException, OiifbCancelException
	{
		// Takes some inputs and an optional default value
		// parsed as the query's return type.


		OiltLibraryMapper map = new OiltLibraryMapper();
		// From two to five tokens are accepted; unlike ACTION, empty name and section bindings are
		// not rejected here and reach OiltInputAccess as they are.
		Vector params = parseScriptLine(argsonScriptLine.trim());
		int numParams = params.size();


		if(numParams < 2)
		{
			// We need to have at least two parameters(name and section); Rest will take default values
			throw new OiltScriptErrorException("QUERY : Missing entries on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
		}
		else if (numParams > 5)
		{
			// We can have at most five parameters(name,libloc, inputs, section, default)
			throw new OiltScriptErrorException("QUERY : Redundant entries on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
		}

		else if (numParams >= 2 && numParams <= 5)
		{
				// libloc falls back to the library mapper and inputs falls back to the default
				// inputs location, but neither result is checked for being empty.
				String name = getBinding(params,"name");
				String section = getBinding(params,"section");
				String libloc = getBinding(params,"libloc");
				if (libloc.equals(""))
				{
					libloc = map.methodtolib(name,m_libloc);
				}


				String inputs = getBinding(params,"inputs");
				if (inputs.equals(""))
				{
					inputs = m_iniloc;
				}

				Vector inputVector = null;
				Class retType;

				try {
					// A single OiltInputAccess gives both the input vector and the return type; a
					// failure in either one leaves retType unassigned and ends the command with a
					// script error.
					OiltInputAccess ioa = new OiltInputAccess(stripQuotes(libloc), stripQuotes(name),  stripQuotes(inputs), stripQuotes(section));
					inputVector = ioa.getInputsFromJar();
					retType = ioa.getReturnType();
				}
				catch(IOException iox)
				{
					throw new OiltScriptErrorException("QUERY : Error in opening the library jar specified");
				}
				catch(OiltInputFileException oox)
				{
					throw new OiltScriptErrorException("QUERY : Error in reading the inputs from file " + inputVector);
				}



				// Without a default binding, defObj stays null when it is passed to performQuery.
				String defStr = getBinding(params,"default");


				Object defObj = null;

				if (defStr.equals(""))
				{
					// No binding
				}
				else
				{
					try
					{
							// The default text, without its quotes, is parsed as the return type,
							// so a default that cannot be parsed as that type fails the whole line
							// with a script error.
							defObj = OiltInputAccess.parseAsType(stripQuotes(defStr),retType);
					}
					catch(OiltInputFileException oox)
					{

						throw new OiltScriptErrorException("QUERY : Invalid binding for input name \"default\" on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
					}
				}

			// Call backend
				try
				{
				  // Cancel exceptions are re-thrown unchanged for the main loop's skip handling;
				  // other failures are logged and wrapped, with "QUERY : " before the message.
				  m_backEnd.performQuery(stripQuotes(libloc), stripQuotes(name), inputVector, defObj);
				}
				catch(OiifbCancelException oce)
				{
					throw oce;
				}
				catch(Exception e)
				{
						OiiolTextLogger.appendException(e);
						e.printStackTrace();
						throw new OiltBackEndException("QUERY : "+e.getMessage());
				}
		}

	}


	/**
	 * FUNCTION needs exactly four tokens. It reads the function's inputs through OiltInputAccess
	 * in function mode and asks the backend to perform the function by name.
	 */
	private void executeFunction(String argsonScriptLine) throws OiltScriptErrorException, OiltBackEndException, OiifbCancelException
	{
		// Takes the function name, category, inputs and section.


		Vector params = parseScriptLine(argsonScriptLine.trim());
		int numParams = params.size();

		Vector inputVector = null;

		// The two checks here allow only exactly four tokens, so the range test below is always
		// true once they have passed.
		if(numParams < 4)
		{
			// We need exactly four parameters(name, category, inputs, section)
			throw new OiltScriptErrorException("FUNCTION : Missing entries on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
		}
		else if (numParams > 4)
		{
			// We need exactly four parameters(name, category, inputs, section)
			throw new OiltScriptErrorException("FUNCTION : Redundant entries on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
		}

		else if (numParams >= 2 && numParams <= 5)
		{
				// None of the four bindings is checked for being empty; each value is printed and
				// then passed on with its quotes removed.
				String name = getBinding(params,"name");
				String category = getBinding(params,"category");
				String inputFile = getBinding(params,"inputs");
				String sectionName = getBinding(params,"section");
				System.out.println("function name is " + name);
				System.out.println("category name is " + category);
				System.out.println("inputFile name is " + inputFile);
				System.out.println("sectionName name is " + sectionName);

				Class retType;

				try {

					// The trailing true argument selects the function-reading form of
					// OiltInputAccess, whose argument order is name, category, input file and
					// section.
					OiltInputAccess ioa = new OiltInputAccess(stripQuotes(name), stripQuotes(category),  stripQuotes(inputFile), stripQuotes(sectionName),true);
					inputVector = ioa.getInputsForFunction();

					// return type for validation of input
					retType = ioa.getReturnType();
				}
				catch(IOException iox)
				{
					throw new OiltScriptErrorException("FUNCTION : Error in reading the inputs ");
				}
				catch(OiltInputFileException oox)
				{
					throw new OiltScriptErrorException("FUNCTION : Error in reading the inputs from file " + inputVector);
				}



				System.out.println("INPUT VECTOR IS " +  inputVector);
				System.out.println("return type is  IS " + retType);
				try
				{
					// Only the function name and input vector are sent; the return type read above
					// is printed but is not passed on.
					m_backEnd.performFunction(stripQuotes(name), inputVector);
				}

				catch(Exception e)
				{
						OiiolTextLogger.appendException(e);
						e.printStackTrace();
						throw new OiltBackEndException("FUNCTION : "+e.getMessage());
				}
		}

	}


	/**
	 * IMPORT runs another script to its end with a new interpreter, before the next line of this
	 * script runs.
	 */
	private void executeImport(String argsonScriptLine) throws OiltScriptErrorException, OiltBackEndException
	{
		Vector params = parseScriptLine(argsonScriptLine.trim());
		int num = params.size();

		if(num == 0)
		{
			throw new OiltScriptErrorException("IMPORT : Missing entries on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);
		}
		else if(num == 1)
		{
			String scriptFile = ((String)params.elementAt(0));
			scriptFile = stripQuotes(scriptFile);
			// The nested interpreter gets the same default locations and uses the shared static
			// backend, but it has its own reader and its own skip and resume flags.
			OiltInterpreter nestInt = new OiltInterpreter(scriptFile, m_iniloc, m_libloc);

			try {
				// The nested run handles its own per-line errors, so the failures that come
				// through here are mainly errors in opening or reading its file, and each one
				// becomes a script error for the IMPORT line.
				nestInt.interpret();
			}
			catch(Exception e)
			{
					throw new OiltScriptErrorException("IMPORT : Unable to execute nested script : " + scriptFile +"at script line " +
						 m_rdr.getLineNumber() + " in file " +  m_scriptName);
			}

		}
		else
		{
			throw new OiltScriptErrorException("IMPORT : Redundant entries on script line number " + m_rdr.getLineNumber() + " in file " +  m_scriptName);

		}
	}


	/**
	 * Removes exactly one leading and one trailing double quote, and only when both are present;
	 * "abc" in quotes becomes abc, while a string with a quote at one end only is returned
	 * unchanged.
	 */
	private String stripQuotes(String arg)
	{
		String retVal = arg;
		if(arg.startsWith("\"") && arg.endsWith("\""))
		{
			retVal = arg.substring(1,arg.length()-1);
		}
		return retVal;
	}



	/**
	 * Takes either just the script path or the script path, inputs location and library location;
	 * any other number of arguments prints usage and exits with status 1.
	 */
	public static void main(String[] args)
	{

		// Two arguments are rejected as well, because the inputs and library locations must be
		// given together.
		if(args.length != 1 && args.length != 3)
		{
			System.err.println("Usage : java OiltInterpreter <scriptName> [iniloc] [libloc] ");
			System.exit(1);
		}

		OiltInterpreter oi = null;
		if (args.length == 1)
		{
			oi = new OiltInterpreter(args[0]);
		}
		else
		{
			oi = new OiltInterpreter(args[0],args[1],args[2]);
		}

		try {
			oi.interpret();
		}

		catch(Exception e)
		{
			e.printStackTrace();
		}

		// dispose runs after interpret whether the script finished or threw, and the process exits
		// with status 0 in both cases.
		oi.dispose();

		System.exit(0);

	}

}
