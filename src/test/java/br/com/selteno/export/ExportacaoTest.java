/*
 * Checks the export tree end to end. A client and its two child orders are written as XML to a
 * stream, and the client's byte array is stored as a separate file under DIR with its name placed
 * in the XML. The same bytes are read back through XMLImportDriver and compared with a freshly
 * built client. An ImportSessionObject then writes the imported tree to the database. exporta and
 * importa rebuild everything on each call, so the tests do not share an Export instance.
 */
package br.com.selteno.export;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import br.com.selteno.export.controlador.ImportSessionObject;
import br.com.selteno.persistencia.Banco;
import br.com.selteno.persistencia.Cliente;
import br.com.selteno.persistencia.Pedido;
import br.com.selteno.persistencia.Query;

public class ExportacaoTest {
	/**
	 * The trailing slash matters because file names are appended directly, as in DIR + "arq1.dat".
	 */
	private static final String DIR = "target/export/";

	@BeforeClass
	public static void local() throws Exception {
		Banco.local();
		new File(DIR).mkdirs();
	}

	private static Cliente ana() {
		Cliente ana = new Cliente(1, "Ana");
		ana.setValor(new Double(10.5));
		ana.setCriado(Timestamp.valueOf("2024-01-02 03:04:05"));
		ana.setFoto(new byte[] {1, 2, 3});
		ana.setCategoria("VIP");
		return ana;
	}

	private static byte[] exporta() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Export export = new Export(new ExportRoot(), out) {};
		export.setBaseDir(DIR);
		Cliente ana = ana();
		export.putItem(ana);
		Vector pedidos = new Vector();
		for (int i = 1; i <= 2; i++) {
			Pedido p = new Pedido();
			p.setDescricao("pedido " + i);
			pedidos.add(p);
		}
		// Attaches the orders as children of the client, which is why the XML nests each Pedido
		// inside Cliente.
		export.putAll(ana, pedidos);
		export.store();
		return out.toByteArray();
	}

	private static Export importa() throws Exception {
		// The package list lets element names such as Cliente resolve to classes in that package.
		// The output stream is null because this instance only reads.
		Export imp = new Export(new ExportRoot(), new XMLImportDriver(new ByteArrayInputStream(exporta()),
			new String[] {"br.com.selteno.persistencia"}), null) {};
		// Uses the same base directory as the export, so the arq1.dat named in the XML resolves to
		// the file that export wrote.
		imp.setBaseDir(DIR);
		imp.load();
		return imp;
	}

	@Test
	public void exportaArvoreEmXmlEBytesEmArquivos() throws Exception {
		String xml = new String(exporta(), "UTF-8");
		assertTrue(xml, xml.startsWith("<?xml"));
		// categoria appears as an attribute because Cliente declares it in getPropertiesMetaCols.
		// The columns are elements, the timestamp uses Timestamp's text form with ".0", and foto
		// holds only the file name.
		assertTrue(xml, xml.contains("<ExportRoot><Cliente categoria=\"VIP\"><id>1</id><nome>Ana</nome><valor>10.5</valor>"
			+ "<criado>2024-01-02 03:04:05.0</criado><foto>arq1.dat</foto>"
			+ "<Pedido><descricao>pedido 1</descricao></Pedido><Pedido><descricao>pedido 2</descricao></Pedido></Cliente>"));
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(DIR + "arq1.dat").toPath()));
	}

	@Test
	public void importaOsValoresExportados() throws Exception {
		Export imp = importa();
		Cliente c = (Cliente) imp.getItem(Cliente.class);
		Cliente ana = ana();
		assertEquals(ana.getNome(), c.getNome());
		assertEquals(ana.getValor(), c.getValor());
		assertEquals(ana.getId(), c.getId());
		assertEquals(ana.getCriado(), c.getCriado());
		assertEquals("VIP", c.getCategoria());
		assertArrayEquals(ana.getFoto(), c.getFoto());
		// The children come back in export order, so element 1 is the second order.
		Vector pedidos = imp.getAll(c, Pedido.class);
		assertEquals(2, pedidos.size());
		assertEquals("pedido 2", ((Pedido) pedidos.elementAt(1)).getDescricao());
	}

	@Test
	public void gravaArvoreImportadaNoBanco() throws Exception {
		new ImportSessionObject(importa()) {
			protected void executeTransaction() throws Exception {
				// Starts from root clients, with no parent, and goes on into their orders. The
				// join below shows that both orders got CLIENTE_ID 1.
				doCascadeImport(null, Cliente.class);
			}
		}.execute();
		Query q = new Query("SELECT C.NOME, P.CLIENTE_ID FROM TB_PEDIDO P JOIN TB_CLIENTE C ON C.ID = P.CLIENTE_ID");
		q.execSQL();
		assertEquals(2, q.recordCount());
		assertEquals("Ana", q.getFieldByName("NOME").getValue());
		assertEquals(new BigDecimal(1), q.getFieldByName("CLIENTE_ID").toBigDecimal());
	}
}
