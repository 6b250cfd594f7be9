/*
 * Converts between ints, shorts, floats, strings and byte arrays. The int and short methods use
 * big-endian order (high byte first), while toFloat reads the low byte first.
 */
package com.fenteren.libcore.utils;

/**
 * Transfer data to another type.
 */
public class DataTypeHelper {

    /**
     * int转byte
     */
    public static byte[] toBytes(int n) {
        // Example: 0x01020304 becomes {1, 2, 3, 4}.
        byte[] b = new byte[4];
        b[0] = (byte) (n >> 24 & 0xff);
        b[1] = (byte) (n >> 16 & 0xff);
        b[2] = (byte) (n >> 8 & 0xff);
        b[3] = (byte) (n & 0xff);
        return b;
    }

    /**
     * short转byte
     */
    public static byte[] toBytes(short s) {
        byte[] b = new byte[2];
        b[0] = (byte) (s >> 8 & 0xff);
        b[1] = (byte) (s & 0xff);
        return b;
    }

    /**
     * 4个byte转integer
     */
    public static int toInt(byte[] b) {
        return toInt(b, 0);
    }

    /**
     * 4个byte转integer
     *
     * @param b      the {@code byte} array to be converted
     * @param offset the beginning of the substring within the
     *               {@code byte} array
     */
    public static int toInt(byte[] b, int offset) {
        int value = 0;
        // 由高位到低位
        for (int i = 0; i < 3; i++) {
            int shift = (3 - i) * 8;
            // Java bytes are signed, so the & 0xFF stops, for example, byte -1 from adding -1
            // instead of 0xFF. The array needs at least offset + 4 bytes, or the read goes out of
            // bounds.
            value += (b[i + offset] & 0xFF) << shift;
        }
        value += b[offset + 3] & 0xFF;
        return value;
    }

    /**
     * 将2个byte转为short
     *
     * @param b byte[0] 高8位 byte[1] 低8位
     */
    public static short toShort(byte[] b) {
        return toShort(b, 0);
    }

    /**
     * 将2个byte转为short
     */
    public static short toShort(byte[] b, int offset) {
        short value = 0;
        // Example: {0x12, 0x34} gives 0x1234; {0xFF, 0xFF} gives -1 after the cast to short.
        value = (short) (value + ((b[offset] & 0xff) << 8));
        value = (short) (value + (b[offset + 1] & 0xff));
        return value;
    }

    /**
     * 将byte转为String
     *
     * @param length 需要从byte装换的长度
     */
    public static String toString(byte[] b, int offset, int length) {
        byte[] temp = new byte[length];
        System.arraycopy(b, offset, temp, 0, length);
        // The bytes are decoded with the platform default charset.
        return new String(temp);
    }

    public static String toString(byte[] b) {
        return new String(b);
    }

    /**
     * 将4个byte转换为float
     */
    public static float toFloat(byte[] b) {
        return toFloat(b, 0);
    }

    /**
     * 将4个byte转换为float
     */
    public static float toFloat(byte[] b, int offset) {
        // 4 bytes
        String result = "";
        for (int i = offset; i < offset + 4; i++) {
            result += " " + Integer.toHexString(b[i] & 0xFF);
        }
        //低地位在前
        long t1 = b[offset] & 0xFF;
        // Casting a negative byte to long sign-extends it. The masks with 0x0000FFFF and
        // 0x00FFFFFF clear those high bits after each OR, and the final cast to int drops the
        // extension of the top byte. Example: {0x00, 0x00, 0x80, 0x3F} gives bits 0x3F800000,
        // which is 1.0f.
        long t2 = (long) b[offset + 1] << 8;
        t2 = t1 | t2;
        t2 = t2 & 0x0000FFFF;
        long t3 = (long) b[offset + 2] << 16;
        t3 = t3 | t2;
        t3 = t3 & 0x00FFFFFF;
        long t4 = (long) b[offset + 3] << 24;
        t4 = t4 | t3;
        return Float.intBitsToFloat((int) t4);
    }
}
