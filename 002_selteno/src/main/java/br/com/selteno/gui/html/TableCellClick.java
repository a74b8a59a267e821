package br.com.selteno.gui.html;

public class TableCellClick extends HTMLComponent {
	private String name;
	private String value;
	private String onClick;
	private String onEvent;
	private int columnIndex;
	public TableCellClick(String name, String value, String onClick,String onEvent, int columnIndex) {
		this.name = name;
		this.value = value;
		this.onClick = onClick;
		this.onEvent = onEvent;
		defaultWidth = "5";
		this.columnIndex = columnIndex;
	}
	public void setOnEvent(String id) {
		String s = onEvent;		
		int p1 = s.indexOf("#OBJIDS");		
		if (p1 >= 0)
			s = new StringBuffer(String.valueOf(s.substring(0,p1))).append(id).append(s.substring(p1+7)).toString();					
		onEvent = s;
	}
public String getOnEvent() {
		String s = "";
		if (onClick != null)
			s = new StringBuffer(String.valueOf(s)).append(" onClick=\"").append(onClick).append(
					"\"").toString();
		if (onEvent != null)
			s = new StringBuffer(String.valueOf(s)).append(" ").append(onEvent).toString();
		return s;
	}
	public String toString() {
		String s = "";
		if (columnIndex == 0)
			s = new StringBuffer("\n<input type=\"hidden\" name=\"objIds\" value=\"").append(value).append("\">").toString();
		else
			s = value;
		return s;
	}
}
