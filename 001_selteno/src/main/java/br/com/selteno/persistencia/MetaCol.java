/*
 * Holds the mapping metadata for one table column bound to an object attribute. This includes the
 * table and column names, key flag, default value, sequence name, export and visibility flags, and
 * the reflected getter and setter Methods. All state is fixed by the constructors and only read
 * afterwards. getTipoCol turns the per-driver type name stored in tipoCols into a java.sql.Types
 * code.
 */
package br.com.selteno.persistencia;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Hashtable;

public class MetaCol implements Serializable
{
	private static final String DV_SYS_DATE = "SYS_DATE";
    private String tableName;
	private String colName;
	private boolean pk;
	private String defaultValue;
	private String atributo;
	private String descricao;
	private String tipoAtributo;
	private String sequenceName;
	private boolean isExportable;
	private boolean isVisible;
	private Method getMethod;
	private Method setMethod;
	private Hashtable tipoCols;
	
	public MetaCol(String pTableName, 
				String pColName, 
				String pAtributo, 
				String pDescricao, 
				String pTipoAtributo, 
				boolean pIsExportable,
				boolean pIsVisible,
				Method pGetMethod, 
				Method pSetMethod)
	{
		// Delegates with no type map, default value or sequence name, and with pk set to false.
		this(pTableName, pColName, null, pAtributo, pDescricao, pTipoAtributo, null, null, false, pIsExportable, pIsVisible, pGetMethod, pSetMethod);
	}

	public MetaCol(String pTableName, 
				String pColName,
				Hashtable pTipoCols,   
				String pAtributo, 
				String pDescricao, 
				String pTipoAtributo, 
				String pDefaultValue, 
				String pSequenceName, 
				boolean pPk, 
				boolean pIsExportable, 
				boolean pIsVisible, 
				Method pGetMethod, 
				Method pSetMethod)
	{
        tableName = pTableName;
		colName = pColName;
		tipoCols = pTipoCols;
		atributo = pAtributo;
		descricao = pDescricao;
		tipoAtributo = pTipoAtributo;
		defaultValue = pDefaultValue;
		pk = pPk;
		isExportable = pIsExportable;
		isVisible = pIsVisible;
		getMethod = pGetMethod;
		setMethod = pSetMethod;
        sequenceName = pSequenceName;
	}
        
    public String getTableName() {
        return tableName;
    }
        
	public String getColName()
	{
		return colName;
	}
	
	public String getDescricao()
	{
		return descricao;
	}

	/**
	 * Looks up the type name for the given driver alias and falls back to the "default" key when
	 * that alias has no entry. The name is resolved reflectively as a java.sql.Types constant, so
	 * "VARCHAR" gives Types.VARCHAR. If the name is unknown or absent, it prints the name and
	 * alias, logs the exception and returns 0.
	 */
	public int getTipoCol(String driverAlias)
	{
		if(!tipoCols.containsKey(driverAlias)) {
			driverAlias = "default";
		}

		String nomeTipoCol = (String) tipoCols.get(driverAlias);

		int tipoCol = 0;

		try {
			// The Types constants are static fields, so a null instance is passed to getInt.
			tipoCol = java.sql.Types.class.getField(nomeTipoCol).getInt((java.sql.Types)null);
		}
		catch (Exception ex) {
			System.out.println(nomeTipoCol + ", " + driverAlias);
			Log.println(ex);
		}
        
		return tipoCol;
	}

	private String buildGetMethodName(String attrName)
	{
		// Capitalises the first character, so "nome" becomes "getNome"; an empty name throws
		// StringIndexOutOfBoundsException.
		return "get" + attrName.substring(0, 1).toUpperCase() + attrName.substring(1,attrName.length());
	}
	

	public boolean getPk()
	{
		return pk;
	}
	
	public String getDefaultValue() {
		return defaultValue;
	}
	
	public String getAtributo()
	{
		return atributo;
	}
	
	public String getTipoAtributo()
	{
		return tipoAtributo;
	}
	
    public String getSequenceName()
    {
        return sequenceName;
    }
	
	public boolean isExportable()
	{
		return isExportable;
	}

	public Method getGetMethod() {
		return getMethod;
	}

	public Method getSetMethod() {
		return setMethod;
	}
	
	public boolean isVisible() {
		return isVisible;
	}
}
