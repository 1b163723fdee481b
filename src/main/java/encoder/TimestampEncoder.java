/*
 * Builds the timestamp command: a header with command type 0x003E and a fixed length of 5,
 * followed by a constant byte 0x02 and the timestamp as four bytes. The header length is
 * hard-coded rather than derived from the data array, so both must stay at 5. decode returns null.
 */
package encoder;

import android.content.Context;

import com.valnora.esl.tagble_v3.bean.TagModule;
import com.valnora.esl.tagble_v3.commands.timestamp.TimestampCommandParams;
import com.valnora.esl.tagble_v3.manager.BleCommandSender;
import com.valnora.esl.tagble_v3.utils.BytesUtil;
import com.valnora.esl.tagble_v3.utils.LogUtil;

/**
 * Timestamp命令编码器
 */
class TimestampEncoder implements CommandEncoder {
    
    /**
     * 构建数据包头（类型 + 长度）
     */
    private byte[] buildHeader() {
        // 指令类型：0x003E
        byte[] commandType = BytesUtil.createHeader(0x003E);
        
        // 数据区长度：5 字节（序号(1) + 时间戳(4)）
        int dataLength = 1 + 4;
        
        // The length is fixed at 5 and does not depend on the params, so the header can be built
        // before the data.
        byte[] lengthBytes = BleCommandSender.toHexBytes(dataLength, 4); // 00 00 00 05
        BleCommandSender.reverseInPlace(lengthBytes); // 05 00 00 00
        
        return BytesUtil.concat(commandType, lengthBytes);
    }
    
    @Override
    public byte[] encode(Context context, String type, TagModule tag, Object params) {
        if (!(params instanceof TimestampCommandParams)) {
            throw new IllegalArgumentException("Invalid params type for TimestampCommandEncoder");
        }
        
        TimestampCommandParams cmdParams = (TimestampCommandParams) params;
        // 构建包头（类型 + 长度）
        byte[] header = buildHeader();
        
        // 构建数据区
        byte[] data = new byte[5];
        
        // 同步序列号
        data[0] = 0x02;
        
        // 当前时间戳
        byte[] timeStampBytes = BytesUtil.intToBytesLE((int) cmdParams.getTimestamp());
        // getTimestamp is cast to int, so only its low 32 bits fill data bytes 1 to 4.
        System.arraycopy(timeStampBytes, 0, data, 1, timeStampBytes.length);
        
        // 输出生成的相关参数用于调试
        LogUtil.d("TimestampCommandEncoder", "timestamp=" + cmdParams.getTimestamp());
        
        // 拼接头部和数据区
        return BytesUtil.concat(header, data);
    }
    
    @Override
    public Object decode(byte[] data) {
        // Timestamp replies are not parsed, so callers of decode always get null.
        return null;
    }
}
