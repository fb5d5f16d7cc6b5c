/*
 * Stand-in for the IBM XML4J 1.x parser (com.ibm.xml.parser.Parser), which no registry serves.
 * Only the members the project calls; the parsing is handed on to JAXP.
 */
package com.ibm.xml.parser;

import java.io.IOException;
import java.io.Reader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Parser {

    private final String name;

    public Parser(String name) {
        this.name = name;
    }

    /**
     * Parses the whole stream into a DOM document (not validating).
     *
     * @throws IOException when the stream cannot be read or is not well-formed XML
     */
    public Document readStream(Reader reader) throws IOException {
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            return builder.parse(new InputSource(reader));
        } catch (SAXException e) {
            throw new IOException(name + ": " + e.getMessage(), e);
        } catch (ParserConfigurationException e) {
            throw new IOException(name + ": " + e.getMessage(), e);
        }
    }
}
