/*
 * A checked exception that keeps its description both as the message and as a separately settable
 * string copy.
 */
package oracle.sysman.oil.oilt;

public class OiltBackEndException extends Exception
{
	String exceptionString;
	public OiltBackEndException(String description)
	{
		super( description );
		setExceptionString( description );
	}

	public String getExceptionString()
	{
		return( exceptionString );
	}

	public void setExceptionString( String description )
	{
		exceptionString = new String( description );
	}
}
