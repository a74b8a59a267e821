/*
 * Creates a procedure that doubles an INOUT decimal and sets an OUT text. It is called through an
 * anonymous ProcedureObject whose instance initializer runs executeProcedure, and then the values
 * written back into the parameter objects are checked.
 */
package br.com.selteno.persistencia;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.sql.Types;

import org.junit.Test;

public class ProcedimentoTest {

	@Test
	public void procedimentoDevolveParametrosInoutEOut() throws Exception {
		Banco.local();
		Banco.sql("DROP PROCEDURE IF EXISTS PR_DOBRA",
			"CREATE PROCEDURE PR_DOBRA(INOUT P_VALOR DECIMAL(10,2), OUT P_TEXTO VARCHAR(40))"
				+ " BEGIN SET P_VALOR = P_VALOR * 2; SET P_TEXTO = CONCAT('dobro ', P_VALOR); END");
		final StoredProcedureParameter valor = new StoredProcedureParameter(new BigDecimal("21"), true);
		final StoredProcedureParameter texto = new StoredProcedureParameter(null, true);
		// With a null value there is nothing to take the SQL type from, so VARCHAR is set.
		texto.setType(Types.VARCHAR);
		new ProcedureObject() {
			{
				executeProcedure("PR_DOBRA", new StoredProcedureParameter[] {valor, texto}, false, null);
			}
		};
		// compareTo ignores scale: DECIMAL(10,2) returns 42.00, which equals() would not match
		// against 42.
		assertEquals(0, new BigDecimal("42").compareTo((BigDecimal) valor.getValue()));
		assertEquals("dobro 42.00", texto.getValue());
		Banco.sql("DROP PROCEDURE PR_DOBRA");
	}
}
