package br.com.selteno.gui.html;

public class TableCellHRef extends HTMLComponent
{
	private  String name;
	private  String value;
    private  String onClick;
	private  String onEvent;
	private  int    columnIndex;
	private  String atributo;

 	public TableCellHRef(String name, String value, String onClick, String onEvent,int columnIndex, String atributo)
    {
		this.name = name;
		this.value = value;
		this.onClick = onClick;
		this.onEvent = onEvent;
		defaultWidth = "5";
		this.columnIndex = columnIndex;
		this.atributo = atributo;
	}

	// replaces the "#OBJIDS" placeholder in the event with the given id
	public void setOnEvent(String id)
	{
		String s=this.onEvent;
		int p1 = s.indexOf("#OBJIDS");
		if (p1>=0)
		{
			this.atributo = this.atributo+id;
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
        	s = s + onEvent;
		}

        return s;
	}

	public String getAtributo() 
	{
		return this.atributo;
	}
	
	public String toString()
	{
		String s = "";

		if (columnIndex == 0)
		{
			s="\n<input type=\"hidden\" name=\"objIds\" value=\"\">";
		}else 
		{
			s=this.value;	
		}
		
		if (this.atributo.indexOf("isExcluido")>=0)
		{
			s=s+"\n<input type=\"hidden\" name=\"isExcluido\" value=\""+this.value+"\">";
		}
		return s;
	}
}
