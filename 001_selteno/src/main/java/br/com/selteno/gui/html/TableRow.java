/*
 * Builds the opening and closing tags of an HTML table row whose cells are added as child
 * components; getHeader assembles the tr tag from the row index, background colour and free
 * attribute text, and getFooter closes it.
 */
package br.com.selteno.gui.html;

public class TableRow extends HTMLContainer {
    private String bgColor = null;
    private String rowProperties = null;
    private int linha = -1;

    public TableRow() {
    }

    public TableRow(int linha) {
        this.linha = linha;
    }

    public void addCell(TableCell cell) {
        addComponent(cell);
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getBgColor() {
        return bgColor;
    }

public void setRowProperties(String propriedadeRow) {
    this.rowProperties = propriedadeRow;
}

public String getRowProperties() {
    return rowProperties;
}

    @Override
    public String getHeader() {
		// The id is written even when linha keeps its default of -1, giving "linha-1", but hover
		// handlers are only added for a non-negative index; new TableRow(3) gets id "linha3" and
		// handlers naming 'linha3'.
		String s = "<tr id=\"linha"+linha+"\" style=\"{cursor:hand}\" ";
		if (linha >= 0) {
			s += "onMouseover=\"setColorOn('linha"+linha+"');\" onMouseout=\"setColorOff('linha"+linha+"');\"";
		}
		if (bgColor != null && !bgColor.equals("")) s += " bgcolor=\""+bgColor+"\"";
	//Verifica se existem algumas propriedades para a linha
		if (rowProperties != null && !rowProperties.equals("")) {
			// The extra attribute text is inserted verbatim, padded by spaces.
			s += " "+rowProperties+" ";
		}
		s += ">";
        return s;
    }

    @Override
    public String getFooter() {
        return "</tr>";
    }
}
