/*
 * Stand-in for the label server that the app talks to through EslApi. The real server also
 * commands gateways and tags, so it is not rebuilt here: this is a plain HTTP server on 127.0.0.1
 * (JDK com.sun.net.httpserver + gson) that answers the endpoints of the app's jobs (login, user,
 * language, version, stores, tags and bindings, data items, templates, batch tasks) in the JSON
 * shapes of com.melrelix.esl.network.response, and keeps in memory what the app sends. It holds
 * one account; the app sends the MD5 of the password. Errors come back as {code, msg}: code 14002
 * for a missing or wrong token, 500 for a refused request. The data fields are the server's
 * configuration: it holds a field list (seeded, set by [setFields]). The real server renders a
 * tag's picture from its template and data; that renderer is not rebuilt: the picture for a bound
 * side is its template's name and its data's values drawn as a QR code (zxing) into a
 * black-and-white raster of the template's screen size.
 */
package stubs.server

import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.melrelix.common.Constant
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayInputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLConnection
import java.net.URLDecoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import java.util.zip.ZipInputStream
import javax.xml.parsers.DocumentBuilderFactory

/**
 * @param port the port to listen on; 0 takes any free port (read it back from [port] after
 * [start])
 * @param account the one account that can log in
 * @param password its password in plain text
 */
class LabelServerStandIn(port: Int, private val account: String, password: String) {

    private val passwordMd5 = md5(password)
    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    private var token = ""
    private var language = "zh"
    private var nextId = 1
    private val stores = mutableListOf<MutableMap<String, Any?>>()
    private val tags = mutableListOf<MutableMap<String, Any?>>()
    private val bindings = mutableListOf<MutableMap<String, Any?>>()
    private val goods = mutableListOf<MutableMap<String, Any?>>()
    private val templates = mutableListOf<MutableMap<String, Any?>>()
    private val tasks = mutableListOf<MutableMap<String, Any?>>()
    private val taskDetails = mutableListOf<MutableMap<String, Any?>>()
    private val fields = mutableListOf<Map<String, Any?>>()
    private val images = mutableMapOf<String, ByteArray>()

    /** The port the server listens on. */
    val port: Int get() = server.address.port

    init {
        setFields(
            listOf(
                mapOf("id" to "id", "name" to "ID", "colunmDataType" to Constant.TYPE_ID),
                mapOf("id" to "name", "name" to "Name", "colunmDataType" to Constant.TYPE_TEXT),
                mapOf("id" to "price", "name" to "Price", "colunmDataType" to Constant.TYPE_NUMBER),
                mapOf("id" to "barcode", "name" to "Barcode", "colunmDataType" to Constant.TYPE_BARCODE_128),
                mapOf("id" to "qrcode", "name" to "QR code", "colunmDataType" to Constant.TYPE_QRCODE)
            )
        )
        server.createContext("/") { exchange ->
            // a photo's address answers with the image stored
            synchronized(this) { images[exchange.requestURI.path] }?.let { image ->
                exchange.responseHeaders.add("Content-Type", URLConnection.guessContentTypeFromName(exchange.requestURI.path) ?: "image/jpeg")
                exchange.sendResponseHeaders(200, image.size.toLong())
                exchange.responseBody.use { it.write(image) }
                return@createContext
            }
            val reply = try {
                synchronized(this) { handle(Request(exchange)) }
            } catch (e: Exception) {
                refuse(e.toString())
            }
            val bytes = gson.toJson(reply).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    /**
     * Adds a template (the fields of TemplateGetData/TemplateDetailBean; demoId identifies it). type and
     * templateType, which the server always sends, default to 0.
     */
    @Synchronized
    fun addTemplate(template: Map<String, Any?>) {
        templates.add((mapOf("type" to 0, "templateType" to 0) + template).toMutableMap())
    }

    /**
     * Sets the server's data fields (the fields of FieldItem: id is the data items' key, name, colunmDataType one of
     * Constant's TYPE_* codes); number, internalType 0 and the bookkeeping fields are filled in when not given.
     */
    @Synchronized
    fun setFields(list: List<Map<String, Any?>>) {
        fields.clear()
        list.forEachIndexed { i, field ->
            fields.add(
                mapOf(
                    "_id" to field["id"], "number" to i + 1, "internalType" to 0, "merchantCode" to MERCHANT,
                    "createTime" to now(), "updateTime" to now(), "createdBy" to account, "updatedBy" to account
                ) + field
            )
        }
    }

    /** Adds a store (number, name, address) as the app's add request does. */
    @Synchronized
    fun addStore(number: String, name: String, address: String) {
        addStore(mapOf("number" to number, "name" to name, "address" to address))
    }

    /**
     * Adds what a JSON text in the server's own shapes holds: {"fields": [...], "stores": [...], "templates": [...],
     * "goods": [...], "tags": [...]}, each part optional. fields replace the field list; a store or data item keeps
     * the id it gives (a new one otherwise); a tag is a mac and its storeId.
     */
    @Synchronized
    @Suppress("UNCHECKED_CAST")
    fun seed(json: String) {
        val seed = jsonMap(json)
        fun part(name: String) = seed[name] as List<Map<String, Any?>>? ?: emptyList()
        if (seed["fields"] != null) setFields(part("fields"))
        part("stores").forEach { store ->
            addStore(store)
            store["id"]?.let { stores.last()["id"] = it }
        }
        part("templates").forEach { addTemplate(it) }
        part("goods").forEach { saveGoods(it) }
        part("tags").forEach { addTag(it["mac"] as String?, it["storeId"] as String?) }
    }

    private class Request(exchange: HttpExchange) {
        val method: String = exchange.requestMethod
        val path: String = exchange.requestURI.path
        val token: String? = exchange.requestHeaders.getFirst("token")
        val contentType: String = exchange.requestHeaders.getFirst("Content-Type") ?: ""
        val query: Map<String, String> = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }
            .associate { it.substringBefore("=").decode() to it.substringAfter("=", "").decode() }
        val body: ByteArray = exchange.requestBody.readBytes()

        fun q(name: String) = query[name] ?: ""
        fun int(name: String, default: Int) = query[name]?.toIntOrNull() ?: default

        private fun String.decode() = URLDecoder.decode(this, "UTF-8")
    }

    private fun handle(r: Request): Map<String, Any?> {
        when (r.path) {
            "/apis/esl/app/user/login" -> return login(r)
            "/apis/getLanauage" -> return ok(msg = language)
            "/apis/changeLanauage" -> {
                language = r.q("lang")
                return ok(msg = language)
            }
            "/apis/esl/dictionary/getServerVersion" -> return ok(SERVER_VERSION)
        }
        if (token.isEmpty() || r.token != token) return mapOf("code" to CODE_TOKEN_ERROR, "msg" to "token error")
        val json = if (r.contentType.startsWith("application/json")) jsonMap(String(r.body)) else emptyMap()
        return when (r.path) {
            "/apis/esl/app/user/getUserMsg" ->
                ok(mapOf("loginName" to account, "mobile" to account, "email" to "", "merchantName" to MERCHANT))
            "/apis/user/logout" -> {
                token = ""
                ok()
            }
            "/apis/esl/store/list" -> ok(findStores(r.int("active", 2), r.q("condition")))
            "/apis/esl/store/listPage" -> storePage(r)
            "/apis/esl/store/getStore" -> store(r.q("storeId"))?.let { ok(it) } ?: refuse("no such store")
            "/apis/esl/stores/check" ->
                if (stores.any { it["number"] == r.q("number") }) refuse("store number exists") else ok()
            "/apis/esl/stores/check/name" ->
                if (stores.any { it["name"] == r.q("name") && it["id"] != r.q("storeId") }) refuse("store name exists") else ok()
            "/apis/esl/store/add" -> addStore(json)
            "/apis/esl/store/update" -> store(json["id"])?.let { s ->
                json.filterValues { it != null }.forEach { (k, v) -> s[k] = if (k == "active") (v as Number).toInt() else v }
                s["updateTime"] = now()
                ok()
            } ?: refuse("no such store")
            "/apis/esl/store/openOrClose" -> store(r.q("storeId"))?.let {
                it["active"] = r.int("active", 0)
                ok()
            } ?: refuse("no such store")
            "/apis/esl/label/cascadQuery" -> page(r, storeTags(r.q("storeId"), r.q("fuzzy")))
            "/apis/esl/app/goods/queryLabel" -> page(r, storeTags(r.q("storeId"), r.q("fuzzy")))
            "/apis/esl/app/v1/label/queryLabel" -> {
                val rows = storeTags(json["storeId"] as String?, json["fuzzy"] as String? ?: "").map { it + ("templateDataPreview" to templateDataPreview(it)) }
                val size = (json["size"] as Number).toInt()
                ok(items = rows.drop(((json["page"] as Number).toInt() - 1) * size).take(size)) + ("totalPage" to (rows.size + size - 1) / size)
            }
            "/apis/esl/label/add" -> addTag(json["mac"] as String?, json["storeId"] as String?)?.let { refuse(it) } ?: ok()
            "/apis/esl/label/batchAdd" -> ok((json["macs"] as List<*>? ?: emptyList<Any>()).associate { mac ->
                mac.toString() to (addTag(mac.toString(), json["storeId"] as String?) ?: "success")
            })
            "/apis/esl/label/bind", "/apis/esl/label/LabelTemplateBinding",
            "/apis/esl/label/bindMultiData", "/apis/esl/label/app/bindMultiData" -> bind(json)
            "/apis/esl/label/multiScreenBinding", "/apis/esl/label/app/multiScreenBinding" ->
                bindSides(json["labelMac"] as String?, json["storeId"] as String?, (json["brushDataTemplateList"] as List<*>? ?: emptyList<Any>()).map {
                    val side = it as Map<*, *>
                    Triple(side["side"].toString(), side["demoId"], listOf(side["goodsId"].toString()))
                })
            "/apis/esl/label/updateRemark" -> tags.find { it["mac"] == json["mac"] && it["storeId"] == json["storeId"] }?.let { tag ->
                listOf("number", "remark").filter { json[it] != null }.forEach { tag[it] = json[it] }
                tag["updateTime"] = now()
                ok()
            } ?: refuse("no such tag")
            "/apis/esl/label/deleteBind" -> {
                bindings.removeAll { it["mac"] == r.q("mac") && it["storeId"] == r.q("storeId") }
                ok()
            }
            "/apis/merchant/queryDeviceByMac", "/apis/esl/label/findByMac" -> tags.find { it["mac"] == r.q("mac") }?.let { ok(it) } ?: refuse("no such tag")
            // the stand-in keeps no catalogue of screen models
            "/apis/esl/label/screenInfo/queryAll" -> ok(emptyList<Any>())
            "/apis/esl/label/preview" -> ok(bindings.filter { it["mac"] == r.q("mac") && it["storeId"] == r.q("storeId") }.map { mapOf("goods" to it["goods"]) })
            "/apis/esl/label/query", "/apis/V3/app/label/query" -> ok(bindings.filter { it["mac"] == r.q("mac") && it["storeId"] == r.q("storeId") })
            "/apis/esl/label/delete" -> if (deleteTags(r.q("storeId"), listOf(r.q("id")))) ok() else refuse("no such tag")
            // the app sends the tags' ids under "macs"
            "/apis/esl/label/batchDelete" -> if (deleteTags(r.q("storeId"), json["macs"] as List<*>? ?: emptyList<Any>())) ok() else refuse("no such tag")
            "/apis/esl/label/getBindingLabel" -> ok(mapOf("data" to goodsBindings(r.q("goodsId"), r.q("storeId"))))
            // a tag may be chosen when it belongs to the store
            "/apis/esl/app/label/isLegalLabel" -> tags.find { it["mac"].toString().equals(r.q("mac"), true) && it["storeId"] == r.q("storeId") }
                ?.let { ok(it) } ?: refuse("tag not in this store")
            "/apis/esl/goods/getByStoreId", "/apis/esl/app/goods/queryBrushData" -> {
                val fuzzy = r.q("fuzzy")
                page(r, goods.filter { g -> g["storeId"].let { it == null || it == r.q("storeId") } && g.values.any { it.toString().contains(fuzzy) } })
            }
            "/apis/esl/goods/addToStore" ->
                if (goods.any { it["id"] == json["id"] }) refuse("data id exists") else ok(listOf(ok(addGoods(json)["id"])))
            "/apis/esl/goods/update" -> {
                (json["goodsList"] as List<*>? ?: emptyList<Any>()).forEach {
                    @Suppress("UNCHECKED_CAST")
                    saveGoods((it as Map<String, Any?>) + ("storeId" to json["storeId"]))
                }
                ok()
            }
            "/apis/esl/goods/updateToStore", "/apis/esl/app/goods/updateToStore" ->
                if (goods.any { it["id"] == json["id"] }) ok(saveGoods(json)["id"]) else refuse("no such data")
            "/apis/esl/goods/delete" -> if (goods.removeAll { it["id"] == r.q("id") }) ok() else refuse("no such data")
            "/apis/esl/excel/goods/asyImport" -> {
                // the app's template: the fields' ids, their names, then the data items
                val (storeId, rows) = excelUpload(r)
                rows.drop(1).forEach { addGoods(it + ("storeId" to storeId)) }
                ok(rows.size - 1)
            }
            "/apis/esl/scene/findDongTaiZiDuan" -> ok(fields)
            "/apis/esl/file/imageUpload" -> {
                val (name, bytes) = uploadedFile(r)
                val path = "upload/" + newId() + "_" + name
                images["/$path"] = bytes
                ok(mapOf("fileName" to name, "type" to r.int("type", 2), "fullPath" to path))
            }
            "/apis/V3/app/local/brush" -> {
                // the tag's screen, as the app reports it
                tags.find { it["mac"] == json["mac"] && it["storeId"] == json["storeId"] }?.set("screenSize", json["screenId"])
                brush(json["mac"] as String?, json["storeId"] as String?)
            }
            "/apis/esl/app/template/getTemplateByScreenId", "/apis/esl/app/template/v2/getTemplateByScreenId",
            "/apis/esl/app/template/v2/filterQuery" -> {
                val rows = findTemplates(r.q("searchField"), r.q("screenId"))
                ok(pageOf(rows, r.int("page", 1), r.int("size", 10)))
            }
            "/apis/esl/app/template/findAll" ->
                pageOf(findTemplates(json["fuzzy"] as String? ?: "", ""), (json["page"] as Number).toInt(), (json["size"] as Number).toInt()) +
                    ("msg" to "")
            "/apis/esl/template/get" -> templates.find { it["demoId"] == r.q("uuid") }?.let { ok(it) } ?: refuse("no such template")
            "/apis/esl/app/v1/template/getTemplateData" -> templates.find { it["demoId"] == r.q("demoId") }
                ?.let { ok(mapOf("demoId" to it["demoId"], "demoName" to it["demoName"], "demoData" to it["demoData"])) }
                ?: refuse("no such template")
            "/apis/esl/batchTask/queryList" -> {
                val rows = tasks.filter { it["storeId"] == json["storeId"] }
                val size = (json["pageSize"] as Number).toInt()
                ok(items = rows.drop(((json["currentPage"] as Number).toInt() - 1) * size).take(size)) +
                    ("totalPage" to (rows.size + size - 1) / size)
            }
            "/apis/esl/batchTask/bindingImport" -> if (r.contentType.startsWith("multipart/")) {
                val (storeId, rows) = excelUpload(r)
                addTask(storeId, rows)
            } else addTask(json["storeId"] as String? ?: "", listOf(json))
            "/apis/esl/batchTask/detailsInquiry" -> ok(taskDetails.filter { it["opcode"] == r.q("opcode").toLongOrNull() })
            "/apis/esl/batchTask/updateTaskStatus" -> taskDetails.find {
                it["opcode"] == (json["opcode"] as Number).toLong() && it["mac"] == json["mac"]
            }?.let {
                it["taskStatus"] = (json["taskStatus"] as Number).toInt()
                ok()
            } ?: refuse("no such task")
            else -> refuse("not served: ${r.method} ${r.path}")
        }
    }

    private fun login(r: Request): Map<String, Any?> {
        val json = jsonMap(String(r.body))
        if (json["username"] != account || json["password"] != passwordMd5) return refuse("wrong account or password")
        token = UUID.randomUUID().toString()
        val userInfo = mapOf(
            "id" to USER_ID, "loginname" to account, "name" to account, "mobile" to account, "email" to "",
            "merchantCode" to MERCHANT, "admin" to true, "status" to 1, "createTime" to now()
        )
        return ok(mapOf("displayGuide" to false, "hasScene" to false, "licenseGrant" to true, "token" to token, "userInfo" to userInfo))
    }

    private fun findStores(active: Int, condition: String) = stores.filter {
        (active == 2 || it["active"] == active) &&
            (it["name"].toString().contains(condition) || it["number"].toString().contains(condition))
    }

    private fun storePage(r: Request): Map<String, Any?> {
        val rows = findStores(r.int("active", 2), r.q("condition"))
        val page = r.int("page", 1)
        val size = r.int("size", 10)
        val totalPage = (rows.size + size - 1) / size
        return ok(
            mapOf(
                "code" to CODE_OK, "msg" to "", "currentPage" to page, "pageSize" to size, "startIndex" to (page - 1) * size,
                "totalNum" to rows.size, "totalPage" to totalPage, "isMore" to if (page < totalPage) 1 else 0,
                "items" to rows.drop((page - 1) * size).take(size)
            )
        )
    }

    private fun store(id: Any?) = stores.find { it["id"] == id }

    private fun addStore(json: Map<String, Any?>): Map<String, Any?> {
        if (stores.any { it["number"] == json["number"] }) return refuse("store number exists")
        stores.add(
            mutableMapOf(
                "id" to newId(), "number" to json["number"], "name" to json["name"], "address" to json["address"],
                "serverIp" to (json["serverIp"] ?: ""), "active" to 1, "deleteFlag" to 0, "merchantCode" to MERCHANT,
                "createBy" to account, "createTime" to now(), "updateTime" to now()
            )
        )
        return ok()
    }

    /** Deletes the store's tags with these ids and their bindings; false when there is none. */
    private fun deleteTags(storeId: String, ids: List<*>): Boolean {
        val gone = tags.filter { it["storeId"] == storeId && it["id"] in ids }
        tags.removeAll(gone)
        bindings.removeAll { b -> gone.any { it["mac"] == b["mac"] } }
        return gone.isNotEmpty()
    }

    /** The sides of each tag that shows the data item, one list per tag (the rows of DataTagItem). */
    private fun goodsBindings(goodsId: String, storeId: String) = bindings
        .filter { b -> b["storeId"] == storeId && ((b["goodsLabel"] as Map<*, *>)["goodsId"] as String).split(",").contains(goodsId) }
        .groupBy { it["mac"] }
        .map { (mac, rows) ->
            val tag = tags.find { it["mac"] == mac }
            rows.map { b ->
                val label = b["goodsLabel"] as Map<*, *>
                val template = templates.find { it["demoId"] == label["demoId"] }
                mapOf(
                    "mac" to mac, "labelId" to tag?.get("id"), "isOnline" to tag?.get("isOnline"), "remark" to tag?.get("remark"),
                    "side" to label["side"], "demoId" to label["demoId"], "demoName" to template?.get("demoName"),
                    "demoData" to template?.get("demoData"), "screenSize" to tag?.get("screenSize")
                )
            }
        }

    /** The sides bound to the tag, A first, as the tag list shows them: the data item, the side and the template's size. */
    private fun templateDataPreview(tag: Map<String, Any?>) = bindings
        .filter { it["mac"] == tag["mac"] && it["storeId"] == tag["storeId"] }
        .sortedBy { (it["goodsLabel"] as Map<*, *>)["side"].toString() }
        .map { b ->
            val label = b["goodsLabel"] as Map<*, *>
            val template = templates.find { it["demoId"] == label["demoId"] }
            mapOf(
                "goods" to b["goods"], "map" to mapOf("mac" to b["mac"], "side" to label["side"], "version" to b["version"]),
                "Template" to mapOf("demoId" to label["demoId"], "color" to template?.get("color"), "screenSize" to template?.get("screenSize"))
            )
        }

    private fun storeTags(storeId: String?, fuzzy: String) =
        tags.filter { it["storeId"] == storeId && (it["mac"] as String).contains(fuzzy) }

    /** Returns why the tag can't be added, or null once it is. A tag comes with its factory key, the BLE SDK's default. */
    private fun addTag(mac: String?, storeId: String?): String? {
        if (mac.isNullOrEmpty() || store(storeId) == null) return "no such store or empty mac"
        if (tags.any { it["mac"] == mac }) return "tag exists"
        tags.add(
            mutableMapOf(
                "id" to newId(), "mac" to mac, "storeId" to storeId, "isOnline" to "0", "type" to 1, "activekey" to "3141592653589793",
                "firmwareType" to "", "merchantCode" to MERCHANT, "createTime" to now(), "updateTime" to now()
            )
        )
        return null
    }

    /** One binding per side of the tag: side A takes demoIdMap.A, side B demoIdMap.B when given. */
    private fun bind(json: Map<String, Any?>): Map<String, Any?> {
        @Suppress("UNCHECKED_CAST")
        val goodsIds = (json["goodsIds"] as List<String>?) ?: listOfNotNull(json["goodsId"] as String?)
        val demoIdMap = json["demoIdMap"] as Map<*, *>? ?: emptyMap<String, Any>()
        val sides = listOf("A", "B").filter { demoIdMap[it] != null }.map { Triple(it, demoIdMap[it], goodsIds) }
        return bindSides(json["labelMac"] as String?, json["storeId"] as String?, sides)
    }

    /** Binds each side (side, demoId, data ids; the first data item is the one it shows) in place of the tag's bindings. */
    private fun bindSides(mac: String?, storeId: String?, sides: List<Triple<String, Any?, List<String>>>): Map<String, Any?> {
        if (tags.none { it["mac"] == mac && it["storeId"] == storeId }) return refuse("no such tag")
        bindings.removeAll { it["mac"] == mac && it["storeId"] == storeId }
        sides.forEach { (side, demoId, goodsIds) ->
            val item = goods.find { it["id"] == goodsIds.firstOrNull() }
            bindings.add(
                mutableMapOf(
                    "id" to newId(), "mac" to mac, "storeId" to storeId, "orientation" to 0, "version" to "",
                    "goods" to item?.mapValues { it.value.toString() },
                    "goodsLabel" to mapOf(
                        "goodsId" to goodsIds.joinToString(","), "labelmac" to mac, "side" to side,
                        "demoId" to demoId, "storeId" to storeId, "createTime" to now()
                    )
                )
            )
        }
        return ok()
    }

    /**
     * The pictures of the tag's bound sides, A first, in LocalBrushResult's shape: each side's raster as hex, one bit
     * a pixel (set: black), rows top to bottom, each row whole bytes.
     */
    private fun brush(mac: String?, storeId: String?): Map<String, Any?> {
        val sides = bindings.filter { it["mac"] == mac && it["storeId"] == storeId }.sortedBy { (it["goodsLabel"] as Map<*, *>)["side"].toString() }
        if (sides.isEmpty()) return refuse("tag has no binding")
        val images = sides.map { b ->
            val template = templates.find { it["demoId"] == (b["goodsLabel"] as Map<*, *>)["demoId"] } ?: return refuse("no such template")
            val size = template["screenSize"] as Map<*, *>? ?: return refuse("template has no screen size")
            val width = (size["width"] as Number).toInt()
            val height = (size["height"] as Number).toInt()
            val text = (listOf(template["demoName"]) + (b["goods"] as Map<*, *>? ?: emptyMap<String, Any>()).values).joinToString("\n")
            val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8"))
            val rowBytes = (width + 7) / 8
            val raster = ByteArray(rowBytes * height)
            for (y in 0 until minOf(height, code.height)) for (x in 0 until minOf(width, code.width)) {
                if (code.get(x, y)) raster[y * rowBytes + x / 8] = (raster[y * rowBytes + x / 8].toInt() or (0x80 shr (x % 8))).toByte()
            }
            val hex = raster.joinToString("") { "%02X".format(it) }
            mapOf("message" to "", "raw" to mapOf("base" to hex, "base_compress" to "", "crops" to ""), "crops_info" to null)
        }
        return ok(mapOf("code" to CODE_OK, "message" to "", "data" to images, "isDifference" to 0, "int" to 0))
    }

    private fun addGoods(item: Map<String, Any?>) = saveGoods(item)

    /** Updates the data item with the same id, or adds it under its own id (a new one when it has none). */
    private fun saveGoods(item: Map<String, Any?>): MutableMap<String, Any?> {
        val fields = item.filterValues { it != null }
        val existing = goods.find { it["id"] == fields["id"] }
        if (existing != null) return existing.apply { putAll(fields) }
        return (mapOf("id" to newId()) + fields).toMutableMap().also { goods.add(it) }
    }

    private fun findTemplates(search: String, screenId: String) = templates.filter { t ->
        (screenId.isEmpty() || t["screenId"] == null || t["screenId"].toString() == screenId) &&
            t["demoName"].toString().contains(search)
    }

    private fun addTask(storeId: String, rows: List<Map<String, Any?>>): Map<String, Any?> {
        val opcode = System.currentTimeMillis() * 10 + tasks.size % 10
        tasks.add(
            mutableMapOf(
                "id" to newId(), "opcode" to opcode, "storeId" to storeId, "taskStatus" to 0, "createTime" to now(),
                "totalCount" to rows.size, "merchantCode" to MERCHANT
            )
        )
        rows.forEach { row ->
            taskDetails.add(
                mutableMapOf(
                    "id" to newId(), "opcode" to opcode, "storeId" to storeId, "taskStatus" to 0, "createTime" to now(),
                    "merchantCode" to MERCHANT, "mac" to row["mac"]?.toString(), "number" to row["number"]?.toString(),
                    "dataId" to (row["dataId"] ?: "").toString(), "templateIdA" to (row["templateIdA"] ?: "").toString(),
                    "templateIdB" to (row["templateIdB"] ?: "").toString()
                )
            )
        }
        return ok(opcode.toString())
    }

    /** The storeId part and the rows of the first sheet of the uploaded .xlsx (first row: the keys). */
    private fun excelUpload(r: Request): Pair<String, List<Map<String, Any?>>> {
        val parts = parts(r)
        val storeId = parts.find { it.first.contains("name=\"storeId\"") }?.second ?: ""
        val rows = parts.find { it.first.contains("filename=") }?.let { readSheet(it.second.toByteArray(Charsets.ISO_8859_1)) }
        return storeId to (rows ?: emptyList())
    }

    /** The name and the bytes of the file part of a multipart request. */
    private fun uploadedFile(r: Request): Pair<String, ByteArray> {
        val (headers, content) = parts(r).first { it.first.contains("filename=") }
        return headers.substringAfter("filename=\"").substringBefore('"') to content.toByteArray(Charsets.ISO_8859_1)
    }

    /** Each part of a multipart request: its headers and its content. */
    private fun parts(r: Request): List<Pair<String, String>> {
        val boundary = "--" + r.contentType.substringAfter("boundary=").trim('"')
        return String(r.body, Charsets.ISO_8859_1).split(boundary)
            .map { it.substringBefore("\r\n\r\n") to it.substringAfter("\r\n\r\n", "").removeSuffix("\r\n") }
    }

    private fun readSheet(xlsx: ByteArray): List<Map<String, Any?>> {
        val entries = mutableMapOf<String, ByteArray>()
        ZipInputStream(ByteArrayInputStream(xlsx)).use { zip ->
            generateSequence { zip.nextEntry }.forEach { entries[it.name] = zip.readBytes() }
        }
        val factory = DocumentBuilderFactory.newInstance()
        val shared = entries["xl/sharedStrings.xml"]?.let { bytes ->
            val items = factory.newDocumentBuilder().parse(ByteArrayInputStream(bytes)).getElementsByTagName("si")
            (0 until items.length).map { items.item(it).textContent }
        } ?: emptyList()
        val sheet = entries["xl/worksheets/sheet1.xml"] ?: return emptyList()
        val rowNodes = factory.newDocumentBuilder().parse(ByteArrayInputStream(sheet)).getElementsByTagName("row")
        val table = (0 until rowNodes.length).map { i ->
            val cells = (rowNodes.item(i) as org.w3c.dom.Element).getElementsByTagName("c")
            (0 until cells.length).associate { j ->
                val cell = cells.item(j) as org.w3c.dom.Element
                val value = cell.getElementsByTagName("v").item(0)?.textContent
                    ?: cell.getElementsByTagName("t").item(0)?.textContent ?: ""
                cell.getAttribute("r").takeWhile { it.isLetter() } to
                    if (cell.getAttribute("t") == "s") shared[value.toInt()] else value
            }
        }
        val header = table.firstOrNull() ?: return emptyList()
        return table.drop(1).map { row -> header.entries.associate { (col, name) -> name to row[col] } }
    }

    private fun page(r: Request, rows: List<Any?>): Map<String, Any?> {
        val page = r.int("page", 1)
        val size = r.int("size", 10)
        return ok(items = rows.drop((page - 1) * size).take(size)) + ("totalPage" to (rows.size + size - 1) / size)
    }

    private fun pageOf(rows: List<Any?>, page: Int, size: Int) = mapOf(
        "code" to CODE_OK, "page" to page, "size" to size, "totalCount" to rows.size,
        "totalPage" to (rows.size + size - 1) / size, "rows" to rows.drop((page - 1) * size).take(size)
    )

    private fun ok(data: Any? = null, msg: String = "", items: List<Any?>? = null) =
        mapOf("code" to CODE_OK, "msg" to msg, "data" to data, "items" to items)

    private fun refuse(msg: String): Map<String, Any?> = mapOf("code" to CODE_ERROR, "msg" to msg)

    @Suppress("UNCHECKED_CAST")
    private fun jsonMap(json: String): Map<String, Any?> =
        if (json.isBlank()) emptyMap() else gson.fromJson(JsonParser.parseString(json), Map::class.java) as Map<String, Any?>

    private fun newId() = (nextId++).toString()

    private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

    companion object {
        const val CODE_OK = 200
        const val CODE_ERROR = 500
        const val CODE_TOKEN_ERROR = 14002
        const val SERVER_VERSION = "3.0"
        private const val MERCHANT = "M0001"
        private const val USER_ID = "1"

        private fun md5(text: String) =
            MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

        /** Arguments (or system properties): port (esl.server.port, 8080), account (esl.server.account), password (esl.server.password). */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.getOrNull(0)?.toInt() ?: Integer.getInteger("esl.server.port", 8080)
            val account = args.getOrNull(1) ?: System.getProperty("esl.server.account")
            val password = args.getOrNull(2) ?: System.getProperty("esl.server.password")
            require(account != null && password != null) { "usage: LabelServerStandIn <port> <account> <password>" }
            val server = LabelServerStandIn(port, account, password).start()
            println("label server stand-in on 127.0.0.1:${server.port}, account $account")
        }
    }
}
