/*
 * Reads and writes big-endian integers of 16, 32 and 64 bits at an offset in a byte array, highest
 * byte first; the writers fill the given array in place and return it.
 */
package com.pelronor.uimchat.utils;

public class ByteUtils {
    /**
     * Masking each byte with 0xff stops sign extension: bytes 0x01, 0xFF give 0x01FF = 511, not a
     * negative number.
     */
    public static int bytesToInt16(byte[] b, int index) {
        return ((0xff & b[index]) << 8) | (0xff & b[index + 1]);
    }

    public static byte[] int16ToBytes(byte[] dest, int value, int index) {
        dest[index + 0] = (byte) ((value >> 8) & 0xff);
        dest[index + 1] = (byte) ((value >> 0) & 0xff);
        return dest;
    }

    public static int bytesToInt32(byte[] b, int index) {
        return ((0xff & b[index]) << 24) | ((0xff & b[index + 1]) << 16) | ((0xff & b[index + 2]) << 8) |
                (0xff & b[index + 3]);
    }

    public static byte[] int32ToBytes(byte[] dest, int value, int index) {
        dest[index + 0] = (byte) ((value >> 24) & 0xff);
        dest[index + 1] = (byte) ((value >> 16) & 0xff);
        dest[index + 2] = (byte) ((value >> 8) & 0xff);
        dest[index + 3] = (byte) ((value >> 0) & 0xff);
        return dest;
    }

    /**
     * Masks with 0xffL so every shift runs on a long; with an int mask, shifts of 32 or more would
     * not reach the upper half of the long.
     */
    public static long bytesToInt64(byte[] b, int index) {
        return ((0xffL & b[index]) << 56) | ((0xffL & b[index + 1]) << 48) | ((0xffL & b[index + 2]) << 40)
                | ((0xffL & b[index + 3]) << 32) | ((0xffL & b[index + 4]) << 24) | ((0xffL & b[index + 5]) << 16)
                | ((0xffL & b[index + 6]) << 8) | ((0xffL & b[index + 7]));
    }

    /**
     * The value is an int, so the casts sign-extend: the upper four bytes are all 0xFF for a
     * negative value and 0 otherwise, e.g. -1 writes eight 0xFF bytes.
     */
    public static byte[] int64ToBytes(byte[] dest, int value, int index) {
        dest[index + 0] = (byte) (((long) value >> 56) & 0xff);
        dest[index + 1] = (byte) (((long) value >> 48) & 0xff);
        dest[index + 2] = (byte) (((long) value >> 40) & 0xff);
        dest[index + 3] = (byte) (((long) value >> 32) & 0xff);
        dest[index + 4] = (byte) ((value >> 24) & 0xff);
        dest[index + 5] = (byte) ((value >> 16) & 0xff);
        dest[index + 6] = (byte) ((value >> 8) & 0xff);
        dest[index + 7] = (byte) ((value >> 0) & 0xff);
        return dest;
    }
}
