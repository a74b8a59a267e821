/*
 * Checks SessionObject transactions. Calls made with transID see each other's uncommitted rows and
 * commit together, while an exception from executeTransaction rolls them back and reaches the
 * caller. In unique mode, calls made without transID join the session's transaction too. clientes
 * counts rows outside any session.
 */
package br.com.selteno.persistencia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

public class TransacaoTest {

	@BeforeClass
	public static void local() throws Exception {
		Banco.local();
	}

	private static int clientes() throws Exception {
		Query q = new Query("SELECT COUNT(*) AS N FROM TB_CLIENTE");
		q.execSQL();
		return q.getFieldByName("N").toBigDecimal().intValue();
	}

	@Test
	public void sessaoQueInsereEConsultaComitaEAQueFalhaDesfaz() throws Exception {
		// A one-element array lets the anonymous class pass the count out.
		final int[] vistos = new int[1];
		new SessionObject() {
			protected void executeTransaction() throws Exception {
				new Cliente(1, "Ana").insert(transID);
				Query q = new Query("SELECT COUNT(*) AS N FROM TB_CLIENTE");
				q.execSQL(transID);
				vistos[0] = q.getFieldByName("N").toBigDecimal().intValue();
				new Cliente(2, "Bia").insert(transID);
			}
		}.execute();
		// A count of 1 inside the transaction shows the query sees its own uncommitted insert.
		assertEquals(1, vistos[0]);
		assertEquals(2, clientes());

		try {
			new SessionObject() {
				protected void executeTransaction() throws Exception {
					new Cliente(3, "Caio").insert(transID);
					throw new Exception("falhou");
				}
			}.execute();
			fail();
		} catch (Exception ex) {
			assertEquals("falhou", ex.getMessage());
		}
		// Still 2, so the row inserted before the exception was rolled back.
		assertEquals(2, clientes());
	}

	@Test
	public void modoUnicoPartilhaATransacao() throws Exception {
		ClientContext.setTransactionMode(ClientContext.TRANSACTION_MODE_UNIQUE);
		try {
			new SessionObject() {
				protected void executeTransaction() throws Exception {
					new Cliente(10, "Sem transID").insert();
					throw new Exception("falhou");
				}
			}.execute();
			fail();
		} catch (Exception ex) {
			assertEquals("falhou", ex.getMessage());
		} finally {
			// The mode is shared by the other tests, so it is restored even when the test fails.
			ClientContext.setTransactionMode(ClientContext.TRANSACTION_MODE_NOT_UNIQUE);
		}
		Cliente c = new Cliente();
		c.setNome("Sem transID");
		// No row has that name, so the insert made without transID was rolled back with the
		// session.
		assertEquals(0, PObject.getList(c, null).size());
	}
}
