/*
 * Encodes a one-byte query under command type 0x64. The reply is parsed by walking
 * type-length-value entries to find the advertising level. decode wraps that level, or -1 when
 * none is found, in an AdvLevelResult.
 */
package encoder;

import android.content.Context;

import com.valnora.esl.tagble_v3.bean.TagModule;
import com.valnora.esl.tagble_v3.commands.getadv.AdvLevelResult;
import com.valnora.esl.tagble_v3.commands.getadv.GetAdvIntervalCommandParams;
import com.valnora.esl.tagble_v3.manager.BleCommandSender;
import com.valnora.esl.tagble_v3.utils.BytesUtil;

/**
 * 获取广播间隔指令编码器
 */
class GetAdvIntervalEncoder implements CommandEncoder {
    
    @Override
    public byte[] encode(Context context, String type, TagModule tag, Object params) {
        if (!(params instanceof GetAdvIntervalCommandParams)) {
            throw new IllegalArgumentException("Invalid params type for ReadAdvCommandEncoder");
        }
        
        GetAdvIntervalCommandParams cmdParams = (GetAdvIntervalCommandParams) params;
        cmdParams.getConfigurationNumbers();
        
        // 生成ConfigNumList内容：类型：0x00 广播等级
        byte[] data = new byte[1];
        // The single payload byte is zero, so the header built next declares a length of 1.
        data[0] = 0;

        // 生成指令头部
        byte[] header = buildHeader(data.length);

        return BytesUtil.concat(header, data);
    }
    
    private static byte[] buildHeader(int dataLen) {
        byte[] commandType = BytesUtil.createHeader(0x64);
        byte[] lengthBytes = BleCommandSender.toHexBytes(dataLen, 4);
        BleCommandSender.reverseInPlace(lengthBytes);
        return BytesUtil.concat(commandType, lengthBytes);
    }
    
    /**
     * 解析响应数据
     */
    public int parseAdvLevel(byte[] response) {
        // A reply shorter than 9 bytes cannot hold the entry count at offset 8, so parsing fails
        // with -1.
        if (response == null || response.length < 9) {
            return -1;
        }
        
        // Bytes 0 to 7 are skipped unread. Offset 8 holds the number of entries that follow.
        int index = 8;
        int appHeaderLevel = response[index++] & 0xFF;
        
        // Iterate through Application Headers
        for (int i = 0; i < appHeaderLevel; i++) {
            // Each entry needs two bytes for type and length. The walk stops early when fewer
            // remain, instead of reading past the end.
            if (index + 1 >= response.length) break;
            
            // TYPE - 1 byte
            int type = response[index++] & 0xFF;
            
            // LEN - 1 byte
            int len = response[index++] & 0xFF;
            
            // VALUE - n bytes
            if (type == 0x02) { // TLV TYPE
                // Example: with [8]=1, [9]=0x02, [10]=1 and [11]=5, the method returns 5. If a
                // type-0x02 entry has no value byte left, the loop skips it by len and carries on.
                if (index < response.length) {
                    // Return VALUE as advInterval
                    return response[index] & 0xFF;
                }
            }
            // Skip to next header
            index += len;
        }
        
        // Reached when no type-0x02 entry exists, or when the entry count runs out before one is
        // found.
        return -1;
    }
    
    @Override
    public Object decode(byte[] data) {
        // 广播等级是1字节，从数据中获取
        int value = parseAdvLevel(data);
        
        // 返回结果
        return new AdvLevelResult(value);
    }
}
