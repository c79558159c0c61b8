/*
 * Stand-in for the installer framework: the variable that holds a component's product home.
 */
package oracle.sysman.oii.oiis;

public class OiisProdHomeVar extends OiisVariable
{
	public OiisProdHomeVar()
	{
		super("PROD_HOME");
	}

	/**
	 * Makes the variable one of that component context's variables.
	 */
	public void setOwner(OiisCompContext owner)
	{
		owner.addVariable(this);
	}
}
