/*
 * Handles a POST that names an application, a process and a password, checks the password against
 * a value built from today's date, and on a match runs ping(). ping() either probes the file
 * download servlet over HTTP or looks up a remote PingManager over RMI and adopts its message
 * list. Every check adds rows to pingMessageList, which displayHTMLResults renders as an HTML
 * table and doPost then empties. Request parameters and the list live in instance fields shared by
 * all requests, and doPost is synchronized so one request's fields are not overwritten while
 * another is still being handled.
 */
package com.teldelor.util.heartbeat;

import com.teldelor.util.properties.ApplicationProperties;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PingServlet
    extends HttpServlet
    implements PingConstants
{
    /**
     * Holds the rows for the current request only; ping() may replace it outright with the list
     * returned by the remote manager.
     */
    private PingMessageList pingMessageList = new PingMessageList();
    private PingMessage pingMessage = null;
    
    /**
     * Filled from request parameters in doPost; pingServletURL becomes the host part of the alert
     * sound URLs, and application picks both the ping path and the properties file.
     */
    private String pingServletURL = null;
    private String application = null;
    private String process = null;
    private String password = null;
    
    //--------------------------------------------------------------------------------------------------------------
    private void checkFTPServlet()
    {
        // Taken before connecting, so the recorded round trip includes connecting, writing and
        // waiting for the reply.
        long start = new java.util.Date().getTime(); // get begin time
        try
        {
            URL servletURL = new URL( "http://localhost/servlet/com.teldelor.util.ftp.FileDownloadServlet" );
            HttpURLConnection myHttp = (HttpURLConnection)servletURL.openConnection();
            // Enabling output makes the connection send the form-style body below, turning the
            // request into a POST.
            myHttp.setDoOutput( true );
            PrintWriter out = new PrintWriter( myHttp.getOutputStream() );
            out.print( "Version=1&Request=ping&Hostname=mainframei" );
            out.flush();
            
            // Reading a header sends the request and waits for the response; only a Servlet-Status
            // of exactly "0" counts as success, and a missing header falls through to the failure
            // branches.
            if ( "0".equals( myHttp.getHeaderField( "Servlet-Status" ) )  )
            {
                PingMessage pingMessage = new PingMessage();
                pingMessageList.addElement( pingMessage );
                pingMessage.setObjectName( "FileDownloadServlet" );
                pingMessage.setSendTime( start );
                pingMessage.setReplyTime( new java.util.Date().getTime() );
                pingMessage.setSuccess( true );
            }
            else
            {
                // HTTP 200 here means the servlet answered but reported a problem, so its own
                // Servlet-Message becomes the comment; any other code is reported by number.
                int rc = myHttp.getResponseCode();
                
                if ( rc == 200 )
                {
                    createServletMessage( start, "FileDownloadServlet", myHttp.getHeaderField( "Servlet-Message" ), null );
                }
                else
                {
                    createServletMessage( start, "FileDownloadServlet", "Encountered Http return code " + rc, null );
                }
            }   
        }
        catch ( Exception e )
        {
            // Connection failures and I/O errors land here and become a failed row carrying the
            // exception.
            createServletMessage( start, "FileDownloadServlet", e.getMessage(), e );
        }
    }
    /**
     * Adds a failed row whose reply time is now, so its round trip is the time elapsed since
     * start.
     */
    private void createServletMessage( long start, String name, String comment, Exception exception )
    {
        PingMessage pingMessage = new PingMessage();
        pingMessageList.addElement( pingMessage );
        pingMessage.setObjectName( name );
        pingMessage.setSendTime( start );
        pingMessage.setReplyTime( new java.util.Date().getTime() );
        pingMessage.setSuccess( false );
        pingMessage.setComment( comment );
        pingMessage.setException( exception );
    }    
    //--------------------------------------------------------------------------------------------------------------
    // Request parameters are echoed into the page, so markup characters are escaped.
    private static String escapeHtml( String text )
    {
        // A null passes through unchanged, so concatenation later prints "null".
        if ( text == null )
        {
            return null;
        }
        // The ampersand is replaced first so the entities added by the later replacements are not
        // escaped a second time.
        return text.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" )
            .replace( "\"", "&quot;" ).replace( "'", "&#39;" );
    }
    //--------------------------------------------------------------------------------------------------------------
    private void displayHTMLResults( ServletOutputStream os )
        throws IOException
    {
        int i;
        for ( i = 0; i < HTML_1.length; i++ )
        {
            os.println( HTML_1[i] );
        }
        
        // A single failed row is enough to add the looping alert sound to the page.
        boolean playBackgroundMusic = false;
        
        PingMessage pingMessage = null;
        int listSize = pingMessageList.size();
        
        for ( i = 0; i < listSize; i++ )
        {
            pingMessage = (PingMessage)pingMessageList.elementAt( i );
            if ( !pingMessage.getSuccess() )
            {
                playBackgroundMusic = true;
            }
        }
        
        if ( playBackgroundMusic )
        {                            
            os.println( "<EMBED SRC=\"http://" + escapeHtml( pingServletURL ) + "/Phaser.wav\" HIDDEN=TRUE LOOP=TRUE>" );
            os.println( "<BGSOUND SRC=\"http://" + escapeHtml( pingServletURL ) + "/Phaser.wav\" LOOP=infinite>" );
        }
        
        for ( i = 0; i < HTML_1B.length; i++ )
        {
            os.println( HTML_1B[i] );
        }
                
        // The heading shows the current date and time in the server's default locale, using long
        // date and medium time styles.
        os.println( "<tr><th colspan=5>" + DateFormat.getDateTimeInstance( DateFormat.LONG, DateFormat.MEDIUM ).format( new Date() ) + " - Application: " + escapeHtml( application ) + " - Process: " + escapeHtml( process ) );
        os.println( "<tr><td><strong>Stage<td><strong>Time<td><strong>Status<td><strong>Message<td><strong>Exception" );
        
        pingMessage = null;
        listSize = pingMessageList.size();
        
        for ( i = 0; i < listSize; i++ )
        {
            pingMessage = (PingMessage)pingMessageList.elementAt( i );
            
            // Empty comment or exception cells get a PRE block holding a space, so the table cell
            // still renders.
            os.println(    "<tr><td>" + pingMessage.getObjectName()
                + "<td>" + pingMessage.getRoundTripTimeMilliseconds()
                + "<td>" + ( pingMessage.getSuccess() ? "OK" : "Failure" )
                + "<td>" + ( pingMessage.getComment() == null ? "<PRE> </PRE>" : pingMessage.getComment() )
                + "<td>" + ( pingMessage.getException() == null ? "<PRE> </PRE>" : escapeHtml( pingMessage.getException().toString() ) )
            );
        }
        
        // The summary time comes from the list's own total, not from a sum computed here.
        os.println( "<tr><td><strong>Summary<td><strong>" + pingMessageList.getRoundTripTimeMilliseconds() );
            
        for ( i = 0; i < HTML_2.length; i++ )
        {
            os.println( HTML_2[i] );
        }                          
        // Closing the stream ends the response, so nothing can be written after this call.
        os.close();
    }
    //--------------------------------------------------------------------------------------------------------------
    public synchronized void doPost( HttpServletRequest req, HttpServletResponse res )
        throws java.io.IOException
    {        
        // getParameterValues returns null for an absent parameter, so a request missing any of
        // these four throws before any output is written.
        pingServletURL = req.getParameterValues( "PingServletURL" )[0];
        application = req.getParameterValues( "Applications" )[0];
        process = req.getParameterValues( "Process" )[0];
        password = req.getParameterValues( "pw" )[0];
            
        res.setContentType( "text/html" );
        ServletOutputStream os = res.getOutputStream();
        
        long start = new Date().getTime();
            
        // On a mismatch ping() is never run, and the page shows a single failed PingServlet row.
        if ( password.equals( generatePassword() ) )
        {
            ping();                
        }
        else
        {
            createServletMessage( start, "PingServlet", "Wrong password.", null );
        }
        
        displayHTMLResults( os );            
        // Clearing must come after rendering; otherwise the next request would show this request's
        // rows.
        pingMessageList.removeAllElements();
    }
    //--------------------------------------------------------------------------------------------------------------
    private String generatePassword()
    {
        GregorianCalendar todayCal = new GregorianCalendar();
        // The "0" prefix followed by keeping the last two characters zero-pads the number: day 5
        // gives "05" and stays "05", while day 17 gives "017", which becomes "17".
        String day   = "0" + todayCal.get( Calendar.DAY_OF_MONTH );        // today as number
        // Calendar.MONTH counts from zero, so March is 2 and becomes "03" after the adjustment.
        String month = "0" + ( todayCal.get( Calendar.MONTH ) + 1 );        // get the month as number + 1
        
        String result = "PING" + day.substring( day.length() - 2 )
            + month.substring( month.length() - 2 );
        
        return result;
    }
    //--------------------------------------------------------------------------------------------------------------    
    private String getHostIPAddress()
        throws Exception
    {
        try
        {
            // The MF.BOSRMIURL value serves as the prefix of the RMI lookup name; any lookup
            // failure is rethrown with a message naming the property, and ping() records it.
            String bosRMIURL = ApplicationProperties.getPropertyFor( application, "MF.BOSRMIURL" );
            return bosRMIURL;
        }
        catch ( Exception e )
        {
            throw new Exception( "No value for MF.BOSRMIURL in " + application + " properties file on web server" );
        }
    }
    //--------------------------------------------------------------------------------------------------------------
    private void ping()
    {
        long start = new Date().getTime();
        
        try
        {
            // Only the application named CMIDD is checked through the HTTP servlet probe; every
            // other application goes through an RMI lookup.
            if ( application.equals( "CMIDD" ) )
            {
                checkFTPServlet();
            }
            else
            {
                String hostIPAddress = getHostIPAddress();
                
                // With property value P and application A, the lookup name is P + A +
                // "PingManagerHome".
                String name = hostIPAddress 
                    + application
                    + "PingManagerHome";
                    
                PingManagerHome home = (PingManagerHome)Naming.lookup( name );
                
                PingManager pingManager = home.create( process );
                
                // Replaces rather than appends; the list is empty at this point because doPost
                // cleared it after the previous request.
                pingMessageList = pingManager.ping();
            }
        }
        catch ( RemoteException e )
        {
            // RemoteException is caught before Exception so remote failures get their own comment
            // in the row.
            createServletMessage( start, "PingManager", "Remote exception caught by servlet.", e );
        }      
        catch ( Exception e )
        {                            
            createServletMessage( start, "PingManager", "Exception caught by servlet.", e );
        }        
    }
    //--------------------------------------------------------------------------------------------------------------
    
}
