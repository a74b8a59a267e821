package br.com.selteno.persistencia;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Vector;

public final class DBManager_Stub extends RemoteStub implements br.com.selteno.persistencia.DBManagerInterface, Remote {

    private static final long serialVersionUID = 2;

	// Interface methods used for the remote invocations
	private static Method $method_commit_0;
	private static Method $method_deleteObject_1;
	private static Method $method_execSQL_2;
	private static Method $method_execUPDATE_3;
	private static Method $method_executeProcedure_4;
    private static Method $method_getConnection_5;
    private static Method $method_getList_6;
    private static Method $method_getObject_7;
    private static Method $method_getObjectDescription_8;
    private static Method $method_getObjectMetaCols_9;
    private static Method $method_insertObject_10;
    private static Method $method_loadConfig_11;
    private static Method $method_rollBack_12;
    private static Method $method_startTransaction_13;
    private static Method $method_status_14;
    private static Method $method_updateObject_15;




    static {
	try {
	    $method_commit_0 = br.com.selteno.persistencia.DBManagerInterface.class.getMethod("commit", new Class[] {java.lang.String.class});

	    $method_deleteObject_1 = br.com.selteno.persistencia.DBManagerInterface.class.getMethod("deleteObject", new Class[] {br.com.selteno.persistencia.PObject.class, java.lang.String.class});

	    $method_execSQL_2 = br.com.selteno.persistencia.DBManagerInterface.class.getMethod("execSQL", new Class[] {br.com.selteno.persistencia.Query.class, java.lang.String.class});

	    $method_execUPDATE_3 = br.com.selteno.persistencia.DBManagerInterface.class.getMethod("execUPDATE", new Class[] {br.com.selteno.persistencia.Query.class, java.lang.String.class});

	    $method_executeProcedure_4 = br.com.selteno.persistencia.DBManagerInterface.class.getMethod("executeProcedure", new Class[] {java.lang.String.class, java.util.Vector.class, boolean.class, java.lang.String.class});

	    $method_getConnection_5 = br.com.selteno.persistencia.DBManagerInterface.class.getMethod("getConnection", new Class[] {});

	    $method_getList_6 = br.com.selteno.persistencia.DBManagerInterface.class.getMethod("getList", new Class[] {java.lang.String.class, java.util.Vector.class, br.com.selteno.persistencia.PObject.class, java.lang.String.class});

	    $method_getObject_7 = br.com.selteno.persistencia.DBManagerInterface.class.getMethod("getObject", new Class[] {java.lang.String.class, java.util.Vector.class, br.com.selteno.persistencia.PObject.class, java.lang.String.class});

	    $method_getObjectDescription_8 = br.com.selteno.persistencia.DBManagerInterface.class.getMethod("getObjectDescription", new Class[] {br.com.selteno.persistencia.PObject.class});

	    $method_getObjectMetaCols_9 = br.com.selteno.persistencia.DBManagerInterface.class.getMethod("getObjectMetaCols", new Class[] {br.com.selteno.persistencia.PObject.class});

	    $method_insertObject_10 = br.com.selteno.persistencia.DBManagerInterface.class.getMethod("insertObject", new Class[] {br.com.selteno.persistencia.PObject.class, java.lang.String.class});

	    $method_loadConfig_11 = br.com.selteno.persistencia.DBManagerInterface.class.getMethod("loadConfig", new Class[] {});

	    $method_rollBack_12 = br.com.selteno.persistencia.DBManagerInterface.class.getMethod("rollBack", new Class[] {java.lang.String.class});

	    $method_startTransaction_13 = br.com.selteno.persistencia.DBManagerInterface.class.getMethod("startTransaction", new Class[] {});

	    $method_status_14 = br.com.selteno.persistencia.DBManagerInterface.class.getMethod("status", new Class[] {});

	    $method_updateObject_15 = br.com.selteno.persistencia.DBManagerInterface.class.getMethod("updateObject", new Class[] {br.com.selteno.persistencia.PObject.class, java.lang.String.class});

	} catch (NoSuchMethodException e) {
	    throw new NoSuchMethodError(
				"stub class initialization failed");
	}
    }

    // constructors
    public DBManager_Stub(RemoteRef ref) {
	super(ref);
    }


public void commit(String arg1) throws Exception, RemoteException{

			    ref.invoke(this, $method_commit_0, new Object[] {arg1}, -850594706682032390L);

					    }



public void deleteObject(PObject arg1, String arg2) throws Exception, RemoteException{

			    ref.invoke(this, $method_deleteObject_1, new Object[] {arg1, arg2}, -3544152252674958382L);

					    }



public Query execSQL(Query arg1, String arg2) throws Exception, RemoteException{

			    Object $result = ref.invoke(this, $method_execSQL_2, new Object[] {arg1, arg2}, 7742421795809756205L);

			    return ((Query) $result);

	}



public int execUPDATE(Query arg1, String arg2) throws Exception, RemoteException{

			    Object $result = ref.invoke(this, $method_execUPDATE_3, new Object[] {arg1, arg2}, -5224472958449432725L);

			    return ((java.lang.Integer) $result).intValue();

	}


    
	public Vector executeProcedure(String arg1, Vector arg2, boolean arg3, String arg4) throws Exception{

			    Object $result = ref.invoke(this, $method_executeProcedure_4, new Object[] {arg1, arg2, new java.lang.Boolean(arg3), arg4}, 6127975114693816309L);

			    return ((java.util.Vector) $result);

		
	}


public java.sql.Connection getConnection() throws Exception, RemoteException{

    Object $result = ref.invoke(this, $method_getConnection_5, null, 5732348520211444323L);

    return ((java.sql.Connection) $result);

	}



public Vector getList(String arg1, Vector arg2, PObject arg3, String arg4) throws Exception, RemoteException{

    Object $result = ref.invoke(this, $method_getList_6, new Object[] {arg1, arg2, arg3, arg4}, 2445790314706718711L);

    return ((java.util.Vector) $result);

	}



public PObject getObject(String arg1, Vector arg2, PObject arg3, String arg4) throws Exception, RemoteException{

    Object $result = ref.invoke(this, $method_getObject_7, new Object[] {arg1, arg2, arg3, arg4}, -937997676991501006L);

    return ((br.com.selteno.persistencia.PObject) $result);

	}



public String getObjectDescription(PObject arg1) throws Exception, RemoteException{

    Object $result = ref.invoke(this, $method_getObjectDescription_8, new Object[] {arg1}, -2213545683199764145L);

    return ((java.lang.String) $result);

	}



public Vector getObjectMetaCols(PObject arg1) throws Exception, RemoteException {

    Object $result = ref.invoke(this, $method_getObjectMetaCols_9, new Object[] {arg1}, 906233245525229288L);

    return ((java.util.Vector) $result);

	}


public PObject insertObject(PObject arg1, String arg2) throws Exception, RemoteException {

    Object $result = ref.invoke(this, $method_insertObject_10, new Object[] {arg1, arg2}, -6386138056408213033L);

    return ((br.com.selteno.persistencia.PObject) $result);

	}



public void loadConfig() throws Exception, RemoteException{

			    ref.invoke(this, $method_loadConfig_11, null, -522761475769366329L);

					    }



public void rollBack(String arg1) throws Exception, RemoteException{

			    ref.invoke(this, $method_rollBack_12, new Object[] {arg1}, 3624257458630254434L);

					    }



public String startTransaction() throws Exception, RemoteException{

    Object $result = ref.invoke(this, $method_startTransaction_13, null, 2147269019122694274L);

    return ((java.lang.String) $result);

	}



public String status() throws Exception, RemoteException{

    Object $result = ref.invoke(this, $method_status_14, null, -9219460052576893003L);

    return ((java.lang.String) $result);

	}



public PObject updateObject(PObject arg1, String arg2) throws Exception, RemoteException{

    Object $result = ref.invoke(this, $method_updateObject_15, new Object[] {arg1, arg2}, -1484199218229087269L);

    return ((br.com.selteno.persistencia.PObject) $result);

	}

}
