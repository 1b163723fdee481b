/*
 * Renders barcodes as Android bitmaps with ZXing. createCode128Bitmap and createQrCodeBitmap each
 * encode the content into a BitMatrix of the requested size, map set and unset modules to colours
 * in a row-major int array, and copy that array into a new ARGB_8888 bitmap. The Code 128 path can
 * then pass its bitmap to addTextToBitmap, which returns a taller copy with the content printed
 * centred below the bars. Only the QR path reads the shared encodeHints map; the Code 128 path
 * builds its own map on each call. Encoding errors are printed and turned into a null return.
 */
package com.melrelix.esl.template;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public abstract class BarcodeUtils {
    /**
     * A shared, mutable hint map filled once by the static block below; changes made through this
     * public field affect every later QR encode.
     */
    public static final Map encodeHints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);

    static {
        encodeHints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        encodeHints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        encodeHints.put(EncodeHintType.MARGIN, 0);
    }

    /**
     * Returns null when the bitmap is null or the text is null or empty; otherwise the input is
     * drawn unchanged at the top of a new bitmap of the same width.
     */
    private static Bitmap addTextToBitmap(Bitmap bitmap, String text, int textSize) {
        if (bitmap == null || TextUtils.isEmpty(text)) return null;
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);

        float textWidth = textPaint.measureText(text);

        // shrink the text so that it fits into 95% of the bitmap width
        if (textWidth > bitmap.getWidth() * 0.95f) {
            // Example: a 200 px wide bitmap allows 190 px of text, so text measuring 380 px at
            // size 20 gives scale 0.5 and size 10.
            float scale = bitmap.getWidth() * 0.95f / textWidth;
            textPaint.setTextSize(textSize * scale);
            textPaint.measureText(text);
        }

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Full line height from the font's top to its bottom; the new bitmap adds this plus 6 px
        // of padding below the bars.
        float y = fontMetrics.bottom - fontMetrics.top;

        int width = bitmap.getWidth();

        float height = bitmap.getHeight() + y + 6;

        Bitmap result = Bitmap.createBitmap(width, (int) height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Turns on anti-aliasing and bitmap filtering for every draw on this canvas; the first
        // argument clears no flags.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawBitmap(bitmap, 0, 0, null);

        float textX = width / 2.0f;

        // The baseline sits below the bars by the ascent (top is negative) plus half the padding,
        // e.g. bars 100 px high and top -18 give y 121.
        float textY = bitmap.getHeight() - fontMetrics.top + 6 / 2.0f;

        canvas.drawText(text, textX, textY, textPaint);
        return result;
    }

    public static Bitmap createCode128Bitmap(String content, int width, int height, int color, int textSize) {
        if (TextUtils.isEmpty(content)) return null;

        Map encodeHints = new HashMap();
        encodeHints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        encodeHints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        encodeHints.put(EncodeHintType.MARGIN, 0);

        try {
            BitMatrix bitMatrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height, encodeHints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = color;
                    } else {
                        // Unset modules become opaque white; only set modules take the caller's
                        // colour.
                        pixels[y * width + x] = 0xFFFFFFFF;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            // A textSize of zero or less skips the caption and returns the bare bars.
            if (textSize > 0) {
                bitmap = addTextToBitmap(bitmap, content, textSize);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    // createQrCodeBitmap 仅针对二维码的生成
    public static Bitmap createQrCodeBitmap(String content, int width, int height, int blackPixelColor, int whitePixelColor) {
        try {
            // Encodes with the shared hints; any exception from ZXing is caught below and yields
            // null, and both pixel colours come from the caller.
            BitMatrix bitMatrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, encodeHints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = blackPixelColor;
                    } else {
                        pixels[y * width + x] = whitePixelColor;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
