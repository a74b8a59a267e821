/*
 * Tree node pairing an Exportable, null for a grouping node, with the list of its children.
 */
package br.com.selteno.export;

import java.util.Vector;

public class ExportItem {
	
	private Exportable exportable;	
	private ExportItemList list;
	
	public ExportItem(Exportable exportable){
		this.exportable = exportable;
		this.list = new ExportItemList();
	}
	
	public ExportItemList getList(){
		return list;
	}
	
	public Exportable getExportable(){
		return exportable;
	}
	
	/**
	 * If this node's object is the owner, compared by identity, the objects become its direct
	 * children; otherwise the search continues below. Returns whether they were placed.
	 */
	public boolean putAll(Exportable owner, Vector exportables){
		if(this.exportable == owner){
			return list.putAll(null, exportables);
		}
		return list.putAll(owner, exportables);
	}
	
	public Vector getAll(Exportable ownerExportable, Class exportableClass){
		if(this.exportable == ownerExportable){
			return list.getAll(null, exportableClass);			
		}
		return list.getAll(ownerExportable, exportableClass);
	}
	
	public void removeAll(){
		list.removeAll();
	}
	
	/**
	 * Lets ExportItemList.getItem find a stored node by wrapping the object in a new item.
	 */
	@Override
	public boolean equals(Object o){
		Exportable otherExportable = ((ExportItem)o).getExportable();
		return this.exportable.equals(otherExportable);
	}
}
