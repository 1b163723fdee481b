/*
 * Stand-in for the phone's camera, which Robolectric has none of, pointed at a picture. CameraX's
 * provider binds its use cases here (ShadowProcessCameraProvider). While the lifecycle they are
 * bound to is started, the camera hands the picture that the run gives it (the `picture` property
 * names the file; a test sets [StandInCamera.picture]) every 100 ms as a YUV_420_888 frame to the
 * image analysis use case's analyzer, on the analyzer's executor, and drops a frame while the
 * analyzer still holds the last one, as CameraX's keep-only-latest strategy does. No picture, no
 * frames. It has a fixed lens (zoom ratio 1, the linear zoom kept as set) and no flash unit.
 */
package stubs.robolectric

import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.media.Image
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.ExposureState
import androidx.camera.core.FlashState
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.FocusMeteringResult
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.ImmutableImageInfo
import androidx.camera.core.TorchState
import androidx.camera.core.UseCase
import androidx.camera.core.ZoomState
import androidx.camera.core.impl.CameraConfig
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.core.internal.ImmutableZoomState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.common.util.concurrent.ListenableFuture
import org.robolectric.util.ReflectionHelpers
import java.awt.image.BufferedImage
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import javax.imageio.ImageIO
import kotlin.math.roundToInt

class StandInCamera private constructor(private val owner: LifecycleOwner, private val analysis: ImageAnalysis?) : Camera, CameraControl, CameraInfo {

    companion object {
        /** The picture in front of the camera (PNG, JPEG, ...): the `picture` property's file unless a test sets another. */
        @JvmStatic
        var picture: File? = System.getProperty("picture")?.let(::File)

        private var running: StandInCamera? = null

        /** Binds the use cases to [owner], as ProcessCameraProvider.bindToLifecycle does, and starts the frames. */
        @JvmStatic
        fun bind(owner: LifecycleOwner, useCases: Array<out UseCase>): Camera =
            StandInCamera(owner, useCases.filterIsInstance<ImageAnalysis>().firstOrNull()).also { running = it; it.nextFrame() }

        @JvmStatic
        fun unbindAll() {
            running = null
        }
    }

    private val scene = picture?.let { ImageIO.read(it) ?: error("$it is not a picture") }
    private val yuvPlanes = scene?.let(::yuv)
    private val handler = Handler(Looper.getMainLooper())
    @Volatile private var held = false
    private val torch = MutableLiveData(TorchState.OFF)
    private val zoom = MutableLiveData(ImmutableZoomState.create(1f, 1f, 1f, 0f))

    private fun nextFrame() {
        val state = owner.lifecycle.currentState
        if (running !== this || state == Lifecycle.State.DESTROYED) return
        val analyzer = analysis?.let { ReflectionHelpers.getField<ImageAnalysis.Analyzer?>(it, "mSubscribedAnalyzer") }
        // A frame due while one is held is skipped, not kept. CameraX's keep-only-latest keeps the
        // newest frame and hands it over on close, so here the next frame waits for the next 100
        // ms tick.
        if (yuvPlanes != null && analyzer != null && !held && state.isAtLeast(Lifecycle.State.STARTED)) {
            held = true
            val frame = Frame(SystemClock.elapsedRealtimeNanos())
            ReflectionHelpers.getField<Executor>(analysis, "mSubscribedAnalyzerExecutor").execute { analyzer.analyze(frame) }
        }
        handler.postDelayed(::nextFrame, 100)
    }

    /** The picture's luma (BT.601) and its chroma, each sampled once per 2x2 pixels, as three planes. */
    private fun yuv(image: BufferedImage): Array<ByteArray> {
        val w = image.width
        val cw = (w + 1) / 2
        val planes = arrayOf(ByteArray(w * image.height), ByteArray(cw * ((image.height + 1) / 2)), ByteArray(cw * ((image.height + 1) / 2)))
        for (y in 0 until image.height) for (x in 0 until w) {
            val rgb = image.getRGB(x, y)
            val (r, g, b) = Triple(rgb shr 16 and 0xFF, rgb shr 8 and 0xFF, rgb and 0xFF)
            planes[0][y * w + x] = byte(0.299 * r + 0.587 * g + 0.114 * b)
            if (x % 2 == 0 && y % 2 == 0) {
                planes[1][y / 2 * cw + x / 2] = byte(128 - 0.168736 * r - 0.331264 * g + 0.5 * b)
                planes[2][y / 2 * cw + x / 2] = byte(128 + 0.5 * r - 0.418688 * g - 0.081312 * b)
            }
        }
        return planes
    }

    private fun byte(value: Double) = value.roundToInt().coerceIn(0, 255).toByte()

    /** One frame of the picture; closing it lets the next frame in. */
    private inner class Frame(private val timestamp: Long) : ImageProxy {
        private var crop = Rect(0, 0, width, height)
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getWidth() = scene!!.width
        override fun getHeight() = scene!!.height
        override fun getCropRect() = crop
        override fun setCropRect(rect: Rect?) {
            crop = rect ?: Rect(0, 0, width, height)
        }
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = yuvPlanes!!.mapIndexed { i, bytes ->
            object : ImageProxy.PlaneProxy {
                override fun getRowStride() = if (i == 0) width else (width + 1) / 2
                override fun getPixelStride() = 1
                override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes).asReadOnlyBuffer()
            }
        }.toTypedArray()
        override fun getImageInfo() = ImmutableImageInfo.create(TagBundle.emptyBundle(), timestamp, 0, Matrix(), FlashState.UNAVAILABLE)
        /** Not from the camera's image reader, so no android.media.Image behind it. */
        override fun getImage(): Image? = null
        override fun close() {
            held = false
        }
    }

    override fun getCameraControl() = this
    override fun getCameraInfo() = this
    override fun hasFlashUnit() = false
    override fun getTorchState() = torch
    override fun getZoomState() = zoom

    override fun enableTorch(torch: Boolean) = Futures.immediateFailedFuture<Void>(IllegalStateException("No flash unit"))

    override fun setZoomRatio(ratio: Float) = setZoom(ratio == 1f, zoom.value!!.linearZoom)

    override fun setLinearZoom(linearZoom: Float) = setZoom(linearZoom in 0f..1f, linearZoom)

    private fun setZoom(valid: Boolean, linearZoom: Float) = if (!valid) Futures.immediateFailedFuture(IllegalArgumentException("out of the zoom range"))
        else Futures.immediateFuture<Void>(null).also { zoom.postValue(ImmutableZoomState.create(1f, 1f, 1f, linearZoom)) }

    // Members the app and camera-scan don't call.
    override fun getExtendedConfig(): CameraConfig = unused()
    override fun startFocusAndMetering(action: FocusMeteringAction): ListenableFuture<FocusMeteringResult> = unused()
    override fun cancelFocusAndMetering(): ListenableFuture<Void> = unused()
    override fun setExposureCompensationIndex(value: Int): ListenableFuture<Int> = unused()
    override fun getSensorRotationDegrees(): Int = unused()
    override fun getSensorRotationDegrees(relativeRotation: Int): Int = unused()
    override fun getExposureState(): ExposureState = unused()
    override fun getCameraState(): LiveData<CameraState> = unused()
    override fun getImplementationType(): String = unused()
    override fun getCameraSelector(): CameraSelector = unused()

    /**
     * Here these members throw; a CameraX camera answers each of them.
     */
    private fun unused(): Nothing = throw UnsupportedOperationException("not part of the stand-in camera")
}
