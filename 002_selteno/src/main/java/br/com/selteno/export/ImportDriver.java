package br.com.selteno.export;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;

public abstract class ImportDriver {
    protected java.io.InputStream in;
    protected String[] packages;
    protected ImportListener importListener;

    private String baseDir = ".\\";

    public ImportDriver(java.io.InputStream in) {
        this(in, null);
    }

    public ImportDriver(java.io.InputStream in, String[] packages) {
        if(in == null)
            throw new NullPointerException("Stream de entrada para importação inválida: " + in);

        this.in = in;
        this.packages = packages;
    }

    public void setBaseDir(String baseDir) {
        this.baseDir = baseDir;
    }

    public String getBaseDir() {
        return this.baseDir;
    }

    abstract void load() throws java.lang.Exception;

    void setListener(ImportListener importListener) {
        this.importListener = importListener;
    }

    protected Object convertObjectType(String value, String valueType) {
        Object converted = null;
        if(valueType.equalsIgnoreCase("java.lang.String")) converted = value;
        else if(valueType.equalsIgnoreCase("java.lang.Double")) converted = new Double(value);
        else if(valueType.equalsIgnoreCase("java.math.BigDecimal")) converted = new BigDecimal(value);
        else if(valueType.equalsIgnoreCase("java.sql.Timestamp")) converted = Timestamp.valueOf(value);

        return converted;
    }

    protected Exportable getExportableByClassName(String className) throws Exception {
        Exportable exportable = null;
        if(packages != null) {
            for(int i = 0; i < packages.length; i++) {
                try {
                    Class clazz = Class.forName(packages[i] + '.' + className);
                    exportable = (Exportable) clazz.newInstance();
                    break;
                } catch(Throwable t) {
                    // try the next package
                }
            }
        } else {
            try {
                Class clazz = Class.forName(className);
                exportable = (Exportable) clazz.newInstance();
            } catch(Exception e) {
                // reported below as an invalid class
            }
        }
        if(exportable == null) throw new Exception("Classe para importação invalida: " + className);

        return exportable;
    }
}
