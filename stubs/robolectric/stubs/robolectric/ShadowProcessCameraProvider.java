package stubs.robolectric;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Device stand-in: CameraX's process camera provider finds no camera under Robolectric. This
 * shadow hands CameraX's own process instance at once and binds the use cases to the stand-in
 * camera, {@link StandInCamera}.
 */
@Implements(ProcessCameraProvider.class)
public class ShadowProcessCameraProvider {

    @Implementation
    protected static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        // This skips the CameraX setup that the real getInstance waits on; the future is already
        // complete.
        return Futures.immediateFuture(ReflectionHelpers.getStaticField(ProcessCameraProvider.class, "sAppInstance"));
    }

    @Implementation
    protected Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        return StandInCamera.bind(owner, useCases);
    }

    @Implementation
    protected void unbindAll() {
        StandInCamera.unbindAll();
    }
}
