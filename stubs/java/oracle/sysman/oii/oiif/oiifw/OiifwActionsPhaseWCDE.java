/*
 * Stand-in for the installer framework: the actions phase of a session; the stand-in runs no
 * phases, so it holds nothing.
 */
package oracle.sysman.oii.oiif.oiifw;

import oracle.sysman.oii.oiic.OiicInstallSession;

public class OiifwActionsPhaseWCDE
{
	public OiifwActionsPhaseWCDE(OiicInstallSession session)
	{
	}
}
