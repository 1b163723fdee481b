package com.valnora.esl.tagble_v3.commands.image;

/**
 * 发送图片命令参数封装类
 */
public class ImageCommandParams {
    private final byte[] imageAData;
    private final byte[] imageBData;
    private final Long optionCode;
    private final boolean isCompressA;
    private final boolean isCompressB;
    private final boolean isSameImage;

    /**
     * 构造一个发送图片命令参数（单面图片，自动获取时间戳）
     *
     * @param imageAData A面图片数据
     * @param isCompressA A面图片是否需要压缩
     */
    public ImageCommandParams(byte[] imageAData, boolean isCompressA) {
        // The default optionCode is epoch seconds. Commands created within the same second share
        // the same code.
        this(imageAData, isCompressA, System.currentTimeMillis() / 1000L);
    }

    /**
     * 构造一个发送图片命令参数（单面图片，自定义时间戳）
     *
     * @param imageAData A面图片数据
     * @param isCompressA A面图片是否需要压缩
     * @param optionCode 时间戳（作为optionCode使用）
     */
    public ImageCommandParams(byte[] imageAData, boolean isCompressA, long optionCode) {
        this.imageAData = imageAData;
        // The single-sided form always leaves B empty: imageBData is null, and both isCompressB
        // and isSameImage are false. Readers must handle a null B image.
        this.imageBData = null;
        this.isCompressA = isCompressA;
        this.isCompressB = false;
        this.isSameImage = false;
        this.optionCode = optionCode;
    }

    /**
     * 构造一个发送图片命令参数（双面图片，自动获取时间戳）
     *
     * @param imageAData A面图片数据
     * @param imageBData B面图片数据
     * @param isCompressA A面图片是否压缩
     * @param isCompressB B面图片是否压缩
     * @param isSameImage 是否相同图片
     */
    public ImageCommandParams(byte[] imageAData, byte[] imageBData, boolean isCompressA, 
                            boolean isCompressB, boolean isSameImage) {
        // The timestamp is taken once, here, and passed to the full constructor, so every field of
        // one instance sees the same value.
        this(imageAData, imageBData, isCompressA, isCompressB, isSameImage, System.currentTimeMillis() / 1000L);
    }

    /**
     * 构造一个发送图片命令参数（双面图片，自定义时间戳）
     *
     * @param imageAData A面图片数据
     * @param imageBData B面图片数据
     * @param isCompressA A面图片是否压缩
     * @param isCompressB B面图片是否压缩
     * @param isSameImage 是否相同图片
     * @param optionCode 时间戳（作为optionCode使用）
     */
    public ImageCommandParams(byte[] imageAData, byte[] imageBData, boolean isCompressA, 
                            boolean isCompressB, boolean isSameImage, long optionCode) {
        // The arrays are stored by reference. Changing them after construction changes what the
        // command later carries.
        this.imageAData = imageAData;
        this.imageBData = imageBData;
        this.isCompressA = isCompressA;
        this.isCompressB = isCompressB;
        this.isSameImage = isSameImage;
        this.optionCode = optionCode;
    }

    public byte[] getImageAData() {
        return imageAData;
    }

    public byte[] getImageBData() {
        return imageBData;
    }

    public Long getOptionCode() {
        return optionCode;
    }

    public boolean isCompressA() {
        return isCompressA;
    }

    public boolean isCompressB() {
        return isCompressB;
    }

    public boolean isSameImage() {
        return isSameImage;
    }
}
