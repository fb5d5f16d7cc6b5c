<%@ page import="com.teldelor.util.ui.web.webapp.Gatekeeper" %><% if (!Gatekeeper.getInstance().doPageRequestStart(request, response, out)) return; %>
<%-- Login page of the web app "Secure". --%>
<html>
<head><title>Secure - Login</title></head>
<body>
<h1>Login</h1>
<form method="post" action="/servlet/com.teldelor.util.ui.web.webapp.authentication.WebAppAuthenticationServlet">
  <input type="hidden" name="WebAppId" value="Secure">
  User: <input type="text" name="UserId"><br>
  Password: <input type="password" name="Password"><br>
  <input type="submit" value="Login">
</form>
</body>
</html>
