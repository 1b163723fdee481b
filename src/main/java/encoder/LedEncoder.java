/*
 * Packs LED blink settings into an 8-byte payload, placed behind a header with command type 0x2a
 * and length 8. decode returns null, so LED responses are not parsed.
 */
package encoder;

import android.content.Context;

import com.valnora.esl.tagble_v3.bean.TagModule;
import com.valnora.esl.tagble_v3.commands.led.LedControlCommandParams;
import com.valnora.esl.tagble_v3.manager.BleCommandSender;
import com.valnora.esl.tagble_v3.utils.BytesUtil;
import com.valnora.esl.tagble_v3.utils.LogUtil;

class LedEncoder implements CommandEncoder {
    
    @Override
    public byte[] encode(Context context, String type, TagModule tag, Object params) {
        if (!(params instanceof LedControlCommandParams)) {
            throw new IllegalArgumentException("Invalid params type for LedCommandEncoder");
        }
        
        LedControlCommandParams cmdParams = (LedControlCommandParams) params;
        
        LogUtil.d("LedCommandEncoder", "colorTable=" + cmdParams.getColorTable());
        LogUtil.d("LedCommandEncoder", "periodCount=" + cmdParams.getPeriodCount());
        LogUtil.d("LedCommandEncoder", "onTimeMs=" + cmdParams.getOnTimeMs());
        LogUtil.d("LedCommandEncoder", "offTimeMs=" + cmdParams.getOffTimeMs());
        LogUtil.d("LedCommandEncoder", "brightness=" + cmdParams.getBrightness());

        // 生成LED内容
        byte[] payload = new byte[8];
        // The byte casts keep only the low 8 bits of the colour table and the brightness. For
        // example, a brightness of 300 is sent as 44.
        payload[0] = (byte) cmdParams.getColorTable();

        byte[] periodBytes = BytesUtil.shortToBytesLE(cmdParams.getPeriodCount());
        byte[] onBytes = BytesUtil.shortToBytesLE(cmdParams.getOnTimeMs());
        byte[] offBytes = BytesUtil.shortToBytesLE(cmdParams.getOffTimeMs());
        
        // Payload layout: colour at 0, period count at 1 and 2, on time at 3 and 4, off time at 5
        // and 6, brightness at 7. Each arraycopy takes exactly two bytes from the shortToBytesLE
        // result.
        System.arraycopy(periodBytes, 0, payload, 1, 2);
        System.arraycopy(onBytes, 0, payload, 3, 2);
        System.arraycopy(offBytes, 0, payload, 5, 2);

        payload[7] = (byte) cmdParams.getBrightness();
        
        // 生成指令头部
        byte[] header = buildHeader(payload.length);
        
        return BytesUtil.concat(header, payload);
    }
    
    private static byte[] buildHeader(int dataLen) {
        // The length passed in is the payload size, always 8 here, so the header never counts
        // itself.
        byte[] commandType = BytesUtil.createHeader(0x2a);
        byte[] lengthBytes = BleCommandSender.toHexBytes(dataLen, 4);
        BleCommandSender.reverseInPlace(lengthBytes);
        return BytesUtil.concat(commandType, lengthBytes);
    }
    
    @Override
    public Object decode(byte[] data) {
        return null;
    }
}
