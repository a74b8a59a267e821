<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>PropertiesManager</title></head>
<body>
<h1>PropertiesManager</h1>
<% if ("true".equals(request.getAttribute("refreshSuccess"))) { %>
<p id="refresh">Cache rebuilt.</p>
<% } else { %>
<p id="refresh">Cache not rebuilt.</p>
<% } %>
<p>Supported locales: <%= br.com.selteno.servlet.PropertiesManager.get_SupportedLocale().keySet() %></p>
<p><a href="<%= request.getContextPath() %>/admin?refresh=true">Rebuild the cache</a></p>
</body>
</html>
