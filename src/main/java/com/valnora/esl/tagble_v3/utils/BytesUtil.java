package com.valnora.esl.tagble_v3.utils;

import java.nio.charset.StandardCharsets;

/**
 * Byte-array helpers for building command packets and reading advertisements. Multi-byte
 * values are little-endian, as the tag protocol sends them; hex text is upper-case.
 */
public class BytesUtil {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static byte[] concat(byte[] first, byte[] second) {
        // Neither argument may be null. The bytes of first come before the bytes of second.
        byte[] result = new byte[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * 2-byte little-endian command type that starts every command header.
     */
    public static byte[] createHeader(int type) {
        // Only the low 16 bits of type are kept, e.g. 0x0102 gives {0x02, 0x01}.
        return shortToBytesLE(type);
    }

    public static byte[] typeToBytes(int type) {
        return createHeader(type);
    }

    public static byte[] intToBytesLE(int value) {
        // Lowest byte first, e.g. 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /**
     * Little-endian, the same as intToBytesLE.
     */
    public static byte[] intToBytes(int value) {
        return intToBytesLE(value);
    }

    public static byte[] shortToBytesLE(int value) {
        // Bits above 16 are dropped, e.g. 0x10002 gives {0x02, 0x00}.
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    public static byte[] lengthToBytes(int length) {
        return shortToBytesLE(length);
    }

    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The & 0x0F masks undo sign extension of negative bytes, so (byte) 0xA5 gives "A5".
            sb.append(HEX_DIGITS[(b >> 4) & 0x0F]).append(HEX_DIGITS[b & 0x0F]);
        }
        return sb.toString();
    }

    public static String bytesToHex(byte[] bytes) {
        return bytesToHexString(bytes);
    }

    public static String toHex(byte[] bytes) {
        return bytesToHexString(bytes);
    }

    public static String toHexString(byte[] bytes) {
        return bytesToHexString(bytes);
    }

    public static String bytesToHexStringWithSeparator(byte[] bytes, String separator) {
        return addSeparator(bytesToHexString(bytes), separator);
    }

    public static String toHexWithSeparator(byte[] bytes, String separator) {
        return bytesToHexStringWithSeparator(bytes, separator);
    }

    /**
     * Splits hex text into pairs joined by separator, e.g. "A1B2C3" gives "A1:B2:C3".
     */
    public static String addSeparator(String hex, String separator) {
        StringBuilder sb = new StringBuilder();
        // An odd length leaves one character at the end, e.g. "ABC" gives "AB:C". Empty input
        // gives an empty string.
        for (int i = 0; i < hex.length(); i += 2) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(hex, i, Math.min(i + 2, hex.length()));
        }
        return sb.toString();
    }

    /**
     * 8 characters, most significant bit first.
     */
    public static String byteToBinaryString(byte b) {
        String bits = Integer.toBinaryString(b & 0xFF);
        // Left-pads to 8 digits, e.g. 5 gives "00000101".
        return "00000000".substring(bits.length()) + bits;
    }

    public static String toBinaryString(byte b) {
        return byteToBinaryString(b);
    }

    public static String bytesToBinaryString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 8);
        for (byte b : bytes) {
            sb.append(byteToBinaryString(b));
        }
        return sb.toString();
    }

    public static String toBinaryString(byte[] bytes) {
        return bytesToBinaryString(bytes);
    }

    /**
     * Reads a string of up to 8 bits, most significant first, e.g. "10000100" gives 0x84.
     */
    public static byte binaryToByte(String bits) {
        // Longer strings parse, but the cast keeps only the low 8 bits. A string that is not
        // binary throws NumberFormatException.
        return (byte) Integer.parseInt(bits, 2);
    }

    public static byte binaryStringToByte(String bits) {
        return binaryToByte(bits);
    }

    /**
     * Hex text back to its bytes, read as UTF-8 text.
     */
    public static String decodeText(String hex) {
        // Invalid UTF-8 sequences are decoded as replacement characters.
        return new String(StringUtil.hexToByteArray(hex), StandardCharsets.UTF_8);
    }
}
