/*
 * Runs the door's Tasks flow end to end: pick a template, then data rows, then tags, and write
 * them as one batch. Three tags are registered with the store, but only the first two advertise,
 * so the third can't be reached. The test waits on the progress dialog and checks its counts. It
 * then compares each written tag's bytes with the picture the server renders for that tag, and
 * checks that a retry lists only the failed tag. Native graphics mode gives the rendered pictures
 * real pixels to compare.
 */
package com.melrelix.esl.component.tag.gomeeting.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrelix.common.base.BaseApplication
import com.melrelix.esl.component.ask
import com.melrelix.esl.component.logIn
import com.melrelix.esl.component.shown
import com.melrelix.esl.component.tag.gomeeting.activity.NewBatchTaskActivity
import com.melrelix.esl.gomeeting.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.robolectric.AppHost
import stubs.robolectric.StandInTag
import stubs.server.LabelServerStandIn

/** The door's Tasks tab: a template, data rows and store tags written as one batch. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BatchWriteTest {

    private val server = LabelServerStandIn(0, "admin", "123456").start()

    @After
    fun stop() = server.stop()

    @Test
    fun batchWritesEachNearTagsPictureCountsTheFarOneFailedAndRetriesJustIt() {
        server.addStore("S1", "Main street", "1 Main street")
        // A 296×128 black template whose two text elements take their values from the data row's
        // name and id fields.
        server.addTemplate(
            mapOf(
                "demoId" to "T1", "demoName" to "Door sign", "color" to "black", "orientation" to 0,
                "screenSize" to mapOf("inch" to 2.9, "width" to 296, "height" to 128),
                "demoData" to """{"inch":2.9,"color_space":"black","resolution":{"width":296,"height":128},"elements":{
                    "e1":{"type":"text","id":"name","x":8,"y":6,"width":200,"height":30,"font_size":20,"color":"black","rotate":360},
                    "e2":{"type":"text","id":"id","x":8,"y":80,"width":200,"height":30,"font_size":20,"color":"black","rotate":360}}}"""
            )
        )
        AppHost.readyPhone()
        // Tags AC:23:3F:20:00:01 to :03; only the first two are advertised.
        val tags = (1..3).map { StandInTag("AC:23:3F:20:00:0$it") }
        tags.take(2).forEach { it.advertise() }

        val home = logIn(server)
        home.shown<View>(R.id.item_store).performClick()
        val door = AppHost.follow(home)
        for ((i, tag) in tags.withIndex()) {
            // The server is given the mac in lowercase without colons, e.g. AC:23:3F:20:00:01
            // becomes ac233f200001; each tag also gets a data row R0, R1 or R2.
            val mac = tag.mac.replace(":", "").lowercase()
            server.ask("/apis/esl/label/add", """{"mac":"$mac","storeId":"${BaseApplication.storeId}"}""")
            server.ask("/apis/esl/goods/addToStore", """{"id":"R$i","name":"Room $i","storeId":"${BaseApplication.storeId}"}""")
        }

        // template, then data, then tags, each all selected
        door.shown<View>(R.id.ll_task).performClick()
        // On each of the three screens, ll_select selects every entry and btn_label moves on to
        // the next.
        AppHost.follow(door).shown<View>(R.id.ll_select).performClick()
        door.shown<View>(R.id.btn_label).performClick()
        val data = AppHost.follow(door)
        data.shown<View>(R.id.ll_select).performClick()
        data.shown<View>(R.id.btn_label).performClick()
        val brush = AppHost.follow(data)
        brush.shown<View>(R.id.ll_select).performClick()
        // each tag its own data row
        val rows = AppHost.follow(brush).shown<RecyclerView>(R.id.rv_list)
        // Each tag gets its own data row, so R0 to R2 all appear; compared as a set because row
        // order isn't checked.
        assertEquals(setOf("R0", "R1", "R2"), (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<TextView>(R.id.tv_assigned_data_id)?.text?.toString() }.toSet())
        brush.shown<View>(R.id.btn_label).performClick()

        // the batch runs, with its progress, until its result
        AppHost.follow(brush)
        val dialog = ShadowDialog.getLatestDialog()
        // Follows up to ten times while ll_result is hidden; if the result never shows, the count
        // checks below fail.
        repeat(10) { if (!dialog.findViewById<View>(R.id.ll_result).isShown) AppHost.follow(brush) }
        // Two of three written; the counts are padded with a space on each side.
        assertEquals(listOf(" 2 ", " 3 "), listOf(R.id.tv_progress_success, R.id.tv_progress_total).map { dialog.findViewById<TextView>(it).text.toString() })
        assertEquals(" 2 ", dialog.findViewById<TextView>(R.id.tv_result_success).text.toString())
        assertEquals(" 1 ", dialog.findViewById<TextView>(R.id.tv_result_fail).text.toString())
        for (tag in tags.take(2)) {
            val mac = tag.mac.replace(":", "").lowercase()
            // The server's brush answer holds the picture as hex in "base", read two digits per
            // byte, e.g. "ff00" gives [-1, 0]; it must equal what the tag received after its first
            // six bytes.
            val hex = Regex("\"base\":\"(\\w+)\"").find(server.ask("/apis/V3/app/local/brush", """{"mac":"$mac","storeId":"${BaseApplication.storeId}"}"""))!!.groupValues[1]
            val picture = hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
            assertArrayEquals(tag.mac, picture, tag.image!!.copyOfRange(6, tag.image!!.size))
        }
        // The third tag never advertised, so nothing was written to it.
        assertNull(tags[2].image)

        // btn_reBatch opens a new batch holding only the failed tag, shown in uppercase without
        // colons.
        dialog.findViewById<View>(R.id.btn_reBatch).performClick()
        val retry = AppHost.follow(brush)
        assertEquals(NewBatchTaskActivity::class.java, retry.javaClass)
        val list = retry.shown<RecyclerView>(R.id.rv_data)
        assertEquals(listOf("AC233F200003"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_mac).text.toString() })
    }
}
