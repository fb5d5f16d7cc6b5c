<%@ page import="com.teldelor.util.ui.web.webapp.Gatekeeper" %><% if (!Gatekeeper.getInstance().doPageRequestStart(request, response, out)) return; %>
<%-- A gated page that no URL registry lists (test only). --%>
<html><body>unregistered</body></html>
