/*
 * Points EncryptionChecker at a CipherRanks.xml in the test folder and checks the rank it gives to
 * requests whose cipher suite attribute is set by a dynamic proxy. A duplicate rank in that file
 * makes getInstance throw ConfigurationException with a fixed message. After each test the
 * instance is destroyed, if one was made, and the copied config closed.
 */
package com.teldelor.util.encryptionchecking;

import static org.junit.Assert.assertEquals;

import com.teldelor.util.ConfigCopy;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rank of a request's cipher suite (config/CipherRanks.xml), read from the attribute the servlet
 * container sets; a plain or unknown connection ranks 0.
 */
public class EncryptionCheckerTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ConfigCopy config;

    @Before
    public void copyConfig() throws Exception
    {
        config = new ConfigCopy(folder.getRoot());
        // The file path goes into the LOCAL settings, so getInstance reads the ranks from the test
        // folder.
        config.append("EncryptionChecker.properties", "MF.LOCAL.EncryptionCheckerConfigFilePath="
                      + new File(folder.getRoot(), "CipherRanks.xml").getAbsolutePath());
    }

    @After
    public void restore() throws Exception
    {
        try
        {
            // Destroying the instance lets the next test's getInstance read its own file.
            EncryptionChecker.getInstance().destroy();
        }
        catch (com.teldelor.util.properties.ConfigurationException e)
        {
            // the test's settings were refused: there is no instance
        }
        config.close();
    }

    private static HttpServletRequest request(final String cipherSuite)
    {
        // Every method returns null except getAttribute for the servlet cipher suite key; a method
        // with a primitive return type would throw on that null.
        return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
            new Class[] {HttpServletRequest.class}, new InvocationHandler()
            {
                public Object invoke(Object proxy, Method method, Object[] args)
                {
                    if (method.getName().equals("getAttribute") && "javax.servlet.request.cipher_suite".equals(args[0]))
                    {
                        return cipherSuite;
                    }
                    return null;
                }
            });
    }

    @Test
    public void theServletCipherSuiteAttributeIsRanked() throws Exception
    {
        EncryptionChecker checker = EncryptionChecker.getInstance();
        // A suite in a ranked category gets that rank; an unlisted suite and a null attribute both
        // give 0.
        assertEquals(2, checker.getEncryptionLevel(request("TLS_AES_128_GCM_SHA256")));
        assertEquals(1, checker.getEncryptionLevel(request("TLS_RSA_WITH_AES_128_CBC_SHA")));
        assertEquals(0, checker.getEncryptionLevel(request("SSL_RSA_WITH_RC4_128_MD5")));
        assertEquals(0, checker.getEncryptionLevel(request(null)));
    }

    @Test
    public void duplicateRanksAreRefused() throws Exception
    {
        File ranks = new File(folder.getRoot(), "CipherRanks.xml");
        // Two categories share rank "1", which must be refused on loading.
        java.nio.file.Files.write(ranks.toPath(), ("<ciphers><category rank=\"1\"><categorymember>A</categorymember></category>"
            + "<category rank=\"1\"><categorymember>B</categorymember></category></ciphers>").getBytes("UTF-8"));
        try
        {
            EncryptionChecker.getInstance();
            org.junit.Assert.fail("duplicate rank accepted");
        }
        catch (com.teldelor.util.properties.ConfigurationException e)
        {
            // The message is matched whole, so any change to its wording breaks this test.
            assertEquals("Multiple categories with rank of '1' found, ranks must be unique for all categories.", e.getMessage());
        }
    }
}
