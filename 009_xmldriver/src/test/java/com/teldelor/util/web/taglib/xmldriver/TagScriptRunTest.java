/*
 * Loads XML tag scripts and runs them two ways. TestCaseXMLDriver prints a text report and returns
 * even when a case fails, while TestCaseXMLDriverBase throws AssertionFailedError on a failing
 * script. run captures System.out during either call and restores it afterwards.
 */
package com.teldelor.util.web.taglib.xmldriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import junit.framework.AssertionFailedError;

import org.junit.Test;

/**
 * Runs tag test scripts through TestCaseXMLDriver and through the TestCaseXMLDriverBase that tag tests extend.
 */
public class TagScriptRunTest
{
    @Test
    public void driverPassesTheSsnScriptAndReportsAWrongExpectation() throws Exception
    {
        TestCaseXMLDriver driver = new TestCaseXMLDriver();
        ArrayList cases = driver.loadScript("ssnFormat.xml");
        assertEquals(5, cases.size());
        String report = run(driver, null, cases);
        assertFalse(report, report.contains("FAILURES"));
        // The limit -1 keeps trailing empty pieces, so a marker at the very end still counts;
        // pieces minus one gives 5, one per case.
        assertEquals(report, 5, report.split("OK \\(1 test\\)", -1).length - 1);

        report = run(driver, null, driver.loadScript("wrongSsnFormat.xml"));
        // The driver reports the mismatch in its output instead of throwing, since run returned
        // normally.
        assertTrue(report, report.contains("expected:<[xxx-xx-xxxx]> but was:<[123-45-6789]>"));
    }

    @Test
    public void baseClassLoadsTheTagsItRuns() throws Exception
    {
        TestCaseXMLDriverBase base = new TestCaseXMLDriverBase();
        String report = run(null, base, base.loadScript("ssnFormat.xml"));
        assertFalse(report, report.contains("FAILURES"));
        try
        {
            run(null, base, base.loadScript("wrongSsnFormat.xml"));
            // fail throws a plain AssertionError, which this catch does not take, so the test
            // fails if the script passed.
            fail("a failing script let the enclosing test pass");
        }
        catch (AssertionFailedError expected)
        {
        }
    }

    /**
     * Only one of driver and base is used; driver wins when it is non-null.
     */
    private static String run(TestCaseXMLDriver driver, TestCaseXMLDriverBase base, ArrayList cases)
    {
        PrintStream saved = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush pushes each println into the buffer, and finally restores System.out even when
        // base.runTests throws.
        System.setOut(new PrintStream(buffer, true));
        try
        {
            if (driver != null)
            {
                driver.runTests(cases);
            }
            else
            {
                base.runTests(cases);
            }
        }
        finally
        {
            System.setOut(saved);
        }
        return buffer.toString();
    }
}
