/*
 * An install session for library testing that caches one library loader per library ID in three
 * inherited tables: 0 for action, 1 for query and 2 for dialog libraries. The typed getters all go
 * through getLibLoader, which creates a loader on the first request for an ID and returns the
 * cached one afterwards. setAreaControls resolves the inventory location and sets up the target
 * install-area control once. getInventoryLocation returns null until setAreaControls has run.
 */
package oracle.sysman.oil.oilt;

import java.io.File;
import java.io.IOException;

import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicInstaller;
import oracle.sysman.oii.oiif.oiifb.OiifbEndIterateException;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiip.oiipg.OiipgPropertyLoader;
import oracle.sysman.oii.oiis.OiisActionLibLoader;
import oracle.sysman.oii.oiis.OiisDialogLibLoader;
import oracle.sysman.oii.oiis.OiisLibraryLoader;
import oracle.sysman.oii.oiis.OiisQueryLibLoader;

/**
 * The class is  a sub case of the Install Session Class.
 * This class is used in the library test tool.
 */

public class OiltLibTestInstallSession extends OiicInstallSession
{
	private final static boolean s_debug = false;

	private final static int s_debugCategory = 4;

	/**
	 * Holds the inventory location recorded by the latest setAreaControls call, possibly null.
	 */
	private String m_invLoc;
	/**
	 * Creates the session for the given installer.
	 * @param installer  the installer of this session
	 * @param component  passed on to the super class
	 */
	public OiltLibTestInstallSession(OiicInstaller installer , boolean component) throws OiifbEndIterateException
	{
		super( installer , component );
	}

	/**
	 * Creates the session for the given installer.
	 * @param installer  the installer of this session
	 */
	public OiltLibTestInstallSession(OiicInstaller installer ) throws OiifbEndIterateException
	{
		super( installer );
	}

	/**
	    Returns the action library loader for the given id, creating and caching
	    it if no loader was cached for that id yet.
	              @param libraryPathAndName  the library path and name which was read in.
	              @param libID      the id of the library
	              @return  the action library loader
	*/
	public OiisActionLibLoader getActionLibLoader( String libraryPathAndName,
                                                   OiiiLibraryID libID)
	        throws IOException
	{
		// On a miss, type 0 makes getLibLoader build an OiisActionLibLoader, which matches this
		// cast.
		return (OiisActionLibLoader)getLibLoader( libraryPathAndName,
						   libID,
		                                   0);
	}

	/**
	    Returns the query library loader for the given id, creating and caching
	    it if no loader was cached for that id yet.
	    @param libraryPathAndName  the library path and name which was read in.
	    @param libID      the id of the library
	    @return  the query library loader
	*/
	public OiisQueryLibLoader getQueryLibLoader( String libraryPathAndName,
                                                OiiiLibraryID libID )
	    throws IOException
	{
		// On a miss, type 1 makes getLibLoader build an OiisQueryLibLoader, which matches this
		// cast.
		return (OiisQueryLibLoader)getLibLoader( libraryPathAndName,
							  libID,
							  1);

	}


	/** Returns the dialog library loader for the given id, creating and caching
		   * it if no loader was cached for that id yet.
		   * @param libraryPathAndName  the library path and name which was read in.
		   * @param libID	      the id of the library
		   * @return  		  the dialog library loader
		   */
	public OiisDialogLibLoader getDialogLibLoader( String libraryPathAndName,
		  				OiiiLibraryID libID)
	throws IOException
	{
	// On a miss, type 2 makes getLibLoader build an OiisDialogLibLoader, which matches this cast.
	return (OiisDialogLibLoader)getLibLoader( libraryPathAndName ,
							   libID,
							   2);
	}

/**
	    Gets the appropriate loader and returns it (there's a table
	    of the id to loader correspondences); if this loader doesn't exist
	    then it gets created and inserted into the table and then returned.
	    @param libraryPathAndName  the library path and name which was read in.
	    @param libID      the id of the library
 	    @param type of the table entry: 0 for action, 1 for query, 2 for dialog libraries
	     @return  the library loader cached for the given id
	*/
	public OiisLibraryLoader getLibLoader( String libraryPathAndName, OiiiLibraryID libID , int type)
			   throws IOException
	{
		// The cache is keyed by ID alone, so once an ID is cached, a later call with a different
		// path still gets the first loader.
		if( ! libInLoaderTable( libID , type ) )
		{
			OiisLibraryLoader libLoader = null;
			// A relative path is made absolute against the current working directory before the
			// loader is built.
			String libLocation = new File(libraryPathAndName).getAbsolutePath();
			// type must be 0, 1 or 2; any other value builds no loader.
			switch (type )
			{
				case 0:
						libLoader = new OiisActionLibLoader(libLocation );
						break;
				case 1 :
						libLoader = new OiisQueryLibLoader(libLocation );
						break;
				case 2 :
						libLoader = new OiisDialogLibLoader(libLocation );
			}//end of switch
			putLibLoaderInTable( libLoader , type  , libID );
		}
		// The loader is always read back from the table, so new and cached loaders are returned
		// the same way.
		return getLibLoaderFromTable( type , libID );
	}

	/**
	 * Sets the InstallAreaControl instance into the current area for future use.
	 * If a problem occurs, the stack trace is printed, but no flagged
	 * error is generated
	 * @param invLoc the inventory location of the target
	 * InstallAreaControl instance; if null, it is read from the property loader
	 */
	 public void setAreaControls(String invLoc)
	 {
		try
		{
			// With no location given, the location comes from the property loader, and if that
			// read fails it stays null.
			if(invLoc == null) {
			  try {
			OiipgPropertyLoader ldr = new OiipgPropertyLoader();
			  	invLoc = ldr.getLocationFileLoc();
			  } catch(IOException prex) {
			  	invLoc = null;
				}
			}//end of if
			System.out.println("invLoc is " + invLoc);
			// Stored even when null, so getInventoryLocation reflects the latest call.
			m_invLoc = invLoc;
			// The area control is set up only when none exists yet, so later calls update m_invLoc
			// but keep the first area control.
			if( getTargetAreaControl()==null )
			{
				OiiiInstallAreaControl.initAreaControl(invLoc);
            	OiiiInstallAreaControl aCtrl =
					OiiiInstallAreaControl.getInstallAreaControl();
				setTargetAreaControl(aCtrl);
	    	    // Registers this session as the area control's inventory environment updater.
	    	    aCtrl.setInvEnvUpdater(this);
			}
		}
		catch(IOException e)
		{
			// Failures are printed and swallowed, so the caller gets no error and the area control
			// may stay unset.
			e.printStackTrace();
		}
	}

	public String getInventoryLocation()
	{
		return m_invLoc;
	}

	/** a method to check if the m_IDsToLibLoaders tables is already loaded with
	    a loader for the requested id, to avoid repeated creation of loaders
	    for existing ids
	    @param libID 	the unique ID of the library
 	    @param type of the table entry: 0 for action, 1 for query, 2 for dialog libraries
	    @return  true if there is a loader for the particular lib that is requested already
 		      in the internal memory table of the process, else false
	*/
	public boolean libInLoaderTable(OiiiLibraryID libID, int type )
	{
		// A table that was never created counts as holding no loaders.
		if(m_IDsToLibLoaders[type]==null)
			return false;
		if( m_IDsToLibLoaders[type].containsKey(libID) )
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/** a method to insert a loader into the m_IDsToLibLoaders tables.
	  @param libLoader the library loader to be inserted into the table
	  @param libID 	the unique ID of the library
	  @param type of the table entry: 0 for action, 1 for query, 2 for dialog libraries
	 */
	 public void putLibLoaderInTable( OiisLibraryLoader libLoader, int type, OiiiLibraryID libID)
	{
		// Replaces any loader already stored under this ID in the table for the given type.
		m_IDsToLibLoaders[type].put( libID , libLoader );
	}


	 /** a method to get the loader that we need cached. No checks are made
	   *  in this statement.
	   *
	   * @param type of the table entry: 0 for action, 1 for query, 2 for dialog libraries
	   * @param libID 	the unique ID of the library
	   * @return  the cached library loader
	*/
	public OiisLibraryLoader getLibLoaderFromTable(int type, OiiiLibraryID libID)
	{
		return (OiisLibraryLoader)m_IDsToLibLoaders[type].get(libID);
	}


}
