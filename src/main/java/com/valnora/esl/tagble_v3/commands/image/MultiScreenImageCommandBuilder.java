/*
 * Wraps a list of per-screen image entries into a MultiScreenImage command whose option code comes
 * from the params object.
 */
package com.valnora.esl.tagble_v3.commands.image;

import java.util.List;

import command.Command;

/**
 * 发送多屏图片数据命令构建器
 */
public class MultiScreenImageCommandBuilder implements Command {
    private final MultiScreenImageCommandParams params;

    /**
     * 构造一个发送多屏图片数据的命令
     *
     * @param screenDataList 多屏数据列表
     */
    public MultiScreenImageCommandBuilder(List<MultiScreenImageCommandParams.ScreenData> screenDataList) {
        // The params stamp the option code with the current time in whole seconds.
        this.params = new MultiScreenImageCommandParams(screenDataList);
    }

    /**
     * 构造一个发送多屏图片数据的命令（自定义时间戳）
     *
     * @param screenDataList 多屏数据列表
     * @param timestamp 时间戳
     */
    public MultiScreenImageCommandBuilder(List<MultiScreenImageCommandParams.ScreenData> screenDataList, long timestamp) {
        this.params = new MultiScreenImageCommandParams(screenDataList, timestamp);
    }

    @Override
    public String getType() {
        return "MultiScreenImage";
    }

    @Override
    public Object getParams() {
        return this.params;
    }

    @Override
    public boolean needsOptionCode() {
        // Always true; the option code is never null here because the params box a primitive long.
        return true;
    }

    @Override
    public Long getOptionCode() {
        // Delegates to params instead of keeping a second copy, so the builder and the params
        // cannot disagree.
        return params.getOptionCode();
    }
}
