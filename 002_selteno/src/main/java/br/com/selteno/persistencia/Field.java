package br.com.selteno.persistencia;

import br.com.selteno.text.Formatter;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class Field {
	private Object value;
	private String name;
	private FieldFormatter fieldFormatter;
	private static FieldFormatter defaultTimestampFieldFormatter=null;
	
	public Field(String name, Object value) {
		this.name = name;
		this.value = value;
	}
	
	public void setValue(Object value) {
		this.value=value;
	}
	
	public Object getValue() {
		return this.value;
	}
	
	public void setName(String name) {
		this.name=name;
	}
	
	public String getName() {
		return this.name;
	}
	
	public String toString() {
		if (value==null)
			return null;
		
		if (fieldFormatter==null) {
			if (value instanceof java.sql.Timestamp)
				return getDefaultTimestampFieldFormatter().format(this);
			else
				return value.toString();
		} else
			return fieldFormatter.format(this);
	}
	
	public BigDecimal toBigDecimal() {
		if (value==null)
			return null;
		
		return new BigDecimal(value.toString());
	}
	
	public Double toDouble() {
		if (value==null)
			return null;
		
		return new Double(value.toString());
	}
	
	public Timestamp toTimestamp() {
		if (value==null)
			return null;
		
		return (Timestamp)value;
	}
	
	void setFieldFormatter(FieldFormatter fieldFormatter) {
		this.fieldFormatter = fieldFormatter;
	}
	
	private FieldFormatter getDefaultTimestampFieldFormatter() {
		if (defaultTimestampFieldFormatter==null) {
			defaultTimestampFieldFormatter = new FieldFormatter() {
				public String format(Field field) {
					if (field==null)
						return "";
					
					return Formatter.getDate(field.toTimestamp());
				}
			};
		}
		
		return defaultTimestampFieldFormatter;
	}
	
}
