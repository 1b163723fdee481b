/*
 * Builds the sync packet: a header with command type 0x10 and a fixed length of 4, followed by the
 * reference time in seconds as four bytes.
 */
package encoder;

import com.valnora.esl.tagble_v3.manager.BleCommandSender;
import com.valnora.esl.tagble_v3.utils.BytesUtil;

public abstract class SyncCommandBuilder {

    /**
     * 构建同步指令数据包
     * @param refSeconds 参考时间戳（秒）
     * @return 同步指令数据包
     */
    public static byte[] buildSyncPacket(long refSeconds) {
        // 1. 构建头部
        byte[] header = buildHeader();

        // 2. 构建数据内容（4字节，低字节序）
        byte[] dataContent = new byte[4];
        // The long is cast to int, so only its low 32 bits are sent. Copying into a fresh 4-byte
        // array pins the payload to exactly four bytes.
        byte[] fourByteLe  = BytesUtil.intToBytesLE((int) refSeconds);
        System.arraycopy(fourByteLe, 0, dataContent, 0, fourByteLe.length);

        // 3. 拼接头部和数据内容
        return BytesUtil.concat(header, dataContent);
    }

    /**
     * 构建同步指令的头部
     * @return 头部
     */
    private static byte[] buildHeader() {
        // 指令类型：0x0010（同步指令）
        byte[] commandType = BytesUtil.createHeader(0x10);

        // 数据长度：4字节
        byte[] lengthBytes = BleCommandSender.toHexBytes(4, 4);
        BleCommandSender.reverseInPlace(lengthBytes); // 转换为低字节序

        // 拼接指令类型和长度
        return BytesUtil.concat(commandType, lengthBytes);
    }
}
