package oracle.sysman.oil.oilt;

import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiil.OiilExceptionDlg;

/** 
 * OiltRetryHandler
 *
 * An interface to be implemented to produce software that will handle retries
 *
 * 
 */

public interface OiltRetryHandler
{
	// Returns the number of times this retry wants to try before timing out.
	int numRetries();

	// This method will return true if the retry has handled the work, or false if not. 
	// Note that deciding not to process the work might actually throw a OiifbCancelException
	// if the user has cancelled the install.
	public boolean retryOp(OiicInstallSession is, OiilExceptionDlg edlg, String ti) 
	throws OiifbCancelException;
}
