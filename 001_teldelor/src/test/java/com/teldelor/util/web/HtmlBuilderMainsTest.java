/*
 * Runs the main methods of three HTML builder programs with System.out captured and checks that
 * the printed markup holds the expected tags. The run helper swaps the standard output stream for
 * a buffer only while one main runs.
 */
package com.teldelor.util.web;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The three HTML builder programs print the form, table and list elements they build.
 */
public class HtmlBuilderMainsTest
{
    /**
     * Calls the class's static main by reflection with an empty argument array and returns all it
     * printed.
     */
    private static String run(Class main) throws Exception
    {
        PrintStream saved = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // The print stream flushes on every println, so the buffer holds the output once main
        // returns.
        System.setOut(new PrintStream(buffer, true));
        try
        {
            // The cast to Object passes the array as main's single argument instead of spreading
            // it over a varargs parameter list.
            main.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
        }
        finally
        {
            // Restored in finally so a failing main does not leave later output going into the
            // buffer.
            System.setOut(saved);
        }
        // Decoded with the platform's default charset.
        return buffer.toString();
    }

    @Test
    public void htmlTestPrintsFormTableAndList() throws Exception
    {
        String html = run(HtmlTest.class);
        assertTrue(html, html.contains("<FORM"));
        assertTrue(html, html.contains("<TABLE"));
        assertTrue(html, html.contains("<SELECT") && html.contains("<OPTION"));
        assertTrue(html, html.contains("</FORM>"));
    }

    @Test
    public void htmlTest2PrintsSpannedTableInForm() throws Exception
    {
        String html = run(HTMLTest2.class);
        assertTrue(html, html.contains("<FORM METHOD= \"Post\" ACTION= \"http://www.ibm.com\">"));
        assertTrue(html, html.contains("<TABLE BORDER=3"));
        assertTrue(html, html.contains("ROWSPAN=2"));
        // A cell holding 4,6 must appear in the spanned table.
        assertTrue(html, html.contains(">4,6"));
    }

    @Test
    public void infoTestPrintsFormsTablesAndLists() throws Exception
    {
        String html = run(InfoTest.class);
        assertTrue(html, html.contains("<FORM"));
        assertTrue(html, html.contains("<TABLE"));
        assertTrue(html, html.contains("<CAPTION"));
        assertTrue(html, html.contains("<SELECT") && html.contains("<OPTION SELECTED>"));
    }
}
