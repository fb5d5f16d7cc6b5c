<%@ page import="com.teldelor.util.ui.web.webapp.Gatekeeper" %><% if (!Gatekeeper.getInstance().doPageRequestStart(request, response, out)) return; %>
<%@ page import="org.apache.commons.lang.StringEscapeUtils" %>
<%-- Controlled page: the Gatekeeper hands it to ExampleApplicationFacade.handle_PageRequest_Account first. --%>
<html>
<head><title>Example - Account</title></head>
<body>
<h1>Account</h1>
<p id="user">Logged in as <%= StringEscapeUtils.escapeHtml(String.valueOf(request.getAttribute("UserId"))) %></p>
<p><a href="index.jsp">Start page</a></p>
</body>
</html>
