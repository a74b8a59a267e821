/*
 * Renders the text as an anchor to url. The text appears both in a text attribute and as the link
 * body.
 */
package br.com.selteno.gui.html;

public class HRef extends Text {
	private String url;
	public HRef(String text, String url) {
		super(text);
		this.url = url;
	}
	public String toString() {
		super.toString();
		String s =
			new StringBuffer("<a href=\"").append(url).append("\" text=\"").append(text).append(
				"\">").append(
				text).append(
				"</a>").toString();
		return s;
	}
}
