/*
 * Builds signed, encrypted BLE write payloads for a shelf tag and sends them in chunks of at most
 * 159 bytes. The higher-level senders (text, records, timestamps, integers, A/B side data, encoded
 * data and raw bytes) first wrap their content in type and length headers. They then split it with
 * sendChunks, sendBytes or sendRecursive. Each chunk goes either to sendShortPacket, with an
 * 8-byte header, or to sendFramed, with a 12-byte header. Both compute a CMAC of the plain chunk
 * keyed by the address's key string from DeviceKeyStore, run that address's cached
 * AesCounterCipher over the chunk, and write the result to one fixed service and characteristic
 * through BaseBleManager.
 */
package com.valnora.esl.tagble_v3.manager;

import com.valnora.esl.tagble_v3.utils.AesCounterCipher;
import com.valnora.esl.tagble_v3.utils.ByteUtil;
import com.valnora.esl.tagble_v3.utils.BytesUtil;
import com.valnora.esl.tagble_v3.utils.CmacUtil;
import com.valnora.esl.tagble_v3.utils.DeviceKeyStore;

import java.util.Arrays;

import constants.BleUuids;

public abstract class BleCommandSender {
    /**
     * Routes one chunk to the short or framed format; the framed path here always uses frame type
     * 0x1c.
     */
    private static void sendPacket(String address, byte[] packet, int packNumber, int totalPacket, int totalLength,boolean isShort) {
        if (isShort) {
            // In short mode the last argument is the remaining byte count, as sendChunks passes.
            sendShortPacket(address, packet, packNumber, totalPacket, totalLength);
        } else {
            sendFramed(address, packet, packNumber, totalPacket, totalLength, (byte) 0x1c);
        }
    }

    /**
     * Frame layout is 12 header bytes plus the chunk. Byte 0 is the frame type, bytes 1–2 hold the
     * total packets and bytes 3–4 the packet number, both little-endian. Byte 5 is the whole frame
     * length, bytes 6–7 are the first two CMAC bytes, byte 8 is zero and bytes 9–11 hold the total
     * data length little-endian. A null or empty chunk is dropped without any write.
     */
    private static void sendFramed(String address, byte[] packet, int packNumber, int totalPacket, int totalLength, byte frameType) {
        if (packet == null || packet.length == 0) {
            return;
        }
        // A key string must already be stored for this address; its default-charset bytes serve as
        // the CMAC key.
        String macKey = DeviceKeyStore.getKey(address);
        byte[] key = macKey.getBytes();
        // 签名内容为待加密数据
        byte[] sign = packet;
        // The CMAC covers the plain chunk, so it has to be taken before crypt runs on the same
        // array.
        byte[] signature = CmacUtil.cmac(key, sign);
        // 然后在对发送内容进行加密
        AesCounterCipher cryptor = (AesCounterCipher) DeviceKeyStore.getKeysCache().get(address);
        // sign and packet are the same array, so the bytes copied in at offset 12 are whatever
        // crypt leaves in that array.
        cryptor.crypt(sign);
        // A 159-byte chunk gives a 171-byte frame, which the byte cast at offset 5 stores as 0xAB.
        // totalLength must fit in 3 bytes, otherwise toHexBytes throws.
        byte[] data = new byte[sign.length + 12];
        // 组合帧
        // 帧类型
        data[0] = frameType;
        // 包序号，占2个字节，位于第3字节起
        byte[] packNumberBytes = toHexBytes(packNumber, 2);
        // For example, packet 2 comes back from toHexBytes as {0x00, 0x02} and is reversed to
        // {0x02, 0x00}.
        reverseInPlace(packNumberBytes);
        System.arraycopy(packNumberBytes, 0, data, 3, packNumberBytes.length);
        // 总包数，占2个字节，位于第1字节起
        byte[] totalPacketBytes = toHexBytes(totalPacket, 2);
        reverseInPlace(totalPacketBytes);
        System.arraycopy(totalPacketBytes, 0, data, 1, totalPacketBytes.length);
        // 当前帧数据的长度，占1个字节
        data[5] = (byte) data.length;
        // 数据的CMAC签名，占2个字节
        data[6] = signature[0];
        data[7] = signature[1];
        // 预留空间，占一个字节
        data[8] = 0;
        // 数据的总长度，占3个字节
        byte[] totalLengthBytes = toHexBytes(totalLength, 3);
        reverseInPlace(totalLengthBytes);
        System.arraycopy(totalLengthBytes, 0, data, 9, totalLengthBytes.length);
        System.arraycopy(packet, 0, data, 12, packet.length);
        String dealData = BytesUtil.bytesToHex(data);
        BaseBleManager.getInstance().writeCharacteristic(address, BleUuids.SERVICE_UUID, BleUuids.CHARACTERISTIC_UUID, data);
    }

    /**
     * Short layout is 8 header bytes plus the chunk. Byte 0 is 0x2c for packet 0 and 0x28 after
     * it, bytes 1–2 are the CMAC prefix, byte 3 stays zero and bytes 4–7 hold the length value
     * reversed. Callers pass the bytes remaining from this chunk on, so a 400-byte message sends
     * 400, 241 and 82.
     */
    public static void sendShortPacket(String address, byte[] packet, int packNumber, int totalPacket, int totalLength) {
        if (packet == null || packet.length == 0) {
            return;
        }
        byte[] reserveCiphertext = new byte[8 + packet.length];
        if (packNumber == 0) {
            reserveCiphertext[0] = 0x2c;
        } else {
            reserveCiphertext[0] = 0x28;
        }
        String macKey = DeviceKeyStore.getKey(address);
        byte[] key = macKey.getBytes();
        byte[] signature = CmacUtil.cmac(key, packet);
        // 然后在对发送内容进行加密
        AesCounterCipher cryptor = (AesCounterCipher) DeviceKeyStore.getKeysCache().get(address);
        // As in sendFramed, the signature above covers the plain bytes, and crypt then runs over
        // the same packet array that is copied in at offset 8.
        cryptor.crypt(packet);
        reserveCiphertext[1] = signature[0];
        reserveCiphertext[2] = signature[1];
        byte[] total = ByteUtil.toLengthByteArray(totalLength, 4);
        ByteUtil.reverse(total);
        System.arraycopy(total, 0, reserveCiphertext, 4, total.length);
        System.arraycopy(packet, 0, reserveCiphertext, 8, packet.length);
        BaseBleManager.getInstance().writeCharacteristic(address, BleUuids.SERVICE_UUID, BleUuids.CHARACTERISTIC_UUID, reserveCiphertext);
    }

    /**
     * Produces a 16-byte block. It takes a CMAC over key, keyed by the device key string, then
     * places the first 8 bytes of key followed by the first 8 CMAC bytes and passes the block
     * through reverseEvenLength. key must hold at least 8 bytes or the copy throws. Because the
     * block length 16 is even, reverseEvenLength returns the array rather than null.
     */
    public static byte[] buildAuthBlock(String address, byte[] key) {
        byte[] reserveCiphertext = new byte[16];

        String password = DeviceKeyStore.getKey(address);
        byte[] cFixValue = password.getBytes();
        byte[] kLockValue = key;
        byte[] kEk = CmacUtil.cmac(cFixValue, kLockValue);

        byte[] rand = new byte[8];
        System.arraycopy(kLockValue, 0, rand, 0, 8);

        byte[] kEkEncrypted = new byte[8];
        System.arraycopy(kEk, 0, kEkEncrypted, 0, 8);

        System.arraycopy(rand, 0, reserveCiphertext, 0, rand.length);
        System.arraycopy(kEkEncrypted, 0, reserveCiphertext, 8, kEkEncrypted.length);
        reverseEvenLength(reserveCiphertext);
        return reserveCiphertext;
    }

    /**
     * 数组反转（长度须为偶数，否则返回null）
     */
    public static byte[] reverseEvenLength(byte[] data) {
        if (data == null || data.length % 2 != 0) {
            return null;
        }
        int len = data.length;
        for (int i = 0; i < data.length / 2; i += 2) {
            byte temp = data[i];
            data[i] = data[len - i - 1];
            data[len - i - 1] = temp;
        }
        return data;
    }

    /**
     * Reverses the whole array in place, turning the big-endian output of toHexBytes into
     * little-endian; an odd-length array keeps its middle byte where it is.
     */
    public static void reverseInPlace(byte[] array) {
        for (int i = 0; i < array.length / 2; i++) {
            byte temp = array[i];
            array[i] = array[array.length - 1 - i];
            array[array.length - 1 - i] = temp;
        }
    }

    /**
     * 发送字符串内容
     */
    static void sendText(String address, String content, boolean isShort) {
        StringBuffer sb = new StringBuffer();
        byte[] type = new byte[1];
        type[0] = 2;
        // The length is taken from the count of platform-encoded bytes that data holds.
        byte[] length = BytesUtil.lengthToBytes(content.getBytes().length);
        byte[] data = content.getBytes();
        byte[] data1 = BytesUtil.concat(type, length);
        byte[] data2 = BytesUtil.concat(data1, data);
        sb.append("typeByte=" + Arrays.toString(type)).append("\n");
        sb.append("lengthByte=" + Arrays.toString(length)).append("\n");
        sb.append("contentByte=" + Arrays.toString(data)).append("\n");
        sb.append("data1=" + Arrays.toString(data1)).append("\n");
        sb.append("contentData=" + Arrays.toString(data2)).append("\n");
        //首次添加一个用于标识的帧头
        byte[] headerByType = buildUnicodeHeader(data2);
        // A 320-byte finalData, for example, gives (320 + 158) / 159 = 3 packets of 159, 159 and 2
        // bytes.
        byte[] finalData = BytesUtil.concat(headerByType, data2);
        // Passes the number of 159-byte packets that sendRecursive splits the data into.
        sendRecursive(159, address, finalData, 0, (finalData.length + 158) / 159, finalData.length, isShort);
    }

    /**
     * 发送数组数据
     */
    static void sendData(String address, byte[] data, boolean isShort) {
        if (data == null || data.length == 0) {
            return;
        }
        int packetCount;
        if (data.length % 159 == 0) {
            packetCount = data.length / 159;
        } else {
            packetCount = data.length / 159 + 1;
        }
        sendChunks(159, address, data, packetCount, data.length, isShort);
    }

    /**
     * 同时发送A面和B面数据
     */

    public static void sendCombined(String address, byte[] imgData, byte[] text, boolean screen2, boolean screen1, boolean isShort) {
        if ((imgData == null || imgData.length == 0) && (text == null || text.length == 0)) {
            return;
        }

        int totalLength = 0;
        byte[] usefulImgData = new byte[0];
        byte[] usefulText = new byte[0];
        if (imgData != null && imgData.length > 0) {
            //处理A面
            imgData = buildPayloadHeader(imgData, 0, screen2);
            usefulImgData = wrapFrame(imgData);
            totalLength = totalLength + usefulImgData.length;
        }

        if (text != null && text.length > 0) {
            //处理B面数据
            text = buildPayloadHeader(text, 1, screen1);
            usefulText = wrapFrame(text);
            totalLength = totalLength + usefulText.length;
        }

        // When only one side is present the other stays a zero-length array, so totalData holds
        // exactly the present side.
        byte[] totalData = new byte[totalLength];
        // 合并数组
        if (usefulImgData.length > 0 && usefulText.length > 0) {
            System.arraycopy(usefulImgData, 0, totalData, 0, usefulImgData.length);
            System.arraycopy(usefulText, 0, totalData, usefulImgData.length, usefulText.length);
        } else {
            if (usefulImgData.length > 0) {
                System.arraycopy(usefulImgData, 0, totalData, 0, usefulImgData.length);
            } else if (usefulText.length > 0) {
                System.arraycopy(usefulText, 0, totalData, 0, usefulText.length);
            }
        }

        int packetCount;
        if (totalLength % 159 == 0) {
            packetCount = totalLength / 159;
        } else {
            packetCount = totalLength / 159 + 1;
        }
        //分包传输，写死包大小为159，全量传输双屏数据
        sendChunks(159, address, totalData, packetCount, totalLength, isShort);
    }

    /**
     * 指定分包后的数据内容
     *
     * @param chunkSize   分包大小
     * @param address     address
     * @param totalData   总数据
     * @param packetCount 总包数
     * @param totalLength 总数据大小
     * @param isShort     是否是短包
     */
    private static void sendChunks(int chunkSize, String address, byte[] totalData, int packetCount, int totalLength, boolean isShort) {
        int startIndex = 0;
        int packetIndex = 0;
        while (startIndex < totalData.length) {
            int endIndex = Math.min(startIndex + chunkSize, totalData.length);
            int currentChunkSize = endIndex - startIndex;
            byte[] chunk = new byte[currentChunkSize];
            System.arraycopy(totalData, startIndex, chunk, 0, currentChunkSize);
            if (isShort) {
                sendShortPacket(address, chunk, packetIndex, packetCount, totalData.length - startIndex);
            } else {
                sendFramed(address, chunk, packetIndex, packetCount, totalData.length, (byte) 0x1c);
            }
            startIndex = endIndex;
            packetIndex++;
        }
    }

    /**
     * 拆包，每包159字节
     */
    public static void sendBytes(String address, byte[] buffer, boolean useShortPackets) {
        final int maxLength = 159;
        int packetCount = (buffer.length + maxLength - 1) / maxLength;
        int packetIndex = 0;
        int startIndex = 0;

        while (startIndex < buffer.length) {
            int endIndex = Math.min(startIndex + maxLength, buffer.length);
            int currentChunkSize = endIndex - startIndex;

            byte[] chunk = new byte[currentChunkSize];
            System.arraycopy(buffer, startIndex, chunk, 0, currentChunkSize);

            if (useShortPackets) {
                sendShortPacket(address, chunk, packetIndex, packetCount, buffer.length - startIndex);
            } else {
                sendFramed(address, chunk, packetIndex, packetCount, buffer.length, (byte) 0x1C);
            }

            startIndex = endIndex;
            packetIndex++;
        }
    }

    /**
     * Sends the first mtu bytes, then recurses on a copy of the rest with the packet number plus
     * one, so the recursion depth equals the packet count. In short mode the length passed is the
     * size of the data left at that step, the same value sendChunks passes; in framed mode
     * totalLength stays fixed.
     */
    private static void sendRecursive(int mtu, String address, byte[] data, int packNumber, int totalPacket, int totalLength, boolean isShort) {
        if (data.length > mtu) {
            byte[] data1 = new byte[mtu];
            int byteLength = data.length - mtu;
            byte[] data2 = new byte[byteLength];
            System.arraycopy(data, 0, data1, 0, mtu);
            System.arraycopy(data, mtu, data2, 0, byteLength);
            sendPacket(address, data1, packNumber, totalPacket, isShort ? data.length : totalLength,isShort);
            sendRecursive(mtu, address, data2, packNumber + 1, totalPacket, totalLength, isShort);
            return;
        }
        sendPacket(address, data, packNumber, totalPacket, isShort ? data.length : totalLength,isShort);
    }


    /**
     * 发送数据内容
     *
     * @param text    要显示的文本信息
     * @param isShort 是否使用短包发送
     */
    public static void sendStringRecord(String address, int value1, int value2, int value3, String text, boolean isShort) {
        byte[] textBytes = text.getBytes();
        byte[] headBytes = buildLengthHeader(textBytes.length);

        byte[] payload = new byte[6 + textBytes.length];
        int offset = 0;
        payload[offset++] = (byte) 2;
        payload[offset++] = (byte) value1;
        payload[offset++] = (byte) value2;
        payload[offset++] = (byte) value3;
        // Writes the 2-byte count of text bytes that follow.
        System.arraycopy(BytesUtil.lengthToBytes(textBytes.length), 0, payload, offset, 2);
        offset += 2;
        System.arraycopy(textBytes, 0, payload, offset, textBytes.length);
        byte[] combined = BytesUtil.concat(headBytes, payload);
        sendRecursive(159, address, combined, 0, (combined.length + 158) / 159, combined.length, isShort);
    }

    /*
     * 以类型2的头部封装数据后分包发送
     * */
    public static void sendEncoded(String address, byte[] data1, boolean isQrData, boolean isShort) {
        if (data1 == null || data1.length == 0) {
            return;
        }

        byte[] frame = wrapFrame(buildPayloadHeader(data1, 2, isQrData));
        int length = frame.length;
        byte[] output = new byte[length];
        System.arraycopy(frame, 0, output, 0, frame.length);

        int count = (length % 159 == 0) ? (length / 159) : (length / 159 + 1);
        sendChunks(159, address, output, count, length, isShort);
    }

    /**
     * 发送时间戳数据
     */
    static void sendTimestamp(String address, long timestamp, boolean isShort) {
        byte[] headerBytes = buildStatusHeader();
        byte[] data = new byte[5];
        data[0] = (byte) 2;
        byte[] dataNoOne = BytesUtil.intToBytes((int) timestamp);
        System.arraycopy(dataNoOne, 0, data, 1, dataNoOne.length);
        byte[] combined = BytesUtil.concat(headerBytes, data);
        sendRecursive(159, address, combined, 0, 1, combined.length, isShort);
    }

    /**
     * 发送整数数据
     *
     * @param address  地址
     * @param value    输入数
     * @param isShort  是否使用短包发送
     */
    static void sendIntegerCommand(String address, String value, boolean isShort) {
        byte[] headerBytes = buildSyncHeader();
        byte[] data = new byte[5];
        data[0] = (byte) 2;
        byte[] dataNoOne = BytesUtil.intToBytes(Integer.parseInt(value));
        System.arraycopy(dataNoOne, 0, data, 1, dataNoOne.length);
        byte[] combined = BytesUtil.concat(headerBytes, data);
        sendRecursive(159, address, combined, 0, 1, combined.length, isShort);
    }

    /**
     * 将每一个参数类型换成固定长度的数组
     *
     * @param num 入参
     * @param len 固定长度
     * @return {@code byte[]}
     */
    public static byte[] toHexBytes(int num, int len) {
        String st = Integer.toHexString(num);
        byte[] bs = new byte[len];
        if ((st.length() % 2) != 0) {
            st = "0" + st;
        }
        int length = st.length();
        int paddingLength = (2 * len - length) / 2;
        for (int i = 0; i < paddingLength; i++) {
            st = "00" + st;
        }
        for (int i = 0; i <= st.length() - 2; i = i + 2) {
            bs[i / 2] = (byte) (Integer.parseInt(st.substring(i, i + 2), 16));
        }
        return bs;
    }


    /**
     * 构建字符串数据包标头。
     */
    private static byte[] buildUnicodeHeader(byte[] data) {
        byte[] typeBytes = BytesUtil.typeToBytes(86);
        byte[] lengthByte = toHexBytes(data.length, 4);
        reverseInPlace(lengthByte);

        return BytesUtil.concat(typeBytes, lengthByte);
    }

    /**
     * Prepends 0x02, 0x00 and the payload length as 4 little-endian bytes, so a 106-byte payload
     * gets the header 02 00 6A 00 00 00.
     */
    private static byte[] wrapFrame(byte[] payload) {
        byte[] header = new byte[]{0x02, 0x00, 0x00, 0x00, 0x00, 0x00};

        byte[] lengthBytes = toHexBytes(payload.length, 4);
        reverseInPlace(lengthBytes);
        System.arraycopy(lengthBytes, 0, header, 2, lengthBytes.length);

        byte[] card = new byte[6 + payload.length];
        System.arraycopy(header, 0, card, 0, 6);
        System.arraycopy(payload, 0, card, 6, payload.length);
        return card;
    }

    /**
     * 构建时间戳数据包指令
     *
     * @return {@code byte[]}
     */
    private static byte[] buildStatusHeader() {
        byte[] typeBytes = BytesUtil.typeToBytes(62);
        byte[] lengthByte = toHexBytes(5, 4);
        reverseInPlace(lengthByte);
        return (BytesUtil.concat(typeBytes, lengthByte));
    }

    /**
     * 构建整数数据包指令
     *
     * @return {@code byte[]}
     */
    private static byte[] buildSyncHeader() {
        byte[] typeBytes = BytesUtil.typeToBytes(87);
        byte[] lengthByte = toHexBytes(5, 4);
        reverseInPlace(lengthByte);
        return (BytesUtil.concat(typeBytes, lengthByte));
    }

    /**
     * 构建频道数据
     *
     * @param payload 输入数据
     * @param face    显示区域 显示在A面传入0 B面传入1
     * @param screen  为true时显示区域位取01，否则取00
     * @return {@code byte[]}
     */
    private static byte[] buildPayloadHeader(byte[] payload, int face, boolean screen) {
        String display_area;

        if (!screen) {
            display_area = "00";
        } else {
            display_area = "01";

        }
        byte[] typeBytes = new byte[6];
        typeBytes[0] = 0x00;

        if (face == 0) { // A 面
            typeBytes[1] = BytesUtil.binaryToByte(buildA(display_area));
        } else if (face == 1) { // B 面
            typeBytes[1] = BytesUtil.binaryToByte(buildB(display_area));
        } else if (face == 2) {
            typeBytes[1] = BytesUtil.binaryToByte(buildQR(display_area));
        } else {
            typeBytes[1] = BytesUtil.binaryToByte(buildA(display_area));
        }

        byte[] currentTimeBytes = BytesUtil.intToBytes((int) (System.currentTimeMillis() / 1000L));
        System.arraycopy(currentTimeBytes, 0, typeBytes, 2, currentTimeBytes.length);

        byte[] data = new byte[typeBytes.length + payload.length];
        System.arraycopy(typeBytes, 0, data, 0, typeBytes.length);
        System.arraycopy(payload, 0, data, typeBytes.length, payload.length);
        return data;
    }

    // 以下返回8位二进制字符串
    private static String buildA(String displayArea) {
        return "1000" + displayArea + "00";
    }

    /**
     * With screen true the B side gives "00010110".
     */
    private static String buildB(String displayArea) {
        return "0001" + displayArea + "10";
    }

    /**
     * Differs from buildA only in its last two bits, "10" instead of "00".
     */
    private static String buildQR(String displayArea) {
        return "1000" + displayArea + "10";
    }

    /**
     * Type 109; the declared length adds 6 for the fixed bytes that sendStringRecord places before
     * the text.
     */
    private static byte[] buildLengthHeader(int length) {
        byte[] typeBytes = BytesUtil.typeToBytes(109);
        byte[] lengthByte = toHexBytes(length + 6, 4);
        reverseInPlace(lengthByte);

        return BytesUtil.concat(typeBytes, lengthByte);
    }

}
