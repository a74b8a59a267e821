package br.com.selteno.gui.html;


public class TableCell extends HTMLComponent {
	protected HTMLComponent component;
	protected String width;
	protected String colSpan;
	protected String bgColor = null;
	protected String cellProperties = null;
	protected String id = null;
	protected int col = -1;
	protected String type = "";
	protected String sortType = "a";
	protected boolean sort;

	public TableCell(HTMLComponent component, String width) {
		this.component = component;
		this.width = width;
		this.colSpan = null;
    this.cellProperties = null;
	}
	public TableCell(HTMLComponent component, String width , String cellProperties, String id, int col) {
		this.component = component;
		this.width = width;
		this.colSpan = null;
    this.cellProperties = cellProperties;
		this.id = id;
		this.col = col;
	}
	public TableCell(HTMLComponent component, String width , String cellProperties, String id, int col, String type, boolean sort) {
		this.component = component;
		this.width = width;
		this.colSpan = null;
		this.cellProperties = cellProperties;
		this.id = id;
		this.col = col;
		this.type = type;
		this.sort = sort;
		if (type.equals("Date"))
			this.sortType = "c";
		else
			this.sortType = "a";
	}
	public TableCell(HTMLComponent component, String width , String cellProperties, String id) {
		this.component = component;
		this.width = width;
		this.colSpan = null;
    this.cellProperties = cellProperties;
		this.id = id;
	}

	public void setColSpan(String colSpan) {
		this.colSpan = colSpan;
	}


	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getBgColor() {
		return bgColor;
	}

    	public void setCellProperties(String cellProperties) {
    		this.cellProperties = cellProperties;
    	}

	public String getCellProperties() {
		return cellProperties;
	}


	public String toString() {

		String s = new StringBuffer("<td id=\"").append(id).append("\"").toString();
		if (width != null && !width.equals(""))
			s = new StringBuffer(String.valueOf(s)).append(" width=\"").append(width).append("\"").toString();
		if (colSpan != null && !colSpan.equals(""))
			s = new StringBuffer(String.valueOf(s)).append(" colspan=\"").append(colSpan).append("\"").toString();
		if (bgColor != null && !bgColor.equals(""))
			s = new StringBuffer(String.valueOf(s)).append(" bgcolor=\"").append(bgColor).append("\"").toString();
		if (component instanceof TableCellClick)
			s = new StringBuffer(String.valueOf(s)).append(" ").append(((((TableCellClick)component).getOnEvent())))		.append(" ").toString();
		if (cellProperties != null && !cellProperties.equals(""))
			s = new StringBuffer(String.valueOf(s)).append(" ").append(cellProperties).append(" ").toString();
		if (component instanceof TableCellHRef)
			s =
				new StringBuffer(String.valueOf(s)).append(" onClick=\"")
					.append(((TableCellHRef)component).getOnEvent()).append("\">").append(component).append("</td>").toString();
		else
			s = new StringBuffer(String.valueOf(s)).append(" ").append((id.equals("") && sort) ? "nowrap=\"1\"" : "")
				.append(">").append(component).append((id.equals("") && col > 0 && sort) ? "<img src=\"common/images/asc.gif\" onclick=\"TableSortWait('DivTable', '" + col + "' ,'" + sortType + "a','1');\"><img src=\"common/images/desc.gif\" onclick=\"TableSortWait('DivTable', '" + col + "' ,'" + sortType + "d','1');\">" : "").append("</td>").toString();
		return s;
	}
}
