package stubs.robolectric;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Host stand-in: on a device Activity.recreate() asks the activity manager to relaunch the
 * activity later, and one that finishes meanwhile is not relaunched. Robolectric recreates at
 * once; this posts the recreation to the main looper and skips it once the activity is finishing.
 */
@Implements(Activity.class)
public class ShadowRecreatingActivity extends ShadowActivity {

    @Implementation
    @Override
    protected void recreate() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!realActivity.isFinishing() && !realActivity.isDestroyed()) {
                super.recreate();
            }
        });
    }
}
