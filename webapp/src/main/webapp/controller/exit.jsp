<%-- Shown after a non-recoverable error: the controller example has ended for this user. --%>
<html>
<head><title>Controller example - Ended</title></head>
<body>
<h1>The application has ended</h1>
<p><a href="/controller/start?Page=Greeting">Start again</a></p>
</body>
</html>
