/*
 * Drives the scan button on a door's tag list. A store holding two tags is set up on
 * LabelServerStandIn. The app logs in, then opens the store and its tag list. StandInCamera is
 * handed the picture the scanner will read. One test feeds a QR code of a tag's mac and expects
 * the search field and the list to narrow to that tag. The other feeds a blank picture and backs
 * out, leaving everything as it was.
 */
package com.melrelix.esl.scan

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.melrelix.esl.component.ask
import com.melrelix.esl.component.logIn
import com.melrelix.esl.component.shown
import com.melrelix.esl.component.tag.gomeeting.adapter.DoorTagListNoDemoDataAdapter
import com.melrelix.esl.gomeeting.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.robolectric.AppHost
import stubs.robolectric.StandInCamera
import stubs.server.LabelServerStandIn
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class BarcodeScanningTest {

    /**
     * Started when the test instance is built, so each test gets its own server, which stop shuts
     * down afterwards.
     */
    private val server = LabelServerStandIn(0, "admin", "123456").start()

    @After
    fun stop() = server.stop()

    /** A picture of a QR code of [text], or of a blank sheet when there is none. */
    private fun picture(text: String?): File {
        // A 240 x 240 module matrix in which a set bit marks a dark module; the matrix is null
        // when no text is given.
        val code = text?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, 240, 240) }
        val image = BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB)
        // Paints set modules black and everything else white, so a null code yields an all-white
        // image.
        for (x in 0 until 240) for (y in 0 until 240) image.setRGB(x, y, if (code?.get(x, y) == true) 0 else 0xFFFFFF)
        return File.createTempFile("picture", ".png").apply { deleteOnExit(); ImageIO.write(image, "png", this) }
    }

    /** Opens the door's tag list of a store holding two tags; returns the door screen. */
    private fun doorTagList(): Activity {
        server.addStore("N1", "North", "1 North Road")
        AppHost.readyPhone()
        val home = logIn(server)
        // The store id is the first "id" value in the store list JSON, and the pattern accepts
        // only word characters.
        val storeId = Regex(""""id":"(\w+)"""").find(server.ask("/apis/esl/store/list"))!!.groupValues[1]
        listOf("ac233f200001", "ac233f200002").forEach { server.ask("/apis/esl/label/add", """{"mac":"$it","storeId":"$storeId"}""") }
        home.shown<View>(R.id.item_store).performClick()
        val door = AppHost.follow(home)
        door.shown<View>(R.id.ll_tag).performClick()
        AppHost.follow(door)
        assertEquals(listOf("ac233f200001", "ac233f200002"), door.tagMacs())
        return door
    }

    /** The tags the list holds (the screen shows the first of them). */
    private fun Activity.tagMacs() = AppHost.follow(this).let {
        (shown<RecyclerView>(R.id.rv_list).adapter as DoorTagListNoDemoDataAdapter).dataList.mapNotNull { it.mac }
    }

    @Test
    fun scanningATagsCodeFillsTheSearchWithItAndLeavesOnlyThatTag() {
        val door = doorTagList()
        StandInCamera.picture = picture("ac233f200002")
        door.shown<View>(R.id.iv_search_scan).performClick()
        // the scanner decodes the camera's picture, finishes and hands its value back
        assertEquals(door, AppHost.follow(door))
        assertEquals("ac233f200002", door.shown<EditText>(R.id.et_search_input).text.toString())
        assertEquals(listOf("ac233f200002"), door.tagMacs())
    }

    @Test
    fun aPictureWithNoCodeReturnsNothingAndTheListStays() {
        val door = doorTagList()
        StandInCamera.picture = picture(null)
        door.shown<View>(R.id.iv_search_scan).performClick()
        val scanner = AppHost.follow(door)
        assertEquals(BarcodeScanningActivity::class.java, scanner.javaClass)
        // Nothing was decoded, so the scanner stays open instead of finishing.
        assertEquals(false, scanner.isFinishing)
        (scanner as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertEquals(door, AppHost.follow(scanner))
        // The search field stays empty and the list keeps both tags.
        assertEquals("", door.shown<EditText>(R.id.et_search_input).text.toString())
        assertEquals(listOf("ac233f200001", "ac233f200002"), door.tagMacs())
    }
}
