package br.com.selteno.tag;

import br.com.selteno.persistencia.Field;
import br.com.selteno.persistencia.Query;

public abstract class QueryTableTag extends TableTag
{
  private Query query;

  public Query getQuery()
  {
    return this.query;
  }

  public void setQuery(Query query) throws Exception {
    this.query = query;
    if (!this.query.isActive()) this.query.execSQL();
    this.query.first();
  }

  protected int getCollectionSize() throws Exception
  {
    return this.query.recordCount();
  }

  protected Object getFieldValue(int row, String columnName) throws Exception
  {
    this.query.setRecordNo(row);
    Field o = this.query.getFieldByName(columnName);
    if (o.getValue() != null) return o;
    return null;
  }
}
