/*
 * Appends printed objects to one in-memory buffer, which package code reads back through
 * getStringBuffer.
 */
package br.com.selteno.tag;

public class TagWriter
{
	private StringBuffer sb;
	
	public TagWriter()
	{
		super();
		sb = new StringBuffer();
	}

	public void print(Object o)
	{
		this.sb.append(o);
	}

	public void println(Object o)
	{
		this.print(new StringBuffer().append(o).append("\n"));
	}

	StringBuffer getStringBuffer()
	{
		return this.sb;
	}
}
