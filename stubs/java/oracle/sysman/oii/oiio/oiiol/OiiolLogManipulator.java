/*
 * Stand-in for the installer framework: an undo log of action calls.
 */
package oracle.sysman.oii.oiio.oiiol;

import java.io.IOException;
import java.util.Enumeration;

public interface OiiolLogManipulator
{
	/** Starts an empty log. */
	void startWrite() throws IOException;

	/** Adds the entry; it is stored when the call returns. */
	void addEntry(OiiolActionLogEntry entry) throws IOException;

	/** The entries not yet undone, newest first. */
	Enumeration getEntriesForDeinstall() throws IOException;

	/** Records the entry last given by getEntriesForDeinstall as undone. */
	void markCurrentEntry() throws IOException;

	void close() throws IOException;
}
