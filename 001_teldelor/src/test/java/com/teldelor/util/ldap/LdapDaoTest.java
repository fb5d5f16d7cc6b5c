/*
 * Exercises LdapDao's user operations against the primary and secondary in-memory directories that
 * LdapServers starts once for the class. Tests that add a user build it through insert and delete
 * it again at their end, so the wildcard and org counts see only the two users the other tests
 * rely on, alice and bob. Several tests read back the audit record LdapServers keeps for an entry.
 * One test stops the primary to drive reads through the secondary, then restarts it.
 */
package com.teldelor.util.ldap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;

import javax.ejb.EJBException;

import org.junit.BeforeClass;
import org.junit.Test;

import com.teldelor.pension.exception.SystemException;
import com.teldelor.pension.security.PasswordDigest;

/**
 * LdapDao's user directory against the in-memory directories of LdapServers.
 */
public class LdapDaoTest
{
    @BeforeClass
    public static void startDirectories() throws Exception
    {
        LdapServers.start();
    }

    /** Inserts a new member with the given name, PIN and one answer. */
    private static LDAPUser insert(String name, String profileId) throws Exception
    {
        LDAPUser user = new LDAPUser();
        user.setUserName(name);
        user.setLocation("MEMBER");
        user.setRoles(new String[] { "Member" });
        user.setProfileId(profileId);
        user.setAccessStatus("Active");
        user.setPasswordStatus("Active");
        user.setProfileStatus("Active");
        user.setCreatedBy("bob");
        user.setCreated(new Date());
        user.setIvrPIN("2468");
        // The answer is stored under number 1 and read back as "1:" followed by the PasswordDigest
        // of "green", as insertsModifiesAndDeletesUser checks.
        user.setUnencryptedAnswer("1", "green");
        LdapDao.insertUser(user);
        return user;
    }

    @Test
    public void failsToLoadWithoutItsDirectory() throws Exception
    {
        // Writes an LdapProperties.properties copied from the real settings, but its DsINIFile
        // names a file that does not exist and its secondary is blank, so neither directory can be
        // set up.
        File dir = Files.createTempDirectory("ldap").toFile();
        Properties settings = new Properties();
        settings.putAll(LdapServers.ldapProperties);
        settings.setProperty("DsINIFile", new File(dir, "missing.ini").getPath());
        settings.setProperty("SecondaryDsINIFile", "");
        try (OutputStream out = new FileOutputStream(new File(dir, "LdapProperties.properties")))
        {
            settings.store(out, null);
        }
        // The test class path, turned into URLs, lets a fresh loader find the same classes without
        // sharing the LdapDao already loaded.
        String[] entries = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[entries.length];
        for (int i = 0; i < entries.length; i++)
        {
            urls[i] = new File(entries[i]).toURI().toURL();
        }
        String path = System.getProperty("mrl.property.path");
        // The fresh LdapDao is pointed at the temp folder through mrl.property.path. The old value
        // is kept for finally, so later tests load against the real settings.
        System.setProperty("mrl.property.path", dir.getPath());
        // a class loader of its own, so that LdapDao and its settings are loaded again
        try (URLClassLoader loader = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader()))
        {
            // The true flag runs the static initializer at once, so the missing directory file
            // surfaces here as ExceptionInInitializerError, which the catch below takes as the
            // pass. Reaching fail means the class loaded anyway.
            Class.forName(LdapDao.class.getName(), true, loader);
            fail("LdapDao loaded without its directory");
        }
        catch (ExceptionInInitializerError e)
        {
        }
        finally
        {
            System.setProperty("mrl.property.path", path);
        }
    }

    @Test
    public void checksUserPassword() throws Exception
    {
        // A null location still accepts alice, and bob is checked at the EMPLOYEE location. A
        // wrong password and an unknown name both give false rather than an exception.
        assertTrue(LdapDao.checkUserPassword("alice", "alice-pw1", null));
        assertTrue(LdapDao.checkEmployeePassword("bob", "bob-pw1", "EMPLOYEE"));
        assertFalse(LdapDao.checkUserPassword("alice", "wrong", "MEMBER"));
        assertFalse(LdapDao.checkUserPassword("nobody", "alice-pw1", null));
    }

    @Test
    public void insertsModifiesAndDeletesUser() throws Exception
    {
        insert("carol", "1002");
        LDAPUser carol = LdapDao.getUser("carol");
        assertEquals("MEMBER", carol.getLocation());
        assertArrayEquals(new String[] { "Member" }, carol.getRoles());
        // Answers come back in encrypted form, as the number, a colon and the digest of the plain
        // answer given in insert.
        assertArrayEquals(new String[] { "1:" + PasswordDigest.compute("green") }, carol.getEncryptedAnswersArray());
        assertEquals("carol", LdapDao.getUserByProfileId("1002", "MEMBER").getUserName());

        carol.setAccessStatus("Locked");
        carol.setRoles(new String[] { "Member", "Administrator" });
        carol.setBadLoginCount(3);
        // Each modify call writes only its own group of values from the same object: the access
        // status, the roles and the bad login counter.
        LdapDao.modifyUserAccess(carol);
        LdapDao.modifyUserRole(carol);
        LdapDao.modifyUserCounters(carol);
        HashMap changes = new HashMap();
        // A null value in the change map clears the attribute, which reads back as an empty string
        // below, while givenName is set.
        changes.put("man-profileStatus", null);
        changes.put("givenName", "Carol");
        LdapDao.modifyAttributes(changes, carol);
        LdapDao.modifyUnlockPasswordDate(carol);

        // Read back by name and location, so the asserts see what the directory now holds rather
        // than the local object.
        carol = LdapDao.getUser("carol", "MEMBER");
        assertEquals("Locked", carol.getAccessStatus());
        assertEquals(2, carol.getRoles().length);
        assertEquals(3, carol.getBadLoginCount());
        assertEquals("", carol.getProfileStatus());
        assertEquals("Carol", carol.getGivenName());
        // Only carol has the Administrator role in MEMBER after the role change, so a limit of 10
        // still returns one user.
        assertEquals(1, LdapDao.getAllUsersWithinOrgWithRole("MEMBER", "Administrator", 10).length);

        LdapDao.deleteUser("carol", "MEMBER");
        // After the delete, userExists is false and getUser returns null rather than throwing.
        assertFalse(LdapDao.userExists("carol"));
        assertNull(LdapDao.getUser("carol"));
    }

    @Test
    public void changesAndResetsPassword() throws Exception
    {
        insert("dave", "1003");
        LdapDao.changeUserPassword("dave", "dave-pw2", "MEMBER");
        assertTrue(LdapDao.checkUserPassword("dave", "dave-pw2", "MEMBER"));
        assertTrue(LdapDao.validateNumericPassword("dave", "32835792", "MEMBER"));

        // A reset by full DN leaves the user name as the password, so the old password fails and
        // "dave" passes.
        LdapDao.resetUserPasswordWithDN("CN=dave,cn=Members," + LdapServers.TOP);
        assertFalse(LdapDao.checkUserPassword("dave", "dave-pw2", "MEMBER"));
        assertTrue(LdapDao.checkUserPassword("dave", "dave", "MEMBER"));
        LdapDao.deleteUser("dave", "MEMBER");
    }

    @Test
    public void validatesAndChangesIvrPin() throws Exception
    {
        LDAPUser erin = insert("erin", "1004");
        assertTrue(LdapDao.validateIvrPIN("erin", "2468", "MEMBER"));
        erin.setIvrPIN("1357");
        // With both extra arguments null, the new PIN is taken from the user object itself.
        LdapDao.changeIvrPIN(erin, null, null);
        assertTrue(LdapDao.validateIvrPIN("erin", "1357", null));
        assertFalse(LdapDao.validateIvrPIN("erin", "2468", null));

        // the user read back holds the PIN, not whoever unlocked the password
        HashMap changes = new HashMap();
        changes.put("man-passwordUnlockedByUserName", "bob");
        LdapDao.modifyAttributes(changes, erin);
        // The PIN is stored as its digest, and changing another attribute through modifyAttributes
        // must leave that digest in place.
        assertEquals(PasswordDigest.compute("1357"), LdapDao.getUser("erin").getIvrPIN());
        LdapDao.deleteUser("erin", "MEMBER");
    }

    @Test
    public void cookieRoundTrip() throws Exception
    {
        // verifyCookie gives back the user name only for the location the cookie was made with, a
        // null location included.
        String cookie = LdapDao.encryptCookie("alice", "MEMBER");
        assertEquals("alice", LdapDao.verifyCookie(cookie, "MEMBER"));
        assertEquals("alice", LdapDao.verifyCookie(LdapDao.encryptCookie("alice", null), null));
    }

    @Test
    public void cookieRefusedForOtherLocationOrChangedValue() throws Exception
    {
        String cookie = LdapDao.encryptCookie("alice", "MEMBER");
        // Two values verifyCookie must refuse: the real cookie with its last two characters
        // replaced, and a string that encryptCookie did not make.
        String[] refused = { cookie.substring(0, cookie.length() - 2) + "00", "0123456789ABCDEF" };
        try
        {
            // The right cookie at the wrong location is refused with SystemException, not by
            // returning null.
            LdapDao.verifyCookie(cookie, "EMPLOYEE");
            fail("cookie accepted at another location");
        }
        catch (SystemException expected)
        {
        }
        for (int i = 0; i < refused.length; i++)
        {
            try
            {
                LdapDao.verifyCookie(refused[i], "MEMBER");
                fail("changed cookie accepted: " + refused[i]);
            }
            catch (SystemException expected)
            {
            }
        }
    }

    @Test
    public void renamedUserKeepsEntryAndTakesNewPassword() throws Exception
    {
        insert("frank", "1005");
        // Renaming keeps the entry, so the profile id stays with it, and the third argument
        // becomes the new password.
        LdapDao.modifyUserName("frank", "gina", "gina-pw1", null);
        assertNull(LdapDao.getUser("frank"));
        LDAPUser gina = LdapDao.getUser("gina");
        assertEquals("1005", gina.getProfileId());
        assertTrue(LdapDao.checkUserPassword("gina", "gina-pw1", "MEMBER"));
        LdapDao.deleteUser("gina", "MEMBER");
    }

    @Test
    public void findsUsersByWildcardAndProfileIds() throws Exception
    {
        // "al*" matches alice only, "*" matches both users, and a limit of 1 cuts that result to
        // one.
        assertEquals(1, LdapDao.getUsersUsingWildChar("al*", 10).length);
        assertEquals(2, LdapDao.getUsersUsingWildChar("*", 10).length);
        assertEquals(1, LdapDao.getUsersUsingWildChar("*", 1).length);
        // Of the two profile ids, only one belongs to an active EMPLOYEE user, bob.
        LDAPUser[] found = LdapDao.getActiveUsersWithinOrgWithProfileIds("EMPLOYEE", new String[] { "9001", "1001" });
        assertEquals(1, found.length);
        assertEquals("bob", found[0].getUserName());
        assertEquals(1, LdapDao.getAllUsersWithinOrg("MEMBER", 10).length);
        assertEquals(1200, LdapDao.getRoleTimeout("Member"));
    }

    @Test
    public void auditRecordSentForChangeByUser() throws Exception
    {
        LDAPUser hank = insert("hank", "1006");
        String dn = "CN=hank,cn=Members," + LdapServers.TOP;
        hank.setAccessStatus("Locked");
        // The change is made on behalf of bob at EMPLOYEE, which puts bob's DN and name at the end
        // of the record, after hank's DN and name.
        LdapDao.modifyUserAccess(hank, "bob", "EMPLOYEE");
        // auditRecord gives the record for the DN as pipe-separated fields. The checks pin its
        // start, the kind of change, the attribute with its old and new value, and who made it.
        String record = LdapServers.auditRecord(dn);
        assertTrue(record, record.startsWith("AUDIT|3|"));
        assertTrue(record, record.contains("|Modify|2|"));
        assertTrue(record, record.contains("|ONT-ACCESSSTATUS|Active|Locked|"));
        assertTrue(record, record.endsWith("|" + dn + "|hank|CN=bob,cn=Employees," + LdapServers.TOP + "|bob|bob"));

        LdapDao.deleteUser("hank", "MEMBER", "bob", "EMPLOYEE");
        assertTrue(LdapServers.auditRecord(dn).contains("|Delete|"));
    }

    @Test
    public void passwordNeverInAuditRecord() throws Exception
    {
        String dn = "CN=ivan,cn=Members," + LdapServers.TOP;
        // Built by hand so that a password attribute goes into the add. The record must list the
        // add but never the password's value.
        LdapAttributeList attrs = LdapConnection.getLdapAttributeList();
        attrs.addStringArray("objectclass", new String[] { "top", "user" });
        attrs.addString("cn", "ivan");
        attrs.addString("unicodePwd", "ivan-secret");
        LdapDao.insertDirectoryEntry(dn, attrs, "bob", "EMPLOYEE");
        String record = LdapServers.auditRecord(dn);
        assertTrue(record, record.contains("|Add|3|"));
        assertFalse(record, record.contains("ivan-secret"));
        LdapDao.deleteUser("ivan", "MEMBER");
    }

    @Test
    public void failsOverToSecondary() throws Exception
    {
        assertTrue(LdapDao.userExists("alice"));
        // With the primary's listener stopped, a new connection must report it is not on the
        // primary, and a password check still passes through the secondary.
        LdapServers.primary.shutDown(true);
        try
        {
            assertFalse(new LdapConnection().isPrimary());
            assertTrue(LdapDao.checkUserPassword("alice", "alice-pw1", "MEMBER"));
        }
        finally
        {
            // Restarted in finally so the tests after this one find the primary again, which the
            // last assert confirms.
            LdapServers.primary.startListening();
        }
        assertTrue(new LdapConnection().isPrimary());
    }

    @Test
    public void userWithoutBadLoginCountFailsWithUniqueId() throws Exception
    {
        LdapAttributeList attrs = LdapConnection.getLdapAttributeList();
        attrs.addString("sAMAccountName", "jo");
        attrs.addString("ont-accessstatus", "Active");
        attrs.addString("ont-passwordstatus", "Active");
        try
        {
            // The attributes lack ont-badlogincount, so populating fails with an EJBException
            // whose message holds a unique id. A message without an id parses to null.
            new LdapConnection().populateLDAPUser(attrs, LdapDao.rolesDNsMap, new HashMap());
            fail("user without ont-badlogincount accepted");
        }
        catch (EJBException e)
        {
            assertNotNull(LdapExceptionHandlerUtility.parseUniqueId(e.getMessage()));
        }
        assertNull(LdapExceptionHandlerUtility.parseUniqueId("no id here"));
    }
}
