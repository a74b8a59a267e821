package br.com.selteno.gui.html;

import java.util.StringTokenizer;

public class Table extends HTMLContainer {
	private String width = "100%";
	private String border = "0";
	private String cellSpacing = "0";
	private String cellPadding = "0";
	private String align = "center";
	private String[] rowColors = null;
	private String rowProperties = null;

	public Table() {
		this(null);
	}

	public Table(String title) {
		this(title, "0");
	}

	public Table(String title, String border) {
	}


	public Table(String title, String border, String rowColors) {
		super(title);
		setBorder(border);
		setRowColors(rowColors);
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	public void setBorder(String border) {
		this.border = border;
	}
	public void setCellSpacing(String cellSpacing) {
		this.cellSpacing = cellSpacing;
	}
	public void setCellPadding(String cellPadding) {
		this.cellPadding = cellPadding;
	}
	public void setAlign(String align) {
		this.align = align;
	}

	public void setRowColors(String rowColors) {
		this.rowColors = null;
		if (rowColors != null && !rowColors.equals("")) {
			StringTokenizer st = new StringTokenizer(rowColors, ",");
			this.rowColors = new String[st.countTokens()];
			for (int i = 0; i < this.rowColors.length; i++)
				this.rowColors[i] = st.nextToken().trim();
		}
	}
	public void setRowProperties(String rowProperties) {
		this.rowProperties = rowProperties;
	}
	public String getRowProperties() {
		return rowProperties;
	}
	public String getRowColors() {
		String rowColors = "";
		for (int i = 0; i < this.rowColors.length; i++) {
			if (i > 0) rowColors = new StringBuffer(String.valueOf(rowColors)).append(", ").toString();
			rowColors = new StringBuffer(String.valueOf(rowColors)).append(this.rowColors[i]).toString();
		}
		return rowColors;
	}
	public String getRowColor(int index) {
		String s = "";
		if (rowColors != null) s = rowColors[index];
		return s;
	}

	public void addRow(TableRow row) {
		if (rowColors != null) {
			int index = components.size() % rowColors.length;
			if (rowColors != null && rowColors.length > index) row.setBgColor(rowColors[index]);
		}
		if (rowProperties != null) row.setRowProperties(rowProperties);
		addComponent(row);
	}
	public String getHeader() {
		String s =
			new StringBuffer("<table id=\"DivTable\" class=\"tableTag\" width=\"").append(
				width).append("\" ").append("border=\"").append(border).append("\" ").append(
				"cellspacing=\"").append(cellSpacing).append("\" ").append("cellpadding=\"").append(
				cellPadding).append(
				"\" ").append("align=\"").append(align).append("\">\n").toString();
		return s;
	}
	protected String getFooter() {
		return "</table>";
	}
}
