package br.com.selteno.gui.html;

public class Check extends HTMLComponent
{
    private  String name;
	private  String value;
    private  String onClick;

    public Check (String name, String value, String onClick)
    {
        this.name    = name;
        this.value   = value;
        this.onClick = onClick;
        defaultWidth = "5";
    }

    public String toString()
    {
        String s;

        s = "<input type=\"checkbox\" class=\"checkList\" name=\"" + name + "\" value=\"" + value + "\"";
        if (onClick != null)
            s = s + " onClick=\"" + onClick + "\"";
        s = s + ">\n";

        return s;
    }
}
