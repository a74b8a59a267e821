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

  public Object getSelected() {
    return this.selected;
  }

  public String getBlank()
  {
    String result = "false";
    if (this.blank) result = "true";
    return result;
  }

  public void setBlank(String value)
  {
    this.blank = value.toLowerCase().equals("true");
  }

  public void setSize(String size)
  {
    this.size = size;
  }

  public void setOnClick(String onClick)
  {
    this.onClick = onClick;
  }

  public void setOnChange(String onChange)
  {
    this.onChange = onChange;
  }

  public void setOnEvent(String onEvent)
  {
    this.onEvent = onEvent;
  }

  public void setMultiple(String multiple)
  {
    if (multiple.equalsIgnoreCase("true")) {
      this.multiple = true;
    }
    else
      this.multiple = false;
  }

  public int doStartTag()
    throws JspException
  {
    super.doStartTag();
    this.combo = new Combo();
    this.combo.setName(this.name);
    this.combo.setSize(this.size);
    this.combo.setOnClick(this.onClick);
    this.combo.setOnChange(this.onChange);
    this.combo.setOnEvent(this.onEvent);
    this.combo.setMultiple(this.multiple);
    if (this.selected != null) this.combo.setSelectedValue(this.selected.toString());

    if (this.blank) this.combo.addOption(new ComboOption("", "------ Select ------"));
    try
    {
      for (int i = 0; i < getCollectionSize(); i++) {
        String id = "";
        if (this.ids != null) {
          for (int k = 0; k < this.ids.length; k++) {
            Object o = getFieldValue(i, this.ids[k]);
            if (k > 0) id = id + "|";
            if (o != null) id = id + o.toString();
          }
        }
        String displayName = "";
        for (int j = 0; j < this.objValues.length; j++) {
          Object o = getFieldValue(i, this.objValues[j]);
          if (o != null) {
            if (j > 0) displayName = displayName + " - ";
            displayName = displayName + o.toString();
          }
        }
        this.combo.addOption(new ComboOption(id, displayName));
      }
      this.out.println(this.combo.toString());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }
}
