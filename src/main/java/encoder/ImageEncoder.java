/*
 * Turns one or two screen images into image-command packets. encode picks a route from which
 * images are present, the isSameImage flag and the tag's double-screen type. Every route passes
 * each image through wrapImageData, which adds a control byte and the current time, and then
 * through addHeader, which adds a 6-byte header of type 0x02 plus length. Two images produce two
 * complete packets placed back to back. decode returns null.
 */
package encoder;

import android.content.Context;

import com.valnora.esl.tagble_v3.bean.TagModule;
import com.valnora.esl.tagble_v3.commands.image.ImageCommandParams;
import com.valnora.esl.tagble_v3.enums.DeviceType;
import com.valnora.esl.tagble_v3.manager.BleCommandSender;
import com.valnora.esl.tagble_v3.utils.BytesUtil;

class ImageEncoder implements CommandEncoder {

    @Override
    public byte[] encode(
        Context context,
        String type,
        TagModule tag,
        Object params
    ) {
        if (!(params instanceof ImageCommandParams)) {
            throw new IllegalArgumentException(
                "Invalid params type for ImageCommandEncoder"
            );
        }

        ImageCommandParams imageParams = (ImageCommandParams) params;

        // Case 1: Only imageA provided
        if (hasOnlyImageA(imageParams)) {
            // With only image A present, the result is the same as encodeImages, whatever
            // isSameImage or the device type say.
            return encodeDualImage(imageParams);
        }

        // Case 2: Full logic: isSameImage / deviceType
        return encodeDispatch(imageParams, tag);
    }

    @Override
    public Object decode(byte[] data) {
        return null;
    }

    /* ============================================================
     *  Case 1: only imageA -> always use dual screen wrapping
     * ============================================================
     */
    private boolean hasOnlyImageA(ImageCommandParams params) {
        byte[] imageA = params.getImageAData();
        byte[] imageB = params.getImageBData();

        // An empty array counts as missing. So image A with length 0 never takes this path,
        // whether or not B is present.
        return imageA != null && imageA.length > 0
            && (imageB == null || imageB.length == 0);
    }

    private byte[] encodeDualImage(ImageCommandParams params) {
        return encodeImages(params);
    }

    /* ============================================================
     *  Case 2: based on deviceType / isSameImage
     * ============================================================
     */
    private byte[] encodeDispatch(ImageCommandParams params, TagModule tag) {
        // Step 2.1
        if (params.isSameImage()) {
            // isSameImage hands the choice to the device type. When the flag is false, every
            // present image is encoded as its own screen.
            return encodeSameImage(params, tag);
        }

        // Step 2.2
        return encodeImages(params);
    }

    /* -------------------------------
     *  SameImage + DoubleScreenType
     * -------------------------------
     */
    private byte[] encodeSameImage(
        ImageCommandParams params,
        TagModule tag
    ) {
        DeviceType deviceType = getDeviceType(tag);

        // A null tag, or one without device info, maps to UNKNOWN. Like T_TYPE, it falls to the
        // default branch and sends image A alone.
        switch (deviceType) {
            case V_TYPE:
                // V_TYPE sends each present image as a separate screen packet, A first.
                return encodeImages(params);

            case T_TYPE:
            default:
                return encodeSingleImage(params);
        }
    }

    /* -------------------------------
     *  Single Image
     * -------------------------------
     */
    private byte[] encodeSingleImage(ImageCommandParams params) {
        // Screen index 2 produces control bits 1000, then the compress flag, then 10. Image B is
        // ignored on this path, and image A must not be null.
        byte[] imagePayload = wrapImageData(
            params.getImageAData(),
            2,
            params.isCompressA()
        );

        return addHeader(imagePayload);
    }

    /* -------------------------------
     *  Dual Image
     * -------------------------------
     */
    private byte[] encodeImages(ImageCommandParams params) {
        // Empty defaults let the length sum and the copy checks below treat an absent image as
        // zero bytes.
        byte[] imageA = new byte[0];
        byte[] imageB = new byte[0];
        int totalLength = 0;

        // imageA (screen index 0)
        byte[] rawImageA = params.getImageAData();
        if (rawImageA != null && rawImageA.length > 0) {
            // Image A uses screen index 0. Its packet is 6 + 6 + n bytes, so 100 image bytes give
            // 112.
            imageA = addHeader(
                wrapImageData(rawImageA, 0, params.isCompressA())
            );
            totalLength += imageA.length;
        }

        // imageB (screen index 1)
        byte[] rawImageB = params.getImageBData();
        if (rawImageB != null && rawImageB.length > 0) {
            // Image B uses screen index 1 and has the same 12-byte overhead per image.
            imageB = addHeader(
                wrapImageData(rawImageB, 1, params.isCompressB())
            );
            totalLength += imageB.length;
        }

        // When neither image is present, totalLength stays 0 and an empty array is returned rather
        // than null.
        byte[] result = new byte[totalLength];

        // Write imageA then imageB
        if (imageA.length > 0 && imageB.length > 0) {
            // When both images exist, A always comes before B in the output.
            System.arraycopy(imageA, 0, result, 0, imageA.length);
            System.arraycopy(imageB, 0, result, imageA.length, imageB.length);
            return result;
        }

        // Only A
        if (imageA.length > 0) {
            System.arraycopy(imageA, 0, result, 0, imageA.length);
            return result;
        }

        // Only B
        if (imageB.length > 0) {
            System.arraycopy(imageB, 0, result, 0, imageB.length);
            return result;
        }

        // Nothing
        return result;
    }

    /* ============================================================
     *  Helper methods
     * ============================================================
     */
    private DeviceType getDeviceType(TagModule tag) {
        if (!hasDeviceInfo(tag)) {
            return DeviceType.UNKNOWN;
        }
        // Only a double-screen type of 2 counts as V_TYPE. Every other value is treated as T_TYPE.
        if (tag.getDeviceInfo().getDoubleScreenType() == 2) {
            return DeviceType.V_TYPE;
        } else {
            return DeviceType.T_TYPE;
        }
    }

    private boolean hasDeviceInfo(TagModule tag) {
        return tag != null && tag.getDeviceInfo() != null;
    }

    /**
     * Add common 6-byte header (type + length) to data
     */
    private static byte[] addHeader(byte[] data) {
        // Bytes 0 and 1 carry the type 0x02 0x00. Bytes 2 to 5 are then overwritten with the data
        // length, reversed, and that length excludes these 6 header bytes.
        byte[] header = new byte[]{0x02, 0x00, 0x00, 0x00, 0x00, 0x00};

        byte[] lengthBytes = BleCommandSender.toHexBytes(data.length, 4);
        BleCommandSender.reverseInPlace(lengthBytes);
        System.arraycopy(lengthBytes, 0, header, 2, lengthBytes.length);

        byte[] result = new byte[6 + data.length];
        System.arraycopy(header, 0, result, 0, 6);
        System.arraycopy(data, 0, result, 6, data.length);
        return result;
    }

    /**
     * Prefix image data with a control flag byte and the update time
     */
    private byte[] wrapImageData(
        byte[] imageData,
        int screenIndex,
        boolean compress
    ) {
        // compress flag
        String compressFlag = compress ? "01" : "00";

        // bits before and after the compress flag, by screen index
        String screenBits;
        String modeBits;
        // Index 0 gives 1000 and 00. Index 1 gives 0001 and 10. Index 2 gives 1000 and 10. Any
        // other index falls back to the bits of index 0.
        if (screenIndex == 0) {
            screenBits = "1000";
            modeBits = "00";
        } else if (screenIndex == 1) {
            screenBits = "0001";
            modeBits = "10";
        } else if (screenIndex == 2) {
            screenBits = "1000";
            modeBits = "10";
        } else {
            screenBits = "1000";
            modeBits = "00";
        }

        byte[] header = new byte[6];

        // first byte stays 0
        header[0] = 0x00;

        /* ------------------------------------------------
         * controlFlag = screenBits(4) + compressFlag(2) + modeBits(2)
         * ------------------------------------------------ */
        String controlFlag =
            screenBits + compressFlag + modeBits;

        // For example, index 0 with compression builds the 8-character string 10000100, which
        // binaryToByte turns into the single control byte.
        header[1] = BytesUtil.binaryToByte(controlFlag);

        /* ------------------------------------------------
         * updateTime
         * ------------------------------------------------ */
        byte[] timeBytes = BytesUtil.intToBytesLE(
            (int) (System.currentTimeMillis() / 1000)
        );
        // Seconds since the epoch are cast to int, so only 32 bits of the update time are kept.
        // The time bytes are copied into the prefix starting at offset 2.
        System.arraycopy(
            timeBytes,
            0,
            header,
            2,
            timeBytes.length
        );

        /* ------------------------------------------------
         * Append imageData
         * ------------------------------------------------ */
        byte[] result = new byte[6 + imageData.length];
        // imageData must not be null. Its bytes follow the 6-byte prefix unchanged.
        System.arraycopy(header, 0, result, 0, 6);
        System.arraycopy(imageData, 0, result, 6, imageData.length);

        return result;
    }
}
