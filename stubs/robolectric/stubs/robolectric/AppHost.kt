package stubs.robolectric

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.melrelix.esl.common.ConstantData
import com.melrelix.esl.common.ble.GlobalScanDeviceUtil
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import startup.AppInitializer
import java.io.File
import java.time.Duration

/**
 * Host stand-in: does what a device's home screen and activity manager do for the app under
 * Robolectric. It starts the manifest's launcher activity and follows every activity the app
 * starts, so the activity in front is the one a person would see.
 */
object AppHost {
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    /** Each activity started for a result, with the activity that asked for it and the intent it asked with. */
    private val requesters = mutableMapOf<Activity, Pair<Activity, Intent>>()

    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        freshProcess(app)
        controllers.clear()
        requesters.clear()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest names no launcher activity")
        return follow(start(intent))
    }

    /**
     * On a device each launch is a new process. Robolectric keeps one class loader for all tests,
     * so the statics of an earlier test's app live on: the router stays bound to that app (and
     * ignores this one's init), the event bus still holds its activities, utilcode still tracks
     * that app's activities (and recreates them when the language is applied) and keeps that app's
     * preferences (with the language applied there), the language table that the app's
     * onCreate appends to holds earlier rows too, and the global tag scan stays at work for that
     * app's screen (so this app's scans are not started). They are set up anew here, as in the new
     * process.
     */
    private fun freshProcess(app: Application) {
        val languages = ConstantData.localeLanguageList.associateBy { it.first }.values.toList()
        ConstantData.localeLanguageList.apply { clear(); addAll(languages) }
        for (router in listOf(ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter"))) {
            router.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        }
        (SPUtils::class.java.getDeclaredField("SP_UTILS_MAP").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        Utils.init(app)
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        GlobalScanDeviceUtil.exitScan()
        AppInitializer.resetForDebug()
        AppInitializer.start(app)
    }

    /**
     * Lets the app's main-thread work and its background calls run (as a person waits, until
     * nothing new has started for two seconds), starts each activity asked for meanwhile, and
     * returns the one in front.
     */
    fun follow(from: Activity): Activity {
        val app = RuntimeEnvironment.getApplication()
        var front = from
        var quiet = 0
        while (quiet < 40) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // a finished activity hands its result to the activity that asked for one and is destroyed,
            // as the activity manager does on a device
            controllers.filter { it.get().isFinishing }.forEach {
                val done = it.get()
                requesters.remove(done)?.let { (caller, request) ->
                    if (!caller.isFinishing) shadowOf(caller).receiveResult(request, shadowOf(done).resultCode, shadowOf(done).resultIntent)
                }
                it.close()
                // a caller that finishes on the result is handed on in the next round
                controllers.remove(it)
            }
            // the activity beneath a finished one is in front again
            if (front.isFinishing) controllers.lastOrNull()?.let { front = it.get() }
            val next = shadowOf(app).nextStartedActivity
            // Robolectric logs each start a second time with its request code (-1 when no result is asked)
            val asked = shadowOf(front).nextStartedActivityForResult?.takeIf { next != null && it.intent === next && it.requestCode >= 0 }
            // an intent for another app's screen (settings, a browser) leaves the app in front; the
            // documents UI hands back the file a person picks there
            if (next == null || next.component == null) {
                if (next != null && StandInStorage.pick(front, next)) quiet = 0 else quiet++
            } else {
                front = if (singleTask(next) && front.javaClass.name == next.component!!.className && !front.isFinishing) {
                    // a single-task activity already running takes the intent as a new one
                    newIntent(front, next)
                    front
                } else start(next).also { if (asked != null) requesters[it] = front to next }
                quiet = 0
            }
        }
        return front
    }

    /** Turns the phone: the system recreates [activity] with its saved state; returns the screen in front then. */
    fun rotate(activity: Activity): Activity = controllers.single { it.get() === activity }.let { it.recreate(); follow(it.get()) }

    /** Hands [intent] to the running [activity] as a new intent, as the activity manager does. */
    fun newIntent(activity: Activity, intent: Intent) {
        Activity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }.invoke(activity, intent)
    }

    /** The phone as a person uses the app on it: Bluetooth LE and location on, the app's permissions allowed. */
    fun readyPhone() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
    }

    private fun singleTask(intent: Intent) = RuntimeEnvironment.getApplication().packageManager
        .getActivityInfo(intent.component!!, 0).launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().also { controllers.add(it) }.get()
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
        windows(activity).forEach { walk(it) }
        return texts
    }

    /** The dialog window (a dialog fragment's) showing over [activity], if any. */
    fun dialogOver(activity: Activity): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.ownerActivity == activity }

    private fun windows(activity: Activity) = listOfNotNull(activity.window.decorView, dialogOver(activity)?.window?.decorView)

    /** The text of the last toast shown, whether a plain one or one with its own view. */
    fun latestToast(): String? {
        val toast = ShadowToast.getLatestToast() ?: return null
        val view = toast.view
        return if (view is TextView) view.text.toString()
        else (view as? ViewGroup)?.let { v -> (0 until v.childCount).map { v.getChildAt(it) }.filterIsInstance<TextView>().joinToString(" ") { it.text } }
            ?: ShadowToast.getTextOfLatestToast()
    }

    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        // a dialog's window over it sits at the bottom or in the middle, as its gravity says
        dialogOver(activity)?.window?.let { window ->
            val dialog = window.decorView
            val bottom = window.attributes.gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM
            canvas.translate((root.width - dialog.width) / 2f, if (bottom) root.height - dialog.height.toFloat() else (root.height - dialog.height) / 2f)
            dialog.draw(canvas)
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
