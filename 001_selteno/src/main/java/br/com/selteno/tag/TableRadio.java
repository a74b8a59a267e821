/*
 * Keeps the default text cells for data columns and turns column 0, the joined row id cell, into a
 * radio button carrying the tag's onEvent.
 */
package br.com.selteno.tag;

import br.com.selteno.gui.html.HTMLComponent;
import br.com.selteno.gui.html.RadioButton;

public class TableRadio extends TableTag
{
  public HTMLComponent getCellComponent(int columnIndex, String id, String value, String atributo)
  {
    HTMLComponent component = super.getCellComponent(columnIndex, id, value, atributo);
    switch (columnIndex) {
    case 0:
      component = new RadioButton(id, value, null, getOnEvent());
      break;
    }
    return component;
  }
}
