package com.teldelor.util.ldap;

import javax.naming.directory.DirContext;

/**
 *  Connection parameters and the current connection for a directory server.
 *
 */
public class DirectoryConnectionInfo
{
    /** host is set once during c'tion and is never changed. */
    protected String host;
    /** port is set once during c'tion and is never changed. */
    protected int port;
    /** userID is set once during c'tion and is never changed. */
    protected String userID;
    /** The password is set once during the constructor and is never changed. */
    protected String pword;
    /** Is SSL turned on? */
    protected boolean sslOn;
    /** The name and location of the file containing the SSL certificate. */
    protected String sslCertFilename;
    /** The SSL certificate password. */
    protected char[] sslCertPword;
    /** Current LDAP connection, or null when not connected. */
    protected DirContext connection;

    /** Create connection info for a non-SSL connection.
     */
    DirectoryConnectionInfo(String host,
                            int port,
                            String userID,
                            String pword)
    {
        // Non-SSL means SSL off with a null certificate file and a null certificate password.
        this(host,port,userID,pword,false,null,null);
    } //  constructor(4 arg) DirectoryConnectionInfo for a non-SSL connection

    /** Create connection info, optionally with SSL settings.
     */
    DirectoryConnectionInfo(String host,
                            int port,
                            String userID,
                            String pword,
                            boolean sslOn,
                            String sslCertFilename,
                            char[] sslCertPword)
    {
        this.host = host;
        this.port = port;

        this.userID = userID;
        this.pword = pword;

        this.sslOn = sslOn;
        this.sslCertFilename = sslCertFilename;
        // The array is stored as given, so later changes to it by the caller are seen here.
        this.sslCertPword = sslCertPword;

        // Every instance starts disconnected. isConnected() stays false until setConnection
        // receives a non-null context.
        connection = null;
    } // constructor(7 args) DirectoryConnectionInfo

    /** Accessor for host name. */
    final String getHost() { return host; }

    /** Accessor for port. */
    final int getPort() { return port; }

    /** Accessor to userID. */
    final String getUserID() { return userID; }

    /** Accessor to password.  Beware! */
    final String getPword() { return pword; }

    /** Accessor to SSL on/off. */
    final boolean sslOn() { return sslOn; }

    /** Accessor to SSL cert filename. */
    final String getCertFilename() { return sslCertFilename; }

    /** Accessor to SSL cert password. */
    final char[] getCertPword() { return sslCertPword; }

    /** Connection is active when this method returns true, else it is not. */
    final boolean isConnected() { return (connection != null); }

    /** Access to the underlying connection. */
    final DirContext getConnection() { return connection; }

    /** Pass in a ready connection, or null to mark this as not connected.
     */
    final void setConnection(DirContext uneasyConnection) { connection = uneasyConnection; }

    /** Create connection info for the same server and SSL settings but a different identity.
     */
    DirectoryConnectionInfo newUser(String newUserID, String newPassword)
    {
        // Host, port and SSL settings are kept, including the same certificate password array. The
        // new instance starts disconnected and leaves this one unchanged.
        return new DirectoryConnectionInfo(host, port, newUserID, newPassword, sslOn, sslCertFilename, sslCertPword);
    } //  newUser(2 args)

} // end class DirectoryConnectionInfo
