package com.teldelor.util.web;

/**
 * This Interface is used to handle different output targets
 * like String buffer and Channel for specific output.
 */
public interface OutputController {
    /**
     * This is used for close the writing procedure
     */
    public void close();
    /**
     * This is a print command without new line
     */
    public void print (String aString);
    /**
     * This is a print command with a new line
     */
    public void println (String aString);
}
