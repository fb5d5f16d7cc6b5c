package com.teldelor.util.heartbeat;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Date;
import java.util.Vector;

/**
 * This class is a single remote object encapsulating the Ping functionality. It is created with a process parameter,
 * used to retrieve from the system properties a list of the components that need to be pinged, unless the list
 * of elements is passed explicitly.
 * The system property is a string list of the processes which need to be pinged during the heartbeat.
 * This string list is divided up into semi-colon delimited segments, one per process, each one listing
 * its own comma-delimited set of ping elements. Each element is turned into the class name of its ping instance.
 * A single PingMessageList is used to return all of the ping results.
 * Note that the requesting process is not checked for validity.
 *
 **/

public class PingManagerBean extends UnicastRemoteObject implements PingManager, PingConstants{

    /**
     * Holds element names as Strings. Once construction has succeeded it is never empty.
     */
    private Vector pingList = new Vector();
    private String processName = null;

    // For the case where we just want to run the PingList as defined in the system properites.
    public PingManagerBean(String process) throws PingManagerException, RemoteException {
        this(process, null);
    }

    // need to turn the process name into the set of processes to be pinged.
    public PingManagerBean(String process, String elements) throws PingManagerException, RemoteException {
        // A null process is rejected before any parsing.
        if (process == null){
            throw new PingManagerException(NULL_PROCESS_EXCEPTION);
        }
        processName = process;
        buildPingList(processName, elements);
    }

    // This method builds the list of objects to be pinged.
    // If no elements can be found, this method throws an exception,
    // which prevents this instance from completing its initialization.
    private void buildPingList(String process, String elementList) throws PingManagerException{

        String element = null;
        int startIndex = 0;
        int endIndex = 0;
        // If the elementlist isn't passed explicitly, look for it in the properties.
        if (elementList == null){
             elementList = getElements(process);
        }
        if (elementList != null){
            // add a delimiter at the end to avoid special case: corner case on the last element
            elementList += ",";
            // extract the elements
            startIndex = 0;
            // Because a comma was appended above, every element ends at a comma, including the
            // last. Example: "RMI,acc,,cis" becomes "RMI,acc,,cis," and yields acc and cis.
            endIndex = elementList.indexOf(',');
            while (endIndex != -1){
                element = elementList.substring(startIndex, endIndex);
                // Blank elements and the exact string RMI are skipped. The match is case-sensitive
                // and untrimmed, so " RMI" is kept.
                if (element.trim().length() != 0 && !element.equals(RMIPING)){
                    pingList.addElement(element);
                }
                startIndex = endIndex + 1;
                endIndex = elementList.indexOf(',', startIndex);
            }
        }
        // No non-empty values obtained from the parsing. We cannot ping anything, so we abort with exception
        if (pingList.size() == 0){
            // Throwing here aborts the constructor, so no instance exists with an empty list.
            throw new PingManagerException(EMPTY_LIST_EXCEPTION);
        }
    }

    /**
     * Returns the text between the first ':' after the match and the next ';', or null if
     * "process:" is not found. Example: app2 in app1:RMI,acc,cis;app2:ocp,jms; gives "ocp,jms".
     * The lookup is a plain substring search.
     */
    private String getElements(String process){
        String processes = null;
        String elementList = null;
        int startIndex = 0;
        int endIndex = 0;
        // This returns a string in the form of: app1:RMI,acc,cis;app2:ocp,jms;
        processes = (System.getProperty(HEARTBEAT_PROPERTY)) + ";";
        startIndex = processes.indexOf(process + ":");
        if (startIndex != -1){
            endIndex = processes.indexOf(';', startIndex);
            // pass the elements between the ':' and the following ';'
            elementList = processes.substring(processes.indexOf(':', startIndex)+1, endIndex);
        }
        return elementList;
    }

    /**
     * Returns the field itself, so callers share the live Vector.
     */
    public Vector getPingList(){
        return pingList;
    }

    // steps through each of the elements in pingList and records the send and reply time for each,
    // along with the result of its ping.
    public PingMessageList ping() throws RemoteException{
        PingMessage pingMessage = null;
        PingResult pingResult = null;
        Class pingClass = null;

        int listSize = pingList.size();
        // A new list is built per call, so results never accumulate across pings.
        PingMessageList pingMessageList = new PingMessageList(); // each ping reports only its own results
        pingMessageList.setProcessName(processName);

        for (int i = 0; i < listSize; i++){
            // Any exception thrown while loading, instantiating or running the ping is reported as a failure.
            // Setting up pattern: create pingMessage and add it to pingMessageList. Any changes to these will also change
            // the corresponding items in the pingMessageList, as it is storing only the handles of these objects.
            pingMessage = new PingMessage();
            // The message is added before it is filled in, and the setters below update the entry
            // already in the list.
            pingMessageList.addElement(pingMessage);
            pingMessage.setObjectName(CLASS_NAME_PREFIX + (String)pingList.elementAt(i) + CLASS_NAME_SUFFIX);
            // The send and reply times bracket class loading and instantiation as well as the ping
            // itself.
            pingMessage.setSendTime(new Date().getTime());
            // Load, cast and ping failures are all caught below, so one failing element never
            // stops the remaining pings.
            try{
                // load the class
                pingClass = Class.forName(pingMessage.getObjectName());
                // instantiate the class
                Pingable pingable = (Pingable)pingClass.newInstance();
                // Execute the ping.
                pingResult = pingable.ping();
            }catch(Exception e){
                pingResult = new PingResult();
                pingResult.setSuccess(false);
                pingResult.setComment(COMPONENT_PING_EXCEPTION);
                pingResult.setException(e);
            }
            // The reply time is taken after both success and failure paths, so every entry has
            // both timestamps.
            pingMessage.setReplyTime(new Date().getTime());
            pingMessage.setSuccess(pingResult.getSuccess());
            pingMessage.setComment(pingResult.getComment());
            pingMessage.setException(pingResult.getException());
        }

        return pingMessageList;

    }

}
