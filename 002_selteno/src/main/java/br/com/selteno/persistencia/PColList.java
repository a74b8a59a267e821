package br.com.selteno.persistencia;

import java.io.File;
import java.util.Hashtable;

/**
 * Classe para manutenção das listas de PCols, ou seja, serve para o carregamento e manutenção em memória dos XML que definem um objeto persistente.
 * @see br.com.selteno.persistencia.PCol
 */
public class PColList {
	private static final String XML_FILE_EXTENSION = "xml";
	
	private File pColsDir;
	private Hashtable pCols = new Hashtable();
	private DBManager dbManager;
	
	/**
	 * Construtor da classe
	 * @param dbManager manipulador das conexões SQL
	 * @param pColsDir diretório onde estarão os arquivos XML que definem os objetos persistentes
	 */
	public PColList(DBManager dbManager, String pColsDir) {
		this.pColsDir = new File(pColsDir);
		this.dbManager = dbManager;
	}
	
	/**
	 * Armazena um objeto PCol
	 * @param pobjectName nome do arquivo XML que contém a definição do objeto
	 * @param value valor a ser armazenado (PCol)
	 */
	void put(String pobjectName, Object value) {
		pCols.put(pobjectName, value);
	}
	
	/**
	 * Recupera um PCol
	 * @param pobjectName nome do arquivo XML que contém a definição do objeto
	 */
	PCol get(String pobjectName) throws Exception {
		PCol p = (PCol)pCols.get(pobjectName);
		
		if (p==null) {
			pobjectName = pobjectName.substring(pobjectName.lastIndexOf('.')+1);
			
			try {
				p = loadPCol(pobjectName);
			} catch (Exception ex) {
				throw ex;
			}
		}
		
		return p;
	}
	
	private PCol loadPCol(String pobjectName) throws Exception {
		PCol pCol=null;
		
		File fXML = new File(pColsDir+"//"+pobjectName+"."+XML_FILE_EXTENSION);
		if (fXML.exists() && fXML.isFile()) {
			System.out.println("Loading file "+fXML.getAbsolutePath());
			pCol = new PCol(dbManager, fXML);
			put(pCol.getIdClasse(), pCol);
			pCol.initialize();
		} else
			throw new Exception("CANNOT LOAD THE XML FILE: "+fXML.getAbsolutePath());
		
		return pCol;
	}
}
