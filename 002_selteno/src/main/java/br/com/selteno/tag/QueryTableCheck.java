package br.com.selteno.tag;

import br.com.selteno.gui.html.Check;
import br.com.selteno.gui.html.HTMLComponent;

public class QueryTableCheck extends QueryTableTag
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
		
		return component;
	}
}
