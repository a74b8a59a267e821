/*
 * Renders an HTML select element whose options are ComboOption components kept by HTMLContainer.
 * The selected value has to be set before the options are added, because addOption marks each
 * option as it arrives by comparing it with that value. toString then emits getHeader, the options
 * one per line, and getFooter.
 */
package br.com.selteno.gui.html;

import java.util.StringTokenizer;

public class Combo extends HTMLContainer
{
    private String  name;
    private String  size;
    private String  selectedValue;
    private String  onClick;
    private String  onChange;
    /**
     * Raw attribute text appended to the select tag as it is, while onClick and onChange are
     * wrapped in their own quoted attributes.
     */
    private String  onEvent;
    private boolean multiple;

    public Combo (String name)
    {
        this.name     = name;
        size          = null;
        selectedValue = null;
        onClick       = null;
        onChange      = null;
        onEvent       = null;
        multiple      = false;
    }

    public Combo()
    {
        this("");
    }

    /**
     * Splits on "|" and skips empty tokens, so "3||7" gives {"3","7"}. It returns null only when
     * no token is left, which cannot happen for the calls from addOption, because those values
     * have a non-separator first character.
     */
    private String[] getIDValues (String id)
    {
        String[] idValues = null;
        StringTokenizer st = new StringTokenizer (id, "|");
        if (st.countTokens() > 0)
        {
            idValues = new String[st.countTokens()];
            for (int i=0; i<idValues.length; i++)
                idValues[i] = st.nextToken ();
            return idValues;
        }
        return idValues;

    }

    public void addOption (ComboOption option)
    {
        // With no selected value the option keeps the selected flag it already has.
        if (selectedValue != null)
        {
            // a selected value containing "|" lists several selected options
            if (selectedValue.indexOf("|") > 0 && option.getValue().indexOf("|") < 0)
            {
                // Example: a selected value of "3|7" marks options "3" and "7" and clears all
                // others. An option whose own value contains "|", or a selected value starting
                // with "|", is instead compared with the whole string.
                String[] aux = getIDValues(selectedValue);
                option.setSelected (false);

                for (int i=0;i<aux.length;i++)
                {
                    if (option.getValue ().equals (aux[i]))
                        option.setSelected (true);
                }
            }
            else
            {
                option.setSelected (option.getValue().equals (selectedValue));
            }
        }
        addComponent (option);
    }

    public void setName (String name)
    {
        this.name = name;
    }

    public void setSize (String size)
    {
        this.size = size;
    }

    public void setSelectedValue (String selectedValue)
    {
        this.selectedValue = selectedValue;
    }

    public void setOnClick (String onClick)
    {
        this.onClick = onClick;
    }

    public void setOnChange (String onChange)
    {
        this.onChange = onChange;
    }

    public void setOnEvent (String onEvent)
    {
        this.onEvent = onEvent;
    }

    public void setMultiple (boolean multiple)
    {
        this.multiple = multiple;
    }

    /**
     * Each attribute is written only when it has been set, and the values are put in quotes
     * exactly as given.
     */
    public String getHeader()
    {
        String s = "<select name=\"" + name + "\"";

        if (size != null)
            s = s + " size=\"" + size + "\"";

        if (onClick != null)
            s = s + " onClick=\"" + onClick + "\"";

        if (onChange != null)
            s = s + " onChange=\"" + onChange + "\"";

        if (onEvent != null)
            s = s + " " + onEvent;

        if (multiple)
            s = s + " multiple";

        s = s + ">";

        return s;
    }

    public String getFooter()
    {
        return "</select>";
    }
}
