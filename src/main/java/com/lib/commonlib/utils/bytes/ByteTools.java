/*
 * Formats bytes as hex; masking with 0xff keeps negative bytes at two digits, so {-1, 10} gives
 * "FF0A".
 */
package com.lib.commonlib.utils.bytes;

public class ByteTools {

    /**
     * Upper-case hex, two digits a byte; "" for null.
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                hex.append(String.format("%02X", b & 0xff));
            }
        }
        return hex.toString();
    }
}
