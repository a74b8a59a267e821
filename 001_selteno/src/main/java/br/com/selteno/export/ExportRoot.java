package br.com.selteno.export;

import br.com.selteno.persistencia.MetaCol;

/**
 * Implementação vazia da interface <code>Exportable</code>, sem colunas de dados nem
 * propriedades, que pode ser usada como raiz da estrutura persistida.
 */
public class ExportRoot implements Exportable{
	
	public MetaCol[] getDataMetaCols(){
		return null;
	}	
	public MetaCol[] getPropertiesMetaCols(){
		return null;
	}
	
    public String getDescription(){
      return "";
    }
}
