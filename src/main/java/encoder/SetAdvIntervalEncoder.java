/*
 * Sends the advertising level as a single payload byte behind a header with command type 0x11 and
 * length 1. decode returns null, so no reply is parsed here.
 */
package encoder;

import android.content.Context;

import com.valnora.esl.tagble_v3.bean.TagModule;
import com.valnora.esl.tagble_v3.commands.setadv.SetAdvIntervalCommandParams;
import com.valnora.esl.tagble_v3.manager.BleCommandSender;
import com.valnora.esl.tagble_v3.utils.BytesUtil;
import com.valnora.esl.tagble_v3.utils.LogUtil;

class SetAdvIntervalEncoder implements CommandEncoder {
    
    @Override
    public byte[] encode(Context context, String type, TagModule tag, Object params) {
        if (!(params instanceof SetAdvIntervalCommandParams)) {
            throw new IllegalArgumentException("Invalid params type for AdvLevelCommandEncoder");
        }
        
        SetAdvIntervalCommandParams cmdParams = (SetAdvIntervalCommandParams) params;
        
        LogUtil.d("AdvLevelCommandEncoder", "advLevel=" + cmdParams.getAdvLevel());

        // 生成AdvIntervalTypeResults内容： Byte 1 byte 广播等级
        byte[] data = new byte[1];
        // Only the low 8 bits of getAdvLevel are sent. For example, 257 becomes 1.
        data[0] = (byte) cmdParams.getAdvLevel();

        // 生成指令头部
        byte[] header = buildHeader(data.length);

        return BytesUtil.concat(header, data);
    }
    
    private static byte[] buildHeader(int dataLen) {
        // dataLen is always 1 here, so the length field is 1 with its bytes reversed.
        byte[] commandType = BytesUtil.createHeader(0x11);
        byte[] lengthBytes = BleCommandSender.toHexBytes(dataLen, 4);
        BleCommandSender.reverseInPlace(lengthBytes);
        return BytesUtil.concat(commandType, lengthBytes);
    }
    
    @Override
    public Object decode(byte[] data) {
        return null;
    }
}
