package com.teldelor.util.ldap;

import java.util.List;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

/**
 *  A distinguished name in a normal form (lower case, no spaces around
 *  separators), so that DNs written differently can be compared.
 */
public class TontDNQualifier
{
    /** The DN in normal form. */
    private String normalized;

    public TontDNQualifier(String dn)
    {
        try
        {
            StringBuffer buffer = new StringBuffer();
            // Throws InvalidNameException for a string that is not a valid DN, which sends it to
            // the fallback below.
            List rdns = new LdapName(dn).getRdns();
            // LdapName holds the RDNs right to left
            for (int i = rdns.size() - 1; i >= 0; i--)
            {
                Rdn rdn = (Rdn) rdns.get(i);
                // Both the type and the re-escaped value are lower-cased, so names differing only
                // in case or escaping give the same string.
                buffer.append(rdn.getType().toLowerCase()).append('=')
                      .append(Rdn.escapeValue(rdn.getValue()).toLowerCase());
                if (i > 0)
                {
                    buffer.append(',');
                }
            }
            normalized = buffer.toString();
        }
        catch (InvalidNameException e)
        {
            // An unparsable DN is only trimmed and lower-cased. Spaces inside it are kept, so it
            // matches only a string spelled the same way.
            normalized = dn.trim().toLowerCase();
        }
    }

    /** true when dn names the same entry, whatever its case and spacing. */
    public boolean compareDN(String dn)
    {
        // Both sides go through the same normalization, so a null or differently written dn never
        // throws here.
        return dn != null && normalized.equals(new TontDNQualifier(dn).toString());
    }

    public String toString()
    {
        return normalized;
    }
}
