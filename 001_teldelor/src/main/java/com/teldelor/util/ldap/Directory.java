/*
 * Reads and changes entries of an LDAP directory through JNDI, set up from an INI file. The
 * three-argument constructor loads the INI, builds the connection info, fills the shared
 * attribute-name map, loads fine grain access control when its section exists, and binds. Every
 * later read, change and password call takes the bound context from getContext and maps any
 * NamingException through failure. Changes made with log set reach the audit object only after
 * initializeLoggingUser has loaded it. An instance from the no-argument constructor can still
 * build and read authentication cookies and sort string lists, since these need no server.
 */
package com.teldelor.util.ldap;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.ServiceUnavailableException;
import javax.naming.SizeLimitExceededException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import netscape.ldap.LDAPAttribute;

import org.apache.log4j.Logger;

import com.teldelor.util.ldap.blowfish.Hex;

/**
 *  An LDAP directory reached over JNDI and set up from an INI file: the server in
 *  section [LDAP], the names of user attributes in [User Attributes], the log
 *  collector in [Audit Logging] and fine grain access control in
 *  [Fine_Grain_Access_Control].
 */
public class Directory
{
    private static final Logger log = Logger.getLogger(Directory.class);

    /** The section of the INI file naming the directory server. */
    protected static final String INI_LDAP_SECTION_NAME = "LDAP";
    /**
     * Keys of the [LDAP] section: LDAP_PORT must parse as an integer, SSL_ON counts as on only
     * when it equals TRUE in any letter case, and CERT_FILE and CERT_PWD are used by connect only
     * when SSL is on.
     */
    protected static final String INI_LDAP_HOST = "LDAP_HOST";
    protected static final String INI_LDAP_PORT = "LDAP_PORT";
    protected static final String INI_SSL_ON = "SSL_ON";
    protected static final String INI_CERT_FILE = "CERT_FILE";
    protected static final String INI_CERT_PWD = "CERT_PWD";

    /** The section mapping logical attribute names (lower case) to the directory's names. */
    protected static final String INI_USER_ATTRIBUTES_SECTION_NAME = "User Attributes";

    /** The section DirectoryFGA reads; without it the access control calls are refused. */
    protected static final String INI_FGAC_SECTION_NAME = "Fine_Grain_Access_Control";

    /** Logical name of the password attribute, and the name used when the INI has none. */
    protected static final String ATTRIBUTE_PASSWORD = "userpassword";
    /**
     * Returned by getPasswordAttribute when userAttributes is null or has no entry for
     * userpassword.
     */
    protected static final String DEFAULT_PASSWORD_ATTRIBUTE = "userPassword";

    /** Milliseconds to wait for a server before it counts as not answering. */
    protected static final String CONNECT_TIMEOUT = "10000";

    /** Name of the authentication cookie with its "=": 8 characters before the value. */
    protected static final String AUTH_COOKIE_PREFIX = "TONTSSO=";
    /**
     * Blowfish works on 8-byte blocks, so PKCS5 padding grows the data to the next multiple of 8
     * bytes, adding a full block when the length already is one: 40 bytes become 48.
     */
    protected static final String AUTH_CIPHER = "Blowfish/CBC/PKCS5Padding";

    /** Separates the name=value fields of the authentication data. */
    protected static final String AUTH_FIELD_DELIM = "\n";

    /** Logical attribute name (lower case) to the name the directory uses. */
    public static Map<String, String> userAttributes;

    /**
     * Kept after construction because initializeLoggingUser loads the audit settings from it; it
     * stays null in an instance made with the no-argument constructor.
     */
    protected INIFile iniFile;
    protected DirectoryConnectionInfo connectionInfo;
    /**
     * Null until initializeLoggingUser is called; while it is null, add, modify and delete write
     * no audit entry even when their log flag is true.
     */
    protected DirectoryAudit audit;
    /**
     * Null unless the INI has the fine grain section, in which case getFGA refuses every access
     * control call.
     */
    protected DirectoryFGA fga;


    /** A directory without a connection, for lists and the authentication cookie. */
    public Directory()
    {
    }

    /**
     *  Reads the INI file and binds to its server as user.
     */
    public Directory(String user, String pwd, String iniPath)
            throws FileNotFoundException, DirectoryNoConnectionException
    {
        iniFile = new INIFile(new File(iniPath));
        iniFile.loadAll();

        // Without [LDAP] there is no server to bind to, so construction stops before any other
        // section is read.
        if (!iniFile.hasSection(INI_LDAP_SECTION_NAME))
        {
            throw new DirectoryFailedToInitializeException
                    ("Section \"" + INI_LDAP_SECTION_NAME + "\" not found in INI file " + iniPath);
        }

        int port;
        try
        {
            // A null value makes trim throw NullPointerException and a non-number throws
            // NumberFormatException; both are RuntimeExceptions caught below, so each gives the
            // same configuration error.
            port = Integer.parseInt(iniFile.getValue(INI_LDAP_SECTION_NAME, INI_LDAP_PORT).trim());
        }
        catch (RuntimeException e)
        {
            throw new DirectoryFailedToInitializeException
                    (INI_LDAP_PORT + " must be an integer in INI file " + iniPath);
        }
        // A missing CERT_PWD is passed on as null rather than as an empty array.
        String certPwd = iniFile.getValue(INI_LDAP_SECTION_NAME, INI_CERT_PWD);
        connectionInfo = new DirectoryConnectionInfo
                (iniFile.getValue(INI_LDAP_SECTION_NAME, INI_LDAP_HOST),
                 port,
                 user,
                 pwd,
                 "TRUE".equalsIgnoreCase(iniFile.getValue(INI_LDAP_SECTION_NAME, INI_SSL_ON)),
                 iniFile.getValue(INI_LDAP_SECTION_NAME, INI_CERT_FILE),
                 certPwd == null ? null : certPwd.toCharArray());

        // userAttributes is static, so every instance sees the map from the last constructed
        // Directory whose INI has this section; an INI without the section leaves the previous map
        // in place.
        if (iniFile.hasSection(INI_USER_ATTRIBUTES_SECTION_NAME))
        {
            Map<String, String> names = new HashMap<String, String>();
            Enumeration keys = iniFile.names(INI_USER_ATTRIBUTES_SECTION_NAME);
            while (keys.hasMoreElements())
            {
                String key = (String) keys.nextElement();
                // Keys are lower-cased so a lookup such as ATTRIBUTE_PASSWORD matches whatever
                // case the INI uses; values keep their case. If two keys differ only in case, the
                // one enumerated last wins.
                names.put(key.toLowerCase(), iniFile.getValue(INI_USER_ATTRIBUTES_SECTION_NAME, key));
            }
            userAttributes = names;
        }

        if (iniFile.hasSection(INI_FGAC_SECTION_NAME))
        {
            fga = DirectoryFGA.loadFromINI(this, iniFile);
        }

        // A wrong user or password (AuthenticationException) gives UNABLE_TO_BIND_TO_DIR; any
        // other naming failure, such as an unreachable host, gives FAILED_LDAP_INIT.
        try
        {
            connectionInfo.setConnection(connect(connectionInfo));
        }
        catch (AuthenticationException e)
        {
            throw new DirectoryNoConnectionException(DirectoryException.UNABLE_TO_BIND_TO_DIR, e);
        }
        catch (NamingException e)
        {
            throw new DirectoryNoConnectionException(DirectoryException.FAILED_LDAP_INIT, e);
        }
    } // constructor(3 args)

    /** Opens a context bound as the user of info. */
    private static DirContext connect(DirectoryConnectionInfo info) throws NamingException
    {
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, "ldap://" + info.getHost() + ":" + info.getPort());
        env.put("com.sun.jndi.ldap.connect.timeout", CONNECT_TIMEOUT);
        // With no user id no security settings are added, so the context binds anonymously; a user
        // id with a null password is sent with an empty credential.
        if (info.getUserID() != null)
        {
            env.put(Context.SECURITY_AUTHENTICATION, "simple");
            env.put(Context.SECURITY_PRINCIPAL, info.getUserID());
            env.put(Context.SECURITY_CREDENTIALS, info.getPword() == null ? "" : info.getPword());
        }
        if (info.sslOn())
        {
            env.put(Context.SECURITY_PROTOCOL, "ssl");
            // The trust store is given through JVM-wide system properties, so the values apply to
            // every SSL connection in the process that reads them, not only to this directory.
            System.setProperty("javax.net.ssl.trustStore", info.getCertFilename());
            if (info.getCertPword() != null)
            {
                System.setProperty("javax.net.ssl.trustStorePassword", new String(info.getCertPword()));
            }
        }
        return new InitialDirContext(env);
    }

    private DirContext getContext() throws DirectoryNoConnectionException
    {
        // An instance made with the no-argument constructor has no connectionInfo, so every read
        // or change on it stops here before any server is contacted.
        if (connectionInfo == null || !connectionInfo.isConnected())
        {
            throw new DirectoryNoConnectionException("Not connected to a directory");
        }
        return connectionInfo.getConnection();
    }

    /** Maps a JNDI failure: lost server to DirectoryNoConnectionException, others returned. */
    private static DirectoryGeneralException failure(NamingException e) throws DirectoryNoConnectionException
    {
        // This method both throws and returns. Lost-server cases are thrown from inside as
        // DirectoryNoConnectionException, while callers write "throw failure(e)" to throw the
        // returned subtype; reading a DN that does not exist thus surfaces as
        // DirectoryNameNotFoundException.
        if (e instanceof CommunicationException || e instanceof ServiceUnavailableException)
        {
            throw new DirectoryNoConnectionException(e);
        }
        if (e instanceof NameNotFoundException)
        {
            return new DirectoryNameNotFoundException(e);
        }
        return new DirectoryGeneralException(e);
    }

    /** Closes the connection. */
    public void finalize()
    {
        // Runs only when the garbage collector finalizes the object, so its timing is not under
        // the caller's control; a close failure is only traced, and the connection is cleared
        // either way.
        if (connectionInfo != null && connectionInfo.isConnected())
        {
            try
            {
                connectionInfo.getConnection().close();
            }
            catch (NamingException e)
            {
                trace("finalize: " + e);
            }
            connectionInfo.setConnection(null);
        }
    }

    public void trace(String message)
    {
        // The level check skips the log4j call when debug is off; the message string has still
        // been built by the caller.
        if (log.isDebugEnabled())
        {
            log.debug(message);
        }
    }

    public String[] stringToArray(String s)
    {
        return new String[] { s };
    }

    /** Returns the strings sorted, each once. */
    public String[] StringQSNoDups(String[] strings)
    {
        // TreeSet uses natural String order, which is case-sensitive with capitals before lower
        // case, and drops repeats: {"b", "a", "b"} gives {"a", "b"}. A null element makes add
        // throw NullPointerException.
        TreeSet<String> sorted = new TreeSet<String>();
        for (int i = 0; i < strings.length; i++)
        {
            sorted.add(strings[i]);
        }
        return sorted.toArray(new String[sorted.size()]);
    }

    public LdapAttributeList getLdapAttributeList()
    {
        // readDirEntry and getAllAuthData both build their lists through this method, so a
        // subclass can change the list type by overriding it.
        return new DirectoryValueList();
    }

    /** The directory's name of the password attribute. */
    protected String getPasswordAttribute()
    {
        // Example: with UserPassword=pwdAttr under [User Attributes], the key is stored as
        // userpassword and this returns pwdAttr.
        if (userAttributes != null && userAttributes.get(ATTRIBUTE_PASSWORD) != null)
        {
            return userAttributes.get(ATTRIBUTE_PASSWORD);
        }
        return DEFAULT_PASSWORD_ATTRIBUTE;
    }


    //
    // reading
    //

    public LdapAttributeList readDirEntry(String dn)
            throws DirectoryNoConnectionException, DirectoryGeneralException
    {
        return readDirEntry(dn, null);
    }

    /** Reads the attributes attrs (all when null) of the entry dn. */
    public LdapAttributeList readDirEntry(String dn, String[] attrs)
            throws DirectoryNoConnectionException, DirectoryGeneralException
    {
        LdapAttributeList list = getLdapAttributeList();
        try
        {
            // With attrs null the server returns all user attributes; a named attribute that the
            // entry lacks is simply absent from the result.
            NamingEnumeration all = getContext().getAttributes(dn, attrs).getAll();
            while (all.hasMore())
            {
                Attribute attribute = (Attribute) all.next();
                String[] values = new String[attribute.size()];
                for (int i = 0; i < values.length; i++)
                {
                    Object value = attribute.get(i);
                    // Binary values are read as UTF-8 text and all others through String.valueOf,
                    // so every value lands in the list as a string; an attribute with no values
                    // gets an empty array.
                    values[i] = value instanceof byte[]
                            ? new String((byte[]) value, StandardCharsets.UTF_8) : String.valueOf(value);
                }
                list.addStringArray(attribute.getID(), values);
            }
        }
        catch (NamingException e)
        {
            throw failure(e);
        }
        return list;
    }

    public String[] listDirEntries(String base, String filter, boolean subtree)
            throws DirectoryNoConnectionException, DirectoryGeneralException
    {
        return listDirEntries(base, filter, subtree, 0);
    }

    /**
     *  Returns the DNs of the entries matching filter below base (the whole
     *  subtree, or one level), at most countLimit of them when it is above 0.
     */
    public String[] listDirEntries(String base, String filter, boolean subtree, int countLimit)
            throws DirectoryNoConnectionException, DirectoryGeneralException
    {
        SearchControls controls = new SearchControls();
        // ONELEVEL_SCOPE returns only the direct children of base, never base itself.
        controls.setSearchScope(subtree ? SearchControls.SUBTREE_SCOPE : SearchControls.ONELEVEL_SCOPE);
        // In JNDI a count limit of 0 means no limit.
        controls.setCountLimit(countLimit);
        // An empty array asks the server for no attributes at all, since only the entry names are
        // needed.
        controls.setReturningAttributes(new String[0]);

        List<String> dns = new ArrayList<String>();
        try
        {
            NamingEnumeration results = getContext().search(base, filter, controls);
            try
            {
                while (results.hasMore())
                {
                    // getNameInNamespace gives the full DN, not the name relative to base.
                    dns.add(((SearchResult) results.next()).getNameInNamespace());
                }
            }
            catch (SizeLimitExceededException e)
            {
                // Going past countLimit, or a server-side size limit, raises
                // SizeLimitExceededException from the enumeration; it is caught so the DNs
                // gathered so far are returned. Example: countLimit 2 with 5 matches returns 2
                // DNs.
                trace("listDirEntries: stopped at " + dns.size() + " entries");
            }
        }
        catch (NamingException e)
        {
            throw failure(e);
        }
        return dns.toArray(new String[dns.size()]);
    }


    //
    // changing
    //

    /** Builds a JNDI attribute from the values stored under name. */
    private static BasicAttribute toAttribute(LdapAttributeList attrs, String name)
    {
        // The JNDI attribute takes the name held in the list's LDAPAttribute when there is one, so
        // the list key and the name sent can differ; a null value array yields an attribute with
        // no values.
        LDAPAttribute ldapAttribute = attrs.getValueAttribute(name);
        BasicAttribute attribute = new BasicAttribute(ldapAttribute == null ? name : ldapAttribute.getName());
        String[] values = attrs.getValueStringArray(name);
        for (int i = 0; values != null && i < values.length; i++)
        {
            attribute.add(values[i]);
        }
        return attribute;
    }

    public void addDirEntry(String dn, LdapAttributeList attrs, boolean log)
            throws DirectoryNoConnectionException, DirectoryGeneralException
    {
        // The true argument makes attribute IDs case-insensitive, as LDAP attribute names are.
        Attributes attributes = new BasicAttributes(true);
        Enumeration names = attrs.names();
        while (names.hasMoreElements())
        {
            BasicAttribute attribute = toAttribute(attrs, (String) names.nextElement());
            // Attributes without values are left out, since LDAP cannot create an entry that holds
            // an empty attribute.
            if (attribute.size() > 0)
            {
                attributes.put(attribute);
            }
        }
        try
        {
            // createSubcontext returns a context for the new entry, which is closed at once
            // because nothing uses it.
            getContext().createSubcontext(dn, attributes).close();
        }
        catch (NamingException e)
        {
            throw failure(e);
        }
        if (log && audit != null)
        {
            // Written only after the add has succeeded, with the new attributes and no old ones.
            audit.addAuditLogEntry(dn, DirectoryAudit.ONT_AUDITLOG_ADD, attrs, null);
        }
    }

    /**
     *  Applies each attribute's modify action: add and append add the values,
     *  delete all removes the attribute, delete specific removes the values,
     *  replace and unknown replace the values.
     */
    public void modifyDirEntry(String dn, LdapAttributeList attrs, boolean log)
            throws DirectoryNoConnectionException, DirectoryGeneralException
    {
        // The old entry is read before the change, and only when it will be audited; if that read
        // fails, nothing is sent to the server.
        LdapAttributeList oldAttrs = (log && audit != null) ? readDirEntry(dn) : null;

        List<ModificationItem> mods = new ArrayList<ModificationItem>();
        Enumeration names = attrs.names();
        while (names.hasMoreElements())
        {
            String name = (String) names.nextElement();
            BasicAttribute attribute = toAttribute(attrs, name);
            int operation;
            switch (attrs.getModAction(name))
            {
            case LdapAttributeList.ACTION_ADD:
            case LdapAttributeList.ACTION_APPEND:
                operation = DirContext.ADD_ATTRIBUTE;
                break;
            case LdapAttributeList.ACTION_DELETE_ALL:
                // replacing with no values removes the attribute, present or not
                attribute.clear();
                operation = DirContext.REPLACE_ATTRIBUTE;
                break;
            case LdapAttributeList.ACTION_DELETE_SPECIFIC:
                // With values, REMOVE_ATTRIBUTE removes just those values; an attribute with no
                // values would remove the whole attribute.
                operation = DirContext.REMOVE_ATTRIBUTE;
                break;
            default:
                operation = DirContext.REPLACE_ATTRIBUTE;
            }
            mods.add(new ModificationItem(operation, attribute));
        }
        try
        {
            // All items go in one modify request, which LDAP applies entirely or not at all, so
            // one failing item leaves the entry unchanged.
            getContext().modifyAttributes(dn, mods.toArray(new ModificationItem[mods.size()]));
        }
        catch (NamingException e)
        {
            throw failure(e);
        }
        if (oldAttrs != null)
        {
            // Audited only after success, with both the requested changes and the values read
            // beforehand.
            audit.addAuditLogEntry(dn, DirectoryAudit.ONT_AUDITLOG_MODIFY, attrs, oldAttrs);
        }
    }

    /** Gives the entry oldDN the name newDN. */
    public void renameDirEntry(String oldDN, String newDN)
            throws DirectoryNoConnectionException, DirectoryGeneralException
    {
        try
        {
            // Only the name changes; unlike add, modify and delete, renaming writes no audit
            // entry.
            getContext().rename(oldDN, newDN);
        }
        catch (NamingException e)
        {
            throw failure(e);
        }
    }

    public void deleteDirEntry(String dn, boolean log)
            throws DirectoryNoConnectionException, DirectoryGeneralException
    {
        // Read first because once destroySubcontext has run the entry's values can no longer be
        // read for the audit entry.
        LdapAttributeList oldAttrs = (log && audit != null) ? readDirEntry(dn) : null;
        try
        {
            getContext().destroySubcontext(dn);
        }
        catch (NamingException e)
        {
            throw failure(e);
        }
        if (oldAttrs != null)
        {
            audit.addAuditLogEntry(dn, DirectoryAudit.ONT_AUDITLOG_DELETE, null, oldAttrs);
        }
    }

    /** Sets the end user on whose behalf the following logged changes are made. */
    public void initializeLoggingUser(String dn, String id, String cn)
            throws DirectoryFailedToInitializeException
    {
        // Each call replaces the audit object, so later logged changes are recorded for the new
        // end user.
        audit = DirectoryAudit.loadFromINI(this, dn, id, cn, iniFile);
    }


    //
    // passwords
    //

    /** Replaces the password oldPwd of dn by newPwd; fails when oldPwd is not the password. */
    public void changePassword(String dn, String oldPwd, String newPwd)
            throws DirectoryNoConnectionException, DirectoryGeneralException
    {
        // The remove and the add go in one modify request, so when oldPwd is not a stored value
        // the server rejects both and the password stays as it was.
        ModificationItem[] mods =
        {
            new ModificationItem(DirContext.REMOVE_ATTRIBUTE, new BasicAttribute(getPasswordAttribute(), oldPwd)),
            new ModificationItem(DirContext.ADD_ATTRIBUTE, new BasicAttribute(getPasswordAttribute(), newPwd))
        };
        try
        {
            getContext().modifyAttributes(dn, mods);
        }
        catch (NamingException e)
        {
            throw failure(e);
        }
    }

    /** Sets the password of dn to its user name (the entry's cn). */
    public void resetPassword(String dn)
            throws DirectoryNoConnectionException, DirectoryGeneralException
    {
        // When the entry has several cn values, only the first becomes the password.
        String[] cn = readDirEntry(dn, stringToArray("cn")).getValueStringArray("cn");
        if (cn == null)
        {
            throw new DirectoryGeneralException(DirectoryException.NO_SUCH_ENTRY_IN_DIR, "No cn in " + dn);
        }
        ModificationItem[] mods =
        {
            new ModificationItem(DirContext.REPLACE_ATTRIBUTE, new BasicAttribute(getPasswordAttribute(), cn[0]))
        };
        try
        {
            getContext().modifyAttributes(dn, mods);
        }
        catch (NamingException e)
        {
            throw failure(e);
        }
    }

    /** Binds as dn with pwd: 0 when the password is right, else an error code. */
    public int validateUser(String dn, String pwd)
            throws DirectoryNoConnectionException, DirectoryGeneralException
    {
        if (connectionInfo == null)
        {
            throw new DirectoryNoConnectionException("Not connected to a directory");
        }
        if (dn == null || pwd == null || pwd.length() == 0)
        {
            // an empty password would bind anonymously
            return DirectoryException.UNABLE_TO_BIND_TO_DIR;
        }
        try
        {
            // The bind uses a new context for dn that is closed at once, not the one getContext
            // returns; connectionInfo supplies only the host, port and SSL settings.
            connect(connectionInfo.newUser(dn, pwd)).close();
            return DirectoryException.SUCCESS;
        }
        catch (AuthenticationException e)
        {
            // Only a failed bind becomes an error code; a lost server is still thrown through
            // failure.
            return DirectoryException.UNABLE_TO_BIND_TO_DIR;
        }
        catch (NamingException e)
        {
            throw failure(e);
        }
    }


    //
    // authentication cookie
    //

    private static Cipher authCipher(int mode, String key, String iv) throws GeneralSecurityException
    {
        Cipher cipher = Cipher.getInstance(AUTH_CIPHER);
        // Key and IV are the UTF-8 bytes of the strings, so an 8-character ASCII iv gives the 8
        // bytes Blowfish CBC needs; any other IV length makes init throw. Deciphering needs the
        // same key and iv.
        cipher.init(mode,
                    new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "Blowfish"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    /**
     *  Returns the cookie "TONTSSO=<value>;" followed by its path, domain and
     *  expiry when given; the value is the user's id, DN, IP address and
     *  authentication type enciphered with key and iv (8 characters), in hex.
     */
    public String genAuthCookie(String dn, String id, String ip, String domain, Date expires,
                                String path, String authen, String key, String iv)
            throws DirectoryGeneralException
    {
        // Four name=value lines joined by newlines; getAllAuthData splits them again at each
        // newline and at the first '=', so a newline inside a value would come back as a separate
        // field.
        String data = LdapConnection.COOKIE_ID + "=" + id + AUTH_FIELD_DELIM
                + LdapConnection.COOKIE_DN + "=" + dn + AUTH_FIELD_DELIM
                + "ip=" + ip + AUTH_FIELD_DELIM
                + LdapConnection.COOKIE_AUTHEN + "=" + authen;
        String value;
        try
        {
            // Hex doubles the length: 40 bytes of data pad to 48 enciphered bytes, which become 96
            // hex characters.
            value = Hex.toHexString(authCipher(Cipher.ENCRYPT_MODE, key, iv)
                    .doFinal(data.getBytes(StandardCharsets.UTF_8)));
        }
        catch (GeneralSecurityException e)
        {
            throw new DirectoryGeneralException("Cannot encipher the authentication cookie: " + e);
        }

        // Example: path "/" with no domain and no expiry gives the prefix, the hex value, then ";
        // path=/;".
        StringBuffer cookie = new StringBuffer(AUTH_COOKIE_PREFIX).append(value).append(';');
        if (path != null && path.length() > 0)
        {
            cookie.append(" path=").append(path).append(';');
        }
        if (domain != null && domain.length() > 0)
        {
            cookie.append(" domain=").append(domain).append(';');
        }
        if (expires != null)
        {
            // The US locale keeps day and month names English whatever the default locale is, and
            // the GMT zone makes the time match the literal GMT in the pattern; a new formatter is
            // made per call because SimpleDateFormat is not thread-safe.
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            cookie.append(" expires=").append(format.format(expires)).append(';');
        }
        return cookie.toString();
    }

    /** Deciphers a cookie value made by genAuthCookie into "id", "dn", "ip" and "authen". */
    public LdapAttributeList getAllAuthData(String cookieValue, String key, String iv)
            throws DirectoryGeneralException
    {
        String data;
        try
        {
            // A wrong key or an altered value usually fails the padding check with
            // BadPaddingException, a GeneralSecurityException; a wrong iv alone garbles only the
            // first 8 deciphered bytes and raises nothing.
            data = new String(authCipher(Cipher.DECRYPT_MODE, key, iv)
                    .doFinal(Hex.fromHexStringByteArray(cookieValue)), StandardCharsets.UTF_8);
        }
        catch (GeneralSecurityException e)
        {
            throw new DirectoryGeneralException("Invalid authentication cookie: " + e);
        }

        LdapAttributeList list = getLdapAttributeList();
        String[] fields = data.split(AUTH_FIELD_DELIM);
        for (int i = 0; i < fields.length; i++)
        {
            int equals = fields[i].indexOf('=');
            // The split happens at the first '=', so values may contain '='; a field with no '='
            // or beginning with one, such as "=x", is skipped.
            if (equals > 0)
            {
                list.addString(fields[i].substring(0, equals), fields[i].substring(equals + 1));
            }
        }
        return list;
    }


    //
    // fine grain access control
    //

    private DirectoryFGA getFGA() throws DirectoryINIRequiredException
    {
        if (fga == null)
        {
            // Fine grain access control needs its INI section, so without it every access control
            // call fails here before the directory is contacted.
            throw new DirectoryINIRequiredException
                    ("Fine grain access control needs the \"" + INI_FGAC_SECTION_NAME + "\" section in the INI file");
        }
        return fga;
    }

    /** true when a role of the user entryDN grants the function appPermName of the product prodDN. */
    public boolean checkFunction(String entryDN, String prodDN, String appPermName)
            throws DirectoryNoConnectionException, DirectoryGeneralException, DirectoryINIRequiredException
    {
        return getFGA().checkFunction(entryDN, prodDN, appPermName);
    }

    public LdapAttributeList getAccessControls(String entryDN, String productDN, String appPermName)
            throws DirectoryNoConnectionException, DirectoryGeneralException, DirectoryINIRequiredException
    {
        return getFGA().getAccessControls(entryDN, productDN, appPermName);
    }

    public LdapAttributeList getAllAccessControls(String entryDN, String productDN)
            throws DirectoryNoConnectionException, DirectoryGeneralException, DirectoryINIRequiredException
    {
        return getFGA().getAllAccessControls(entryDN, productDN);
    }

    /** dataSelection: 1 functions, 2 roles, 3 products. */
    public LdapAttributeList listObjects(String entryDN, int dataSelection, String prodDN)
            throws DirectoryNoConnectionException, DirectoryGeneralException, DirectoryINIRequiredException
    {
        return getFGA().listObjects(entryDN, dataSelection, prodDN);
    }

    public LdapAttributeList getUserProductAttributes(String prodDN, String userDN)
            throws DirectoryNoConnectionException, DirectoryGeneralException, DirectoryINIRequiredException
    {
        // Called only for its check, since the static method is given this directory explicitly
        // and does not use the fga field through this instance.
        getFGA();
        return DirectoryFGA.getUserProductAttributes(this, prodDN, userDN);
    }

} // end class Directory
