// Stand-in for FastBle's com.clj.fastble.utils.HexUtil (library not served here): hex text to bytes.
package com.clj.fastble.utils;

public class HexUtil {

    /** "7B0D0A" (either case) -> {0x7B, 0x0D, 0x0A}; null or empty gives null. */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.isEmpty()) {
            return null;
        }
        String hex = hexString.trim();
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
