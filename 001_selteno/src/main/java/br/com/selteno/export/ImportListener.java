/*
 * Callback invoked for each imported object with its owner; Export adds it to its tree.
 */
package br.com.selteno.export;

public interface ImportListener{
	public void doImport(Exportable ownerExportable, Exportable exportable);
}
