package br.com.selteno.tag;

import br.com.selteno.gui.html.Combo;
import br.com.selteno.gui.html.ComboOption;

import javax.servlet.jsp.JspException;

public class ComboList extends CollectionTag
{
	protected Combo combo;
	
	protected String size = null;
	protected String onClick = null;
	protected Object selected;
	protected boolean blank;
	protected String onChange = null;
	protected String onEvent = null;
	protected boolean multiple = false;
	
	public void setSelected(Object selected)
	{
		this.selected = selected;
	}
	
	public Object getSelected()
	{
		return this.selected;
	}
	
	public String getBlank(){
		String s = "false";
		if(blank){
			s = "true";
		}
		return s;
	}
	/**
	 * setBlank with a true value implies in a blank top option in the Combo
	 * @param s
	 */
	public void setBlank(String s){
		blank = s.toLowerCase().equals("true");
	}
	
	/**
	 * setSize set combo box size
	 * @param size
	 */
	public void setSize(String size){
		this.size = size;
	}
	
	/**
	 * setOnClick set Ecma Script Function, wich will be called when combo is clicked
	 * @param onClick
	 */
	public void setOnClick(String onClick){
		this.onClick = onClick;
	}
	
	/**
	 * setOnChange set Ecma Script Function, wich will be called when combo value is changed
	 * @param onChange
	 */
	public void setOnChange(String onChange){
		this.onChange = onChange;
	}
	
	
	/**
	 * setOnEvent set Ecma Script Function for the combo event
	 * @param onEvent
	 */
	public void setOnEvent(String onEvent){
		this.onEvent = onEvent;
	}
	
	/**
	 * setMultiple
	 * @param multiple
	 */
	public void setMultiple(String multiple){
		if(multiple.equalsIgnoreCase("true")){
			this.multiple = true;
		}
		else{
			this.multiple = false;
		}
	}

	public int doStartTag() throws JspException
	{
		super.doStartTag();
		this.combo = new Combo();
		this.combo.setName(this.name);
		this.combo.setSize(this.size);
		this.combo.setOnClick(onClick);
		this.combo.setOnChange(onChange);
		this.combo.setOnEvent(onEvent);
		this.combo.setMultiple(this.multiple);

		if (this.selected != null)
			this.combo.setSelectedValue(this.selected.toString());
		
		if(blank){
			this.combo.addOption(new ComboOption("","------ Select ------"));
		}
	
		try
		{
			for (int i = 0; i < this.getCollectionSize(); i++)
			{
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
				}
				
				String displayName = "";

				for (int j = 0; j < this.objValues.length; j++)
				{
					Object o = this.getFieldValue(i, this.objValues[j]);

					if (o != null)
					{
						if (j > 0)
							displayName += " - ";
						displayName += o.toString();
					}
				}
				
				this.combo.addOption(new ComboOption(id, displayName));
			}
	
			this.out.println(this.combo.toString());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return SKIP_BODY;
	}
}
