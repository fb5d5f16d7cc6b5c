<%@ page import="com.teldelor.util.ui.web.webapp.Gatekeeper" %><% if (!Gatekeeper.getInstance().doPageRequestStart(request, response, out)) return; %>
<%@ page import="org.apache.commons.lang.StringEscapeUtils" %>
<%-- Shown when the authenticator refused the login: its message is the session bean "authmsg". --%>
<jsp:useBean id="authmsg" scope="session" class="com.teldelor.util.ui.web.webapp.authentication.AuthenticationMessageBean"/>
<html>
<head><title>Example - Login failed</title></head>
<body>
<h1>Login failed</h1>
<p id="authmsg"><%= StringEscapeUtils.escapeHtml(String.valueOf(authmsg.getMessage())) %></p>
<p><a href="login.jsp">Try again</a></p>
</body>
</html>
