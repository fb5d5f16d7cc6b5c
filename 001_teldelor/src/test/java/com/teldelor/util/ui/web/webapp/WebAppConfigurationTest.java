/*
 * Builds WebAppConfiguration objects from webapp XML fragments and checks ids, defaults, required
 * values and the URL registries loaded for each language. Each test works over a ConfigCopy in a
 * temporary folder, closed afterwards. Gatekeeper's static logger and properties are cleared
 * before each test and the logger again after it, so configuration runs as it would before any
 * Gatekeeper has started and no test sees another's logger.
 */
package com.teldelor.util.ui.web.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.teldelor.util.ConfigCopy;

import java.io.StringReader;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.InputSource;

/**
 * A <webapp> entry of the WebAppRegistry: ids upper-cased, optional values defaulted, required
 * ones enforced, the URL registry of each language loaded. Logged through the Gatekeeper's logger
 * before any Gatekeeper has started.
 */
public class WebAppConfigurationTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Created per test over the temporary folder and closed in restore.
     */
    private ConfigCopy config;

    @Before
    public void copyConfig() throws Exception
    {
        config = new ConfigCopy(folder.getRoot());
        // Clearing the static fields means configuration logs without a started Gatekeeper;
        // leaving them set would carry one test's logger into the next.
        Gatekeeper.logger = null;
        Gatekeeper.appProperties = null;
    }

    @After
    public void restore()
    {
        Gatekeeper.logger = null;
        config.close();
    }

    private static WebAppConfiguration parse(String tags) throws Exception
    {
        // Id, name and class are always given, so each test only adds the tags it is about.
        String xml = "<webapp><id>Example</id><name>Example</name><class>x.Facade</class>" + tags + "</webapp>";
        return new WebAppConfiguration(DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new InputSource(new StringReader(xml))).getDocumentElement());
    }

    private static final String REQUIRED = "<defaultlanguage>en</defaultlanguage>"
        + "<authenticatorrmiurl>rmi://localhost/Auth</authenticatorrmiurl>"
        + "<loginpageid>Login</loginpageid><startpageid>Start</startpageid>";

    /**
     * The registry file path is relative to the working directory the ConfigCopy provides.
     */
    private static final String URLS = "<urlregistry><language>EN</language>"
        + "<urlregistryfilename>../config/ExampleURLRegistry.xml</urlregistryfilename></urlregistry>";

    @Test
    public void valuesAreReadDefaultedAndTheUrlsLoaded() throws Exception
    {
        WebAppConfiguration wac = parse(REQUIRED + "<messagespageid>Messages</messagespageid>" + URLS);
        // Ids are upper-cased: Example becomes EXAMPLE, Login becomes LOGIN and Messages becomes
        // MESSAGES.
        assertEquals("EXAMPLE", wac.getWebAppId());
        assertEquals("LOGIN", wac.getLoginPageId());
        assertEquals("MESSAGES", wac.getMessagesPageId());
        // Encryption checking, session limit and authorizer class are absent from the XML, so
        // their defaults are checked.
        assertEquals(WebAppConfiguration.NO_ENCRYPTION_CHECKING_REQUIRED, wac.getWebAppRequiredEncryption());
        assertEquals(WebAppConfiguration.DEFAULT_MAX_NO_SESSIONS, wac.getMaxNoSessions());
        assertEquals(null, wac.getWebAppAuthorizerClassName());
        // The language tag EN is stored under the key en, while URLs are keyed in upper case, as
        // /INDEX.JSP.
        Hashtable english = (Hashtable) wac.getURLProperties().get("en");
        URLProperties start = (URLProperties) english.get("/INDEX.JSP");
        assertEquals("Start", start.getPageId());
        // Entries loaded from the registry file carry the web app's upper-cased id and the
        // Authenticated rule written for this page.
        assertEquals("EXAMPLE", start.getWebAppId());
        assertEquals("Authenticated", start.getServiceRule());
    }

    @Test
    public void requiredValuesAndTheDefaultLanguagesUrlsMustBeThere() throws Exception
    {
        try
        {
            // Without the login page the constructor throws, naming the missing tag in upper case.
            parse(REQUIRED.replace("<loginpageid>Login</loginpageid>", "") + URLS);
            fail("no login page accepted");
        }
        catch (WebAppConfigurationException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("LOGINPAGEID"));
        }
        try
        {
            // With French as the default language but only an EN registry, loading fails and names
            // the default language.
            parse(REQUIRED.replace(">en<", ">fr<") + URLS);
            fail("no URLs of the default language accepted");
        }
        catch (WebAppConfigurationException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("default language: fr"));
        }
    }
}
