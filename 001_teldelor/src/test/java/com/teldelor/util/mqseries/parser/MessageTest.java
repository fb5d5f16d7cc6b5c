/*
 * Builds ML-V2 message text by joining a fixed header produced by Message, a variable header, a
 * body and a trailer. It checks that parsing yields the expected fields, groups and segments, and
 * that toString gives back exactly the input. It also checks that the original received date is
 * read from its fixed place with its zone. Malformed items must fail with InvalidMessageException
 * naming the reason.
 */
package com.teldelor.util.mqseries.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * An ML-V2 message with a variable header, fields, a group and a segment is
 * parsed and written back; malformed items are refused.
 */
public class MessageTest
{
    /**
     * The header comes from Message itself so its layout matches the parser; toString ends it with
     * 9998, which the regex strips so that message() can append the other sections and close with
     * 9998 again.
     */
    private static final String FIXED_HEADER = new Message( "XX", "PING", "0001", "WEB",
            java.util.Locale.CANADA, Message.VERSION_2, Message.VERSION_1 ).toString().replaceAll( "9998$", "" );

    /**
     * A header written by hand and used without the variable header and trailer that message()
     * adds.
     */
    private static final String V1_HEADER = "000100XX      PING0001        ";

    private static String message( String body )
    {
        // Each built message carries USER "alice" in its variable header and segment SEGA holding
        // "data" in its trailer; callers supply only the body.
        return FIXED_HEADER + "9991USER010005alice9995" + "9992" + body + "9996"
                + "9993SEGA21000200000000004data9997" + "9998";
    }

    @Test
    public void parsesAndRebuildsFieldsGroupsAndSegments() throws Exception
    {
        // A field is an id, a two-digit type and a four-digit length, then the value; for example
        // AMNT, 01, 0006 is followed by the six characters 123.45. ACCT 11 items open groups
        // numbered 0001 and 0002. The second group holds NUMB and a SUB1 group, and each 9994
        // closes one of them.
        final String text = message( "AMNT010006123.45ACCT110001NUMB010003007NAME010002jo9994ACCT110002NUMB010003008SUB1110001"
                + "9994" + "9994" );
        final Message message = new Message( text );

        assertEquals( text, message.toString() );
        assertEquals( "alice", message.getVariableMessageHeader().getField( "USER" ).getValue() );
        assertEquals( "123.45", message.getMessageBody().getField( "AMNT" ).getValue() );
        final MessageGroup second = message.getMessageBody().getGroup( "ACCT", 2 );
        assertEquals( 2, second.getItemList().size() );
        assertEquals( "008", ( ( MessageField ) second.getItemList().elementAt( 0 ) ).getValue() );
        assertEquals( "data", message.getMessageTrailer().getSegment( "SEGA" ).getData() );
    }

    @Test
    public void originalReceivedDateIsReadAtItsOwnOffsetAndWrittenBackAsItCame() throws Exception
    {
        String text = message( "AMNT010006123.45" );
        // Overwrites the 21 characters at offsets 57 to 77 with a timestamp ending in zone +0500.
        // The expected instant is the same wall time five hours earlier in UTC, and toString must
        // still write the text back unchanged.
        text = text.substring( 0, 57 ) + "2026121010000000+0500" + text.substring( 78 );
        final Message message = new Message( text );

        assertEquals( java.time.Instant.parse( "2026-12-10T05:00:00Z" ).toEpochMilli(),
                message.getFixedMessageHeader().getOriginalReceivedDate().getTimeInMillis() );
        assertEquals( text, message.toString() );
    }

    @Test
    public void refusesMalformedItems()
    {
        // In order, the bad items are: a non-digit in the length, type 07, a non-digit type, a
        // length of 50 with only six characters left, two ACCT groups both numbered 0001, and AMNT
        // twice at the same level.
        assertInvalid( message( "AMNT0100x6123.45" ), "Invalid length" );
        assertInvalid( message( "AMNT07000112" ), "Invalid data type" );
        assertInvalid( message( "AMNTx1000112" ), "Invalid data type" );
        assertInvalid( message( "AMNT010050123.45" ), "too short" );
        assertInvalid( message( "ACCT110001AMNT01000119994ACCT110001AMNT0100012" + "9994" ), "Duplicate sequence" );
        assertInvalid( message( "AMNT0100011AMNT0100012" ), "Duplicate id" );
        assertInvalid( V1_HEADER + "AMNT07000112" + "9998", "Invalid data type" );
    }

    /**
     * Passes only if InvalidMessageException is thrown and its message contains the reason; any
     * other exception propagates and errors the test.
     */
    private static void assertInvalid( String text, String reason )
    {
        try {
            new Message( text );
            fail( "parsed " + text );
        } catch ( InvalidMessageException e ) {
            assertTrue( e.getMessage(), e.getMessage().contains( reason ) );
        }
    }
}
