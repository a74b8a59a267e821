/*
 * Renders an HTML checkbox with the CSS class checkList, using the given name and value. The
 * onClick attribute is written only when a handler is supplied, and the component takes a default
 * width of 5.
 */
package br.com.selteno.gui.html;

public class Check extends HTMLComponent {
	private String name;
	private String value;
	private String onClick;

	public Check(String name, String value, String onClick) {
		this.name = name;
		this.value = value;
		this.onClick = onClick;
		defaultWidth = "5";
	}

	public String toString() {
		String s =
			new StringBuffer("<input type=\"checkbox\" class=\"checkList\" name=\"").append(
				name).append("\" value=\"").append(value).append("\"").toString();
		if (onClick != null) s =
			new StringBuffer(String.valueOf(s)).append(" onClick=\"").append(onClick).append(
				"\"").toString();
		s = new StringBuffer(String.valueOf(s)).append(">\n").toString();
		return s;
	}
}
