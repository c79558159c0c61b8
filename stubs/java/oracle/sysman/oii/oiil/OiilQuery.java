/*
 * Stand-in for the installer framework: an element of a query library.
 */
package oracle.sysman.oii.oiil;

import java.util.Vector;

public interface OiilQuery
{
	Object performQuery(Vector inputs) throws OiilQueryException;
}
