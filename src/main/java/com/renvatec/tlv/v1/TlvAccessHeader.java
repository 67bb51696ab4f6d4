/*
 * Carries the four header values between TlvCodecUtil and its callers; decodeHeader fills them in
 * wire order, and encodeSignal writes them back.
 */
package com.renvatec.tlv.v1;

/**
 * The 14-byte packet header: length (4 bytes, the whole packet, header included), message id (4),
 * packet type (2) and message type (4), big-endian.
 */
public class TlvAccessHeader {
    /**
     * All four start null. encodeSignal sets length itself but unboxes the other three, so a
     * missing one throws NullPointerException.
     */
    private Integer length;
    private Integer messageId;
    private Integer packetType;
    private Integer messageType;

    public Integer getLength() {
        return length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public Integer getMessageId() {
        return messageId;
    }

    public void setMessageId(Integer messageId) {
        this.messageId = messageId;
    }

    public Integer getPacketType() {
        return packetType;
    }

    public void setPacketType(Integer packetType) {
        this.packetType = packetType;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }
}
