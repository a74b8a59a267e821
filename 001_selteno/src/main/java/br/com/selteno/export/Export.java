/*
 * Keeps a tree of Exportable objects and writes it through an ExportDriver, or rebuilds it from an
 * ImportDriver. Callers add objects under an owner already in the tree. flush or store then sends
 * the root, the header once, and the body to the driver, each owner before its children. Flushing
 * empties the body, so later flushes write only newly added items. On import, the driver calls
 * doImport for each object read, which files it into the same body tree that getAll searches.
 */
package br.com.selteno.export;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Vector;

/**
 * Esta classe tem como funções básicas persistir a estrutura de objetos hierarquicamente
 * organizados (árvores) através de um driver de exportação e reconstituí-la através de
 * um driver de importação. Por padrão são usados os drivers de importação/ exportação em XML.
 */
public abstract class Export implements ImportListener{

	/**
	 * Set after the root and header are first written, so they are emitted once per instance.
	 */
	private boolean initialized;
	private ExportItem root;
	private ExportItem header;
	/**
	 * Holder with no Exportable of its own; its children are the top-level items added by putAll
	 * and are exported directly under root.
	 */
	private ExportItem body;
	private ExportItem footer;
	protected ExportDriver exportDriver;
	protected ImportDriver importDriver;
	
	/**
	 * Construtor do objeto com um objeto considerado a raiz da árvore da estrutura a ser
	 * gravada e um <code>OutputStream</code> que será utilizado pelo driver de exportação.
	 * A entrada padrão é usada para importação. Neste caso, as streams terão conteúdo em XML.
	 */
	public Export(Exportable root, OutputStream out) {
		this(root, System.in,out);
	}
	
	public Export(Exportable root, InputStream in) {
		this(root, in, System.out);
	}
	
	public Export(Exportable root, InputStream in, OutputStream out) {
		this(root, new XMLImportDriver(in), new XMLExportDriver(out));
	}		

	/**
	 * Registers this object as the import driver's listener, so loading feeds doImport.
	 */
	public Export(Exportable root, ImportDriver importDriver, ExportDriver exportDriver){
		setImportDriver(importDriver);
		setExportDriver(exportDriver);
		setHeader(null);
		setFooter(null);
		this.root = new ExportItem(root);
		body = null;
		initialized = false;
		if(this.importDriver != null){			
			this.importDriver.setListener(this);
		}	
	}
	
	public void setBaseDir(String baseDir){
		if(importDriver != null){
			importDriver.setBaseDir(baseDir);
		}
		if(exportDriver != null){
			exportDriver.setBaseDir(baseDir);
		}
	}
	
	public void setHeader(ExportItem header){
		this.header = header;
	}
	
	public void setFooter(ExportItem footer){
		this.footer = footer;
	}
	
	public void setImportDriver(ImportDriver importDriver){
		this.importDriver = importDriver;
	}
	
	public void setExportDriver(ExportDriver exportDriver){
		this.exportDriver = exportDriver;
	}
	
	public ExportItem getHeader(){
		return header;
	}
	
	public ExportItem getFooter(){
		return footer;
	}

	
	/**
	 * Example: the first call writes root with a null owner, then the header under root, then the
	 * body; a second call writes only items added since then, because the body was cleared.
	 */
	protected void flush() throws Exception {
		if(initialized == false){
			doExport(null, root);
			if(header != null){
				doExport(root, header);
				header.removeAll();
			}
			initialized = true;			
		}
		if(body != null){
			doExport(root, body);
			body.getList().removeAll();
		}		
		exportDriver.flush();		
	}
	
	/**
	 * The footer is written after the final flush and before the driver stores, so it comes last.
	 */
	public void store() throws Exception{
		if(exportDriver != null){
			flush();
			if(footer != null){
				doExport(root, footer);
				footer.removeAll();
			}
			exportDriver.store();
		}else{
			throw new Exception("Impossível efetuar exportação: driver não especificado.");
		}
	}
	
	public void load() throws Exception{
		if(importDriver != null){
			importDriver.load();
		}else{
			throw new Exception("Impossível efetuar importação: driver não especificado.");
		}
	}	
	
	/**
	 * An item whose Exportable is null, like body, reaches the driver as null, and its children
	 * are attached to ownerItem instead, so body's children land under root.
	 */
	protected void doExport(ExportItem ownerItem, ExportItem nodeItem) throws Exception{
		Exportable exportableOwner = null;
		Exportable exportableNode = null;
		
		if(ownerItem != null){
			exportableOwner = ownerItem.getExportable();
		}		
		if(nodeItem != null){
		 	exportableNode = nodeItem.getExportable();
		 	exportDriver.doExport(exportableOwner, exportableNode);
		 	for(Iterator i = nodeItem.getList().getItens();i.hasNext();){
		 		ExportItem rootItem = nodeItem;
		 		if(nodeItem.getExportable() == null){
		 			rootItem = ownerItem;
		 		}
		 		doExport(rootItem, (ExportItem)i.next());
		 	}		 	
		}
	}
	
	public void putItem(Exportable ownerExportable, Exportable exportable){
		Vector exportables = new Vector();
		exportables.add(exportable);
		putAll(ownerExportable,exportables);
	}
	
	public void putItem(Exportable exportable){
		putItem(null,exportable);
	}	
	
	/**
	 * The owner is matched by identity; if no item in the tree holds it, the objects are dropped
	 * without error.
	 */
	public void putAll(Exportable exportable, Vector exportables){
		if(body == null){
			body = new ExportItem(null);
		}
		body.putAll(exportable,exportables);
	}
	
	public void putAll(Vector exportables){
		putAll(null, exportables);
	}
	
	public Exportable getItem(Class exportableClass){
		return getItem(null, exportableClass);
	}
	
	/**
	 * Returns the first match in tree order, or null.
	 */
	public Exportable getItem(Exportable ownerExportable, Class exportableClass){
		Vector v = getAll(ownerExportable, exportableClass);
		if(v.size()>0){
			return (Exportable)v.elementAt(0);
		}
		return null;
	}
	
	public Vector getAll(Class exportableClass){
		return getAll(null, exportableClass);
	}
	
	/**
	 * Only exact class-name matches count, not subclasses; with an owner, the first branch under
	 * that owner yielding a match wins.
	 */
	public Vector getAll(Exportable ownerExportable, Class exportableClass){
		if(body == null){
			return new Vector();
		}
		return body.getAll(ownerExportable, exportableClass);	
	}	
	
	public void doImport(Exportable ownerExportable, Exportable exportable){
		putItem(ownerExportable, exportable);
	}
}
