package stubs.robolectric

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Host stand-in: does what a device's home screen and activity manager do for the app under
 * Robolectric. It starts the manifest's launcher activity and follows every activity the app
 * starts, so the activity in front is the one a person would see.
 */
object AppHost {

    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest names no launcher activity")
        return follow(start(intent))
    }

    /**
     * Lets the app's main-thread work and its background calls run for a while (as a person
     * waits), starts each activity that has been asked for since, and returns the last one.
     */
    fun follow(from: Activity): Activity {
        val app = RuntimeEnvironment.getApplication()
        var front = from
        while (true) {
            settle()
            val next = shadowOf(app).nextStartedActivity ?: break
            front = start(next)
        }
        return front
    }

    fun settle() {
        repeat(10) {
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The texts (and the hints of empty fields) that the activity shows. */
    fun visibleTexts(activity: Activity): List<String> {
        val texts = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView) {
                val t = if (v.text.isNullOrEmpty() && v is EditText) v.hint else v.text
                if (!t.isNullOrBlank()) texts.add(t.toString())
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return texts
    }

    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
