/*
 * Shared entry point for a TLV message codec: one lazily created instance holds a DefaultTlvStore
 * of type metadata and a running message id. Callers register their message classes once with
 * addTypeMetaCache, take a header with a fresh id from buildHeader, then encode or decode through
 * TlvCodecUtil with the same store. The exceptions these methods catch are printed and yield null.
 */
package com.renvatec.tlv.v1;

import com.lib.commonlib.utils.DataJsonTranslation;
import com.lib.commonlib.utils.MLog;
import com.lib.commonlib.utils.bytes.ByteTools;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 消息解码
 */
public class TlvManagerV1 {
    /**
     * Next message id, read and advanced in buildHeader.
     */
    private AtomicLong messageId = new AtomicLong(0);
    private DefaultTlvStore defaultTlvStore;
    private static volatile TlvManagerV1 instance ;
    /**
     * If the store cannot be built, the exception is printed and defaultTlvStore stays null.
     */
    private TlvManagerV1(){
        try {
            defaultTlvStore = new DefaultTlvStore();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads.
     */
    public static TlvManagerV1 getInstance(){
        if (instance==null){
            synchronized (TlvManagerV1.class){
                if (instance==null){
                    instance= new TlvManagerV1();
                }
            }
        }
        return instance;
    }
    private boolean addTypeFlag = false;

    /**
     * Runs once per instance: the flag is set before the loop, so any later call is ignored even
     * with other classes, and a class that fails to register is printed and skipped.
     */
    public void addTypeMetaCache(List<Class> classList){
        if(addTypeFlag){
            return;
        }
        addTypeFlag = true;
        for (Class clazz : classList) {
            try {
                defaultTlvStore.addTypeMetaCache(clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public TlvAccessHeader buildHeader(int messageType,int packetType){
        long tempId = 0;
        synchronized (this) {
            // Ids start at 0 and rise by one per header, e.g. the first three headers get 0, 1 and
            // 2.
            tempId = messageId.getAndIncrement();
            if (tempId == Integer.MIN_VALUE) {
                messageId.set(0);
            }
        }
        return TlvCodecUtil.buildHeader(tempId,packetType,messageType);
    }

    public byte[] encodeData(TlvSignal tlvSignal){
        byte[] tlvData = null;
        try {
            tlvData = TlvCodecUtil.encodeSignal(tlvSignal, defaultTlvStore);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return tlvData;
    }
    public TlvSignal decode(byte[] packet){
        TlvSignal tlvSignal = null;
        // A null packet or one shorter than HEADER_LENGTH gives null.
        if (packet!=null&&packet.length>=TlvCodecUtil.HEADER_LENGTH){
            byte[] headBytes = new byte[TlvCodecUtil.HEADER_LENGTH];
            System.arraycopy(packet, 0, headBytes, 0, headBytes.length);
            int pos = headBytes.length;
            TlvAccessHeader header = null;
            try {
                header = TlvCodecUtil.decodeHeader(TlvAccessHeader.class, headBytes, defaultTlvStore);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return null;
            } catch (InstantiationException e) {
                e.printStackTrace();
                return null;
            }
            // Body length is the header's total length minus the header size, e.g. HEADER_LENGTH +
            // 12 gives a 12-byte body; any trailing bytes past it are ignored.
            int bLength = header.getLength().intValue()-TlvCodecUtil.HEADER_LENGTH;
            //数据错误
            if (packet.length-headBytes.length<bLength){
                MLog.e("error data head : "+ DataJsonTranslation.objectToJson(header));
                MLog.e("error data : "+ByteTools.bytesToHexString(packet));
                return null;
            }
            if (bLength<0){
                return null;
            }
            byte[] bodyBytes = new byte[bLength];
            System.arraycopy(packet,pos,bodyBytes,0,bodyBytes.length);
            try {
                tlvSignal = TlvCodecUtil.decodeTlvSignal(header,bodyBytes,defaultTlvStore);
                tlvSignal.setHeader(header);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tlvSignal;
    }
}
