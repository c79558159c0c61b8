/*
 * Stand-in for the installer framework's general query library (generalQueries.jar): getenv gives
 * the value of the environment variable named by variable, or null when it is not set.
 */
package oracle.sysman.oii.oiilib.generalqueries;

import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilQuery;

public class OiilibGetenv implements OiilQuery
{
	public Object performQuery(Vector inputs)
	{
		return System.getenv((String) OiilActionInputElement.getNamedParam(inputs, "variable"));
	}
}
