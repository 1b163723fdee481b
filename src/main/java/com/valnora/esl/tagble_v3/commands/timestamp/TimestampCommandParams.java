package com.valnora.esl.tagble_v3.commands.timestamp;

/**
 * 设置时间戳命令参数类
 */
public class TimestampCommandParams {
    /**
     * Stored as given; the >= 0 check is done only by TimestampCommandBuilder.
     */
    private final long timestamp;

    /**
     * 构造方法
     * @param timestamp 时间戳
     */
    public TimestampCommandParams(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 获取时间戳
     * @return 时间戳
     */
    public long getTimestamp() {
        return timestamp;
    }
}
