/*
 * Base of the HTML builders, sharing the pipe value separator, the non-breaking space markup and a
 * default width.
 */
package br.com.selteno.gui.html;

public abstract class HTMLComponent
{
    public static final String VALUE_SEPARATOR = "|";

    public static final String HTML_BLANK = "&nbsp;";

    protected String defaultWidth = null;

    public String getDefaultWidth()
    {
        return defaultWidth;
    }
}
