/*
 * Renders a ComboList of Pagina.Item beans and a DominioComboList of Dominio objects through
 * Pagina.escreve and compares the whole select markup, newlines included.
 */
package br.com.selteno.tag;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

import br.com.selteno.dominio.Dominio;

public class ComboTagTest {

	@Test
	public void comboMarcaOsSelecionadosComBrancoEMultiplo() throws Exception {
		Vector itens = new Vector();
		itens.add(new Pagina.Item("1", "Lapis", "N"));
		itens.add(new Pagina.Item("2", "Regua", "N"));
		itens.add(new Pagina.Item("3", "Estojo", "N"));
		ComboList combo = new ComboList();
		combo.setName("combo");
		combo.setObjs(itens);
		// Each label joins the listed properties with " - ", as "1 - Lapis"; ids gives the option
		// value.
		combo.setObjValues(new String[] {"id", "nome"});
		combo.setIds(new String[] {"id"});
		// Selected ids are split on "|", so "1|3" marks options 1 and 3; blank puts the "Select"
		// option first and multiple adds the attribute.
		combo.setSelected("1|3");
		combo.setBlank("true");
		combo.setMultiple("true");
		assertEquals("<select name=\"combo\" multiple><option value=\"\">------ Select ------</option>\n"
			+ "<option value=\"1\" selected>1 - Lapis</option>\n<option value=\"2\">2 - Regua</option>\n"
			+ "<option value=\"3\" selected>3 - Estojo</option>\n</select>\n", Pagina.escreve(combo));

		Vector dominios = new Vector();
		dominios.add(new Dominio("a", "Alfa"));
		dominios.add(new Dominio("b", "Beta"));
		DominioComboList dominio = new DominioComboList();
		dominio.setName("dominio");
		dominio.setObjs(dominios);
		dominio.setSelected("b");
		assertEquals("<select name=\"dominio\"><option value=\"a\">Alfa</option>\n"
			+ "<option value=\"b\" selected>Beta</option>\n</select>\n", Pagina.escreve(dominio));
	}
}
