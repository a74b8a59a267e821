package br.com.selteno.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.util.RequestUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * Custom tag to read application resources.
 */
public class PropertiesManagerTag extends TagSupport {
    /**
     * Arg0 value of the message.
     *                                           
     */
    private String arg0 = null;
    
    /**
     * Arg1 value of the message.
     *                                           
     */
    private String arg1 = null;
    /**
     * Key in properties.<br>
     *                                           
     */
    private String key = null;
    
    /**
     * Returns the key param.
     */
    public final String getKey(){
        return key;
    }
    
    /**
     * Sets the key param.
     */
    public final void setKey(String myKey){
        key=myKey;
    }

    /**
     * Returns the arg0 param.
     */
    public final String getArg0(){
        return arg0;
    }
    
    /**
     * Sets the arg0 param.
     */
    public final void setArg0(String myArg0){
        arg0=myArg0;
    }
    
    /**
     * Process the start tag. 
     * Get the value from properties and displays this in JspWriter. 
     * 
     *                                           
     */
    public int doStartTag() throws JspException {
        String myKey=key;
        String message=null;
        HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
        if(arg0==null && arg1==null)
            message=PropertiesManager.getString(key,req);
        else if(arg0 !=null && arg1!=null)
            message=PropertiesManager.getString(key,req,arg0,arg1);
        else
            message=PropertiesManager.getString(key,req,arg0);
        if(message==null){
            JspException exc=new JspException(PropertiesManager.getString("message.message",req,key));
            RequestUtils.saveException(pageContext,exc);
            ResponseUtils.write(pageContext,"");
            return SKIP_BODY;
        }
        ResponseUtils.write(pageContext,message);
        return SKIP_BODY;
    }
    
    /**
     * Release all allocated resources. 
     */
    public void release() {
        super.release();
        arg0=null;
        arg1=null;
        key=null;
    }
}
