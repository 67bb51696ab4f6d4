/*
 * Base of every message; encodeSignal reads its header and overwrites the length with the packet's
 * size.
 */
package com.renvatec.tlv.v1;

/**
 * A message. Subclasses carry a message type and tagged fields (TlvTag) and are registered with
 * TlvManagerV1.addTypeMetaCache.
 */
public class TlvSignal {
    private TlvAccessHeader header;

    public TlvAccessHeader getHeader() {
        return header;
    }

    public void setHeader(TlvAccessHeader header) {
        this.header = header;
    }
}
