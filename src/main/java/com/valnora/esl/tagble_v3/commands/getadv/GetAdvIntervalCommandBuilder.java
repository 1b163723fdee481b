/*
 * Builds a GetAdvInterval command whose params always ask for configuration number 2, paired with
 * an option code. Either constructor fills a one-element list and checks it against the limits of
 * 1 to 255 entries, each from 1 to 4. It then wraps the list with the option code in
 * GetAdvIntervalCommandParams. The same option code is kept on the builder and inside the params,
 * so getOptionCode and the params agree.
 */
package com.valnora.esl.tagble_v3.commands.getadv;

import java.util.ArrayList;
import java.util.List;

import command.Command;

/**
 * 获取广播间隔命令构建器
 */
public class GetAdvIntervalCommandBuilder implements Command {
    /**
     * Holds the same value that is stored in params; getOptionCode returns it boxed, and it is
     * never null once a constructor finishes.
     */
    private final Long optionCode;
    private final GetAdvIntervalCommandParams params;

    /**
     * 构造一个获取广播间隔的命令
     *
     * @param optionCode 命令唯一标识
     */
    public GetAdvIntervalCommandBuilder(long optionCode) {
        List<Integer> configurationNumbers = new ArrayList<>();
        configurationNumbers.add(2);

        // 验证所有编号
        if (configurationNumbers == null || configurationNumbers.isEmpty()) {
            throw new IllegalArgumentException("configurationNumbers cannot be null or empty");
        }
        if (configurationNumbers.size() > 255) {
            throw new IllegalArgumentException("configurationNumbers size must not exceed 255");
        }
        // Every entry must be non-null and within 1 to 4; the first entry outside that range fails
        // the whole build.
        for (Integer number : configurationNumbers) {
            if (number == null || number < 1 || number > 4) {
                throw new IllegalArgumentException("configurationNumber must be 1~4");
            }
        }
        this.params = new GetAdvIntervalCommandParams(configurationNumbers, optionCode);
        this.optionCode = optionCode;
    }

    /**
     * 构造一个获取广播间隔的命令，自动生成optionCode
     */
    public GetAdvIntervalCommandBuilder() {
        List<Integer> configurationNumbers = new ArrayList<>();
        configurationNumbers.add(2);

        // 验证所有编号
        if (configurationNumbers == null || configurationNumbers.isEmpty()) {
            throw new IllegalArgumentException("configurationNumbers cannot be null or empty");
        }
        if (configurationNumbers.size() > 255) {
            throw new IllegalArgumentException("configurationNumbers size must not exceed 255");
        }
        for (Integer number : configurationNumbers) {
            if (number == null || number < 1 || number > 4) {
                throw new IllegalArgumentException("configurationNumber must be 1~4");
            }
        }
        // Seconds since the epoch by integer division, e.g. 1234567 ms gives 1234, so builders
        // made within the same second get equal codes.
        long optionCode = System.currentTimeMillis() / 1000;
        this.params = new GetAdvIntervalCommandParams(configurationNumbers, optionCode);
        this.optionCode = optionCode;
    }

    @Override
    public String getType() {
        return "GetAdvInterval";
    }

    @Override
    public Object getParams() {
        return this.params;
    }

    @Override
    public boolean needsOptionCode() {
        return true;
    }

    @Override
    public Long getOptionCode() {
        return optionCode;
    }
}
