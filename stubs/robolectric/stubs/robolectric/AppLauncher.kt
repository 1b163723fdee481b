package stubs.robolectric

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.config.AppSettings
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.server.LabelServerStandIn
import java.io.File

/**
 * The README's start command: starts the label server's stand-in (account and password from the
 * `esl.server.account` and `esl.server.password` properties, admin / 123456 when unset; holding
 * what the JSON file that the `seed` property names gives, see LabelServerStandIn.seed) and the
 * app from its launcher under Robolectric on a phone with Bluetooth LE and location on, the app's
 * permissions allowed, stand-in tags nearby (the `tags` property, 3 when unset, then `doubleTags`
 * double-sided ones, none when unset), the camera pointed at the `picture` property's file and the
 * `files` property's files (separated by `,`) on the phone, does
 * what the `steps` property asks, as a person would (`type:<view id>=<text>`, `click:<view id>`,
 * `tap:<text>` for the row or button showing that text, `back`, `wait`, separated by `;`; a shown
 * view or text of an open dialog first), prints the activity it reaches with its visible texts, and saves a screenshot to
 * target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    @Test
    fun start() {
        val account = System.getProperty("esl.server.account", "admin")
        val server = LabelServerStandIn(0, account, System.getProperty("esl.server.password", "123456")).start()
        System.getProperty("seed")?.let { server.seed(File(it).readText()) }
        AppSettings.serverPort = server.port
        println("Label server stand-in on 127.0.0.1:${server.port}, account $account")
        // the phone: Bluetooth LE and location on, the app's permissions allowed, tags nearby
        AppHost.readyPhone()
        val single = Integer.getInteger("tags", 3)
        repeat(single + Integer.getInteger("doubleTags", 0)) {
            StandInTag("AC:23:3F:20:00:%02X".format(it + 1), versionFlag = if (it < single) 0x09 else 0x0E, rssi = -40 - 10 * it).advertise()
        }
        StandInCamera.picture?.let { println("Camera pointed at " + it.absolutePath + if (it.isFile) "" else " (no such file)") }
        // files on the phone: photos for the photo picker, the last one for the documents picker
        System.getProperty("files")?.split(',')?.map { File(it) }?.forEach { println("On the phone: " + it.absolutePath + if (it.isFile) "" else " (no such file)"); StandInStorage.put(it) }
        var activity = AppHost.launch()
        var toast: String? = null
        // an open dialog's own window is in front of the screen
        fun windows(fragments: FragmentManager): List<View> = fragments.fragments.flatMap { f ->
            windows(f.childFragmentManager) + listOfNotNull((f as? DialogFragment)?.dialog?.takeIf { it.isShowing }?.window?.decorView)
        }
        for (step in System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            val action = step.substringBefore(':')
            val arg = step.substringAfter(':')
            val roots = (activity as? FragmentActivity)?.let { windows(it.supportFragmentManager) }.orEmpty() + activity.window.decorView
            val view = { name: String ->
                val id = activity.resources.getIdentifier(name, "id", activity.packageName)
                // the shown one first: a hidden page can hold a view with the same id
                fun shown(v: View): View? = if (!v.isShown) null else if (v.id == id) v
                    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { shown(g.getChildAt(it)) } }
                roots.firstNotNullOfOrNull { shown(it) } ?: roots.firstNotNullOfOrNull { it.findViewById<View>(id) }
                    ?: error("no view '$name' on " + activity.javaClass.simpleName)
            }
            // the shown text, an open dialog's first (that text alone, else a text holding it, as a row's "：value"),
            // and what a finger on it taps: the nearest view that takes clicks
            val text = { shown: String ->
                fun find(v: View, match: (String) -> Boolean): View? = if (!v.isShown) null else if (v is TextView && match(v.text.toString())) v
                    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }
                val found = roots.firstNotNullOfOrNull { find(it) { t -> t == shown } } ?: roots.firstNotNullOfOrNull { find(it) { t -> shown in t } }
                    ?: error("no text '$shown' on " + activity.javaClass.simpleName)
                generateSequence(found) { it.parent as? View }.first { it.isClickable }
            }
            // performClick calls the click listener directly and setText sets the text without key
            // events, so touch listeners and key listeners that a finger or keyboard would reach
            // do not run.
            when (action) {
                "type" -> (view(arg.substringBefore('=')) as EditText).setText(arg.substringAfter('='))
                // a tap reaches the nearest clickable view that holds the one tapped
                "click" -> view(arg).let { v -> (generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable } ?: v).performClick() }
                "tap" -> text(arg).performClick()
                "back" -> (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
                // as a person waits for work that takes a while (a batch's rescans)
                "wait" -> {}
                else -> error("unknown step '$step'")
            }
            println("> $step")
            activity = AppHost.follow(activity)
            AppHost.latestToast()?.let { if (it != toast) println("  toast: $it") }
            toast = AppHost.latestToast()
        }
        println("Activity: " + activity.javaClass.name)
        AppHost.visibleTexts(activity).forEach { println("  " + it) }
        val shot = File(System.getProperty("screenshot", "target/screenshot.png"))
        AppHost.screenshot(activity, shot)
        println("Screenshot: " + shot.absolutePath)
        server.stop()
    }
}
