package br.com.selteno.gui.html;

public class HRef extends Text
{
	private String url;
	
	public HRef(String text, String url)
	{
		super(text);
		this.url = url;
	}

	public String toString()
	{
		super.toString();
		return "<a href=\"" + url + "\" " + "text=\"" + text + "\">" + text + "</a>";
	}
        	
}
