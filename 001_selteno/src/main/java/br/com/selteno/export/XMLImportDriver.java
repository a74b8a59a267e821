/*
 * Builds Exportable objects from an XML stream and passes each one, together with its owner, to
 * the import listener. load parses the stream once and then walks the root element's children.
 * createExportable turns one element into an object: properties come from the element's
 * attributes, data fields come from child elements named after data meta columns, and every other
 * child element is returned for a recursive pass in which the new object is the owner. Values are
 * converted through convertObjectType, except byte arrays, which are read from files under
 * getBaseDir().
 */
package br.com.selteno.export;

import br.com.selteno.persistencia.MetaCol;

import com.sun.xml.tree.XmlDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLImportDriver extends ImportDriver {
	
	private XmlDocument doc = null;
	private Hashtable nodesTable = new Hashtable();
	
	public XMLImportDriver(InputStream in) {
		this(in, null);
	}

	public XMLImportDriver(InputStream in, String packages[]) {
		super(in, packages);
	}
	
	/**
	 * The parsed document is kept, so a second call walks the same tree again without reading the
	 * stream. normalize merges adjacent text nodes, so a data element normally yields a single
	 * text value.
	 */
	void load() throws Exception {
		if(doc == null) {
			doc = XmlDocument.createXmlDocument(in, false);
		}
		doc.getDocumentElement().normalize();
		Element e = doc.getDocumentElement();
		NodeList nodeList = e.getChildNodes();
		Vector nodes = new Vector();
		// Copying the NodeList into a Vector lets the top level use the same Iterator-based walk
		// as nested elements.
		for(int i=0;i<nodeList.getLength();i++) nodes.add(nodeList.item(i));
		load(null, nodes.iterator());
	}
	
	/**
	 * Each object is handed to the listener before its nested elements are loaded, so a parent is
	 * imported ahead of its children. An element that yields null is skipped together with its
	 * whole subtree.
	 */
	private  void load(Exportable ownerExportable, Iterator nodes) {
		while(nodes.hasNext()) {
			Node n = (Node)nodes.next();
			Vector exportableNodes = new Vector();
			Exportable exportable = createExportable(n, exportableNodes);
			if(exportable!=null) {
				importListener.doImport(ownerExportable, exportable);
				if(exportableNodes.iterator().hasNext()) {
					load(exportable, exportableNodes.iterator());
				}
			}
		}
	}
	
	private void setExportableValue(Exportable exportable, Node node, MetaCol metaCol) throws Exception {
		// A missing attribute arrives here as null, and the setter is then not called, so the
		// field keeps whatever value the new object already holds.
		if(node != null) {
			Method setMethod = metaCol.getSetMethod();
			Object value = null;
			// byte[] attributes hold a file name relative to the base directory
			if(metaCol.getTipoAtributo().equals("[B")) {
				String fileName = node.getNodeValue();
				FileInputStream fis = new FileInputStream(getBaseDir() + fileName);
				// The buffer is sized by available() and filled with a single read call before the
				// stream is closed.
				value = new byte[fis.available()];
				fis.read((byte[]) value);
				fis.close();				
			} else {
				value = convertObjectType(node.getNodeValue(), metaCol.getTipoAtributo());
			}
			setMethod.invoke(exportable, new Object[] {value});

		}
	}
	
	/**
	 * The element's tag name selects the Exportable class. A child whose name matches a data meta
	 * column, ignoring case, supplies a value from its text. Any other child that is not a text
	 * node, comment nodes included, is appended to nodes and becomes a nested object. Any
	 * exception thrown while building or filling the object makes the method return null.
	 */
	private Exportable createExportable(Node node, Vector nodes) {
		Exportable exportable = null;
		try{
			String tagName = node.getNodeName();
			exportable = getExportableByClassName(tagName);
			MetaCol[] dataMetaCols = exportable.getDataMetaCols();
			MetaCol[] propMetaCols = exportable.getPropertiesMetaCols();
			if(propMetaCols != null) {
				NamedNodeMap attributes = node.getAttributes();
				for(int j=0; j<propMetaCols.length; j++) {
					String attrName = propMetaCols[j].getAtributo();
					Node attribute = attributes.getNamedItem(attrName);
					setExportableValue(exportable, attribute, propMetaCols[j]);
				}
			}
			NodeList childNodes = node.getChildNodes();
			for(int i=0;i<childNodes.getLength();i++) {
				Node childNode = childNodes.item(i);
				if(childNode.getNodeType() != Node.TEXT_NODE) {
					boolean eClasse = true;
					if(dataMetaCols != null) {
						for(int j=0;j<dataMetaCols.length;j++) {
							if(dataMetaCols[j].getAtributo().equalsIgnoreCase(childNode.getNodeName())) {
								eClasse = false;
								break;
							}
						}
					}
					if(!eClasse) {
						NodeList childNodeValues = childNode.getChildNodes();
						for(int j=0;j<childNodeValues.getLength();j++) {
							Node value = childNodeValues.item(j);
							// Only childless text nodes are used; if the text is split by other
							// nodes, the setter runs once per piece and the last piece wins.
							if(!value.hasChildNodes() && value.getNodeType() == Node.TEXT_NODE) {
								for(int k=0; k<dataMetaCols.length; k++) {
									if(dataMetaCols[k].getAtributo().equals(childNode.getNodeName())) {
										setExportableValue(exportable, value, dataMetaCols[k]);
										break;
									}
								}
							}
						}
					} else {
						nodes.add(childNode);
					}
				}
			}
		} catch (Exception ex) {
			exportable = null;
		}
		return exportable;
	}
	
	void doImport(Exportable owner,Exportable exportable) throws Exception {
		
		
	}
	
	/**
	 * Only checks the path: it must exist and must not be a plain file, otherwise an IOException
	 * is thrown.
	 */
	public void setFilePath(File filePath)
	throws IOException {
		if(filePath.isFile()) {
			throw new IOException("Caminho para importação é um arquivo e não um diretório");
		}
		else if(!filePath.exists()) {
			throw new IOException("Caminho para importação não existe");
		}
	}
}
