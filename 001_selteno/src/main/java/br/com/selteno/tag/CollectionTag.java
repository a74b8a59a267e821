/*
 * Holds a Vector of row objects and the property paths to read from each row. getCollectionSize
 * and getFieldValue give subclasses a row count and a per-row value, looked up by path through the
 * inherited getValueByPath.
 */
package br.com.selteno.tag;

import java.util.Vector;

public abstract class CollectionTag extends Tag
{
  protected Vector objs;
  protected String[] objValues;
  protected String[] ids;

  public void setObjs(Vector objs)
  {
    this.objs = objs;
  }

  public Vector getObjs()
  {
    return this.objs;
  }

  public void setObjValues(String[] objValues)
  {
    this.objValues = objValues;
  }

  public String[] getObjValues()
  {
    return this.objValues;
  }

  public void setIds(String[] ids)
  {
    this.ids = ids;
  }

  public String[] getIds()
  {
    return this.ids;
  }

  protected int getCollectionSize() throws Exception
  {
    return this.objs.size();
  }

  /**
   * row must lie in 0..size-1 or elementAt throws, and a null objs makes both this and
   * getCollectionSize throw NullPointerException.
   */
  protected Object getFieldValue(int row, String columnName) throws Exception
  {
    return getValueByPath(this.objs.elementAt(row), columnName);
  }
}
