/*
 * Stand-in for com.sun.xml.tree.ElementNode of Sun's Project X XML parser,
 * which no registry serves: an Apache Xerces DOM element.
 */
package com.sun.xml.tree;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.ElementImpl;

public class ElementNode extends ElementImpl {

	public ElementNode(CoreDocumentImpl ownerDocument, String tagName) {
		super(ownerDocument, tagName);
	}
}
