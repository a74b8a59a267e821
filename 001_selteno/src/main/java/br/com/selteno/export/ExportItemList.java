/*
 * Ordered children of an ExportItem, with a depth-first search by owner for adding and querying.
 */
package br.com.selteno.export;

import java.util.Iterator;
import java.util.Vector;

public class ExportItemList {
	
	private Vector itens;
	
	public ExportItemList(){
		this.itens = new Vector();
	}
	
	/**
	 * Non-Exportable elements are skipped; returns true only if at least one was added, so an
	 * empty vector gives false.
	 */
	private boolean putAll(Vector exportables){
		Object o;
		boolean b = false;
		if(exportables.size() > 0){
			for(Iterator i = exportables.iterator();i.hasNext();){
				o = i.next();
				if(o instanceof Exportable){
					putItem((Exportable)o);
					b = true;
				}
			}
			return b;
		}
		return b;
	}
	
	private Vector getAll(Class exportableClass){
		Vector v = new Vector();
		for(Iterator i = getItens(); i.hasNext();){
			Exportable exportable = ((ExportItem)i.next()).getExportable();
			// Compares class names exactly, so subclasses don't match; a null class accepts every
			// item.
			if(exportableClass == null || exportable.getClass().getName().equals(exportableClass.getName())){	
				v.add(exportable);
			}
		}		
		return v;
	}
	
	public void removeAll(){
		itens.clear();
	}
	
	public boolean putAll(Exportable exportable, Vector exportables){
		if(exportable == null){
			return putAll(exportables);
		}
		ExportItem item;
		boolean retorno = false;
		// Depth-first search that stops at the first child whose subtree accepted the objects.
		for(Iterator i = getItens(); i.hasNext();){
			item = (ExportItem)i.next();
			retorno = item.putAll(exportable, exportables);
			if(retorno){
				break;
			}
		}			
		return retorno;
	}
	
	public Vector getAll(Exportable exportable, Class exportableClass){
		if(exportable == null){
			return getAll(exportableClass);
		}
		ExportItem item;
		Iterator i = getItens();
		Vector v = new Vector();
		// Returns the first non-empty result; if the owner is found but has no matching children,
		// the search goes on to later siblings.
		while(i.hasNext()){
			item = (ExportItem)i.next();			
			v = item.getAll(exportable, exportableClass);
			if(v.size() > 0){
				break;
			}
		}
		return v;
	}	
	
	public ExportItem putItem(Exportable exportable){
		ExportItem item = new ExportItem(exportable);
		itens.add(item);
		return item;
	}
	
	public ExportItem getItem(Exportable exportable){
		// Temporary wrapper so that indexOf can compare through ExportItem.equals.
		ExportItem item = new ExportItem(exportable);
		int index = itens.indexOf(item);
		if(index >= 0){
			return (ExportItem)itens.elementAt(index);
		}
		return null;
	}
	
	public Iterator getItens(){
		return itens.iterator();
	}
	
	public int size(){
		return itens.size();
	}
}
