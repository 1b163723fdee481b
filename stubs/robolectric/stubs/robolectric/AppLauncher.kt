package stubs.robolectric

import android.widget.EditText
import androidx.activity.ComponentActivity
import app.config.AppSettings
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.server.LabelServerStandIn
import java.io.File

/**
 * The README's start command: starts the label server's stand-in (account and password from the
 * `esl.server.account` and `esl.server.password` properties, admin / 123456 when unset) with a
 * door-sign template, and the app from its launcher under Robolectric on a phone with Bluetooth LE and location on, the app's
 * permissions allowed and stand-in tags nearby (the `tags` property, 3 when unset), does what the
 * `steps` property asks, as a person would (`type:<view id>=<text>`, `click:<view id>`, `back`,
 * separated by `;`), prints the activity it reaches with its visible texts, and saves a
 * screenshot to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    @Test
    fun start() {
        val account = System.getProperty("esl.server.account", "admin")
        val server = LabelServerStandIn(0, account, System.getProperty("esl.server.password", "123456")).start()
        AppSettings.serverPort = server.port
        // templates are made on the server's web console, not in the app: a door sign showing the data's name
        server.addTemplate(
            mapOf(
                "demoId" to "T1", "demoName" to "Door sign", "color" to "black", "orientation" to 0,
                "screenSize" to mapOf("inch" to 2.9, "width" to 296, "height" to 128),
                "demoData" to """{"inch":2.9,"color_space":"black","resolution":{"width":296,"height":128},"elements":{""" +
                    """"e1":{"type":"text","id":"name","x":8,"y":6,"width":280,"height":30,"font_size":20,"color":"black","rotate":360}}}"""
            )
        )
        println("Label server stand-in on 127.0.0.1:${server.port}, account $account")
        // the phone: Bluetooth LE and location on, the app's permissions allowed, tags nearby
        AppHost.readyPhone()
        repeat(Integer.getInteger("tags", 3)) { StandInTag("AC:23:3F:20:00:%02X".format(it + 1), rssi = -40 - 10 * it).advertise() }
        var activity = AppHost.launch()
        var toast: String? = null
        for (step in System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            val action = step.substringBefore(':')
            val arg = step.substringAfter(':')
            val view = { name: String ->
                val id = activity.resources.getIdentifier(name, "id", activity.packageName)
                AppHost.shownView(activity, id) ?: error("no view '$name' shown on " + activity.javaClass.simpleName)
            }
            when (action) {
                "type" -> (view(arg.substringBefore('=')) as EditText).setText(arg.substringAfter('='))
                "click" -> view(arg).performClick()
                "back" -> (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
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
