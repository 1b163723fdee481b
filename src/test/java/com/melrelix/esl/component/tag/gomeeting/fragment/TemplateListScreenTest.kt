package com.melrelix.esl.component.tag.gomeeting.fragment

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.melrelix.esl.component.logIn
import com.melrelix.esl.component.login.gomeeting.activity.LoginActivity
import com.melrelix.esl.template.TemplateView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.robolectric.AppHost
import stubs.server.LabelServerStandIn

/**
 * The template list of the store's task tab (DoorBatchFragment's GoMeetingTemplateListShowFragment2)
 * shows the server's templates, each with its preview drawn from the template and its previewing
 * values.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TemplateListScreenTest {

    /**
     * This server is not seeded; the test adds the one template and store it needs.
     */
    private val server = LabelServerStandIn(0, "admin", "123456").start()

    @After
    fun stop() = server.stop()

    @Test
    fun taskTabListsTheServersTemplatesWithPreviews() {
        // A red-capable template: a text element bound to "name", and a filled red rectangle
        // across the full 296-pixel width over rows 100 to 128. Its previewing values give "Apple"
        // for name.
        server.addTemplate(
            mapOf(
                "demoId" to "T1", "demoName" to "Shelf label", "color" to "red", "orientation" to 0,
                "screenSize" to mapOf("inch" to 2.9, "width" to 296, "height" to 128),
                "demoData" to """{"inch":2.9,"color_space":"red","resolution":{"width":296,"height":128},"elements":{
                    "e1":{"type":"text","id":"name","x":8,"y":6,"width":200,"height":30,"font_size":20,"color":"black","rotate":360},
                    "e2":{"type":"shape_rectangle","id":"box","x1":0,"y1":100,"x2":296,"y2":128,"color":"red","fill_mode":"fill"}}}""",
                "previewing" to mapOf("name" to "Apple")
            )
        )
        server.addStore("S1", "Main street", "1 Main street")

        var activity = logIn(server)
        // step clicks a view by its id name and returns whichever activity is then in front.
        activity = step(activity, "item_store")
        activity = step(activity, "ll_task")

        val texts = AppHost.visibleTexts(activity)
        assertTrue("template name shown: $texts", "Shelf label" in texts)
        // The preview is found by its view tag, "tag_list_template-" followed by the template's
        // demoId.
        val preview = activity.window.decorView.findViewWithTag<TemplateView>("tag_list_template-T1")
        val shot = Bitmap.createBitmap(preview.width, preview.height, Bitmap.Config.ARGB_8888).also { preview.draw(Canvas(it)) }
        val pixels = IntArray(shot.width * shot.height).also { shot.getPixels(it, 0, shot.width, 0, 0, shot.width, shot.height) }
        // The rectangle covers 296 × 28 = 8288 template pixels, so at least 100 pixels of this
        // exact colour are expected.
        assertTrue("preview draws the shape", pixels.count { it == Color.parseColor("#9a2835") } > 100)
        assertTrue("preview draws the previewing text", pixels.count { it == Color.BLACK } > 20)

        // turning the phone recreates the door screen with its pages, and the app restarts from its launcher
        val turned = AppHost.rotate(activity)
        assertEquals(LoginActivity::class.java, turned.javaClass)
    }

    /**
     * The id is resolved from its name at run time; a name that yields no view fails with the
     * activity's name in the message.
     */
    private fun view(activity: Activity, name: String): View =
        activity.window.decorView.findViewById(activity.resources.getIdentifier(name, "id", activity.packageName))
            ?: error("no view '$name' on ${activity.javaClass.simpleName}")

    /**
     * The click may start a new activity, so the one in front afterwards is returned.
     */
    private fun step(activity: Activity, click: String): Activity {
        view(activity, click).performClick()
        return AppHost.follow(activity)
    }
}
