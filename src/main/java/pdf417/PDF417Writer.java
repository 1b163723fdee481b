/*
 * Turns a string into a PDF417 barcode bitmap. encode checks the format and reads the optional
 * hints into a PDF417 encoder, a margin and an error level. encodeMatrix then has the encoder
 * build the barcode and picks an orientation and a whole-number scale that fit the requested size.
 * buildMatrix copies the result into a BitMatrix framed by the margin on every side.
 */
package pdf417;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.Dimensions;

import common.BitMatrix;
import encoder.PDF417;

import java.nio.charset.Charset;
import java.util.Map;

public final class PDF417Writer implements Writer {

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
        // A null format also fails this test, so it throws here as well.
        if (format != BarcodeFormat.PDF_417) {
            throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
        }
        PDF417 encoder = new PDF417();
        int margin = 30;//default quiet zone
        int errorCorrectionLevel = 2;//default error correction level

        // Each hint value but the dimensions is read through toString(), so it may be given either
        // as a string or as a typed value; the dimensions must be a Dimensions.
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
                encoder.setCompact(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
            }

            if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
                encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
            }

            if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
                // A hint value of any other type fails this cast with ClassCastException.
                Dimensions dimensions = (Dimensions) hints.get(EncodeHintType.PDF417_DIMENSIONS);
                encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(),
                        dimensions.getMaxRows(), dimensions.getMinRows());
            }

            if (hints.containsKey(EncodeHintType.MARGIN)) {
                // The value is parsed as a decimal int, so non-numeric text throws
                // NumberFormatException.
                margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }

            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }

            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                Charset encoding = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
                encoder.setEncoding(encoding);
            }
        }

        return encodeMatrix(encoder, contents, errorCorrectionLevel, width, height, margin);
    }

    private static BitMatrix encodeMatrix(PDF417 encoder,
                                       String content,
                                       int errorCorrectionLevel,
                                       int width,
                                       int height,
                                       int margin) {
        boolean rotated = false;

        // This call must run before getBarcodeMatrix, because both matrices read below come from
        // it.
        encoder.generateBarcodeLogic(content, errorCorrectionLevel);

        byte[][] originalScale = encoder.getBarcodeMatrix().getScaledMatrix(1, 4);
        // Rotates when the requested shape and the barcode's shape point different ways. For
        // example, width 100 and height 300 with a matrix of 20 rows by 60 columns gives true XOR
        // false, so it rotates.
        if ((height > width) ^ (originalScale[0].length < originalScale.length)) {
            originalScale = rotate(originalScale);
            rotated = true;
        }

        // Integer division rounds down. For example, width 400 over 100 columns gives 4, and
        // height 120 over 40 rows gives 3, so the scale is 3.
        int scaleX = width / originalScale[0].length;
        int scaleY = height / originalScale.length;
        int scale = Math.min(scaleX, scaleY);

        if (scale > 1) {
            byte[][] scaledMatrix =
                    encoder.getBarcodeMatrix().getScaledMatrix(scale, scale * 4);
            // The scaled copy comes back in the unrotated layout, so the rotation chosen above is
            // applied to it again.
            if (rotated) {
                scaledMatrix = rotate(scaledMatrix);
            }
            return buildMatrix(scaledMatrix, margin);
        }
        // With a scale of 0 or 1, the base matrix is used unscaled, even when it is larger than
        // the requested size.
        return buildMatrix(originalScale, margin);

    }

    private static BitMatrix buildMatrix(byte[][] input, int margin) {

        BitMatrix matrix = new BitMatrix(input[0].length + 2 * margin,
                input.length + 2 * margin);
        matrix.clear();
        // Rows are written from the bottom up. The first input row lands on the last row inside
        // the bottom margin.
        int height = matrix.getHeight() - margin - 1;
        for (byte[] anInput : input) {
            for (int x = 0; x < input[0].length; x++) {
                if (anInput[x] == 1) {
                    matrix.set(x + margin, height);
                }
            }
            height--;
        }
        return matrix;
    }

    private static byte[][] rotate(byte[][] input) {
        // Turns the matrix 90 degrees clockwise. For example, a 2 by 3 input becomes 3 by 2, and
        // input[0][0] moves to result[0][1].
        byte[][] result = new byte[input[0].length][input.length];
        for (int y = 0; y < input.length; y++) {
            int y_ = input.length - y - 1;
            for (int x = 0; x < input[0].length; x++) {
                result[x][y_] = input[y][x];
            }
        }
        return result;
    }
}
