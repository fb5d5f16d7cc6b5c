<%@ page import="com.teldelor.util.ui.web.controller.presentation.ErrorPage, org.apache.commons.lang.StringEscapeUtils" %>
<%-- Error page of the controller example (recoverable and not): OK goes on to the page after it. --%>
<% ErrorPage pageBean = (ErrorPage) request.getAttribute("pageBean"); %>
<html>
<head><title>Controller example - Error</title></head>
<body>
<h1>Error</h1>
<p id="error"><%= StringEscapeUtils.escapeHtml(String.valueOf(pageBean.getErrorMessage())) %></p>
<form method="post" action="/controller/action">
  <input type="hidden" name="Page" value="<%= pageBean.getPageName() %>">
  <input type="submit" name="OKButton" value="OK">
</form>
</body>
</html>
