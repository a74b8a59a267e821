/*
 * Checks that database errors become persistence exceptions: a duplicate key, the invalid column
 * list mapped for ClienteInvalido, deleting a client that still has an order, and updating a
 * missing row. The empty catch blocks mark the expected exception, and fail() runs only if none is
 * thrown.
 */
package br.com.selteno.persistencia;

import static org.junit.Assert.fail;

import java.math.BigDecimal;

import org.junit.BeforeClass;
import org.junit.Test;

import br.com.selteno.persistencia.exception.DeleteChildExistsException;
import br.com.selteno.persistencia.exception.DuplicateValueException;
import br.com.selteno.persistencia.exception.InvalidSQLException;
import br.com.selteno.persistencia.exception.PObjectNotFoundException;

public class ExcecoesTest {

	@BeforeClass
	public static void local() throws Exception {
		Banco.local();
	}

	@Test
	public void errosDoBancoViramExcecoesDaPersistencia() throws Exception {
		new Cliente(1, "Ana").insert();
		try {
			new Cliente(1, "Outra").insert();
			fail();
		} catch (DuplicateValueException ex) {
		}
		try {
			ClienteInvalido c = new ClienteInvalido();
			c.setId(new BigDecimal(5));
			c.insert();
			fail();
		} catch (InvalidSQLException ex) {
		}
		Pedido p = new Pedido();
		p.setClienteId(new BigDecimal(1));
		// This order references client 1, so the delete below breaks the foreign key.
		p.insert();
		try {
			new Cliente(1, null).delete();
			fail();
		} catch (DeleteChildExistsException ex) {
		}
		try {
			new Cliente(99, "Nenhum").update();
			fail();
		} catch (PObjectNotFoundException ex) {
		}
	}
}
