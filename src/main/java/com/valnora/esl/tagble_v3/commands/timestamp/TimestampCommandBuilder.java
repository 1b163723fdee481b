/*
 * Packs a non-negative timestamp into a TimestampCommandParams and pairs it with an operation
 * code. The code is either supplied by the caller or taken as the current time in whole seconds.
 * Unlike the interval command, the params object holds only the timestamp, so the code is
 * available only through getOptionCode.
 */
package com.valnora.esl.tagble_v3.commands.timestamp;

import command.Command;

/**
 * 设置时间戳命令构造器
 * 实现 Command 接口
 * 
 * 功能：实现设置时间戳命令的对外接口
 */
public class TimestampCommandBuilder implements Command {
    private final TimestampCommandParams params;
    private final Long optionCode;

    /**
     * 操作码取当前时间（秒）
     */
    public TimestampCommandBuilder(long timestamp) {
        // Zero is allowed; only negative values throw.
        if (timestamp < 0) {
            throw new IllegalArgumentException("timestamp must be >= 0");
        }
        long nowMs = System.currentTimeMillis();
        this.params = new TimestampCommandParams(timestamp);
        // Dividing millisecond time by 1000 truncates, so 12,345,999 ms gives 12,345.
        this.optionCode = nowMs / 1000;
    }

    public TimestampCommandBuilder(long timestamp, long optionCode) {
        if (timestamp < 0) {
            throw new IllegalArgumentException("timestamp must be >= 0");
        }
        this.params = new TimestampCommandParams(timestamp);
        this.optionCode = optionCode;
    }

    @Override
    public boolean needsOptionCode() {
        return true;
    }

    @Override
    public String getType() {
        return "Timestamp";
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
