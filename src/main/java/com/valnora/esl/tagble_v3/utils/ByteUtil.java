/*
 * Small byte helpers: unsigned reading of a byte, in-place reversal, fixed-width big-endian
 * encoding of an int, and formatting of bytes as an unsigned decimal list.
 */
package com.valnora.esl.tagble_v3.utils;

public class ByteUtil {

    /**
     * Gives the same result as getUnsignedByte: the hex of b & 0xff is parsed back, so (byte)0xF0
     * gives 240.
     */
    public static int translate(byte b) {
        String s = Integer.toHexString(b & 0xff);
        if (s.length() < 2) {
            return Integer.parseInt(s, 16);
        } else {
            return Integer.parseInt(s.substring(s.length() - 2), 16);
        }
    }

    public static int getUnsignedByte(byte data){
        return data&0xFF;
    }

    /**
     * Swaps elements from both ends toward the middle; in an odd-length array the middle element
     * stays in place.
     */
    public static void reverse(byte[] rs){
        byte temp = 0;
        for(int i = 0 ; i < rs.length/2 ; ++i){
            temp = rs[i];
            rs[i] = rs[rs.length-1-i];
            rs[rs.length-1-i] = temp;
        }
    }

    /**
     *
     * @param data 要转换的数据
     * @param length 期望转换成byte数组的长度
     */
    public static byte[] toLengthByteArray(int data,int length){
        if(length<0){
            throw new IllegalArgumentException("长度不能为负数");
        }
        if(length == 0){
            throw new IllegalArgumentException("长度不能为0");
        }
        // Writes data big-endian into exactly length bytes. The hex is padded to an even length,
        // then either left-padded with "00" or cut from the left, so the low-order bytes are kept.
        // For example, 1 with length 4 gives 00 00 00 01, 0x123 with length 1 gives 23, and -1
        // with length 2 gives FF FF.
        String hex = Integer.toHexString(data);
        byte[] rs = new byte[length];
        if(hex.length()%2!=0){
            hex = "0"+hex;
        }
        int lenSub = 2*length-hex.length();
        int subCount = lenSub/2;
        if(subCount>0){
            for(int i = 0 ; i <subCount ; ++i){
                hex = "00"+hex;
            }
        }else{
            hex = hex.substring(Math.abs(subCount)*2);
        }
        for(int i = 0 ; i <= hex.length()-2 ; i+=2 ){
            rs[i/2] = (byte)Integer.parseInt(hex.substring(i,i+2),16);
        }
        return rs;
    }

    /**
     * Returns null for null or empty input; otherwise {0x01, 0xFF}, for example, becomes
     * "[1,255]".
     */
    public static String translateNoUnit(byte[] bytes){
        if(bytes == null || bytes.length == 0){
            return null;
        }
        byte[] tmpBytes = new byte[bytes.length];
        System.arraycopy(bytes,0,tmpBytes,0,bytes.length);
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for(int i = 0 , len = tmpBytes.length ; i <len ; ++i){
            int unsignedByte = ByteUtil.getUnsignedByte(tmpBytes[i]);
            if(i == len-1){
                sb.append(unsignedByte);
            }else{
                sb.append(unsignedByte).append(",");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
