/*
 * Renders a piece of text as an HTML fragment, optionally wrapped in bold and italic tags.
 */
package br.com.selteno.gui.html;

public class Text extends HTMLComponent {
    protected String text;
    protected boolean bold;
    protected boolean italic;

    public Text(String text, boolean bold, boolean italic) {
        this.text = text;
        setBold(bold);
        setItalic(italic);
        defaultWidth = "50";

defaultWidth = "50";
    }

    public Text(String text) {
        this(text, false, false);
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public String toString() {
        String s = text;
        // Blank or whitespace-only text becomes a non-breaking space so the fragment is never
        // empty.
        if (s.trim().equals("")) s = "&nbsp;";
        if (bold) s = "<b>"+s+"</b>";
        // Italic is applied after bold, so both flags give <i><b>x</b></i>.
        if (italic) s = "<i>"+s+"</i>";
        return s;
    }
}
