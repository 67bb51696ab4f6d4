/*
 * Round-trips one message through TlvManagerV1. The before step registers Greeting so that its
 * tags can be mapped, and fills it with non-ASCII text and a long beyond 32 bits. It then attaches
 * a header for message type 7 and packet type 3 and encodes the message. One test decodes the
 * bytes and compares every field and header value; the other cuts or alters the packet and expects
 * null.
 */
package com.renvatec.tlv.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TlvManagerV1Test {

    @TlvTag(7)
    public static class Greeting extends TlvSignal {
        @TlvTag(1)
        String text;
        @TlvTag(2)
        long count;
    }

    private final TlvManagerV1 tlv = TlvManagerV1.getInstance();
    private TlvAccessHeader sent;
    private byte[] packet;

    @Before
    public void encodeAGreeting() {
        tlv.addTypeMetaCache(Collections.<Class>singletonList(Greeting.class));
        Greeting greeting = new Greeting();
        greeting.text = "你好 tlv";
        // 2^40 needs more than 32 bits, so a value that went through an int would not come back
        // equal.
        greeting.count = 1L << 40;
        sent = tlv.buildHeader(7, 3);
        greeting.setHeader(sent);
        packet = tlv.encodeData(greeting);
    }

    @Test
    public void encodedMessageDecodesToEqualValuesAndHeader() {
        Greeting decoded = (Greeting) tlv.decode(packet);
        assertEquals("你好 tlv", decoded.text);
        assertEquals(1L << 40, decoded.count);
        TlvAccessHeader header = decoded.getHeader();
        assertEquals(packet.length, header.getLength().intValue());
        assertEquals(7, header.getMessageType().intValue());
        assertEquals(3, header.getPacketType().intValue());
        assertEquals(sent.getMessageId(), header.getMessageId());
    }

    @Test
    public void malformedPacketsDecodeToNull() {
        assertNull(tlv.decode(Arrays.copyOf(packet, 13)));
        assertNull(tlv.decode(Arrays.copyOf(packet, packet.length - 1)));
        byte[] shortLength = packet.clone();
        shortLength[3] = 13;
        assertNull(tlv.decode(shortLength));
    }
}
