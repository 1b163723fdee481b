/*
 * Builds the firmware-upgrade command as a two-byte prefix (upgrade method, then DFU target)
 * followed by the raw firmware bytes. buildHeader puts command type 0x0003 and a four-byte length
 * in front of that payload. Upgrade responses are not parsed here: decode returns null.
 */
package encoder;

import android.content.Context;

import com.valnora.esl.tagble_v3.bean.TagModule;
import com.valnora.esl.tagble_v3.commands.upgrade.UpgradeFirmwareCommandParams;
import com.valnora.esl.tagble_v3.manager.BleCommandSender;
import com.valnora.esl.tagble_v3.utils.BytesUtil;
import com.valnora.esl.tagble_v3.utils.LogUtil;

class FirmwareUpgradeEncoder implements CommandEncoder {
    @Override
    public byte[] encode(Context context, String tag, TagModule device, Object params) {
        if (!(params instanceof UpgradeFirmwareCommandParams)) {
            throw new IllegalArgumentException("Invalid params type for FirmwareUpgradeCommandEncoder");
        }

        // getUpgradeData must not return null, because its length sizes the payload. For example,
        // 1000 firmware bytes give a 1002-byte payload and a length field of 1002. The byte cast
        // on getDfuTarget keeps only its low 8 bits.
        UpgradeFirmwareCommandParams upgradeParams = (UpgradeFirmwareCommandParams) params;

        // 获取固件数据
        byte[] firmwareData = upgradeParams.getUpgradeData();

        // 构建数据内容 = 固件升级方式(1字节) + DFU模式(1字节) + 固件数据
        byte[] payload = new byte[1 + 1 + firmwareData.length];

        // 1. 固件升级方式 (0=本地升级, 1=链接升级)
        payload[0] = (byte) (upgradeParams.isLinkUpgrade() ? 1 : 0);

        // 2. DFU模式
        payload[1] = (byte) upgradeParams.getDfuTarget();

        // 3. 固件数据
        System.arraycopy(firmwareData, 0, payload, 2, firmwareData.length);

        // 构建指令头部
        byte[] header = buildHeader(payload.length);

        // 拼接完整的指令
        byte[] fullCommand = BytesUtil.concat(header, payload);

        LogUtil.d("FirmwareUpgradeEncoder",
                "firmwareUpgrade " + tag +
                        " method=" + (upgradeParams.isLinkUpgrade() ? "Link" : "Local") +
                        ", dfuTarget=" + upgradeParams.getDfuTarget() +
                        ", dataLen=" + firmwareData.length +
                        ", total=" + fullCommand.length
        );

        LogUtil.d("FirmwareUpgradeEncoder",
                "result hex=" + BytesUtil.toHexString(fullCommand));

        return fullCommand;
    }

    @Override
    public Object decode(byte[] data) {
        // Callers of decode always get null for this command.
        return null;
    }

    /**
     * 构建指令头部
     * <p>
     * 协议格式：类型 + 4字节长度
     */
    private static byte[] buildHeader(int dataLen) {
        // 类型：0x03（固件升级指令）
        byte[] typeBytes = BytesUtil.createHeader(0x0003);

        // 4字节长度：小端序（低字节在前）
        byte[] lengthBytes = BleCommandSender.toHexBytes(dataLen, 4);
        // The length field counts only the payload and never the header. The four bytes from
        // toHexBytes are reversed so that the low byte comes first.
        BleCommandSender.reverseInPlace(lengthBytes);

        // 拼接：类型 + 长度(4)
        return BytesUtil.concat(typeBytes, lengthBytes);
    }
}
