/*
 * Converts hex text to bytes.
 */
package com.valnora.esl.tagble_v3.utils;

public class StringUtil {
    private StringUtil() {}

    public static byte hexToByte(String content) {
        // Casts the parsed int to a byte, so "ff" becomes -1.
        return (byte)Integer.parseInt(content, 16);
    }

    public static byte[] hexToByteArray(String hexStr) {
        int hexStrLength = hexStr.length();
        byte[] byteArray;
        // An odd-length string gets a "0" inserted before its last digit: "abc" becomes "ab0c",
        // which gives AB 0C.
        if (hexStrLength % 2 == 1) {
            byteArray = new byte[(hexStrLength + 1) / 2];
            hexStr = hexStr.substring(0, hexStr.length() - 1) + "0" + hexStr.substring(hexStr.length() - 1);
        } else {
            byteArray = new byte[hexStrLength / 2];
        }

        int byteArrayCount = 0;

        for(int count = 0; count < hexStrLength; count += 2) {
            byte byteValue = hexToByte(hexStr.substring(count, count + 2));
            byteArray[byteArrayCount++] = byteValue;
        }

        return byteArray;
    }
}
