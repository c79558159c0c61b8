/*
 * Stand-in for the installer framework: the helper functions that FUNCTION calls, listed by
 * OiidFunctionsList. Their parameters are of the classes that input files give: String, Integer,
 * String[] and Boolean.
 */
package oracle.sysman.oii.oiix;

public class OiixFunctionOps
{
	public OiixFunctionOps()
	{
	}

	public static String concat(String first, String second)
	{
		return first + second;
	}

	public static String join(String[] items, String separator)
	{
		return String.join(separator, items);
	}

	public static Integer add(Integer augend, Integer addend)
	{
		return Integer.valueOf(augend.intValue() + addend.intValue());
	}
}
