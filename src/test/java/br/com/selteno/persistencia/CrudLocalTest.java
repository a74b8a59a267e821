/*
 * Runs CrudJob's tests with the persistence layer in-process.
 */
package br.com.selteno.persistencia;

import org.junit.BeforeClass;

public class CrudLocalTest extends CrudJob {

	@BeforeClass
	public static void local() throws Exception {
		Banco.local();
	}
}
