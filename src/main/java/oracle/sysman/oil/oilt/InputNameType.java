/*
 * Holds one action or function argument while its input is read. It keeps the name, the declared
 * type, the value parsed for it, whether it must be supplied (true by default) and whether it is
 * implicit. Implicit inputs are skipped by the jar-based reader.
 */
package oracle.sysman.oil.oilt;

// helper class

	class InputNameType
	{
		String inputName;
		Class inputType;
		Object inputVal;
		boolean reqd        = true;
		boolean implicit    = false;

		public InputNameType(String inputName, Class inputType)
		{
			this.inputName = inputName;
			this.inputType = inputType;
			this.inputVal = null;
		}

		public InputNameType(String inputName, Class inputType, boolean reqd)
		{
			this.inputName = inputName;
			this.inputType = inputType;
			this.inputVal = null;
			this.reqd = reqd;
		}

		public InputNameType(String inputName, Class inputType, boolean reqd, boolean implicit)
		{
			this.inputName = inputName;
			this.inputType = inputType;
			this.inputVal = null;
			this.reqd = reqd;
			this.implicit = implicit;
		}

		public String getInputName()
		{
			return inputName;
		}

		public Class getInputType()
		{
			return inputType;
		}

		/**
		 * The input reader sets this after parsing, so only inputs found in the input file carry a
		 * value.
		 */
		public void setInputVal(Object val)
		{
			inputVal = val;
		}

		public Object getInputVal()
		{
			return inputVal;
		}

		public boolean isReqd()
		{
			return reqd;
		}

		public void setReqd(boolean r)
		{
			reqd = r;
		}

		public boolean isImplicit()
		{
			return implicit;
		}

		public void setImplicit(boolean b)
		{
			implicit = b;
		}

		/**
		 * Reports only the name, type and value; the required and implicit flags are left out.
		 */
		public String toString()
		{
			return new StringBuffer("INPUT NAME = ").append(inputName).append("\n").append(
					" INPUT TYPE = ").append(inputType).append("\n").append(
					" INPUT VALUE = ").append(inputVal).append("\n").toString();
		}
	}// end of class definition
