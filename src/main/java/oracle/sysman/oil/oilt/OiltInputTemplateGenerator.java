/*
 * Writes blank input templates in the section format that OiltInputAccess reads. Each template is
 * a bracketed header named after the action or function, then for each argument a # line with its
 * description and a name = line to fill in, then an empty line. main reads a properties file of
 * targets and calls one of two addInpTmpl overloads for each entry. Every line is written through
 * appendStr.
 */
package oracle.sysman.oil.oilt;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;

import oracle.sysman.oii.oiid.OiidFunctionsList;
import oracle.sysman.oii.oiil.OiilActionArg;
import oracle.sysman.oii.oiil.OiilActionInfo;
import oracle.sysman.oii.oiil.OiilActionTable;
import oracle.sysman.oii.oiil.OiilLibElemTable;

public class OiltInputTemplateGenerator
{

	private OiidFunctionsList m_fns;
	OiltInputTemplateGenerator()
	{
		// The shared functions list is fetched up front, but only the function overload uses it.
		m_fns = OiidFunctionsList.getFunctionsList();
	}
	private void addInpTmpl(String jar , String action , String inputFile) throws Exception
	{
		OiltLibLoader ldr       = new OiltLibLoader(jar);
		OiilLibElemTable tempTable  = ldr.getLibraryMap();
		int libType                        = tempTable.getLibType();
		// 0 is an action library, 1 a query library
		if ((libType == 0) ||
			(libType == 1))
		{
			// Other library types write nothing; for an action or query library the named element
			// is cast straight to OiilActionInfo.
			OiilActionInfo acInfo = (OiilActionInfo)tempTable.getTableElement(action);
			appendStr(inputFile , "[" + action + "]");
			Enumeration allArgs = acInfo.getAllArguments();
			OiilActionArg tempArg = null;
			while (allArgs.hasMoreElements())
			{
				tempArg = (OiilActionArg)allArgs.nextElement();
				// Optional arguments are marked in the comment line, giving #Optional : desc,
				// while required ones get # desc.
				appendStr(inputFile , "#" + (tempArg.isOptional() ? "Optional : " : " ") +  tempArg.getDescription());
				appendStr(inputFile , tempArg.getInternalName() + " = "  );
			}
			appendStr(inputFile , "");
		} // querylib or actionlib
	}
	
	
	
	/**
		This methods adds the input template for a given function of a category
	*/
	private void addInpTmpl(String func , String category , String inputFile,boolean dummy) throws Exception
	{
			System.out.println("name is " + func);
			System.out.println("category is " + category);
			// Prints every known category before the lookup, which shows whether the requested
			// category exists.
			Enumeration categories = m_fns.getCategories();
			while(categories.hasMoreElements())
			{
			  System.out.println("inside loop");
			  System.out.println("next : " + categories.nextElement());
			}
			OiilActionTable acTable  = m_fns.getFnsOfCategory(category);
			System.out.println("reached 1");
			// An unknown category gets no template, and the other entries still get theirs.
			if ( acTable == null) { System.out.println("table is null"); return; }
			OiilActionInfo acInfo = (OiilActionInfo)acTable.getTableElement(func);
			System.out.println("reached 2");
			appendStr(inputFile , "[" + func + "]");
			System.out.println("reached 3");
			Enumeration allArgs = acInfo.getAllArguments();
			OiilActionArg tempArg = null;
			while (allArgs.hasMoreElements())
			{
				tempArg = (OiilActionArg)allArgs.nextElement();
				System.out.println("reached 4");
				// Function arguments get no optional marker.
				appendStr(inputFile , "#" +  tempArg.getDescription());
				System.out.println("reached 1");
				appendStr(inputFile , tempArg.getInternalName() + " = "  );
			}
			appendStr(inputFile , "");
			
	}
	
	private void appendStr(String inputFile ,  String str) throws Exception
	{
		// The file is reopened in append mode for each line, so earlier content and earlier runs
		// stay and templates accumulate.
		FileOutputStream     fos1 = new FileOutputStream(inputFile , true);
		PrintWriter pw1 		  = new PrintWriter(fos1, true);
		pw1.println( str );
		pw1.close();
		fos1.close();
	}
	public static void main(String s[])
	{
		try
		{
			// With fewer than two arguments this throws and lands in the catch, which prints the
			// usage text.
			String targetFile = s[0];
			String outFile    = s[1];
			// Any third argument, whatever its value, selects function mode, where each key is a
			// function name and its value is the category.
			if (s.length > 2)
			{
				OiltInputTemplateGenerator gn    = new OiltInputTemplateGenerator();
				Properties prop = new Properties();
				FileInputStream descIn = new FileInputStream(targetFile);
				prop.load(descIn);
				descIn.close();
				String key;
				// Properties iterate in no fixed order, so sections may come out in a different
				// order than in the descriptor file.
				for(Enumeration keyEnum = prop.keys(); keyEnum.hasMoreElements();)
				{
					key = (String)keyEnum.nextElement();
					gn.addInpTmpl(key, (String)prop.get(key), outFile, true);
				}//end of for
			}
			else
			{
				OiltInputTemplateGenerator gn    = new OiltInputTemplateGenerator();
				Properties prop = new Properties();
				FileInputStream descIn = new FileInputStream(targetFile);
				prop.load(descIn);
				descIn.close();
				String key;
				for(Enumeration keyEnum = prop.keys(); keyEnum.hasMoreElements();)
				{
					key = (String)keyEnum.nextElement();
					// In library mode each key is an action name and its value is the jar holding
					// it.
					gn.addInpTmpl((String)prop.get(key),key,outFile);
				}//end of for
			}
		}//end of try
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println("Usage : java OiltInputTemplateGenerator <descFile> <outFile> [true]");
			System.out.println("descFile : file containing the action/function names and jars/categories");
			System.out.println("outFile  : file to generate the template");
			System.out.println("If you want to handle functions, add \"true\" as the last argument on commandline ");
		}//end of catch
	}
}
