/*
 * Checks three paged list adapters without a screen: adding a page and then the loading footer
 * must be reported as inserted rows, and a row bound again before its template is drawn must not
 * show the earlier tag's template. The adapters get a bare fragment that was committed at once to
 * a resumed activity. The first test only observes adapter notifications. The second creates and
 * binds view holders by hand, waits for background drawing, and reads the drawn element count from
 * the template view.
 */
package com.melrelix.esl.component.tag.gomeeting.adapter

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.melrelix.esl.gomeeting.R
import com.melrelix.esl.template.TemplateView
import com.melrelix.esl.template.bean.DoorTagInfoItem
import com.melrelix.esl.template.bean.TemplateDetailBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The paged lists of the door's tags and of the task tab's templates. */
@RunWith(RobolectricTestRunner::class)
class TagListAdaptersTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * commitNow attaches the fragment synchronously, so it already has a host when an adapter uses
     * it.
     */
    private val fragment = Fragment().also { activity.supportFragmentManager.beginTransaction().add(it, "list").commitNow() }

    /**
     * Records only inserts and range changes as text; onChanged is not overridden, so a full
     * data-set refresh records nothing and fails the test.
     */
    private class Events : RecyclerView.AdapterDataObserver() {
        val seen = mutableListOf<String>()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { seen += "inserted $positionStart+$itemCount" }
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { seen += "changed $positionStart+$itemCount" }
    }

    @Test
    fun aLoadedPageAndTheLoadingFooterAreAnnouncedAsInsertedRows() {
        val doors = DoorTagListAdapter3(fragment, ArrayList())
        val plainDoors = DoorTagListNoDemoDataAdapter(fragment, ArrayList())
        val templates = TemplateListShowAdapter(ArrayList())
        // Each adapter starts empty and is paired with one load: two items, then the loading
        // footer.
        val pages = listOf<Pair<RecyclerView.Adapter<*>, () -> Unit>>(
            doors to { doors.addData(arrayListOf(DoorTagInfoItem(), DoorTagInfoItem())); doors.addLoadItem() },
            plainDoors to { plainDoors.addData(arrayListOf(DoorTagInfoItem(), DoorTagInfoItem())); plainDoors.addLoadItem() },
            templates to { templates.addData(arrayListOf(TemplateDetailBean(), TemplateDetailBean())); templates.addLoadItem() },
        )
        for ((adapter, loadPage) in pages) {
            val events = Events().also { adapter.registerAdapterDataObserver(it) }
            loadPage()
            // Two rows land at positions 0 and 1, and the footer follows at position 2, giving
            // exactly these two entries in this order.
            assertEquals(adapter.javaClass.simpleName, listOf("inserted 0+2", "inserted 2+1"), events.seen)
        }
    }

    @Test
    fun aRowReboundBeforeItsTemplateIsDrawnDoesNotGetTheEarlierTagsTemplate() {
        // A template with a single text element bound to the data field "name".
        val template = """{"inch":2.9,"color_space":"black","resolution":{"width":296,"height":128},"elements":{
            "e1":{"type":"text","id":"name","x":8,"y":6,"width":200,"height":30,"font_size":20,"color":"black","rotate":360}}}"""
        // demoData holds the template as a JSON string, so Gson().toJson quotes and escapes it.
        // The bound tag has one side-A preview whose goods name is "Apple".
        val bound = Gson().fromJson(
            """{"mac":"ac233f200001","templateDataPreview":[{"goods":{"name":"Apple"},"map":{"side":"A","demoData":${Gson().toJson(template)}},
                "Template":{"demoId":"T1","color":"black","screenSize":{"inch":2.9,"width":296,"height":128}}}]}""",
            DoorTagInfoItem::class.java
        )
        // Has only a MAC and no preview, so it has nothing to draw.
        val unbound = DoorTagInfoItem().apply { mac = "ac233f200002" }
        for (adapter in listOf(DoorTagListAdapter3(fragment, arrayListOf(bound, unbound)), DoorTagListNoDemoDataAdapter(fragment, arrayListOf(bound, unbound)))) {
            val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
            // a new row bound to the given positions in turn, and the template elements it draws once its work is done
            fun drawnAfterBinding(vararg positions: Int): Int {
                val holder = adapter.onCreateViewHolder(list, 0)
                // Binding several positions in turn to one holder mimics a recycled row being
                // reused.
                positions.forEach { adapter.onBindViewHolder(holder, it) }
                // Three rounds of a 300 ms wait and a looper idle give background drawing time to
                // post its result to the main thread.
                repeat(3) { Thread.sleep(300); shadowOf(Looper.getMainLooper()).idle() }
                val view = holder.itemView.findViewById<TemplateView>(R.id.te_template)
                // elements is private, so it is read by reflection; its size is the number of
                // template elements drawn.
                return (TemplateView::class.java.getDeclaredField("elements").apply { isAccessible = true }.get(view) as List<*>).size
            }
            // The bound tag alone draws at least one element.
            assertTrue(adapter.javaClass.simpleName, drawnAfterBinding(0) > 0)
            // Binding the unbound tag after the bound one must leave nothing drawn, even though
            // position 0's drawing may finish later.
            assertEquals(adapter.javaClass.simpleName, 0, drawnAfterBinding(0, 1))
        }
    }
}
