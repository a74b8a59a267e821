package br.com.selteno.tag;

import br.com.selteno.gui.html.HTMLComponent;
import br.com.selteno.gui.html.TableCellClick;

public class TableList extends TableTag
{
	public HTMLComponent getCellComponent(int columnIndex, String id, String value, String atributo)
	{
		HTMLComponent component = null;
		
		if (columnIndex == 0)
			component = new TableCellClick(id, value, null, null, columnIndex);
		else
			component = new TableCellClick(id, value, null, this.getOnEvent(), columnIndex);
		
		return component;
	}
}
