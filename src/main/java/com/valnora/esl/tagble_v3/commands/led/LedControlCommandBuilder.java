/*
 * Checks LED blink settings against fixed ranges and packs them with an option code into a Led
 * command. Both constructors run the same five checks in the same order, so the first bad argument
 * throws with a message naming it. The option code, either passed in or taken from the clock in
 * seconds, is stored both on the builder and inside LedControlCommandParams.
 */
package com.valnora.esl.tagble_v3.commands.led;

import command.Command;

/**
 * LED灯控制命令构建器
 */
public class LedControlCommandBuilder implements Command {
    private final LedControlCommandParams params;
    /**
     * Kept beside the copy in params, so getOptionCode does not need to reach into them.
     */
    private final Long optionCode;

    /**
     * 构造一个LED灯控制命令
     *
     * @param colorTable 颜色表（0~255）
     * @param periodCount 闪烁周期次数（1~65535）
     * @param onTimeMs 开灯时间（1~65535）
     * @param offTimeMs 关灯时间（1~65535）
     * @param brightness 亮度（0~100）
     * @param optionCode 命令唯一标识
     */
    public LedControlCommandBuilder(
            int colorTable,
            int periodCount,
            int onTimeMs,
            int offTimeMs,
            int brightness,
            long optionCode) {
        
        // This upper bound is the largest unsigned 8-bit value; periodCount, onTimeMs and
        // offTimeMs below stop at the largest unsigned 16-bit value and reject zero.
        if (colorTable < 0 || colorTable > 255) {
            throw new IllegalArgumentException("colorTable must be 0~255");
        }
        if (periodCount < 1 || periodCount > 65535) {
            throw new IllegalArgumentException("periodCount must be 1~65535");
        }
        if (onTimeMs < 1 || onTimeMs > 65535) {
            throw new IllegalArgumentException("onTimeMs must be 1~65535");
        }
        if (offTimeMs < 1 || offTimeMs > 65535) {
            throw new IllegalArgumentException("offTimeMs must be 1~65535");
        }
        // Brightness is limited to 0 to 100, e.g. 100 passes and 101 throws.
        if (brightness < 0 || brightness > 100) {
            throw new IllegalArgumentException("brightness must be 0~100");
        }
        
        this.params = new LedControlCommandParams(colorTable, periodCount, onTimeMs, offTimeMs, brightness, optionCode);
        this.optionCode = optionCode;
    }

    /**
     * 构造一个LED灯控制命令，自动生成optionCode
     * 
     * @param colorTable 颜色表（0~255）
     * @param periodCount 闪烁周期次数（1~65535）
     * @param onTimeMs 开灯时间（1~65535）
     * @param offTimeMs 关灯时间（1~65535）
     * @param brightness 亮度（0~100）
     */
    public LedControlCommandBuilder(
            int colorTable,
            int periodCount,
            int onTimeMs,
            int offTimeMs,
            int brightness) {
        
        if (colorTable < 0 || colorTable > 255) {
            throw new IllegalArgumentException("colorTable must be 0~255");
        }
        if (periodCount < 1 || periodCount > 65535) {
            throw new IllegalArgumentException("periodCount must be 1~65535");
        }
        if (onTimeMs < 1 || onTimeMs > 65535) {
            throw new IllegalArgumentException("onTimeMs must be 1~65535");
        }
        if (offTimeMs < 1 || offTimeMs > 65535) {
            throw new IllegalArgumentException("offTimeMs must be 1~65535");
        }
        if (brightness < 0 || brightness > 100) {
            throw new IllegalArgumentException("brightness must be 0~100");
        }
        
        // Whole seconds by integer division, e.g. 1500 ms gives 1; the constructor that takes a
        // caller-supplied code skips this.
        long optionCode = System.currentTimeMillis() / 1000;
        this.params = new LedControlCommandParams(colorTable, periodCount, onTimeMs, offTimeMs, brightness, optionCode);
        this.optionCode = optionCode;
    }

    @Override
    public String getType() {
        return "Led";
    }

    @Override
    public Object getParams() {
        return this.params;
    }

    @Override
    public boolean needsOptionCode() {
        // Always true, and getOptionCode never returns null because both constructors set the
        // field.
        return true;
    }

    @Override
    public Long getOptionCode() {
        return optionCode;
    }
}
