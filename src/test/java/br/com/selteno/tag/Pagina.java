package br.com.selteno.tag;

import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

/** Drives a tag as the JSP engine does: page context, start and end, and what it wrote. */
public class Pagina {

	public static String escreve(Tag tag) throws Exception {
		StringBuilder saida = new StringBuilder();
		JspWriter out = mock(JspWriter.class);
		doAnswer(i -> saida.append((String) i.getArgument(0))).when(out).write(anyString());
		PageContext pagina = mock(PageContext.class);
		when(pagina.getOut()).thenReturn(out);
		tag.setPageContext(pagina);
		tag.doStartTag();
		tag.doEndTag();
		return saida.toString();
	}

	/** A bean with the columns the table tags show. */
	public static class Item {
		private String id;
		private String nome;
		private String isExcluido;

		public Item(String id, String nome, String isExcluido) {
			this.id = id;
			this.nome = nome;
			this.isExcluido = isExcluido;
		}

		public String getId() { return id; }
		public String getNome() { return nome; }
		public String getIsExcluido() { return isExcluido; }
	}
}
