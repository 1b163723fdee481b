package scanres;

import com.melrelix.esl.gomeeting.R;

/**
 * Layout ids of the scan screen.
 */
public abstract class LayoutId {
    public static int activity_esl_scan = R.layout.activity_esl_scan;
}
