package br.com.selteno.gui.html;

import java.util.Vector;

public class HTMLContainer extends HTMLComponent {
	protected Vector components = null;
	protected String title = null;

  public HTMLContainer() {
   	this(null);
  }

  public HTMLContainer(String title) {
    components = new Vector();
		this.title = title;
  }

  protected void addComponent(HTMLComponent component) { components.addElement(component); }

  protected HTMLComponent getComponent(int index) { return (HTMLComponent)components.elementAt(index); }

  protected String getHeader() {
 		String s = "";
		if (title != null && !title.equals(""))
			s = new StringBuffer(String.valueOf(title)).append("<br>").toString();
	 	return s;
	}

  protected String getFooter() { return ""; }

	public String toString() {
		String s = getHeader();
		for (int i = 0; i < components.size(); i++)
			s = new StringBuffer(String.valueOf(s)).append(getComponent(i)).append("\n").toString();
		s = new StringBuffer(String.valueOf(s)).append(getFooter()).toString();
		return s;
	}
}
