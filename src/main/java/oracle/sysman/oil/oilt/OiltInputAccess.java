/*
 * Reads test input values for one library action, query or installer function from a section of an
 * INI-style input file. The first constructor loads the library jar's element table; the second
 * takes a category from the shared functions list. getInputsFromJar and getInputsForFunction each
 * work only with the matching constructor, since each reads only the state that constructor sets.
 * Both first build an InputNameType entry per argument, then look each one up by internal name in
 * the section and convert the text with parseAsType into OiilActionInputElement values.
 */
package oracle.sysman.oil.oilt;

import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.oii.oiid.OiidFunctionsList;
import oracle.sysman.oii.oiil.OiilActionArg;
import oracle.sysman.oii.oiil.OiilActionInfo;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilActionTable;
import oracle.sysman.oii.oiil.OiilLibElemTable;
import oracle.sysman.oii.oiis.OiisLibraryLoader;
import oracle.sysman.oii.oiix.OiixIniFile;
import oracle.sysman.oii.oiix.OiixPlatform;

/**
   This class provides access to the input values for
   the actions for the library to be run in test mode
   @see OiltBackEnd
*/
public class OiltInputAccess
{

	String                      m_jarLoc      = null;
	String                      m_actionName  = null;
	/**
	 * Holds the argument list from the latest getInputs call; after that call its entries carry
	 * the parsed values.
	 */
	Vector m_nameTypeVect;
	boolean                     isAction      = true;
	OiilLibElemTable            m_leTbl;
	/**
	 * Stays null until the arguments are collected; for jar libraries it is set only when the
	 * library is a query library.
	 */
	Class                       m_retType     = null;
	String                      m_inputFile   = null;
	String                      m_sectionName = null;
	private OiidFunctionsList   m_fns;
	private String              m_category;

	public OiltInputAccess(String jarLoc, String actionName, String nameOfInputFile,
		String nameOfSectionInIniFile) throws IOException
	{
		m_jarLoc      = jarLoc;
		m_actionName  = actionName;
		m_inputFile   = nameOfInputFile;
		m_sectionName = nameOfSectionInIniFile;
		OiisLibraryLoader tempLoader = new OiisLibraryLoader(m_jarLoc);
		tempLoader.getLibraryID();
		// Only the library map is kept; the loader itself is not stored past the constructor.
		m_leTbl = tempLoader.getLibraryMap();
		// library type 0 is an action library, 1 a query library
		if (m_leTbl.getLibType() != 0)
		{
			if (m_leTbl.getLibType() == 1)
			{
				// Any library type other than 1, including unknown ones, leaves isAction true.
				isAction = false;
			}
		}
         }//end of constructor which takes arguments for action

	/*this is to be used when reading the inputs for the function*/
	public OiltInputAccess(String actionName, String category, String nameOfInputFile,
		String nameOfSectionInIniFile , boolean dummyParam) throws IOException
	{
		m_actionName  = actionName;
		m_category    = category;
		m_inputFile   = nameOfInputFile;
		m_sectionName = nameOfSectionInIniFile;
		// This constructor sets no jar table, so m_leTbl stays null and getInputsFromJar cannot be
		// used with this instance.
		m_fns = OiidFunctionsList.getFunctionsList();
	}


	public void setJarLoc(String Loc)
	{
		m_jarLoc = Loc;
	}

	public String getJarLoc()
	{
		return m_jarLoc;
	}

	public void setActionName(String action)
	{
		m_actionName = action;
	}

	public String getActionName()
	{
		return m_actionName;
	}

	public boolean isAnAction()
	{

		return isAction;
	}

	public Class getReturnType()
	{
		return m_retType;
	}

	/**
	 * This function  fetches all the input details for the test target function
	 * @return An unordered list of of @see OiilActionInputElement objects.
	 **/
	public Vector getInputsForFunction() throws OiltInputFileException
	{
		// The boolean only selects the function overloads; its value is ignored.
		m_nameTypeVect = getAllInputNameTypePairs(true);
		return getAllInputValues(m_nameTypeVect, true);
	}

	public Vector getInputsFromJar() throws OiltInputFileException
	{
		m_nameTypeVect = getAllInputNameTypePairs();
		return getAllInputValues(m_nameTypeVect);
	}

	/**
	   @see OiilActionInfo
	   @see OiilActionArg
	   the above set of classes are used to access the relevant details
	   @return An unordered list of InputNameType objects for the arguments
	   supported on the current platform, with no values set
	**/
	private Vector getAllInputNameTypePairs()
	{
		// If the element under this name is not an OiilActionInfo, or the action is not supported
		// on the current platform, the result is an empty list.
		Object element = m_leTbl.getTableElement(m_actionName);
		Vector retValue = new Vector();
		if(element instanceof OiilActionInfo) {
			OiilActionInfo action = (OiilActionInfo)element;
			int currentPlatform = OiixPlatform.getCurrentPlatform();
			if(action.isActionSupportedOnPlatform(currentPlatform)) {
				Enumeration allArgs = action.getAllArguments();
				OiilActionArg tempArg = null;
				while (allArgs.hasMoreElements())
				{
					tempArg = (OiilActionArg)allArgs.nextElement();
					tempArg.getPlatforms();
					// Arguments for other platforms are dropped; a kept argument is required
					// exactly when it is not optional.
					if(tempArg.isArgumentSupportedOnPlatform(currentPlatform)) {
						InputNameType p = new InputNameType(tempArg.getInternalName(), tempArg.getType(),(!tempArg.isOptional()),tempArg.isImplicit());
						retValue.addElement(p);
					}
				}
				if (!isAction)
				{
					m_retType = action.getReturnType();
				}
			}// end of if
		}// end of if instanceof
		return retValue;
	}//end of getAllInputNameType functions() which takes no args

	/** I am keeping this one and the above one with args for different library
	    types */
	private Vector getAllInputNameTypePairs(boolean dummy) throws OiltInputFileException
	{
		OiilActionInfo action    = null;
		OiilActionTable actTab   = m_fns.getFnsOfCategory(m_category);
		action = (OiilActionInfo)actTab.getTableElement(m_actionName);
		if (action == null)
			throw new OiltInputFileException("The function " + m_actionName + " is not in the category " + m_category);

		Vector retValue = new Vector();
		Enumeration allArgs = action.getAllArguments();
		OiilActionArg tempArg = null;
		while (allArgs.hasMoreElements())
		{
			tempArg = (OiilActionArg)allArgs.nextElement();
               // Every function argument gets the constructor defaults, so all count as required
               // and none as implicit.
               InputNameType p = new InputNameType(tempArg.getInternalName(), tempArg.getType());
               retValue.addElement(p);
		}
		m_retType = action.getReturnType();//for queries
		return retValue;
	}

	/**
	   reading the inputs from the inputs file
	   @param Vector of InputNameType corresponding to action
	   @return An unordered list of of OiilActionInputElements with Actual values set
	   @see OiilActionInputElement
	**/
	private Vector getAllInputValues(Vector nameVal) throws OiltInputFileException
	{
		Vector retValue = new Vector();
		String str = "";
		try
		{
			OiixIniFile ini = new OiixIniFile(m_inputFile);

			for(int n = 0; n < nameVal.size(); n++)
			{
				InputNameType inp = (InputNameType)nameVal.elementAt(n);
				if (!(inp.isImplicit()))//check @ run time for explicit flag for each input
				{
					str = ini.getProfileString(m_sectionName, inp.getInputName(), "");

					// A missing or empty key fails only for a required input. An optional input is
					// left out of the result, so the list can be shorter than nameVal: three
					// arguments with one blank optional give two elements.
					if ((str == null) || (str.equals("")))
					{
						if (inp.isReqd())
						{
							throw new OiltInputFileException("Required input missing!");
						}
					}
					else
					{
						// A parse error thrown by parseAsType stops the whole read, and no partial
						// list is returned.
						inp.setInputVal(parseAsType(str, inp.getInputType()));
						retValue.addElement(new OiilActionInputElement(inp.getInputName(), inp.getInputVal()));
					}
				}//end of if implicit
			}//end of forloop
		}//try
		catch(IOException e)
		{
			e.printStackTrace();
			// I/O failures come back as an OiltInputFileException with a fixed message.
			throw new OiltInputFileException("IO exception in reading input file");
		}
		catch (OiltInputFileException eb)
		{
			eb.printStackTrace();
			throw eb;
		}
		return retValue;
	}//end method

	/**
	 * Works like the jar reader, except that no input is skipped as implicit.
	 */
	private Vector getAllInputValues(Vector nameVal, boolean dummy) throws OiltInputFileException
	{
		Vector retValue = new Vector();
		String str = "";
		try
		{
			OiixIniFile ini = new OiixIniFile(m_inputFile);

			for(int n = 0; n < nameVal.size(); n++)
			{
				InputNameType inp = (InputNameType)nameVal.elementAt(n);
				str = ini.getProfileString(m_sectionName, inp.getInputName(), "");
				if ((str == null) || (str.equals("")))
				{
					if (inp.isReqd())
					{
						throw new OiltInputFileException("Required input missing!");
					}
				}
				else
				{
					inp.setInputVal(parseAsType(str, inp.getInputType()));
					retValue.addElement(new OiilActionInputElement(inp.getInputName(), inp.getInputVal()));
				}
			}//end of forloop
		}//try
		catch(IOException e)
		{
			e.printStackTrace();
			throw new OiltInputFileException("IO exception in reading input file");
		}
		catch (OiltInputFileException eb)
		{
			eb.printStackTrace();
			throw eb;
		}
		return retValue;
	}//end method


/*****************************************************************************************/
/*						DECODING INPUT VALUES FROM THE INPUTS FILE						*/
/*****************************************************************************************/
	static Class stringClass;
	/**
	 * These Class objects for the supported types are looked up on first use in parseAsType and
	 * reused after that.
	 */
	static Class integerClass;
	static Class stringArrayClass;
	static Class booleanClass;
	/**
	 * Converts raw input text to an object of argType, supporting String, Integer, String[] and
	 * Boolean. Any other type gives null, and so does a String[] value not wrapped in braces.
	 */
	public static Object parseAsType(String str,
									 Class argType) throws OiltInputFileException
	{
		Object retObj = null;
		String trimmedStr = null;
		if (argType.equals(stringClass != null ? stringClass : (stringClass = loadClassByName("java.lang.String"))))//STRING
		{
			trimmedStr = str.trim();
			// Removes one pair of surrounding double quotes and then trims again, so the quoted
			// text " ab " padded with spaces becomes ab.
			if (trimmedStr.startsWith("\"") && trimmedStr.endsWith("\""))
			{
				trimmedStr = trimmedStr.substring( 1, trimmedStr.length() - 1 );
			}
			retObj = trimmedStr.trim();
			return retObj;
		}// conversion for string
		else
		{
			if (argType.equals(integerClass != null ? integerClass : (integerClass = loadClassByName("java.lang.Integer"))))//INTEGER
			{
				int myInt = 0;
				try {
					// Surrounding whitespace is ignored, so " 42 " gives 42; anything parseInt
					// rejects is reported as an OiltInputFileException.
					myInt = Integer.parseInt(str.trim());
				}catch(NumberFormatException nfe) {
					throw new OiltInputFileException("Integer value expected ! Cannot parse input correctly");
				}
				retObj = new Integer(myInt);
				return retObj;

			}// conversion for integer types
			else
			{
				if (argType.equals(stringArrayClass != null ? stringArrayClass : (stringArrayClass = loadClassByName("[Ljava.lang.String;"))))//STRING[]
				{
					trimmedStr = str.trim();
					if (trimmedStr.startsWith("{") && trimmedStr.endsWith("}"))
					{
						trimmedStr = trimmedStr.substring(1, trimmedStr.length() - 1);
						// Splits on every comma, and each element must be quoted after trimming.
						// For example, {"a", "b"} gives a two-element array holding a and b, and
						// {} gives an empty array.
						StringTokenizer toplevel = new StringTokenizer(trimmedStr, ",");
						int size = toplevel.countTokens();
						String[] list = new String[size];
						int counter = 0;
						String strTok = null;
						while (toplevel.hasMoreTokens())
						{
							strTok = toplevel.nextToken().trim();
							if (strTok.startsWith("\"") && strTok.endsWith("\""))
								list[counter++] = strTok.substring(1, strTok.length() - 1);
							else
							{
								throw new OiltInputFileException("Input not in right format, cannot parse it correctly!");
							}
						}
						retObj = list;
						return retObj;
					}
				}// conversion for string[] types

				else if (argType.equals(booleanClass != null ? booleanClass : (booleanClass = loadClassByName("java.lang.Boolean"))))
				{
					// Only the exact lowercase words true and false are accepted after trimming;
					// True or 1 throws.
					if (((str.trim()).equals("true"))) {
						retObj = new Boolean(true);
						return retObj;
					} else if ((str.trim().equals("false"))) {
						retObj = new Boolean(false);
						return retObj;
					} else {
						throw new OiltInputFileException("Boolean value expected ! Cannot parse input correctly");
					}
				}

			}//end of else
		}//end of else

		return retObj;
	}//end of static functin

	/**
	 * A manual check that reads one query's inputs from a fixed jar and input file and prints each
	 * element.
	 */
	public static void main(String s[]) {
		try {
			OiltInputAccess ia = new OiltInputAccess("R:\\libs\\areasQueries.jar","getGroupLocation","R:\\QA\\TestTools\\libtest\\inps.lst","getGroupLocation");
			OiilActionInputElement p;
			System.out.println("TESTING getInputsFromJar() ");
			Vector v = ia.getInputsFromJar();
			for(int i = 0; i < v.size(); i++) {
				p = (OiilActionInputElement)v.elementAt(i);
				System.out.println("element at "+ i +" : "+ p);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	static Class loadClassByName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			// Rethrows the failure as NoClassDefFoundError, which is unchecked, so callers declare
			// nothing for it.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
} // end of class def
