/*
 * Wraps one int, tipoCol, set only through the constructor.
 */
package br.com.selteno.persistencia;

public class SQLParam {

    int tipoCol;
    
	public SQLParam(int tipoCol){
      this.tipoCol = tipoCol;		
	}

}
