/*
 * Tests that DirectoryValueList matches attribute names without regard to case. Names are written
 * in a different case on each call, so a lookup that compared names exactly would miss the earlier
 * entry.
 */
package com.teldelor.util.ldap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * DirectoryValueList treats attribute names without regard to case.
 */
public class DirectoryValueListTest
{
    @Test
    public void modifyActionFoundWhateverTheCase()
    {
        DirectoryValueList list = new DirectoryValueList();
        // The value is null because the delete-all action removes every value of the attribute and
        // needs none.
        list.addString("man-unlockPasswordDate", null, LdapAttributeList.ACTION_DELETE_ALL);
        assertEquals(LdapAttributeList.ACTION_DELETE_ALL, list.getModAction("man-unlockPasswordDate"));
        list.setModAction("Man-UnlockPasswordDate", LdapAttributeList.ACTION_REPLACE);
        assertEquals(LdapAttributeList.ACTION_REPLACE, list.getModAction("MAN-UNLOCKPASSWORDDATE"));
    }

    @Test
    public void valuesAddedUnderOneNameMerge()
    {
        DirectoryValueList list = new DirectoryValueList();
        list.addString("ont-roledn", "cn=a");
        list.addStringArray("ONT-ROLEDN", new String[] { "cn=b" });
        // The merged array lists the later addition first.
        assertArrayEquals(new String[] { "cn=b", "cn=a" }, list.getValueStringArray("Ont-RoleDN"));
    }
}
