/*
 * Stand-in for the installer framework: an element of an action library. An installed action puts
 * what it made into outputs; the log keeps them, and deinstallAction gets them back as its log
 * objects.
 */
package oracle.sysman.oii.oiil;

import java.util.Vector;

public interface OiilAction
{
	void installAction(Vector inputs, Vector outputs) throws OiilActionException;

	/**
	 * Also records in runtimeCalls what a rollback would need.
	 */
	void saveAndInstallAction(Vector inputs, Vector outputs, Vector runtimeCalls) throws OiilActionException;

	void deinstallAction(Vector inputs, Vector logObjects);
}
