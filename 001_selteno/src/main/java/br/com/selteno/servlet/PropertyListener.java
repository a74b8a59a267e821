package br.com.selteno.servlet;

/**
 * Any class that wants to know that the propertiesmanager has reloaded has the
 * ability to initiate an action.
 */
public interface PropertyListener {
	/**
	 * Fired when the cache in PropertiesManager is invalidated
	 */
	public void PropertyChanged();
}
