/*
 * Checks that recuperaProximoID gives 1, 2 and 3 on freshly created tables, and that orders
 * inserted without an id get their keys from the database.
 */
package br.com.selteno.persistencia;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class SequenciaTest {

	@BeforeClass
	public static void local() throws Exception {
		Banco.local();
	}

	@Test
	public void proximoIdComecaEmUmECresce() throws Exception {
		for (int i = 1; i <= 3; i++)
			assertEquals(new BigDecimal(i), PObject.recuperaProximoID(new Cliente()).getValue());
	}

	@Test
	public void chavePrimariaVemDaSequenciaDoBanco() throws Exception {
		new Cliente(1, "Ana").insert();
		for (int i = 0; i < 2; i++) {
			Pedido p = new Pedido();
			p.setClienteId(new BigDecimal(1));
			p.insert();
		}
		Query q = new Query("SELECT ID FROM TB_PEDIDO ORDER BY ID");
		q.execSQL();
		assertEquals(2, q.recordCount());
		q.last();
		// The last of the two ids is 2, so the generated keys started at 1.
		assertEquals(2, q.getFieldByName("ID").toBigDecimal().intValue());
	}
}
