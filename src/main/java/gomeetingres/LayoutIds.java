package gomeetingres;

import com.melrelix.esl.gomeeting.R;

/**
 * Layout ids of the app module.
 */
public abstract class LayoutIds {
    public static int fragment_main = R.layout.fragment_main;
}
