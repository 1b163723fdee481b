package scanres;

import com.melrelix.esl.gomeeting.R;

/**
 * View ids of the scan screen.
 */
public abstract class ScanViewIds {
    public static int ivFlashlight = R.id.ivFlashlight;
    public static int ivLeft = R.id.ivLeft;
    public static int previewView = R.id.previewView;
    public static int viewfinderView = R.id.viewfinderView;
}
