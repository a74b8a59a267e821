package br.com.selteno.persistencia;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class Field
{
	private Object  value;
	private String  name;
	private FieldFormatter fieldFormatter;
	private static FieldFormatter defaultTimestampFieldFormatter = null;

	/**
	 * Creates a new <code>Field</code> instance.
	 *
	 * @param name a <code>String</code> value
	 * @param value an <code>Object</code> value
	 */
	public Field(String name, Object value)
	{
		this.name = name;
		this.value = value;
	}

	/**
	 * Sets the value of the field. The value can be any object
	 *
	 * @param value The new value
	 */
	public void setValue(Object value)
	{
		this.value = value;
	}
	
	/**
	 * Returns the value of the field as an <code>Object</code>.
	 *
	 * @return an <code>Object</code> value
	 */
	public Object getValue()
	{
		return value;
	}

	/**
	 * Sets the field name.
	 *
	 * @param name The new field name.
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Returns a <code>String</code> containing the field name.
	 *
	 * @return a <code>String</code> value
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Using a FieldFormatter instance to format the field value
	 *
	 */
	@Override public String toString()
	{
		if (value == null)
			return null;

		if (fieldFormatter == null)
		{
			if (value instanceof Timestamp)
				return this.getDefaultTimestampFieldFormatter().format(this);
			else 
				return value.toString();
		}
		else
			return fieldFormatter.format(this);
	}
	
	/**
	 * Returns the field value as an BigDecimal instance.
	 *
	 * @return an <code>BigDecimal</code> value
	 */
	public BigDecimal toBigDecimal()
	{
		if (value == null)
			return null;
		return new BigDecimal(value.toString());
	}

	/**
	 * Returns the field value as a Double instance.
	 *
	 * @return a <code>Double</code> value
	 */
	public Double toDouble()
	{
		if (value == null)
			return null;
		return new Double(value.toString());
	}

	/**
	 * Returns the field value as an Timestamp.
	 *
	 * @return an <code>Timestamp</code> value
	 */
	public Timestamp toTimestamp()
	{
		if (value == null)
			return null;
		return (Timestamp)value;
	}

	void setFieldFormatter(FieldFormatter fieldFormatter)
	{
		this.fieldFormatter = fieldFormatter;
	}

	private FieldFormatter getDefaultTimestampFieldFormatter()
	{
		if (defaultTimestampFieldFormatter == null)
		{
			defaultTimestampFieldFormatter = new FieldFormatter()
			{
				public String format(Field field)
				{
					if (field == null)
						return "";

					return br.com.selteno.text.Formatter.getDate(field.toTimestamp());
				}
			};
		}
		return defaultTimestampFieldFormatter;
	}

}
