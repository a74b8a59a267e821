/*
 * Joins several component views, each a component with its page format, into one printable
 * document. Pages are numbered globally in the order the views were added. Each lookup walks the
 * views to find the view that owns a page and that page's local index.
 */
package br.com.selteno.report;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;

public class JComponentVistaCollection implements Pageable {

	/**
	 * Views in insertion order; that order fixes the global page numbering.
	 */
	private Vector vComponentVista; 

	public JComponentVistaCollection() {
		vComponentVista = new Vector();
	}
		
	//Pageable
	public int getNumberOfPages() {
		int ret = 0;
		for(Iterator i = vComponentVista.iterator(); i.hasNext();) {
			JComponentVista componentVista = (JComponentVista) i.next();
			ret += componentVista.getNumberOfPages();
		}

		return ret;
	}
	
	public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
		// Starts at -1 so the first pre-increment yields page 0; with views of 2 and 3 pages,
		// index 3 maps to the second view's local page 1.
		int page = -1;
		for(Iterator i = vComponentVista.iterator(); i.hasNext();) { 
			JComponentVista componentVista = (JComponentVista) i.next();
			componentVista.getNumberOfPages();
			for(int ind = 0; ind < componentVista.getNumberOfPages(); ind++) {
				if(++page == pageIndex) return componentVista.getPageFormat(ind);
			}
		}
		// Reached for a negative index or one at or past the total page count.
		throw new IndexOutOfBoundsException();
	}
	
	public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException {
		int page = -1;
		for(Iterator i = vComponentVista.iterator(); i.hasNext();) {
			JComponentVista componentVista = (JComponentVista) i.next();
			componentVista.getNumberOfPages();
			for(int ind = 0; ind < componentVista.getNumberOfPages(); ind++) {
				if(++page == pageIndex) return componentVista.getPrintable(ind);
			}
		}
		throw new IndexOutOfBoundsException();
	}
	
	public void scaleToFit(boolean useSymmetricScaling) {
		for(Iterator i = vComponentVista.iterator(); i.hasNext();) {
			JComponentVista componentVista = (JComponentVista) i.next();
			componentVista.scaleToFit(useSymmetricScaling);
		}
	}
	
	public void addJComponentVista(JComponent c, PageFormat format) {
		vComponentVista.add(new JComponentVista(c, format));
	}
}
