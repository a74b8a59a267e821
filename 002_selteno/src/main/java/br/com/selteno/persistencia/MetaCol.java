package br.com.selteno.persistencia;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Hashtable;

public class MetaCol implements Serializable {
	private static final String DV_SYS_DATE = "SYS_DATE";
	
	private String tableName;
	private String colName;
	private String atributo;
	private String descricao;
	private String tipoAtributo;
	private String defaultValue;
	private String sequenceName;
	private boolean pk;
	private Hashtable tipoCols;
	private boolean isExportable;
	private boolean isVisible;
	private Method getMethod;
	private Method setMethod;
	
	public MetaCol(String tableName, String colName, String atributo, String descricao, String tipoAtributo, boolean isExportable, boolean isVisible, Method getMethod, Method setMethod) {
		this(tableName, colName, null, atributo, descricao, tipoAtributo, null, null, false, isExportable, isVisible, getMethod, setMethod);
	}
	
	public MetaCol(String tableName, String colName, Hashtable tipoCols, String atributo, String descricao, String tipoAtributo, String defaultValue, String sequenceName, boolean pk, boolean isExportable, boolean isVisible, Method getMethod, Method setMethod) {
		this.tableName = tableName;
		this.colName = colName;
		this.tipoCols = tipoCols;
		this.atributo = atributo;
		this.descricao = descricao;
		this.tipoAtributo = tipoAtributo;
		this.defaultValue = defaultValue;
		this.pk = pk;
		this.isExportable = isExportable;
		this.isVisible = isVisible;
		this.getMethod = getMethod;
		this.setMethod = setMethod;
		this.sequenceName = sequenceName;
	}
	
	public String getTableName() {
		return this.tableName;
	}
	
	public String getColName() {
		return this.colName;
	}
	
	public String getDescricao() {
		return this.descricao;
	}
	
	public int getTipoCol(String driverAlias) {
		if (!this.tipoCols.containsKey(driverAlias))
			driverAlias="default";
		
		String nomeTipoCol = (String)this.tipoCols.get(driverAlias);
		int tipoCol = 0;
		
		try {
			tipoCol = java.sql.Types.class.getField(nomeTipoCol).getInt(null);
		} catch (Exception ex) {
			System.out.println(nomeTipoCol+", "+driverAlias);
			Log.println(ex);
		}
		return tipoCol;
	}
	
	private String buildGetMethodName(String attrName) {
		return "get"
			+attrName.substring(0, 1).toUpperCase()
			+attrName.substring(1, attrName.length());
	}
	
	public boolean getPk() {
		return this.pk;
	}
	
	public String getDefaultValue() {
		return this.defaultValue;
	}
	
	public String getAtributo() {
		return this.atributo;
	}
	
	public String getTipoAtributo() {
		return this.tipoAtributo;
	}
	
	public String getSequenceName() {
		return this.sequenceName;
	}
	
	public boolean isExportable() {
		return this.isExportable;
	}
	
	public Method getGetMethod() {
		return getMethod;
	}

	public Method getSetMethod() {
		return setMethod;
	}
	
	public boolean isVisible() {
		return this.isVisible;
	}
}
