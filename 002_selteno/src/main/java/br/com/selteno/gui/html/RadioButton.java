/*
 * Renders an HTML radio input. The onClick attribute is added only when a handler is given. Any
 * extra onEvent markup is appended raw, and the default width is 5.
 */
package br.com.selteno.gui.html;

public class RadioButton extends HTMLComponent {
	private String name;
	private String value;
	private String onClick;
	private String onEvent;

	public RadioButton(String name, String value, String onClick,String onEvent) {
		this.name = name;
		this.value = value;
		this.onClick = onClick;
		this.onEvent = onEvent;
		defaultWidth = "5";
	}
	/**
	 * Same as the four-argument form with no extra event markup.
	 */
	public RadioButton(String name, String value, String onClick) {
		this.name = name;
		this.value = value;
		this.onClick = onClick;
		this.onEvent = null;
		defaultWidth = "5";
	}

	public String toString() {
		String s = new StringBuffer("<input type=\"radio\" name=\"").append(name)
			.append("\" ").append(" value=\"").append(value).append("\"").toString();
		if (onClick != null) {
			s = new StringBuffer(String.valueOf(s)).append(" onClick=\"")
				.append(onClick).append("\"").toString();
		}
		// Appended verbatim after a space, so callers pass complete attribute text, e.g.
		// onChange="f()".
		if (onEvent != null)
			s = new StringBuffer(String.valueOf(s)).append(" ").append(onEvent).toString();

		s = new StringBuffer(String.valueOf(s)).append(">").toString();
		return s;
	}
}
