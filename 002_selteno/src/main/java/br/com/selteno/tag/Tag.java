package br.com.selteno.tag;

import java.lang.reflect.Method;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class Tag extends BodyTagSupport
{
    protected String name;
    protected TagWriter out;

    public void setName(String name)
    {
        this.name = name;
    }
    
    public String getName()
    {
        return this.name;
    }
    
    //From here methods that helps to make Java Commands into Strings.
	private String buildMethodName(String attrName)
	{
		return "get" + attrName.substring(0, 1).toUpperCase() + attrName.substring(1, attrName.length());
	}
	
	private String[] getMethodNames(String path)
	{
	    String[] methodNames = (String[])null;
		StringTokenizer st = new StringTokenizer(path, ".");
	    
		if (st.countTokens() > 0)
	    {
            methodNames = new String[st.countTokens()];
	        
	        for (int i = 0; i < methodNames.length; i++)
	        {
	        	methodNames[i] = buildMethodName(st.nextToken().trim());
	        }

	        return methodNames;
	    }
	    else
	    	return methodNames;
	}
	
	// For paths like "pkg.Class.method(a.b)", resolves the static getter pkg.Class.getMethod(Object)
	private Method getClassMethod(String path)
	{
		Method m=null;
		int index = path.indexOf("(");
		
		if (index>0) {
			path = path.substring(0, index);
			index = path.lastIndexOf(".");

			String clssName=path.substring(0,index);
			String mthdName=path.substring(index+1);

			try {
				Class c=Class.forName(clssName);
				m=c.getMethod(buildMethodName(mthdName),new java.lang.Class[]{Class.forName("java.lang.Object")});
			} catch (Exception ex) {
				m=null;
				ex.printStackTrace(System.out);
			}
		}
		
		return m;
	}

	private String getClassPath(String path)
	{
		String s=null;
		int indexIni = path.indexOf("(");
		int indexFim = path.indexOf(")");
		
		if (indexIni>0 && indexFim>0 && indexFim>indexIni) {
			s = path.substring(indexIni + 1, indexFim);
		}

		return s;
	}

	// Follows a dotted chain of getters on obj, optionally passing the result through a static method
	public Object getValueByPath(Object obj, String path)
	{
		Method classMethod = getClassMethod(path);
		
		if (classMethod!=null)
			path=getClassPath(path);

		String[] methodNames = getMethodNames(path);
		Object value=null;

		try {
		    for (int i = 0; i < methodNames.length; i++)
		    {
		    	Method m = obj.getClass().getMethod(methodNames[i], (Class[])null);
		    	obj = m.invoke(obj, (Object[])null);

			    if (obj == null)
			    	return null;
		    }
		
		    value=obj;

		    if (value!=null && classMethod!=null)
		    {
				value = classMethod.invoke(null,new Object[]{value});
		    }
		}
		catch (Exception ex)
		{
		    value=null;
		    
		    ex.printStackTrace(System.out);
		}

		return value;
	}

    //this override doStartTag method to create on 'StringBuffer out' in TagWriter.
    public int doStartTag() throws JspException
    {
    	this.out = new TagWriter();
        return SKIP_BODY;
    }
    
    //this will override end tag, and write the output of the TagWriter out.
    public int doEndTag() throws JspException
    {
        try
        {
            // Internal Sent the out to output stream
            pageContext.getOut().write(this.out.getStringBuffer().toString());
        }
        catch(Exception ex)
        {
            ex.printStackTrace(System.out);
        }
        return EVAL_PAGE;
    }
}
