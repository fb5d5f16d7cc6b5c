<%-- Shown when the user's session has expired or the controller example was never started. --%>
<html>
<head><title>Controller example - Session expired</title></head>
<body>
<h1>Your session is no longer valid</h1>
<p><a href="/controller/start?Page=Greeting">Start again</a></p>
</body>
</html>
