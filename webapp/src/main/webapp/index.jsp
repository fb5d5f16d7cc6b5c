<%@ page import="com.teldelor.util.ui.web.webapp.Gatekeeper" %><% if (!Gatekeeper.getInstance().doPageRequestStart(request, response, out)) return; %>
<%-- Start page of the web app "Example" (Authenticated: a user who is not logged in is sent to login.jsp). --%>
<html>
<head><title>Example</title></head>
<body>
<h1>Example web application</h1>
<p><a href="account.jsp">Your account</a> (a Controlled page)</p>
<form method="post" action="/servlet/com.teldelor.util.ui.web.webapp.Gatekeeper">
  <input type="hidden" name="WebAppId" value="Example">
  <input type="hidden" name="WebsiteId" value="Main">
  <input type="hidden" name="RequestedSubmitAction" value="Greet">
  Name: <input type="text" name="Name"> <input type="submit" value="Greet">
</form>
<form method="post" action="/servlet/com.teldelor.util.ui.web.webapp.Gatekeeper">
  <input type="hidden" name="WebAppId" value="Example">
  <input type="hidden" name="WebsiteId" value="Main">
  <input type="hidden" name="RequestedSubmitAction" value="Logout">
  <input type="submit" value="Logout">
</form>
<p><a href="/controller/start">The controller example</a> - <a href="ping.html">Heartbeat</a></p>
</body>
</html>
