package br.com.selteno.persistencia;

import java.io.File;
import java.util.Hashtable;

public class PColList
{
	private static final String XML_FILE_EXTENSION = "xml";
	private Hashtable pCols;
	private File pColsDir;
	private DBManager dbManager;

	public PColList(DBManager dbManager, String pColsDir)
	{
		pCols = new Hashtable();
		this.pColsDir = new File(pColsDir);
		this.dbManager = dbManager;
	}

	void put(String pobjectName, Object value)
	{
		pCols.put(pobjectName, value);
	}

	PCol get(String pobjectName) throws Exception
	{
		PCol p = (PCol)pCols.get(pobjectName);
        if(p == null) {
            // not cached yet: load the XML named after the simple class name
            pobjectName = pobjectName.substring(pobjectName.lastIndexOf('.') + 1);
			try {
				p = loadPCol(pobjectName);
			} catch(Exception ex) {
				throw ex;
			}
		}
		return p;
	}

	private PCol loadPCol(String pobjectName) throws Exception
	{
		PCol pCol = null;

		File fXML = new File(pColsDir + "//" + pobjectName + "." + XML_FILE_EXTENSION);

		if(fXML.exists() && fXML.isFile()) {
			System.out.println("Loading file " + fXML.getAbsolutePath());
			pCol = new PCol(dbManager, fXML);
			put(pCol.getIdClasse(), pCol);
			pCol.initialize();
		}
		else {
			throw new Exception("CANNOT LOAD THE XML FILE: " + fXML.getAbsolutePath());
		}
		return pCol;
	}
}
