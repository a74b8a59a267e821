package br.com.selteno.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.util.RequestUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * Class <code>PropertiesManagerTag</code> provides wrapper over PropertiesManager for <get>.
 * 
 * 
 * 
 * Example usage:
 * 
 * <get key="fooInJsf"/>
 * 
 * <get key="fooInJsfWithOneReplacment" arg0="Bar"/>
 */
public class PropertiesManagerTag extends TagSupport {
 
	/**
	 * Property key -- must be valid property name in resource bundle
	 */
	private String key = null;

	/**
	 * first argument for MessageFormat
	 */
	private String arg0 = null;

	/**
	 * second argument for MessageFormat
	 */
	private String arg1 = null;

	/**
	 * Get Property key
	 * 
	 * @return Key of a property in resource bundle
	 */
	public final String getKey() {
		return (this.key);
	}

	/**
	 * Set Property key.
	 * 
	 * @param myKey
	 *            Set Property key
	 */
	public final void setKey(String myKey) {
		this.key = myKey;
	}

	/**
	 * get first argument for MessageFormat
	 * 
	 * @return first argument for MessageFormat
	 */
	public final String getArg0() {
		return this.arg0;
	}

	/**
	 * Set first argument for MessageFormat
	 * 
	 * @param myArg0
	 *            first argument for MessageFormat
	 */
	public final void setArg0(String myArg0) {
		this.arg0 = myArg0;
	}

	/**
	 * Set second argument for MessageFormat
	 * 
	 * @param myArg1
	 *            second argument for MessageFormat
	 */
	public final void setArg1(String myArg1) {
		this.arg1 = myArg1;
	}

	/**
	 * Process the start tag. Write out the value matching key to the response.
	 * 
	 * @exception JspException
	 *                if a JSP exception has occurred
	 */
	public int doStartTag() throws JspException {

		String myKey = this.key;
		String message = null;

		// Get the request
		HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();

		// Look up the requested Property name in the request's locale
		if ((arg0 == null) && (arg1 == null)){

			message = PropertiesManager.getString(key, req);
		}

		else {
			if ((arg0 != null) && (arg1 != null)){

				message = PropertiesManager.getString(key, req, arg0, arg1);
			} else{

				message = PropertiesManager.getString(key, req, arg0);
			}
		}

		// Save an exception and write nothing if the key doesn't exist
		if (message == null) {
			String monitorStr = PropertiesManager.getString("message.message",
					req, key);
			JspException e = new JspException(monitorStr);

			RequestUtils.saveException(pageContext, e);
			ResponseUtils.write(pageContext, "");
			return SKIP_BODY;

		} else {
			ResponseUtils.write(pageContext, message);

			return SKIP_BODY;
		}
	}

	/**
	 * Release all allocated resources.
	 */
	@Override
	public void release() {
		super.release();
		this.arg0 = null;
		this.arg1 = null;
		this.key = null;
	}
}
