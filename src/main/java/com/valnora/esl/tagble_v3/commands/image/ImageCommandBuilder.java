package com.valnora.esl.tagble_v3.commands.image;

import command.Command;

/**
 * 发送图片命令构建器
 */
public class ImageCommandBuilder implements Command {
    private final ImageCommandParams params;

    /**
     * 构造一个发送单面图片的命令（自动获取时间戳）
     *
     * @param imageAData A面图片数据
     * @param isCompressA A面图片是否需要压缩
     */
    public ImageCommandBuilder(byte[] imageAData, boolean isCompressA) {
        // Single-sided send. The params constructor takes the current second as the optionCode, so
        // getOptionCode() returns that timestamp.
        this.params = new ImageCommandParams(imageAData, isCompressA);
    }

    /**
     * 构造一个发送单面图片的命令（自定义时间戳）
     *
     * @param imageAData A面图片数据
     * @param isCompressA A面图片是否需要压缩
     * @param timestamp 时间戳
     */
    public ImageCommandBuilder(byte[] imageAData, boolean isCompressA, long timestamp) {
        this.params = new ImageCommandParams(imageAData, isCompressA, timestamp);
    }

    /**
     * 构造一个发送双面图片的命令（自动获取时间戳）
     *
     * @param imageAData A面图片数据
     * @param imageBData B面图片数据
     * @param isCompressA A面图片是否需要压缩
     * @param isCompressB B面图片是否需要压缩
     * @param isSameImage 是否相同图片
     */
    public ImageCommandBuilder(byte[] imageAData, byte[] imageBData, boolean isCompressA, 
                             boolean isCompressB, boolean isSameImage) {
        // Double-sided send. None of the constructors check for null image arrays or for
        // consistency between the flags and the data.
        this.params = new ImageCommandParams(imageAData, imageBData, isCompressA, 
                                           isCompressB, isSameImage);
    }

    /**
     * 构造一个发送双面图片的命令（自定义时间戳）
     *
     * @param imageAData A面图片数据
     * @param imageBData B面图片数据
     * @param isCompressA A面图片是否需要压缩
     * @param isCompressB B面图片是否需要压缩
     * @param isSameImage 是否相同图片
     * @param timestamp 时间戳
     */
    public ImageCommandBuilder(byte[] imageAData, byte[] imageBData, boolean isCompressA, 
                             boolean isCompressB, boolean isSameImage, long timestamp) {
        this.params = new ImageCommandParams(imageAData, imageBData, isCompressA, 
                                           isCompressB, isSameImage, timestamp);
    }

    @Override
    public String getType() {
        return "Image";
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
        // The optionCode comes from params, which is where the timestamp was fixed. Unlike the
        // other builders, this class keeps no separate copy.
        return params.getOptionCode();
    }
}
