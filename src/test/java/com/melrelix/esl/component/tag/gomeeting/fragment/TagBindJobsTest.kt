package com.melrelix.esl.component.tag.gomeeting.fragment

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrelix.esl.component.ask
import com.melrelix.esl.component.inFront
import com.melrelix.esl.component.logIn
import com.melrelix.esl.component.login.gomeeting.activity.LoginActivity
import com.melrelix.esl.component.tap
import com.melrelix.esl.component.tapText
import com.melrelix.esl.component.tag.gomeeting.activity.DoorTagBindingActivity
import com.melrelix.esl.gomeeting.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.robolectric.AppHost
import stubs.robolectric.StandInTag
import stubs.server.LabelServerStandIn

/**
 * A store's tag list: a tag bound to data and a template and written with the server's picture (single- and
 * double-sided), its remark edited, a bound tag's preview.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TagBindJobsTest {

    private val server = LabelServerStandIn(0, "admin", "123456").start().apply { seed(SEED) }

    /**
     * Stops the server after each test, so the next test starts one of its own.
     */
    @After
    fun stop() = server.stop()

    @Test
    fun aSingleSidedTagIsBoundToDataAndATemplateAndGetsTheServersPicture() {
        // The tag is given with colons; the server queries use the lowercase MAC without colons,
        // and the list shows it in uppercase.
        val tag = StandInTag("AC:23:3F:20:00:01").apply { advertise() }
        val bind = tagList().tap(R.id.shadow_view)
        assertEquals(DoorTagBindingActivity::class.java, bind.javaClass)
        // Pressing update before a template is chosen only shows the no_select_template toast.
        bind.tap(R.id.btn_update_label)
        assertEquals(bind.getString(R.string.no_select_template), AppHost.latestToast())

        // Picks the first data item, which is goods R101 in the seed.
        bind.tap(R.id.ll_change_data_a).tap(R.id.img_select).tap(R.id.tv_confim)
        // The template is chosen by its shown name; "Door sign" is T1.
        bind.tap(R.id.ll_change_template_a).tapText("Door sign").tap(R.id.tv_confim).tap(R.id.btn_update_label)

        val bound = server.ask("/apis/V3/app/label/query?mac=ac233f200001&storeId=s1")
        // A single-sided tag must be bound to R101 and T1 and have no side-B row.
        assertTrue(bound, "\"goodsId\":\"R101\"" in bound && "\"demoId\":\"T1\"" in bound && "\"side\":\"B\"" !in bound)
        // single() fails unless the server made exactly one picture; the tag's image must end with
        // its hex form.
        assertTrue(hex(tag.image!!).endsWith(pictures("ac233f200001").single()))
    }

    @Test
    fun aDoubleSidedTagGetsBothSides() {
        val tag = StandInTag("AC:23:3F:20:00:02", versionFlag = 0x0E).apply { advertise() }
        // The second row is chosen, then the option for different content on each side.
        val bind = tagList().tap(R.id.shadow_view, 1).tap(R.id.rl_double_different)
        bind.tap(R.id.ll_change_data_a).tap(R.id.img_select).tap(R.id.tv_confim)
        bind.tap(R.id.ll_change_template_a).tapText("Door sign").tap(R.id.tv_confim)
        // Switches to side B and picks the second data item, R102.
        bind.tap(R.id.tv_tips_B).tap(R.id.ll_change_data_b).tap(R.id.img_select, 1).tap(R.id.tv_confim)
        bind.tap(R.id.ll_change_template_b).tapText("Room number").tap(R.id.tv_confim).tap(R.id.btn_update_label)

        val bound = server.ask("/apis/V3/app/label/query?mac=ac233f200002&storeId=s1")
        // Matches side B's whole row, R102 with T2, in the field order the server writes.
        assertTrue(bound, "\"goodsId\":\"R102\",\"labelmac\":\"ac233f200002\",\"side\":\"B\",\"demoId\":\"T2\"" in bound)
        // The destructuring needs at least two pictures, A first.
        val (sideA, sideB) = pictures("ac233f200002")
        assertNotEquals(sideA, sideB)
        // All messages are joined before the search, so a picture split over several messages
        // still matches.
        val sent = tag.messages.joinToString("") { hex(it) }
        assertTrue(sideA in sent && sideB in sent)
    }

    @Test
    fun makingBothSidesTheSameGivesSideAsTemplateToAAndKeepsEachSidesData() {
        StandInTag("AC:23:3F:20:00:02", versionFlag = 0x0E).apply { advertise() }
        val bind = tagList().tap(R.id.shadow_view, 1).tap(R.id.rl_double_different)
        bind.tap(R.id.ll_change_data_a).tap(R.id.img_select).tap(R.id.tv_confim)
        bind.tap(R.id.tv_tips_B).tap(R.id.ll_change_data_b).tap(R.id.img_select, 1).tap(R.id.tv_confim)
        bind.tap(R.id.ll_change_template_b).tapText("Room number").tap(R.id.tv_confim)
        // Switching to "same" after choosing per side: the expected result is side B's template T2
        // on both sides, while each side keeps its own data.
        bind.tap(R.id.rl_double_same).tap(R.id.btn_update_label)

        val bound = server.ask("/apis/V3/app/label/query?mac=ac233f200002&storeId=s1")
        assertTrue(bound, "\"goodsId\":\"R101\",\"labelmac\":\"ac233f200002\",\"side\":\"A\",\"demoId\":\"T2\"" in bound)
        assertTrue(bound, "\"goodsId\":\"R102\",\"labelmac\":\"ac233f200002\",\"side\":\"B\",\"demoId\":\"T2\"" in bound)
    }

    @Test
    fun aTagBoundToATemplateWithoutDataOpensWithNoDataFields() {
        StandInTag("AC:23:3F:20:00:03").apply { advertise() }
        AppHost.readyPhone()
        val home = logIn(server)
        // Binds the tag through the server with a template but no goodsId, before the list is
        // opened.
        server.ask("/apis/esl/label/bind", """{"labelMac":"ac233f200003","storeId":"s1","demoIdMap":{"A":"T1"}}""")
        // The row is picked by its shown MAC, uppercase and without colons.
        val bind = home.tap(R.id.item_store).tap { it.id == R.id.shadow_view && it.findViewById<TextView>(R.id.tv_tag_mac).text == "AC233F200003" }
        assertEquals(DoorTagBindingActivity::class.java, bind.javaClass)
        assertFalse("no data fields for a tag without data", bind.findViewById<View>(R.id.rv_field).isShown)
    }

    @Test
    fun turningThePhoneWithAPickerOpenRestartsTheAppFromItsLauncher() {
        StandInTag("AC:23:3F:20:00:04").apply { advertise() }
        val list = tagList()
        (list.inFront(R.id.rv_list).single() as RecyclerView).scrollToPosition(3)
        val bind = AppHost.follow(list).tap { it.id == R.id.shadow_view && it.findViewById<TextView>(R.id.tv_tag_mac).text == "AC233F200004" }
        // The rotation happens while the data picker is open.
        val turned = AppHost.rotate(bind.tap(R.id.ll_change_data_a))
        assertEquals(LoginActivity::class.java, turned.javaClass)
    }

    @Test
    fun aTagsRemarkEditedFromTheListReachesTheServer() {
        val list = tagList().tap(R.id.tv_edit)
        val number = list.inFront(R.id.et_name).first() as EditText
        // An empty remark is rejected with the number_hint toast.
        number.setText("")
        list.tap(R.id.tv_set2)
        assertEquals(list.getString(R.string.number_hint), AppHost.latestToast())
        number.setText("Room 7")
        list.tap(R.id.tv_set2)
        // The server's label list must now hold the new remark as "number".
        assertTrue("\"number\":\"Room 7\"" in server.ask("/apis/esl/app/v1/label/queryLabel", """{"storeId":"s1","page":1,"size":10}"""))
        assertEquals("Room 7", (list.inFront(R.id.tv_tag_id).first() as TextView).text.toString())
    }

    @Test
    fun aBoundTagsRowShowsItsPreviewAnUnboundOneSaysItHasNone() {
        AppHost.readyPhone()
        val home = logIn(server)
        // Tag 02 is bound to R101 with T1, whose text element shows the goods name.
        server.ask("/apis/esl/label/bind", """{"labelMac":"ac233f200002","storeId":"s1","goodsId":"R101","demoIdMap":{"A":"T1"}}""")
        val list = home.tap(R.id.item_store)
        // The first row, tag 01, has no binding and shows its empty view.
        assertTrue(list.inFront(R.id.shadow_view)[0].findViewById<View>(R.id.cl_empty).isShown)
        (list.inFront(R.id.rv_list).single() as RecyclerView).scrollToPosition(1)
        val row = AppHost.follow(list).inFront { it.id == R.id.shadow_view && it.findViewById<TextView>(R.id.tv_tag_mac).text == "AC233F200002" }.single()
        assertTrue(row.findViewById<View>(R.id.ll_template).isShown && !row.findViewById<View>(R.id.cl_empty).isShown)
        val preview = row.findViewById<View>(R.id.te_template)
        // Draws the preview into a bitmap and counts pure black pixels; more than 50 means the
        // name text was drawn.
        val shot = Bitmap.createBitmap(preview.width, preview.height, Bitmap.Config.ARGB_8888).also { preview.draw(Canvas(it)) }
        val pixels = IntArray(shot.width * shot.height).also { shot.getPixels(it, 0, shot.width, 0, 0, shot.width, shot.height) }
        assertTrue("the data's name is drawn", pixels.count { it == Color.BLACK } > 50)
    }

    /**
     * Each call readies the phone and logs in again.
     */
    private fun tagList(): Activity {
        AppHost.readyPhone()
        return logIn(server).tap(R.id.item_store)
    }

    /** The pictures the server makes for the tag's sides, A first. */
    private fun pictures(mac: String) = Regex("\"base\":\"([0-9A-F]+)\"")
        .findAll(server.ask("/apis/V3/app/local/brush", """{"mac":"$mac","storeId":"s1"}""")).map { it.groupValues[1] }.toList()

    /**
     * Two uppercase hex digits per byte, with negative bytes taken modulo 256 (-1 gives "FF"),
     * matching the server's [0-9A-F] pictures.
     */
    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02X".format(it) }

    private companion object {
        /** A template of the tag's screen that shows the data's [field]. */
        fun demo(id: String, name: String, field: String) = """{"demoId": "$id", "demoName": "$name", "screenSize": {"inch": 2.9, "width": 296, "height": 128},
            "demoData": "{\"inch\":2.9,\"color_space\":\"black\",\"resolution\":{\"width\":296,\"height\":128},\"elements\":{\"e1\":{\"type\":\"text\",\"id\":\"$field\",\"x\":8,\"y\":8,\"width\":280,\"height\":40,\"font_size\":28,\"color\":\"black\",\"rotate\":360}}}"}"""

        /**
         * One store s1, four tags in it, goods R101 and R102, and templates T1 ("Door sign",
         * showing the data's name) and T2 ("Room number", showing its id).
         */
        val SEED = """{
            "stores": [{"id": "s1", "number": "S1", "name": "Head office", "address": "1 Main street"}],
            "tags": [{"mac": "ac233f200001", "storeId": "s1"}, {"mac": "ac233f200002", "storeId": "s1"},
                {"mac": "ac233f200003", "storeId": "s1"}, {"mac": "ac233f200004", "storeId": "s1"}],
            "goods": [{"id": "R101", "storeId": "s1", "name": "Room 101"}, {"id": "R102", "storeId": "s1", "name": "Room 102"}],
            "templates": [${demo("T1", "Door sign", "name")}, ${demo("T2", "Room number", "id")}]}"""
    }
}
