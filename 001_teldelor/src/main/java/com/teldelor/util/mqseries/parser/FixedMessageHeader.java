/*
 * Reads and writes the fixed-width header that starts every message, in either of two layouts
 * picked by the leading version digits. fromString reads fields in wire order from a StringReader
 * that Message shares with the parts after the header, so the reader ends right where the next
 * part begins. Any version equal to Message.VERSION_1 takes a short 30-character layout: 6
 * version, 8 qualifier, 4 and 4 type IDs, and 8 filler. Any other version takes the full layout,
 * including a received date with a GMT offset that is rebuilt as a zoned GregorianCalendar.
 * toString writes the same fields in the same order and widths, so a parsed header can be written
 * back in the same layout.
 */
package com.teldelor.util.mqseries.parser;

import java.io.StringReader;

/**
 * This class represents the fixed message header structure.
 * The fixed message header appears in all parts of a message.
 * There are two versions of the structure.<br><br>
 *  
 * The most recent is defined as follows. The definition below
 * is for reference purposes only; the message spec is the
 * authoritative definition.<br><br>
 *
 * <pre>
 * [ Fixed Header Part of Request Message ]  (e = entry user data)
 * Fixed Header Version # PIC 9(4).9(2) = 6
 * Message Type Qualifier PIC X(8) = 8
 * Message Type ID (Major) PIC X(4) = 4
 * Message Type ID (Minor) PIC X(4) = 4
 * Message Version # PIC 9(4).9(2) = 6
 * (e) Entry User ID PIC X(12) = 12
 * (e) Entry User Role PIC X(2) = 2
 * Access Channel PIC X(4) = 4
 * Security Level PIC X(2) = 2
 * Reply Language PIC X(3) = 3
 * Error System Code PIC X(2) = 2
 * Error Code PIC X(4) = 4
 * Original Received Date PIC X(16) = 16
 * Original ReceivedGMT Offset Sign PIC X(1) = 1
 * ReceivedGMT Offset HH PIC 9(2) = 2
 * ReceivedGMT Offset MM PIC 9(2) = 2
 * Original Reply-To Queue Name PIC X(48) = 48
 * Original Reply-To QManager Name PIC X(48) = 48
 * **********************
 * </pre>
 * Total size of the fixed message header is 174
 */
public class FixedMessageHeader
    extends MessageObject
    implements java.io.Serializable
{
    /**
     * Consumes exactly the header's characters from the shared reader, so Message and the body
     * parser keep reading at the right place. Bad numbers or dates are rethrown as
     * InvalidMessageException.
     */
    public static
    FixedMessageHeader fromString(
        StringReader reader
    ) throws InvalidMessageException
    {
        FixedMessageHeader result = null;
        
        try
        {
            // The version is sent as four integer digits and two fraction digits with no decimal
            // point; for example "0002" and "00" become "0002.00", which parses to 2.0.
            String versionAsString = 
                readString(reader, 4) + "." + readString(reader, 2);
            // Non-numeric version digits throw NumberFormatException here, which the first catch
            // turns into InvalidMessageException.
            Float version = new Float(versionAsString);

            // Float.equals compares exact float bits, so only a version that parses to exactly
            // Message.VERSION_1 takes this branch. Every other value, not only VERSION_2, takes
            // the full layout below.
            if (version.equals(Message.VERSION_1))
            {
                // get everything we're supposed to
                String messageTypeQualifier = readString(reader, 8);
                String messageTypeIdMajor = readString(reader, 4);
                String messageTypeIdMinor = readString(reader, 4);
                // The eight filler characters must still be read so the reader lines up with the
                // body that follows.
                readString(reader, 8);     // eat the unused portion
                
                // The short layout carries only the type fields. Everything else is filled with
                // empty strings, Locale.CANADA and a null date, and the message version is forced
                // to VERSION_1.
                result =
                    new FixedMessageHeader(
                        messageTypeQualifier,
                        messageTypeIdMajor,
                        messageTypeIdMinor,
                        "",
                        java.util.Locale.CANADA,
                        Message.VERSION_1,
                        Message.VERSION_1,
                        "",
                        "",
                        "",
                        "",
                        "",
                        null,
                        "",
                        ""
                    );
            }
            else
            {
                // get everything we're supposed to
                String 
                messageTypeQualifier = 
                    readString(reader, 8);
                
                String 
                messageTypeIdMajor = 
                    readString(reader, 4);
                
                String 
                messageTypeIdMinor = 
                    readString(reader, 4);
                
                // Same four-plus-two digit encoding as the header version, e.g. "0001" and "00"
                // become "0001.00".
                String 
                messageVersionAsString = 
                    readString(reader, 4) + "." + readString(reader, 2);
                
                Float 
                messageVersion = 
                    new Float(messageVersionAsString);
                
                String 
                entryUserId = 
                    readString(reader, 12);
                
                String 
                entryUserRole = 
                    readString(reader, 2);
                
                String 
                accessChannel = 
                    readString(reader, 4);
                
                String 
                securityLevel = 
                    readString(reader, 2);
                
                String 
                replyLanguageAsString = 
                    readString(reader, 3);
                
                java.util.Locale 
                replyLanguage = null;
                
                // Only the exact code "FRE" selects Canadian French; "ENG", blanks or any other
                // three characters fall back to Locale.CANADA.
                if (replyLanguageAsString.equals("FRE"))
                {
                    replyLanguage = java.util.Locale.CANADA_FRENCH;
                }
                else
                {
                    replyLanguage = java.util.Locale.CANADA;
                }

                String 
                errorSystemCode = 
                    readString(reader, 2);
                
                String 
                errorCode = 
                    readString(reader, 4);
                
                String 
                originalReceivedDate = 
                    readString(reader, 16);

                java.util.GregorianCalendar 
                g = null;
                
                // Sixteen blanks mean no received date. g then stays null and the offset is not
                // interpreted, but its five characters are still read below to keep the reader
                // aligned.
                if ( !originalReceivedDate.equals("                ") )
                {                    
                    g = new java.util.GregorianCalendar();
                    
                    // kk is hour-of-day 1 to 24. The last two digits, SS, are read as a plain
                    // millisecond count, so "45" means 45 ms.
                    java.text.SimpleDateFormat 
                    df = 
                        new java.text.SimpleDateFormat("yyyyMMddkkmmssSS");
                    
                    // This parse uses the JVM default zone and mainly rejects a malformed date
                    // early with ParseException. Its instant is replaced below once the offset has
                    // been read.
                    java.util.Date 
                    d = df.parse(originalReceivedDate);
                    
                    g.setTime(d);
                }

                // The offset fields are read whether or not a date was present, because they
                // always take up five characters.
                String 
                offsetSign = 
                    readString(reader, 1);
                
                String 
                offsetHourInString = 
                    readString(reader, 2);
                
                String
                offsetMinInString = 
                    readString(reader, 2);
                
                if (g != null)
                {
                    // Any character other than "+" counts as negative, including a blank.
                    double sign = offsetSign.equals("+") ? 1 : -1;
                    
                    // Blank or non-numeric hour digits make the Double constructor throw
                    // NumberFormatException, which becomes InvalidMessageException. This only
                    // happens when a date is present.
                    double offsetHours = (new Double(offsetHourInString)).doubleValue();
                        
                    double offsetMins = (new Double(offsetMinInString)).doubleValue();
    
                    // Converts the offset to milliseconds. For example, sign "+", hours "05" and
                    // minutes "30" give (5 × 3,600,000 + 30 × 60,000) × 1 = 19,800,000.
                    Double
                    offsetFromGMT = new Double(
                        (
                            (offsetHours * 3600000) + (offsetMins * 60000)
                        ) *
                        sign
                    );
    
                    // A fixed-offset zone with no daylight rules and an empty ID; toString later
                    // reads back only its raw offset.
                    java.util.TimeZone
                    tz = new java.util.SimpleTimeZone(offsetFromGMT.intValue(), "");

                    java.text.SimpleDateFormat 
                    zonedFormat = 
                        new java.text.SimpleDateFormat("yyyyMMddkkmmssSS");

                    // The date digits are local time at the sender's offset, so the second parse
                    // interprets them in that zone to get the correct instant.
                    zonedFormat.setTimeZone(tz);

                    // The calendar keeps the offset zone, so toString can format the same digits
                    // and recover the sign, hours and minutes.
                    g = new java.util.GregorianCalendar(tz);

                    g.setTime(zonedFormat.parse(originalReceivedDate));
                }

                String 
                originalReplyToQueue = 
                    readString(reader, 48);
                
                String 
                originalReplyToQueueManager = 
                    readString(reader, 48);
                
                result =
                    new FixedMessageHeader(
                        messageTypeQualifier,
                        messageTypeIdMajor,
                        messageTypeIdMinor,
                        accessChannel,
                        replyLanguage,
                        version,
                        messageVersion,
                        entryUserId,
                        entryUserRole,
                        securityLevel,
                        errorSystemCode,
                        errorCode,
                        g,
                        originalReplyToQueue,
                        originalReplyToQueueManager
                    );
            }

            // Both branches assign result, so a successful return is never null.
            return result;
        }
        catch (NumberFormatException exc)
        {
            InvalidMessageException 
            exception =
                new InvalidMessageException(
                    "invalid numeric data in fixed header",
                    exc
                );
            
            throw exception;
        }
        catch (java.text.ParseException e)
        {
            InvalidMessageException 
            exception = 
                new InvalidMessageException(
                    "invalid date data (parsing error) in fixed header",
                    e
                );
            
            throw exception;
        }
    }

    /**
     * Each field default is overwritten by the only constructor shown, which passes every field
     * through its setter.
     */
    String
    fieldMessageTypeQualifier = 
        "";
    
    String
    fieldMessageTypeIdMajor = 
        "";
    
    String
    fieldMessageTypeIdMinor = 
        "";
    
    String
    fieldAccessChannel = 
        "";
    
    java.util.Locale
    fieldReplyLanguage = 
        java.util.Locale.CANADA;

    Float
    fieldHeaderVersionNumber = 
        FixedMessageHeader.CURRENT_VERSION;
    
    Float
    fieldMessageVersionNumber = 
        FixedMessageHeader.VERSION_1;

    String
    fieldEntryUserId = 
        "";
    
    String
    fieldEntryUserRole = 
        "";
    
    String
    fieldSecurityLevel = 
        "";
    
    String
    fieldErrorSystemCode = 
        "";
    
    String
    fieldErrorCode = 
        "";
    
    java.util.GregorianCalendar
    fieldOriginalReceivedDate = 
        null;
    
    String
    fieldOriginalReplyToQueue = 
        "";
    
    String
    fieldOriginalReplyToQueueManager = 
        "";

    /**
     * Stores each argument unchanged, with no check on length, null or version. The fixed widths
     * only come into play when toString pads the values.
     */
    public
    FixedMessageHeader(
        String messageTypeQualifier,
        String messageTypeIdMajor,
        String messageTypeIdMinor,
        String accessChannel,
        java.util.Locale replyLanguage,
        Float headerVersionNumber,
        Float messageVersionNumber,
        String entryUserId,
        String entryUserRole,
        String securityLevel,
        String errorSystemCode,
        String errorCode,
        java.util.GregorianCalendar originalReceivedDate,
        String originalReplyToQueue,
        String originalReplyToQueueManager
    )
    {
        setMessageTypeQualifier(messageTypeQualifier);
        setMessageTypeIdMajor(messageTypeIdMajor);
        setMessageTypeIdMinor(messageTypeIdMinor);
        setAccessChannel(accessChannel);
        setReplyLanguage(replyLanguage);
        setHeaderVersionNumber(headerVersionNumber);
        setMessageVersionNumber(messageVersionNumber);
        setEntryUserId(entryUserId);
        setEntryUserRole(entryUserRole);
        setSecurityLevel(securityLevel);
        setErrorSystemCode(errorSystemCode);
        setErrorCode(errorCode);
        setOriginalReceivedDate(originalReceivedDate);
        setOriginalReplyToQueue(originalReplyToQueue);
        setOriginalReplyToQueueManager(originalReplyToQueueManager);
    }

    /**
     * The getters return the stored references as they are; for the received date, this is the
     * same GregorianCalendar the header holds.
     */
    public
    String getAccessChannel()
    {
        return fieldAccessChannel;
    }
    
    public
    String 
    getEntryUserId()
    {
        return fieldEntryUserId;
    }
    
    public
    String 
    getEntryUserRole()
    {
        return fieldEntryUserRole;
    }
    
    public
    String 
    getErrorCode()
    {
        return fieldErrorCode;
    }
    
    public
    String 
    getErrorSystemCode()
    {
        return fieldErrorSystemCode;
    }
    
    public 
    Float 
    getHeaderVersionNumber()
    {
        return fieldHeaderVersionNumber;
    }
    
    public
    String 
    getMessageTypeIdMajor()
    {
        return fieldMessageTypeIdMajor;
    }
    
    public
    String 
    getMessageTypeIdMinor()
    {
        return fieldMessageTypeIdMinor;
    }
    
    public
    String 
    getMessageTypeQualifier()
    {
        return fieldMessageTypeQualifier;
    }
    
    public 
    Float 
    getMessageVersionNumber()
    {
        return fieldMessageVersionNumber;
    }
    
    public
    java.util.GregorianCalendar
    getOriginalReceivedDate()
    {
        return fieldOriginalReceivedDate;
    }
    
    public
    String
    getOriginalReplyToQueue()
    {
        return fieldOriginalReplyToQueue;
    }
    
    public
    String
    getOriginalReplyToQueueManager()
    {
        return fieldOriginalReplyToQueueManager;
    }
    
    public
    java.util.Locale
    getReplyLanguage()
    {
        return fieldReplyLanguage;
    }
    
    public
    String
    getSecurityLevel()
    {
        return fieldSecurityLevel;
    }
    
    /**
     * The setters do no validation. A value longer or shorter than its wire width is only dealt
     * with by padString when toString runs.
     */
    public
    void
    setAccessChannel(String accessChannel)
    {
        fieldAccessChannel = accessChannel;
    }
    
    public
    void 
    setEntryUserId(String entryUserId)
    {
        fieldEntryUserId = entryUserId;
    }
    
    public
    void setEntryUserRole(String entryUserRole)
    {
        fieldEntryUserRole = entryUserRole;
    }
    
    public
    void setErrorCode(String errorCode)
    {
        fieldErrorCode = errorCode;
    }

    public
    void setErrorSystemCode(String errorSystemCode)
    {
        fieldErrorSystemCode = errorSystemCode;
    }
    
    public
    void setHeaderVersionNumber(Float headerVersionNumber)
    {
        fieldHeaderVersionNumber = headerVersionNumber;
    }
    
    public
    void 
    setMessageTypeIdMajor(String messageTypeIdMajor)
    {
        fieldMessageTypeIdMajor = messageTypeIdMajor;
    }

    public 
    void 
    setMessageTypeIdMinor(String messageTypeIdMinor)
    {
        fieldMessageTypeIdMinor = messageTypeIdMinor;
    }
    
    public 
    void 
    setMessageTypeQualifier(String messageTypeQualifier)
    {
        fieldMessageTypeQualifier = messageTypeQualifier;
    }
    
    public
    void 
    setMessageVersionNumber(Float messageVersionNumber)
    {
        fieldMessageVersionNumber = messageVersionNumber;
    }
    /**
     * Keeps the caller's calendar reference, so later changes to that calendar show up in the
     * serialized header. Its time zone decides the offset that is written.
     */
    public
    void setOriginalReceivedDate(java.util.GregorianCalendar originalReceivedDate)
    {
        fieldOriginalReceivedDate = originalReceivedDate;
    }
    
    public
    void setOriginalReplyToQueue(String originalReplyToQueue)
    {
        fieldOriginalReplyToQueue = originalReplyToQueue;
    }
    
    public
    void setOriginalReplyToQueueManager(String originalReplyToQueueManager)
    {
        fieldOriginalReplyToQueueManager = originalReplyToQueueManager;
    }
    
    public
    void
    setReplyLanguage(java.util.Locale replyLanguage)
    {
        fieldReplyLanguage = replyLanguage;
    }

    public
    void
    setSecurityLevel(String securityLevel)
    {
        fieldSecurityLevel = securityLevel;
    }
    
    @Override
    public
    String
    toString()
    {
        // 65535 is only the starting capacity of the buffer; the header written is much shorter.
        java.lang.StringBuffer 
        tmp =
            new java.lang.StringBuffer(65535);
        
        // Uses the same exact Float comparison as fromString, so the header's own version field
        // picks which layout is written.
        if ( getHeaderVersionNumber().equals(Message.VERSION_1) )
        {
            // The version is given '0' as fill and right justification to fill six characters,
            // matching the four-plus-two digit form that fromString reads.
            tmp.append(
                padString(
                    getHeaderVersionNumber(),
                    6,
                    '0',
                    MessageObject.RIGHT_JUSTIFY
                )
            );
                
            tmp.append(
                padString(
                    getMessageTypeQualifier(),
                    8
                )
            );
                
            tmp.append(
                padString(
                    getMessageTypeIdMajor(),
                    4
                )
            );
                
            tmp.append(
                padString(
                    getMessageTypeIdMinor(),
                    4
                )
            );
                
            // Eight characters of filler, matching the unused portion that fromString skips in the
            // short layout.
            tmp.append(
                padString(
                    "",
                    8
                )
            );
        }
        else
        {
            // These defaults are written when there is no date: sixteen blanks, "+", and zero
            // hours and minutes. fromString reads the blanks back as a null date.
            String 
            dateAsString = "                ";

            String
            sign = "+";
            
            int 
            hours = 0;
            
            int
            mins = 0;
            
            if (getOriginalReceivedDate() != null)
            {
                java.text.SimpleDateFormat 
                df =
                    new java.text.SimpleDateFormat("yyyyMMddkkmmssSS");

                // Formats in the calendar's own zone, so the digits are local time at the offset
                // that is written next to them, which is the form fromString expects.
                df.setTimeZone(getOriginalReceivedDate().getTimeZone());

                java.lang.StringBuffer 
                sb = 
                    new java.lang.StringBuffer();
                
                dateAsString = 
                    new String(
                        df.format(
                            getOriginalReceivedDate().getTime(),
                            sb,
                            new java.text.FieldPosition(0)
                        )
                    );
                
                // getRawOffset leaves out daylight saving, so a calendar in a zone with DST writes
                // its standard offset.
                double 
                offsetFromGMT = (double)getOriginalReceivedDate()
                    .getTimeZone()
                    .getRawOffset();
                
                sign = (offsetFromGMT >= 0.0) ? "+" : "-";
                
                // The sign is already kept in sign; the rest of the math works on the magnitude.
                offsetFromGMT = Math.abs(offsetFromGMT);
                
                double
                offsetInHours = offsetFromGMT / 3600000;
                
                // Dropping the fraction keeps whole hours. For example, 19,800,000 ms gives 5.5
                // hours, so hours becomes 5.
                hours = (new Double (offsetInHours)).intValue();
                
                // The remaining minutes after whole hours are taken out. Continuing the example,
                // (19,800,000 − 18,000,000) / 60,000 = 30 minutes, so the written offset is "+",
                // "05", "30".
                double
                offsetInMins = (offsetFromGMT - (hours * 3600000)) / 60000;
                
                mins = (new Double(offsetInMins)).intValue();
            }
            
            tmp.append(
                padString(
                    getHeaderVersionNumber(),
                    6,
                    '0',
                    MessageObject.RIGHT_JUSTIFY
                )
            );
                
            tmp.append(
                padString(
                    getMessageTypeQualifier(),
                    8
                )
            );
                
            tmp.append(
                padString(
                    getMessageTypeIdMajor(),
                    4
                )
            );
                
            tmp.append(
                padString(
                    getMessageTypeIdMinor(),
                    4
                )
            );
                
            tmp.append(
                padString(
                    getMessageVersionNumber(),
                    6,
                    '0',
                    MessageObject.RIGHT_JUSTIFY
                )
            );
    
            tmp.append(
                padString(
                    getEntryUserId(),
                    12
                )
            );
    
            tmp.append(
                padString(
                    getEntryUserRole(),
                    2
                )
            );
                
            tmp.append(
                padString(
                    getAccessChannel(),
                    4
                )
            );
    
            tmp.append(
                padString(
                    getSecurityLevel(),
                    2
                )
            );
    
            // Only a locale equal to Locale.CANADA writes "ENG"; any other locale, including
            // Canadian French, writes "FRE".
            tmp.append(
                getReplyLanguage().equals(java.util.Locale.CANADA) ?
                    padString("ENG", 3) :
                    padString("FRE", 3)
            );
    
            tmp.append(
                padString(
                    getErrorSystemCode(),
                    2
                )
            );
    
            tmp.append(
                padString(
                    getErrorCode(),
                    4
                )
            );
    
            // The date is appended directly rather than through padString, taking its first
            // sixteen characters, either the formatted date or the sixteen blanks.
            tmp.append(
                dateAsString.substring(0, 16)
            );

            tmp.append(
                padString(
                    sign,
                    1
                )
            );
            
            // The hours are given '0' as fill and right justification; with mins below, this gives
            // the two-digit HH and MM that fromString parses, such as 5 becoming "05".
            tmp.append(
                padString(
                    (new Integer(hours)).toString(),
                    2,
                    '0',
                    MessageObject.RIGHT_JUSTIFY
                )
            );
    
            tmp.append(
                padString(
                    (new Integer(mins)).toString(),
                    2,
                    '0',
                    MessageObject.RIGHT_JUSTIFY
                )
            );
    
            tmp.append(
                padString(
                    getOriginalReplyToQueue(),
                    48
                )
            );
    
            tmp.append(
                padString(
                    getOriginalReplyToQueueManager(),
                    48
                )
            );
        }

        // The result mirrors fromString field for field, so the reader of this string consumes
        // exactly what was written.
        return tmp.toString();
    }

}
