<%@ page import="com.teldelor.util.ui.web.webapp.Gatekeeper" %><% if (!Gatekeeper.getInstance().doPageRequestStart(request, response, out)) return; %>
<%@ page import="org.apache.commons.lang.StringEscapeUtils" %>
<%-- Messages of the Gatekeeper and of the web app: the session bean "WebAppSysMsg". --%>
<jsp:useBean id="WebAppSysMsg" scope="session" class="com.teldelor.util.ui.web.webapp.WebAppSysMsgViewBean"/>
<html>
<head><title>Example - Message</title></head>
<body>
<h1>Message</h1>
<p id="msg"><%= StringEscapeUtils.escapeHtml(String.valueOf(WebAppSysMsg.getMsg())) %></p>
<% if (WebAppSysMsg.getNextURL() != null) { %><p><a href="<%= StringEscapeUtils.escapeHtml(WebAppSysMsg.getNextURL()) %>">Continue</a></p><% } %>
<p><a href="index.jsp">Start page</a></p>
</body>
</html>
