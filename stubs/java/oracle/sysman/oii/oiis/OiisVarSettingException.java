/*
 * Stand-in for the installer framework: a checked refusal of a value for a variable.
 */
package oracle.sysman.oii.oiis;

public class OiisVarSettingException extends Exception
{
	public OiisVarSettingException(String message)
	{
		super(message);
	}
}
