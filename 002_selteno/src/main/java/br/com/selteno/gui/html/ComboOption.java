package br.com.selteno.gui.html;

public class ComboOption extends HTMLComponent {
	private String value;
	private String displayName;
	private boolean selected;

	public ComboOption(String value, String displayName) {
		this.value = value;
		this.displayName = displayName;
		this.selected = false;
	}

	public String getValue() {
		return value;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public String toString() {
		String s = new StringBuffer("<option value=\"").append(value).append("\"").toString();
		if (selected) s = new StringBuffer(String.valueOf(s)).append(" selected").toString();
		s =
			new StringBuffer(String.valueOf(s)).append(">").append(displayName).append(
				"</option>").toString();
		return s;
	}
}
