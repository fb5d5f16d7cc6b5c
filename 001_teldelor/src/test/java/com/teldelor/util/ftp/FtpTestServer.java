package com.teldelor.util.ftp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.rmi.Naming;
import java.rmi.NoSuchObjectException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collections;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * An Apache FtpServer on this machine for the tests: one user whose home holds pub/hello.txt,
 * plain FTP or explicit TLS. Also starts the RemoteFTPClient RMI service the way its main does.
 */
public class FtpTestServer
{
    public static final String USER = "ftpuser";
    public static final String PASSWORD = "secret";
    public static final String HELLO = "Hello from the FTP server\r\nsecond line\r\n";

    private final File home;
    private final FtpServer server;

    /**
     * Starts the server on the port; with a key store, explicit TLS (AUTH TLS) is offered and the data channel
     * is TLS too, so a client that does not ask for a protected data channel (PROT P) cannot transfer.
     */
    public FtpTestServer(int port, File keyStore, String keyStorePassword) throws Exception
    {
        home = Files.createTempDirectory("ftphome").toFile();
        new File(home, "pub").mkdir();
        Files.write(new File(home, "pub/hello.txt").toPath(), HELLO.getBytes(StandardCharsets.US_ASCII));

        ListenerFactory listener = new ListenerFactory();
        listener.setPort(port);
        listener.setServerAddress("127.0.0.1");
        if (keyStore != null)
        {
            SslConfigurationFactory ssl = new SslConfigurationFactory();
            ssl.setKeystoreFile(keyStore);
            ssl.setKeystorePassword(keyStorePassword);
            listener.setSslConfiguration(ssl.createSslConfiguration());
            listener.setImplicitSsl(false);
            DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
            data.setImplicitSsl(true);
            listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
        }

        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        BaseUser user = new BaseUser();
        user.setName(USER);
        user.setPassword(PASSWORD);
        user.setHomeDirectory(home.getAbsolutePath());
        user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        users.save(user);

        FtpServerFactory factory = new FtpServerFactory();
        factory.addListener("default", listener.createListener());
        factory.setUserManager(users);
        server = factory.createServer();
        server.start();
    }

    public File getHome()
    {
        return home;
    }

    public void stop()
    {
        server.stop();
    }

    /**
     * Makes a JKS key store holding a new self-signed key pair, with the JDK's keytool.
     */
    public static File makeKeyStore(String alias, String password) throws Exception
    {
        File store = new File(Files.createTempDirectory("ftpkeys").toFile(), alias + ".jks");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", alias, "-keyalg", "RSA",
            "-keysize", "2048", "-validity", "2", "-dname", "CN=localhost", "-storetype", "JKS",
            "-keystore", store.getPath(), "-storepass", password, "-keypass", password)
            .redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0)
        {
            throw new IllegalStateException("keytool failed: " + output);
        }
        return store;
    }

    /**
     * Points mrl.property.path at a copy of config/'s two top files whose paths name the repo's config/
     * absolutely (the tests run in the module folder, the programs at the repo root).
     */
    public static void useRepoConfig() throws Exception
    {
        File config = Paths.get(System.getProperty("basedir", ".")).toAbsolutePath().getParent().resolve("config").toFile();
        File dir = Files.createTempDirectory("config").toFile();
        String[] names = {"PropertiesConfiguration.properties", "DefaultRuntimeParms.properties"};
        for (int i = 0; i < names.length; i++)
        {
            String text = new String(Files.readAllBytes(new File(config, names[i]).toPath()), StandardCharsets.UTF_8);
            text = text.replace("=config/", "=" + config.getPath() + "/");
            Files.write(new File(dir, names[i]).toPath(), text.getBytes(StandardCharsets.UTF_8));
        }
        System.setProperty("mrl.property.path", dir.getPath());
    }

    /**
     * Creates the RMI registry on port 1099 in this JVM and binds the RemoteFTPClient service
     * through RemoteFTPClientHomeImpl.main.
     */
    public static Registry startRemoteService() throws Exception
    {
        Registry registry = LocateRegistry.createRegistry(1099);
        RemoteFTPClientHomeImpl.main(new String[0]);
        Naming.lookup("//localhost/" + RemoteFTPClientHome.RMI_REGISTRY_NAME);
        return registry;
    }

    public static void stopRegistry(Registry registry) throws NoSuchObjectException
    {
        if (registry != null)
        {
            UnicastRemoteObject.unexportObject(registry, true);
        }
    }
}
