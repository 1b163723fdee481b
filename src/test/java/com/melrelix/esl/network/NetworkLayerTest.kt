/*
 * Runs UserRepo, TagRepo, DataRepo and TaskRepo against a LabelServerStandIn, and each test gets a
 * fresh server. Before each test, a login with the MD5 of the password stores its token in
 * BaseApplication.token, and later calls carry that token. addStore also sets
 * BaseApplication.storeId, which several repository calls read. The tests cover stores, tags and
 * their bindings, data items, spreadsheet imports, templates and batch tasks. Every repository
 * shares one messages channel, and the last test reads that channel for the stale-token report.
 */
package com.melrelix.esl.network

import android.os.Looper
import app.config.AppSettings
import app.resource.StringResourceIds
import com.melrelix.common.base.BaseApplication
import com.melrelix.common.bean.ResponseMsgBean
import com.melrelix.common.util.Md5Util
import com.melrelix.common.util.TagMutableLiveData
import com.melrelix.esl.network.entity.DemoIdMap
import com.melrelix.esl.network.response.DataItemData
import com.melrelix.esl.network.response.DataItemType
import com.melrelix.esl.service_data.DataRepo
import com.melrelix.esl.service_tag.TagRepo
import com.melrelix.esl.service_tag.TaskRepo
import com.melrelix.esl.service_tag.TasksPagingSource
import com.melrelix.esl.service_user.UserRepo
import kotlinx.coroutines.runBlocking
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.LabelServerStandIn
import java.io.File

/**
 * The repositories' calls through the app's own client (TagApiProvider and its interceptors)
 * against the label server's stand-in, logged in as the login screen does.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {

    /**
     * This is lateinit because logIn creates it before every test and stop shuts it down after
     * every test.
     */
    private lateinit var server: LabelServerStandIn
    /**
     * The one message channel handed to every repository built here;
     * errorsComeBackAsResultsAndAStaleTokenIsReported reads its value once the main looper has
     * run.
     */
    private val messages = TagMutableLiveData<ResponseMsgBean>()
    private val users = UserRepo(messages)

    @Before
    fun logIn() {
        // Port 0 lets the server choose its port, and the port it actually got is copied into
        // AppSettings.serverPort so the app's client reaches it.
        server = LabelServerStandIn(0, "admin", "123456").start()
        AppSettings.serverPort = server.port
        // The password goes out as its MD5 hash, and the address is loopback, where the server
        // listens.
        val login = runBlocking { users.login("admin", Md5Util.md5("123456"), "127.0.0.1") }
        assertEquals(200, login.code)
        BaseApplication.token = login.data!!.token
    }

    @After
    fun stop() = server.stop()

    /**
     * Adds a store, then looks it up by number through listPageAll. single() fails unless exactly
     * one store matches. The found id becomes BaseApplication.storeId for the calls that follow.
     */
    private fun addStore(number: String): String = runBlocking {
        assertEquals(200, users.addStore(number, "Store $number", "Street 1").msgCode)
        users.listPageAll(number).data!!.single().id.also { BaseApplication.storeId = it }
    }

    /**
     * Value stored under the given key in a data item's key/value array, or null when the key is
     * absent.
     */
    private fun DataItemData.field(key: String) = dataArray.find { it.key == key }?.value

    /**
     * Writes each row into a new sheet, one cell per value starting at column 0, and returns the
     * temporary file's path for the upload calls. The first row carries the field keys.
     */
    private fun xlsx(vararg rows: List<String>): String {
        val file = File.createTempFile("import", ".xlsx")
        XSSFWorkbook().use { book ->
            val sheet = book.createSheet()
            // r and c are the zero-based row and column indexes taken from the argument order.
            rows.forEachIndexed { r, row -> sheet.createRow(r).apply { row.forEachIndexed { c, v -> createCell(c).setCellValue(v) } } }
            file.outputStream().use { book.write(it) }
        }
        return file.path
    }

    @Test
    fun storesAddedAreListedCheckedAndEdited() = runBlocking {
        val id = addStore("S01")
        assertEquals(listOf("Store S01"), users.listBelongPager2(1, "").data!!.items.map { it.name })
        // a second store with the same number or name is refused with the server's message
        assertEquals(ResponseMsgBean(500, "store number exists"), users.storeCheck("S01"))
        assertEquals(500, users.storeCheckName("Store S01").msgCode)
        assertEquals(200, users.storeCheck("S02").msgCode)
        // A duplicate store number is refused even when the name differs.
        assertEquals(500, users.addStore("S01", "Other", "").msgCode)
        assertEquals(200, users.editStore(id, "S01", "Renamed", "Street 2", "", "", "", 1).msgCode)
        assertEquals(200, users.openOrCloseStore(id, 0).msgCode)
        val store = users.listPageAll("").data!!.single()
        // active is compared as text, so after openOrCloseStore(id, 0) it must read "0".
        assertEquals(listOf("Renamed", "Street 2", "0"), listOf(store.name, store.address, store.active.toString()))
    }

    @Test
    fun tagsAreAddedBoundAndUnbound() = runBlocking {
        addStore("S01")
        val tags = TagRepo(messages)
        val data = DataRepo(messages)
        assertEquals(200, tags.addTag("AA0001").code)
        // The batch result maps each mac to its outcome. AA0001 was already added above, so only
        // AA0002 reports "success".
        val batch = tags.addTagByBatch(arrayListOf("AA0001", "AA0002")).data!!
        assertEquals("success", batch["AA0002"])
        assertNotEquals("success", batch["AA0001"])
        assertEquals(listOf("AA0001", "AA0002"), tags.getTaglist(1, 10, "").items!!.map { it.mac })
        // The filter "0002" matches part of a mac and leaves just AA0002.
        assertEquals(listOf("AA0002"), tags.getTaglist(1, 10, "0002").items!!.map { it.mac })

        // The data item G1 must exist in the current store before tagBind can refer to it.
        data.addData(arrayListOf(DataItemType("id", "G1"), DataItemType("name", "Tea"), DataItemType("storeId", BaseApplication.storeId)))
        // DemoIdMap("T1", "T2") binds T1 to side A and T2 to side B, as the assertion on the next
        // query shows.
        assertEquals(ResponseMsgBean(200, ""), tags.tagBind("G1", "AA0001", DemoIdMap("T1", "T2")))
        val bound = tags.queryTagBind("AA0001").items!!
        assertEquals(listOf("A" to "T1", "B" to "T2"), bound.map { it.goodsLabel.side to it.goodsLabel.demoId })
        assertEquals("Tea", bound[0].goods!!.field("name"))
        // The single-side query returns only side A of the same binding.
        assertEquals(listOf("A"), tags.queryTagBind_singleSide("AA0001").items!!.map { it.goodsLabel.side })
        // Binding to a mac the server never received is refused with 500.
        assertEquals(500, tags.tagBind("G1", "FF0000", DemoIdMap("T1")).msgCode)
        // the data item's page lists the tags that show it, with their sides
        val shown = data.queryTagForData("G1").data!!.single()
        assertEquals("AA0001" to listOf("A", "B"), shown.mac to shown.map!!.keys.sorted())

        assertEquals(200, tags.unbindTag("AA0001").code)
        assertEquals(emptyList<Any>(), tags.queryTagBind("AA0001").items)
        // Deletion takes the tag's server id rather than its mac, so the macs are mapped to ids
        // here.
        val ids = tags.DoorlistTagPageNoDemoData(1, 10, "").items!!.associate { it.mac to it.id }
        assertEquals(200, tags.deleteTag(ids["AA0002"]).code)
        assertEquals(200, tags.deleteTagByBatch(arrayListOf(ids["AA0001"]!!)).code)
        // Deleting an id that is already gone returns 500.
        assertEquals(500, tags.deleteTag(ids["AA0001"]).code)
        assertEquals(emptyList<Any>(), tags.getTaglist(1, 10, "").items)
    }

    @Test
    fun dataItemsAreAddedUpdatedImportedAndDeleted() = runBlocking {
        val storeId = addStore("S01")
        val data = DataRepo(messages)
        // Local helper that reads page 1 with an optional query and pairs each item's id with its
        // name. It nests runBlocking because it is a plain function.
        fun listed(query: String = "") = runBlocking { data.listDataPager_new(1, query).items!!.map { it.field("id") to it.field("name") } }
        assertEquals(200, data.addData(arrayListOf(DataItemType("id", "G1"), DataItemType("name", "Tea"), DataItemType("storeId", storeId))).code)
        assertEquals(listOf("G1" to "Tea"), listed())
        assertEquals(200, data.updateData(arrayListOf(DataItemType("id", "G1"), DataItemType("name", "Green tea"), DataItemType("storeId", storeId))).code)
        // updateDataNoBrush with the new id G2 adds an item, as the following listing shows.
        assertEquals(200, data.updateDataNoBrush(storeId, arrayListOf(DataItemType("id", "G2"), DataItemType("name", "Coffee"))).code)
        assertEquals(listOf("G1" to "Green tea", "G2" to "Coffee"), listed())
        // Sheet layout: the first row holds the keys, the second row holds display headings, and
        // the third row holds the data G3/Milk. Only that item matches the query "Milk".
        assertEquals(200, TaskRepo(messages).uploadDataExcel(xlsx(listOf("id", "name"), listOf("ID", "Name"), listOf("G3", "Milk")), storeId).code)
        assertEquals(listOf("G3" to "Milk"), listed("Milk"))
        assertEquals(200, data.deleteData("G1").code)
        // Deleting the same id a second time returns 500.
        assertEquals(500, data.deleteData("G1").code)
        assertEquals(listOf("G2", "G3"), listed().map { it.first })
    }

    @Test
    fun templatesArePagedAndFetched() = runBlocking {
        val storeId = addStore("S01")
        for (id in listOf("T1", "T2")) {
            // Templates are put straight into the server, both with screenId 29, which the
            // show-pager queries below filter on.
            server.addTemplate(mapOf("demoId" to id, "demoName" to "Price $id", "screenId" to "29", "demoData" to "{\"id\":\"$id\"}", "version" to 1.0))
        }
        val tags = TagRepo(messages)
        assertEquals(listOf("T1", "T2"), tags.listTemplatePage(1, "", storeId).items!!.map { it.demoId })
        // the template already chosen comes first
        assertEquals(listOf("T2", "T1"), tags.listTemplateShowPagerAdapter("T2", "29", 1, "", 0).items!!.map { it.demoId })
        assertEquals(listOf("T2", "T1"), tags.listTemplateShowPager3("T2", "29", 1, "", storeId).items!!.map { it.demoId })
        // With no chosen template and the query "T1", only T1 is listed.
        assertEquals(listOf("T1"), tags.listTemplateShowPagerNoDemoDataAdapter(null, "29", 1, "T1", 0).items!!.map { it.demoId })
        assertEquals("Price T1", tags.templateGet("T1").data!!.demoName)
        assertEquals("{\"id\":\"T2\"}", tags.getTemplateData("T2").data!!.demoData)
        // An unknown template id gives code 500.
        assertEquals(500, tags.templateGet("T9").code)
    }

    @Test
    fun batchTasksAreImportedListedAndUpdated() = runBlocking {
        val storeId = addStore("S01")
        val tasks = TaskRepo(messages)
        // The header names the columns mac, number, dataId and templateIdA. The two data rows give
        // a task whose totalCount is 2.
        val file = xlsx(listOf("mac", "number", "dataId", "templateIdA"), listOf("AA0001", "1", "G1", "T1"), listOf("AA0002", "2", "G2", "T1"))
        assertEquals(200, tasks.addTask2(file, storeId).code)
        // The paging source is loaded directly for page 1 with size 10, and single() requires
        // exactly one task.
        val task = TasksPagingSource(tasks, tasks.tagApi, "").load(1, 10).items!!.single()
        assertEquals(2, task.totalCount)
        // detailsInquiry takes the opcode as a string, while updateTaskStatus takes it as it is.
        val details = tasks.detailsInquiry(task.opcode.toString(), storeId).data!!
        assertEquals(listOf("AA0001", "AA0002"), details.map { it.mac })
        assertEquals(200, tasks.updateTaskStatus("AA0002", task.opcode, storeId, 1).code)
        assertEquals(500, tasks.updateTaskStatus("FF0000", task.opcode, storeId, 1).code)
        // Only AA0002 was updated, so the statuses in detail order are 0 then 1.
        assertEquals(listOf(0, 1), tasks.detailsInquiry(task.opcode.toString(), storeId).data!!.map { it.taskStatus })
    }

    @Test
    fun errorsComeBackAsResultsAndAStaleTokenIsReported() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // a refused request: the server's code and message
        assertEquals(ResponseMsgBean(500, "wrong account or password"),
            users.login("admin", Md5Util.md5("wrong"), "127.0.0.1").let { ResponseMsgBean(it.code, it.msg) })
        // a token the server no longer knows: code 14002, posted to the screen's message channel
        BaseApplication.token = "stale"
        // Both UserRepo and DataRepo report the stale token with the same code.
        assertEquals(14002, users.listPageAll("").code)
        assertEquals(14002, DataRepo(messages).listDataPager_new(1).code)
        // Running the main looper lets the posted report reach messages.value before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ResponseMsgBean(14002, app.getString(StringResourceIds.token_error)), messages.value)
        // no server: the app's own message
        server.stop()
        // With the server stopped the request cannot connect. The result carries
        // ApiException.CODE_NET_ERROR and the connect_fail_error text instead of the server's
        // reply.
        val result = users.getSystemVersion()
        assertEquals(ApiException.CODE_NET_ERROR, result.code)
        assertEquals(app.getString(StringResourceIds.connect_fail_error), result.msg)
        // The message must also be non-blank, so the equality above cannot pass with two empty
        // strings.
        assertTrue(result.msg.isNotBlank())
    }
}
