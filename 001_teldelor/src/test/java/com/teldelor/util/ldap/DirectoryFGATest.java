/*
 * Tests fine grain access control through Directory, against LDAP servers that LdapServers starts,
 * logged in as the configured directory user with the primary INI file. The same users and product
 * are checked through function checks, access-control lookups and the listObjects views, so one
 * role setup backs all of these answers. The Directory is built once for the class and released
 * after it.
 */
package com.teldelor.util.ldap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Fine grain access control through Directory, which loads DirectoryFGA from the INI file.
 */
public class DirectoryFGATest
{
    private static Directory directory;

    @BeforeClass
    public static void connect() throws Exception
    {
        // The servers are started before the Directory is built from the properties and INI file
        // named on the next line.
        LdapServers.start();
        directory = new Directory(LdapServers.ldapProperties.getProperty("DirectoryUser"),
                                  LdapServers.ldapProperties.getProperty("DirectoryPassword"),
                                  LdapServers.primaryIni.getPath());
    }

    @AfterClass
    public static void close()
    {
        directory.finalize();
    }

    @Test
    public void checksFunctionsOfUsersRoles() throws Exception
    {
        // Alice may ViewStatement but not ManageUsers, while Bob may ManageUsers only for PRODUCT,
        // so a different product DN gives false.
        assertTrue(directory.checkFunction(LdapServers.ALICE, LdapServers.PRODUCT, "ViewStatement"));
        assertFalse(directory.checkFunction(LdapServers.ALICE, LdapServers.PRODUCT, "ManageUsers"));
        assertTrue(directory.checkFunction(LdapServers.BOB, LdapServers.PRODUCT, "ManageUsers"));
        assertFalse(directory.checkFunction(LdapServers.BOB, "cn=Other,ou=products," + LdapServers.TOP, "ManageUsers"));
    }

    @Test
    public void functionCheckAndAccessControlsAgree() throws Exception
    {
        // the Member role holds one access-control entry per permission: ViewStatement and ChangeAddress
        assertTrue(directory.checkFunction(LdapServers.ALICE, LdapServers.PRODUCT, "ChangeAddress"));
        // Asking for one function returns just that one attribute, with the value Y.
        LdapAttributeList one = directory.getAccessControls(LdapServers.ALICE, LdapServers.PRODUCT, "ChangeAddress");
        assertEquals(1, one.size());
        assertArrayEquals(new String[] { "Y" }, one.getValueStringArray("ChangeAddress"));
        // Asking for all controls returns both entries of the Member role, and listObjects with 1
        // gives the same function values.
        assertEquals(2, directory.getAllAccessControls(LdapServers.ALICE, LdapServers.PRODUCT).size());
        assertArrayEquals(new String[] { "Y" },
                directory.listObjects(LdapServers.ALICE, 1, LdapServers.PRODUCT).getValueStringArray("ChangeAddress"));
    }

    @Test
    public void getsAccessControls() throws Exception
    {
        LdapAttributeList all = directory.getAllAccessControls(LdapServers.BOB, LdapServers.PRODUCT);
        // Each function keeps its own value: "ALL" for ManageUsers and "Y" for ViewStatement.
        assertArrayEquals(new String[] { "ALL" }, all.getValueStringArray("ManageUsers"));
        assertArrayEquals(new String[] { "Y" }, all.getValueStringArray("ViewStatement"));

        LdapAttributeList one = directory.getAccessControls(LdapServers.BOB, LdapServers.PRODUCT, "ManageUsers");
        assertEquals(1, one.size());
        assertArrayEquals(new String[] { "ALL" }, one.getValueStringArray("ManageUsers"));
        // an entry without roles has no access controls
        assertEquals(0, directory.getAllAccessControls("cn=Members," + LdapServers.TOP, LdapServers.PRODUCT).size());
    }

    @Test
    public void listsFunctionsRolesAndProducts() throws Exception
    {
        // With 1, listObjects gives functions and their values. With 2 it gives Bob's two role
        // DNs. With 3 it gives the product DN once per role, so PRODUCT appears twice.
        LdapAttributeList functions = directory.listObjects(LdapServers.BOB, 1, LdapServers.PRODUCT);
        assertArrayEquals(new String[] { "ALL" }, functions.getValueStringArray("ManageUsers"));
        assertArrayEquals(new String[] { "Y" }, functions.getValueStringArray("ViewStatement"));
        assertEquals(2, directory.listObjects(LdapServers.BOB, 2, LdapServers.PRODUCT).numberOfValuesFor("ont-roledn"));
        assertArrayEquals(new String[] { LdapServers.PRODUCT, LdapServers.PRODUCT },
                directory.listObjects(LdapServers.BOB, 3, LdapServers.PRODUCT).getValueStringArray("ont-productdn"));
    }

    @Test
    public void getsProductAttributesTheUserSelected() throws Exception
    {
        // Only attributes the user has set come back, so man-theme is present and man-homePage
        // gives null.
        LdapAttributeList attrs = directory.getUserProductAttributes(LdapServers.PRODUCT, LdapServers.ALICE);
        assertEquals(1, attrs.size());
        assertArrayEquals(new String[] { "blue" }, attrs.getValueStringArray("man-theme"));
        assertNull(attrs.getValueStringArray("man-homePage"));
    }

    @Test
    public void comparesDNsIgnoringCaseAndSpacing()
    {
        // The DN comparison ignores the case of names and values and spaces after commas, but
        // Member and Members still differ.
        assertTrue(new TontDNQualifier("CN=Member, OU=Roles,cn=Teldelor").compareDN("cn=member,ou=roles, CN=TELDELOR"));
        assertFalse(new TontDNQualifier("cn=Member,ou=roles").compareDN("cn=Members,ou=roles"));
    }
}
