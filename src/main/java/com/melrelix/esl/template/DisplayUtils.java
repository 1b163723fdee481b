/*
 * Reads display metrics: density comes from the application-wide resources held by AppState, and
 * width in pixels comes from the default display of the given context's WindowManager.
 */
package com.melrelix.esl.template;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public abstract class DisplayUtils {

    public static float getDisplayDensity() {
        DisplayMetrics displayMetrics = AppState.INSTANCE.getAppInstance().getResources().getDisplayMetrics();
        return displayMetrics.density;
    }

    public static float getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
