package com.valnora.esl.tagble_v3.commands.upgrade;

/**
 * 升级固件命令参数类
 */
public class UpgradeFirmwareCommandParams {
    /**
     * Defaults for the single-argument constructor are false and 0.
     */
    private final boolean isLinkUpgrade;  // 是否升级链路设备
    private final int dfuTarget;          // DFU 目标
    private final byte[] upgradeData;     // 升级数据

    /**
     * 构造方法（该参数仅用于对本设备进行升级）
     * @param upgradeData 升级数据
     */
    public UpgradeFirmwareCommandParams(byte[] upgradeData) {
        this.isLinkUpgrade = false;
        this.dfuTarget = 0;
        // The array reference is kept, not copied; changes the caller makes to it later show up in
        // getUpgradeData.
        this.upgradeData = upgradeData;
    }

    /**
     * 构造方法（用户配置参数进行升级）
     * @param isLinkUpgrade 是否升级链路 true为升级链路设备 false为升级本设备
     * @param dfuTarget DFU 目标
     * @param upgradeData 升级数据
     */
    public UpgradeFirmwareCommandParams(boolean isLinkUpgrade, int dfuTarget, byte[] upgradeData) {
        this.isLinkUpgrade = isLinkUpgrade;
        this.dfuTarget = dfuTarget;
        this.upgradeData = upgradeData;
    }

    /**
     * 是否升级链路设备
     * @return true为升级链路设备 false为升级本设备
     */
    public boolean isLinkUpgrade() {
        return isLinkUpgrade;
    }

    /**
     * 获取DFU目标
     * @return DFU目标
     */
    public int getDfuTarget() {
        return dfuTarget;
    }

    /**
     * 获取升级数据
     * @return 升级数据
     */
    public byte[] getUpgradeData() {
        return upgradeData;
    }
}
