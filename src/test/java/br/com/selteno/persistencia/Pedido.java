/*
 * Order entity whose fields match the TB_PEDIDO columns. setCliente copies the client's id at call
 * time, so a null client throws.
 */
package br.com.selteno.persistencia;

import java.math.BigDecimal;

public class Pedido extends PObject {
	private BigDecimal id;
	private BigDecimal clienteId;
	private String descricao;

	public BigDecimal getId() { return id; }
	public void setId(BigDecimal id) { this.id = id; }
	public BigDecimal getClienteId() { return clienteId; }
	public void setClienteId(BigDecimal clienteId) { this.clienteId = clienteId; }
	public String getDescricao() { return descricao; }
	public void setDescricao(String descricao) { this.descricao = descricao; }
	public void setCliente(Cliente cliente) { this.clienteId = cliente.getId(); }
}
