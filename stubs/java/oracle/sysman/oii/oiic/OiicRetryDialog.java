/*
 * Stand-in for the installer framework: the retry prompt on the console. doModal shows the message
 * and the choices, reads answers from standard input until one is offered, and returns its code:
 * r retry (2), s skip (4), a cancel all (16), c cancel (32). The end of the input answers cancel.
 */
package oracle.sysman.oii.oiic;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class OiicRetryDialog
{
	public static final int RETRY = 2;
	public static final int SKIP = 4;
	public static final int CANCEL_ALL = 16;
	public static final int CANCEL = 32;

	/** Shared, so that no answer read ahead is lost between prompts. */
	private static BufferedReader s_console;

	private String m_message;
	private int m_buttons;

	OiicRetryDialog(String message, int buttons)
	{
		m_message = message;
		m_buttons = buttons;
	}

	public int doModal()
	{
		String choices = ((m_buttons & RETRY) != 0 ? "r) retry  " : "") + ((m_buttons & SKIP) != 0 ? "s) skip  " : "")
			+ "c) cancel  a) cancel all";
		System.out.println(m_message);
		try
		{
			synchronized (OiicRetryDialog.class)
			{
				if (s_console == null)
					s_console = new BufferedReader(new InputStreamReader(System.in));
				while (true)
				{
					System.out.print(choices + " ? ");
					System.out.flush();
					String answer = s_console.readLine();
					if (answer == null)
						return CANCEL;
					answer = answer.trim();
					if (answer.equals("r") && (m_buttons & RETRY) != 0)
						return RETRY;
					if (answer.equals("s") && (m_buttons & SKIP) != 0)
						return SKIP;
					if (answer.equals("c"))
						return CANCEL;
					if (answer.equals("a"))
						return CANCEL_ALL;
				}
			}
		}
		catch (IOException e)
		{
			return CANCEL;
		}
	}
}
