/*
 * Holds one option of a Combo and renders it as an option tag with its value, an optional selected
 * mark and the display text.
 */
package br.com.selteno.gui.html;

public class ComboOption extends HTMLComponent
{
    private String value;
    private String displayName;
    private boolean selected;

    public ComboOption (String value, String displayName)
    {
        this.value       = value;
        this.displayName = displayName;
        selected         = false;
    }

    public String getValue()
    {
        return value;
    }

    /**
     * Combo's addOption sets this flag when the option is added.
     */
    public void setSelected (boolean selected)
    {
        this.selected = selected;
    }

    public String toString()
    {
        String s = "<option value=\"" + value + "\"";
        if (selected)
            s = s + " selected";
        s = s + ">" + displayName + "</option>";
        return s;
    }
}
