/*
 * Builds the QR-code command. A 6-byte block (fixed scan mode 0x02, QR type, interval type,
 * interval length, two-byte content length) is followed by the content bytes, behind a header of
 * type 0x6d. buildHeader receives the content length and adds the 6 fixed bytes itself. decode
 * returns null.
 */
package encoder;

import android.content.Context;

import com.valnora.esl.tagble_v3.bean.TagModule;
import com.valnora.esl.tagble_v3.commands.qrcode.QRCodeCommandParams;
import com.valnora.esl.tagble_v3.manager.BleCommandSender;
import com.valnora.esl.tagble_v3.utils.BytesUtil;
import com.valnora.esl.tagble_v3.utils.LogUtil;

class QRCodeEncoder implements CommandEncoder {
    
    @Override
    public byte[] encode(Context context, String type, TagModule tag, Object params) {
        if (!(params instanceof QRCodeCommandParams)) {
            throw new IllegalArgumentException("Invalid params type for QRCodeCommandEncoder");
        }
        
        QRCodeCommandParams cmdParams = (QRCodeCommandParams) params;

        // 生成QRCodeContentPkg
        byte[] contentBytes = cmdParams.getQrcodeContent().getBytes(); // 使用默认字符集
        // getQrcodeContent must not return null. For "ABC", the data array is 2 + 4 + 3 = 9 bytes.
        byte[] data = new byte[2 + 4 + contentBytes.length];

        // Byte 0: 扫码模式 固定为0x02
        data[0] = 0x02;

        // Byte 1: 扫码类型
        data[1] = (byte) cmdParams.getQrcodeType();

        // Byte 2: 扫码间隔类型
        data[2] = (byte) cmdParams.getIntervalType();

        // Byte 3: 扫码间隔时间
        data[3] = (byte) cmdParams.getIntervalLength();

        // Byte 4-5: contentLen
        byte[] contentLength = BytesUtil.shortToBytesLE(contentBytes.length);
        // The length field, the header and the copy all use the byte count.
        System.arraycopy(contentLength, 0, data, 4, contentLength.length);

        // Byte 6 to (Byte 6 + contentLen - 1): qrCodeData
        System.arraycopy(contentBytes, 0, data, 6, contentBytes.length);

        // 生成指令头部
        byte[] header = buildHeader(contentBytes.length);

        // 输出生成的相关参数用于调试
        LogUtil.d("QRCodeCommandEncoder", "qrcodeType=" + cmdParams.getQrcodeType() + ", intervalType="
                + cmdParams.getIntervalType() + ", intervalLength=" + cmdParams.getIntervalLength() + ", contentLen="
                + contentBytes.length);
        
        // The header's length field and the data array size always agree, because both equal the
        // content byte count plus 6.
        return BytesUtil.concat(header, data);
    }
    
    /**
     * 构建二维码指令的头部
     *
     * @param dataLen 二维码内容长度
     * @return 头部字节数组
     */
    private static byte[] buildHeader(int dataLen) {
        // 二维码指令类型值：0x6d
        byte[] commandTypeBytes = BytesUtil.createHeader(0x6d);
        
        // 数据区长度：6字节固定部分 + 内容长度
        int totalLength = dataLen + 6;
        // With 3 content bytes, the length written is 9. It is reversed so that the low byte comes
        // first.
        byte[] lengthBytes = BleCommandSender.toHexBytes(totalLength, 4);
        BleCommandSender.reverseInPlace(lengthBytes); // 转换为低字节序
        
        // 拼接指令类型和长度
        return BytesUtil.concat(commandTypeBytes, lengthBytes);
    }
    
    @Override
    public Object decode(byte[] data) {
        return null;
    }
    
}
