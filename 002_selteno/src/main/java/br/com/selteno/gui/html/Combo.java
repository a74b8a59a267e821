package br.com.selteno.gui.html;

import java.util.StringTokenizer;

public class Combo extends HTMLContainer {
	private String name;
	private String size;
	private String selectedValue;
	private String onClick;
	private String onChange;
	private String onEvent;
	private boolean multiple;
	public Combo(String name) {
		this.name = name;
		this.size = null;
		this.selectedValue = null;
		this.onClick = null;
		this.onChange = null;
		this.onEvent = null;
		this.multiple = false;
	}
	public Combo() {
		this("");
	}

	private String[] getIDValues(String id){
		String[] idValues = (String[]) null;
		StringTokenizer st = new StringTokenizer(id, "|");
		if (st.countTokens() > 0) {
			idValues = new String[st.countTokens()];
			for (int i = 0; i < idValues.length; i++) {
				idValues[i] = st.nextToken();
			}
			return idValues;
		}
		return idValues;
	}

	public void addOption(ComboOption option) {
		if (selectedValue != null) {
			if (selectedValue.indexOf("|") > 0 && option.getValue().indexOf("|") < 0) {
				String[] aux = getIDValues(selectedValue);
				option.setSelected(false);
				for (int i = 0; i < aux.length; i++) {
					if (option.getValue().equals(aux[i])) {
						option.setSelected(true);
					}
				}
			} else {
				option.setSelected(option.getValue().equals(selectedValue));
			}
		}
		addComponent(option);
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public void setSelectedValue(String selectedValue) {
		this.selectedValue = selectedValue;
	}
	public void setOnClick(String onClick) {
		this.onClick = onClick;
	}
	public void setOnChange(String onChange) {
		this.onChange = onChange;
	}
		public void setOnEvent(String onEvent) {
			this.onEvent = onEvent;
		}
	public void setMultiple(boolean multiple) {
		this.multiple = multiple;
	}
	public String getHeader() {
		String s = new StringBuffer("<select name=\"").append(name).append("\"").toString();
		if (size != null) s =
			new StringBuffer(String.valueOf(s)).append(" size=\"").append(size).append("\"").toString();
		if (onClick != null) s =
			new StringBuffer(String.valueOf(s)).append(" onClick=\"").append(onClick).append(
				"\"").toString();
		if (onChange != null) s =
			new StringBuffer(String.valueOf(s)).append(" onChange=\"").append(onChange).append(
				"\"").toString();
		if (onEvent != null) s = new StringBuffer(String.valueOf(s)).append(" ").append(onEvent).append("").toString();
		if (multiple) s = new StringBuffer(String.valueOf(s)).append(" multiple").toString();
		s = new StringBuffer(String.valueOf(s)).append(">").toString();
		return s;
	}
	public String getFooter() {
		return "</select>";
	}
}
