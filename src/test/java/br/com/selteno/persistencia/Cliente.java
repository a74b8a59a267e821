package br.com.selteno.persistencia;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class Cliente extends PObject {
	private BigDecimal id;
	private String nome;
	private Double valor;
	private Timestamp criado;

	public Cliente() {
	}

	public Cliente(int id, String nome) {
		this.id = new BigDecimal(id);
		this.nome = nome;
	}

	public BigDecimal getId() { return id; }
	public void setId(BigDecimal id) { this.id = id; }
	public String getNome() { return nome; }
	public void setNome(String nome) { this.nome = nome; }
	public Double getValor() { return valor; }
	public void setValor(Double valor) { this.valor = valor; }
	public Timestamp getCriado() { return criado; }
	public void setCriado(Timestamp criado) { this.criado = criado; }
}
