package br.com.selteno.tag;

import br.com.selteno.gui.html.HTMLComponent;
import br.com.selteno.gui.html.TableCellHRef;

public class TableHRef extends TableTag
{
	public HTMLComponent getCellComponent(int columnIndex, String id, String value, String atributo)
	{
		HTMLComponent component = null;
		
		if (columnIndex == 0)
			component = new TableCellHRef(id, value, null, null, columnIndex, atributo);
		else
			component = new TableCellHRef(id, value, null, this.getOnEvent(), columnIndex, atributo);
		
		return component;
	}
}
