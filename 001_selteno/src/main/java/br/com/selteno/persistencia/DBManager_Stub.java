/*
 * Client-side RMI proxy for DBManagerInterface. Each method packs its arguments into an Object
 * array and passes them to the inherited RemoteRef, together with a Method handle and a fixed long
 * hash; the RemoteRef sends the call to the exported server object and returns its unmarshalled
 * result. The static initializer resolves the sixteen Method handles once from DBManagerInterface
 * by name and exact parameter types. The class$ fields cache the Class objects that describe those
 * parameter types. Instances wrap a RemoteRef, for example the one behind the object that
 * Naming.lookup returns.
 */
package br.com.selteno.persistencia;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.sql.Connection;
import java.util.Vector;

/**
 * Implements DBManagerInterface, so callers holding the interface type can use it in place of the
 * server object.
 */
public final class DBManager_Stub extends RemoteStub implements DBManagerInterface, Remote {
    /**
     * Fixed serialization version, so a stub written on one side and read on the other agrees on
     * its class version as long as this value matches.
     */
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
    /**
     * Class caches for the interface and for the parameter types String, PObject, Query and
     * Vector; each is filled through $class$ on first need and reused by every later getMethod
     * lookup.
     */
    static Class class$br$com$selteno$persistencia$DBManagerInterface;
    static Class class$java$lang$String;
    static Class class$br$com$selteno$persistencia$PObject;
    static Class class$br$com$selteno$persistencia$Query;
    static Class class$java$util$Vector;

    static {
        // Each assignment checks its cached Class field first and calls $class$ only when the
        // field is still null, so every class is loaded by name at most once during
        // initialization.
        try {
            $method_commit_0 = (class$br$com$selteno$persistencia$DBManagerInterface != null ? class$br$com$selteno$persistencia$DBManagerInterface
                    : (class$br$com$selteno$persistencia$DBManagerInterface = $class$("br.com.selteno.persistencia.DBManagerInterface")))
                    .getMethod("commit",
                    new Class[]{class$java$lang$String != null ? class$java$lang$String
                    : (class$java$lang$String = $class$("java.lang.String"))});
            // Parameter classes must follow the interface's declared order; getMethod matches
            // types exactly, so swapping PObject and String here would throw
            // NoSuchMethodException.
            $method_deleteObject_1 = (class$br$com$selteno$persistencia$DBManagerInterface != null ? class$br$com$selteno$persistencia$DBManagerInterface
                    : (class$br$com$selteno$persistencia$DBManagerInterface = $class$("br.com.selteno.persistencia.DBManagerInterface"))).getMethod(
                    "deleteObject",
                    new Class[]{class$br$com$selteno$persistencia$PObject != null ? class$br$com$selteno$persistencia$PObject
                    : (class$br$com$selteno$persistencia$PObject = $class$("br.com.selteno.persistencia.PObject")),
                        class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = $class$("java.lang.String"))});
            $method_execSQL_2 = (class$br$com$selteno$persistencia$DBManagerInterface != null ? class$br$com$selteno$persistencia$DBManagerInterface
                    : (class$br$com$selteno$persistencia$DBManagerInterface = $class$("br.com.selteno.persistencia.DBManagerInterface")))
                    .getMethod("execSQL",
                    new Class[]{class$br$com$selteno$persistencia$Query != null ? class$br$com$selteno$persistencia$Query
                    : (class$br$com$selteno$persistencia$Query = $class$("br.com.selteno.persistencia.Query")),
                        class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = $class$("java.lang.String"))});
            $method_execUPDATE_3 = (class$br$com$selteno$persistencia$DBManagerInterface != null ? class$br$com$selteno$persistencia$DBManagerInterface
                    : (class$br$com$selteno$persistencia$DBManagerInterface = $class$("br.com.selteno.persistencia.DBManagerInterface")))
                    .getMethod("execUPDATE",
                    new Class[]{class$br$com$selteno$persistencia$Query != null ? class$br$com$selteno$persistencia$Query
                    : (class$br$com$selteno$persistencia$Query = $class$("br.com.selteno.persistencia.Query")),
                        class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = $class$("java.lang.String"))});
            // The third parameter is the primitive boolean, described by Boolean.TYPE rather than
            // the wrapper class, because getMethod would not match Boolean.class against a boolean
            // parameter.
            $method_executeProcedure_4 = (class$br$com$selteno$persistencia$DBManagerInterface != null ? class$br$com$selteno$persistencia$DBManagerInterface
                    : (class$br$com$selteno$persistencia$DBManagerInterface = $class$("br.com.selteno.persistencia.DBManagerInterface")))
                    .getMethod("executeProcedure",
                    new Class[]{class$java$lang$String != null ? class$java$lang$String
                    : (class$java$lang$String = $class$("java.lang.String")),
                        class$java$util$Vector != null ? class$java$util$Vector
                    : (class$java$util$Vector = $class$("java.util.Vector")),
                        Boolean.TYPE,
                        class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = $class$("java.lang.String"))});
            // Methods without parameters are looked up with an empty Class array.
            $method_getConnection_5 = (class$br$com$selteno$persistencia$DBManagerInterface != null ? class$br$com$selteno$persistencia$DBManagerInterface
                    : (class$br$com$selteno$persistencia$DBManagerInterface = $class$("br.com.selteno.persistencia.DBManagerInterface")))
                    .getMethod("getConnection", new Class[]{});
            // getList and getObject share the signature String, Vector, PObject, String, so their
            // handles differ only by method name.
            $method_getList_6 = (class$br$com$selteno$persistencia$DBManagerInterface != null ? class$br$com$selteno$persistencia$DBManagerInterface
                    : (class$br$com$selteno$persistencia$DBManagerInterface = $class$("br.com.selteno.persistencia.DBManagerInterface")))
                    .getMethod("getList",
                    new Class[]{class$java$lang$String != null ? class$java$lang$String
                    : (class$java$lang$String = $class$("java.lang.String")),
                        class$java$util$Vector != null ? class$java$util$Vector
                    : (class$java$util$Vector = $class$("java.util.Vector")),
                        class$br$com$selteno$persistencia$PObject != null ? class$br$com$selteno$persistencia$PObject
                    : (class$br$com$selteno$persistencia$PObject = $class$("br.com.selteno.persistencia.PObject")),
                        class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = $class$("java.lang.String"))});
            $method_getObject_7 = (class$br$com$selteno$persistencia$DBManagerInterface != null ? class$br$com$selteno$persistencia$DBManagerInterface
                    : (class$br$com$selteno$persistencia$DBManagerInterface = $class$("br.com.selteno.persistencia.DBManagerInterface")))
                    .getMethod("getObject",
                    new Class[]{class$java$lang$String != null ? class$java$lang$String
                    : (class$java$lang$String = $class$("java.lang.String")),
                        class$java$util$Vector != null ? class$java$util$Vector
                    : (class$java$util$Vector = $class$("java.util.Vector")),
                        class$br$com$selteno$persistencia$PObject != null ? class$br$com$selteno$persistencia$PObject
                    : (class$br$com$selteno$persistencia$PObject = $class$("br.com.selteno.persistencia.PObject")),
                        class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = $class$("java.lang.String"))});
            $method_getObjectDescription_8 = (class$br$com$selteno$persistencia$DBManagerInterface != null ? class$br$com$selteno$persistencia$DBManagerInterface
                    : (class$br$com$selteno$persistencia$DBManagerInterface = $class$("br.com.selteno.persistencia.DBManagerInterface"))).getMethod(
                    "getObjectDescription",
                    new Class[]{class$br$com$selteno$persistencia$PObject != null ? class$br$com$selteno$persistencia$PObject
                    : (class$br$com$selteno$persistencia$PObject = $class$("br.com.selteno.persistencia.PObject"))});
            $method_getObjectMetaCols_9 = (class$br$com$selteno$persistencia$DBManagerInterface != null ? class$br$com$selteno$persistencia$DBManagerInterface
                    : (class$br$com$selteno$persistencia$DBManagerInterface = $class$("br.com.selteno.persistencia.DBManagerInterface"))).getMethod(
                    "getObjectMetaCols",
                    new Class[]{class$br$com$selteno$persistencia$PObject != null ? class$br$com$selteno$persistencia$PObject
                    : (class$br$com$selteno$persistencia$PObject = $class$("br.com.selteno.persistencia.PObject"))});
            $method_insertObject_10 = (class$br$com$selteno$persistencia$DBManagerInterface != null ? class$br$com$selteno$persistencia$DBManagerInterface
                    : (class$br$com$selteno$persistencia$DBManagerInterface = $class$("br.com.selteno.persistencia.DBManagerInterface"))).getMethod(
                    "insertObject",
                    new Class[]{class$br$com$selteno$persistencia$PObject != null ? class$br$com$selteno$persistencia$PObject
                    : (class$br$com$selteno$persistencia$PObject = $class$("br.com.selteno.persistencia.PObject")),
                        class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = $class$("java.lang.String"))});
            $method_loadConfig_11 = (class$br$com$selteno$persistencia$DBManagerInterface != null ? class$br$com$selteno$persistencia$DBManagerInterface
                    : (class$br$com$selteno$persistencia$DBManagerInterface = $class$("br.com.selteno.persistencia.DBManagerInterface")))
                    .getMethod("loadConfig", new Class[]{});
            $method_rollBack_12 = (class$br$com$selteno$persistencia$DBManagerInterface != null ? class$br$com$selteno$persistencia$DBManagerInterface
                    : (class$br$com$selteno$persistencia$DBManagerInterface = $class$("br.com.selteno.persistencia.DBManagerInterface")))
                    .getMethod("rollBack",
                    new Class[]{class$java$lang$String != null ? class$java$lang$String
                    : (class$java$lang$String = $class$("java.lang.String"))});
            $method_startTransaction_13 = (class$br$com$selteno$persistencia$DBManagerInterface != null ? class$br$com$selteno$persistencia$DBManagerInterface
                    : (class$br$com$selteno$persistencia$DBManagerInterface = $class$("br.com.selteno.persistencia.DBManagerInterface")))
                    .getMethod("startTransaction", new Class[]{});
            $method_status_14 = (class$br$com$selteno$persistencia$DBManagerInterface != null ? class$br$com$selteno$persistencia$DBManagerInterface
                    : (class$br$com$selteno$persistencia$DBManagerInterface = $class$("br.com.selteno.persistencia.DBManagerInterface")))
                    .getMethod("status", new Class[]{});
            $method_updateObject_15 = (class$br$com$selteno$persistencia$DBManagerInterface != null ? class$br$com$selteno$persistencia$DBManagerInterface
                    : (class$br$com$selteno$persistencia$DBManagerInterface = $class$("br.com.selteno.persistencia.DBManagerInterface"))).getMethod(
                    "updateObject",
                    new Class[]{class$br$com$selteno$persistencia$PObject != null ? class$br$com$selteno$persistencia$PObject
                    : (class$br$com$selteno$persistencia$PObject = $class$("br.com.selteno.persistencia.PObject")),
                        class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = $class$("java.lang.String"))});
        } catch (NoSuchMethodException e) {
            // A missing method becomes an Error, so class initialization fails and the stub class
            // cannot be used at all; the original exception's message is not carried over.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    /**
     * The superclass stores the given RemoteRef in the inherited ref field, which every method
     * below calls invoke on.
     */
    public DBManager_Stub(RemoteRef $param_RemoteRef_1) {
        super($param_RemoteRef_1);
    }

    /**
     * Loads a class by name and rethrows a missing class as the unchecked NoClassDefFoundError, so
     * the static initializer only has to catch NoSuchMethodException.
     */
    static Class $class$(String $param_String_1) {
        try {
            return Class.forName($param_String_1);
        } catch (ClassNotFoundException $ex) {
            throw new NoClassDefFoundError($ex.getMessage());
        }
    }

    /**
     * ref.invoke marshals the arguments and sends the call with the method hash, which the server
     * side uses to pick the method; it then unmarshals the result, and any exception the remote
     * method throws comes back out of invoke. commit returns nothing, so the result is discarded.
     */
    public void commit(String $param_String_1) throws Exception, RemoteException {
        ref.invoke(this, $method_commit_0,
                new Object[]{$param_String_1}, -850594706682032390L);
    }

    /**
     * The array order must match the Method's parameter list: first the PObject, then the
     * transaction id.
     */
    public void deleteObject(PObject $param_PObject_1, String $param_String_2) throws Exception, RemoteException {
        ref.invoke(this, $method_deleteObject_1,
                new Object[]{$param_PObject_1, $param_String_2}, -5645891193293413370L);
    }

    /**
     * invoke returns Object, so the result is cast to the declared return type; a result of
     * another type would raise ClassCastException here.
     */
    public Query execSQL(Query $param_Query_1, String $param_String_2) throws Exception, RemoteException {
        return (Query) ref.invoke(this, $method_execSQL_2,
                new Object[]{$param_Query_1, $param_String_2}, -286620883162414289L);
    }

    /**
     * The int result comes back boxed; the cast to Integer unboxes it, and a null result would
     * throw NullPointerException at the unboxing.
     */
    public int execUPDATE(Query $param_Query_1, String $param_String_2) throws Exception, RemoteException {
        return (Integer) ref.invoke(this, $method_execUPDATE_3,
                new Object[]{$param_Query_1, $param_String_2}, 225515982781455181L);
    }

    /**
     * The primitive flag is boxed to Boolean.TRUE or Boolean.FALSE because the argument array
     * holds only objects.
     */
    public Vector executeProcedure(String $param_String_1, Vector $param_Vector_2, boolean $param_boolean_3, String $param_String_4) throws Exception {
        return (Vector) ref.invoke(this, $method_executeProcedure_4,
                new Object[]{$param_String_1, $param_Vector_2, $param_boolean_3 ? Boolean.TRUE : Boolean.FALSE, $param_String_4}, 6127975114693816309L);
    }

    /**
     * A method without parameters passes null instead of an argument array.
     */
    public Connection getConnection() throws Exception, RemoteException {
        return (Connection) ref.invoke(this, $method_getConnection_5,
                null, 5732348520211444323L);
    }

    /**
     * Four arguments are sent in the order where, orderBy, mask, transaction id, matching the
     * getList handle.
     */
    public Vector getList(String $param_String_1, Vector $param_Vector_2, PObject $param_PObject_3, String $param_String_4) throws Exception, RemoteException {
        return (Vector) ref.invoke(this, $method_getList_6,
                new Object[]{$param_String_1, $param_Vector_2, $param_PObject_3, $param_String_4}, -355463121765222109L);
    }

    /**
     * Same argument layout as getList, but the result is cast to a single PObject.
     */
    public PObject getObject(String $param_String_1, Vector $param_Vector_2, PObject $param_PObject_3, String $param_String_4) throws Exception, RemoteException {
        return (PObject) ref.invoke(this, $method_getObject_7,
                new Object[]{$param_String_1, $param_Vector_2, $param_PObject_3, $param_String_4}, 1305250401066463966L);
    }

    /**
     * Single-argument calls wrap the PObject in a one-element array.
     */
    public String getObjectDescription(PObject $param_PObject_1) throws Exception, RemoteException {
        return (String) ref.invoke(this, $method_getObjectDescription_8,
                new Object[]{$param_PObject_1}, 3952741090385602855L);
    }

    /**
     * The result is cast to Vector; its elements are not checked here.
     */
    public Vector getObjectMetaCols(PObject $param_PObject_1) throws Exception, RemoteException {
        return (Vector) ref.invoke(this, $method_getObjectMetaCols_9,
                new Object[]{$param_PObject_1}, -7912105593211182963L);
    }

    /**
     * Each hash passed to invoke is fixed per method and must stay paired with its own Method
     * handle, because the two together identify the call.
     */
    public PObject insertObject(PObject $param_PObject_1, String $param_String_2) throws Exception, RemoteException {
        return (PObject) ref.invoke(this, $method_insertObject_10,
                new Object[]{$param_PObject_1, $param_String_2}, -1280173813413363015L);
    }

    /**
     * Runs loadConfig on the remote object; this call changes nothing on the client side.
     */
    public void loadConfig() throws Exception, RemoteException {
        ref.invoke(this, $method_loadConfig_11,
                null, -522761475769366329L);
    }

    /**
     * Like commit, a void call whose invoke result is ignored, with the transaction id as its only
     * argument.
     */
    public void rollBack(String $param_String_1) throws Exception, RemoteException {
        ref.invoke(this, $method_rollBack_12,
                new Object[]{$param_String_1}, 3624257458630254434L);
    }

    /**
     * The returned id string is whatever the remote startTransaction produced.
     */
    public String startTransaction() throws Exception, RemoteException {
        return (String) ref.invoke(this, $method_startTransaction_13,
                null, 2147269019122694274L);
    }

    /**
     * DBManagerRemoteAcessor calls status as a liveness probe, so an exception thrown here is what
     * triggers its re-lookup.
     */
    public String status() throws Exception, RemoteException {
        return (String) ref.invoke(this, $method_status_14,
                null, -9219460052576893003L);
    }

    /**
     * Same shape as insertObject: a PObject and a transaction id go in, and a PObject cast from
     * the result comes out.
     */
    public PObject updateObject(PObject $param_PObject_1, String $param_String_2) throws Exception, RemoteException {
        return (PObject) ref.invoke(this, $method_updateObject_15,
                new Object[]{$param_PObject_1, $param_String_2}, -6972701058932471583L);
    }
}
