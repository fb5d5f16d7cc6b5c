<%-- The plan members' SSNs, masked by the format tag ssnFullMaskFormat (SSNFULLMASKFormatTag, WEB-INF/teldelor.tld). --%>
<%@ page import="com.teldelor.util.ui.web.webapp.Gatekeeper, com.teldelor.example.webapp.MemberViewBean" %>
<%@ taglib uri="http://www.teldelor.com/taglib" prefix="tt" %>
<% if (!Gatekeeper.getInstance().doPageRequestStart(request, response, out)) return; %>
<jsp:useBean id="members" class="com.teldelor.example.webapp.MembersViewBean" scope="session"/>
<html>
<head><title>Members' SSNs</title></head>
<body>
<h1>Members' SSNs</h1>
<table border="1" cellpadding="4">
<tr><th>Name</th><th>SSN</th></tr>
<% for (int i = 0; i < members.getMembers().size(); i++) {
     MemberViewBean member = (MemberViewBean)members.getMembers().elementAt(i);
     pageContext.setAttribute("member", member); %>
<tr><td><%= member.getName() %></td>
    <td><tt:ssnFullMaskFormat name="member" property="ssn" scope="page" defaultValue="not on file"/></td></tr>
<% } %>
</table>
<p><a href="/members.jsp">Plan members</a></p>
</body>
</html>
