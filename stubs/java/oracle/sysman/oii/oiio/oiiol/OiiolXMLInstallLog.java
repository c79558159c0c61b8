/*
 * Stand-in for the installer framework: an undo log kept in an XML file. Every call reads the file
 * and every change writes it back, so the file always holds the whole log (on one line):
 *   <actionLog>
 *     <entry library="fileActions" version="1.0" action="createDir" install="true" deinstall="true">
 *       <inputs><input name="dirName" implicit="false"><value type="String">/tmp/a</value></input></inputs>
 *       <outputs><value type="String">/tmp/a</value></outputs>
 *       <runtimeCalls/>
 *     </entry>
 *   </actionLog>
 * A value's type is null, String, Integer, Boolean, String[] or Vector (the last two hold values);
 * a value of any other class is kept as the String of its toString. An undone entry has the
 * attribute undone="true".
 */
package oracle.sysman.oii.oiio.oiiol;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiil.OiilActionInputElement;

public class OiiolXMLInstallLog implements OiiolLogManipulator
{
	private File m_file;
	/** Position in the file of the entry last given by getEntriesForDeinstall, or -1. */
	private int m_current = -1;

	public OiiolXMLInstallLog(String file) throws IOException
	{
		m_file = new File(file);
	}

	public void startWrite() throws IOException
	{
		save(newDocument());
	}

	public void addEntry(OiiolActionLogEntry entry) throws IOException
	{
		Document doc = load();
		Element e = doc.createElement("entry");
		e.setAttribute("library", entry.getLibraryID().getName());
		e.setAttribute("version", entry.getLibraryID().getVersion());
		e.setAttribute("action", entry.getActionName());
		e.setAttribute("install", String.valueOf(entry.getInstallFlag()));
		e.setAttribute("deinstall", String.valueOf(entry.getDeinstallFlag()));
		Element inputs = doc.createElement("inputs");
		Vector in = entry.getInputs();
		for (int i = 0; i < in.size(); i++)
		{
			OiilActionInputElement input = (OiilActionInputElement) in.elementAt(i);
			Element ie = doc.createElement("input");
			ie.setAttribute("name", input.getParamName());
			ie.setAttribute("implicit", String.valueOf(input.isImplicit()));
			ie.appendChild(writeValue(doc, input.getObject()));
			inputs.appendChild(ie);
		}
		e.appendChild(inputs);
		e.appendChild(writeValues(doc, "outputs", entry.getLogObjects()));
		e.appendChild(writeValues(doc, "runtimeCalls", entry.getRuntimeCalls()));
		doc.getDocumentElement().appendChild(e);
		save(doc);
	}

	public Enumeration getEntriesForDeinstall() throws IOException
	{
		final NodeList all = load().getDocumentElement().getElementsByTagName("entry");
		final Vector positions = new Vector();
		for (int i = all.getLength() - 1; i >= 0; i--)
		{
			if (!"true".equals(((Element) all.item(i)).getAttribute("undone")))
				positions.addElement(Integer.valueOf(i));
		}
		m_current = -1;
		return new Enumeration()
		{
			private int m_next = 0;

			public boolean hasMoreElements()
			{
				return m_next < positions.size();
			}

			public Object nextElement()
			{
				m_current = ((Integer) positions.elementAt(m_next++)).intValue();
				return readEntry((Element) all.item(m_current));
			}
		};
	}

	public void markCurrentEntry() throws IOException
	{
		if (m_current < 0)
			return;
		Document doc = load();
		((Element) doc.getDocumentElement().getElementsByTagName("entry").item(m_current)).setAttribute("undone", "true");
		save(doc);
	}

	/**
	 * Every change is on disk already.
	 */
	public void close() throws IOException
	{
	}

	private OiiolActionLogEntry readEntry(Element e)
	{
		Vector inputs = new Vector();
		NodeList ins = child(e, "inputs").getElementsByTagName("input");
		for (int i = 0; i < ins.getLength(); i++)
		{
			Element ie = (Element) ins.item(i);
			OiilActionInputElement input = new OiilActionInputElement(ie.getAttribute("name"), readValue(child(ie, "value")));
			input.setImplicit("true".equals(ie.getAttribute("implicit")));
			inputs.addElement(input);
		}
		return new OiiolActionLogEntry(new OiiiLibraryID(e.getAttribute("library"), e.getAttribute("version")),
			e.getAttribute("action"), inputs, readValues(child(e, "outputs")), readValues(child(e, "runtimeCalls")),
			"true".equals(e.getAttribute("install")), "true".equals(e.getAttribute("deinstall")));
	}

	private static Element writeValues(Document doc, String tag, Vector values)
	{
		Element list = doc.createElement(tag);
		for (int i = 0; values != null && i < values.size(); i++)
			list.appendChild(writeValue(doc, values.elementAt(i)));
		return list;
	}

	private static Element writeValue(Document doc, Object value)
	{
		Element v = doc.createElement("value");
		if (value == null)
			v.setAttribute("type", "null");
		else if (value instanceof Integer || value instanceof Boolean)
		{
			v.setAttribute("type", value instanceof Integer ? "Integer" : "Boolean");
			v.setTextContent(value.toString());
		}
		else if (value instanceof String[])
		{
			v.setAttribute("type", "String[]");
			String[] items = (String[]) value;
			for (int i = 0; i < items.length; i++)
				v.appendChild(writeValue(doc, items[i]));
		}
		else if (value instanceof Vector)
		{
			v = writeValues(doc, "value", (Vector) value);
			v.setAttribute("type", "Vector");
		}
		else
		{
			v.setAttribute("type", "String");
			v.setTextContent(value.toString());
		}
		return v;
	}

	private static Vector readValues(Element list)
	{
		Vector values = new Vector();
		for (Node n = list.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n instanceof Element)
				values.addElement(readValue((Element) n));
		}
		return values;
	}

	private static Object readValue(Element v)
	{
		String type = v.getAttribute("type");
		if (type.equals("null"))
			return null;
		if (type.equals("Integer"))
			return Integer.valueOf(v.getTextContent());
		if (type.equals("Boolean"))
			return Boolean.valueOf(v.getTextContent());
		if (type.equals("Vector"))
			return readValues(v);
		if (type.equals("String[]"))
			return (String[]) readValues(v).toArray(new String[0]);
		return v.getTextContent();
	}

	private static Element child(Element parent, String tag)
	{
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n instanceof Element && n.getNodeName().equals(tag))
				return (Element) n;
		}
		return null;
	}

	/**
	 * An empty log.
	 */
	private Document newDocument() throws IOException
	{
		try
		{
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			doc.appendChild(doc.createElement("actionLog"));
			return doc;
		}
		catch (Exception e)
		{
			throw new IOException(e.getMessage(), e);
		}
	}

	/**
	 * A file that is not there yet reads as an empty log.
	 */
	private Document load() throws IOException
	{
		if (!m_file.exists())
			return newDocument();
		try
		{
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(m_file);
		}
		catch (Exception e)
		{
			throw new IOException("Cannot read the log " + m_file + ": " + e.getMessage(), e);
		}
	}

	private void save(Document doc) throws IOException
	{
		try
		{
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(m_file));
		}
		catch (Exception e)
		{
			throw new IOException("Cannot write the log " + m_file + ": " + e.getMessage(), e);
		}
	}
}
