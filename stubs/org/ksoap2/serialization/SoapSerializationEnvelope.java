// Stands in for ksoap2-android's SoapSerializationEnvelope: a small working replacement that writes the SOAP 1.1 request and reads the answer.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** .NET services want the parameters in the operation's namespace. */
	public boolean dotNet;

	/**
	 * The version is ignored here, whereas ksoap2 also handles SOAP 1.0 and 1.2 envelopes.
	 */
	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The text of the answer's result element (its first child). */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault)
			throw (SoapFault) bodyIn;
		SoapObject body = (SoapObject) bodyIn;
		// Gives the first child's text as a String, where ksoap2 gives a SoapPrimitive or a nested
		// SoapObject.
		return body == null || body.properties.isEmpty() ? null : body.properties.get(0).value;
	}

	/** Writes bodyOut as a SOAP 1.1 request. */
	public void write(OutputStream out) throws IOException {
		SoapObject request = (SoapObject) bodyOut;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
				.append("<soap:Envelope xmlns:soap=\"").append(ENV)
				.append("\"><soap:Body>");
		String tag = dotNet ? request.name : "n0:" + request.name;
		xml.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(request.namespace)).append("\">");
		// Values go out as plain text without the xsi:type attributes that ksoap2 writes by
		// default.
		for (PropertyInfo p : request.properties)
			xml.append('<').append(p.name).append('>').append(escape(String.valueOf(p.value))).append("</").append(p.name).append('>');
		xml.append("</").append(tag).append("></soap:Body></soap:Envelope>");
		out.write(xml.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Reads a SOAP 1.1 answer into bodyIn: a SoapFault, or a SoapObject holding the text of each child. */
	public void parse(InputStream in) throws IOException {
		Element body;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler()); // fatal errors throw, nothing is printed
			body = child(builder.parse(in).getDocumentElement(), "Body");
		} catch (Exception e) {
			throw new IOException("unreadable SOAP answer: " + e.getMessage(), e);
		}
		Element element = body == null ? null : child(body, null);
		if (element == null)
			throw new IOException("SOAP answer without a body element");
		if (ENV.equals(element.getNamespaceURI()) && "Fault".equals(element.getLocalName())) {
			bodyIn = new SoapFault(text(child(element, "faultcode")), text(child(element, "faultstring")));
			return;
		}
		SoapObject answer = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				answer.addProperty(n.getLocalName(), n.getTextContent());
		bodyIn = answer;
	}

	private static Element child(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName())))
				return (Element) n;
		return null;
	}

	private static String text(Element e) {
		return e == null ? null : e.getTextContent();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
