package com.king.mlkit.vision.barcode;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ImageProxy;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.BaseCameraScanActivity;
import com.king.camera.scan.FrameMetadata;
import com.king.camera.scan.analyze.Analyzer;
import com.king.view.viewfinderview.ViewfinderView;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

/**
 * A small stand-in for the ML Kit camera wrapper's BarcodeCameraScanActivity
 * (com.king.mlkit.vision.barcode), which no registry here serves: camera-scan's
 * BaseCameraScanActivity over {@code List<Barcode>}, with the viewfinder view looked up by the id
 * {@code viewfinderView} and an analyzer that decodes the camera frame's luminance plane with
 * zxing and reports each result as an ML Kit {@link Barcode}.
 */
public abstract class BarcodeCameraScanActivity extends BaseCameraScanActivity<List<Barcode>> {

    protected ViewfinderView viewfinderView;

    @Override
    public void initUI() {
        int viewfinderViewId = getViewfinderViewId();
        if (viewfinderViewId != View.NO_ID && viewfinderViewId != 0) {
            viewfinderView = findViewById(viewfinderViewId);
        }
        super.initUI();
    }

    public int getViewfinderViewId() {
        return getResources().getIdentifier("viewfinderView", "id", getPackageName());
    }

    @Nullable
    @Override
    public Analyzer<List<Barcode>> createAnalyzer() {
        // Frames are decoded with zxing rather than ML Kit, and at most one barcode is reported
        // per frame, where ML Kit's scanner returns every barcode it finds in the image.
        return new ZxingBarcodeAnalyzer();
    }

    private static final class ZxingBarcodeAnalyzer implements Analyzer<List<Barcode>> {

        private final MultiFormatReader reader = new MultiFormatReader();

        @Override
        public void analyze(@NonNull ImageProxy imageProxy, @NonNull OnAnalyzeListener<List<Barcode>> listener) {
            int width = imageProxy.getWidth();
            int height = imageProxy.getHeight();
            int rotation = imageProxy.getImageInfo().getRotationDegrees();
            byte[] luminance = luminance(imageProxy, width, height);
            if (rotation == 90 || rotation == 270) {
                luminance = rotate90(luminance, width, height);
                int swap = width;
                width = height;
                height = swap;
            }
            try {
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
                Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                List<Barcode> barcodes = Collections.singletonList(new Barcode(new ZxingBarcodeSource(result)));
                listener.onSuccess(new AnalyzeResult<>(luminance, imageProxy.getFormat(),
                        new FrameMetadata(width, height, rotation), barcodes));
            } catch (Exception e) {
                listener.onFailure(e);
            } finally {
                reader.reset();
            }
        }

        private static byte[] luminance(ImageProxy imageProxy, int width, int height) {
            ImageProxy.PlaneProxy plane = imageProxy.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            int rowStride = plane.getRowStride();
            byte[] data = new byte[width * height];
            for (int row = 0; row < height; row++) {
                buffer.position(row * rowStride);
                buffer.get(data, row * width, Math.min(width, buffer.remaining()));
            }
            return data;
        }

        private static byte[] rotate90(byte[] data, int width, int height) {
            byte[] rotated = new byte[data.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[y * width + x];
                }
            }
            return rotated;
        }
    }

    private static final class ZxingBarcodeSource implements BarcodeSource {

        private final Result result;

        ZxingBarcodeSource(Result result) {
            this.result = result;
        }

        @Override
        public int getFormat() {
            BarcodeFormat format = result.getBarcodeFormat();
            switch (format) {
                case QR_CODE: return Barcode.FORMAT_QR_CODE;
                case CODE_128: return Barcode.FORMAT_CODE_128;
                case CODE_39: return Barcode.FORMAT_CODE_39;
                case CODE_93: return Barcode.FORMAT_CODE_93;
                case CODABAR: return Barcode.FORMAT_CODABAR;
                case DATA_MATRIX: return Barcode.FORMAT_DATA_MATRIX;
                case EAN_13: return Barcode.FORMAT_EAN_13;
                case EAN_8: return Barcode.FORMAT_EAN_8;
                case ITF: return Barcode.FORMAT_ITF;
                case UPC_A: return Barcode.FORMAT_UPC_A;
                case UPC_E: return Barcode.FORMAT_UPC_E;
                case PDF_417: return Barcode.FORMAT_PDF417;
                case AZTEC: return Barcode.FORMAT_AZTEC;
                default: return Barcode.FORMAT_UNKNOWN;
            }
        }

        /**
         * ML Kit sets the value type from the content (URL, Wi-Fi, contact and more) and fills the
         * matching getter; here every result is TYPE_TEXT, and those getters give null.
         */
        @Override
        public int getValueType() {
            return Barcode.TYPE_TEXT;
        }

        /**
         * ML Kit gives a detected barcode its bounding box and corner points in the image; this
         * stub gives null for both.
         */
        @Nullable
        @Override
        public Rect getBoundingBox() {
            return null;
        }

        @Nullable
        @Override
        public Barcode.CalendarEvent getCalendarEvent() {
            return null;
        }

        @Nullable
        @Override
        public Barcode.ContactInfo getContactInfo() {
            return null;
        }

        @Nullable
        @Override
        public Barcode.DriverLicense getDriverLicense() {
            return null;
        }

        @Nullable
        @Override
        public Barcode.Email getEmail() {
            return null;
        }

        @Nullable
        @Override
        public Barcode.GeoPoint getGeoPoint() {
            return null;
        }

        @Nullable
        @Override
        public Barcode.Phone getPhone() {
            return null;
        }

        @Nullable
        @Override
        public Barcode.Sms getSms() {
            return null;
        }

        @Nullable
        @Override
        public Barcode.UrlBookmark getUrl() {
            return null;
        }

        @Nullable
        @Override
        public Barcode.WiFi getWifi() {
            return null;
        }

        @Override
        public String getDisplayValue() {
            return result.getText();
        }

        @Override
        public String getRawValue() {
            return result.getText();
        }

        @Nullable
        @Override
        public byte[] getRawBytes() {
            return result.getRawBytes();
        }

        @Nullable
        @Override
        public Point[] getCornerPoints() {
            return null;
        }
    }
}
