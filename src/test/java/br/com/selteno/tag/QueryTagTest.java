/*
 * Puts two TB_CLIENTE rows into the local database once, then renders the check and radio tables
 * and the combo over a query through Pagina.escreve. Names in objValues and ids are the query's
 * upper-case column names.
 */
package br.com.selteno.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import br.com.selteno.persistencia.Banco;
import br.com.selteno.persistencia.Cliente;
import br.com.selteno.persistencia.Query;

public class QueryTagTest {

	@BeforeClass
	public static void local() throws Exception {
		Banco.local();
		new Cliente(1, "Ana").insert();
		new Cliente(2, "Bia").insert();
	}

	private static Query clientes() {
		// ORDER BY ID keeps Ana before Bia, which the combo's exact expected markup needs.
		return new Query("SELECT ID, NOME FROM TB_CLIENTE ORDER BY ID");
	}

	private static <T extends QueryTableTag> T tabela(T tag) throws Exception {
		tag.setName("q");
		// clientes() builds a new Query on each call, so no Query object is shared between
		// renders.
		tag.setQuery(clientes());
		tag.setObjValues(new String[] {"NOME"});
		tag.setIds(new String[] {"ID"});
		tag.setColors("#ffffff");
		return tag;
	}

	@Test
	public void tabelasDaQueryMostramAsLinhasDoBanco() throws Exception {
		String check = Pagina.escreve(tabela(new QueryTableCheck()));
		assertTrue(check, check.contains("<input type=\"checkbox\" class=\"checkList\" name=\"q\" value=\"2\">"));
		assertTrue(check, check.contains(">Bia</td>"));
		String radio = Pagina.escreve(tabela(new QueryTableRadio()));
		// The two spaces before value belong to the radio tag's markup, so the check matches them
		// exactly.
		assertTrue(radio, radio.contains("<input type=\"radio\" name=\"q\"  value=\"1\">"));
		assertTrue(radio, radio.contains(">Ana</td>"));
	}

	@Test
	public void comboDaQueryMarcaOSelecionado() throws Exception {
		QueryComboList combo = new QueryComboList();
		combo.setName("qc");
		combo.setQuery(clientes());
		combo.setObjValues(new String[] {"NOME"});
		combo.setIds(new String[] {"ID"});
		combo.setSelected("2");
		assertEquals("<select name=\"qc\"><option value=\"1\">Ana</option>\n"
			+ "<option value=\"2\" selected>Bia</option>\n</select>\n", Pagina.escreve(combo));
	}
}
