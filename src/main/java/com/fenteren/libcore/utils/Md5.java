/*
 * Computes MD5 hex digests of strings and builds random hex-like strings. digest encodes the text
 * as UTF-8, hashes it, and passes the bytes to getString for hex formatting. getRandomValue is
 * independent and uses Math.random.
 */
package com.fenteren.libcore.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {
    public static String digest(String message) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // The hash covers the UTF-8 bytes, so the same text always gives the same digest
            // whatever the platform default charset is.
            byte[] bytes = messageDigest.digest(message.getBytes("UTF-8"));
            return getString(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 or UTF-8 is unavailable, so callers can get null.
        return null;
    }

    /**
     * Each byte becomes two lowercase hex digits, so a 16-byte MD5 gives 32 characters. %02x
     * treats a byte as unsigned, so (byte) -1 becomes "ff".
     */
    private static String getString(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            sb.append(String.format("%02x", bytes[i]));
        }
        return sb.toString();
    }

    public static String getRandomValue(int length) {
        String value = "";
        for (int i = 0; i < length; i++) {
            // Picks 0 or 1 with about equal chance, choosing between a digit and a letter.
            int type = (int) (Math.random() * 2);
            char inc = 0;
            switch (type) {
                case 0:
                    inc = (char) (Math.random() * 10 + '0');
                    break;
                case 1:
                    // Letters are limited to 'a' through 'f', so the result only ever holds hex
                    // characters.
                    inc = (char) (Math.random() * 6 + 'a');
                    break;
            }
            value += inc;
        }
        return value;
    }
}
