package br.com.selteno.tag;

import br.com.selteno.gui.html.HTMLComponent;
import br.com.selteno.gui.html.Table;
import br.com.selteno.gui.html.TableCell;
import br.com.selteno.gui.html.TableCellClick;
import br.com.selteno.gui.html.TableCellHRef;
import br.com.selteno.gui.html.TableRow;
import br.com.selteno.gui.html.Text;
import br.com.selteno.text.Formatter;

import java.sql.Timestamp;

import javax.servlet.jsp.JspException;

public abstract class TableTag extends CollectionTag
{
	private static final int DEFAULT_BLOCK_SIZE = 5;
	private static final int DEFAULT_BLOCK_NUMBER = 0;
	
    protected String[] titles;
    protected String[] colsWidth;
    protected String[] cellProperties;
    protected String width;
    protected String border;
    protected Table table;
    protected int blockSize = DEFAULT_BLOCK_SIZE;
    protected int blockNumber = DEFAULT_BLOCK_NUMBER;
	private String onEvent = null;
    protected boolean sort = true;

    public TableTag()
    {
		this.table = new Table();
    }
    
    public String getSort(){
        String s = "false";
        if(this.sort){
            s = "true";
        }
        return s;
    }
    
    public void setSort(String s){
        this.sort = s.toLowerCase().equals("true");
    }

	public void setOnEvent(String onEvent){
		this.onEvent = onEvent;
	}

  	public String getOnEvent(){
  	  return this.onEvent;
  	}

    //From here is a lot of get sets to tag's properties

    public void setTitles(String[] titles)
    {
        this.titles = titles;
    }

    public String[] getTitles()
    {
        return this.titles;
    }

    public void setColsWidth(String[] colsWidth)
    {
        this.colsWidth = colsWidth;
    }

    public String[] getColsWidth()
    {
        return this.colsWidth;
    }

    public void setWidth(String width)
    {
        this.width = width;
    }

    public String getWidth()
    {
        return this.width;
    }

    public void setBorder(String border)
    {
        this.border = border;
    }

    public String getBorder()
    {
        return this.border;
    }

    public void setBlockSize(int blockSize)
    {
    	this.blockSize = blockSize;
    }
    
    public int getBlockSize()
    {
    	return this.blockSize;
    }
    
    public void setBlockNumber(int blockNumber)
    {
    	this.blockNumber = blockNumber;
    }
    
    public int getBlockNumber()
    {
    	return this.blockNumber;
    }
    
    public void setColors(String colors)
    {
	    table.setRowColors(colors);
    }

    public String getColors()
    {
	    return this.table.getRowColors();
    }

    public void setCellProperties(String[] cellProperties)
    {
        this.cellProperties = cellProperties;
    }

    public String[] getCellProperties()
    {
        return this.cellProperties;
    }

    public void setRowProperties(String[] rowProperties)
    {
        // It's used only the first position
		this.table.setRowProperties(rowProperties[0]);
    }

    public String[] getRowProperties()
    {
        String[] s = {""};
        // It's used only the first position
        s[0] = this.table.getRowProperties();
        return s;
    }
    
    public int doStartTag() throws JspException
    {
    	super.doStartTag();
    	
		Table oldTable = this.table;
		this.table = new Table();
		this.table.setRowColors(oldTable.getRowColors());
		this.table.setRowProperties(oldTable.getRowProperties());
		
		if (this.border != null)
			this.table.setBorder(this.border);

		if (this.width != null)
			this.table.setWidth(this.width);
		
		try
		{
			int offSetIni = this.blockNumber * this.blockSize;
			int offSetFim = offSetIni + this.blockSize;
			
			TableRow trTitle = new TableRow();
			this.table.setCellSpacing("0");
			
			if (this.titles != null)
			{
				for (int i = 0; i < this.titles.length; i++)
				{
					HTMLComponent component = new Text(this.titles[i], true, false);
					
					String width = null;
					
					if (this.colsWidth != null &&  this.colsWidth[i] != null)
						width = this.colsWidth[i];
					else
						width = component.getDefaultWidth();
					
					Object obj = null;
					String type = "";
					if(i>0 && this.getCollectionSize() >0){
						obj = this.getFieldValue(0,this.objValues[i-1]);
						if(obj!=null && obj.getClass().getName().indexOf("Timestamp")>=0){
							type = "Date";
						}
					}
					trTitle.addCell(new TableCell(component, width, "", "", i,type,this.sort));
				}
			}
			/**
			 * Adiciona primeira linha (titulos).
			 */
			table.addRow(trTitle);
			
			for (int i = offSetIni; i < this.getCollectionSize() && i < offSetFim; i++)
			{
				TableRow tr = new TableRow(i);
				
				String id = "";

				if (this.ids != null)
				{
					for (int k = 0; k < this.ids.length; k++)
					{
						Object o = this.getFieldValue(i, this.ids[k]);
						
						if (k > 0)
							id = id + "|";
							
						if (o != null)
							id = id + o.toString();
					}

					String onClick = null;

					HTMLComponent component = this.getCellComponent(0, this.name, id, "");
					
					if (component != null)
					{
						String width = null;
						
						if (this.colsWidth != null &&  this.colsWidth[0] != null)
							width = this.colsWidth[0];
						else
							width = component.getDefaultWidth();

						tr.addCell(new TableCell(component,width,"", String.valueOf(i)));
					}
				}

				for (int j = 0; j < this.objValues.length; j++)
				{
					Object o = this.getFieldValue(i, this.objValues[j]);
					String value = "";

					if (o != null)
					{
						value = o.toString();
						
						if (o.getClass().getName().indexOf("Double") >= 0)
							value = "<div align='right'>" + o.toString() + "</div>";
						else if (o.getClass().getName().indexOf("Float") >= 0)
							value = "<div align='right'>" + o.toString() + "</div>";
						else if (o.getClass().getName().indexOf("Integer") >= 0)
							value = "<div align='right'>" + o.toString() + "</div>";
						else if (o.getClass().getName().indexOf("BigDecimal") >= 0)
							value = "<div align='right'>" + o.toString() + "</div>";
						else if(o.getClass().getName().indexOf("Timestamp") >= 0)
							value = Formatter.getDate((Timestamp) o);
					}
					
					HTMLComponent component = this.getCellComponent(j + 1, this.name, value, this.objValues[j]);
					
					String width = null;
					
					if (component instanceof TableCellClick)
					{
						((TableCellClick)component).setOnEvent(id);
						component = (TableCellClick)component;
					}

					if (component instanceof TableCellHRef)
					{
						((TableCellHRef)component).setOnEvent(id);
						component = (TableCellHRef)component;
					}
					
					if (this.colsWidth != null &&  this.colsWidth[j + 1] != null)
						width = this.colsWidth[j + 1];
					else
						width = component.getDefaultWidth();

					if (this.cellProperties != null && this.cellProperties[j + 1] != null)
						tr.addCell(new TableCell(component, width, this.cellProperties[j + 1], String.valueOf(i)));
					else
						tr.addCell(new TableCell(component, width, "", String.valueOf(i)));
				}
				
				table.addRow(tr);
			}
			
			this.out.println(this.table.toString());
		}
    	catch(Exception e)
    	{
    		e.printStackTrace();	
    	}

    	return SKIP_BODY;
    }
    
    public HTMLComponent getCellComponent(int columnIndex, String id, String value, String atributo)
    {
	    HTMLComponent component = new Text(value);
	    
	    return component;
    }
}
