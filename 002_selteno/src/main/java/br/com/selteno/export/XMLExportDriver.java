package br.com.selteno.export;

import br.com.selteno.persistencia.MetaCol;

import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Hashtable;

import org.w3c.dom.Node;

public class XMLExportDriver extends ExportDriver {
    private XmlDocument doc;
    private Hashtable nodesTable;
    private File filePath;

    private int arqNum = 0;

    public XMLExportDriver(OutputStream out) {
        super(out);
        doc = new XmlDocument();
        nodesTable = new Hashtable();
    }

    protected void store() throws Exception {
        File dir = new File(getBaseDir());
        if(!dir.exists())
            dir.mkdirs();

        doc.write(this.out);
        super.store();
    }

    protected void doExport(Exportable owner, Exportable exportable) throws Exception {
        if(exportable != null) {
            Node ownerNode = this.getNode(owner);
            ElementNode childNode = this.createNode(exportable);
            ownerNode.appendChild(childNode);
            nodesTable.put(new Integer(exportable.hashCode()), childNode);
        }
    }

    private Node getNode(Exportable exportable) {
        Object doc = this.doc;
        if(exportable != null) {
            ElementNode elementNode = (ElementNode) nodesTable.get(new Integer(exportable.hashCode()));
            if(elementNode != null) doc = elementNode;
        }
        return (Node) doc;
    }

    private ElementNode createNode(Exportable exportable)  throws Exception {
        MetaCol[] dataMetaCols = exportable.getDataMetaCols();
        String tagName = this.getAbsoluteTagName(exportable.getClass().getName());
        MetaCol[] propMetaCols = exportable.getPropertiesMetaCols();

        ElementNode elementNode = (ElementNode) doc.createElement(tagName);
        if(propMetaCols != null) {
            for(int i = 0; i < propMetaCols.length; i++) {
                if(propMetaCols[i].isExportable()) {
                    Method getter = propMetaCols[i].getGetMethod();
                    Object value = getter.invoke(exportable, null);
                    if(value != null) {
                        if(value instanceof byte[]) {
                            String fileName = "arq" + String.valueOf(++this.arqNum) + ".dat";
                            ByteArrayOutputStream bos = new ByteArrayOutputStream(((byte[])value).length);
                            bos.write((byte[])value);

                            FileOutputStream fos = new FileOutputStream(this.getBaseDir() + fileName);
                            bos.writeTo(fos);
                            fos.close();
                            bos.close();
                            elementNode.setAttribute(propMetaCols[i].getAtributo(), fileName);
                        } else {
                            elementNode.setAttribute(propMetaCols[i].getAtributo(), value.toString());
                        }
                    }
                }
            }
        }

        if(dataMetaCols != null) {
            for(int i = 0; i < dataMetaCols.length; i++) {
                if(dataMetaCols[i].isExportable()) {
                    Method getter = dataMetaCols[i].getGetMethod();
                    Object value = getter.invoke(exportable, null);
                    if(value != null) {
                        ElementNode attrNode = (ElementNode) doc.createElement(dataMetaCols[i].getAtributo());
                        
                        if(value instanceof byte[]) {
                            String fileName = "arq" + String.valueOf(++this.arqNum) + ".dat";
                            ByteArrayOutputStream bos = new ByteArrayOutputStream(((byte[])value).length);
                            bos.write((byte[])value);
                            
                            FileOutputStream fos = new FileOutputStream(this.getBaseDir() + fileName);
                            bos.writeTo(fos);
                            fos.close();
                            bos.close();
                            attrNode.appendChild(doc.createTextNode(fileName));
                        } else {
                            attrNode.appendChild(doc.createTextNode(value.toString()));
                        }
                        elementNode.appendChild(attrNode);
                    }
                }
            }
        }
        return elementNode;
    }

    private String getAbsoluteTagName(String tagName) {
        String absoluteTagName = tagName;
        int index = tagName.lastIndexOf(".");
        if(index > 0) {
            absoluteTagName = tagName.substring(index + 1, tagName.length());
        }
        return absoluteTagName;
    }

    public void setFilePath(File filePath) throws IOException {
        if(filePath.isFile())
            throw new IOException("Caminho para importação é um arquivo e não um diretório");

        if(!filePath.exists())
            filePath.createNewFile();
    }
}
