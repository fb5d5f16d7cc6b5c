/*
 * Writes a JSP whose body is the scriptlet generated for the msg property of a system message
 * bean, then serves it through an embedded Jetty with Jasper from a temporary directory. The
 * /message servlet stores a bean built from the msg request parameter in the session and forwards
 * to that page, so the compiled scriptlet reads the bean from session scope. The server and
 * directory are static and shared: startJetty must run before any test and stopJetty after them.
 * The test fetches pages over HTTP and checks that the rendered text is escaped and cut short.
 */
package com.teldelor.util.ui.web.view;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.apache.tomcat.util.scan.StandardJarScanner;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.jsp.JettyJspServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.component.AbstractLifeCycle;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.teldelor.util.ui.web.webapp.WebAppSysMsgViewBean;

/**
 * The scriptlet JSPViewBeanHarness generates for a view bean property, pasted into a JSP, compiled
 * and run by Jetty's JSP engine, with the bean in the session as the Gatekeeper keeps it.
 */
public class ViewBeanScriptletJspTest {

    /**
     * Shared by every test; its connector's port is read on each request.
     */
    private static Server server;
    /**
     * Temporary web root holding msg.jsp and the work directory Jasper compiles into.
     */
    private static File root;

    /** Puts the Gatekeeper's message bean in the session, as Gatekeeper does, and shows the page. */
    public static class MessageServlet extends HttpServlet {
        protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
            // The attribute name is the one the generated useBean tag looks up in session scope,
            // so the forwarded page finds this bean; msg may be null when the parameter is
            // missing.
            request.getSession(true).setAttribute(WebAppSysMsgViewBean.BEAN_NAME,
                new WebAppSysMsgViewBean(request.getParameter("msg"), "/next.jsp"));
            request.getRequestDispatcher("/msg.jsp").forward(request, response);
        }
    }

    /** Starts Jetty's JSP engine in the context, as the web app's container would. */
    private static class JspStarter extends AbstractLifeCycle
        implements ServletContextHandler.ServletContainerInitializerCaller {
        /**
         * The context whose class loader and servlet context the initializer uses.
         */
        private final ServletContextHandler context;

        JspStarter(ServletContextHandler context) {
            this.context = context;
        }

        protected void doStart() throws Exception {
            // Jasper's initializer loads classes through the thread's context loader, so the
            // context's loader is set for the call and the old one is restored in finally, even
            // when startup fails.
            ClassLoader saved = Thread.currentThread().getContextClassLoader();
            Thread.currentThread().setContextClassLoader(context.getClassLoader());
            try {
                // No class set is passed; only the servlet context is used to set up the JSP
                // engine.
                new JettyJasperInitializer().onStartup(null, context.getServletContext());
            }
            finally {
                Thread.currentThread().setContextClassLoader(saved);
            }
        }
    }

    @BeforeClass
    public static void startJetty() throws Exception {
        // A new temporary directory per run, so pages from other runs cannot be served.
        root = Files.createTempDirectory("viewjsp").toFile();
        File scratch = new File(root, "work");
        scratch.mkdir();
        try (PrintWriter w = new PrintWriter(new File(root, "msg.jsp"), "UTF-8")) {
            w.println("<html><body>");
            // A sample bean is enough to generate the scriptlet; the bean shown at request time
            // comes from the session.
            new JSPViewBeanHarness(new WebAppSysMsgViewBean("sample", "/")).writePropertyFormatScriptlet("msg", w);
            w.println("</body></html>");
        }

        // Port 0 lets the OS pick a free port, which get reads back from the connector.
        server = new Server(0);
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.setContextPath("/");
        context.setResourceBase(root.getAbsolutePath());
        // Jasper writes generated and compiled page classes into the servlet temp directory named
        // by this attribute.
        context.setAttribute("javax.servlet.context.tempdir", scratch);
        // Jasper creates servlet and tag instances through an InstanceManager found under this
        // attribute name.
        context.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
        StandardJarScanner scanner = new StandardJarScanner();
        // Class-Path entries in jar manifests are not followed while scanning for tag libraries.
        scanner.setScanManifest(false);
        context.setAttribute("org.apache.tomcat.JarScanner", scanner);
        // An empty child loader gives the context its own loader that delegates to the test's
        // class path, so compiled pages can see the bean classes.
        context.setClassLoader(new URLClassLoader(new URL[0], ViewBeanScriptletJspTest.class.getClassLoader()));
        // Added as a bean so the JSP engine is set up when the context starts, before the JSP
        // servlet is loaded.
        context.addBean(new JspStarter(context));
        ServletHolder jsp = new ServletHolder("jsp", JettyJspServlet.class);
        // Init order 0 loads the JSP servlet at startup rather than on the first request.
        jsp.setInitOrder(0);
        // Pages are compiled in this VM at the Java 1.8 source and target level.
        jsp.setInitParameter("fork", "false");
        jsp.setInitParameter("compilerSourceVM", "1.8");
        jsp.setInitParameter("compilerTargetVM", "1.8");
        context.addServlet(jsp, "*.jsp");
        context.addServlet(MessageServlet.class, "/message");
        server.setHandler(context);
        server.start();
    }

    @AfterClass
    public static void stopJetty() throws Exception {
        if (server != null) {
            server.stop();
        }
    }

    private static String get(String path) throws IOException {
        // The first connector's local port is the one the OS picked for port 0.
        int port = ((ServerConnector)server.getConnectors()[0]).getLocalPort();
        HttpURLConnection c = (HttpURLConnection)new URL("http://localhost:" + port + path).openConnection();
        // HttpURLConnection throws from getInputStream on status 400 and up, so an error body is
        // read from the error stream.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        // The status is put first so a test can check for "200 " at the start.
        return c.getResponseCode() + " " + body;
    }

    @Test
    public void generatedScriptletRendersTheSessionBeansProperty() throws Exception {
        String page = Files.readString(new File(root, "msg.jsp").toPath());
        // The generated scriptlet declares the bean by the session attribute id and the bean's
        // class, in session scope.
        assertTrue(page, page.contains("<jsp:useBean id=\"WebAppSysMsg\" type=\"" +
                                       WebAppSysMsgViewBean.class.getName() + "\" scope=\"session\"/>"));

        // %26 decodes to an ampersand, so the reply must show it escaped as &amp;.
        String reply = get("/message?msg=Fish+%26+Chips");
        assertTrue(reply, reply.startsWith("200 "));
        assertTrue(reply, reply.contains("Fish &amp; Chips"));
        // the default text formatter cuts the text to 25 characters
        reply = get("/message?msg=Access+to+the+requested+web+page+is+denied");
        // "Access to the requested w" is exactly 25 characters, so "web page" from further on must
        // be cut off.
        assertTrue(reply, reply.contains("Access to the requested w") && !reply.contains("web page"));
    }
}
