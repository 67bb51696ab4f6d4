/*
 * Turns registered TlvSignal objects into packets and back. Encoding takes the tagged fields from
 * DefaultTlvStore in tag order, writes an item for each non-null value, then puts the header with
 * the final length in front. Decoding reads the header with decodeHeader, then reads the items in
 * the remaining bytes with decodeTlvSignal, which needs the class to be registered.
 */
package com.renvatec.tlv.v1;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A packet is the header, then an item per set field: tag (2 bytes), value length (4) and value, a
 * string as UTF-8 and a whole number as 8 bytes, big-endian.
 */
public class TlvCodecUtil {
    public static final int HEADER_LENGTH = 14;

    public static TlvAccessHeader buildHeader(long id, int packetType, int messageType) {
        TlvAccessHeader header = new TlvAccessHeader();
        // The cast keeps the low 32 bits of id, the width the header has for it.
        header.setMessageId((int) id);
        header.setPacketType(packetType);
        header.setMessageType(messageType);
        // Only the header's own size for now; encodeSignal replaces it once the body is known.
        header.setLength(HEADER_LENGTH);
        return header;
    }

    public static byte[] encodeSignal(TlvSignal signal, DefaultTlvStore store) throws IllegalAccessException {
        Map<Integer, Field> fields = store.getFields(signal.getClass());
        if (fields == null) {
            throw new IllegalArgumentException(signal.getClass() + " is not registered");
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Map.Entry<Integer, Field> entry : fields.entrySet()) {
            Object value = entry.getValue().get(signal);
            // Null fields are left out, so decoding leaves them at the new instance's defaults.
            if (value == null) {
                continue;
            }
            byte[] bytes = value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8)
                    : ByteBuffer.allocate(8).putLong(((Number) value).longValue()).array();
            // Example: a string "ab" under tag 1 and an int 5 under tag 2 give items of 6+2 and
            // 6+8 bytes, so the packet length is 14+22=36.
            body.write(ByteBuffer.allocate(6).putShort(entry.getKey().shortValue()).putInt(bytes.length).array(), 0, 6);
            body.write(bytes, 0, bytes.length);
        }
        // The signal needs a header, for example from buildHeader, before encoding.
        TlvAccessHeader header = signal.getHeader();
        header.setLength(HEADER_LENGTH + body.size());
        return ByteBuffer.allocate(header.getLength())
                .putInt(header.getLength())
                .putInt(header.getMessageId())
                .putShort(header.getPacketType().shortValue())
                .putInt(header.getMessageType())
                .put(body.toByteArray())
                .array();
    }

    public static <T extends TlvAccessHeader> T decodeHeader(Class<T> clazz, byte[] bytes, DefaultTlvStore store)
            throws IllegalAccessException, InstantiationException {
        T header = clazz.newInstance();
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        header.setLength(buffer.getInt());
        header.setMessageId(buffer.getInt());
        // getShort sign-extends, so packet types above 32767 come back negative.
        header.setPacketType((int) buffer.getShort());
        header.setMessageType(buffer.getInt());
        return header;
    }

    /**
     * A new instance of the class registered for the header's message type, its fields filled from
     * body; items under unknown tags are skipped, and a truncated item throws.
     */
    public static TlvSignal decodeTlvSignal(TlvAccessHeader header, byte[] body, DefaultTlvStore store) throws Exception {
        // header is the decoded header, and body holds only the bytes after the first 14.
        Class<?> clazz = store.getSignalClass(header.getMessageType());
        if (clazz == null) {
            throw new IllegalArgumentException("unknown message type " + header.getMessageType());
        }
        TlvSignal signal = (TlvSignal) clazz.getDeclaredConstructor().newInstance();
        Map<Integer, Field> fields = store.getFields(clazz);
        ByteBuffer buffer = ByteBuffer.wrap(body);
        while (buffer.hasRemaining()) {
            Field field = fields.get((int) buffer.getShort());
            // A length beyond the bytes left throws BufferUnderflowException, and so does a
            // whole-number value shorter than eight bytes.
            byte[] value = new byte[buffer.getInt()];
            buffer.get(value);
            if (field != null) {
                field.set(signal, field.getType() == String.class ? new String(value, StandardCharsets.UTF_8)
                        : wholeNumber(field.getType(), ByteBuffer.wrap(value).getLong()));
            }
        }
        return signal;
    }

    /**
     * Narrows the decoded long to the field's type and keeps the low bits, so 300 in a byte field
     * becomes 44.
     */
    private static Object wholeNumber(Class<?> type, long value) {
        if (type == int.class || type == Integer.class) {
            return (int) value;
        }
        if (type == short.class || type == Short.class) {
            return (short) value;
        }
        if (type == byte.class || type == Byte.class) {
            return (byte) value;
        }
        return value;
    }
}
