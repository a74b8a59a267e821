/*
 * Stand-in for com.sun.xml.tree.XmlDocument of Sun's Project X XML parser,
 * which no registry serves. The DOM work is handed to Apache Xerces.
 */
package com.sun.xml.tree;

import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Unlike Sun's own XmlDocument, this stub is a Xerces DocumentImpl, so parsing, element creation
 * and writing follow Xerces and the JDK transformer.
 */
public class XmlDocument extends DocumentImpl {

	public Element createElement(String tagName) {
		return new ElementNode(this, tagName);
	}

	public static XmlDocument createXmlDocument(InputStream in, boolean validate) throws Exception {
		DOMParser parser = new DOMParser();
		parser.setFeature("http://xml.org/sax/features/validation", validate);
		parser.setFeature("http://xml.org/sax/features/namespaces", false);
		parser.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
		parser.setProperty("http://apache.org/xml/properties/dom/document-class-name", XmlDocument.class.getName());
		parser.parse(new InputSource(in));
		return (XmlDocument) parser.getDocument();
	}

	public void write(OutputStream out) throws Exception {
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(this), new StreamResult(out));
		out.flush();
	}
}
