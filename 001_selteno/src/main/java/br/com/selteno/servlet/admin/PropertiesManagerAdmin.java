/*
 * Serves the admin page for the properties cache. A GET with refresh=true rebuilds the cache
 * through PropertiesManager.buildCache(true) and sets the refreshSuccess request attribute, and
 * every GET is then forwarded to /admin/PropertiesManagerAdmin.jsp. Any exception, including one
 * from the forward, is only printed to standard error.
 */
package br.com.selteno.servlet.admin;

import br.com.selteno.servlet.PropertiesManager;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PropertiesManagerAdmin extends HttpServlet{
	public PropertiesManagerAdmin() {
		super();
	}

	public void destroy() {
	}

	public void init() {
	}
	
	public void doGet(HttpServletRequest req, HttpServletResponse resp){
		try {
			Log log = LogFactory.getLog(getClass());
			if (log.isInfoEnabled()) log.info("Entering execute()..................");
			String refresh = req.getParameter("refresh");
			// Only the exact, case-sensitive value "true" triggers a rebuild, so a missing
			// parameter or "TRUE" just shows the page.
			if (refresh != null && refresh.equals("true")) {
				if (log.isInfoEnabled()) log.info("Forcing refresh of properties manager..................");
				PropertiesManager.buildCache(true);
				req.setAttribute("refreshSuccess", "true");
			}			
			this.getServletContext().getRequestDispatcher("/admin/PropertiesManagerAdmin.jsp").forward(req, resp);
		}
		catch (Exception e) { 
			e.printStackTrace();
		}
	}	
}
