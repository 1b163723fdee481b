/*
 * Wraps a broadcast-interval level (0 to 4) and an operation code into a Command. Each constructor
 * checks the level, then builds a SetAdvIntervalCommandParams that carries both values. It also
 * keeps the operation code in a field, so getOptionCode and the params object report the same
 * number. getType returns a fixed key, and needsOptionCode always answers true.
 */
package com.valnora.esl.tagble_v3.commands.setadv;

import command.Command;

/**
 * 设置广播间隔命令构造器
 * 实现 Command 接口
 * 
 * 功能：实现设置广播间隔命令的对外接口
 */
public class SetAdvIntervalCommandBuilder implements Command {
    private final SetAdvIntervalCommandParams params;
    private final Long optionCode;

    /**
     * 构造方法(广播间隔档次（0,1,2,3,4）自行选择)
     * 操作码取当前时间（秒）
     * @param advLevel 广播间隔档次 取值范围 0-4
     */
    public SetAdvIntervalCommandBuilder(int advLevel) {
        // The level is rejected before anything is built, so a level of 5 or -1 throws
        // IllegalArgumentException and no params object exists.
        if (advLevel < 0 || advLevel > 4) {
            throw new IllegalArgumentException("advLevel must be 0~4");
        }
        // The clock is read once and reused for both the params and the field, so the two cannot
        // fall on different seconds. For example, 12,345,678 ms becomes code 12,345.
        long nowMs = System.currentTimeMillis();
        this.params = new SetAdvIntervalCommandParams(advLevel, nowMs / 1000);
        this.optionCode = nowMs / 1000;
    }

    /**
     * 构造方法(广播间隔档次（0,1,2,3,4）自行选择)
     * @param advLevel 广播间隔档次 取值范围 0-4
     * @param optionCode 操作码
     */
    public SetAdvIntervalCommandBuilder(int advLevel, long optionCode) {
        // The level gets the same 0 to 4 check here, while any long, including 0 or a negative, is
        // accepted as the operation code.
        if (advLevel < 0 || advLevel > 4) {
            throw new IllegalArgumentException("advLevel must be 0~4");
        }
        this.params = new SetAdvIntervalCommandParams(advLevel, optionCode);
        this.optionCode = optionCode;
    }

    /**
     * 获取命令类型
     * @return 命令类型
     */
    @Override
    public String getType() {
        return "SetAdvInterval";
    }

    /**
     * 是否需要操作码
     * @return 是否需要操作码
     */
    @Override
    public boolean needsOptionCode() {
        return true;
    }

    /**
     * 获取操作码
     * @return 操作码
     */
    @Override
    public Long getOptionCode() {
        return optionCode;
    }

    /**
     * 获取命令参数
     * @return 命令参数
     */
    @Override
    public Object getParams() {
        return params;
    }
}
