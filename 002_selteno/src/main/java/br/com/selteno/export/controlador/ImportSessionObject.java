/*
 * Imports persistent objects recursively inside one open transaction. For each owner, the Export
 * source supplies its dependent objects. Each one is linked back to its owner through a reflective
 * setter, inserted under the inherited transID, and then used as the owner for the next level. The
 * transaction must be started before any cascade call.
 */
package br.com.selteno.export.controlador;

import br.com.selteno.export.Export;
import br.com.selteno.persistencia.PObject;
import br.com.selteno.persistencia.SessionObject;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Vector;

public abstract class ImportSessionObject extends SessionObject {
	protected Export export;

	public ImportSessionObject(Export export) {
		setExport(export);
	}

	public void setExport(Export export) {
		this.export = export;
	}

	public Export getExport() {
		return export;
	}

	protected void doCascadeImport(Vector pobjects) throws Exception {
		Iterator i = pobjects.iterator();
		while (i.hasNext()) {
			doCascadeImport((PObject)i.next());
		}
	}

	protected void doCascadeImport(PObject pobject) throws Exception {
		doCascadeImport(pobject, null);
	}

	/**
	 * A null owner skips the owner link. Nested levels pass no root class.
	 */
	protected void doCascadeImport(PObject owner, Class rootClass) throws Exception {
		if (transID == null) throw new Exception("Importação em cascata inválida: transação deve ser inicializada.");
		Iterator i = export.getAll(owner, rootClass).iterator();
		while (i.hasNext()) {
			PObject object = (PObject)i.next();
			if (owner != null) {
				setOwnerInObject(owner, object);
			}
			object.insert(transID);
			// The object just inserted becomes the owner for its own dependents.
			doCascadeImport(object);
		}
	}

	private void setOwnerInObject(PObject owner, PObject object) throws Exception {
		String ownerName = owner.getClass().getName();
		// Builds the setter from the owner's simple class name, so an owner of class a.b.Cliente
		// calls setCliente.
		String setMethodName =
			new StringBuffer("set").append(ownerName.substring(ownerName.lastIndexOf(".") + 1)).
			toString();
		// getMethod matches only a public method whose parameter is exactly the owner's runtime
		// class. A NoSuchMethodException propagates otherwise.
		Method setMethod = object.getClass().getMethod(setMethodName, new Class[] { owner.getClass() });
		setMethod.invoke(object, new Object[] { owner });
	}
}
