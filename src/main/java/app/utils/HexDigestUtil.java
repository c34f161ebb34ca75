/*
 * Converts byte arrays to uppercase hexadecimal text and computes message digests with a named
 * algorithm.
 */
package app.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HexDigestUtil {

    public static final HexDigestUtil INSTANCE = null;

    public static final char[] HEX_DIGITS = new  char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static final String toHexString(byte[] bytes) {
        String result;
        if (bytes == null) {
            result = "";
        } else if (bytes.length <= 0) {
            result = "";
        } else {
            // Each byte yields exactly two characters, so the buffer fills completely.
            char[] buffer = new  char[bytes.length * 2];
            int count = 0;

            for (byte b : bytes) {
                // The right shift sign-extends negative bytes, and the mask keeps only the high
                // nibble. For example, byte 0xAB (-85) gives -85 >> 4 = -6, and -6 & 15 = 10,
                // which maps to 'A'. The low nibble 11 gives 'B'.
                int highIndex = b >> 4 & 15;
                int lowIndex =  b & 15;
                buffer[count++] = HEX_DIGITS[highIndex];
                buffer[count++] = HEX_DIGITS[lowIndex];
            }

            result = new String(buffer);
        }
        return result;
    }

    /**
     * Returns null for null or empty input, and also when the algorithm is unknown.
     */
    public static final byte[] digest(byte[] bytes, String algorithm) {
        byte[] result = null;
        if (bytes != null) {
            if (bytes.length != 0) {
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                    messageDigest.update(bytes);
                    result = messageDigest.digest();
                } catch (NoSuchAlgorithmException e) {
                    result = null;
                    e.printStackTrace();
                }
            }
        }

        return result;
    }
}
