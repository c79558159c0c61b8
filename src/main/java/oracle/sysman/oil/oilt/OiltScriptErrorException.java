/*
 * A checked exception whose message is also kept in its own exceptionString field, which can be
 * read or replaced through the accessors.
 */
package oracle.sysman.oil.oilt;

/////////////////////////////////////////////////////////////////////////

	// 
	// This class is used to throw a message whose text is the exceptionString
	//
////////////////////////////////////////////////////////////////////////

public class OiltScriptErrorException extends Exception
{
	// Data for OiltScriptErrorException
	String exceptionString;

	public OiltScriptErrorException(String descStr)
	{
		super(descStr);  // set up the Exception, with this message
		setExceptionString(descStr); // set this so people can get to it
	}
	// Accessor methods
	public String getExceptionString() {return(exceptionString);} 
	/**
	 * Replacing this value leaves getMessage() unchanged, because the superclass message is fixed
	 * at construction.
	 */
	public void setExceptionString(String newden) {exceptionString = new String(newden);}
}
