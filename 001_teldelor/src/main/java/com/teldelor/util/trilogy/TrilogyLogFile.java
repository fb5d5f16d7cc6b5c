/*
 * Background thread that tails one log file by byte offset. Each pass opens the file, skips to the
 * saved offset, sends each non-empty record to TrilogyLogInserter, and moves the offset past the
 * record and its line terminator. It then asks the owning monitor to persist all offsets and
 * sleeps. The offset field is shared with the monitor, which reads it from other threads when
 * writing the byte count file. The constructor needs TrilogyLogfileMonitor's runtime properties to
 * be loaded already.
 */
package com.teldelor.util.trilogy;

import com.teldelor.util.properties.RuntimeProperties;
import com.teldelor.util.tools.InvalidArgumentException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

class TrilogyLogFile extends Thread {
	
	private static final String APPLICATION_SLEEP_PERIOD_ID = "MF.trilogySleepPeriod";
	/**
	 * Tolerance used by run: 2 on Windows, otherwise 1, matching the width of a final line
	 * terminator.
	 */
	private long LINE_TERMINATOR_LENGTH = 0;
	/**
	 * Set by every readRecord call: 0 at end of input, 1 for "\n" or a lone "\r", 2 for "\r\n".
	 */
	private long recordTerminatorLength = 0;
	
	/**
	 * Milliseconds passed to sleep between passes, read from MF.trilogySleepPeriod.
	 */
	private long sleepPeriod = 0;
	private File logFile = null;
	/**
	 * Offset of the next unread byte; the monitor writes it to the byte count file.
	 */
	private Long bytePosition = null;
	private TrilogyLogfileMonitor logMonitor = null;
	
	public TrilogyLogFile(String fileName, Long startingPosition, TrilogyLogfileMonitor parent) throws InvalidArgumentException {
		logMonitor = parent;
		
		if (fileName == null) {
			TrilogyLogInserter.addLogRecord(TrilogyLogInserter.LOGGER_SEVERE_ERROR, "TrilogyLogFile", "TrilogyLogFile", TrilogyLogfileMonitor.getApplicationName(), "Attempted to initiate logging on null file name");
			throw (new InvalidArgumentException("TrilogyLogFile : fileName cannot be null"));
		}
	
		logFile = new File(fileName);
		
		RuntimeProperties rtProperties = TrilogyLogfileMonitor.getRuntimeProperties();
		// The property must hold a number, otherwise parseLong throws NumberFormatException out of
		// the constructor.
		sleepPeriod = Long.parseLong(rtProperties.getProperty(APPLICATION_SLEEP_PERIOD_ID));
		
		if (startingPosition == null) {
			setByteCount(0);
		} else {
			bytePosition = startingPosition;
		}

		if (System.getProperty("os.name").toLowerCase().startsWith("windows")) {
			LINE_TERMINATOR_LENGTH = 2;
		} else {
			LINE_TERMINATOR_LENGTH = 1;
		}
	}

	Long getByteCount() {
		return bytePosition;
	}
	
	String getFileName() {
		return logFile.getAbsolutePath();
	}
	
	File getLogFile() {
		return logFile;
	}

	/**
	 * Empty lines are skipped but still advance the offset by their terminator. The logged line
	 * advances it by its byte length in the default charset plus its terminator, so "abc\r\n" adds
	 * 3 + 2 = 5. At end of input readRecord returns null, and the resulting NullPointerException
	 * is caught and logged.
	 */
	private void logNextRecordToDatabase(LineNumberReader reader) {
		String logRecord = null;
		
		try {
			logRecord = readRecord(reader);
			while (logRecord.length() == 0)
			{
				setByteCount(getByteCount().longValue() + recordTerminatorLength);
				logRecord = readRecord(reader);
				
			}

			TrilogyLogInserter.addTrilogyRecord(TrilogyLogInserter.LOGGER_MESSAGE, logRecord);

			setByteCount(getByteCount().longValue() + logRecord.getBytes().length + recordTerminatorLength);
		} catch (IOException ioException) {
			TrilogyLogInserter.addLogRecord(TrilogyLogInserter.LOGGER_SEVERE_ERROR, "TrilogyLogFile", "logNextRecordToDatabase", TrilogyLogfileMonitor.getApplicationName(), "IOException : " + ioException.toString());
		} catch (NullPointerException nullException) {
			//  Log File contains Trailing Blank Line 
			TrilogyLogInserter.addLogRecord(TrilogyLogInserter.LOGGER_SEVERE_ERROR, "TrilogyLogFile", "logNextRecordToDatabase", 
				                                                                    TrilogyLogfileMonitor.getApplicationName(), "Trilogy Log File corrupted. Contains Trailing Blank Line");
		}
	}
	
	@Override
	public void run() {
		while (true) {
			// A file now shorter than the saved offset, beyond the terminator tolerance, is read
			// again from its start.
			if ((logFile.length() + LINE_TERMINATOR_LENGTH) < getByteCount().longValue()) {
				setByteCount(0);
			}
			try {
					FileInputStream stream = new FileInputStream(logFile);
					stream.skip(getByteCount().longValue()); // offsets count bytes, as File.length() does
					LineNumberReader reader = new LineNumberReader(new InputStreamReader(stream));
				
					// Each call consumes one record, so the loop runs until the offset reaches the
					// current file length, including bytes appended during the pass.
					while (logFile.length() > 0 && logFile.length() > getByteCount().longValue()) {
						logNextRecordToDatabase(reader);
					}
					// The reader is closed each pass; the next pass reopens the file and skips to
					// the saved offset.
					reader.close();

				// Persists the offsets of every monitored file, not only this one.
				logMonitor.writeBytecountFile();
				
			} catch (FileNotFoundException fileNotFound) {
				TrilogyLogInserter.addLogRecord(TrilogyLogInserter.LOGGER_SEVERE_ERROR, "TrilogyLogFile", "run", TrilogyLogfileMonitor.getApplicationName(), "Unable to locate log file named " + getFileName());
			} catch (IOException ioException) {
				TrilogyLogInserter.addLogRecord(TrilogyLogInserter.LOGGER_SEVERE_ERROR, "TrilogyLogFile", "run", TrilogyLogfileMonitor.getApplicationName(), "IOException : " + ioException.toString());
			} 

			try {
				// Interruption is ignored, so the loop never ends.
				sleep((long) sleepPeriod);
			} catch (InterruptedException e) {		}
		}
	}
	
	/**
	 * Reads one character at a time. After a "\r", mark/reset pushes back the following character
	 * unless it is "\n". Returns null only at end of input with nothing read; a last line without
	 * a terminator is returned with terminator length 0.
	 */
	private String readRecord(LineNumberReader reader) throws IOException {
		StringBuffer record = new StringBuffer();
		char[] next = new char[1];
		recordTerminatorLength = 0;
		while (reader.read(next, 0, 1) == 1) {
			if (next[0] == '\n') {
				recordTerminatorLength = 1;
				return record.toString();
			}
			if (next[0] == '\r') {
				recordTerminatorLength = 1;
				reader.mark(1);
				if (reader.read(next, 0, 1) == 1 && next[0] == '\n') {
					recordTerminatorLength = 2;
				} else {
					reader.reset();
				}
				return record.toString();
			}
			record.append(next[0]);
		}
		return (record.length() == 0) ? null : record.toString();
	}

	private void setByteCount(long newByteCount) {
		bytePosition = new Long(newByteCount);
	}
	
}
