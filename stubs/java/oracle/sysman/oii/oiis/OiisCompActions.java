/*
 * Stand-in for the installer framework: the log of a component's action calls.
 */
package oracle.sysman.oii.oiis;

import java.util.Vector;

import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;
import oracle.sysman.oii.oiix.OiixResourceBundle;

public class OiisCompActions
{
	/**
	 * Writes the call to the text log: library, action and each explicit input with its value.
	 */
	public static void toLog(OiiiLibraryID libId, String actionName, Vector inputs)
	{
		StringBuffer text = new StringBuffer();
		text.append(OiixResourceBundle.getString("S_CALLING"));
		text.append(OiixResourceBundle.getString("S_ACTION"));
		text.append(libId.getName() + libId.getVersion() + "  ");
		text.append(actionName);
		for (int i = 0; i < inputs.size(); i++)
		{
			OiilActionInputElement input = (OiilActionInputElement) inputs.elementAt(i);
			if (input.isImplicit())
				continue;
			Object value = input.getObject();
			if (value instanceof OiisVariable)
				value = ((OiisVariable) value).getValue();
			if (value instanceof String[])
				value = OiiolTextLogger.StringArrayToStringBuf((String[]) value);
			text.append(OiiolTextLogger.getLogLevelStr(OiiolTextLogger.LOG_BASIC));
			text.append("\t").append(input.getParamName()).append(" = ").append(value);
		}
		text.append(OiiolTextLogger.NEW_LINE);
		OiiolTextLogger.appendText(text.toString(), OiiolTextLogger.LOG_BASIC);
	}
}
