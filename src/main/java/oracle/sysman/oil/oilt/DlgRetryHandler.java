/*
 * Turns an exception dialog into a modal retry prompt. retryOp picks the buttons to offer from the
 * dialog's retry and continue flags and shows the prompt through the session interface manager. It
 * then maps the button pressed to true for retry or false for skip, or throws a cancel exception.
 */
package oracle.sysman.oil.oilt;

import oracle.sysman.oii.oiic.OiicInstallSession;
import oracle.sysman.oii.oiic.OiicSessionInterfaceManager;
import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiil.OiilExceptionDlg;
import oracle.sysman.oii.oiix.OiixDebug;

class DlgRetryHandler implements OiltRetryHandler
{
	private final static boolean s_debug = true;
	public int numRetries()
	{
		// Returns -1 for every session, because this class keeps no retry count.
		return -1;
	}

	/* This implementation assumes that the exception dialog only offers skip, retry
	   and cancel buttons. If this changes, then a re-implementation
	   will be required */
	public boolean retryOp(OiicInstallSession installSession  , OiilExceptionDlg edlg , String opName ) throws OiifbCancelException
	{
		boolean retVal = false;
		int buttonsOps             = 0;
		//get represented buttons: 2 = retry, 4 = skip
		if(edlg.getRetry())
		{
			buttonsOps |= 2;
		}

		if(edlg.getContinue())
		{
			buttonsOps |= 4;
		}

		// With neither flag set, both retry and skip are offered, so the prompt gets 2 | 4 = 6
		// rather than no choice at all.
		if(buttonsOps == 0)
		{
			buttonsOps |= 2;
			buttonsOps |= 4;
			OiixDebug.debug("OiltBackEnd" , "Button OPS was 0 so being made 3 ");
		}
		OiicSessionInterfaceManager uiManager =
		OiicSessionInterfaceManager.getInterfaceManager();
		// get the input from the RetryErrDlg
		int uiRet                = uiManager.getRetryHandler(opName +
			"\n" + edlg.getErrMsg() , buttonsOps ,0).doModal();
		switch (uiRet)
		{
			// cancel all
			case 16:
				// Code 16 cancels with the flag set to true; code 32 throws the same exception
				// with false.
				throw new OiifbCancelException(opName , true);

			// cancel
			case 32:
				throw new OiifbCancelException(opName , false);

			// retry
			case 2:
				retVal = true;
				break;

			// skip
			case 4:
				retVal = false;
			   break;

		// Any other return code leaves retVal false, the same as skip.
		default  :
				break;
		} //EnD switch stmt
		return retVal;
	}
}//end class def
