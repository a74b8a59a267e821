/*
 * Builds the markup of one hidden form input from the name and value as given, and ends the line
 * with a newline.
 */
package br.com.selteno.gui.html;

public class Hidden extends HTMLComponent {
	private String name;
	private String value;

	public Hidden(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String toString() {
		return new StringBuffer("<input type=\"hidden\" name=\"").append(name)
			.append("\" value=\"").append(value).append("\">\n").toString();
	}
}
