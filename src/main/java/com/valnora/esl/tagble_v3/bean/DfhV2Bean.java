/*
 * Decodes an 8-byte header into version, encryption, start-flag, length and payload-length fields.
 * It reads bit fields from bytes 0 and 3 and a reversed 4-byte value from bytes 4 to 7. Only the
 * version and encryption flag are read for every header; the rest are read only when the version
 * is 2.
 */
package com.valnora.esl.tagble_v3.bean;

import com.valnora.esl.tagble_v3.utils.ByteUtil;
import com.valnora.esl.tagble_v3.utils.BytesUtil;

public class DfhV2Bean {

    private int dehLength;
    private int dfhVersion;
    private int encryptionFlag;
    private int startFlag;
    private int remainingPayloadLength;

    public int getDehLength() {
        return dehLength;
    }

    public int getDfhVersion() {
        return dfhVersion;
    }

    public int getEncryptionFlag() {
        return encryptionFlag;
    }

    public int getRemainingPayloadLength() {
        return remainingPayloadLength;
    }

    public int getStartFlag() {
        return startFlag;
    }

    /**
     * A null array or one shorter than 8 bytes leaves every field as it was. A header whose
     * version is not 2 also keeps the earlier startFlag, dehLength and remainingPayloadLength.
     */
    public void parseDfhValueWithData(byte[] data){
        if (data == null || data.length < 8){
            return;
        }
        // The version is the first four digits of byte 0's binary string. The encryption flag is
        // bit 3 of byte 0, taken by shift and mask.
        dfhVersion = Integer.parseInt(BytesUtil.byteToBinaryString(data[0]).substring(0, 4), 2);
        encryptionFlag = data[0] >> 3 & 0x01;
        if (dfhVersion == 2){
            startFlag = data[0] >> 2 & 0x01;
            // The header length is the first six binary digits of byte 3.
            dehLength = Integer.parseInt(BytesUtil.byteToBinaryString(data[3]).substring(0, 6), 2);
            byte[] tmp = new byte[4];
            System.arraycopy(data, 4, tmp, 0, 4);
            // Bytes 4 to 7 are stored least significant first, so they are reversed before being
            // read as hex. For example, 10 00 00 00 becomes 00 00 00 10, which is 16.
            ByteUtil.reverse(tmp);
            remainingPayloadLength = Integer.parseInt(BytesUtil.bytesToHexString(tmp),16);
        }
    }


    @Override
    public String toString() {
        return "DfhV2Bean{" +
                "dfhVersion=" + dfhVersion +
                ", encryptionFlag=" + encryptionFlag +
                ", startFlag=" + startFlag +
                ", dehLength=" + dehLength +
                ", remainingPayloadLength=" + remainingPayloadLength +
                '}';
    }
}
