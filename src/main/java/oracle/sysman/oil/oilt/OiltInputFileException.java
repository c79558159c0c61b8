/*
 * A checked exception for unreadable or badly formed test input, keeping its message also as a
 * separately settable string copy.
 */
package oracle.sysman.oil.oilt;

public class OiltInputFileException extends Exception
{
	String exceptionString;
	public OiltInputFileException(String str)
	{
		super(str);
		this.setExceptionString(str);
	}
	public String getExceptionString()
	{
		return exceptionString;
	}
	public void setExceptionString(String str)
	{
		this.exceptionString = new String(str);
	}
}
