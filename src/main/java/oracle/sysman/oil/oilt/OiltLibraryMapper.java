/*
 * Generates one INI template per interpreter library, listing each known action or query method
 * with its arguments. The constructor fills the static libs table in the same order as libname, so
 * an index picks both a library name and its method list. main builds each "<library>.ini" by
 * truncating it and then calling addInpTmpl for every method. addInpTmpl loads the library jar
 * chosen by libtojar and writes lines through appendStr.
 */
package oracle.sysman.oil.oilt;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;

import oracle.sysman.oii.oiil.OiilActionArg;
import oracle.sysman.oii.oiil.OiilActionInfo;
import oracle.sysman.oii.oiil.OiilLibElemTable;

/** 
 *
 * This class generates a lookup table for interpreter-called methods. For all action/query elements, it generates an ini file named after the action/query library: libraryname.ini.
 * 
 * 
 */

class OiltLibraryMapper
{
	/**
	 * Library names, index-aligned with libs. libtojar appends ".jar" to these names and main
	 * appends ".ini", so a rename changes both file names.
	 */
	static String libname[] = {
  		"dbActions", "fileActionLib", "generalActions", 
        "jarActionLib", "ntServicesActions", "unixActions",
        "w32RegActionLib", "WindowsFolders", "rgsActions", 
        "launchpadaction", "w32OcxLib", "WindowsGeneralQueries",
        "NtServiceQueries", "dbQueries", "fileQueries",
        "generalQueries", "areasQueries", "unixQueries",
        "w32RegQueryLib", "rgsQueries", "netQueries"}; 

	static String 	dbActions[] = {
		// dbActions.jar
		"startupDB", "shutdownDB", "executeSQLScript"};

	static String 	fileActions[] = {
             "copyGroup", "copyDllGroup", "appendFile", "appendStringToFile", "copyFile",
             "createDir", "createDirRecurse", "createFile", "instantiateFile", "moveFile", 
             "removeFile", "finalClusterSetup"}; 

	static String 	generalActions[] = {
             "setenv", "appendStringToEndMsgs", "changeDir"};

	static String 	jarActions[] = {
             "copyJarContents"}; 

	static String 	ntServicesActions[] = {
      		"ntCreateService", "ntDeleteService", "ntCreateServiceAdvanced",
      		"ntStartService", "ntStopService"}; 

	static String 	unixActions[] = {
    		"createLink", "changePermissions", "appendFileToRootSh", 
            "appendStringToRootSh", "make", "touchFile"};  

	static String	w32RegActions[] = {
            "RegCreateKey", "RegCopyKey", "RegSetValue"};

	static String	ntw32FoldersActions[] = {
		    "ntCreateItem", "ntCreateDesktopItem", "ntCreateStartupItem", "ntRemoveItem", "ntRemoveDesktopItem",
      		"ntRemoveStartupItem"}; 

	static String	rgsActions[] = {
            "addRgsEntry", "addRgsRefList"};

	static String	launchPadActions[] = {
            "VtpInstRegister", "VtpInstAddSection", "VtpInstRegisterFromFile"};

	static String  w32OcxRegActions[] = {
			 "RegisterOCX"};

  	//Queries verbs

	static String  windowsGeneralQueries[] = {
     		"getWindowsDirectory", "getWindowsSystemDirectory"}; 

	static String  ntServicesQueries[] ={
  			"ntGetAllServices", "ntGetAllOracleServices", "ntQueryService", "ntGetServiceExeName",
  			"ntGetServiceType", "ntGetServiceStartType", "ntGetServiceErrorControl"}; 

	static String  dbQueries[] ={
      		"isDatabaseUp"};

	static String  fileQueries[] = {
           "exists", "getDLLVersion", "isFileInUse"};

	static String  generalQueries[] ={
      		"getOS", "getOSName", "getOSVer", "getInstallType",
      		"isCurrentPlatformInGroup", "getenv", "getCurDir", 
             "getVolumeList", "getFreeSpace", "getSystemDate", 
            "getSystemTime"};  
     
    static String  areasQueries[] = {
            "productInstalled", "anyVersionOfProductInstalled", "getProductHome", "getGroupLocation", "getInventoryLocation", 
            "getProductVersion", "getAllProductVersions"};

	//UNIX Specific
	static String  unixQueries[] = {
     		"getGroups", "getCurrentGroupOfUser", "getUid"};
     		       	
	//Win32 Specific

	static String  w32RegQueries[] = {
            "RegKeyExists", "RegGetValue", "RegEnumKeys", "RegEnumValues", "RegValueExists",
			"RegGetValueDataType", "RegGetStringValue", "RegGetStringArrValue", "RegGetNumValue"};

	static String  rgsQueries[] = {
    		"isProductInstalled",  "getProductVersion", "getAllOracleHomes", "getAllOracleHomeNames", "getDefaultOracleHome", 
    		"getPathFromHomeName", "getHomeNameFromPath", "getKeyFromHomeName", "getServiceFromHomeName", "getFolderFromHomeName",
    		"OracleHomeExists","getAllProductVersions"}; 


	//All networking related queries

	static String  netQueries[]= {
          "getFullHostName", "getMachineName", "getDomainName", "getHostIPAddress",
          "getAllIPAddressesForHostName", "getIPAddressForHostName", "getHostNameForIPAddress"};
	
	/**
	 * Sized from libname (21 slots), but every slot stays null until the constructor runs. Any use
	 * of libs or methodtolib needs an instance created first.
	 */
	static String libs[][] = new String[libname.length][];

	/**
	 * Slot order must match libname. For example, libs[7] holds ntw32FoldersActions, which pairs
	 * it with "WindowsFolders".
	 */
	OiltLibraryMapper()
	{
	libs[0] = dbActions;
    libs[1] = fileActions;
    libs[2] = generalActions; 
    libs[3] = jarActions;
    libs[4] = ntServicesActions;
    libs[5] = unixActions;
    libs[6] = w32RegActions;
    libs[7] = ntw32FoldersActions; 
    libs[8] = rgsActions;
    libs[9] = launchPadActions;
    libs[10] = w32OcxRegActions;
    libs[11] = windowsGeneralQueries;
    libs[12] = ntServicesQueries;
    libs[13] = dbQueries;
    libs[14] = fileQueries;
    libs[15] = generalQueries;
    libs[16] = areasQueries;
    libs[17] = unixQueries;
    libs[18] = w32RegQueries;
    libs[19] = rgsQueries;
	libs[20] = netQueries;	
	}

   

   /**
    * Opens the jar for one method and writes its template section, so each method's jar is loaded
    * separately. Nothing is written unless the library type is 0 or 1.
    */
   private void addInpTmpl(String  jarfile, String function,String ininame) throws Exception
   {
     System.out.println(jarfile +" "+function +" "+ ininame);
     OiltLibLoader 	jldr = new OiltLibLoader(jarfile);
     OiilLibElemTable	eTable = jldr.getLibraryMap();
     int ltype = eTable.getLibType();
	

	 // library types 0 and 1 are the action and query libraries
	 if (ltype == 0 || ltype == 1)
     {
     	OiilActionInfo ai = (OiilActionInfo) eTable.getTableElement(function);	
      	// The section header is written even when the lookup fails. If ai is null the section
      	// stays empty and gets no trailing blank line.
      	appendStr(ininame, "[" + function +"]");
       if (ai == null)
            System.out.println("ai null at " + function);
       else
       {
 		   Enumeration allArgs = ai.getAllArguments();
       		// Each argument produces two lines: a "#" line with an optional marker and the
       		// description, then "internalName = " with an empty value. A null enumeration writes
       		// no argument lines.
       		while (allArgs != null && allArgs.hasMoreElements())
        	{
        		OiilActionArg argdata = (OiilActionArg) allArgs.nextElement();
                String	optspn = (argdata.isOptional() ? "Optional : " : " ");
                String desc = argdata.getDescription();
        		appendStr(ininame,"#" + optspn + desc);
                String intname = argdata.getInternalName(); 
   				appendStr(ininame, intname + " = " );
			}
        // A blank line ends each section that was found.
        appendStr(ininame, "" );
       }
	 }
   }
   /**
    * Opens the file in append mode on every call and closes it again, so each line is on disk once
    * the call returns. Lines appear in call order.
    */
   private void appendStr(String fname, String	instr) throws Exception
   {
   	FileOutputStream fos = new FileOutputStream(fname, true); 
   	PrintWriter	outstr = new PrintWriter(fos, true);
   	outstr.println(instr);
   	outstr.close();
   	fos.close();
   }

    /**
     * Builds the jar path from the library index. With i = 0 and jardir "/libs", it returns
     * "/libs/dbActions.jar".
     */
    public String libtojar(int i, String jardir)
	{
		return jardir + "/" + libname[i] + ".jar"; 
	}

	/**
	 * Linear search with the first match winning. "getProductVersion" appears in both areasQueries
	 * (index 16) and rgsQueries (index 19), so it maps to areasJar "areasQueries.jar". A null meth
	 * throws a NullPointerException at equals.
	 */
	public String methodtolib(String meth, String jardir)
	{
		for (int i = 0; i < libs.length; i++)
		{
			for ( int j = 0; j< libs[i].length; j++)
			{
				if (meth.equals(libs[i][j]))
				{
					return libtojar(i, jardir);
				}
			}
		}
		// An empty string means the method is in no list.
		return "";
	}
	public static void main(String args[]) 
	{
	try
	{
		// If no argument is given, this throws before any file is touched, and the catch prints
		// the usage line.
		String jardir = args[0];
		
		OiltLibraryMapper lm = new OiltLibraryMapper();
  	   for (int i = 0; i < libs.length; i++)
  	   {
  	   	String fname = libname[i] + ".ini";
  	   	// Opening without append truncates the INI, so a rerun does not repeat sections that
  	   	// addInpTmpl appends.
  	   	FileOutputStream fos = new FileOutputStream(fname, false); 
  	   	fos.close();
     	for ( int j = 0; j< libs[i].length; j++)
           lm.addInpTmpl(lm.libtojar(i, jardir), libs[i][j], fname);
       }
   }
   catch (Exception e)
   {
   	// Any failure, such as an unreadable jar, stops all remaining libraries. INI files already
   	// written stay as they are.
   	e.printStackTrace();
   	System.out.println("Usage: java OiltLibraryMapper <libsdir>");
   }
 
	}
}
