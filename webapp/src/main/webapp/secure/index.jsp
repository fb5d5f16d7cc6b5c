<%@ page import="com.teldelor.util.ui.web.webapp.Gatekeeper" %><% if (!Gatekeeper.getInstance().doPageRequestStart(request, response, out)) return; %>
<%-- Start page of the web app "Secure", which requires an encrypted connection (rank 2, config/CipherRanks.xml). --%>
<html>
<head><title>Secure</title></head>
<body><h1>Secure web application</h1></body>
</html>
