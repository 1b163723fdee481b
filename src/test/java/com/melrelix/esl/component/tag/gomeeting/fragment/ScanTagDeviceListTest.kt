/*
 * Checks the scan screen reached from the door's tag tab: nearby advertising tags are listed
 * strongest first with their signal, and the selected ones are added to the store in one batch.
 * One tag is already in the store, so the result counts two added and one failed and names that
 * mac. Leaving the screen returns to the tag page, which then lists the store's tags without a
 * Save action.
 */
package com.melrelix.esl.component.tag.gomeeting.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.donkingliang.labels.LabelsView
import com.melrelix.common.base.BaseApplication
import com.melrelix.esl.component.ask
import com.melrelix.esl.component.logIn
import com.melrelix.esl.component.shown
import com.melrelix.esl.component.tag.gomeeting.activity.ScanTagDeviceListActivity
import com.melrelix.esl.gomeeting.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.robolectric.AppHost
import stubs.robolectric.StandInTag
import stubs.server.LabelServerStandIn

@RunWith(RobolectricTestRunner::class)
class ScanTagDeviceListTest {

    private val server = LabelServerStandIn(0, "admin", "123456").start()

    @After
    fun stop() = server.stop()

    @Test
    fun scanListsTheTagsNearbyAndAddsTheSelectedOnesToTheStore() {
        server.addStore("N1", "North", "1 North Road")
        AppHost.readyPhone()
        // The signal values set the expected order: -40 is stronger than -60, which is stronger
        // than -70.
        val tags = listOf(
            StandInTag("AC:23:3F:20:00:01", rssi = -40),
            StandInTag("AC:23:3F:20:00:02", versionFlag = 0x0E, rssi = -60),
            StandInTag("AC:23:3F:20:00:03", rssi = -70),
        )
        tags.forEach { it.advertise() }

        val home = logIn(server)
        home.shown<View>(R.id.item_store).performClick()
        val door = AppHost.follow(home)
        door.shown<View>(R.id.ll_tag).performClick()
        door.shown<View>(R.id.iv_title_right).performClick()
        val scan = AppHost.follow(door)
        assertEquals(ScanTagDeviceListActivity::class.java, scan.javaClass)

        // Strongest first, each with its signal strength.
        val list = scan.shown<RecyclerView>(R.id.tag_devices_recyclerView)
        // Only the attached rows are read; all three fit on screen.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(
            listOf("AC233F200001 -40", "AC233F200002 -60", "AC233F200003 -70"),
            rows.map { it.findViewById<TextView>(R.id.device_mac_tv).text.toString() + " " + it.findViewById<TextView>(R.id.device_rssi_tv).text }
        )
        // Tags found: no empty view under them.
        assertFalse(scan.findViewById<View>(R.id.list_empty_view).isShown)

        // The third is in the store already; the batch lists it as failed.
        server.ask("/apis/esl/label/add", """{"mac":"ac233f200003","storeId":"${BaseApplication.storeId}"}""")
        // Clicking every row selects all three tags before btn_label starts the batch.
        rows.forEach { it.performClick() }
        scan.shown<View>(R.id.btn_label).performClick()
        AppHost.follow(scan)
        // Two added, one failed, both formatted through the string resources with their counts.
        assertEquals(scan.getString(R.string.batch_add_success, 2), scan.shown<TextView>(R.id.tv_success).text.toString())
        assertEquals(scan.getString(R.string.batch_add_fail, 1), scan.shown<TextView>(R.id.tv_fail).text.toString())
        val failed = scan.shown<LabelsView>(R.id.labels)
        assertEquals(listOf("ac233f200003"), (0 until failed.childCount).map { (failed.getChildAt(it) as TextView).text.toString() })
        // All three macs are in the store: the two just added and the one added before the batch;
        // page size 50 is more than enough.
        val inStore = server.ask("/apis/esl/label/cascadQuery?storeId=${BaseApplication.storeId}&page=1&size=50")
        tags.forEach { assert(it.mac.replace(":", "").lowercase() in inStore) { "${it.mac} not in $inStore" } }

        // Back on the tag page with the store's tags listed, the toolbar offers no "Save".
        scan.shown<View>(R.id.tv_set2).performClick()
        AppHost.follow(scan)
        val listed = door.shown<RecyclerView>(R.id.rv_list)
        assert(listed.getChildAt(0).findViewById<TextView>(R.id.tv_tag_mac).text.toString() in tags.map { it.mac.replace(":", "") })
        assertFalse(door.getString(R.string.save) in AppHost.visibleTexts(door))
    }
}
