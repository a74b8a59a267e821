/*
 * Base for writers that receive objects one by one through doExport and own the output stream;
 * store flushes and then closes it, so a driver serves a single export.
 */
package br.com.selteno.export;

import java.io.OutputStream;

public abstract class ExportDriver {

	protected OutputStream out;	
	/**
	 * Subclasses append file names directly to this value, so any value set must end with a
	 * separator.
	 */
	private String baseDir = ".\\";
	
	public ExportDriver(OutputStream out){
		if(out == null){
			throw new NullPointerException("Stream de saída para exportação inválida: null");
		}
		this.out = out;
	}
	
	public void setBaseDir(String baseDir){
		this.baseDir = baseDir;
	}
	
	public String getBaseDir(){
		return baseDir;
	}
	
	void flush() throws Exception{
		out.flush();
	}
	
	protected void store() throws Exception{
		flush();
		out.close();
	}
	
	protected abstract void doExport(Exportable ownerExportable, Exportable exportable) throws Exception;
}
