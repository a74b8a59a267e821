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
    private Hashtable nodesTable = new java.util.Hashtable();

    public XMLImportDriver(java.io.InputStream in) {
        this(in, null);
    }

    public XMLImportDriver(InputStream in, String[] packages) {
        super(in, packages);
    }

    void load() throws java.lang.Exception {
        if(doc == null)
            doc = XmlDocument.createXmlDocument(this.in, false);

        doc.getDocumentElement().normalize();

        Element e = doc.getDocumentElement();
        NodeList nodeList = e.getChildNodes();
        Vector nodes = new Vector();
        for(int i = 0; i< nodeList.getLength(); i++) {
            nodes.add(nodeList.item(i));
        }
        __load(null, nodes.iterator());
    }
    
    private void __load(Exportable ownerExportable, Iterator nodes) {
        while(nodes.hasNext()) {
            Node n = (Node) nodes.next();
            Vector exportableNodes = new Vector();
            Exportable exportable = this.createExportable(n, exportableNodes);
            if(exportable != null) {
                this.importListener.doImport(ownerExportable, exportable);

                if(exportableNodes.iterator().hasNext()) this.__load(exportable, exportableNodes.iterator());
            }
        }
    }

    void doImport(Exportable owner, Exportable exportable) throws Exception {
    }

    private void setExportableValue(Exportable exportable, Node node, MetaCol metaCol) throws Exception {
        if(node != null) {
            Method setter = metaCol.getSetMethod();
            Object value = null;
            if(metaCol.getTipoAtributo().equals("[B")) {
                String fileName = node.getNodeValue();
                FileInputStream fis = new FileInputStream(this.getBaseDir() + fileName);
                value = new byte[fis.available()];
                fis.read((byte[])value);
                fis.close();
            } else {
                value = this.convertObjectType(node.getNodeValue(), metaCol.getTipoAtributo());
            }
            setter.invoke(exportable, new Object[] {value});
        }
    }

    private Exportable createExportable(Node node, Vector nodes) {
        Exportable exportable = null;
        try {
            String tagName = node.getNodeName();
            exportable = this.getExportableByClassName(tagName);

            MetaCol[] dataMetaCols = exportable.getDataMetaCols();
            MetaCol[] propMetaCols = exportable.getPropertiesMetaCols();

            if(propMetaCols != null) {
                NamedNodeMap attributes = node.getAttributes();
                for(int j = 0; j < propMetaCols.length; j++) {
                    String attrName = propMetaCols[j].getAtributo();
                    Node attribute = attributes.getNamedItem(attrName);
                    this.setExportableValue(exportable, attribute, propMetaCols[j]);
                }
            }

            NodeList childNodes = node.getChildNodes();
            for(int i = 0; i < childNodes.getLength(); i++) {
                Node childNode = childNodes.item(i);
                if(childNode.getNodeType() == Node.TEXT_NODE)
                    continue;

                boolean eClasse = true;
                if(dataMetaCols != null) {
                    for(int j = 0; j < dataMetaCols.length; j++) {
                        if(dataMetaCols[j].getAtributo().equalsIgnoreCase(childNode.getNodeName())) {
                            eClasse = false;
                            break;
                        }
                    }
                }

                if(!eClasse) {
                    NodeList childNodeValues = childNode.getChildNodes();
                    for(int j = 0; j < childNodeValues.getLength(); j++) {
                        Node value = childNodeValues.item(j);
                        if(!value.hasChildNodes() && value.getNodeType() == Node.TEXT_NODE) {
                            for(int k = 0; k < dataMetaCols.length; k++) {
                                if(dataMetaCols[k].getAtributo().equals(childNode.getNodeName())) {
                                    this.setExportableValue(exportable, value, dataMetaCols[k]);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    nodes.add(childNode);
                }
            }
        } catch (Exception ex) {
            exportable = null;
        }
        return exportable;
    }

    public void setFilePath(File filePath) throws IOException {
        if(filePath.isFile())
            throw new IOException("Caminho para importação é um arquivo e não um diretório");

        if(!filePath.exists())
            throw new IOException("Caminho para importação não existe");
    }
}
