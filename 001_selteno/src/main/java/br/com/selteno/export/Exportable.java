/*
 * Exposes metadata for the data and property fields that export writes, plus a description.
 */
package br.com.selteno.export;

import br.com.selteno.persistencia.MetaCol;

public interface Exportable{
		
	public MetaCol[] getDataMetaCols();	
	public MetaCol[] getPropertiesMetaCols();
    public String getDescription();
}
