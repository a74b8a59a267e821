/*
 * Renders one cell of a selectable table. The first column becomes a hidden objIds field. Other
 * columns show the value, followed by a hidden isExcluido field when the attribute name contains
 * that word.
 */
package br.com.selteno.gui.html;

public class TableCellHRef extends HTMLComponent {
	private String name;
	private String value;
	private String onClick;
	private String onEvent;
	private int columnIndex;
	private String atributo;

	public TableCellHRef(String name, String value, String onClick,String onEvent, int columnIndex, String atributo) {
		this.name = name;
		this.value = value;
		this.onClick = onClick;
		this.onEvent = onEvent;
		defaultWidth = "5";
		this.columnIndex = columnIndex;
		this.atributo = atributo;
	}
	// replaces the "#OBJIDS" placeholder in the event with the given id
	public void setOnEvent(String id) {
		String s = onEvent;
		int p1 = s.indexOf("#OBJIDS");
		if (p1 >= 0)
		{
			// The id is also appended to atributo. Only the first placeholder is replaced, and 7
			// is the length of "#OBJIDS".
			atributo += id;
			s = new StringBuffer(String.valueOf(s.substring(0,p1))).append(id).append(s.substring(p1+7)).toString();
		}
		onEvent = s;
	}

	/**
	 * Gives the onClick attribute with a leading space, then onEvent with no separator. Returns an
	 * empty string when both are null.
	 */
	public String getOnEvent() {
		String s = "";
		if (onClick != null)
			s = new StringBuffer(String.valueOf(s)).append(" onClick=\"").append(onClick).append(
					"\"").toString();

		if (onEvent != null)
			s = new StringBuffer(String.valueOf(s)).append(onEvent).toString();
		return s;
	}	

	public String getAtributo() {
		return atributo;
	}

	public String toString() {
		String s = "";
		if (columnIndex == 0)
			s = "\n<input type=\"hidden\" name=\"objIds\" value=\"\">";
		else
			s = value;

		// Carries the cell value in a hidden isExcluido field after the visible content.
		if (atributo.indexOf("isExcluido") >= 0) {
			s = new StringBuffer(String.valueOf(s)).append("\n<input ")
				.append("type=\"hidden\" name=\"").append("isExcluido")
				.append("\" ").append("value=\"").append(value).append("\"")
				.toString() + ">";
		}	

		return s;
	}
}
