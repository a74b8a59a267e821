package br.com.selteno.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/**
 * Renders each table tag over seven Pagina.Item beans in blocks of three and checks the markup:
 * paging, checkbox, radio and link inputs, escaping of angle brackets, alternating colours and
 * replacement of #OBJIDS in onEvent.
 */
public class TabelaTagTest {
	private static final String[] COLUNAS = {"nome", "isExcluido"};

	private static Vector itens() {
		Vector v = new Vector();
		String[] nomes = {"Caneta <azul>", "Lapis", "Borracha", "Regua", "Caderno", "Mochila", "Estojo"};
		// Ids run 1 to 7 and isExcluido alternates "N", "S", so item 4 (Regua) and item 6
		// (Mochila) are "S"; the first name holds angle brackets for the escaping checks.
		for (int i = 0; i < nomes.length; i++) v.add(new Pagina.Item(String.valueOf(i + 1), nomes[i], i % 2 == 0 ? "N" : "S"));
		return v;
	}

	private static <T extends TableTag> T tabela(T tag, String onEvent) {
		tag.setName("sel");
		tag.setObjs(itens());
		tag.setObjValues(COLUNAS);
		tag.setIds(new String[] {"id"});
		tag.setTitles(new String[] {"", "Nome", "Excluido"});
		tag.setColors("#ffffff,#eeeeee");
		tag.setBlockSize(3);
		tag.setOnEvent(onEvent);
		return tag;
	}

	@Test
	public void tableCheckMostraUmBlocoComCheckboxesEOcultaIsExcluido() throws Exception {
		TableCheck tag = tabela(new TableCheck(), null);
		tag.setBlockNumber(1);
		String html = Pagina.escreve(tag);
		// Block 1 of size 3 is items 4 to 6: value 4 and Mochila appear, Lapis (2) and Estojo (7)
		// don't, and four "<tr" means one header row plus three item rows.
		assertEquals(4, html.split("<tr").length - 1);
		assertTrue(html, html.contains("<input type=\"checkbox\" class=\"checkList\" name=\"sel\" value=\"4\">"));
		assertTrue(html, html.contains(">Mochila</td>"));
		assertFalse(html, html.contains("Lapis") || html.contains("Estojo"));
		// isExcluido is listed as a column but comes out as a hidden input, not as a cell.
		assertTrue(html, html.contains("<input type=\"hidden\" name=\"isExcluido\" value=\"S\">"));
		assertTrue(html, html.contains("bgcolor=\"#eeeeee\""));
	}

	@Test
	public void tabelasComRadioLinkEListaEscapamOsValores() throws Exception {
		String radio = Pagina.escreve(tabela(new TableRadio(), null));
		assertTrue(radio, radio.contains("<input type=\"radio\" name=\"sel\"  value=\"1\">"));
		assertTrue(radio, radio.contains(">Caneta &lt;azul&gt;</td>"));

		String href = Pagina.escreve(tabela(new TableHRef(), "abre('#OBJIDS')"));
		assertTrue(href, href.contains("onClick=\"abre('2')\">Lapis</td>"));
		String checkHRef = Pagina.escreve(tabela(new TableCheckHRef(), "abre('#OBJIDS')"));
		assertTrue(checkHRef, checkHRef.contains("value=\"3\">") && checkHRef.contains("onClick=\"abre('3')\">Borracha</td>"));

		// TableList takes the whole onClick attribute in onEvent, where TableHRef and
		// TableCheckHRef take only the script; #OBJIDS becomes each row's id.
		String lista = Pagina.escreve(tabela(new TableList(), "onClick=\"mostra('#OBJIDS')\""));
		assertTrue(lista, lista.contains("<input type=\"hidden\" name=\"objIds\" value=\"1\">"));
		assertTrue(lista, lista.contains("onClick=\"mostra('1')\"  >Caneta &lt;azul&gt;</td>"));
	}
}
