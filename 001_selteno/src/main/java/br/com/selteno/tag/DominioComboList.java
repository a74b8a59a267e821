/*
 * Combo list that shows each row's descricao property and uses its valor property as the option
 * id, with a group attribute that is only stored here.
 */
package br.com.selteno.tag;

public class DominioComboList extends ComboList
{
  private String group;

  public DominioComboList()
  {
    this.objValues = new String[1];
    this.objValues[0] = "descricao";
    this.ids = new String[1];
    this.ids[0] = "valor";
  }

  public String getGroup()
  {
    return this.group;
  }

  public void setGroup(String group) {
    this.group = group;
  }
}
