/*
 * Starts, once per JVM, two in-memory directories loaded from the same LDIF plus a loopback UDP
 * socket for audit records. It then writes copies of the shipped directory INI and LDAP properties
 * into a temporary folder, with the ports that were actually bound, and points mrl.property.path
 * there. start is synchronized and returns early once primary is set, so repeated calls share the
 * same servers, socket and properties. auditRecord reads from that one socket, so whichever test
 * reads first consumes the records in arrival order.
 */
package com.teldelor.util.ldap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

/**
 * The directories the LDAP tests talk to, started once per JVM: a primary and a secondary
 * UnboundID in-memory server, each loaded with config/ldap/directory.ldif, and a UDP socket
 * receiving the audit records. The shipped INI and properties are copied to a temporary
 * folder with these ports, and mrl.property.path points there.
 */
final class LdapServers
{
    /**
     * A relative path, resolved against the working directory of the test JVM.
     */
    static final File CONFIG = new File("../config");

    /**
     * Tests build entry DNs by appending this suffix, as in "CN=hank,cn=Members," + TOP.
     */
    static final String TOP = "cn=Teldelor,ou=organizations,ou=pension,dc=teldelor,dc=com";
    static final String PRODUCT = "cn=PensionWeb,ou=products," + TOP;
    static final String ALICE = "cn=alice,cn=Members," + TOP;
    static final String BOB = "cn=bob,cn=Employees," + TOP;

    static InMemoryDirectoryServer primary;
    static InMemoryDirectoryServer secondary;
    static DatagramSocket audit;
    static File primaryIni;
    static Properties ldapProperties;

    static synchronized void start() throws Exception
    {
        // Set only after both servers are listening.
        if (primary != null)
        {
            return;
        }
        // Loaded first because server() takes the bind user and password from these properties.
        ldapProperties = new Properties();
        try (InputStream in = new FileInputStream(new File(CONFIG, "LdapProperties.properties")))
        {
            ldapProperties.load(in);
        }
        // Port 0 picks a free port; the five-second timeout makes auditRecord throw
        // SocketTimeoutException instead of blocking forever when no matching record arrives.
        audit = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        audit.setSoTimeout(5000);
        // Both servers must be listening before the INI files are written, since ini() copies in
        // their listen ports.
        primary = server();
        secondary = server();

        File dir = Files.createTempDirectory("ldap").toFile();
        primaryIni = ini(dir, "primary.ini", primary);
        ldapProperties.setProperty("DsINIFile", primaryIni.getPath());
        ldapProperties.setProperty("SecondaryDsINIFile", ini(dir, "secondary.ini", secondary).getPath());
        // The secondary gets the same credentials because both servers are configured with the
        // same extra bind credentials.
        ldapProperties.setProperty("SecondaryDirectoryUser", ldapProperties.getProperty("DirectoryUser"));
        ldapProperties.setProperty("SecondaryDirectoryPassword", ldapProperties.getProperty("DirectoryPassword"));
        try (OutputStream out = new FileOutputStream(new File(dir, "LdapProperties.properties")))
        {
            ldapProperties.store(out, null);
        }
        // Set last, after the properties file it points to has been written.
        System.setProperty("mrl.property.path", dir.getPath());
    }

    private static InMemoryDirectoryServer server() throws Exception
    {
        int port;
        // Binding a ServerSocket to port 0 and closing it yields a free port number to hand to the
        // listener.
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=teldelor,dc=com");
        // A null schema turns off schema checking, so the LDIF and the tests can use attributes
        // such as ont-accessstatus without defining them.
        config.setSchema(null);
        // Binds are checked against unicodePwd as well as userPassword.
        config.setPasswordAttributes("userPassword", "unicodePwd");
        config.addAdditionalBindCredentials(ldapProperties.getProperty("DirectoryUser"),
                                            ldapProperties.getProperty("DirectoryPassword"));
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
                InetAddress.getLoopbackAddress(), port, null));
        InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
        // true clears the directory before importing.
        server.importFromLDIF(true, new File(CONFIG, "ldap/directory.ldif"));
        server.startListening();
        return server;
    }

    /** The shipped INI with the server's and the audit socket's ports. */
    private static File ini(File dir, String name, InMemoryDirectoryServer server) throws Exception
    {
        String ini = new String(Files.readAllBytes(new File(CONFIG, "ldap/directory.ini").toPath()),
                                StandardCharsets.UTF_8);
        // (?m) makes ^ and $ match at each line, so only the LDAP_PORT and LOG_PORT lines change
        // and the rest of the INI is kept.
        ini = ini.replaceAll("(?m)^LDAP_PORT=.*$", "LDAP_PORT=" + server.getListenPort())
                 .replaceAll("(?m)^LOG_PORT=.*$", "LOG_PORT=" + audit.getLocalPort());
        File file = new File(dir, name);
        Files.write(file.toPath(), ini.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** The next audit record naming dn. */
    static String auditRecord(String dn) throws Exception
    {
        // Records that do not name dn are dropped, not kept for a later call.
        while (true)
        {
            // 65536 bytes is enough for any UDP datagram.
            DatagramPacket packet = new DatagramPacket(new byte[65536], 65536);
            audit.receive(packet);
            String record = new String(packet.getData(), 0, packet.getLength());
            // The DN must be enclosed by pipes, so a DN that is only part of a longer field does
            // not match.
            if (record.contains("|" + dn + "|"))
            {
                return record;
            }
        }
    }

    private LdapServers()
    {
    }
}
