/*
 * Stand-in for the installer framework: lookups in vectors of action inputs.
 */
package oracle.sysman.oii.oiix;

import java.util.Vector;

import oracle.sysman.oii.oiil.OiilActionInputElement;

public class OiixVectorOps
{
	/**
	 * The index of the first input element of that name, or -1.
	 */
	public static int vectIndexOf(Vector inputs, String name)
	{
		for (int i = 0; i < inputs.size(); i++)
		{
			if (name.equals(((OiilActionInputElement) inputs.elementAt(i)).getParamName()))
				return i;
		}
		return -1;
	}
}
