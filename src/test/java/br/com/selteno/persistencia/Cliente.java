/*
 * Test entity whose id, nome, valor, criado and foto match the TB_CLIENTE columns created by
 * Banco. categoria is carried as an extra exported property.
 */
package br.com.selteno.persistencia;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class Cliente extends PObject {
	private BigDecimal id;
	private String nome;
	private Double valor;
	private Timestamp criado;
	private byte[] foto;
	private String categoria;

	public Cliente() {
	}

	/**
	 * The delete calls in the tests use this constructor with a null name, because only the id is
	 * needed to find the row.
	 */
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
	public byte[] getFoto() { return foto; }
	public void setFoto(byte[] foto) { this.foto = foto; }
	public String getCategoria() { return categoria; }
	public void setCategoria(String categoria) { this.categoria = categoria; }

	/** categoria is not a column: it is exported as an attribute. */
	public MetaCol[] getPropertiesMetaCols() {
		// The getter and setter are looked up reflectively. They are declared just above, so a
		// NoSuchMethodException is wrapped as unchecked.
		try {
			return new MetaCol[] {new MetaCol(null, null, "categoria", "Categoria", "java.lang.String", true, true,
				Cliente.class.getMethod("getCategoria"), Cliente.class.getMethod("setCategoria", String.class))};
		} catch (NoSuchMethodException ex) {
			throw new RuntimeException(ex);
		}
	}
}
