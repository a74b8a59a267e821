/*
 * Concrete CollectionTag whose own objs field hides the inherited one, which the inherited
 * accessors use.
 */
package br.com.selteno.tag;

import java.util.Vector;

public class VectorCollectionTag extends CollectionTag
{
  protected Vector objs;
}
