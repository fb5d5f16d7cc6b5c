/*
 * Entry point that starts one tailing thread per log file listed in a byte count file. main takes
 * the application name from the first argument, or keeps the default. The constructor loads
 * ApplicationProperties under that name and reads the byte count file path from them.
 * readBytecountFile must run before runLogFileMonitors, since it builds the list that the threads
 * are started from. Each thread calls writeBytecountFile after every pass. That method rewrites
 * the whole file with each file's path and offset, in the format readBytecountFile parses.
 */
package com.teldelor.util.trilogy;

import com.teldelor.util.properties.ApplicationProperties;
import com.teldelor.util.properties.ConfigurationException;
import com.teldelor.util.properties.RuntimeProperties;
import com.teldelor.util.tools.InvalidArgumentException;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class TrilogyLogfileMonitor {

	private static final String APPLICATION_BYTE_FILE_ID = "MF.trilogyLogFile";
	
	/**
	 * Overwritten by main; also used as the properties name and as the application id in log
	 * records.
	 */
	private static String APPLICATION_NAME = "TrilogyLogger";
	/**
	 * Shared with TrilogyLogFile and TrilogyLogInserter through getRuntimeProperties; stays null
	 * if loading fails.
	 */
	private static RuntimeProperties rtProperties = null;

	private String byteCountFileName = null;
	/**
	 * Filled once before any thread starts; after that it is only enumerated.
	 */
	private Vector monitoredLogFiles = null;	
	
	private TrilogyLogfileMonitor() {
		super();

		try {
			rtProperties = new ApplicationProperties(APPLICATION_NAME);
			byteCountFileName = rtProperties.getProperty(APPLICATION_BYTE_FILE_ID);
		} catch (ConfigurationException configException) {
			TrilogyLogInserter.addLogRecord(TrilogyLogInserter.LOGGER_CRITICAL_ERROR, "TrilogyLogfileMonitor", "TrilogyLogfileMonitor", "APPLICATION_ID", "TrilogyLogfileMonitor - unable to load properties" + configException.toString());
		}
	}
	
	static String getApplicationName() {
		return APPLICATION_NAME;
	}
	
	static RuntimeProperties getRuntimeProperties() {
		return rtProperties;
	}

	public static void main(String args[]) {
		try {
			APPLICATION_NAME = args[0];
		} catch (ArrayIndexOutOfBoundsException arrayException) {		}
		
		TrilogyLogfileMonitor monitor = new TrilogyLogfileMonitor();
	
		monitor.readBytecountFile();
		monitor.runLogFileMonitors();
	}

	private void readBytecountFile() {
		LineNumberReader reader = null;
		monitoredLogFiles = new Vector();
		
		try {
			reader = new LineNumberReader(new FileReader(byteCountFileName));
			String fileLine = reader.readLine();
			StringTokenizer fileInfo = null;
			
			while (fileLine != null) {
				fileInfo = new StringTokenizer(fileLine, " ", false);
				// A blank line is logged and skipped. A line with more than two tokens is logged
				// but still uses the first two, so "a.log 10 x" tails a.log from offset 10.
				if (fileInfo.countTokens() < 1 || fileInfo.countTokens() > 2) {
					TrilogyLogInserter.addLogRecord(TrilogyLogInserter.LOGGER_SEVERE_ERROR, "TrilogyLogfileMonitor", "readBytecountFile", getApplicationName(), "TrilogyLogfileMonitor - format of the byte count file is invalid");
					if (!fileInfo.hasMoreTokens()) {
						fileLine = reader.readLine();
						continue;
					}
				}

				String fileName = fileInfo.nextToken();
				// With no count given, the file is read from its beginning.
				String byteCount = new String("0");
				
				if (fileInfo.hasMoreTokens()) {
					byteCount = fileInfo.nextToken();
				}
				try {
					Long.parseLong(byteCount);
				} catch (NumberFormatException numberException) {
					TrilogyLogInserter.addLogRecord(TrilogyLogInserter.LOGGER_SEVERE_ERROR, "TrilogyLogfileMonitor", "readBytecountFile", getApplicationName(), "TrilogyLogfileMonitor - byte count in byte count file invalid");
					// An unparsable count is logged and replaced by 0.
					byteCount = new String("0");
				}
				monitoredLogFiles.addElement(new TrilogyLogFile(fileName, new Long(byteCount), this));
				fileLine = reader.readLine();
			}

			reader.close();
		} catch (IOException ioException) {
			TrilogyLogInserter.addLogRecord(TrilogyLogInserter.LOGGER_SEVERE_ERROR, "TrilogyLogfileMonitor", "readBytecountFile", getApplicationName(), "TrilogyLogfileMonitor - error reading byte count file. " + ioException.toString());
		} catch (InvalidArgumentException argException) {
			TrilogyLogInserter.addLogRecord(TrilogyLogInserter.LOGGER_SEVERE_ERROR, "TrilogyLogfileMonitor", "readBytecountFile", getApplicationName(), "TrilogyLogfileMonitor - filename in byte count file invalid");
		}
	}
	
	private void runLogFileMonitors() {
		TrilogyLogFile currentLogFile = null;
		Enumeration e = monitoredLogFiles.elements();
		
		while(e.hasMoreElements()) {
			currentLogFile = (TrilogyLogFile)e.nextElement();
			currentLogFile.start();
		}
	}
	
	/**
	 * Synchronized because every tailing thread calls it. The file is truncated and rewritten with
	 * absolute paths, so later runs find the files regardless of the working directory.
	 */
	synchronized void writeBytecountFile() {
		try {
			PrintWriter writer = new PrintWriter(new FileWriter(byteCountFileName));
			TrilogyLogFile currentLogFile = null;
			Enumeration e = monitoredLogFiles.elements();
		
			while(e.hasMoreElements()) {
				currentLogFile = (TrilogyLogFile)e.nextElement();
				writer.println(currentLogFile.getFileName() + " " + currentLogFile.getByteCount());
			}

			writer.flush();
			writer.close();
		} catch (IOException ioException) {
			TrilogyLogInserter.addLogRecord(TrilogyLogInserter.LOGGER_SEVERE_ERROR, "TrilogyLogfileMonitor", "writeBytecountFile", getApplicationName(), "TrilogyLogfileMonitor - Error writing the byte count file. " + ioException.toString());
		}
	}
}
