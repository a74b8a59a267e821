/*
 * Cell content that carries an onClick handler and a raw event attribute for its TableCell to add
 * to the td. In column 0 it renders a hidden objIds input holding its value; in any other column
 * it renders the value itself.
 */
package br.com.selteno.gui.html;

public class TableCellClick extends HTMLComponent
{
	private  String name;
	private  String value;
    private  String onClick;
	private  String onEvent;
	private int columnIndex;

 	public TableCellClick(String name, String value, String onClick, String onEvent,int columnIndex)
    {
		this.name = name;
		this.value = value;
		this.onClick = onClick;
		this.onEvent = onEvent;
		defaultWidth = "5";
		this.columnIndex = columnIndex;
	}

	// replaces the "#OBJIDS" placeholder in the event with the given id
	public void setOnEvent(String id)
	{
		// Only the first "#OBJIDS" is replaced, 7 being its length: "edit('#OBJIDS')" with the id
		// "42" becomes "edit('42')".
		String s=this.onEvent;
		int p1 = s.indexOf("#OBJIDS");
		if (p1>=0)
		{
			s=s.substring(0,p1)+id+s.substring(p1+7);
		}
		this.onEvent=s;
	}
        	
	public String getOnEvent()
    {
		String s = "";

        if (onClick != null)
        {
           	s = s + " onClick=\"" + onClick + "\"";

        }
	    
        if (onEvent != null)
        {
        	s = s +" " + onEvent ;
		}

        return s;
	}

	public String toString()
	{
		String s = "";

		if (columnIndex == 0)
		{
			s="\n<input type=\"hidden\" name=\"objIds\" value=\""+value +"\">";
		}else 
		{
			s=this.value;	
		}
		
		return s;
	}
}
