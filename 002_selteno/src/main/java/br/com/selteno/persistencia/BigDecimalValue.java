package br.com.selteno.persistencia;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Guarda o valor de ID recuperado da sequencia.
 */
public class BigDecimalValue implements Serializable {
	private BigDecimal value;

	public BigDecimal getValue() {
		return value;
	}

	public void setValue(BigDecimal value) {
		this.value = value;
	}
}
