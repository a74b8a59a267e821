/*
 * Swing tests for reports. They cover PageProducer's tag and code replacement and its main opening
 * a preview, JReport page navigation and its page label, printing through
 * JComponentVistaCollection, page counts of JComponentVista, and JFramePrincipal returning one
 * instance. campo reads private fields by reflection, and fechaJanelas closes the windows after
 * each test.
 */
package br.com.selteno.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class RelatorioTest {

	@After
	public void fechaJanelas() throws Exception {
		// Disposal runs on the event thread, and invokeAndWait lets it finish before the next test
		// starts. The main menu frame is left alone.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (Window w : Window.getWindows()) if (!(w instanceof JFramePrincipal)) w.dispose();
			}
		});
	}

	private static Object campo(Object o, String nome) throws Exception {
		// getDeclaredField finds only fields declared by the object's own class, not inherited
		// ones.
		Field f = o.getClass().getDeclaredField(nome);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void pageProducerPreencheMarcadoresEMainAbreAVisualizacao() throws Exception {
		// Tags are written <#name#> and codes [name]. Both "nome" tags are replaced, and
		// replaceTag returns false for a tag that is absent.
		PageProducer p = new PageProducer("<p><#nome#> - <#nome#> [page_number]</p>");
		assertTrue(p.replaceTag("nome", "Ana"));
		assertTrue(p.replaceCode("page_number", "1"));
		assertFalse(p.replaceTag("ausente", "x"));
		assertEquals("<p>Ana - Ana 1</p>", p.getContent());

		File teste = new File("teste.htm");
		// main reads teste.htm from the working directory, and the file is deleted in finally.
		Files.write(teste.toPath(), "<html><body><#nome#> [page_number]/[total_pages]</body></html>".getBytes("UTF-8"));
		try {
			PageProducer.main(new String[0]);
		} finally {
			teste.delete();
		}
		JReport preview = null;
		// Takes the JReport window that is showing. If there are several, the last one found wins.
		for (Window w : Window.getWindows()) if (w instanceof JReport && w.isShowing()) preview = (JReport) w;
		String texto = ((JEditorPane) ((java.util.Vector) campo(preview, "vPages")).elementAt(0)).getText();
		// The text shows that main filled in the name and the page codes, giving page 1 of 5.
		assertTrue(texto, texto.contains("Carlos Almeida Ramos 1/5"));
	}

	@Test
	public void navegacaoMoveAPaginaEORotulo() throws Exception {
		JReport r = new JReport();
		r.newPage();
		((PageProducer) campo(r, "pageProducer")).setContent("<p>[title] [page]</p>");
		r.setTitle("Relatorio");
		r.endPage();
		r.addPage("<p>dois</p>");
		r.addPage("<p>tres</p>");
		r.setVisible(true);
		JLabel rotulo = (JLabel) campo(r, "lblPagina");
		JPanel central = (JPanel) campo(r, "pnlCentral");
		r.lastPage();
		assertEquals("Página: 3 / 3", rotulo.getText());
		r.nextPage();
		// Moving next from the last page wraps around to page 1.
		assertEquals("Página: 1 / 3", rotulo.getText());
		// The central panel holds one editor pane per page in order, so component 0 is page 1.
		assertTrue(((JEditorPane) central.getComponent(0)).isVisible());
		assertTrue(((JEditorPane) central.getComponent(0)).getText().contains("Relatorio 1"));
		r.previousPage();
		// Moving back from the first page wraps around to page 3.
		assertEquals("Página: 3 / 3", rotulo.getText());
		assertTrue(((JEditorPane) central.getComponent(2)).isVisible());
		r.previousPage();
		assertEquals("Página: 2 / 3", rotulo.getText());
		r.firstPage();
		assertEquals("Página: 1 / 3", rotulo.getText());
		((JButton) campo(r, "btnStop")).doClick();
		assertFalse(r.isShowing());
	}

	@Test
	public void imprimeCadaPaginaDoPageable() throws Exception {
		JReport r = new JReport(JReport.LANDSCAPE);
		r.addPage("<table bgcolor=\"#000000\" width=\"300\" height=\"200\"><tr><td>X</td></tr></table>");
		r.setVisible(true);
		r.imprime();
		// imprime builds the page collection, which is then read directly.
		JComponentVistaCollection paginas = (JComponentVistaCollection) campo(r, "jComponentVistaCollection");
		assertEquals(1, paginas.getNumberOfPages());
		PageFormat formato = paginas.getPageFormat(0);
		assertEquals(PageFormat.LANDSCAPE, formato.getOrientation());
		// The image covers the whole page and is filled white first, so black pixels can come only
		// from print.
		BufferedImage img = new BufferedImage((int) formato.getWidth(), (int) formato.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		assertEquals(Printable.PAGE_EXISTS, paginas.getPrintable(0).print(g, formato, 0));
		g.dispose();
		int pretos = 0;
		for (int x = (int) formato.getImageableX(); x < formato.getImageableX() + formato.getImageableWidth(); x++)
			for (int y = (int) formato.getImageableY(); y < formato.getImageableY() + formato.getImageableHeight(); y++)
				if (img.getRGB(x, y) == Color.BLACK.getRGB()) pretos++;
		// Over 500 black pixels inside the imageable area show that the black table was drawn
		// within it.
		assertTrue(pretos > 500);

		JPanel grande = new JPanel();
		// With the default format's 468 by 648 imageable area, 2000 by 3000 needs 5 × 5 = 25
		// pages. Symmetric scaling uses min(0.234, 0.216), which fits onto 1 page.
		grande.setSize(new Dimension(2000, 3000));
		JComponentVista vista = new JComponentVista(grande, new PageFormat());
		assertTrue(vista.getNumberOfPages() > 1);
		vista.scaleToFit(true);
		assertEquals(1, vista.getNumberOfPages());
	}

	@Test
	public void menuPrincipalAbreUmaVez() throws Exception {
		JFramePrincipal menu = JFramePrincipal.getInstance();
		assertTrue(menu.isShowing());
		assertSame(menu, JFramePrincipal.getInstance());
		// Disposed here because fechaJanelas skips the main menu frame.
		menu.dispose();
	}
}
