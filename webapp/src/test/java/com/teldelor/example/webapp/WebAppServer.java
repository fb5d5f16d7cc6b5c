/*
 * Runs the web app inside an embedded Jetty server for tests, together with an RMI registry and a
 * private copy of the settings folder. The constructor copies config/ into the given folder and
 * points the main properties file and two system properties at that copy. It also swaps in a copy
 * of the system properties, and stop puts the original set back. start must come before the other
 * calls, because it binds the ports and installs the cookie manager that request uses to keep a
 * session and that newSession clears.
 */
package com.teldelor.example.webapp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.ExportException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.Properties;
import java.security.cert.X509Certificate;
import java.util.stream.Stream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.SecureRequestCustomizer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SslConnectionFactory;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The web app (webapp/src/main/webapp with its web.xml) in an embedded Jetty on a free port, with JSP, an RMI
 * registry on port 1099 and the settings of config/ copied to a folder where a test may add to them.
 */
public class WebAppServer
{
    /**
     * Captured when the object is made, before the constructor installs a copy, so stop can
     * restore the exact set the tests began with and drop every property set in between.
     */
    private final Properties savedSystem = System.getProperties();
    private final File folder;
    private Registry registry;
    private Server server;
    private ServerConnector weak;
    private ServerConnector strong;

    public WebAppServer(File folder) throws Exception
    {
        this.folder = folder;
        // Resolved against the working directory, as are the web app folders in start.
        Path source = new File("config").toPath();
        try (Stream<Path> paths = Files.walk(source))
        {
            // Files.walk lists a directory before its contents, so each folder exists before files
            // are copied into it; the root relativizes to an empty path and resolves to the folder
            // itself.
            for (Path path : (Iterable<Path>) paths::iterator)
            {
                Path copy = folder.toPath().resolve(source.relativize(path).toString());
                if (Files.isDirectory(path))
                {
                    Files.createDirectories(copy);
                }
                else
                {
                    Files.copy(path, copy, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        File configuration = new File(folder, "PropertiesConfiguration.properties");
        // ISO-8859-1 maps each byte to one char and back, so the rewrite leaves all other bytes
        // unchanged; it is also the encoding Properties.load reads from a stream.
        String text = new String(Files.readAllBytes(configuration.toPath()), "ISO-8859-1");
        // Repoints values that name files under config/ at the copy, so X=config/a.xml becomes
        // X=/tmp/junit1/a.xml; backslashes become slashes because a backslash is an escape in a
        // properties file.
        text = text.replace("=config/", "=" + folder.getAbsolutePath().replace('\\', '/') + "/");
        Files.write(configuration.toPath(), text.getBytes("ISO-8859-1"));
        Properties system = new Properties();
        system.putAll(savedSystem);
        // Later System.setProperty calls, here and in the tests, change this copy and not the
        // saved set.
        System.setProperties(system);
        System.setProperty("mrl.property.path", folder.getAbsolutePath());
        System.setProperty("lotus.notes.data", new File(folder, "notesdata").getAbsolutePath());
    }

    /** Adds lines to a settings file of the copy. */
    public void append(String fileName, String lines) throws Exception
    {
        // The leading newline keeps the first added line from joining an unterminated last line,
        // and CREATE lets the file be new.
        Files.write(new File(folder, fileName).toPath(), ("\n" + lines + "\n").getBytes("ISO-8859-1"),
                    java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
    }

    public void start() throws Exception
    {
        start(false);
    }

    /**
     * Starts the web app; with https it also listens on two HTTPS ports (a self-signed key made by keytool): one
     * offering only TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA (rank 1 in config/CipherRanks.xml), one the JDK's TLS 1.3 suites.
     */
    public void start(boolean https) throws Exception
    {
        try
        {
            // 1099 is the default RMI registry port, where names without a port are looked up.
            registry = LocateRegistry.createRegistry(1099);
        }
        catch (ExportException portInUse)
        {
            // an rmiregistry started by ./run is already there
        }
        // Port 0 takes a free port chosen at start; url reads it back from this first connector.
        server = new Server(0);
        WebAppContext context = new WebAppContext();
        context.setContextPath("/");
        // Files are looked up in the main web app first and then in the test-only pages.
        context.setBaseResource(new ResourceCollection(new Resource[] {
            Resource.newResource(new File("webapp/src/main/webapp")),
            Resource.newResource(new File("webapp/src/test/webapp"))}));
        // Classes load from the test classpath first, so the tests and the web app use the same
        // copy of each class.
        context.setParentLoaderPriority(true);
        // These three settings are made before server.start and let Jetty compile and serve the
        // JSP pages.
        context.setAttribute("org.eclipse.jetty.containerInitializers",
                             Arrays.asList(new ContainerInitializer(new JettyJasperInitializer(), null)));
        context.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
        context.addBean(new ServletContainerInitializersStarter(context), true);
        server.setHandler(context);
        if (https)
        {
            File keyStore = new File(folder, "keystore.p12");
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keyalg", "RSA", "-keysize", "2048", "-alias", "jetty", "-dname", "CN=localhost", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", keyStore.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                .inheritIO().start();
            // Waits for the keystore to be written, since the connectors below read it when the
            // server starts.
            if (keytool.waitFor() != 0)
            {
                throw new IllegalStateException("keytool failed");
            }
            // Both connectors are added before server.start, so each opens with it on a free port
            // of its own.
            weak = httpsConnector(keyStore, "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA");
            strong = httpsConnector(keyStore, null);
        }
        server.start();
        // Set after start so that every later HttpURLConnection in this JVM stores and sends
        // cookies, which keeps the session across requests.
        CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
    }

    private ServerConnector httpsConnector(File keyStore, String onlyCipherSuite)
    {
        SslContextFactory.Server ssl = new SslContextFactory.Server();
        ssl.setKeyStorePath(keyStore.getAbsolutePath());
        ssl.setKeyStorePassword("changeit");
        ssl.setKeyStoreType("PKCS12");
        if (onlyCipherSuite != null)
        {
            // Clearing the default exclusions keeps the named suite from being dropped by them,
            // and allowing only TLS 1.2 stops a client from agreeing on TLS 1.3, whose suites are
            // separate from this one.
            ssl.setExcludeCipherSuites();
            ssl.setIncludeCipherSuites(onlyCipherSuite);
            ssl.setIncludeProtocols("TLSv1.2");
        }
        HttpConfiguration config = new HttpConfiguration();
        config.addCustomizer(new SecureRequestCustomizer());
        ServerConnector connector = new ServerConnector(server, new SslConnectionFactory(ssl, "http/1.1"),
                                                        new HttpConnectionFactory(config));
        server.addConnector(connector);
        return connector;
    }

    /** The URL of a path over HTTPS with a weak (rank 1) or a strong (rank 2) cipher suite. */
    public String httpsUrl(boolean strongCipher, String path)
    {
        // Works only after start(true); otherwise both connectors are null.
        return "https://localhost:" + (strongCipher ? strong : weak).getLocalPort() + path;
    }

    public void stop() throws Exception
    {
        if (server != null)
        {
            server.stop();
        }
        if (registry != null)
        {
            // The forced unexport frees port 1099 for the next test class; a registry found
            // already running is left alone.
            UnicastRemoteObject.unexportObject(registry, true);
        }
        CookieHandler.setDefault(null);
        System.setProperties(savedSystem);
    }

    /** Forgets the session: the next request starts a new one. */
    public void newSession()
    {
        ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
    }

    public String url(String path)
    {
        // Connector 0 is the plain HTTP one made by new Server(0), since the HTTPS connectors are
        // added after it.
        return "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + path;
    }

    /**
     * GET (form null) or POST of a form; answers {status, Location header, body}, following no redirect.
     */
    public String[] request(String path, String form) throws Exception
    {
        // Full URLs, such as those from httpsUrl, are used as given, and bare paths go to the
        // plain HTTP port.
        HttpURLConnection connection = (HttpURLConnection) new URL(path.startsWith("http") ? path : url(path)).openConnection();
        if (connection instanceof HttpsURLConnection)
        {
            // the test's own self-signed key
            SSLContext context = SSLContext.getInstance("TLS");
            // The trust manager throws for no chain, so the self-signed key made in start is
            // accepted; the hostname check below likewise passes every host.
            context.init(null, new TrustManager[] {new X509TrustManager()
            {
                public void checkClientTrusted(X509Certificate[] chain, String authType)
                {
                }

                public void checkServerTrusted(X509Certificate[] chain, String authType)
                {
                }

                public X509Certificate[] getAcceptedIssuers()
                {
                    return new X509Certificate[0];
                }
            }}, null);
            ((HttpsURLConnection) connection).setSSLSocketFactory(context.getSocketFactory());
            ((HttpsURLConnection) connection).setHostnameVerifier((host, session) -> true);
        }
        // Redirects are not followed, so tests can assert the status and the Location themselves.
        connection.setInstanceFollowRedirects(false);
        if (form != null)
        {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream())
            {
                out.write(form.getBytes("UTF-8"));
            }
        }
        int status = connection.getResponseCode();
        // For status 400 and above the body comes from the error stream, which can be null when
        // there is no body, hence the check.
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null)
        {
            in.transferTo(body);
            in.close();
        }
        // The Location entry is null when the reply has no such header.
        return new String[] {String.valueOf(status), connection.getHeaderField("Location"), body.toString("UTF-8")};
    }
}
