package com.teldelor.util.ldap;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

/**
 *  Builds audit log records for directory changes and sends them to a log collector.
 */
public class DirectoryAudit
{
    /** Separator between multiple values of one attribute in an audit record. */
    protected static final String MULTI_VALUE_DELIM = "\006";

    /** Separator between the fields of an audit record. */
    protected static final String ATTRIBUTE_DELIM = "|";

    /** Audit record format version. */
    protected static final String LOG_VERSION = "3";

    /** Key in Directory.userAttributes for the password attribute, whose values are never logged. */
    protected static final String ATTRIBUTE_PASSWORD = "userpassword";

    /** The section name where log host and port info goes in the INI file. */
    protected static final String INI_LOG_SECTION_NAME = "Audit Logging";

    /** The key name of where to get the Log Host info within the INI file. */
    protected static final String INI_LOG_HOST = "LOG_HOST";

    /** The key name of where to get the Log Port info within the INI file. */
    protected static final String INI_LOG_PORT = "LOG_PORT";

    /** Object class attribute name. */
    protected static final String BASE_ATTR_OBJECT_CLASS = "objectclass";

    /** Common name attribute name. */
    protected static final String BASE_ATTR_CN = "cn";

    /** Base attributes for modify auditing. */
    protected static final String[] MODIFY_ATTR_LIST = { BASE_ATTR_CN, BASE_ATTR_OBJECT_CLASS };

    /*
     *  Operation types accepted by addAuditLogEntry.
     */
    static final int ONT_AUDITLOG_ADD = 0;
    /**
     * Codes must stay contiguous from 0 to ONT_AUDITLOG_MAX_VALUE, because addAuditLogEntry checks
     * only that range.
     */
    static final int ONT_AUDITLOG_MODIFY = 1;
    static final int ONT_AUDITLOG_DELETE = 2;
    static final int ONT_AUDITLOG_MAX_VALUE = 2;

    /** Date part of the audit record. */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    /** Time part of the audit record. */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");

    /*
     *  parent is the Directory that this class is auditing for.
     */
    protected Directory parent;

    /*
     *  Host and port of the log collector.
     */
    protected String logHost;
    /**
     * -1 when loadFromINI found no port. Sending then fails with an exception.
     */
    protected int logPort;

    /*
     *  Identity of the end user on whose behalf changes are made.
     */
    protected String endUserDN;
    protected String endUserID;
    protected String endUserCN;


    //
    // c'tor methods
    //
    

    /**
     * @param parent           Directory, must be non-null
     * @param logHost          String, IP address or DNS name of the log collector
     * @param logPort          int, port number to send to
     * @param endUserDN        String, endUserDN
     * @param endUserID        String, endUserID
     * @param endUserCN        String, endUserCN
     * 
     * @throws DirectoryFailedToInitializeException if parent is null
     */
    DirectoryAudit(Directory parent,                // this directory owns the audit log that we're instantiating here
                   String logHost,
                   int logPort,
                   String endUserDN,
                   String endUserID,
                   String endUserCN)
            throws DirectoryFailedToInitializeException
    {
        // All construction goes through init, so the null check on parent always applies.
        init(parent, logHost, logPort, endUserDN, endUserID, endUserCN);
    }

    /* ------------------------------------------------------------
     *  init(...)
     *
     *  Stores the parent directory, the log collector address and the end user.
     *
     *  --------------------------- */
    private void init(Directory parent,
                      String logHost,
                      int logPort,
                      String endUserDN,
                      String endUserID,
                      String endUserCN)
            throws DirectoryFailedToInitializeException
    {
        // parent is required because every later method traces through it.
        if (parent == null)
        {
            throw new DirectoryFailedToInitializeException
                    ("Internal Error: Audit functions require a Directory Object.");
        }

        this.parent = parent;

        this.logHost = logHost;
        this.logPort = logPort;

        setEndUser(endUserDN,
                   endUserID,
                   endUserCN);
    } // end init

    /* ------------------------------------------------------------
     *  loadFromINI(...)
     *
     *  Reads LOG_HOST and LOG_PORT from the "Audit Logging" section of the INI file.
     *  The port is -1 when not set.
     *
     *  --------------------------- */
    static final DirectoryAudit loadFromINI(Directory parent,
                                            String endUserDN,
                                            String endUserID,
                                            String endUserCN,
                                            INIFile iniFile)
            throws DirectoryFailedToInitializeException
    {
    	// parent is checked first because the checks below trace through it.
    	if (parent == null)
        	throw new DirectoryFailedToInitializeException
        		("Internal Error: Audit loadFromINI: Directory parent object was null");
    	
        if (iniFile == null)
        {
            parent.trace("Audit.loadFromINI: iniFile was null");
            throw new DirectoryFailedToInitializeException
                    ("Audit Logging values cannot be loaded from a null INI file.");
        }

        if (!iniFile.hasSection(INI_LOG_SECTION_NAME))
        {
            parent.trace("Audit.loadFromINI: iniFile didn't have \"" + INI_LOG_SECTION_NAME + "\" section");
            throw new DirectoryFailedToInitializeException
                    ("Audit Logging section (\"" + INI_LOG_SECTION_NAME + "\") not found in INI File");
        }


        // Either value may be null. A null host is passed on as is.
        String LOG_HOST_STR = iniFile.getValue(INI_LOG_SECTION_NAME, INI_LOG_HOST);
        String LOG_PORT_STR = iniFile.getValue(INI_LOG_SECTION_NAME, INI_LOG_PORT);
        // -1 marks an unset port and is passed on unchanged.
        int LOG_PORT = -1;

        if (LOG_PORT_STR != null)
        {
            try
            {
                LOG_PORT =  Integer.parseInt(LOG_PORT_STR);
            }
            catch (NumberFormatException nfe)
            {
                // A non-numeric port fails construction instead of defaulting to -1.
                throw new DirectoryFailedToInitializeException
                        ("Port must be integer: " + LOG_PORT_STR);
            }
        } //  if port set


        DirectoryAudit auditLog = new DirectoryAudit
                (parent,                     // our friendly parent
                 LOG_HOST_STR,               // logHost
                 LOG_PORT,                   // logPort
                 endUserDN,
                 endUserID,
                 endUserCN);

        return auditLog;
    } // end loadFromINI



    //
    // Marked Final because is has no business being overridden.
    //
    final String getEndUserDN()
    {
        return endUserDN;
    } //  getEndUserDN()


    //
    // Marked Final because is has no business being overridden.
    //
    final String getEndUserID()
    {
        return endUserID;
    } //  getEndUserID()


    //
    // Marked Final because is has no business being overridden.
    //
    final String getEndUserCN()
    {
        return endUserCN;
    } //  getEndUserCN()


    //
    // Used by end user programs to pass along their identity for auditing purposes.
    // Marked Final because is has no business being overridden.
    //
    final void setEndUser(String newEndUserDN,
                          String newEndUserID,
                          String newEndUserCN)
    {
        endUserDN = newEndUserDN;
        endUserID = newEndUserID;
        endUserCN = newEndUserCN;
    } //  setEndUser(string x3)


    //
    //  We need to know if we've got the stuff to use for auditing.
    //  MARKED FINAL b/c there is no business being overriding.
    //
    final boolean hasEndUser()
    {
        // All three must be non-null. Empty strings still count as present.
        return endUserDN != null &&
               endUserID != null &&
               endUserCN != null;
    } //  hasEndUser()


    /* ------------------------------------------------------------
     *  addAuditLogEntry()
     *
     *  Builds a "|"-delimited audit record for an add, modify or delete and sends it
     *  to the log collector over UDP.  Password values are never written.
     *
     *  <p>
     *  <b>newAttrs</b> required for add and modify
     *
     *  <p>
     *  <b>oldAttrs</b> used for modify and delete; for modify it is read from the
     *  directory when null
     *
     * --------------------------- */
    public final void addAuditLogEntry(String targetDN,
                                       int operationType,
                                       LdapAttributeList newAttrs,
                                       LdapAttributeList oldAttrs)
            throws DirectoryNoConnectionException,
                   DirectoryGeneralException
    {
        // Record layout: AUDIT|3|date|time|Op|count, then name|old|new for each attribute, then
        // objectclass|targetDN|cn|endUserDN|endUserCN|endUserID.
        parent.trace("addAuditLogEntry: Entry");

        // Rejects any code outside 0..ONT_AUDITLOG_MAX_VALUE before anything is built.
        if (operationType < 0 || operationType > ONT_AUDITLOG_MAX_VALUE)
        {
            parent.trace("aALE: Invalid operationType: " + operationType);
            throw new DirectoryGeneralException
                    (-2, "Invalid operationType: " + operationType);
        }

        // add and modify require newAttrs
        if (operationType == ONT_AUDITLOG_ADD || operationType == ONT_AUDITLOG_MODIFY)
        {
            if (newAttrs == null)
            {
                parent.trace("aALE: newAttrs was null");
                throw new DirectoryGeneralException
                        (-2, "newAttrs was null");
            }            

            // An empty list is rejected, so add and modify records always have at least one
            // name/old/new triple.
            if (0 == newAttrs.size())
            {
                parent.trace("aALE: newAttrs has zero attributes");
                throw new DirectoryGeneralException
                        (-2, "newAttrs has zero attributes");
            }
        }


        StringBuffer auditRecord = new StringBuffer();


        //
        // Set up the audit record.
        //
        parent.trace("aALE: Set audit log version");
        auditRecord.append("AUDIT");
        auditRecord.append(ATTRIBUTE_DELIM + LOG_VERSION + ATTRIBUTE_DELIM);

        // #1
        parent.trace("aALE: Set date and time");
        // Date as yyyyMMdd, then time as HHmmss, each from its own new Date().
        auditRecord.append(dateFormat.format(new Date()));
        auditRecord.append(ATTRIBUTE_DELIM);
        auditRecord.append(timeFormat.format(new Date()));
        auditRecord.append(ATTRIBUTE_DELIM);


        // #2
        parent.trace("aALE: Set attributes");
        if (operationType == ONT_AUDITLOG_ADD)
        {
            //
            // For an add there are no old values, so the old value field is left empty.
            //
            auditRecord.append("Add");
            auditRecord.append(ATTRIBUTE_DELIM);
            // The count tells a reader how many name/old/new triples follow.
            auditRecord.append(newAttrs.size());
            auditRecord.append(ATTRIBUTE_DELIM);

            Enumeration addNames = newAttrs.names();
            while (addNames.hasMoreElements())
            {
                String attrName = (String) addNames.nextElement();

                auditRecord.append(attrName);
                // Two delimiters: one ends the name, the other ends the empty old-value field.
                auditRecord.append(ATTRIBUTE_DELIM + ATTRIBUTE_DELIM);

                // password values are never logged
                if (null != Directory.userAttributes
                	    && attrName.compareToIgnoreCase(Directory.userAttributes.get(ATTRIBUTE_PASSWORD)) == 0)
                {
                }
                else
                {
                    // Reached only for non-password attributes. The password attribute name comes
                    // from Directory.userAttributes and is compared ignoring case; its value field
                    // stays empty.
                    String[] values = newAttrs.getValueStringArray(attrName);
                    // With no values the field stays empty, and the delimiter below still keeps
                    // the positions fixed.
                    if (values != null)
                    {
                        for (int valueIndex=0; valueIndex<values.length; valueIndex++)
                        {
                            if (valueIndex != 0)
                            {
                                auditRecord.append(MULTI_VALUE_DELIM);
                            }

                            auditRecord.append(values[valueIndex]);
                        } // for each value
                    } // if values to list
                } // if not password

                auditRecord.append(ATTRIBUTE_DELIM);
            } // while listing attributes

            //
            // #3
            // The objectclass field is treated as a bonus at the end of the list.
            //
            String[] ocValues = newAttrs.getValueStringArray(BASE_ATTR_OBJECT_CLASS);
            // Objectclass values follow the triples, joined by MULTI_VALUE_DELIM. For example,
            // values person and top give "person\006top".
            for (int ocIndex=0; ocIndex<ocValues.length; ocIndex++)
            {
                if (ocIndex != 0)
                {
                    auditRecord.append(MULTI_VALUE_DELIM);
                }

                auditRecord.append(ocValues[ocIndex]);
            } // end foreach oc
            auditRecord.append(ATTRIBUTE_DELIM);
        } // if operationType == add
        else if (operationType == ONT_AUDITLOG_MODIFY)
        {
            //
            // Each attribute that we're changing can have an old and new value.
            //
            auditRecord.append("Modify");
            auditRecord.append(ATTRIBUTE_DELIM);

            if (oldAttrs == null)
            {
                parent.trace("aALE: old Attributes was null, reading from directory");
                // Old values must be in hand before the loop, which writes old and new values side
                // by side.
                oldAttrs = parent.readDirEntry(targetDN);
            } //  null


            // The count and the names come from newAttrs. An attribute present only in oldAttrs is
            // not listed.
            Enumeration modifyNames = newAttrs.names();
            auditRecord.append(newAttrs.size()).append(ATTRIBUTE_DELIM);

            while (modifyNames.hasMoreElements())
            {
                String attrName = (String) modifyNames.nextElement();

                auditRecord.append(attrName).append(ATTRIBUTE_DELIM);

                // password values are never logged
                if (null != Directory.userAttributes
                	    && attrName.compareToIgnoreCase(Directory.userAttributes.get(ATTRIBUTE_PASSWORD)) == 0)
                {
                }
                else
                {
                    String[] oldValues = oldAttrs.getValueStringArray(attrName);
                    if (oldValues != null)
                    {
                        for (int oldIndex=0; oldIndex<oldValues.length; oldIndex++)
                        {
                            if (oldIndex != 0)
                            {
                                auditRecord.append(MULTI_VALUE_DELIM);
                            }

                            auditRecord.append(oldValues[oldIndex]);
                        } // for each value
                    } // if values to list
                } // if not password


                // Ends the old-value field. The new values follow in the same triple.
                auditRecord.append(ATTRIBUTE_DELIM);

                if (Directory.userAttributes != null &&
                    attrName.compareToIgnoreCase(Directory.userAttributes.get(ATTRIBUTE_PASSWORD)) == 0)
                {
                }
                else
                {
                    String[] newValues = newAttrs.getValueStringArray(attrName);
                    if (newValues != null)
                    {
                        for (int newIndex=0; newIndex<newValues.length; newIndex++)
                        {
                            if (newIndex != 0)
                            {
                                auditRecord.append(MULTI_VALUE_DELIM);
                            }

                            auditRecord.append(newValues[newIndex]);
                        } // for each value
                    } // if values to list
                } // if not password


                auditRecord.append(ATTRIBUTE_DELIM);
            } // while listing attributes

            //
            // #3
            //
            String[] ocValues = oldAttrs.getValueStringArray(BASE_ATTR_OBJECT_CLASS);
            // For modify, objectclass is taken from the old attributes.
            for (int ocIndex=0; ocIndex<ocValues.length; ocIndex++)
            {
                if (ocIndex != 0)
                {
                    auditRecord.append(MULTI_VALUE_DELIM);
                }

                auditRecord.append(ocValues[ocIndex]);
            } // end foreach oc

            auditRecord.append(ATTRIBUTE_DELIM);
        } // if modify
        else if (ONT_AUDITLOG_DELETE == operationType)
        {
            // For a delete only the old attribute values are available.
            auditRecord.append("Delete|");
            // Delete reads oldAttrs directly. The check at the top covers only newAttrs.
            auditRecord.append(oldAttrs.size()).append(ATTRIBUTE_DELIM);

            Enumeration deleteNames = oldAttrs.names();
            while (deleteNames.hasMoreElements())
            {
                String attrName = (String) deleteNames.nextElement();

                auditRecord.append(attrName).append(ATTRIBUTE_DELIM);

                // password values are never logged
                if (null != Directory.userAttributes
                	    && attrName.compareToIgnoreCase(Directory.userAttributes.get(ATTRIBUTE_PASSWORD)) == 0)
                {
                }
                else
                {
                    String[] values = oldAttrs.getValueStringArray(attrName);
                    if (values != null)
                    {
                        for (int valueIndex=0; valueIndex<values.length; valueIndex++)
                        {
                            if (valueIndex != 0)
                            {
                                auditRecord.append(MULTI_VALUE_DELIM);
                            }

                            auditRecord.append(values[valueIndex]);
                        } // for each value
                    } // if values to list
                } // if not password


                // 
                // End the old values and leave the new value field empty.
                //
                auditRecord.append(ATTRIBUTE_DELIM).append(ATTRIBUTE_DELIM);
            } // while listing attributes

            //
            // #3
            // The objectclass field is treated as a bonus at the end of the list.
            //
            String[] ocValues = oldAttrs.getValueStringArray(BASE_ATTR_OBJECT_CLASS);
            for (int ocIndex=0; ocIndex<ocValues.length; ocIndex++)
            {
                if (ocIndex != 0)
                {
                    auditRecord.append(MULTI_VALUE_DELIM);
                }

                auditRecord.append(ocValues[ocIndex]);
            } // end foreach oc

            auditRecord.append(ATTRIBUTE_DELIM);
        }

        // #4 Standard entry dn
        parent.trace("aALE: Set Target DN");
        // A null or empty DN leaves an empty field, so the fields after it keep their positions.
        if (targetDN != null && !targetDN.equals(""))
        {
            auditRecord.append(targetDN);
        }

        auditRecord.append(ATTRIBUTE_DELIM);

        // #5 Standard entry cn
        parent.trace("aALE: Set Target CN");

        if (operationType == ONT_AUDITLOG_ADD)
        {
            // Only the first cn value is logged. Add takes it from the new attributes, modify and
            // delete from the old ones.
            String[] cnValues = newAttrs.getValueStringArray(BASE_ATTR_CN);
            if (cnValues != null && cnValues[0] != null && !cnValues[0].equals(""))
            {
                auditRecord.append(cnValues[0]);
            }

            auditRecord.append(ATTRIBUTE_DELIM);
        } // add
        else
        {
            String[] cnValues = oldAttrs.getValueStringArray(BASE_ATTR_CN);
            if (cnValues != null && cnValues[0] != null && !cnValues[0].equals(""))
            {
                auditRecord.append(cnValues[0]);
            }

            auditRecord.append (ATTRIBUTE_DELIM);
        } //  modify/delete

        // #6 End User Information
        parent.trace("aALE: Set End User DN");
        if (endUserDN != null && !endUserDN.equals(""))
        {
            auditRecord.append(endUserDN);
        }

        auditRecord.append(ATTRIBUTE_DELIM);

        parent.trace("aALE: Set End User CN");
        if (endUserCN != null && !endUserCN.equals(""))
        {
            auditRecord.append(endUserCN);
        }

        auditRecord.append(ATTRIBUTE_DELIM);

        parent.trace("aALE: Set End User ID");
        // The end user ID is the last field and gets no trailing delimiter.
        if (endUserID != null && !endUserID.equals(""))
        {
            auditRecord.append(endUserID);
        }


        parent.trace("addAuditLogEntry: Log message :" + auditRecord.toString());
        try
        {
            // Host lookup, packet creation and send all fail into the handler below. This includes
            // a port of -1, which DatagramPacket rejects as out of range.
            InetAddress HostName = InetAddress.getByName(logHost);
            // Encoded with the platform default charset.
            byte[] recordBytes = auditRecord.toString().getBytes();
            // One UDP datagram per record, with no acknowledgement. The socket is closed after the
            // send.
            try (DatagramSocket Socket = new DatagramSocket())
            {
                DatagramPacket Packet = new DatagramPacket(recordBytes,
                                                           recordBytes.length,
                                                           HostName,
                                                           logPort);
                // A record too large for one datagram makes send throw, and that is reported as
                // DirectoryGeneralException.
                Socket.send(Packet);
            }
        }
        catch (Exception ex)
        {
            parent.trace("addAuditLogEntry: Exception writing log to log collector"
                          + ex.getMessage());
            throw new DirectoryGeneralException
                    ("Error writing log to log collector" + ex.getMessage());
        }

        parent.trace("addAuditLogEntry: Exit");
        return;
    } // addAuditLogEntry

} // end class DirectoryAudit
