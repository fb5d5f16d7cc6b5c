package com.teldelor.util.log;

import com.teldelor.ais.RMISSLClientSocketFactory;
import com.teldelor.util.properties.SystemProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Date;
import java.util.Objects;
import java.util.Vector;

/**
 * All of the files shown as rows in the array logItemArray defined below 
 * (i.e. those for logging Business, Error, Performance, Security, Trace and 
 * Transaction items) that are currently stored in the Logger flat text files 
 * are written out to the Logger database.
 */
public class LoggerFileCleanUp {
    
    // define a logger for generic logging
    private static final org.apache.log4j.Logger generallogger = 
        org.apache.log4j.Logger.getLogger( LoggerFileCleanUp.class );
    
	//Name of keys Logger uses to access values needed when Logger is run inside AIS 
	private final static String MF_LOGFILE_PATH = "MF.logFilePath";
	/**
	 * Read from SystemProperties rather than LoggerProperties, and used only when the RMI type is
	 * not "secured".
	 */
	private final static String MF_LOGGER_URL = "MF.loggerURL";
    /**
     * Used only by the first lookup attempt in main, whose sole effect is to set localLogger.
     */
    private final static String LOCAL_LOGGER_URL = "rmi://localhost/LoggerComponent";
	
	//Suffix used for a backup file of illformed records
	private final static String BACKUP_FILE_SUFFIX = ".Backup";

	//Suffix used for a temporary copy of the file
	private final static String TEMP_FILE_SUFFIX = ".Temp";

	//Names of the Logger log item files
	private final static String FILE_BUSTRANS = "Business";
	private final static String FILE_ERROR = "Error";
	private final static String FILE_PERFORMANCE = "Performance";
	private final static String FILE_SECURITY = "Security";
	private final static String FILE_TRACE = "Trace";
	private final static String FILE_TRANSACTION = "Transaction";

	//Numbers of columns in the Logger log item files

	//Number of columns in the file for Business Transactions
	private final static int BUSTRANS_COLS = 4;

	//Number of columns in the file for Errors
	private final static int ERROR_COLS = 11;

	//Number of columns in the file for Performances
	private final static int PERFORMANCE_COLS = 10;

	//Number of columns in the file for Security
	private final static int SECURITY_COLS = 8;
  
	//Number of columns in the file for Trace
	private final static int TRACE_COLS = 9;

	//Number of columns in the file for Transaction
	private final static int TRANSACTION_COLS = 10;
   
	//Characters used to decide rows
	private final static char SINGLE_QUOTE = '\'';
	private final static char DOUBLE_QUOTE = '\"';
	private final static char COMMA = ',';
	private final static char BLANK = ' ';
	private final static char DASH = '-';
	private final static char COLON = ':';
   
	//Numeric literals
	private final static long ONE_THOUSAND = 1000L;
	private final static long SIXTY = 60L;
   
	//Array containing the names of the Logger log item types
	private final static String[] logItemArray = 
		{FILE_BUSTRANS,
		 FILE_ERROR,
		 FILE_PERFORMANCE,
		 FILE_SECURITY,
		 FILE_TRACE,
		 FILE_TRANSACTION};
   
	//Array containing the number of columns for the corresponding log item type
	private final static int[] columnItemArray = 
		{BUSTRANS_COLS,
		 ERROR_COLS,
		 PERFORMANCE_COLS,
		 SECURITY_COLS,
		 TRACE_COLS,
		 TRANSACTION_COLS};
    
    // properties keys for the secured RMI lookup
    
    private final static String  RMI_TYPE = "MF.RMIType";
    private final static String  RMI_HOST = "MF.RMIHost";
    /**
     * These two key names also serve as JVM system property names when main copies the trust store
     * values across.
     */
    private final static String  SSL_TRUST_STORE = "MF.ssltrustStore";
    private final static String  SSL_TRUST_STORE_PWD = "MF.ssltrustStorePassword";
    private final static String  SECURED_LOGGER = "MF.securedLoggerComponent";
    private final static String  SECURED_LOGGER_PORT = "MF.securedLoggerComponentPort";
       
	//Location of the existing Logger text files that are to be inserted into a database
	//(obtained from LoggerRuntimeParms.properties)
	private static String logFilePath = null;
   
	//Object used to insert the Logger log item files into the database
	private static LogInserter logInserter = null;
   
	//Variables used to process a row in one of the log item files
	//String read in from a log item file
	private static String inputRec = null;
   
	//Record read from a log item file that has not yet been processed
	private static String currentRec;
   
	//Name of the log item file being processed
	private static String currentFile = null;      
   
	//Count of the rows processed from a log item file
	private static int recCount = 0;
      
	//Count of the invalid records from a log item file
	private static int badRecCount = 0;
   
	/**
	 * Stays true unless the first lookup attempt in main throws. When true, cleanup goes through
	 * the Logger created from LoggerHome; when false, through the in-process LogFile.
	 */
	private static boolean localLogger = true;

	//Vector used to temporarily store the columns in a log item string
	private static Vector objAttributes = null;

	//File handle used to process each of the Logger text files
	private static File inputFile = null;
    
	//File used to store any faulty records from the text files
	private static File badRecFile = null;
      
	//Buffered reader used to read the Logger text files
	private static BufferedReader buffInp = null;

	//Print Writer used to hold any faulty records from the text files
	private static PrintWriter badRecPW = null;

	//These arrays are used to hold the total counts of all records processed
	//and any invalid records from the log item files

	private static int fileRecCount[] = new int[logItemArray.length];
	/**
	 * Indexed by position in logItemArray, as is columnItemArray. All four arrays must keep the
	 * same order and length.
	 */
	private static int fileBadRecCount[] = new int[logItemArray.length];
   
	private LoggerFileCleanUp() {
	}
      
	/**
	 * Never returns: prints the cause and ends the JVM with status 1.
	 */
	private static void fatalError(Exception e) {
      
		System.out.println("\n*==============================================================*");
		System.out.println("LoggerFileCleanUp failed with "+e);
		System.out.println("The cleanup of Logger text files was unsuccessful");
		System.out.println("*==============================================================*\n");
		System.exit(1);
   }
     
    /**
     * This method contains the logic to convert a String from a Logger text file
     * into a String which can be used by the Java break into 'tokens' routine 
     * wothout causing extra tokens to be added.
     *
     * @param  logItem  the record (possibly containing embedded chars) read from a file
     * @return String   the cleaned up record
     */
    private static String fixEmbeddedChars(String logItem) {
		
    	// Rewrites the record so a plain split on commas yields one token per column. A quote at
    	// either end or beside a comma opens or closes a field. Any other single quote becomes a
    	// double quote, and a comma inside an open field becomes a blank. Example: 'a','b,c'
    	// becomes 'a','b c' and 'it's' becomes 'it"s'.
    	StringBuffer logItemSB = new StringBuffer(logItem.trim());

		int strLength = logItemSB.length();     
		int startPsn = 0;
		int charCount = 1;
		boolean unmatchedQuote = false;
	  
		while (startPsn < strLength) {
	     		 
		   //Decide what to replace the single quotes with  
		   if(logItemSB.charAt(startPsn) == SINGLE_QUOTE) {
	     	 
			   // The end-position tests must come first. Short-circuiting keeps charAt(startPsn-1)
			   // and charAt(startPsn+1) inside the buffer.
			   if(((startPsn == 0) || (startPsn == strLength-1)) ||
				   ((logItemSB.charAt(startPsn-1) == COMMA) || 
					(logItemSB.charAt(startPsn+1) == COMMA))) {
	      
				   if(!unmatchedQuote)
					   unmatchedQuote = true;
				   else
					   unmatchedQuote = false;
			   } else {
				   logItemSB.setCharAt(startPsn, DOUBLE_QUOTE);
			   }
		   } else {
	     	   
			   if((logItemSB.charAt(startPsn) == COMMA) && unmatchedQuote)
				  logItemSB.setCharAt(startPsn, BLANK);
		   }
		   
		   startPsn = startPsn + charCount;
	   }       
       
		return logItemSB.toString();
   }	
   
    /**
     * All of the files shown as rows in the array logItemArray defined above 
     * (i.e. those for logging Business, Error, Performance, Security, Trace and 
     * Transaction items) that are currently stored in the Logger flat text files 
     * are written out to the Logger database.
     * 
     * 
     * @param args  Command line arguments sent to the method
     */
    public static void main(String[] args) {
    	
    	// This block only decides localLogger. Any exception from property reads, port parsing or
    	// lookup switches to LogFile. If the type is "secured" but a trust store value is missing,
    	// no lookup runs and localLogger stays true.
    	try {
    		
             String RMIType = LoggerProperties.getInstance().getProperty( RMI_TYPE );
             String trustStore = LoggerProperties.getInstance().getProperty( SSL_TRUST_STORE );
             String trustStorePwd = LoggerProperties.getInstance().getProperty( SSL_TRUST_STORE_PWD );        
             String hostName = LoggerProperties.getInstance().getProperty( RMI_HOST );
             String loggerURL = LoggerProperties.getInstance().getProperty( SECURED_LOGGER );
             String port = LoggerProperties.getInstance().getProperty( SECURED_LOGGER_PORT );
             
             if ( Objects.nonNull( RMIType ) && "secured".equalsIgnoreCase( RMIType ) ) {

                 // lookup finder locally
                 if ( Objects.nonNull( trustStore ) && Objects.nonNull( trustStorePwd )) {
                     
                     // set system properties
                     System.setProperty( SSL_TRUST_STORE, trustStore );
                     System.setProperty( SSL_TRUST_STORE_PWD, trustStorePwd );
                     
                     // set socket property
                     Registry registry = 
                         LocateRegistry.getRegistry( hostName, 
                                                     Integer.parseInt( port ),
                                                     new RMISSLClientSocketFactory());                    
                     LoggerHome logHome = (LoggerHome) registry.lookup("LoggerComponent");
                     
                     if ( generallogger.isDebugEnabled() ) {
                         generallogger.debug( "look up [ LoggerComponent ] via secured connection successfully" );
                     }
                 }
             } else {
                // lookup finder
                LoggerHome home = (LoggerHome) Naming.lookup( LOCAL_LOGGER_URL );
             }
    	} catch( Exception e ) {
    	    localLogger = false;
    	}
    	
		// Unlike the block above, any exception from here on is fatal and exits with status 1.
		try {
		    
	         LoggerHome logHome = null;
	        
			//Directory to read the text files from (LoggerRuntimeParms.properties)
			logFilePath = LoggerProperties.getInstance().getProperty(MF_LOGFILE_PATH);
			if(logFilePath == null)
			   throw new Exception("\n\nNo "+MF_LOGFILE_PATH+" in LoggerRuntimeParms.properties.  \n"+
				 "Cannot deduce where Logger text files reside\n");
      
			// retrieve loggerURL from propertied file
			String loggerURL = SystemProperties.getInstance().getProperty(MF_LOGGER_URL);
			
	        String RMIType = SystemProperties.getInstance().getProperty( RMI_TYPE );
	        String trustStore = LoggerProperties.getInstance().getProperty( SSL_TRUST_STORE );
	        String trustStorePwd = LoggerProperties.getInstance().getProperty( SSL_TRUST_STORE_PWD );        

			if(loggerURL == null)
				   throw new Exception("\n\nNo "+MF_LOGGER_URL+
									   " in SystemRuntimeParms.properties (or DefaultRuntimeParms.properties).  \n"+
									   "Cannot deduce where Logger component is running\n");
			
	        // If the type is "secured" but either trust store value is missing, logHome stays null
	        // and create() below ends the run through fatalError.
	        if ( Objects.nonNull( RMIType ) && "secured".equalsIgnoreCase( RMIType ) ) {

	            // lookup finder locally
	            if ( Objects.nonNull( trustStore ) && Objects.nonNull( trustStorePwd )) {

	                // set system properties
	                System.setProperty( SSL_TRUST_STORE, trustStore );
	                System.setProperty( SSL_TRUST_STORE_PWD, trustStorePwd );

	                // set socket property
	                Registry registry = 
	                    LocateRegistry.getRegistry( LoggerProperties.getInstance().getProperty( RMI_HOST ), 
	                                                Integer.parseInt( LoggerProperties.getInstance().getProperty( SECURED_LOGGER_PORT ) ),
	                                                new RMISSLClientSocketFactory());                    
	                logHome = (LoggerHome) registry.lookup("LoggerComponent");
	            }
	        } else {
	            // lookup finder
	            logHome = (LoggerHome) Naming.lookup(loggerURL);
	        } 
		
			Logger logger = logHome.create();
         
	        // get a LogInserter instance
			logInserter = LogInserter.getInstance( SystemProperties.getInstance());
			if (logInserter == null) {
				throw new Exception("\n\nCannot configure a LogInserter");
			}
      
            //Clean out any existing Logger text files, write the log items
            //to the database and then delete the temporary files
			if (localLogger) {
			   logger.cleanOutTextFiles();
			   prepareLogicalFiles();
			   logger.deleteTempFiles();
			} else {
			   LogFile logFile = LogFile.getInstance();
               logFile.cleanOutTextFiles();
			   prepareLogicalFiles();
               logFile.deleteTempFiles();
			}
		} catch (Exception e) {
			fatalError(e);
      }
      // Reached only on success, because fatalError exits first.
      System.out.println("\nLoggerFileCleanUp has ended");
      //Terminate the program
      System.exit(0);   
   }   
   
   /**
    * This method obtains a single record from the Logger text file
    * 
    * @param inFile   the reader for the file being processed
    * @return String  the new record
    * @throws IOException anything wrong happened during the file input.
    */

   private static String obtainARecord(BufferedReader inFile) throws IOException{
         // Returns one logical record, or null at end of file. A physical line opens a new record
         // only if it starts with a quoted time stamp shaped like 'YYYY-MM-DD hh:mm:ss' (quotes at
         // 0 and 20, dashes at 5 and 8, blank at 11, colons at 14 and 17). Any other line is a
         // continuation and is appended after ";". currentRec carries the look-ahead line between
         // calls and is null again once a file is exhausted.
         try {
       
         String builtUpRec = null;
         String nextRec  = null;

         //Read the first record from the file and initialise currentRec
         if(currentRec == null)
            currentRec = inFile.readLine();

         //Set the returned record to the current "unbuilt" record
         builtUpRec = currentRec;

         //Set the current record as the record following the "unbuilt" record
         currentRec = null;

         nextRec = inFile.readLine();

         while(nextRec != null) {

            // The length test guarantees charAt(20) exists.
            if((nextRec.length() > 20) &&
                 (nextRec.charAt(0) == SINGLE_QUOTE) &&
                 (nextRec.charAt(5) == DASH) &&
                 (nextRec.charAt(8) == DASH) &&
                 (nextRec.charAt(11) == BLANK) &&
                 (nextRec.charAt(14) == COLON) &&
                 (nextRec.charAt(17) == COLON) &&
                 (nextRec.charAt(20) == SINGLE_QUOTE)) {

				currentRec = nextRec;
				return builtUpRec;

            } else {

               // The first line of a file is always taken as a record start, even without a time
               // stamp.
               builtUpRec = builtUpRec + ";" + nextRec;
                            
            }

            nextRec = inFile.readLine();

                     
         }

         return builtUpRec;
         } catch (IOException ioe){
         throw ioe;
         }              
   }      

   /**
    * This method breaks the string containing a logItem (with all of its columns) into
    * individual strings which are stored (in the same column order) in a Vector.
    * 
    * 
    * @param logItemString  The string containing the logItem's columns (separated by commas)
    * @return Vector        The Vector containing the individual columns for the logItem
    */
 
   private static Vector parseLogItemString(String logItemString) {
      
	  // Splits on commas after fixEmbeddedChars. Delimiting quotes become blanks and are trimmed.
	  // An empty field becomes null, and a trailing comma adds a final null. Example: 'a',,'b',
	  // gives [a, null, b, null]. A field holding only blanks gives "" rather than null.
	  String cnvLogItemString = fixEmbeddedChars(logItemString);
			  
      int startPsn = 0;
      int commaPsn = 0;
      Vector strFields = new Vector();
  
      //Obtain the position of the next comma
      commaPsn = cnvLogItemString.indexOf(COMMA, startPsn);

      
     //Create a vector of the various fields in the log item string
      while (commaPsn != -1) {

		 if((commaPsn-startPsn) > 0)         
			strFields.addElement(cnvLogItemString.substring(startPsn,commaPsn).replace(SINGLE_QUOTE,BLANK).trim());
		 else
			strFields.addElement(null);
		 
         startPsn = commaPsn + 1;

         //Obtain the position of the next comma
         commaPsn = cnvLogItemString.indexOf(COMMA, startPsn);
      }

	  if(startPsn < cnvLogItemString.length())
         strFields.addElement(cnvLogItemString.substring(startPsn).replace(SINGLE_QUOTE,BLANK).trim());

      // Without this, a record ending in an empty column would be one short and fail the column
      // count check.
      if(cnvLogItemString.endsWith(String.valueOf(COMMA)))
         strFields.addElement(null);

      return strFields;
   } 
  
   /**
    * Method used to create logical records for all six Logger 
    * item types (Business, Error, Performance, Security, Trace and Transaction)
    *  
    * @throws IOException Failure to read or write files results in this exception.
    */

   private static void prepareLogicalFiles() 
		throws IOException {
         
         Date startTime = new Date();
   	   
         long startMillis = startTime.getTime();
         System.out.println("\n*** Starting to write the Logger text file logical records at "+
							startTime.toString()); 
    
      int i = 0;
      int lengthLogItemArray = logItemArray.length;
         
         for(i = 0; i < lengthLogItemArray; i++) {
            
            writeLogicalRecords(i);
         }

         for(i = 0; i < lengthLogItemArray; i++) {
   
            System.out.println("\nRecord count for           "+logItemArray[i]+
                               " was "+fileRecCount[i]);
            
            if(fileBadRecCount[i] > 0)
			   System.out.println("Invalid Record count for   "+logItemArray[i]+
								   " was "+fileBadRecCount[i]+
								   " (See "+logItemArray[i]+BACKUP_FILE_SUFFIX+
								   " in "+logFilePath);
         }
     
		 try {
			// Any exception from endInsert is discarded, so the timing summary is still printed.
			logInserter.endInsert();
		 } catch (Exception e) {}
		 
		 Date endTime = new Date();      
		 // Example: 3723456 ms gives 456 ms, 3723 s (3 s left), 62 min (2 min left) and 1 h,
		 // printed as 1:2:3.456. Fields are not zero-padded.
		 long diffInMillis = endTime.getTime() - startMillis;
         long milliSeconds = diffInMillis % ONE_THOUSAND;
         long diffInSeconds = (diffInMillis - milliSeconds)/ONE_THOUSAND;
         long seconds = diffInSeconds % SIXTY;
         long diffInMinutes = (diffInSeconds - seconds)/SIXTY;
         long minutes = diffInMinutes % SIXTY;
         long diffInHours = (diffInMinutes - minutes)/SIXTY;
		 System.out.println("\nTotal time for writing the logical records was "+
			                "(Hours:Minutes:Seconds.MilliSeconds) "+
		                    diffInHours+":"+minutes+":"+seconds+"."+milliSeconds);
                
         System.out.println("\n*** Finished writing out the Logger text file logical records. "+ 
            				endTime.toString());    
  }        
   
  /**
    * This method reads the Logger log item text file and writes each record 
    * to the database; invalid records are written to a backup file.
    * 
    * @param fileIndex  The Logger log item file being processed
    * @throws IOException thrown when there are problems reading from the file
    */
   
   private static void writeLogicalRecords(int fileIndex) throws IOException {
      
         // The per-file state is static and shared by all six files, so it is reset before each
         // one.
         inputRec = null;
         currentFile = null;
         recCount = 0;
         badRecCount = 0;
         inputFile = null;      
         buffInp = null;
         badRecFile = null;      
         badRecPW = null;               
         
        String fileId = logItemArray[fileIndex];

         inputFile = new File(logFilePath,fileId+TEMP_FILE_SUFFIX);
         currentFile = fileId+TEMP_FILE_SUFFIX;
   
         //Only process files that are not EMPTY
         if(inputFile.length() > 0) {
            try {
               
               try {   
               
				  System.out.println("\nCreating logical records for the "+fileId+" file");

                  // create a BufferedReader to process the LogRec file
				  buffInp = new BufferedReader(new FileReader(inputFile));         

                  //Open a file to hold any faulty records
				  badRecFile = new File(logFilePath,fileId+BACKUP_FILE_SUFFIX);
				  // Opened in append mode with auto-flush, so rows rejected on earlier runs stay
				  // in the backup file.
				  badRecPW = new PrintWriter(new FileOutputStream(badRecFile.getPath(),true), true);
   
	              while((inputRec = obtainARecord(buffInp)) != null) {
                  
		            recCount ++;
	     
		         	// A progress dot is printed every 10 records.
		         	if((recCount % 10) == 0){
		              System.out.print(".");
		         	}                        
                  
		            // Any failure, including a wrong column count, sends the raw logical record to
		            // the backup file and moves on to the next record.
		            try {
							
				      writeRecToDB(inputRec, fileIndex);

			        } catch(Exception e) { 
			        	
                 	    badRecPW.println(inputRec); 
                 	    badRecCount++;	     
  	                }
      	         }
         	   } catch (IOException ioe) {
	           
        	      // Read errors are reported but not propagated, so the remaining files are still
        	      // processed.
        	      System.out.println("Problem accessing the file "+currentFile+
							             " because of "+ioe.toString());
         	   }
      
        	} finally {
                           
	           // Runs even after a read error, so the summary shows how far the file got.
	           fileRecCount[fileIndex] = recCount;
				fileBadRecCount[fileIndex] = badRecCount;
      

           	   //Close the files
	           try {
				   
        	      buffInp.close();
           	      badRecPW.close();
                  
           	      //Delete the faulty records file if it is empty
           	      if(badRecFile.length() == 0L)
        	         badRecFile.delete();
        	      
				} catch (IOException e) {}      

              }         
         } else {
			System.out.println("\nEmpty "+fileId+" log item file!");
         }
      
      return;
   }

  /**
    * This method writes the log item (i.e. a row from the log item
	* text file that has been parsed into its individual
	* "column values) into the Logger Database. 
    * 
    * @param  inputRec   the record to be inserted.
    * @param  fileIndex  the Index of the record to the file stored in 
    *                    the logItemArray.
	* @throws Exception a error has occurred in processing a Logger text
	*                   file record
    */
   
   private static void writeRecToDB(String inputRec, int fileIndex) throws Exception {
      
	  // An empty record is reported but neither inserted nor counted as invalid.
	  objAttributes = null;
	  String fileId = logItemArray[fileIndex];
      
      //Build the logical record for the file
	  if(inputRec.length() > 0) {

		 objAttributes = parseLogItemString(inputRec);
		   
         try {

            // The field count must match exactly. For example, an Error record needs 11 fields.
            // Any other count throws, which marks the record invalid.
            if(objAttributes.size() == columnItemArray[fileIndex]) {
      	   
    	       // fileId equals exactly one of the six names, so only one branch builds an item.
    	       if(fileId.equals(FILE_BUSTRANS)) {
    	    	   LogItemBusinessTransaction logBusTrans = new LogItemBusinessTransaction(objAttributes);
    	    	   logInserter.addItem((LogItem) logBusTrans); // keeps the record's own time stamp
    	       } 
               
               if(fileId.equals(FILE_ERROR)) {
                  LogItemError logError = new LogItemError(objAttributes);
                  logInserter.addItem(logError);
               } 
               
               if(fileId.equals(FILE_PERFORMANCE)) { 
             	  LogItemPerformance logPerf = new LogItemPerformance(objAttributes);
             	  logInserter.addItem(logPerf);
               } 
               
               if(fileId.equals(FILE_SECURITY)) {
                  LogItemSecurity logSec = new LogItemSecurity(objAttributes);
                  logInserter.addItem(logSec);
               } 
               
               if(fileId.equals(FILE_TRACE)) {
                  LogItemTrace logTra = new LogItemTrace(objAttributes);
                  logInserter.addItem(logTra);
               } 
               
               if(fileId.equals(FILE_TRANSACTION)) {
                  LogItemTransaction logTxn = new LogItemTransaction(objAttributes);
                  logInserter.addItem(logTxn);
               }
               
            } else {
            	throw new Exception();
            }
            

         } catch(Exception e) {
            throw e;
         }         
      } else {
		System.out.println("\nEmpty log item record!");
	  }   
      
      return;
   }       
   
}
