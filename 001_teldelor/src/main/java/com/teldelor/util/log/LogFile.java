package com.teldelor.util.log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.sql.SQLException;

/**
 *
 *
 *	Class Description :
 *				This file will handle all the text files which are going to be produced
 *              from the application.
 *
 */

public class LogFile {
    //private
    private static final String MF_LOGFILE_PATH = "MF.logFilePath";
    private static final String FILE_SECURITY = "Security";
    private static final String FILE_ERROR = "Error";
    private static final String FILE_TRANSACTION = "Transaction";
    private static final String FILE_PERFORMANCE = "Performance";
    private static final String FILE_TRACE = "Trace";
    private static final String FILE_LOGGER = "Logger";
    private static final String FILE_BUSTRANS = "Business";
    private static final String FILE_SUFFIX = ".Log";
    private static final String TEMP_FILE_SUFFIX = ".Temp";

    //the single LogFile instance
    private static LogFile logFileObj = null;

    //variables for storing the file location and opened/closed status
    private static boolean filesClosed = false;
    private static String filePath = null;

    //variables for application log files
    private static File securityFile = null; //for security info.
    private static File errorFile = null; //for error info.
    private static File transFile = null; //for transaction info.
    private static File perfFile = null; //for performance info.
    private static File traceFile = null; //for trace info.
    private static File loggerFile = null; //for noting down problem occur in Logger
    private static File busTransFile = null; //for logging Business Transactions

    //Declare all the necessary PrintWriter objects
    private static PrintWriter outSecurity = null;
    private static PrintWriter outError = null;
    private static PrintWriter outTrans = null;
    private static PrintWriter outPerf = null;
    private static PrintWriter outTrace = null;
    private static PrintWriter outLogger = null;
    private static PrintWriter outBusTrans = null;

    private LoggerProperties loggerProp = null;

    /**
     * The path must be read before setupFiles, since every File object is built from filePath.
     */
    private LogFile() throws IOException {

        loggerProp = LoggerProperties.getInstance();
        getProperties();

        try {
            setupFiles();
        } catch (IOException ioExcept) {
            ioExcept.printStackTrace();
            throw ioExcept;
        }
    }

    /**
     * This method will creating a temporary file to store the original log file.
     * New files will be created. All log files have been closed at the
     * beginning of this method.
     *
     * @exception IOException
     *				
     */
    protected synchronized void cleanOutTextFiles() throws IOException, RemoteException {

        // Order matters. The writers are closed before renaming so no stream still points at a
        // moved file. setupFiles then creates fresh files under the original names. The finally
        // block always resets filesClosed to false, even when an IOException escapes.
        try {
            filesClosed = true;
            //close the print writers
            closeAll();
            //rename the files
            createTempCopies();
            //create files with same name again
            setupFiles();
            //open all the files again
            closeAll();
            openAllFilesInAppendMode();
            filesClosed = false;
        } catch (IOException ioe) {
            throw ioe;
        } finally {
            filesClosed = false;
        }
    }

    /**
     * This method will close the streams of all the formal files.
     *
     */
    protected void closeAll() throws IOException {

        // outLogger is not closed here, so Logger.Log keeps its stream across cleanOutTextFiles.
        filesClosed = true;
        outSecurity.close();
        outError.close();
        outTrans.close();
        outPerf.close();
        outTrace.close();
        outBusTrans.close();
    }

    /**
     * This method will close the diagnostic file - private file only 
     * used inside LogFile.java.
     *
     */
    protected void closeDiagnosticFile() {

        // public void close() flushes the stream before closing the file
        if (outLogger != null) {
            outLogger.close();
        }
    }

    /** 
     * This method is used to create temporary file copies of all the log files.
     * Existing temporary files are deleted first.
     *
     */
    private void createTempCopies()
    {
        //delete the backup files if there are any
        deleteTempFiles();

        // Each live .Log becomes .Temp, and only one generation is kept because deleteTempFiles
        // runs first. renameTo results are ignored, and Logger.Log is never renamed.
        busTransFile.renameTo(new File(filePath, FILE_BUSTRANS + TEMP_FILE_SUFFIX));
        errorFile.renameTo(new File(filePath, FILE_ERROR + TEMP_FILE_SUFFIX));
        perfFile.renameTo(new File(filePath, FILE_PERFORMANCE + TEMP_FILE_SUFFIX));
        securityFile.renameTo(new File(filePath, FILE_SECURITY + TEMP_FILE_SUFFIX));
        traceFile.renameTo(new File(filePath, FILE_TRACE + TEMP_FILE_SUFFIX));
        transFile.renameTo(new File(filePath, FILE_TRANSACTION + TEMP_FILE_SUFFIX));
    }

    /**
     * This method will delete all the temporary log files. It assumes the caller
     * have closed the files before processing.
     *
     *
     */
    protected void deleteTempFiles() {

        //delete all the temp files
        File tempFile;
        tempFile = new File(filePath, FILE_BUSTRANS + TEMP_FILE_SUFFIX);
        tempFile.delete();
        tempFile = new File(filePath, FILE_ERROR + TEMP_FILE_SUFFIX);
        tempFile.delete();
        tempFile = new File(filePath, FILE_PERFORMANCE + TEMP_FILE_SUFFIX);
        tempFile.delete();
        tempFile = new File(filePath, FILE_SECURITY + TEMP_FILE_SUFFIX);
        tempFile.delete();
        tempFile = new File(filePath, FILE_TRACE + TEMP_FILE_SUFFIX);
        tempFile.delete();
        tempFile = new File(filePath, FILE_TRANSACTION + TEMP_FILE_SUFFIX);
        tempFile.delete();
        tempFile = null;
    }

    /**
     * The instance is created lazily and synchronized, so concurrent first calls build one
     * instance. If construction throws, logFileObj stays null and the next call tries again.
     */
    protected static synchronized LogFile getInstance() throws IOException {
        if (logFileObj == null)
            logFileObj = new LogFile();
        return logFileObj;
    }

    /**
     * This method will get all the MF properties which are needed by user.
     *
     */
    private void getProperties() {
        // If the property is missing, filePath stays null. File(null, name) then resolves the name
        // against the working directory, for example "Error.Log" in the current directory.
        filePath = loggerProp.getProperty(MF_LOGFILE_PATH);

        if (filePath == null)
            System.out.println("LogFile.getProperties: Null property value for " + MF_LOGFILE_PATH);
    } //getProperties

    /**
     * This method will open all the log file streams in append mode.
     *
     */
    private void openAllFilesInAppendMode()
    {
        try {
            // The true passed to FileOutputStream appends rather than truncates. The true passed
            // to PrintWriter flushes on every println. If one open fails, the writers after it are
            // not reassigned in this call.
            outSecurity =
                new PrintWriter(new FileOutputStream(securityFile.getPath(), true), true);
            outError =
                new PrintWriter(new FileOutputStream(errorFile.getPath(), true), true);
            outTrans =
                new PrintWriter(new FileOutputStream(transFile.getPath(), true), true);
            outPerf =
                new PrintWriter(new FileOutputStream(perfFile.getPath(), true), true);
            outTrace =
                new PrintWriter(new FileOutputStream(traceFile.getPath(), true), true);
            outBusTrans = 
                new PrintWriter(new FileOutputStream(busTransFile.getPath(), true), true);
        } catch (IOException ioExcept) {
            ioExcept.printStackTrace();
        }
    } //openAllFilesInAppendMode

    /**
     * This method will open necessary files for local text logging.
     *
     */
    private void setupFiles() throws IOException {

        securityFile = new File(filePath, FILE_SECURITY + FILE_SUFFIX);
        errorFile = new File(filePath, FILE_ERROR + FILE_SUFFIX);
        transFile = new File(filePath, FILE_TRANSACTION + FILE_SUFFIX);
        perfFile = new File(filePath, FILE_PERFORMANCE + FILE_SUFFIX);
        traceFile = new File(filePath, FILE_TRACE + FILE_SUFFIX);
        loggerFile = new File(filePath, FILE_LOGGER + FILE_SUFFIX);
        busTransFile = new File(filePath, FILE_BUSTRANS + FILE_SUFFIX);

        try {
            // Logger.Log is opened only once per instance, however often setupFiles runs.
            if (outLogger == null)
                outLogger = new PrintWriter(new FileOutputStream(loggerFile.getPath(), true), true);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        openAllFilesInAppendMode();
        filesClosed = false;
    } //setupFiles

    /**
     * This method will write the exception message to the Logger.Log file.<p>
     *
     * @param except an Exception.
     * @param anObject the Object that the Exception occurred in.
     *
     * @see LogInserterEngine
     *
     * @exception IllegalArgumentException, if either one of the two parameters
     *			is null.
     */
    protected synchronized void writeException(Exception except, Object anObject)
        throws IllegalArgumentException {

        LogTime logTime = new LogTime();
        String logMsg = null;

        if ((except == null) || (anObject == null))
            throw new IllegalArgumentException("LogFile.writeException: null Exception/Object passed.");

        // Only class names are recorded, not the exception message or stack trace. The format is
        // "[<object class> <time>] Exception: <exception class> occurred.", plus "  SQL
        // Error:<code>  SQL State:<state>" for SQLException.
        logMsg = "[" + anObject.getClass().getName() + " ";
        logMsg += logTime.toString() + "] ";
        logMsg += "Exception: " + except.getClass().getName() + " occurred. ";
        //if it is a SQLException, we get the error code and SQL status
        if (except instanceof SQLException) {
            SQLException sqlExcept;
            sqlExcept = (SQLException) except;
            logMsg += "  SQL Error:" + sqlExcept.getErrorCode();
            logMsg += "  SQL State:" + sqlExcept.getSQLState();
        }
        outLogger.println(logMsg);

    } //writeException

        /**
         * This method will check the type of the LogItem and then call corresponding
         * print writer.
         *
         * @param logItem the LogItem object that needs to be written into log file. It
         *		  can be one of the following items:
         *			LogItemBusinessTransaction
         *			LogItemError
         *			LogItemPerformance
         *			LogItemSecurity
         *			LogItemTrace
         *			LogItemTransaction
         *
         * @exception IllegalArgumentException, if logItem is null.
         */
    protected synchronized void writeItem(LogItem logItem) throws IllegalArgumentException {

        if (logItem == null)
            throw new IllegalArgumentException("LogFile.writeItem: Null LogItem is passed");

        String className = null;

        className = logItem.getClass().getName();

        try
        {
            // Routing is by suffix of the fully qualified class name, tested in this order.
            // BusinessTransaction must be tested before Transaction, or LogItemBusinessTransaction
            // would land in Transaction.Log. A class matching no suffix is dropped silently.
            if (className.endsWith("Security"))
                outSecurity.println(logItem.toAsciiString());

            else if (className.endsWith("Error"))
                outError.println(logItem.toAsciiString());

            else if (className.endsWith("BusinessTransaction"))
                outBusTrans.println(logItem.toAsciiString());

            else if (className.endsWith("Transaction"))
                outTrans.println(logItem.toAsciiString());

            else if (className.endsWith("Performance"))
                outPerf.println(logItem.toAsciiString());

            else if (className.endsWith("Trace"))
                outTrace.println(logItem.toAsciiString());

        }
        catch(Exception e)
        {
            // Failures are printed and swallowed, so callers never see a write error.
            e.printStackTrace();
        }
    } //writeItem

}
