package br.com.selteno.gui.html;

public class TableRow extends HTMLContainer {
	private String bgColor = null;
	private String rowProperties = null;
	private int linha = -1;
	
  public TableRow() {}
  public TableRow(int linha) {
  	this.linha = linha;
  }
	public void addCell(TableCell cell) { addComponent(cell); }
	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}
	public String getBgColor() {
		return bgColor;
	}
	public void setRowProperties(String rowProperties) { this.rowProperties = rowProperties; }
	public String getRowProperties() { return rowProperties; }
  public String getHeader() {
	String s =  new StringBuffer("<tr id=\"linha").append(linha).append("\" style=\"{cursor:hand}\" ").toString();
 	if (linha >= 0) s = new StringBuffer(String.valueOf(s)).append("onMouseover=\"setColorOn('linha").append(linha).append("');\" onMouseout=\"setColorOff('linha").append(linha).append("');\"").toString();
 	if (bgColor != null && !bgColor.equals(""))
		s = new StringBuffer(String.valueOf(s)).append(" bgcolor=\"").append(bgColor).append("\"").toString();
			if (rowProperties != null && !rowProperties.equals(""))
			s = new StringBuffer(String.valueOf(s)).append(" ").append(rowProperties).append(" ").toString();
	s = new StringBuffer(String.valueOf(s)).append(">").toString();
	return s;
	}
  public String getFooter() { return "</tr>"; }
}
