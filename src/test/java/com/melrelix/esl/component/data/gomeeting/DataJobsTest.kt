package com.melrelix.esl.component.data.gomeeting

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import com.melrelix.esl.component.ask
import com.melrelix.esl.component.data.gomeeting.activity.AddExcelDataActivity
import com.melrelix.esl.component.data.gomeeting.activity.DataAddActivity
import com.melrelix.esl.component.data.gomeeting.activity.DoorDataUpdateActivity
import com.melrelix.esl.component.inFront
import com.melrelix.esl.component.logIn
import com.melrelix.esl.component.tap
import com.melrelix.esl.gomeeting.R
import com.melrelix.esl.xml.ExcelUtil
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.robolectric.AppHost
import stubs.robolectric.StandInStorage
import stubs.robolectric.StandInTag
import stubs.server.LabelServerStandIn
import java.io.File
import java.net.URL
import java.util.Random

/** A store's data items: listed with their fields, added, edited and written to their tag with a photo, imported from an .xlsx (on a common phone's screen). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DataJobsTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own started and seeded
     * server. The tests read the port back from server.port rather than fixing one.
     */
    private val server = LabelServerStandIn(0, "admin", "123456").start().apply { seed(SEED) }

    @After
    fun stop() = server.stop()

    @Test
    fun theDataListShowsTheServersItemsWithTheirFieldsAndSearchNarrowsThem() {
        val list = dataList()
        val id = list.getString(R.string.data) + " ID"
        // Each row pairs a field's label with its "：value" text. R102 has no price in the seed, so
        // its row ends in an empty "Price：".
        assertEquals(listOf("$id：R101 Name：Room 101 Price：12", "$id：R102 Name：Room 102 Price："), list.rows())
        (list.inFront(R.id.et_search_input).single() as EditText).setText("102")
        // The search filters the rows that are already loaded. follow returns the screen in front
        // once the filter has run.
        assertEquals(listOf("$id：R102 Name：Room 102 Price："), AppHost.follow(list).rows())
    }

    @Test
    fun addingChecksTheIdAndEachFieldsRuleThenListsTheItem() {
        val add = dataList().tap(R.id.tv_title_right)
        assertEquals(DataAddActivity::class.java, add.javaClass)
        add.field("Price").append("a1.50") // typed: the number keyboard has no letters
        // Twelve digits breaks the EAN-13 length rule. The field-rule dialog comes up before the
        // missing ID is reported.
        add.field("EAN-13").setText("123456789012")
        add.tap(R.id.btn_bottom)
        assertEquals(listOf("EAN-13", add.getString(R.string.length_must_be_13)), add.inFront(R.id.rv_field_error).single().texts())
        add.tap(R.id.tv_dialog_ok)
        // With thirteen digits every field rule passes, so the next tap stops at the empty ID
        // instead.
        add.field("EAN-13").setText("1234567890128")
        add.tap(R.id.btn_bottom)
        assertEquals(add.getString(R.string.please_input_id), AppHost.latestToast())
        add.field("ID").setText("R103")
        add.field("Name").setText("Room 103")
        val list = add.tap(R.id.btn_bottom)
        // A successful add closes the add screen and leaves the refreshed list in front.
        assertTrue(add.isFinishing)
        // "1.50" with no "a" shows the letter typed into Price was dropped.
        assertTrue(list.rows().toString(), list.rows().any { "R103 Name：Room 103 Price：1.50" in it })
    }

    @Test
    fun editingABoundItemSavesItsNameAndAPhotoPickedOnThePhoneAndItsTagGetsTheNewPicture() {
        val tag = StandInTag("AC:23:3F:20:00:01").apply { advertise() }
        StandInStorage.put(photo())
        val list = dataList()
        // The tag is bound on the server directly, so the app learns of the binding only from what
        // it loads next.
        server.ask("/apis/esl/label/bind", """{"labelMac":"ac233f200001","storeId":"s1","goodsId":"R101","demoIdMap":{"A":"T1"}}""")
        // The side A picture is taken before the rename, so the change after the update can be
        // compared against it.
        val before = picture()
        // The value view of R101's ID field is the one that opens the edit screen.
        val edit = list.tap(list.inFront { (it as? TextView)?.text == "：R101" }.single())
        assertEquals(DoorDataUpdateActivity::class.java, edit.javaClass)
        assertTrue(edit.inFront(R.id.te_template).single().isShown)
        // The phone holds only the photo put in storage, so checking the first entry picks it.
        edit.tap(R.id.iv_field_photo_value).tap(R.id.btnCheck).tap(R.id.ps_complete_select)
        edit.field("Name").setText("Board room 101")
        edit.tap(R.id.btn_update_label)

        val item = server.ask("/apis/esl/goods/getByStoreId?storeId=s1&fuzzy=R101")
        val photo = Regex("\"photo\":\"(upload/[^\"]+)\"").find(item)!!.groupValues[1]
        val stored = URL("http://127.0.0.1:${server.port}/$photo").readBytes()
        // A width of 40 matches the picked photo, so it was stored at its own size.
        assertEquals(40, BitmapFactory.decodeByteArray(stored, 0, stored.size).width)
        assertNotEquals(before, picture())
        // The tag's bytes carry more data ahead of the picture, so only their hex tail is
        // compared.
        assertTrue(tag.image!!.joinToString("") { "%02X".format(it) }.endsWith(picture()))
        (edit as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(AppHost.follow(edit).rows().first().endsWith("R101 Name：Board room 101 Price：12"))
    }

    @Test
    fun anXlsxFilledInFromTheDownloadedTemplateAndPickedOnThePhoneImportsItsRows() {
        // The first tap opens the add screen. The second tap, on the add screen's title bar, opens
        // the import screen.
        val import = dataList().tap(R.id.tv_title_right).tap(R.id.tv_title_right)
        assertEquals(AddExcelDataActivity::class.java, import.javaClass)
        import.tap(R.id.tv_title_right)
        val template = File(ExcelUtil.getSystemFileFolder(import)).listFiles()!!.single()
        val rooms = File(import.cacheDir, "rooms.xlsx")
        XSSFWorkbook(template.inputStream()).use { book ->
            val sheet = book.getSheetAt(0)
            // Row 0 of the template holds the field ids. Each cell below is looked up by that id,
            // and a field an item lacks gets "".
            val ids = sheet.getRow(0).map { it.stringCellValue }
            listOf(mapOf("id" to "R201", "name" to "Room 201"), mapOf("id" to "R202", "name" to "Room 202")).forEachIndexed { i, item ->
                sheet.createRow(2 + i).apply { ids.forEachIndexed { c, id -> createCell(c).setCellValue(item[id] ?: "") } }
            }
            rooms.outputStream().use { book.write(it) }
        }
        StandInStorage.put(rooms)
        import.tap(R.id.gl_add)
        assertEquals("rooms.xlsx", (import.inFront(R.id.tv_file).single() as TextView).text.toString())
        val list = import.tap(R.id.btn_next_step)
        // Everything after the first "：" up to the first space is the ID. For example, "Data
        // ID：R201 Name：Room 201" gives "R201". Imported rows follow the two seeded ones.
        assertEquals(listOf("R101", "R102", "R201", "R202"), list.rows().map { it.substringAfter("：").substringBefore(" ") })
    }

    /** Logs in, enters the store and opens its data page. */
    private fun dataList(): Activity {
        AppHost.readyPhone()
        // readyPhone runs before the app is used, so logging in starts on a ready phone.
        return logIn(server).tap(R.id.item_store).tap(R.id.ll_data)
    }

    /** Each row of the data list, scrolled to as a person does: its fields' names and values. */
    private fun Activity.rows(): List<String> {
        val list = inFront(R.id.rv_list).single() as RecyclerView
        return (0 until list.adapter!!.itemCount).map { i ->
            list.scrollToPosition(i)
            list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
            list.layout(list.left, list.top, list.right, list.bottom)
            // The last two texts of a row are not field pairs. The rest alternate label and value,
            // so ["Name", "：Room 101"] becomes "Name：Room 101".
            list.findViewHolderForAdapterPosition(i)!!.itemView.texts().dropLast(2).chunked(2).joinToString(" ") { it.joinToString("") }
        }
    }

    /**
     * Hidden views, and everything under them, add no text. Texts come out depth first, in child
     * order.
     */
    private fun View.texts(): List<String> =
        if (!isShown) emptyList() else if (this is TextView) listOf(text.toString())
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).texts() } }.orEmpty()

    /** The value box of the field named [name]. */
    private fun Activity.field(name: String) = inFront { (it as? TextView)?.text == name }.single().let { label ->
        (label.parent as View).findViewById<EditText>(R.id.et_field_value)
    }

    /** The picture the server makes for the tag's side A. */
    private fun picture() = Regex("\"base\":\"([0-9A-F]+)\"")
        .find(server.ask("/apis/V3/app/local/brush", """{"mac":"ac233f200001","storeId":"s1"}"""))!!.groupValues[1]

    /** A 40x30 photo, as a phone's camera leaves it (over a kilobyte, which the photo picker asks of an image). */
    private fun photo() = File.createTempFile("photo", ".png").also { file ->
        val random = Random(1)
        // Random(1) gives the same pixels on every run. The noise keeps the PNG from compressing
        // below a kilobyte.
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        // OR-ing with Color.BLACK sets the alpha byte, so every pixel is opaque.
        for (x in 0 until 40) for (y in 0 until 30) bitmap.setPixel(x, y, random.nextInt() or Color.BLACK)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private companion object {
        /**
         * The R101 name and price and R102's missing price are what the list rows check. The
         * template's only element shows the "name" field.
         */
        val SEED = """{
            "stores": [{"id": "s1", "number": "S1", "name": "Head office", "address": "1 Main street"}],
            "tags": [{"mac": "ac233f200001", "storeId": "s1"}],
            "goods": [{"id": "R101", "storeId": "s1", "name": "Room 101", "price": "12"}, {"id": "R102", "storeId": "s1", "name": "Room 102"}],
            "fields": [{"id": "id", "name": "ID", "colunmDataType": 7}, {"id": "photo", "name": "Photo", "colunmDataType": 6},
                {"id": "name", "name": "Name", "colunmDataType": 0}, {"id": "price", "name": "Price", "colunmDataType": 1},
                {"id": "ean", "name": "EAN-13", "colunmDataType": 2}],
            "templates": [{"demoId": "T1", "demoName": "Door sign", "screenSize": {"inch": 2.9, "width": 296, "height": 128},
                "demoData": "{\"inch\":2.9,\"color_space\":\"black\",\"resolution\":{\"width\":296,\"height\":128},\"elements\":{\"e1\":{\"type\":\"text\",\"id\":\"name\",\"x\":8,\"y\":8,\"width\":280,\"height\":40,\"font_size\":28,\"color\":\"black\",\"rotate\":360}}}"}]}"""
    }
}
