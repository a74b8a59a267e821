package br.com.selteno.gui.html;

public class RadioButton extends HTMLComponent
{
	private String name;
	private String value;
	private String onClick;
	private String onEvent;

	public RadioButton(String name, String value, String onClick, String onEvent)
    {
		this.name = name;
		this.value = value;
		this.onClick = onClick;
		this.onEvent = onEvent;
		defaultWidth = "5";
	}

	public RadioButton(String name, String value, String onClick)
    {
		this.name = name;
		this.value = value;
		this.onClick = onClick;
		this.onEvent = null;
		defaultWidth = "5";
	}

	public String toString()
    {
		String s= "<input type=\"radio\" name=\"" + name + "\" " + " value=\"" + value + "\"" ;
        if (onClick != null)
			s=s+ " onClick=\"" + onClick + "\"";
        if (onEvent != null)
			s=s+" " + onEvent ;
		s = s + ">";
		return s;
	}
}
