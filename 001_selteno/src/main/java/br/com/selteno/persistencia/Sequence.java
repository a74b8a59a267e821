package br.com.selteno.persistencia;

import java.math.BigDecimal;
import java.util.Vector;

public class Sequence extends PObject {

    private String tableName;

    private static BigDecimal lastValue;

    public String getTableName() {
        return this.tableName;
    }

    public BigDecimal getLastValue() {
        return this.lastValue;
    }

    public static BigDecimal getLastValue(PObject obj, String transID)
            throws Exception {
        MetaCol[] metaCol = obj.getDataMetaCols();
        String tableNameObjeto = metaCol[0].getTableName();
        Sequence seq = Sequence.recuperaPorTableName(tableNameObjeto, transID);
        if (seq == null) {
            Sequence newSeq = new Sequence();
            newSeq.setTableName(tableNameObjeto);
            newSeq.setLastValue(new BigDecimal("1"));
            newSeq.insert(transID);
            lastValue = newSeq.getLastValue();
        } else {
            Vector v = new Vector();
            v.add(new SQLParameter(tableNameObjeto));
            String STR_QUERY = "UPDATE SEQUENCE SET LAST_VALUE=LAST_VALUE+1 WHERE TABLE_NAME = ? ";
            Query query = new Query(STR_QUERY, v);
            query.execUPD(transID);
            seq = Sequence.recuperaPorTableName(tableNameObjeto, transID);
            lastValue = seq.getLastValue();
        }
        return lastValue;
    }

    public static BigDecimal getLastValue(PObject obj) throws Exception {
        class ProximoIdCtrl extends SessionObject {

            private PObject obj;

            public ProximoIdCtrl(PObject obj) {
                this.obj = obj;
            }

            protected void executeTransaction() throws Exception {
                lastValue = getLastValue(this.obj, transID);
            }
        }

        ProximoIdCtrl proximoIdCtrl = new ProximoIdCtrl(obj);
        proximoIdCtrl.execute();
        return lastValue;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setLastValue(BigDecimal lastValue) {
        this.lastValue = lastValue;
    }


    protected void beforePost(String transID) throws Exception {

    }

    public static Vector findAll() throws Exception {
        Sequence obj = new Sequence();
        return getList(obj, null);
    }

    public static Sequence recuperaPorTableName(String tableName, String transID)
            throws Exception {
        Sequence obj = new Sequence();
        obj.setLastValue(null);
        obj.setTableName(tableName);
        return (Sequence) getObject(obj, transID);
    }

    public static Sequence recuperaPorTableName(String tableName)
            throws Exception {
        Sequence obj = new Sequence();
        obj.setLastValue(null);
        obj.setTableName(tableName);
        return (Sequence) getObject(obj, null);
    }

}
