/*
 * Checks how a Field prints. A datetime column prints as Formatter.getDate gives it, and a
 * FieldFormatter set on NOME replaces the text, with the column found by the lower-case name too.
 */
package br.com.selteno.persistencia;

import static org.junit.Assert.assertEquals;

import java.sql.Timestamp;

import org.junit.Test;

import br.com.selteno.text.Formatter;

public class CampoTest {

	@Test
	public void dataUsaFormatterEFormatadorDaColuna() throws Exception {
		Banco.local();
		Cliente c = new Cliente(1, "ana");
		c.setCriado(Timestamp.valueOf("2024-05-06 07:08:09"));
		c.insert();
		Query q = new Query("SELECT NOME, CRIADO FROM TB_CLIENTE");
		q.execSQL();
		assertEquals(Formatter.getDate(c.getCriado()), q.getFieldByName("CRIADO").toString());
		q.setFieldFormatter("NOME", new FieldFormatter() {
			public String format(Field field) {
				return field.getValue().toString().toUpperCase();
			}
		});
		assertEquals("ANA", q.getFieldByName("nome").toString());
	}
}
