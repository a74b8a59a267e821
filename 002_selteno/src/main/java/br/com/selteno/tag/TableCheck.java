/*
 * Renders column 0 as a checkbox and turns any cell whose attribute is isExcluido into a hidden
 * field.
 */
package br.com.selteno.tag;

import br.com.selteno.gui.html.Check;
import br.com.selteno.gui.html.HTMLComponent;
import br.com.selteno.gui.html.Hidden;

public class TableCheck extends TableTag
{
	public HTMLComponent getCellComponent(int columnIndex, String id, String value, String atributo)
	{
		HTMLComponent component = super.getCellComponent(columnIndex, id, value, atributo);
		
		switch (columnIndex)
		{
			case 0:
				component = new Check(id, value, null);
				break;
			}
		

		// This check runs after the column switch, so the hidden field replaces even the checkbox
		// in column 0.
		if (atributo.equals("isExcluido"))
		{
			 component = new Hidden(atributo, value);	
		}
		
		return component;
	}
}
