package br.com.selteno.persistencia;

import java.math.BigDecimal;
import java.util.Vector;

public class Sequence extends PObject
{

	/* atributos */
	private String tableName;
	private static BigDecimal lastValue;
	
	/* Getters */
	public String getTableName() { return tableName; }
	public BigDecimal getLastValue() { return lastValue; }
	
	/**
	 * Obtem o próximo Id de um objeto.
	 * @param obj
	 * @param transID
	 * @return BigDecimal
	 * @throws Exception
	 */
	public static BigDecimal getLastValue(PObject obj,String transID) throws Exception
	{
		MetaCol[] metaCol = obj.getDataMetaCols();
		String tableNameObjeto = metaCol[0].getTableName(); 
		
		// recupera objeto na sequencia para a tabela
		Sequence seq = recuperaPorTableName(tableNameObjeto,transID);

		// se não existir cria um objeto inicializado com 1
		if (seq == null)
		{
			Sequence newSeq = new Sequence();
			newSeq.setTableName(tableNameObjeto);
			newSeq.setLastValue(new BigDecimal("1"));
			newSeq.insert(transID);
			lastValue = newSeq.getLastValue();
		}
		// Senão, incrementa 1 no objeto retornado da consulta
		else 
		{
			Vector v = new Vector();
			v.add(new SQLParameter(tableNameObjeto));
			String STR_QUERY="UPDATE SEQUENCE SET LAST_VALUE=LAST_VALUE+1 WHERE TABLE_NAME = ? ";
			Query query = new Query(STR_QUERY, v);
			query.execUPD(transID);
			//Recupera o numero incrementado.
			seq = recuperaPorTableName(tableNameObjeto,transID);
			lastValue = seq.getLastValue();
		}
		return lastValue;
	}
	
    public static BigDecimal getLastValue(PObject obj) throws Exception
    {        
        class ProximoIdCtrl extends SessionObject
        {
            private PObject obj;
            public ProximoIdCtrl(PObject obj)
            {
                super();
                this.obj = obj;
            }        
            protected void executeTransaction() throws Exception
            {
                lastValue = Sequence.getLastValue(obj,transID);
            }
        }        
        ProximoIdCtrl proximoIdCtrl = new ProximoIdCtrl(obj);        
        proximoIdCtrl.execute();        
        return lastValue;
    }

	/**
	 * Seta o nome da tabela.
	 * @param tableName
	 */
	public void setTableName(String tableName)
	{
		this.tableName = tableName;
	}
	
	/**
	 * Seta o último ID do objeto.
	 * @param lastValue
	 */
	public void setLastValue(BigDecimal lastValue)
	{
		Sequence.lastValue = lastValue;
	}
	
	/* métodos */
	protected void beforePost(String transID) throws Exception {/* não implementado*/}
	
	/**
	 * Retorna todos os objetos da classe {@link Sequence}
	 * @return Objeto do tipo {@link Vector}
	 * @throws Exception
	 */
	public static Vector findAll() throws Exception
	{
		Sequence obj = new Sequence();
		return getList(obj,null);
	}
	
	/**
	 * Recupera um objeto pelo nome da tabela utilizando a transação informada.
	 * @param tableName
	 * @param transID
	 * @return Sequence
	 * @throws Exception
	 */
	public static Sequence recuperaPorTableName(String tableName,String transID) throws Exception
	{
		Sequence obj = new Sequence();
		obj.setLastValue(null);
		obj.setTableName(tableName);
		return (Sequence)PObject.getObject(obj,transID);
	}
	
	/**
	 * Recupera um objeto pelo nome da tabela, sem transação especificada.
	 * @param tableName
	 * @return Sequence
	 * @throws Exception
	 */
	public static Sequence recuperaPorTableName(String tableName) throws Exception
	{
		Sequence obj = new Sequence();
		obj.setLastValue(null);
		obj.setTableName(tableName);
		return (Sequence)PObject.getObject(obj,null);
	}
}
