/*
 * Base for readers that parse an input stream in load and report each rebuilt object, with its
 * owner, to the ImportListener set by Export.
 */
package br.com.selteno.export;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;

public abstract class ImportDriver {
	
	private String baseDir = ".\\";
	protected InputStream in;
	protected String[] packages;	
	protected ImportListener importListener;
		
	public ImportDriver(InputStream in){
		this(in, null);
	}
	
	public ImportDriver(InputStream in, String[] packages){
		if(in == null){
			throw new NullPointerException("Stream de entrada para importação inválida: null");
		}
		this.in = in;		
		this.packages = packages;
	}
	
	public void setBaseDir(String baseDir){
		this.baseDir = baseDir;
	}
	
	public String getBaseDir(){
		return baseDir;
	}	
	
	abstract void load() throws Exception;	
	
	void setListener(ImportListener importListener){
		this.importListener = importListener;
	}
	
	/**
	 * Matches the type name, ignoring case, against four types; any other name yields null. Number
	 * text that doesn't parse throws NumberFormatException, and Timestamp text must follow
	 * yyyy-mm-dd hh:mm:ss[.f].
	 */
	protected Object convertObjectType(String value, String valueType){
		Object o = null;
		if(valueType.equalsIgnoreCase("java.lang.String")){
			o = value;
		}else if(valueType.equalsIgnoreCase("java.lang.Double")){
			o = new Double(value);
		}else if(valueType.equalsIgnoreCase("java.math.BigDecimal")){
			o = new BigDecimal(value);
		}else if(valueType.equalsIgnoreCase("java.sql.Timestamp")){
			o = Timestamp.valueOf(value);
		}
		return o;
	}
	
	/**
	 * With packages, each prefix is tried in order and the first class that loads and instantiates
	 * wins; for example, packages {"a","b"} with name X try a.X and then b.X. Without packages the
	 * name must be fully qualified. Either way the class needs a public no-argument constructor.
	 */
	protected Exportable getExportableByClassName(String className) throws Exception{
		Exportable exportable = null;
		if(packages != null){
			Class clss;
			for(int i = 0;i < packages.length;i++){
				try{
					clss = Class.forName(packages[i] + "." + className);
					exportable = (Exportable)clss.newInstance();
					break;
				}catch(Throwable e){
					continue;
				}
			}
		}else{
			Class clss;
			try{
				clss = Class.forName(className);
				exportable = (Exportable)clss.newInstance();
			}
			catch(Exception e){
			}
		}
		if(exportable == null){
			throw new Exception("Classe para importação invalida: " + className);
		}
		return exportable;
	}	
}
