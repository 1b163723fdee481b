package com.melrelix.esl.xml;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Tells the media scanner about a newly written file so that it shows up in file browsers.
 */
public class FileOpenUtil {

    public static void refresh(Context context, File file) {
        // A null MIME type lets the scanner infer it from the extension. The null callback means
        // completion is not reported.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
