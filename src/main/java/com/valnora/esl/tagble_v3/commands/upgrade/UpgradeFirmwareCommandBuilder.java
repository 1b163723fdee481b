/*
 * Wraps a firmware image into a Command for upgrading the device itself. Both constructors reject
 * a null or empty image, build params with the one-argument constructor (link upgrade false, DFU
 * target 0) and store an operation code. The params object keeps the caller's array reference, so
 * changing the array after construction changes what the command carries.
 */
package com.valnora.esl.tagble_v3.commands.upgrade;

import command.Command;

/**
 * 升级固件命令构造器
 * 实现 Command 接口
 * 
 * 功能：实现升级固件命令的对外接口
 */
public class UpgradeFirmwareCommandBuilder implements Command {
    private final UpgradeFirmwareCommandParams params;
    private final Long optionCode;

    /**
     * 构造方法(仅用于对本设备进行升级)
     * 操作码取当前时间（秒）
     * @param upgradeData 升级数据
     */
    public UpgradeFirmwareCommandBuilder(byte[] upgradeData) {
        // The image is checked here because the params constructor accepts any array, including
        // null.
        if (upgradeData == null || upgradeData.length == 0) {
            throw new IllegalArgumentException("upgradeData cannot be null or empty");
        }
        this.params = new UpgradeFirmwareCommandParams(upgradeData);
        // This is whole seconds since the epoch, truncated, so two builders made within the same
        // second get the same code.
        this.optionCode = System.currentTimeMillis() / 1000;
    }

    /**
     * 构造方法(用户配置参数进行升级)
     * @param upgradeData 升级数据
     * @param optionCode 操作码
     */
    public UpgradeFirmwareCommandBuilder(byte[] upgradeData, long optionCode) {
        if (upgradeData == null || upgradeData.length == 0) {
            throw new IllegalArgumentException("upgradeData cannot be null or empty");
        }
        this.params = new UpgradeFirmwareCommandParams(upgradeData);
        this.optionCode = optionCode;
    }

    @Override
    public boolean needsOptionCode() {
        return true;
    }

    @Override
    public String getType() {
        return "FirmwareUpgrade";
    }

    @Override
    public Object getParams() {
        return params;
    }

    @Override
    public Long getOptionCode() {
        return optionCode;
    }
}
