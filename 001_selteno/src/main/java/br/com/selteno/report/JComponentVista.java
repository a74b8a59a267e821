/*
 * Splits a component's current size, multiplied by a per-axis scale, into a grid of page-sized
 * tiles and prints each tile as one page. The page counts and tile offsets are recomputed from the
 * component's width and height on every call. The scale fields are shared by the counts and the
 * printables, so scaleToFit has to run before pages are counted or printables are built.
 */
package br.com.selteno.report;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

import javax.swing.JComponent;

/**
 * Pageable de um componente: divide o tamanho atual do componente em tantas
 * paginas do formato quantas forem necessarias.
 */
public class JComponentVista implements Pageable {
	private JComponent component;
	private PageFormat format;
	private double scaleX = 1.0;
	private double scaleY = 1.0;

	public JComponentVista(JComponent component, PageFormat format) {
		this.component = component;
		this.format = format;
	}

	private int getNumberOfPagesX() {
		// The 1e-9 stops an exact fit from rounding up to an extra page: after symmetric scaling
		// of a 2000 by 3000 component onto a 648-high imageable area, 3000 × 0.216 / 648 can land
		// a hair above 1.
		return (int) Math.ceil(component.getWidth() * scaleX / format.getImageableWidth() - 1e-9);
	}

	private int getNumberOfPagesY() {
		return (int) Math.ceil(component.getHeight() * scaleY / format.getImageableHeight() - 1e-9);
	}

	//Pageable
	public int getNumberOfPages() {
		return Math.max(1, getNumberOfPagesX() * getNumberOfPagesY());
	}

	public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
		if (pageIndex < 0 || pageIndex >= getNumberOfPages()) throw new IndexOutOfBoundsException();
		return format;
	}

	public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException {
		if (pageIndex < 0 || pageIndex >= getNumberOfPages()) throw new IndexOutOfBoundsException();
		// Tiles are numbered row by row: with 5 columns, page 7 is column 2, row 1, so it is drawn
		// at an offset of 936 by 648 on a 468 by 648 imageable area.
		int pagesX = Math.max(1, getNumberOfPagesX());
		final double x = (pageIndex % pagesX) * format.getImageableWidth();
		final double y = (pageIndex / pagesX) * format.getImageableHeight();
		return new Printable() {
			public int print(Graphics graphics, PageFormat pageFormat, int index) {
				// Drawing on a copy keeps the translation, clip and scale from carrying over to
				// the caller's Graphics.
				Graphics2D g2 = (Graphics2D) graphics.create();
				g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
				g2.clipRect(0, 0, (int) pageFormat.getImageableWidth(), (int) pageFormat.getImageableHeight());
				g2.translate(-x, -y);
				g2.scale(scaleX, scaleY);
				component.paint(g2);
				g2.dispose();
				return PAGE_EXISTS;
			}
		};
	}

	/**
	 * Escala o componente para caber em uma pagina, mantendo as proporcoes
	 * quando useSymmetricScaling.
	 */
	public void scaleToFit(boolean useSymmetricScaling) {
		scaleX = format.getImageableWidth() / component.getWidth();
		scaleY = format.getImageableHeight() / component.getHeight();
		if (useSymmetricScaling) {
			scaleX = scaleY = Math.min(scaleX, scaleY);
		}
	}
}
