/*
 * Holds a value and description pair for a domain entry, plus an optional group; DESC_NENHUM is a
 * selection prompt label.
 */
package br.com.selteno.dominio;

public class Dominio {
	
	protected String valor;
	protected String descricao;
	
	protected String grupo;
	
	public static final String NENHUM = "";
	public static final String DESC_NENHUM = "------ Select ------";
	
	public Dominio(String pValor, String pDescricao) {
		setValor(pValor);
		setDescricao(pDescricao);
	}

	/**
	 * Sets only the group; value and description stay null.
	 */
	public Dominio(String pGrupo) {
		grupo = pGrupo;
	}
	
	public Dominio() {
		this(null, null);
	}
	
	public String getValor() {
		return valor;
	}
	
	public String getDescricao() {
		return descricao;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	
}
