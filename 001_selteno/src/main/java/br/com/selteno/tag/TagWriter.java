package br.com.selteno.tag;

public class TagWriter {
	private StringBuffer sb;

	public TagWriter() {
		this.sb = new StringBuffer();
	}

	public void print(Object o) {
		sb.append(o);
	}

	public void println(Object o) {
		print(o + "\n");
	}

	StringBuffer getStringBuffer() {
		return sb;
	}
}
