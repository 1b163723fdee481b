package com.valnora.esl.tagble_v3.commands.setadv;

/**
 * 设置广播间隔命令参数类
 */
public class SetAdvIntervalCommandParams {
    /**
     * No range check here; the 0-4 bound is enforced only by SetAdvIntervalCommandBuilder.
     */
    private final int advLevel;      // 广播间隔档次 取值范围 0-4
    private final Long optionCode;   // 操作码

    /**
     * 构造方法（用户自定义选择广播间隔）
     * @param advLevel 广播间隔档次 取值范围 0-4
     * @param optionCode 操作码
     */
    public SetAdvIntervalCommandParams(int advLevel, Long optionCode) {
        this.advLevel = advLevel;
        this.optionCode = optionCode;
    }

    /**
     * 获取广播间隔档次
     * @return 广播间隔档次 取值范围 0-4
     */
    public int getAdvLevel() {
        return advLevel;
    }

    /**
     * 获取操作码
     * @return 操作码
     */
    public Long getOptionCode() {
        return optionCode;
    }
}
