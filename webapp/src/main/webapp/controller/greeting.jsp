<%@ page import="com.teldelor.example.controller.GreetingPage, org.apache.commons.lang.StringEscapeUtils" %>
<%-- Page "Greeting" of the controller example: the controller forwards here with the page as "pageBean". --%>
<% GreetingPage pageBean = (GreetingPage) request.getAttribute("pageBean"); %>
<html>
<head><title>Controller example</title></head>
<body>
<h1>Greeting</h1>
<% if (pageBean.getName() != null) { %>
<p id="greeting">Hello, <%= StringEscapeUtils.escapeHtml(pageBean.getName()) %> (greeting <%= pageBean.getGreetingCount() %>).</p>
<% } %>
<form method="post" action="/controller/action">
  <input type="hidden" name="Page" value="Greeting">
  Name: <input type="text" name="Name"> <input type="submit" name="GreetButton" value="Greet">
</form>
</body>
</html>
