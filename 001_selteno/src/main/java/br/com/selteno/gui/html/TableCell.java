/*
 * Wraps one component in a td tag, adding width, colspan, background colour and extra cell
 * properties when they are set. A TableCellClick child adds its event attributes to the td, and a
 * TableCellHRef child's event becomes the cell's onClick. A sortable header cell gets ascending
 * and descending arrow images that call TableSortWait on the DivTable table.
 */
package br.com.selteno.gui.html;

public class TableCell extends HTMLComponent
{
	protected HTMLComponent component;
	protected String  width;
	protected String  colSpan;
	protected String  bgColor   = null;
	protected String  cellProperties = null;
	protected String id = null;
	/**
	 * Column number passed to the sort script; the default of -1, or 0, gives no arrows.
	 */
	protected int col = -1;
	protected String type = "";
	/**
	 * Prefix of the sort mode, "c" for Date columns and "a" otherwise; the script receives it
	 * followed by "a" or "d" for the direction.
	 */
	protected String sortType = "a";
	protected boolean sort;

	public TableCell(HTMLComponent component, String width)
	{
		this.component = component;
		this.width     = width;
		this.colSpan   = null; 
		this.cellProperties = null;
	}

	public TableCell(HTMLComponent component, String width,String cellProperties, String id, int col)
	{
		this.component = component;
		this.width     = width;
		this.colSpan   = null;
		this.cellProperties = cellProperties;
		this.id = id;
		this.col = col;
	}
	
	public TableCell(HTMLComponent component, String width, String cellProperties, String id, int col, String type, boolean sort)
	{
		this.component = component;
		this.width     = width;
		this.colSpan   = null;
		this.cellProperties = cellProperties;
		this.id = id;
		this.col = col;
		this.type = type;
		this.sort = sort;
		// A null type would throw here, because equals is called on it.
		if (type.equals("Date"))
		{
			this.sortType = "c";
		}else
		{
			this.sortType = "a";
		}
		
	}

	public TableCell(HTMLComponent component, String width,String cellProperties, String id)
	{
		this.component = component;
		this.width     = width;
		this.colSpan   = null;
		this.cellProperties = cellProperties;
		this.id = id;
	}
	
	public void setColSpan(String colSpan)
	{
		this.colSpan = colSpan;
	}

	public void setBgColor(String bgColor)
	{
		this.bgColor = bgColor;
	}

	public String getBgColor()
	{
		return this.bgColor;
	}

    public void setCellProperties(String cellProperties)
	{
		this.cellProperties = cellProperties;
	}

	public String getCellProperties()
	{
		return this.cellProperties;
	}

	/**
	 * Example: a header cell with id "", col 3, sort true and type Date gets nowrap="1", and its
	 * two arrows call TableSortWait('DivTable', '3' ,'ca','1') and TableSortWait('DivTable', '3'
	 * ,'cd','1'). A cell built with a null id never gets arrows, because "".equals(null) is false.
	 */
	public String toString()
	{
		String s = "<td id=\"" + id + "\"";

		if(width != null && !width.equals(""))
			s = s + " width=\"" + width + "\"";

		if(colSpan != null && !colSpan.equals(""))
			s = s + " colspan=\"" + colSpan + "\"";

		if(bgColor != null && !bgColor.equals(""))
			s = s + " bgcolor=\"" + bgColor + "\"";

        if (component instanceof TableCellClick)
			s = s + " " + ((TableCellClick)component).getOnEvent() + " ";

        if(cellProperties != null && !cellProperties.equals(""))
		    s = s + " " + cellProperties + " ";

        // For a TableCellHRef child, the child's event becomes the td's onClick and the tag is
        // closed right after it.
        if (component instanceof TableCellHRef)
		{
            s = s + " onClick=\"" + ((TableCellHRef)component).getOnEvent() + "\">" +component+"</td>";
		}else
		{	
			// header cells (empty id) of sortable columns get the sort arrows
			s = s + " " + ("".equals(id) && sort?"nowrap=\"1\"":"")+">" +component+("".equals(id) && col>0 && sort?"<img src=\"common/images/asc.gif\" onclick=\"TableSortWait('DivTable', '" + col + "' ,'"+sortType + "a','1');\"><img src=\"common/images/desc.gif\" onclick=\"TableSortWait('DivTable', '" + col + "' ,'"+sortType + "d','1');\">":"")+ "</td>";
		}
		
		return s;
	}
}
