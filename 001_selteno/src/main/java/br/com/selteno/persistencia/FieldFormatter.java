/*
 * Declares one operation that renders a Field as a String.
 */
package br.com.selteno.persistencia;

public
interface FieldFormatter {
	public String format(Field field);
}
