/*
 * Parses single URL registry entries from XML strings and checks the serve rule, locale and URL
 * read from them.
 */
package com.teldelor.util.ui.web.webapp;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * A URL registry entry: its page serve rule defaults to Always; its locale is language_country.
 */
public class URLPropertiesTest
{
    /**
     * Parses the string into a DOM, passes its root element to URLProperties and gives every entry
     * the web app id EXAMPLE.
     */
    private static URLProperties parse(String url) throws Exception
    {
        Node node = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new InputSource(new StringReader(url))).getDocumentElement();
        return new URLProperties("EXAMPLE", node);
    }

    @Test
    public void theRuleDefaultsToAlwaysAndTheLocaleIsRead() throws Exception
    {
        URLProperties always = parse("<url><urlname>/messages.jsp</urlname><pageid>Messages</pageid>"
                                     + "<websiteid>Main</websiteid><locale>en_CA</locale></url>");
        assertEquals("Always", always.getServiceRule());
        // en_CA is split into language en and country CA, which equals Locale.CANADA.
        assertEquals(Locale.CANADA, always.getLocale());
        assertEquals("/messages.jsp", always.getURL());

        URLProperties controlled = parse("<url><urlname>/account.jsp</urlname><pageid>Account</pageid>"
                                         + "<websiteid>Main</websiteid><pageserverule>Controlled</pageserverule></url>");
        assertEquals("Controlled", controlled.getServiceRule());
        // Without a locale tag the locale is null rather than a default locale.
        assertEquals(null, controlled.getLocale());
    }
}
