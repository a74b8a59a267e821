/*
 * Base test for create, read, update and delete. Subclasses choose local or remote access in a
 * BeforeClass method, so the same steps run both ways. One test walks through insert, update, a
 * lookup by key mask, the named query porNome, a parameterized update, cursor movement and delete.
 */
package br.com.selteno.persistencia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Vector;

import org.junit.Test;

/** Insert, update, delete and the queries, run by a remote and a local subclass. */
public abstract class CrudJob {

	@Test
	public void insereAlteraConsultaERemove() throws Exception {
		Cliente ana = new Cliente(1, "Ana");
		ana.setValor(new Double(10.5));
		ana.setCriado(Timestamp.valueOf("2024-01-02 03:04:05"));
		ana.insert();
		new Cliente(2, "Bia").insert();
		ana.setNome("Ana Maria");
		ana.update();

		// A Cliente with only the id set works as the search mask.
		Cliente mascara = new Cliente();
		mascara.setId(new BigDecimal(1));
		Cliente lido = (Cliente) PObject.getObject(mascara, null);
		assertEquals("Ana Maria", lido.getNome());
		assertEquals(10.5, lido.getValor().doubleValue(), 0);
		assertEquals(ana.getCriado(), lido.getCriado());

		Vector nome = new Vector();
		nome.add("Bia");
		// The named query porNome takes its parameters from the vector in order.
		Vector lista = PObject.getList("porNome", nome, new Cliente(), null);
		assertEquals(1, lista.size());
		assertEquals(new BigDecimal(2), ((Cliente) lista.elementAt(0)).getId());

		Vector parametros = new Vector();
		parametros.add(new SQLParameter("Bia"));
		assertEquals(1, new Query("UPDATE TB_CLIENTE SET VALOR = 7 WHERE NOME = ?", parametros).execUPD());

		Query q = new Query("SELECT NOME AS N, VALOR FROM TB_CLIENTE ORDER BY ID");
		q.execSQL();
		assertEquals(2, q.recordCount());
		// The column is read through its alias N, written in lower case.
		assertEquals("Ana Maria", q.getFieldByName("n").getValue());
		q.next();
		assertEquals(new Double(7), q.getFieldByName("VALOR").getValue());
		q.next();
		// Two rows are stepped past, so eof is true. first then returns the cursor to record 0.
		assertTrue(q.eof());
		q.first();
		assertEquals(0, q.getRecordNo());

		new Cliente(2, null).delete();
		assertEquals(1, PObject.getList(new Cliente(), null).size());
	}
}
