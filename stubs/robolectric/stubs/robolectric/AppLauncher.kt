package stubs.robolectric

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: starts the app from its launcher under Robolectric, prints the
 * activity it reaches with its visible texts, and saves a screenshot to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    @Test
    fun start() {
        val activity = AppHost.launch()
        println("Activity: " + activity.javaClass.name)
        AppHost.visibleTexts(activity).forEach { println("  " + it) }
        val shot = File(System.getProperty("screenshot", "target/screenshot.png"))
        AppHost.screenshot(activity, shot)
        println("Screenshot: " + shot.absolutePath)
    }
}
