/*
 * Holds a statement parameter value together with its JDBC type code. The type is inferred from
 * the value's class unless it was already set.
 */
package br.com.selteno.persistencia;

import java.io.Serializable;
import java.sql.Timestamp;
import java.sql.Types;

public class Parameter implements Serializable
{
    protected Object value;
    /**
     * -1 means no type has been set or inferred yet.
     */
    protected int type = -1;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;

        // The type is inferred only while unset, so an earlier setType or a first inference is
        // kept; other value classes leave it at -1.
        if (type == -1) {
            if (value instanceof String) {
                type = Types.VARCHAR;
            }
            else if (value instanceof Double) {
                type = Types.NUMERIC;
            }
            else if (value instanceof java.math.BigDecimal) {
                type = Types.NUMERIC;
            }
            else if (value instanceof Timestamp) {
                type = Types.DATE;
            }
        }
    }

    public int getType() {
        return type;
    }

	public void setType(int type) {
		this.type = type;
	}
}
