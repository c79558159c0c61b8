/*
 * Lets a test tool run installer action libraries, query libraries and helper functions without a
 * full install, and record or undo what the actions did. The constructor builds an install session
 * and a placeholder component installation. Callers then set the staging area, Oracle home,
 * session variables and a selected component before invoking anything. Every performAction
 * overload ends in performActionJoin, which splits file-group copy actions into per-group
 * copyGroupFromJar or copyExpandedGroup calls before reaching performActionJoinImpl, where the
 * action is loaded, run in a handler-driven retry loop and logged; queries follow the same shape
 * in performQueryJoin. Successful actions go to the log manipulator set by initLogManipulator, and
 * undoLog replays entries from the file named by setLogFile through their deinstall path.
 */
package oracle.sysman.oil.oilt;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.oii.oiic.OiicInstaller;
import oracle.sysman.oii.oiic.OiicSessionContext;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiif.oiifw.OiifwActionsPhaseWCDE;
import oracle.sysman.oii.oiii.OiiiCompIdOhPair;
import oracle.sysman.oii.oiii.OiiiCompInstallID;
import oracle.sysman.oii.oiii.OiiiCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiSourceAccess;
import oracle.sysman.oii.oiii.OiiiStageArchiveInfo;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiil.OiilAction;
import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilExceptionContinue;
import oracle.sysman.oii.oiil.OiilExceptionDlg;
import oracle.sysman.oii.oiil.OiilExceptionFailure;
import oracle.sysman.oii.oiil.OiilExceptionHandler;
import oracle.sysman.oii.oiil.OiilQuery;
import oracle.sysman.oii.oiil.OiilQueryException;
import oracle.sysman.oii.oiio.oiiod.OiiodDepEngine;
import oracle.sysman.oii.oiio.oiiod.OiiodDepException;
import oracle.sysman.oii.oiio.oiiol.OiiolActionLogEntry;
import oracle.sysman.oii.oiio.oiiol.OiiolLogManipulator;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiio.oiiol.OiiolXMLInstallLog;
import oracle.sysman.oii.oiis.OiisActionLibLoader;
import oracle.sysman.oii.oiis.OiisCompActions;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisCompInstallation;
import oracle.sysman.oii.oiis.OiisCompLoadingException;
import oracle.sysman.oii.oiis.OiisCompProperties;
import oracle.sysman.oii.oiis.OiisDataTypes;
import oracle.sysman.oii.oiis.OiisFileGroup;
import oracle.sysman.oii.oiis.OiisFileSizeInfo;
import oracle.sysman.oii.oiis.OiisLangFileGroup;
import oracle.sysman.oii.oiis.OiisLangIndexMapping;
import oracle.sysman.oii.oiis.OiisLibraryLoader;
import oracle.sysman.oii.oiis.OiisPlatIndexMapping;
import oracle.sysman.oii.oiis.OiisProdHomeVar;
import oracle.sysman.oii.oiis.OiisQueryLibLoader;
import oracle.sysman.oii.oiis.OiisQueryLoadingException;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiit.OiitTargetLockNotAvailableException;
import oracle.sysman.oii.oiix.OiixDebug;
import oracle.sysman.oii.oiix.OiixFunctionOps;
import oracle.sysman.oii.oiix.OiixPathOps;
import oracle.sysman.oii.oiix.OiixPlatform;
import oracle.sysman.oii.oiix.OiixResourceBundle;
import oracle.sysman.oii.oiix.OiixVectorOps;

/**
 * This class implements the "backend" for the LibTest tool.  
 *
 */
public class OiltBackEnd
{

  /**
   * Installer singleton taken in the constructor and handed to the session; nothing else in the
   * class reads it.
   */
  private OiicInstaller                  m_installer;

  /**
   * Session built once in the constructor and never replaced; it supplies the session context
   * variables, the dependency engine, the action and query library loaders and the source access
   * that every other method uses.
   */
  private OiltLibTestInstallSession      m_instSession;

  /**
   * Component that actions and queries run against, passed to them as the implicit
   * "compInstallation" input; it starts as the constructor's placeholder and is replaced by
   * selectComponent or setCompInstallation.
   */
  private OiisCompInstallation           m_compInstall;

  private OiiiInstallAreaControl         m_insAreaControl;

  /**
   * Path of the serialized log that clearLog deletes and undoLog reads; it is set only by
   * setLogFile, so those two depend on that call having been made.
   */
  private String                         m_curLogFile  = "";
  /**
   * Directory used by undoLog to map method names to library jars and scanned by
   * loadAllActionLibs; it is set only through setCurLibsLoc.
   */
  private String                         m_curLibsLoc = "";
  /**
   * Staging location recorded by setStagingArea; setCompsToInstall and selectComponent open a
   * fresh source access on it each time they run.
   */
  private String                         m_curStgInvLoc = ""; 
  /**
   * Handler tried after all caller-supplied handlers when an action or query fails; the
   * constructor and setDefaultExceptionHandler keep it non-null, and the handler loops call
   * getHandlerIntlName on it without a null check.
   */
  private OiilExceptionHandler           m_dfltExcpHndlr;
  /**
   * Supplies the retry limit and, for dialog-type handlers, the decision to run a failed action or
   * query again.
   */
  private OiltRetryHandler               m_retryHandler;
  private static final boolean           s_debug = true;
  private static final int s_debugCategory    = 2097152;

    /**
     * Destination of action log entries; it stays null until initLogManipulator runs, and
     * addLogEntry drops entries while it is null, so actions run before that call are not
     * recorded.
     */
    OiiolLogManipulator                    m_logManipulator;

  /**
   * Builds and initializes the session, then a placeholder component so that actions can run
   * before any component is selected.
   */
  public OiltBackEnd() throws OiifbEndIterateException
  {
    m_installer = OiicInstaller.getOiicInstallerInstance();
    m_instSession = new OiltLibTestInstallSession(m_installer, true);
    // initSession runs before the actions-phase object is attached and before the session context
    // is read below.
    m_instSession.initSession();
    
    m_instSession.setActionsPhaseWCDE(new OiifwActionsPhaseWCDE(m_instSession));
    
    // Create the default exception handler
    String handlerName = "";
    // The default handler is a continue handler with an empty name; it is only reached after any
    // caller handlers, and it makes failures skip logging rather than cancel.
    m_dfltExcpHndlr = new OiilExceptionContinue(handlerName);
    
    // Retry decisions go to a DlgRetryHandler until setRetryHandler installs another one.
    m_retryHandler = new DlgRetryHandler();
    
    // Create a component installation object for this purpose
    String productName = "LibRegressionTool";
    String prodVers = "2.3";
    OiiiVersion prodVersObj = new OiiiVersion(prodVers);
    Vector platVect = getAllPlatfomsVector();
    // The placeholder identity uses a fixed product name and version and lists every platform the
    // installer knows, so the placeholder is not tied to the current platform.
    OiiiCompInstallID compInstallID = new OiiiCompInstallID(productName, prodVersObj, platVect);
    OiisCompProperties compProps = new OiisCompProperties(compInstallID);
    // Until selectComponent or setCompInstallation runs, this bare installation is what actions
    // receive as "compInstallation".
    m_compInstall = new OiisCompInstallation(m_instSession.getSessionContext());

    /**
     * Set the properties object in the component installation
     */
    m_compInstall.setProperties(compProps);
    /**
     * Set the file size info object
     */
    OiisPlatIndexMapping platIdxMap = new OiisPlatIndexMapping();
    OiisLangIndexMapping langIdxMap = new OiisLangIndexMapping();
    
    // Empty platform and language index mappings give the placeholder a file-size object, so the
    // component has one set before anything uses it.
    OiisFileSizeInfo fileSizeInfo = new OiisFileSizeInfo(platIdxMap, langIdxMap);
    m_compInstall.setFileSizeInfo(fileSizeInfo);   

    /**
     * Create the component context object and set it in the 
     * component object
     */
    OiisCompContext compContext = new OiisCompContext();
    m_compInstall.setContext(compContext);  

    try
    {
    	// Copies the session's inventory location into the INVENTORY_LOCATION variable; any
    	// failure is printed and logged, not thrown, so construction still completes.
    	m_instSession.getSessionContext().getVariable("INVENTORY_LOCATION").setValue(
            m_instSession.getInventoryLocation());
    } catch (Exception e)
    {
        e.printStackTrace();
		OiiolTextLogger.appendException(e);
    }
  }

  /* 
   * get all the platforms in all platforms vector for the tool.
   * @return Vector platVect
   */
  private Vector getAllPlatfomsVector()
  {
    
    // Boxes each platform code from OiixPlatform.getPlatforms into a Vector in the same order; an
    // empty platform array gives an empty Vector.
    Vector platVect = new Vector();

    int[] allPlatforms = OiixPlatform.getPlatforms();
    for (int i=0; i < allPlatforms.length; i++)
    {
      platVect.addElement(new Integer(allPlatforms[i]));
    }

    return platVect;
  }

  /**
   * A null argument installs a new continue handler with an empty name instead of storing null, so
   * the default handler is never null.
   */
  public void setDefaultExceptionHandler(OiilExceptionHandler dfltExHndlr)
  {
    if (dfltExHndlr != null)
   		m_dfltExcpHndlr = dfltExHndlr;
   	else
   	{
        // Create the default exception handler
        String handlerName = "";
    	m_dfltExcpHndlr = new OiilExceptionContinue(handlerName);
   	}
  }
  
  public OiilExceptionHandler getDefaultExceptionHandler()
  {
    return m_dfltExcpHndlr;
  }
  
  /**
   * A null argument restores a new DlgRetryHandler, so m_retryHandler is never null when the retry
   * loops call numRetries and retryOp.
   */
  public void setRetryHandler(OiltRetryHandler theHandler)
  {
    if (theHandler != null)
   		m_retryHandler = theHandler;
   	else
   	{
    	m_retryHandler = new DlgRetryHandler();
   	}
  }
  
  public void setStagingArea(String stgInvLoc) throws IOException,
          ClassNotFoundException,
          OiisCompLoadingException,
          OiitTargetLockNotAvailableException
  {
    // The location is stored before anything else, so selectComponent and setCompsToInstall use it
    // even if the session variable below cannot be set.
    m_curStgInvLoc = stgInvLoc;

	try
	{
    	// A failure to set FROM_LOCATION is logged and swallowed; only setupAccessObjects below
    	// can pass the declared exceptions to the caller.
    	m_instSession.getSessionContext().getVariable("FROM_LOCATION").setValue(m_curStgInvLoc);
	} catch (Exception e)
	{
        OiixDebug.debug("OiltBackEnd", "Error in setting up session context");
	    e.printStackTrace();
		OiiolTextLogger.appendException(e);
	}

    // Initialize the stage inventory
    m_instSession.setupAccessObjects();

  	OiiolTextLogger.appendText("" + System.getProperty("line.separator") +
                               "Set the staging area successfully" + System.getProperty("line.separator"));
  }
  
  /**
   * Sets the logger loc
   */
  public void setTextLoggerLocation(String textLogLoc)
  {
    // Points the shared OiiolTextLogger at a new file; it affects every later appendText call in
    // this class.
    OiiolTextLogger.setLogLoc(textLogLoc);
  }
  
  /**
   * Performs a dispose on the session in sequence
   */
  public void dispose()
  {
    // Guards against a null session, although the constructor always assigns one.
    if (m_instSession != null)
      m_instSession.dispose();
  }
  
  /**
   * Sets the values of variables in the session context
   */
  public void setInstVariable(String name, Object value)
  {
    OiixDebug.debug("OiltBackEnd", "Within setInstVariable");
    try
    {
		OiicSessionContext sessionContext = m_instSession.getSessionContext();
		// DEP_MODE is also copied into the current component's dependency info as its mode name,
		// and then set in the session context like any other variable.
		if (name.equals("DEP_MODE"))
		    m_compInstall.getDepInfo().setDepModeName((String) value);
		// An unknown variable name or a rejected value throws inside the try and is only printed
		// and logged.
		sessionContext.getVariable(name).setValue(value);
    } catch (Exception e)
    {
        OiixDebug.debug("OiltBackEnd", "Error in setting up session context for variable" + name);
	    e.printStackTrace();
		OiiolTextLogger.appendException(e);
    }	
  	OiiolTextLogger.appendText("" + System.getProperty("line.separator") +
                               "Set the variable " + name + " successfully" + System.getProperty("line.separator"));

  }

  /**
   * Sets the ORACLE_HOME in the session context
   */
  public void setOracleHome(String oraHome, String oraHomeName)
  {
    OiixDebug.debug("OiltBackEnd", "Within setOracleHome");
    try
    {
    	OiicSessionContext sessionContext = m_instSession.getSessionContext();
		// ORACLE_HOME is set before ORACLE_HOME_NAME; a null oraHomeName throws at the equals
		// check, after ORACLE_HOME is already set, and the rest of the block is skipped.
		sessionContext.getVariable("ORACLE_HOME").setValue(oraHome);  
		// An empty home name is replaced with default_home before it is stored.
		if(oraHomeName.equals(""))
			oraHomeName = "default_home";
    	sessionContext.getVariable("ORACLE_HOME_NAME").setValue(oraHomeName); 
    	OiixDebug.debug("OiltBackEnd", "Oraclehome name is "+oraHomeName);
 		OiixDebug.debug("OiltBackEnd", "Oraclehome loc is "+oraHome);
		
		OiiiInstallAreaControl iac = OiiiInstallAreaControl.getInstallAreaControl();
		// Finds the index of oraHome among the homes in the installed inventory and stores it on
		// the session, so later work refers to that home by position.
		int index = OiiiOracleHomeInfo.getOHIndex(iac.getInstallInventory().getHomes(), oraHome);
		OiixDebug.debug("OiltBackEnd", "ohIndex is " + index);
		m_instSession.setOHIndex(index);     
    } catch (Exception e)
    {
        OiixDebug.debug("OiltBackEnd", "Error in setting up session context");
	    e.printStackTrace();
		OiiolTextLogger.appendException(e);
    }	
  	OiiolTextLogger.appendText("" + System.getProperty("line.separator") +
                               "Set the oracle home successfully" + System.getProperty("line.separator"));
  }

  /* 
   * Sets a vector of comps marked for install in the 
   * dependency engine.
   * @param  v_Names Vector of component names.
   * @param v_versions Vector of component versions.
   * @param  v_ProdHomes Vector of component prod homes.
   */
   
  public void setCompsToInstall(Vector v_Names, Vector v_Versions, Vector v_ProdHomes)
  {
    // Opens a source access on the staging location, using the oracle.installer.scratchPath system
    // property as the home.
    String  oraHome = System.getProperty("oracle.installer.scratchPath");
    OiiiSourceAccess testSA = null;
    try
    {
      testSA = new OiiiSourceAccess(m_curStgInvLoc, oraHome);
    } catch(IOException ex)
    {
        OiiolTextLogger.appendException(ex);
		ex.printStackTrace();
    } catch(OiitTargetLockNotAvailableException ex)
    {
        OiiolTextLogger.appendException(ex);
		ex.printStackTrace();
    }
    // The failure to open the stage is logged above, and nothing can be looked up without it.
    if (testSA == null)
      return;

    // Enumerate all the comps in the inventory
    Vector levelOneCompsInStgInv = testSA.getStageInventory().getAllCompsVect(0);
    OiiiCompInvEntry aCompInvEntry = null;
    int size = levelOneCompsInStgInv.size();    


    String curProdName = "";
    String curProdVers = "";
    String curProdHome = "";

    // The three vectors are read by the same index up to the size of v_Names, so v_Versions and
    // v_ProdHomes must be at least that long.
    int numVectObjects = v_Names.size();
    Vector compsInstIDs = new Vector();
    int elemIndex =0;

    for (int i = 0; i < numVectObjects; i++ )
    {
        curProdName = (String)v_Names.elementAt(i);
        curProdVers = (String)v_Versions.elementAt(i);
        curProdHome = (String)v_ProdHomes.elementAt(i); 
        for (elemIndex = 0; elemIndex < size; elemIndex++ )
        {
            aCompInvEntry = (OiiiCompInvEntry) (levelOneCompsInStgInv.elementAt(elemIndex));
            OiiiCompInstallID prodInstallID = aCompInvEntry.getCompInstallID();
            // A null version matches on name alone; otherwise both name and version must be equal.
            if (curProdVers == null)
            {
              if (!prodInstallID.getName().equals(curProdName))
                continue;
            }
            else if (((!prodInstallID.getName().equals(curProdName)) || 
                     (!prodInstallID.getVersion().equals(new OiiiVersion(curProdVers)))))
                     continue;
            // The first matching entry is taken and the inner loop ends with the break below, so
            // duplicate names further down the inventory are ignored.
            compsInstIDs.addElement(prodInstallID);
            // A given home becomes the value of a new OiisProdHomeVar owned by the component's
            // context.
            if ( curProdHome != null )
            {
              OiisCompInstallation prodCompInst = m_instSession.getCompInstall(prodInstallID );
              OiisProdHomeVar prodHomeVar = new OiisProdHomeVar();
              prodHomeVar.setOwner(prodCompInst.getContext());
              try	{
                prodHomeVar.setValue(curProdHome);
              } catch (Exception e)
              {
                e.printStackTrace();
                OiiolTextLogger.appendException(e);
              }
              prodCompInst.setProdHome(prodHomeVar );
            }
            break;
        }
    }
    m_instSession.getDepEngine().setCompsToInstall(compsInstIDs);
  }

/**
 * Selects a particular component
 */
  public void selectComponent(String compName, String compVer)
  {
    // Opens its own source access on the standard form of the staging path, independent of the
    // session's source access.
    String  oraHome = System.getProperty("oracle.installer.scratchPath");
    OiiiSourceAccess testSA = null;
    try
    {
      testSA = new OiiiSourceAccess(OiixPathOps.getStandardForm(m_curStgInvLoc), oraHome);  
    } catch(IOException ex)
    {
        OiiolTextLogger.appendException(ex);
		ex.printStackTrace();
    } catch(OiitTargetLockNotAvailableException ex)
    {
        OiiolTextLogger.appendException(ex);
		ex.printStackTrace();
    }
    // The failure to open the stage is logged above, and nothing can be looked up without it.
    if (testSA == null)
      return;

    // Enumerate all the comps in the inventory
    Vector levelOneCompsInStgInv = testSA.getStageInventory().getAllCompsVect(0);
    OiiiCompInvEntry aCompInvEntry = null;
    int size = levelOneCompsInStgInv.size();    
    
    boolean compFound = false;
    for( int i = 0 ; i < size ; i++)
    {
        aCompInvEntry = (OiiiCompInvEntry) (levelOneCompsInStgInv.elementAt(i));
        OiiiCompInstallID compIdObj = aCompInvEntry.getCompInstallID();
        // A null version selects the first level-one component with that name; otherwise the
        // version text is parsed into an OiiiVersion and compared with the entry's version.
        if(compVer == null)
        {
            if(compIdObj.getName().equals(compName))
            {
        	    m_compInstall = m_instSession.getCompInstall(compIdObj );
        	    // Set explicit tag to all the langs that are supported by default
        	    OiisCompProperties oiisCompProps = m_compInstall.getProperties();
        	    // All supported languages are set on the component, so the language-group copies
        	    // in performActionJoin later loop over every supported language.
        	    oiisCompProps.setLanguages(oiisCompProps.getSupportedLangs());
                OiixDebug.debug("OiltBackEnd", "the first matching component is found");
                compFound = true;
         	    break;
        	}
        } else
        {
            if((compIdObj.getName().equals(compName)) && 
               (compIdObj.getVersion().equals(new OiiiVersion(compVer))))
            {
        	    m_compInstall = m_instSession.getCompInstall(compIdObj );
        	    // Set explicit tag to all the langs that are supported by default
        	    OiisCompProperties oiisCompProps = m_compInstall.getProperties();
        	    oiisCompProps.setLanguages(oiisCompProps.getSupportedLangs());
         	    OiixDebug.debug("OiltBackEnd", "the first matching component is found");
         	    compFound = true;
        	    break;
        	}
        }
    }

    // With no match, m_compInstall keeps its previous value, either the placeholder or an earlier
    // selection, and the steps below are skipped.
    if (m_compInstall == null)
        OiixDebug.debug("OiltBackEnd", "m_compInstall is still null");
    if (!compFound)
    {
  	  OiiolTextLogger.appendText("" + System.getProperty("line.separator") +
                                 "The component " + compName + ((compVer == null) ? "" : " " + compVer) +
                                 " is not a top level component of the staging area" +
                                 System.getProperty("line.separator"));
  	  return;
    }
  	OiiolTextLogger.appendText("" + System.getProperty("line.separator") +
                               "Selected the component " + compName + compVer + 
                               " successfully" + System.getProperty("line.separator"));
  	// We now have to set the variables specific for this component.
  	Enumeration allVars = m_compInstall.getContext().getAllVariables();
  	while (allVars.hasMoreElements() )
  	{
  		OiisVariable curVariable = (OiisVariable) allVars.nextElement();
  		try	{
    		curVariable.setVariable(m_compInstall.getCompInstallID());
  		} catch (Exception e)
  		{
  			e.printStackTrace();
			OiiolTextLogger.appendException(e);
  		}
  	}
  	OiiodDepEngine depEngine = m_instSession.getDepEngine();
	OiicSessionContext sessionContext = m_instSession.getSessionContext(); 
    try
    {
    	// The selected component is recorded in the ToplevelComp session variable, ahead of the
    	// dependency calculation below.
    	sessionContext.getVariable("ToplevelComp").setValue(m_compInstall.getCompInstallID());  
    }
    catch (OiisVarSettingException ve)
    {
        ve.printStackTrace();
	    OiiolTextLogger.appendException(ve);
    }   
    catch (OiifbCancelException ce)
    {
        ce.printStackTrace();
	    OiiolTextLogger.appendException(ce);
    }
  	
  	// Custom is set on the component's dependency info before the engine steps below run.
  	m_compInstall.getDepInfo().setDepModeName("Custom");
	
    try
    {
      // Builds the dependency graph, applies the mode, then calculates the components to install,
      // in that order; dependency or cancel failures are ignored, so selection still finishes and
      // the result only reaches the debug log.
      depEngine.depBuild();
      depEngine.depModeApply(true);
      depEngine.calcCompsToInstall();
      OiixDebug.debug("OiltBackEnd", "  prods to install is : "+ depEngine.getCompsToInstall());
    }
    catch(OiiodDepException de)
    {
      // ignored
    }
    catch(OiifbCancelException ce)
    {
      // ignored
    }
  }
     
  /**
   * Selects a top level component in the component tree
   */
  public void selectComponent(String compName)
  {
    // Selects the first level-one component with this name, whatever its version.
    selectComponent(compName, null);
  }

  /**
   * Sets a particular component installation object.
   */
  public void setCompInstallation(OiisCompInstallation curCompInst )
  {
    // Replaces the component directly, without the language, variable or dependency setup that
    // selectComponent does.
    m_compInstall = curCompInst;
  }

  // Obtain the processed vector and return it
  private Vector processInputsForGroupElements(OiiiLibraryID libId, String actionName, Vector inputs)
  {
	// For the fileActions copyGroupFromJar action, returns a copy of the inputs without the
	// gpEntries element so the logged entry does not carry the group's file list; the caller's
	// vector is never changed, and every other action gets back the same vector instance.
	Vector resultInputs = inputs;
	if(libId.getName().equalsIgnoreCase("fileActions") && actionName.equals("copyGroupFromJar"))
	{
		// Then need to pick the arg with name gpEntries and delete that
		int gpEntriesIndex = OiixVectorOps.vectIndexOf(inputs, "gpEntries");
		// -1 from vectIndexOf means there is no gpEntries input, and the original vector is
		// returned as is.
		if (gpEntriesIndex != -1)
		{
		    // Do the copy
		    resultInputs = (Vector) inputs.clone();
		    // Remove the element
		    resultInputs.removeElementAt(gpEntriesIndex);
		}
	}
	return resultInputs;
  }

  private OiiiLibraryID getLibraryIDFromJar(String libJarPath) throws IOException
  {
    // The library ID is read from the jar itself; an IOException goes to the caller, and every
    // caller turns it into an OiifbCancelException.
    OiisLibraryLoader libLoader = new OiisLibraryLoader(libJarPath);
    OiiiLibraryID libId = libLoader.getLibraryID();
    return libId;
  }

  /**
   *	Performs an action on the selected component, using appropriate methods in m_compInstall
   */
  public void performAction(String libFile,
                            String actionName, 
                            Vector inputs, 
                            boolean ignoreHandlerName,
                            boolean verOutputs) throws OiifbCancelException
  {
    // Uses the current default handler as the single handler, so it applies to any exception name.
    performAction(libFile, actionName, inputs, m_dfltExcpHndlr, ignoreHandlerName, verOutputs);
  }
  
  /**
   *	Performs an action on the selected component, using appropriate methods in m_compInstall
   */
  public void performAction(String libFile,
                            String actionName, 
                            Vector inputs, 
                            OiilExceptionHandler exceptionHandler,
                            boolean ignoreHandlerName,
                            boolean verOutputs) throws OiifbCancelException
  {
  	// A single handler is wrapped in an array and flagged as single, so performActionJoinImpl
  	// applies it whatever the exception name is.
  	performActionJoin(libFile, actionName, inputs, new OiilExceptionHandler[] {exceptionHandler},
                      true, ignoreHandlerName, verOutputs);
  }

  /**
   *	Performs an action on the selected component, using appropriate methods in m_compInstall
   */
  public void performAction(String libFile,
                            String actionName, 
                            Vector inputs, 
                            OiilExceptionHandler[] exceptionHandler,
                            boolean ignoreHandlerName,
                            boolean verOutputs) throws OiifbCancelException
  {
  	// With several handlers, each applies only when its internal name equals the exception name
  	// the action raised, and the default handler catches anything left.
  	performActionJoin(libFile, actionName, inputs, exceptionHandler, false, ignoreHandlerName, verOutputs);
  }
  
  /**
   *	Performs an action on the selected component, using appropriate methods in m_compInstall
   *
   */
  private void performActionJoin(String libFile,
                                 String actionName, 
                                 Vector inputs, 
                                 OiilExceptionHandler[] exceptionHandlers, 
                                 boolean isSingleExceptionHandler,
                                 boolean ignoreHandlerName,
                                 boolean verOutputs) throws OiifbCancelException
  {
    OiiiLibraryID libId = null;
    try
    {
      // An unreadable library jar cancels the call before any action or group lookup.
      libId = getLibraryIDFromJar(libFile);	
    } catch (IOException ioe)
    {
        OiiolTextLogger.appendException(ioe);
        ioe.printStackTrace();
        throw new OiifbCancelException(ioe.getMessage(), true);
    }    

    // If the call is for a group library and is a copy group in nature, then pick the right overloaded
    // version of the call
    if (libId.getName().equalsIgnoreCase("fileActions") &&
		(actionName.equals("copyGroup") || actionName.equals("copyLangGroup") || actionName.equals("copyDllGroup")))
    {
      // for the copyGroup action, get the group element and call copyGroupAction
      if(actionName.equals("copyGroup"))
      {
    	OiixDebug.debug("OiltBackEnd", "****** within copyGroup");
    	// The group name comes from the input named copyGroup; copyDllGroup below reads the same
    	// input name.
    	String grpName = (String) (OiilActionInputElement.getNamedParam( inputs, "copyGroup"));
		OiisFileGroup grp = m_compInstall.getFileMap().getFileGroup(grpName);
		//check if the stageArchiveInfo object for this group is available
  	    OiiiStageArchiveInfo stageArchiveInfoObj = 
  	    	(m_instSession.getSourceAccess().getStageInventory().getStageCompInvEntry(m_compInstall.getCompInstallID())).getStageArchiveInfo();
		boolean archiveForPlatform = true;
  	    if (stageArchiveInfoObj != null)
  	    {
  	    	OiixDebug.debug("OiltBackEnd", "****** the stage archive info object is not  null");
  	    	archiveForPlatform = stageArchiveInfoObj.isArchiveForPlat(OiixPlatform.getCurrentPlatform());
  	    }
  	    else
  	    	OiixDebug.debug("OiltBackEnd",
                               "****** the  stage archive info object is null");
        if ( !archiveForPlatform )
        {
          // Then the group above should be manifested unarchived. 
          OiixDebug.debug("OiltBackEnd",
                         "****** the group shall go unarchived - stage time override");
        }
    	// A group name not found in the component's file map makes the whole call do nothing and
    	// return normally.
    	if (grp != null)
    	{
    	  // check whether the group is archived to know in which fashion copyGroupAction
    	  // will be called.
		  boolean isGroupArchived = grp.isGroupArchived();
		  try
		  {
		    // The two calls differ only in the archived flag taken from the group; the isDllGroup
		    // argument is false for copyGroup and true in the copyDllGroup branch.
		    if ( isGroupArchived )
		    	copyGroupAction(libId, libFile, grp, inputs, exceptionHandlers, isSingleExceptionHandler, ignoreHandlerName, verOutputs, false, true);
		    else
		    	copyGroupAction(libId, libFile, grp, inputs, exceptionHandlers, isSingleExceptionHandler, ignoreHandlerName, verOutputs, false, false);
		  } catch(OiilActionException ae)
		  {
            OiiolTextLogger.appendException(ae);
		    ae.printStackTrace();
			String message = ae.getMessage();
		    throw new OiifbCancelException(message, true);
		  }
    	}
      }
      else if (actionName.equals("copyDllGroup"))
      {
    	String grpName = (String) (OiilActionInputElement.getNamedParam( inputs, "copyGroup"));
		OiisFileGroup grp = m_compInstall.getFileMap().getFileGroup(grpName);
		
		//check if the stageArchiveInfo object for this group is available
  	    OiiiStageArchiveInfo stageArchiveInfoObj = 
  	    	(m_instSession.getSourceAccess().getStageInventory().getStageCompInvEntry(m_compInstall.getCompInstallID())).getStageArchiveInfo();
		boolean archiveForPlatform = true;
  	    if (stageArchiveInfoObj != null)
  	    {
  	    	OiixDebug.debug("OiltBackEnd", 
                               "****** the stage archive info object is not  null");
  	    	archiveForPlatform = stageArchiveInfoObj.isArchiveForPlat(OiixPlatform.getCurrentPlatform());
  	    }
  	    else
  	    	OiixDebug.debug("OiltBackEnd", 
                           "****** the  stage archive info object is null");
        if ( !archiveForPlatform )
        {
          // Then the group above should be manifested unarchived. 
          OiixDebug.debug("OiltBackEnd",
                         "****** the group shall go unarchived - stage time override");
        }
    	if (grp != null)
    	{
	      boolean isGroupArchived = grp.isGroupArchived();
		  try
		  {
		    if ( isGroupArchived )
		    	copyGroupAction(libId, libFile, grp, inputs, exceptionHandlers, isSingleExceptionHandler, ignoreHandlerName, verOutputs, true, true);
		    else
		    	copyGroupAction(libId, libFile, grp, inputs, exceptionHandlers, isSingleExceptionHandler, ignoreHandlerName, verOutputs, true, false);
		  } catch(OiilActionException ae)
		  {
            OiiolTextLogger.appendException(ae);
		    ae.printStackTrace();
			String message = ae.getMessage();
		    throw new OiifbCancelException(message, true);
		  }
    	}
      }
      else // Then it is of the kind copyLangGroup
      {
        // Language groups are keyed by the input named copyLangGroup and hold one file group per
        // locale.
        String grpName = (String) (OiilActionInputElement.getNamedParam( inputs, "copyLangGroup"));
		OiisLangFileGroup langGrp = m_compInstall.getFileMap().getLangFileGroup(grpName);
		if (langGrp != null)
		{
		  // Call copyGroupAction() for each lang group
		  Vector langList = m_compInstall.getLanguages();
		  OiixDebug.debug("OiltBackEnd", "List of languages for the component is : " + 
          langList.toString());
		  int langListSize = langList.size();
		  for (int i=0; i < langListSize; i++)
		  {
		    // Each language gets its own copy of the inputs because the copy path appends JarLoc,
		    // gpEntries and other elements to the vector it receives.
		    Vector newInputs = (Vector) inputs.clone();
		    Locale aLang = (Locale) langList.elementAt(i);
		    try {
              OiisFileGroup aFileGroup = langGrp.getFileGroup(aLang);
		      // Languages that the language group has no file group for are skipped.
		      if (aFileGroup != null)
                copyGroupAction(libId, libFile, aFileGroup, newInputs, exceptionHandlers, 
                                isSingleExceptionHandler, ignoreHandlerName, verOutputs, 
                                false, true);
			} catch(OiilActionException ae)
			{
                OiiolTextLogger.appendException(ae);
				ae.printStackTrace();
			    String message = ae.getMessage();
		        throw new OiifbCancelException(message, true);
			}
		  }
		}
      }
    }
    else
    {
		// libId has already been read, so performActionJoinImpl does not open the jar a second
		// time.
		performActionJoinImpl(libId, libFile, actionName, inputs, exceptionHandlers, isSingleExceptionHandler, 
                              ignoreHandlerName, verOutputs);
    }
  }

  /**
   * @param libId The library id of the action library
   * @param libFile The path of the library jar
   * @param inputActionName The name of the action to perform
   * @param inputs The inputs of the action
   * @param exceptionHandlers
   * @param isSingleExceptionHandler
   * @param ignoreHandlerName whether the action is installed
   * @param verOutputs
   * @throws OiifbCancelException 
   */
  protected void performActionJoinImpl(OiiiLibraryID libId, String libFile,
                              String inputActionName,
                              Vector inputs,
                              OiilExceptionHandler[] exceptionHandlers,
                              boolean isSingleExceptionHandler,
                              boolean ignoreHandlerName,
                              boolean verOutputs) throws OiifbCancelException
  {
    // Holds the text of how a failure was handled, written to the text log once the action is
    // done.
    StringBuffer exceptionStr = new StringBuffer();
    String actionName = inputActionName;
    // The call is logged before the implicit arguments are added; toLog skips implicit inputs
    // anyway.
    toLog(libId, actionName, inputs);
  
    OiisActionLibLoader actLibLoader = null;
    Vector outputs = null;
    Vector runtimeCalls = null;
     
    boolean failedRetry = false;
     
    OiilExceptionHandler handler = null;
  
    // We ALWAYS pass the installSession and compInstallation 
    // to the action. 
    
    OiilActionInputElement instSessionIn = new OiilActionInputElement("installSession", m_instSession);
    // The implicit session element is appended to the caller's own vector, which is why callers
    // pass clones when they reuse inputs.
    instSessionIn.setImplicit(true);
    // Add the installSession argument
    inputs.addElement(instSessionIn);
     
    OiilActionInputElement compInstallIn = new OiilActionInputElement("compInstallation", m_compInstall);
    compInstallIn.setImplicit(true);
    // Add the compInstallation argument
    inputs.addElement(compInstallIn);
     
    // addImplicitArg is applied for both implicit names, and the action receives its result,
    // actionInputs, rather than the caller's vector.
    Vector actionInputs = OiilActionInputElement.addImplicitArg(inputs, m_instSession, 
    	"installSession");
    actionInputs = OiilActionInputElement.addImplicitArg(actionInputs, m_compInstall, "compInstallation");
  
    try
    {
    	// The session returns the action loader for this jar and library ID; a null result is
    	// treated like an IOException and cancels the call.
    	actLibLoader = m_instSession.getActionLibLoader(libFile, libId);
    	if (actLibLoader == null)
            throw new IOException("Could not find appropriate Library Loader");
    } catch (IOException actLdEx)
    {
        OiiolTextLogger.appendException(actLdEx);
		actLdEx.printStackTrace();
		throw new OiifbCancelException(actLdEx.getMessage(), true);
    }  
    
    // An action not offered for the current platform returns quietly, with no run, no handler and
    // no log entry.
    if (!actLibLoader.isActionAvailable(actionName, OiixPlatform.getCurrentPlatform()))
    {
      return;
    }
    
    String exceptionName = null;
    OiilAction theAction = null;
    
    try
    {
      // A missing or unloadable action is written to the text log with its library ID and cancels
      // the call.
      theAction = actLibLoader.getAction(actionName, OiixPlatform.getCurrentPlatform());
      if (theAction == null)
          throw new IOException("This action is not available in the library for this platform");
    }
    catch(Exception ex)
    {
	  OiiolTextLogger.appendText(
      "Exception: Unable to find " + actionName + " in Library " + libId);
	  OiiolTextLogger.appendException(ex);
	  ex.printStackTrace();
	  throw new OiifbCancelException(ex.getMessage(), true);
    }
  
    // A negative retry limit means no limit; zero or more caps the number of passes that end in a
    // retry request.
    int maxNumRetries = m_retryHandler.numRetries();
    int startNumRetries = 0;
    boolean retry = false;
  
	do
	{
	    retry = false;
        // Each pass starts with empty outputs and runtime calls, so a retried run does not keep
        // results from the failed pass.
        outputs = new Vector();
        runtimeCalls = new Vector();
        
        try
        {
        // The action runs only when ignoreHandlerName is true; when it is false no action runs and
        // the loop ends, yet the log entry below is still written.
        if (ignoreHandlerName)
        {
          // In rollback mode saveAndInstallAction also fills runtimeCalls, which the log entry
          // then carries; otherwise runtimeCalls stays empty.
          if (m_instSession.inRollbackMode())
          {
            theAction.saveAndInstallAction(actionInputs,outputs, runtimeCalls);
          }
          else
          {
  			theAction.installAction(actionInputs,outputs);
          }
        }
       } catch (OiilActionException actEx)
       {
	  		OiiolTextLogger.appendException(actEx);
	  		actEx.printStackTrace();
	  		StringBuffer buf = new StringBuffer();
	  		buf.append(OiixResourceBundle.getString("S_LOG_EXCEPTION_ACTION") + actionName);
	  		buf.append(OiiolTextLogger.NEW_LINE);
	  		buf.append(OiixResourceBundle.getString("S_LOG_EXCEPTION_NAME") +  actEx.getExceptionName());
	  		buf.append(OiiolTextLogger.NEW_LINE);
	  		buf.append(OiixResourceBundle.getString("S_LOG_EXCEPTION_STRING") + actEx.getExceptionString());
	  		buf.append(OiiolTextLogger.NEW_LINE);
	  		buf.append(OiixResourceBundle.getString("S_LOG_EXCEPTION_SEVERITY") + actEx.getExceptionSeverity());
	  
	  		OiiolTextLogger.appendText(buf.toString());
	  
	  		exceptionStr = new StringBuffer();

	  		// We handle exceptions using the default exception handling mechanism
	  		// or other exception handling mechanism
	  		OiixDebug.debug("OiltBackEnd", "ACTION EXCEPTION CATCH BLOCK");
	  		exceptionName = actEx.getExceptionName();
	  		OiixDebug.debug("OiltBackEnd", "EXCNAME :" + exceptionName);
	  
	  		// A null handler array counts as empty, so only the default handler is consulted.
	  		int size = 0;
	  		if (exceptionHandlers == null)
	  			size = 0;
	  		else
	  			size = exceptionHandlers.length;
	  
	  		int i=0;
	  
	  		// The loop goes one past the array: index size stands for the default handler, so a
	  		// failure always finds a handler.
	  		for (i = 0; i <= size; i++ )
	  		{
	  			if (i < size)
	  			{
	  				handler = exceptionHandlers[i];
	  			}
	  			else
	  			{
	  				handler = getDefaultExceptionHandler();
	  			}
			  OiixDebug.debug("OiltBackEnd",
                             "Value at index " + i + " " + handler.getHandlerIntlName());
	  
	  			// Name matching applies only to caller handlers in multi-handler mode; in single
	  			// mode the first handler applies to any exception, and the default handler always
	  			// applies.
	  			if (!isSingleExceptionHandler && (i < size))
	  			{
	  				if (!exceptionName.equals(handler.getHandlerIntlName()))
	  				{
	  					continue;
	  				}
	  			}
       
			  OiixDebug.debug("OiltBackEnd",
                             "Class name is : " + handler.getClass().getName());
	  			// A failure handler cancels the whole call at once, with no log entry and no
	  			// retry.
	  			if ( handler instanceof OiilExceptionFailure)
	  			{
				  exceptionStr.append("Exception handling set to fail installation");
				  System.out.println("Exception handling set to fail installation");
	        throw new OiifbCancelException(actEx.getMessage(), true);
	  			} else if(handler instanceof OiilExceptionContinue)
	  			{
				  exceptionStr.append("Exception handling set to ignore the exception");
				  System.out.println("Exception handling set to ignore the exception");
				  // A continue handler marks the run as failed, so the action is not written to
				  // the log, and processing goes on normally.
				  failedRetry = true;
	  			} else if (handler instanceof OiilExceptionDlg)
	  			{
     				exceptionStr.append("Exception handling set to " +
     						"prompt user with options to ");
				  System.out.println("Exception handling set to " +
                                     "prompt user with options to ");
	  				// retryOp asks the retry handler whether to try again; yes sends control round
	  				// the outer loop, no is treated like continue and the action is not logged.
	  				if (m_retryHandler.retryOp(m_instSession, (OiilExceptionDlg) handler, actEx.getMessage()))
	  				{
					  // Retry by going around the entire loop
					  retry = true;
					  break;
	  				}
	  				else
	  				{
	  					failedRetry = true ;
					  break;						
	  				}
	  			} // Dialog Checking loop
	  			// Only the first handler that applies acts; a handler of any other type also ends
	  			// the search, without setting any flag, so the action is logged as if it had
	  			// succeeded.
	  			break;
	  		}// all the for loop i
		OiixDebug.debug("OiltBackEnd",
                       "Index after the for loop is " + i);
		OiixDebug.debug("OiltBackEnd", "New changes ");
      } // Exception handling

  	  // Every pass is counted, including the first and the successful one.
  	  startNumRetries++;
  	  // With a limit of 3: the first two failed passes that ask to retry leave the count at 1 and
  	  // 2, the third brings it to 3 and throws, so at most three attempts are made; a limit of 0
  	  // throws on the first retry request.
  	  if (retry && maxNumRetries >= 0 && startNumRetries >= maxNumRetries)
  	  {
  	    throw new OiifbCancelException("Failed " + startNumRetries + " retries", true);
  	  }
  
    }while(retry);  /* +++++++++++++++++++++++++++ End of outer retry do loop ++++++++++++++++++++++ */ 
    
    // Runs on success, and also when no action ran or an unrecognised handler type took the
    // exception.
    if(!failedRetry)
    {
	    // Implicit arguments are nulled out before the inputs go into the log entry.
	    Vector nullImplicitArgs = OiilActionInputElement.nullImplicitArg(actionInputs);
      // The inputActionName, not the working actionName, decides whether gpEntries is removed;
      // both hold the same value here.
      Vector newInputsToLog = processInputsForGroupElements(libId, inputActionName, nullImplicitArgs);
      for (int i=0; i < nullImplicitArgs.size(); i++)
      {
	    OiilActionInputElement theInput = (OiilActionInputElement) nullImplicitArgs.elementAt(i);
        if (theInput != null && theInput.getObject() != null)
        	OiixDebug.debug("OiltBackEnd", "inputs element " + i + ": " + theInput.toString());
      }
	  OiiolActionLogEntry aLogEntry = new OiiolActionLogEntry(libId, actionName, 
                                             newInputsToLog, outputs,
                                             runtimeCalls, ignoreHandlerName, verOutputs);
	  try
	  {
	  	// A failure to write the entry is logged and does not cancel the action that already ran.
	  	addLogEntry(aLogEntry);
  	    exceptionStr.append("Logged the action entries successfully");
	  } catch(IOException ioEx)
	  {
	  	OiiolTextLogger.appendException(ioEx);
	  	ioEx.printStackTrace();
	  }
    }
  		OiiolTextLogger.appendText(exceptionStr.toString());
  }

  
  	/**
  	 * Builds one text-log line at basic level: calling text, library name and version, action
  	 * name, then each explicit input as a tab, its name, " = " and its value.
  	 */
  	private void toLog(OiiiLibraryID libId, String actionName, Vector inputs)
  	{
  		StringBuffer textBuffer = new StringBuffer();
  		textBuffer.append( OiixResourceBundle.getString("S_CALLING"));
  		textBuffer.append( OiixResourceBundle.getString("S_ACTION"));
  		textBuffer.append( libId.getName()+libId.getVersion() + "  ");
  		textBuffer.append( actionName);

  		int vectorSize = inputs.size();
  		for (int i = 0; i < vectorSize; i++)
  		{
  			OiilActionInputElement curInputElement = (OiilActionInputElement)inputs.elementAt(i);
  			if (curInputElement.isImplicit())
  				continue;
  			textBuffer.append(OiiolTextLogger.getLogLevelStr(OiiolTextLogger.LOG_BASIC));
  			textBuffer.append("\t");
  			textBuffer.append(curInputElement.getParamName());
  			textBuffer.append(" = ");
  			
  			Object inputObject = curInputElement.getObject();
  			// Variable inputs are logged by their current value, and string arrays are joined
  			// through StringArrayToStringBuf, so the log shows readable text.
  			if (inputObject instanceof OiisVariable)
  				inputObject = ((OiisVariable) inputObject).getValue(); 
  			if (inputObject instanceof String[])
  			{
  				inputObject = OiiolTextLogger.StringArrayToStringBuf((String[]) inputObject);
  			}
  			textBuffer.append (inputObject);
  		}
  		textBuffer.append(OiiolTextLogger.NEW_LINE);
  		
  		OiiolTextLogger.appendText((textBuffer.toString()), OiiolTextLogger.LOG_BASIC);
  	}
  
  /**
   * The actionName parameter carries the library jar path: performActionJoin passes libFile in
   * this slot, and the inner methods forward it as the libFile of performActionJoinImpl, while the
   * real action name is fixed there.
   */
  protected void copyGroupAction(OiiiLibraryID libId, 
                                 String actionName, 
                                 OiisFileGroup grp,
  								 Vector inputs, 
                                 OiilExceptionHandler[] exceptionHandlers, 
                                 boolean isSingleExceptionHandler, 
                                 boolean ignoreHandlerName, 
                                 boolean verOutputs,
  								 boolean isDllGroup,  								  
  								 boolean isGroupArchived) throws OiilActionException, OiifbCancelException
  {
    	// New-style groups are split by language set and platform set; old-style groups are copied
    	// from a single jar in one call.
    	if (grp.isNewStyleGroup())
    	{
		   // obtain languages to install and platforms from the group
		   Vector compLangs = m_compInstall.getLanguages();
		   if (compLangs == null)
		      OiixDebug.debug("OiltBackEnd","compLangs is null");
		   // Only the language sets relevant to the component's languages and the group's platform
		   // sets are paired, and pairs with no file entries are skipped.
		   Vector langList = grp.getRelevantLangSetList(compLangs);
		   Vector platList = grp.getRelevantPlatSetList();
		   int langListSize = langList.size();
		   int platListSize = platList.size();
              OiixDebug.debug("OiltBackEnd", "Got all list of languages' size");
		   for(int i=0; i<langListSize; i++)
		   {
		  	int langSet = ((Integer) langList.elementAt(i)).intValue();
		  	for (int j=0; j < platListSize; j++)
		  	{
		  	  int platSet = ((Integer) platList.elementAt(j)).intValue();
		  	  if (!grp.containsFileEntriesForLangPlat(langSet, platSet))
		  	      continue;
		  	  
		  	  // The jar name joins the group's jar name, language set and platform set with dots;
		  	  // for a group jar g, language set 1 and platform set 3 it gives g.1.3.jar.
		  	  String langPlatJarName = grp.getJarName() + "." + langSet + "." +
		  	                           platSet + ".jar";
              Vector fileEntriesForLangPlat = grp.getEntriesForLangPlatSet(langSet, 
                                                                           platSet);
              // Each language and platform pair gets its own copy of the inputs, since the inner
              // methods append to the vector they receive.
              Vector newInputs = (Vector) inputs.clone();
              // Archived groups are copied from the per-pair jar; unarchived groups are copied
              // from the group's relative location in the stage.
              if(isGroupArchived)
              {
            	OiixDebug.debug("OiltBackEnd","******within copyGroupAction : isGroupArchived is "+"true");
		  	    copyGroupActionInner(libId, langPlatJarName, fileEntriesForLangPlat, 
                                       actionName, newInputs, exceptionHandlers, isSingleExceptionHandler, 
                                       ignoreHandlerName, verOutputs, isDllGroup);
              }
              else
              {
              	OiixDebug.debug("OiltBackEnd","******within copyGroupAction : isGroupArchived is "+"false");
              	String groupRelLoc =  grp.getGroupLocation();
              	OiixDebug.debug("OiltBackEnd",
                               "******within copyGroupAction : groupRelLoc is " + groupRelLoc);
              	copyExpandedGroupActionInner(libId, groupRelLoc, fileEntriesForLangPlat, 
                                       actionName, newInputs, exceptionHandlers, isSingleExceptionHandler, 
                                       ignoreHandlerName, verOutputs, isDllGroup);
              }
		  	}
		   }
    	}
    	else// Old style group
    	  copyGroupActionInner(libId, grp.getJarName() + ".jar", grp.getEntries(), actionName, inputs,
    	                 exceptionHandlers, isSingleExceptionHandler, ignoreHandlerName, verOutputs, isDllGroup);
  }

  private void copyGroupActionInner(OiiiLibraryID libId, 
                                    String jarName, 
                                    Vector grpEntries, 
                                    String actionName,
                                    Vector inputs, 
                                    OiilExceptionHandler[] exceptionHandlers,
                                    boolean isSingleExceptionHandler, 
                                    boolean ignoreHandlerName, 
                                    boolean verOutputs,
                                    boolean isDllGroup)
                  throws OiilActionException, OiifbCancelException
  {
    // An empty entry list skips the copy entirely; a null list goes ahead.
    if (grpEntries != null && grpEntries.size() < 1)
      return ;
    // first fetch the entry related to this file
    OiiiCompInstallID compInstID = m_compInstall.getCompInstallID();
    OiiiSourceAccess sa = m_instSession.getSourceAccess();
    // obtain the actual location of the jar corresponding to this
    // compId in the stage inventory
    
    String localJarLoc = null;
    
    try
    {
      // The component's jar is fetched from the session's source access to a local path; an
      // IOException cancels the copy.
      localJarLoc = sa.fetchCompFilesJar(compInstID, jarName, null);
    } catch (IOException ioEx)
    {
        OiiolTextLogger.appendException(ioEx);
		ioEx.printStackTrace();
        throw new OiifbCancelException(ioEx.getMessage(), true);
    }
    String copyGroupActionName = "copyGroupFromJar";

    // The copy inputs are appended in order: the local jar path, the group entries, a
    // compInstallation element with no value, and the DLL flag.
    inputs.addElement(new OiilActionInputElement("JarLoc", localJarLoc));
    inputs.addElement(new OiilActionInputElement("gpEntries", grpEntries));
    inputs.addElement(new OiilActionInputElement("compInstallation"));
    inputs.addElement(new OiilActionInputElement("DllGroup", new Boolean(isDllGroup)));
	// Runs copyGroupFromJar from the same library through the full action path, with its handler
	// loop, retries and logging.
	try
	{
	performActionJoinImpl(libId, actionName, copyGroupActionName, inputs, exceptionHandlers, isSingleExceptionHandler, ignoreHandlerName, 
                          verOutputs);
	}
	finally
	{
	// The fetched jar is released whether the action returns or is cancelled.
	sa.releaseCompFilesJar(localJarLoc);
	}
  }
  
  private void copyExpandedGroupActionInner(OiiiLibraryID libId, 
                                            String pathName, 
                                            Vector grpEntries, 
                                            String actionName,
                                            Vector inputs, 
                                            OiilExceptionHandler[] exceptionHandlers,
                                            boolean isSingleExceptionHandler, 
                                            boolean ignoreHandlerName, 
                                            boolean verOutputs,
                                            boolean isDllGroup)
                  throws OiilActionException, OiifbCancelException
  {
    
    if (grpEntries.size() < 1)
      return ;
	// Expanded groups use copyExpandedGroup, which copies from the group's relative location in
	// the stage, so no jar is fetched or released.
	String copyGroupActionName = "copyExpandedGroup"; 

    inputs.addElement(new OiilActionInputElement("groupRelLoc", pathName));
    inputs.addElement(new OiilActionInputElement("gpEntries", grpEntries));
    inputs.addElement(new OiilActionInputElement("installSession"));
    inputs.addElement(new OiilActionInputElement("compInstallation"));
    inputs.addElement(new OiilActionInputElement("DllGroup", new Boolean(isDllGroup)));
    OiixDebug.debug("OiltBackEnd", "******within copyExpandedGroupActionInner : about to do performActionJoinImpl");
	performActionJoinImpl(libId, actionName, copyGroupActionName, inputs, exceptionHandlers, isSingleExceptionHandler, ignoreHandlerName, 
                          verOutputs);
  }
  
  /**
   *	Performs a query on the selected component, using appropriate methods in m_compInstall
   */
  public Object performQuery(String libFile,
                             String queryName, 
                             Vector inputs, 
                             Object defaultValue) throws OiifbCancelException
  {
    // Uses the current default handler as the single handler for any query exception.
    return performQuery(libFile, queryName, inputs, defaultValue, getDefaultExceptionHandler());
  }
  
  /**
   *	Performs a query on the selected component, using appropriate methods in m_compInstall
   */
  public Object performQuery(String libFile,
                             String queryName, 
                             Vector inputs, 
                             Object defaultValue, 
                             OiilExceptionHandler exceptionHandler) throws OiifbCancelException
  {
    // A single handler applies to any query exception name, as in the action overloads.
    return performQueryJoin(libFile, queryName, inputs, defaultValue, 
                            new OiilExceptionHandler[] {exceptionHandler},
                            true);		  
  }
  
  /**
   *	Performs a query on the selected component, using appropriate methods in m_compInstall
   */
  public Object performQuery(String libFile,
                             String queryName, 
                             Vector inputs, 
                             Object defaultValue, 
                             OiilExceptionHandler[] exceptionHandlers) throws OiifbCancelException
  {
    // Several handlers are matched by internal name against the query's exception name, with the
    // default handler last.
    return performQueryJoin(libFile, queryName, inputs, defaultValue, exceptionHandlers, false);		  
  }

  private Object performQueryJoin(String libFile,
                             String queryName, 
                             Vector inputs, 
                             Object defaultValue, 
                             OiilExceptionHandler[] exceptionHandlers,
                             boolean isSingleExceptionHandler) throws OiifbCancelException
  {
    int handlerIndex = 0;
    // The default value is what comes back whenever the query is missing, fails under a continue
    // or declined-dialog handler, or returns null.
    Object output = defaultValue;
    OiilExceptionHandler handler = null;
    OiisQueryLibLoader queryLibLoader = null;
    StringBuffer logStrBufer = new StringBuffer();
    OiilQuery instQuery = null;
    
    // We ALWAYS pass the installSession and compInstallation 
    // to the action. 
    String exceptionName = null;

    OiiiLibraryID libId = null;
    try
    {
      libId = getLibraryIDFromJar(libFile);	
    } catch (IOException ioe)
    {
        OiiolTextLogger.appendException(ioe);
        ioe.printStackTrace();
        throw new OiifbCancelException(ioe.getMessage(), true);
    }    
    // As for actions, the implicit elements are appended to the caller's vector, and then
    // addImplicitArg is applied to the result.
    OiilActionInputElement instSessionIn = new OiilActionInputElement("installSession", m_instSession);
    instSessionIn.setImplicit(true);
    // Add the installSession argument
    inputs.addElement(instSessionIn);
    
    OiilActionInputElement compInstallIn = new 
    	OiilActionInputElement("compInstallation", m_compInstall);
    compInstallIn.setImplicit(true);
    // Add the compInstallation argument
    inputs.addElement(compInstallIn);
    
    inputs = OiilActionInputElement.addImplicitArg(inputs, 
                                     m_instSession, 
                                     "installSession");
    inputs = OiilActionInputElement.addImplicitArg(inputs, 
                                     m_compInstall,
                                     "compInstallation");
    for (int i=0; i < inputs.size(); i++)
    {
        OiixDebug.debug("OiltBackEnd", "Inputs element " + i + ": " + inputs.elementAt(i));
    }
    try
    {
        try
        {
          // The query loader is looked up with the native form of the jar path, unlike the action
          // path, which passes libFile unchanged.
          String newLibFile = OiixPathOps.getNativeForm(libFile);
          queryLibLoader = m_instSession.getQueryLibLoader(newLibFile, libId);
          if (queryLibLoader == null)
              throw new IOException("Could not find appropriate Library Loader");
        }
        catch(IOException ex)
        {
            OiiolTextLogger.appendException(ex);
            ex.printStackTrace();
            throw new OiisQueryLoadingException(ex.getMessage());
        }

        // A query not offered for the current platform returns the default value at once, with
        // nothing written to the text log.
        if (!queryLibLoader.isActionAvailable(queryName, OiixPlatform.getCurrentPlatform()))
        {

          return defaultValue;
        }
        
        try
        {
          instQuery = queryLibLoader.getQuery(queryName, OiixPlatform.getCurrentPlatform());
          if (instQuery == null)
              throw new IOException("This query is not available in the library for this platform");
        }
        catch(Exception ex)
        {
            OiiolTextLogger.appendException(ex);
            ex.printStackTrace();
            throw new OiisQueryLoadingException(ex.getMessage());
        }

     } catch (OiisQueryLoadingException queryLoadEx)
    {
        // Loader and lookup failures are first wrapped as query-loading exceptions and then turned
        // into a cancel here.
        throw new OiifbCancelException(queryLoadEx.getMessage(), true);
    }	  
    
    int maxNumRetries = m_retryHandler.numRetries();
    int startNumRetries = 0;
    boolean retry = false;
    do
    {
      retry = false;
    try
    {
      // Before each pass the query name and every input are added to the text buffer, so a retried
      // pass logs its arguments again.
      logStrBufer.append("Calling query " + queryName);
      for (int i=0; i < inputs.size(); i++)
      {
          Object nextObj = inputs.elementAt(i);
        logStrBufer.append(OiiolTextLogger.NEW_LINE +
          "arg " + i + " = " + nextObj);
        
      }
      logStrBufer.append(OiiolTextLogger.NEW_LINE);

      // A successful result leaves the buffer unflushed; it is written after the loop, together
      // with the result.
      output = instQuery.performQuery(inputs);
      logStrBufer.append("Query returned : ");
      
    } catch (OiilQueryException actEx)
    {
	  exceptionName = actEx.getExceptionName();

	  logStrBufer.append(OiiolTextLogger.NEW_LINE +
        "Query Exception: " + exceptionName);

	  logStrBufer.append(OiiolTextLogger.NEW_LINE +
		"Query Exception Class: " + actEx.getClass());

	  // On failure the buffer is written at once and then reset, so the final log line holds only
	  // the result.
	  OiiolTextLogger.appendText(logStrBufer.toString());
	  logStrBufer = new StringBuffer();
      
      int handlerArrSize = 0;
      if (exceptionHandlers == null)
        handlerArrSize = 0;
      else
        handlerArrSize = exceptionHandlers.length;

      // Same handler order as for actions: caller handlers first, then the default handler at
      // index handlerArrSize.
      for (handlerIndex = 0; handlerIndex <= handlerArrSize; handlerIndex++ )
      {
        if (handlerIndex < handlerArrSize)
          handler = exceptionHandlers[handlerIndex];
        else
          handler = getDefaultExceptionHandler();

        if (!isSingleExceptionHandler && 
          (handlerIndex < handlerArrSize))
        {
          if (!exceptionName.equals(handler.getHandlerIntlName()))
              continue; // try the next one
        }
        // A failure handler cancels the query; a continue handler returns the default value.
        if ( handler instanceof OiilExceptionFailure)
          throw new OiifbCancelException(actEx.getMessage(), true);
        else if(handler instanceof OiilExceptionContinue)
        {
          output = defaultValue;
          break;		
        }
        else if (handler instanceof OiilExceptionDlg)
        {
	    	// A dialog handler either retries the query through the outer loop or gives up and
	    	// returns the default value.
	    	if (m_retryHandler.retryOp(m_instSession, (OiilExceptionDlg) handler, actEx.getMessage()))
		    {
			  // Retry by going around the entire loop
			  retry = true;
	  		  break;
		    }
          	output = defaultValue;
          	break;
        }
        // Other handler types stop the search and leave output as it was, which after a failed
        // first pass is the default value.
        break;
      }
    }
    startNumRetries++;
    // Uses the same retry limit rule as actions: with a limit of 2, the second pass that asks to
    // retry throws.
    if (retry && maxNumRetries >= 0 && startNumRetries >= maxNumRetries)
    {
      throw new OiifbCancelException("Failed " + startNumRetries + " retries", true);
    }
    }
    while (retry);
    
    // A null result from the query is replaced by the default value and noted in the log.
    if (output == null)
    {
      logStrBufer.append("null" + OiiolTextLogger.NEW_LINE);
      logStrBufer.append("Using the default value for query ");
      output = defaultValue;
    }

    // String-array results are joined into readable text for the log; the returned object is not
    // changed.
    if (output instanceof String[] )
      logStrBufer.append(OiiolTextLogger.StringArrayToStringBuf((String[]) output));
    else
      logStrBufer.append(output); 
    OiiolTextLogger.appendText(logStrBufer.toString());
    
	return output;
  }
  
  private void getClassArrAndObjectArr(Vector anInputVector,
  			  						   Class[] argTypeClassesArray,
  			  						   Object[] argObjsArray)
  {
		// Fills the two arrays, in vector order, with each input's object and its runtime class;
		// the arrays must be at least as long as the vector, and a null object throws
		// NullPointerException at getClass.
		if ( anInputVector == null)
		  return;
		int inputsSize = anInputVector.size();
		System.out.println("Size of inputs is " + inputsSize);
		for (int i = 0; i< inputsSize; i++)
		{
		  System.out.println("DOING LOOP " + i);
		  argObjsArray[i] = 
		    ((OiilActionInputElement) anInputVector.elementAt(i)).getObject();
		  
  		  argTypeClassesArray[i] = argObjsArray[i].getClass();
		}
		
		System.out.println("CLass array is " + argTypeClassesArray);
		System.out.println("Object array is " + argObjsArray);
  }
  
  /**
   *	Invokes a static function of OiixFunctionOps with the given inputs and logs the result
   */
  public void performFunction(String functionName, 
                              Vector inputs)
  {
  	
	System.out.println("FUNCTION NAME IS " + functionName);
	// Methods are looked up on OiixFunctionOps, using a new instance only to get its class.
	Class  currentClass  = new OiixFunctionOps().getClass();
	
	int inputVectorSize = inputs.size();
	
	Class[] argTypeClassesArray = new Class[inputVectorSize];
	Object [] argObjsArray = new Object[inputVectorSize];
	StringBuffer logStrBufer = new StringBuffer();
	
    // The argument types are the runtime classes of the inputs, and getMethod needs an exact
    // match, so an Integer input does not find a method declared with an int parameter.
    getClassArrAndObjectArr(inputs, argTypeClassesArray, argObjsArray);
    System.out.println("CLass array is " + argTypeClassesArray);
	System.out.println("Object array is " + argObjsArray);
	
	Method  method  	 = null;
	Object  objReturned  = null;
    try
    {
    	// Only public methods match; when none fits, the call is logged and abandoned without an
    	// exception reaching the caller.
    	method = currentClass.getMethod(functionName, argTypeClassesArray);
	} catch (NoSuchMethodException ex)
	{
		ex.printStackTrace();
        OiiolTextLogger.appendException(ex);
        OiiolTextLogger.appendText("Aborting function invokation ..");
        return;	
	}
	try
	{		    
	    logStrBufer.append("Calling function: " + functionName);
	    for (int i=0; i < argObjsArray.length; i++)
	    {
          	Object nextObj = argObjsArray[i];
  			// String-array arguments are logged through OiisDataTypes as a string list instead of
  			// their default toString.
  			String nextObjInString = nextObj.toString();
  			if (nextObj instanceof String[])
  			    nextObjInString = OiisDataTypes.getStringValue(nextObj, OiisDataTypes.STRINGLIST.getName());
			logStrBufer.append(OiiolTextLogger.NEW_LINE +
			  				   "arg " + i + " = " + nextObjInString);
	    }
		logStrBufer.append(OiiolTextLogger.NEW_LINE);
    
	    // The receiver is null, so only static functions can be invoked; any failure, including
	    // one thrown by the function, is logged and the result is logged as null.
	    objReturned = method.invoke(null, argObjsArray);
	
		logStrBufer.append("Function returned : ");

	} 
	catch (Exception ex)
	{
        OiiolTextLogger.appendException(ex);
		ex.printStackTrace();
	}

	if (objReturned == null)
		logStrBufer.append("null" + OiiolTextLogger.NEW_LINE);

	if (objReturned instanceof String[] )
    	logStrBufer.append(OiiolTextLogger.StringArrayToStringBuf((String[]) objReturned));
	else
		logStrBufer.append(objReturned); 
	
	OiiolTextLogger.appendText(logStrBufer.toString());	    
  }
  
  /**
   * Sets the serialized log file for the install
   */
  public void setLogFile(String logFile) throws IOException
  {
  	// Only the path is stored; initLogManipulator, not this method, opens a log that actions are
  	// written to.
  	m_curLogFile = logFile;
  	OiiolTextLogger.appendText("" + System.getProperty("line.separator") +
                               "Set serialized log file to " + m_curLogFile + " successfully" + System.getProperty("line.separator"));
  }
  
  /**
   * Gets the serialized log file
   */
  public String getLogFile() throws IOException
  {
  	return m_curLogFile;
  }
  
    private void setLogManipulator(OiiolLogManipulator logManipulator)
    {
     	m_logManipulator = logManipulator;
    }

    private OiiolLogManipulator getLogManipulator()
    {
     	return m_logManipulator;
    }

    private void addLogEntry(OiiolActionLogEntry newEntry) throws IOException
    {
     	// With no manipulator the entry is dropped silently, which is why action logging depends
     	// on initLogManipulator having run.
     	if (m_logManipulator != null)
           	m_logManipulator.addEntry(newEntry);
    }

    public void initLogManipulator(String logFileName) throws IOException
    {
  	  // The path is made absolute and put into standard form before the XML log object is created
  	  // on it.
  	  String logName = new File(logFileName).getAbsolutePath();
  	  logName = OiixPathOps.getStandardForm(logName);
  	  setLogManipulator(new OiiolXMLInstallLog(logName));
      // startWrite is called only when no file exists at that path yet, so an existing log file is
      // opened without it.
      if(!(new File(logName).exists()))
      	m_logManipulator.startWrite();
    }
    
  	public void closeDeinstallLog() throws IOException
  	{
    	if (getLogManipulator() != null)
    	{
      		// Closes the current manipulator when one is set; the field keeps pointing at it
      		// afterwards.
      		getLogManipulator().close();
    	}
  	}
    
  	/**
  	 * Clears the serialized log file
  	 */
  	public void clearLog()
  	{
  		// Deletes the file named by setLogFile; the result of delete is not checked.
  		File logFile = new File(m_curLogFile);
  		logFile.delete();
  	}
  	
  	/**
     * Loads the action libraries found in the current libraries location
     *
     * @throws IOException
     */
    private void loadAllActionLibs() throws IOException
    {
  	  File curLibsLocFile = new File(m_curLibsLoc);
  	  OiisLibraryLoader aLibLoader = null;
  	  String    aLibPath = null;
  	  String    aLibName = null;
  	  OiiiLibraryID libID = null;
  	  
  	  // A missing libraries directory loads nothing.
  	  if (curLibsLocFile.exists())
  	  {
  	  	String[] curChildren = curLibsLocFile.list();
  		for (int i = 0; i < curChildren.length; i++)
  		{
  		  aLibName = curChildren[i];
  		  
  		  aLibPath = m_curLibsLoc + File.separatorChar + aLibName;
  		  aLibLoader = new OiisLibraryLoader(aLibPath);
  		  // Only entries whose library map type is 0 are passed to the session as action
  		  // libraries; the loader the session returns is not kept here.
  		  if (aLibLoader.getLibraryMap().getLibType() == 0)
  		  {
  		    libID = aLibLoader.getLibraryID();
  		    m_instSession.getActionLibLoader(aLibPath, libID);
  		  }
  		}
  	  }
    }
  
    /**
     *	Undo the actions logged in the serialized log file
     */
    public void undoLog() throws IOException,
                                 ClassNotFoundException,
                                 InstantiationException,
                                 IllegalAccessException
    {
      OiiolTextLogger.appendText("" + System.getProperty("line.separator") +
                                 "Starting undo of action log" + System.getProperty("line.separator"));
      // Entries whose method the mapper does not list, such as copyGroupFromJar, can only be
      // served by a loader already registered under their library ID.
      loadAllActionLibs();
  	  int platform = OiixPlatform.getCurrentPlatform();
  	  
  	  OiilAction theAction = null;
      // The entries are read from the file named by setLogFile through a new XML log object,
      // separate from the manipulator that actions write to.
      OiiolLogManipulator delogManipulator = new OiiolXMLInstallLog(m_curLogFile);
      
  	  // Now get the method lib
  	  OiltLibraryMapper methodLibNames = new OiltLibraryMapper();
  	  Vector logObjects = null;
  	  
  	  // Entries come in whatever order getEntriesForDeinstall gives them.
  	  Enumeration allEntries = delogManipulator.getEntriesForDeinstall();
  	  
  	  boolean deinstallFlag = false;
  	  
  	  while (allEntries.hasMoreElements())
  	  {
  	    theAction = null;
  	    Vector curInputs = null;
  	    logObjects = null;
		
  	  	OiiolActionLogEntry curEntry = (OiiolActionLogEntry) allEntries.nextElement();
  	  	String methodName = curEntry.getActionName();
  	  	// The library jar for each entry is found from its method name and the libraries
  	  	// directory, so setCurLibsLoc must point at the jars that were used.
  	  	String libName = methodLibNames.methodtolib(methodName, m_curLibsLoc);
  	  	
  	  	//Get the loader for the the desired methodlib
  	  	OiisActionLibLoader actLibLoader = m_instSession.getActionLibLoader(libName, curEntry.getLibraryID());
  	  	
  	  	
  	  	deinstallFlag = curEntry.getDeinstallFlag();
  	  	
  	  	try
  	  	{
  	  	  	theAction = actLibLoader.getAction(methodName, platform);
            curInputs = curEntry.getInputs();
  	  		
  	  		//following method call should take as input the current
  	  		//comp installation obj.  
  		    OiiiCompInstallID compInstID = m_compInstall.getCompInstallID();
		    OiiiCompIdOhPair topLevelCompHome = 
			  new OiiiCompIdOhPair(compInstID, 0); // home index is fixed at 0
  	  		OiilActionInputElement targetCompId = new OiilActionInputElement("compIdOhPair", topLevelCompHome);
  	  		targetCompId.setImplicit(true);
  	  		// The logged inputs are extended with an implicit compIdOhPair built from the
  	  		// currently selected component, so undo targets that component whatever component was
  	  		// selected when the actions ran.
  	  		curInputs.addElement(targetCompId);
  	  		
  	  		logObjects = curEntry.getLogObjects();
  	  		
            OiisCompActions.toLog(curEntry.getLibraryID(), methodName, curInputs);
  	  		
  	  		// Only entries flagged for deinstall run deinstallAction, with the entry's logged
  	  		// objects; the others are still logged and marked.
  	  		if (deinstallFlag)
  	  		{
				theAction.deinstallAction(curInputs, logObjects);
			}
	    } 
  		catch (Exception e)
  		{
          OiiolTextLogger.appendException(e);
  			e.printStackTrace();
  			OiixDebug.debug("OiltBackEnd", "Ignoring Exception during de-install " + e);
  			continue;
  		}
  		
  		// Only entries that got past the try are marked as processed.
  		delogManipulator.markCurrentEntry();
  	  }
      
	  OiiolTextLogger.appendText("" + System.getProperty("line.separator") +
        						 "Undone action log entries successfully" + System.getProperty("line.separator"));
    }
    
    public void setCurLibsLoc(String newLoc)
    {
      // Sets the directory that undoLog and loadAllActionLibs read library jars from; no check is
      // made that it exists.
      m_curLibsLoc = newLoc;
    }
    
    public String getCurLibsLoc()
    {
      return m_curLibsLoc;
    }
}
