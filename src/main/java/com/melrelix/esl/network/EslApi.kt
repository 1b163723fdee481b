/*
 * Declares the server's HTTP endpoints as a Retrofit interface, so each method turns its arguments
 * into one request and returns an unexecuted Call. Query arguments go into the URL, Body arguments
 * pass a RequestBody that the caller has already built, and Multipart methods send named parts.
 * Most results are decoded into the ResponseResult wrappers by the converter on the Retrofit
 * instance. Methods typed as ResponseBody return the raw stream instead. Nothing is sent until
 * execute or enqueue runs on the returned Call, and each Call object can run only once.
 */
package com.melrelix.esl.network

import com.melrelix.esl.network.entity.BrushImageData
import com.melrelix.esl.network.entity.LocalBrushResult
import com.melrelix.esl.network.entity.TemplateData
import com.melrelix.esl.network.response.AddDataResponse
import com.melrelix.esl.network.response.BelongItemData
import com.melrelix.esl.network.response.BelongResponseData
import com.melrelix.esl.network.response.DataItem
import com.melrelix.esl.network.response.DataTagResponseData
import com.melrelix.esl.network.response.DataWrapper
import com.melrelix.esl.network.response.FileImage
import com.melrelix.esl.network.response.GetUserInfo
import com.melrelix.esl.network.response.LCDInfoItem
import com.melrelix.esl.network.response.LCDTagBind_request
import com.melrelix.esl.network.response.LCDTemplate
import com.melrelix.esl.network.response.LoginResponseData
import com.melrelix.esl.network.response.MerchantMsg
import com.melrelix.esl.network.response.OnOffLineResponseData
import com.melrelix.esl.network.response.RecordDetail
import com.melrelix.esl.network.response.RecordItemData
import com.melrelix.esl.network.response.ResponseResult
import com.melrelix.esl.network.response.ResponseResult2
import com.melrelix.esl.network.response.ResponseResult3
import com.melrelix.esl.network.response.ResponseResult4
import com.melrelix.esl.network.response.TagInfoItem
import com.melrelix.esl.network.response.TagLightUpResponseData
import com.melrelix.esl.network.response.TagLightUpResponseDataItem
import com.melrelix.esl.network.response.TaskDetailItemData
import com.melrelix.esl.network.response.TaskItemData
import com.melrelix.esl.network.response.TemplateGetData
import com.melrelix.esl.network.response.TemplateResponseData
import com.melrelix.esl.network.response.TemplateResponseData2
import com.melrelix.esl.network.response.fastLoginResponseData
import com.melrelix.esl.template.bean.DoorTagInfoItem
import com.melrelix.esl.template.bean.DoorTagInfoItem2
import com.melrelix.esl.template.bean.TemplateDetailBean
import com.melrelix.esl.template.entity.ScreenData

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * No implementation lives here; a Retrofit proxy supplies one. A path with a leading slash
 * replaces the base URL's path, while a path without one is appended to it.
 */
interface EslApi {

    /**
     * Both parameters are always sent. condition is marked encoded, so Retrofit inserts it
     * unchanged and the caller must percent-encode it first. For example, pass a%20b rather than a
     * b, or a raw ampersand would split the query.
     */
    @GET("/apis/esl/store/list")
    fun listStores(
        @Query("active") active: Int,
        @Query("condition", encoded = true) condition: String
    ): Call<ResponseResult<List<BelongItemData>>>

    /**
     * demoId is percent-encoded by Retrofit, unlike the parameters marked encoded elsewhere in
     * this interface.
     */
    @GET("/apis/esl/app/v1/template/getTemplateData")
    fun getTemplateData(@Query("demoId") demoId: String): Call<ResponseResult<TemplateData>>

    @GET("/apis/user/getBindCode")
    fun getBindCode(@Query("mobile") mobile: String): Call<ResponseResult<Any>>

    /**
     * This POST carries all its data in the query string; with no Body, Retrofit sends an empty
     * request body. A null fuzzy drops the parameter from the URL, while an empty string is still
     * sent as fuzzy= with no value.
     */
    @POST("/apis/esl/app/goods/queryLabel")
    fun queryGoodsLabels(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("storeId") storeId: String,
        @Query("fuzzy") fuzzy: String?
    ): Call<ResponseResult<DoorTagInfoItem>>

    /**
     * Takes the same six parameters, in the same order, as filterQueryTemplates and decodes into
     * the same TemplateResponseData2; only the path differs. search is not re-encoded and is left
     * out when null. templateType has no default, so every caller must choose it.
     */
    @GET("/apis/esl/app/template/v2/getTemplateByScreenId")
    fun getTemplatesByScreenIdV2(
        @Query("screenId") screenId: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("storeId") storeId: String,
        @Query("searchField", encoded = true) search: String?,
        @Query("templateType") type: Int
    ): Call<ResponseResult<TemplateResponseData2>>

    /**
     * Shares its path with listTemplatePageByScreenId2_old but decodes into TemplateResponseData,
     * and search may be null here. Kotlin fills in the templateType default of 0 at the call site,
     * so Java callers must pass it themselves.
     */
    @GET("/apis/esl/app/template/getTemplateByScreenId")
    fun listTemplatePageByScreenId(
        @Query("screenId") screenId: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("storeId") storeId: String,
        @Query("searchField", encoded = true) search: String?,
        @Query("templateType") type: Int = 0
    ): Call<ResponseResult<TemplateResponseData>>

    /**
     * Follows the same parameter rules as getTemplatesByScreenIdV2 and differs only in the
     * endpoint path.
     */
    @GET("/apis/esl/app/template/v2/filterQuery")
    fun filterQueryTemplates(
        @Query("screenId") screenId: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("storeId") storeId: String,
        @Query("searchField", encoded = true) search: String?,
        @Query("templateType") type: Int
    ): Call<ResponseResult<TemplateResponseData2>>

    /**
     * Credentials travel only inside the RequestBody. Retrofit passes a RequestBody through
     * without conversion, so its content type and field layout are whatever the caller encoded.
     */
    @POST("/apis/esl/app/user/login")
    fun login(@Body requestBody: RequestBody): Call<ResponseResult<LoginResponseData>>

    /**
     * Same body-only shape as login, but the result decodes into fastLoginResponseData.
     */
    @POST("/apis/action/fastLogin")
    fun fastLogin(@Body requestBody: RequestBody): Call<ResponseResult<fastLoginResponseData>>

    /**
     * Has no parameters; because it is a POST with no Body, Retrofit sends an empty request body.
     */
    @POST("/apis/user/queryOperator")
    fun queryOperator(): Call<ResponseResult<MerchantMsg>>

    /**
     * Sends the mobile number percent-encoded in the query. getResetPwdEmailCode sends an email
     * address to the matching email path, and getPhoneVerifyCode and getVerifyCode send the same
     * mobile parameter to other paths.
     */
    @GET("/apis/user/getPhoneVerifyCodeByResetPwd")
    fun getResetPwdPhoneCode(@Query("mobile") phone: String): Call<ResponseResult<Any>>

    @GET("/apis/user/getPhoneVerifyCode")
    fun getPhoneVerifyCode(@Query("mobile") phone: String): Call<ResponseResult<Any>>

    @GET("/apis/user/getEmailVerifyCode")
    fun getEmailVerifyCode(@Query("email") email: String): Call<ResponseResult<Any>>

    /**
     * resetPassword, modifyPassword and bindMobile each take a caller-built body and decode into
     * ResponseResult<Any>, so any data inside the result stays untyped.
     */
    @POST("/apis/user/resetPwd")
    fun resetPassword(@Body params: RequestBody): Call<ResponseResult<Any>>

    @POST("/apis/user/modifyPassword")
    fun modifyPassword(@Body params: RequestBody): Call<ResponseResult<Any>>

    @POST("/apis/user/bindMobile")
    fun bindMobile(@Body params: RequestBody): Call<ResponseResult<Any>>

    /**
     * Kotlin fills in the defaults before the proxy is called. An omitted fuzzy, screenInfo or
     * eqstatus therefore still appears in the URL with an empty value, and type is sent as 1.
     * eqstatus is inserted without encoding, so the caller must encode any separators in it.
     */
    @GET("/apis/esl/label/cascadQuery")
    fun listTagPage(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("storeId") storeId: String,
        @Query("fuzzy") fuzzy: String = "",
        @Query("type") type: Int = 1,
        @Query("screenInfo") screenInfo: String = "",
        @Query("eqstatus", encoded = true) eqstatus: String = ""
    ): Call<ResponseResult<TagInfoItem>>

    /**
     * Sends exactly the same request as listTagPage; only the response wrapper changes to
     * ResponseResult2, so callers can pick the decoded shape for one endpoint.
     */
    @GET("/apis/esl/label/cascadQuery")
    fun listTagPage2(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("storeId") storeId: String,
        @Query("fuzzy") fuzzy: String = "",
        @Query("type") type: Int = 1,
        @Query("screenInfo") screenInfo: String = "",
        @Query("eqstatus", encoded = true) eqstatus: String = ""
    ): Call<ResponseResult2<TagInfoItem>>

    /**
     * The result nests a DataWrapper around a map, so each DataItem is found by its string key,
     * not by its position.
     */
    @POST("/apis/esl/label/batchCutPage")
    fun batchCutPage(@Body body: RequestBody): Call<ResponseResult<DataWrapper<Map<String, DataItem>>>>

    @GET("/apis/esl/label/getBindingLabel")
    fun getGoodsTag(@Query("goodsId") goodsId: String, @Query("storeId") storeId: String): Call<ResponseResult<DataTagResponseData>>

    /**
     * This path and the others without a leading slash are resolved relative to the base URL. They
     * reach the same place as the slashed paths only when the base URL has no path segment beyond
     * the host.
     */
    @POST("apis/esl/label/update")
    fun updateTagsForCut(@Body body: RequestBody): Call<ResponseResult<String>>

    @POST("apis/esl/label/updateRemark")
    fun updateRemarksForCut(@Body body: RequestBody): Call<ResponseResult<String>>

    /**
     * Decodes one TagInfoItem looked up by mac and storeId; Retrofit percent-encodes both values.
     */
    @GET("/apis/esl/app/label/isLegalLabel")
    fun isTagInService(@Query("mac") mac: String, @Query("storeId") storeId: String): Call<ResponseResult<TagInfoItem>>

    /**
     * userId goes in the query string of a POST, and Retrofit sends an empty body with it.
     */
    @POST("/apis/user/logout")
    fun logout(@Query("userId") userId: String): Call<ResponseResult<Any>>

    @POST("/apis/esl/label/LabelTemplateBinding")
    fun bindTag(@Body body: RequestBody): Call<ResponseResult<Any>>

    /**
     * Returns the raw ResponseBody with no conversion. The caller must parse it and close it, or
     * the connection is not released.
     */
    @POST("/apis/esl/scene/findDongTaiZiDuan")
    fun queryScene(): Call<ResponseBody>

    /**
     * The list holds the TemplateDataPreviewBean nested in DoorTagInfoItem, whereas
     * getPreviewImage uses the one nested in DoorTagInfoItem2.
     */
    @GET("/apis/esl/label/preview")
    fun getImagePreview(@Query("mac") mac: String, @Query("storeId") storeId: String): Call<ResponseResult<List<DoorTagInfoItem.TemplateDataPreviewBean>>>

    @POST("/apis/esl/goods/led")
    fun getTagLight(@Body body: RequestBody): Call<ResponseResult<TagLightUpResponseData>>

    /**
     * Sends storeId in the URL and the rest of the request in the body, so the two are built
     * separately by the caller.
     */
    @POST("/apis/esl/label/batchDelete")
    fun getChoseTagBreath(@Query("storeId") storeId: String, @Body body: RequestBody): Call<ResponseResult<Any>>

    @POST("/apis/esl/label/deleteBind")
    fun deleteBind(@Query("mac") mac: String, @Query("storeId") storeId: String): Call<ResponseResult<Any>>

    /**
     * color and total must always be given. period, interval and brightness fall back to fixed
     * string defaults when omitted. Every value is sent as text, so nothing checks numeric ranges
     * before the request leaves.
     */
    @GET("/apis/esl/label/led")
    fun tagLight(@Query("storeId") storeId: String,
                 @Query("mac") mac: String,
                 @Query("color") color: String,
                 @Query("total") total: String,
                 @Query("period") period: String = "100",
                 @Query("interval") interval: String = "900",
                 @Query("brightness") brightness: String = "100"
    ): Call<ResponseResult<Any>>

    //获取门店列表
    @GET("/apis/esl/store/listPage")
    fun getBelongData(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("active") active: Int,
        @Query("condition", encoded = true) key: String?
    ): Call<ResponseResult<BelongResponseData>>

    //查询模板详情列表
    @POST("/apis/esl/app/template/findAll")
    fun getDetailOfUnionTemplate(@Body body: RequestBody): Call<ResponseResult3<TemplateDetailBean>>

    //添加联合标签绑定模板
    @POST("apis/esl/label/app/bindMultiData")
    fun addUnionTag(@Body body: RequestBody): Call<ResponseResult<String>>

    /**
     * Posts to the same final segment as addUnionTag but without the app segment; both decode into
     * ResponseResult<String>.
     */
    @POST("apis/esl/label/bindMultiData")
    fun bindMultiData(@Body body: RequestBody): Call<ResponseResult<String>>

    //修改联合标签绑定模板
    @POST("apis/esl/label/app/multiScreenBinding")
    fun updateUnionTag(@Body body: RequestBody): Call<ResponseResult<String>>

    /**
     * Uses a relative path and returns a raw ResponseBody, which the caller must parse and close.
     */
    @GET("apis/esl/label/query")
    fun queryTag(@Query("mac") mac: String, @Query("storeId") id: String): Call<ResponseBody>

    @POST("apis/esl/label/bind")
    fun bindTagAndIcon(@Body body: RequestBody): Call<ResponseResult<Any>>

    /**
     * Same endpoint as listTemplatePageByScreenId but decodes into TemplateResponseData2. field is
     * non-null here, so an empty search is sent as searchField= instead of being left out.
     */
    @GET("/apis/esl/app/template/getTemplateByScreenId")
    fun listTemplatePageByScreenId2_old(@Query("screenId") screenId: String,
                                        @Query("page") page: Int,
                                        @Query("size") size: Int,
                                        @Query("storeId") storId: String,
                                        @Query("searchField", encoded = true) field: String,
                                        @Query("templateType") tpType: Int = 0
    ): Call<ResponseResult<TemplateResponseData2>>

    @POST("/apis/esl/batchTask/queryList")
    fun getTask(@Body body: RequestBody): Call<ResponseResult<TaskItemData>>

    /**
     * The URL already fixes type=2 in its query string, and the method also sends a multipart part
     * named type whose body may be null. Retrofit skips a null part, so passing null leaves only
     * the query value. The Part annotation on imagePart gives no name, so that part must carry its
     * own headers.
     */
    @Multipart
    @POST("/apis/esl/file/imageUpload?type=2")
    fun postImagePath(@Part("type") type: RequestBody?,@Part imagePart: MultipartBody.Part):
            Call<ResponseResult<FileImage>>

    //请求任务详情
    @POST("/apis/esl/batchTask/detailsInquiry")
    fun getListTaskDetail(@Query("opcode") id: String, @Query("storeId") storId: String?): Call<ResponseResult<List<TaskDetailItemData>>>

    //更新执行任务
    @POST("/apis/esl/batchTask/updateTaskStatus")
    fun updateExecution(@Body body: RequestBody): Call<ResponseResult<Any>>

    /**
     * getLcdOnOff, getLccOffline and getOnOffLine all decode into OnOffLineResponseData, but only
     * getOnOffLine adds a type parameter.
     */
    @GET("/apis/esl/lcd/onOffline")
    fun getLcdOnOff(@Query("storeId") storeId: String): Call<ResponseResult<OnOffLineResponseData>>

    @POST("/apis/esl/app/lcd/template/pagingQuery")
    fun getLcdTemp(@Body body: RequestBody): Call<ResponseResult2<LCDTemplate>>

    /**
     * Decodes into the same TagLightUpResponseData as getTagLight, so a single result type covers
     * both endpoints.
     */
    @POST("/apis/esl/label/batchLed")
    fun breathLight(@Body body: RequestBody): Call<ResponseResult<TagLightUpResponseData>>

    /**
     * Deletion here is a GET with id and storeId in the query; deleteLcd uses the same shape on
     * its own path.
     */
    @GET("/apis/esl/label/delete")
    fun deleteTags(@Query("id") id: String, @Query("storeId") storeId: String): Call<ResponseResult<Any>>

    @GET("/apis/merchant/queryDeviceByMac")
    fun queryTagInfo(@Query("mac") mac: String): Call<ResponseResult<TagInfoItem>>

    /**
     * storeIdentify is sent unencoded under the fuzzy key, and the response is raw. The caller
     * must therefore pre-encode the search text, then parse and close the body.
     */
    @GET("/apis/esl/goods/getByStoreId")
    fun getStoreId(
            @Query("page") page: Int,
            @Query("size") size: Int,
            @Query("storeId") storeId: String,
            @Query("fuzzy", encoded = true) storeIdentify: String): Call<ResponseBody>

    @POST("/apis/esl/label/batchAdd")
    fun getAllTags(@Body requestBody: RequestBody): Call<ResponseResult<Map<String, String>>>

    @GET("/apis/esl/lcd/delete")
    fun deleteLcd(@Query("id") id: String, @Query("storeId") storeId: String): Call<ResponseResult<Any>>

    @GET("/apis/user/getEmailVerifyCodeByResetPwd")
    fun getResetPwdEmailCode(@Query("email") email: String): Call<ResponseResult<Any>>

    @POST("/apis/user/registerByPhoneOrEmail")
    fun getPhoneOrEmailCode(@Body body: RequestBody): Call<ResponseResult<Any>>

    /**
     * storeId travels as a named part built from a RequestBody, while opCodeInfo must bring its
     * own part headers because the annotation names none.
     */
    @Multipart
    @POST("/apis/esl/excel/goods/asyImport")
    fun importTags(@Part("storeId") storeId: RequestBody?, @Part opCodeInfo: MultipartBody.Part): Call<ResponseResult<Any>>

    @GET("/apis/esl/label/findByMac")
    fun getServerDomain(@Query("mac") mac: String): Call<ResponseResult<TagInfoItem>>

    @POST("/apis/esl/store/add")
    fun addRegion(@Body body: RequestBody): Call<ResponseResult<Any>>

    @PUT("/apis/esl/store/update")
    fun resettingRegion(@Body body: RequestBody): Call<ResponseResult<Any>>

    /**
     * The store id here is an Int, unlike the String storeId used almost everywhere else, so
     * Retrofit writes it as decimal text in the query.
     */
    @GET("/apis/esl/stores/check/name")
    fun repeatForRegion(@Query("name") regionName: String, @Query("storeId") id: Int): Call<ResponseResult<Any>>

    @GET("/apis/esl/stores/check")
    fun repeatForStoreNum(@Query("number") StoreNum: String): Call<ResponseResult<Any>>

    @GET("/apis/esl/store/getStore")
    fun getEditData(@Query("storeId") id: String): Call<ResponseResult<Any>>

    @POST("/apis/esl/label/add")
    fun addTags(@Body requestBody: RequestBody): Call<ResponseResult<Any>>

    @GET("/apis/esl/store/openOrClose")
    fun enableRegion(@Query("storeId") id: String, @Query("active") active: Int): Call<ResponseResult<Any>>

    /**
     * Same parameter shape as getStoreId but sent as a POST, so Retrofit adds an empty body. The
     * raw response must be parsed and closed by the caller.
     */
    @POST("/apis/esl/app/goods/queryBrushData")
    fun getBrushData(@Query("page") page: Int, @Query("size") size: Int, @Query("storeId") storeId: String, @Query("fuzzy", encoded = true) storeIdentify: String): Call<ResponseBody>

    @GET("/apis/changeLanauage")
    fun changeServerLang(@Query("lang") lang: String): Call<ResponseResult<Any>>

    @GET("/apis/getLanauage")
    fun getServerLang(): Call<ResponseResult<Any>>

    @GET("/apis/esl/dictionary/getServerVersion")
    fun getServerVersion(): Call<ResponseResult<String>>

    @GET("apis/esl/app/user/getUserMsg")
    fun getUserMessage(): Call<ResponseResult<GetUserInfo>>

    @POST("/apis/esl/lcd/add")
    fun addLcd(@Body requestBody: RequestBody): Call<ResponseResult<List<String>>>

    /**
     * Decodes through ResponseResult4 rather than ResponseResult, as getMultiScreenBrushData also
     * does.
     */
    @POST("apis/esl/app/lcd/queryBind")
    fun queryLcdBind(@Query("lcdMac") lcdMac: String,
                     @Query("storeId") storeId: String
    ): Call<ResponseResult4<LCDTagBind_request>>


    @POST("/apis/esl/app/lcd/lcdUnBind")
    fun lcdUnBind(@Query("lcdMac") mac: String, @Query("storeId") storeId: String): Call<ResponseResult<Any>>

    // 获取网关在离线状态
    @GET("/apis/esl/gateway/onOffline")
    fun getLccOffline(@Query("storeId") storeId: String): Call<ResponseResult<OnOffLineResponseData>>

    /**
     * The annotation has no path, so the Url argument supplies the whole target. An absolute URL
     * bypasses the base URL, while a relative one is resolved against it, letting this single
     * method post to any endpoint.
     */
    @POST
    fun getJobData(@Url url: String, @Body requestBody: RequestBody): Call<ResponseResult<Any>>

    @POST("apis/esl/app/lcd/multiDataBind")
    fun getMultiDataBind(@Body requestBody: RequestBody): Call<ResponseResult<String>>

    @POST("apis/esl/lcd/pagingQuery")
    fun getLcdPage(@Body requestBody: RequestBody): Call<ResponseResult2<LCDInfoItem>>

    @POST("apis/esl/app/lcd/bind")
    fun getLcdBind(@Body requestBody: RequestBody): Call<ResponseResult<String>>

    @POST("/apis/esl/goods/addToStore")
    fun addShop(@Body requestBody: RequestBody): Call<ResponseResult<List<AddDataResponse>>>

    // 获取模板
    @GET("/apis/esl/template/get")
    fun getStViewTemp(@Query("uuid") id: String): Call<ResponseResult<TemplateGetData>>

    // 查询商品详情
    @GET("/apis/esl/goods/singleQuery")
    fun getProductDet(@Query("id") url: String,
                      @Query("storeId") storeId: String): Call<ResponseResult<Any>>

    /**
     * The only DELETE in the interface; both identifiers go in the query string and no body is
     * sent.
     */
    @DELETE("/apis/esl/goods/delete")
    fun deleteGoods(@Query("id") id: String, @Query("storeId") storeId: String): Call<ResponseResult<Any>>

    /**
     * updateGood and updateGoodsToStore take the same kind of body and post to paths that differ
     * only by the app segment.
     */
    @POST("/apis/esl/app/goods/updateToStore")
    fun updateGood(@Body body: RequestBody): Call<ResponseResult<Any>>

    @POST("/apis/esl/goods/updateToStore")
    fun updateGoodsToStore(@Body body: RequestBody): Call<ResponseResult<Any>>

    @POST("apis/esl/label/multiScreenBinding")
    fun getTagMultiScreenBind(@Body requestBody: RequestBody): Call<ResponseResult<String>>

    //添加LCD标签模板
    @POST("/apis/esl/lcd/multiAdd")
    fun addLcdTemplate(@Body requestBody: RequestBody): Call<ResponseResult<List<String>>>

    @GET("apis/esl/gateway/list")
    fun queryGateway(@Query("storeId") storeId: String): Call<ResponseBody>

    // 获取标签在离线状态
    @GET("/apis/esl/label/onOffline")
    fun getOnOffLine(@Query("storeId") storeId: String, @Query("type") type: Int): Call<ResponseResult<OnOffLineResponseData>>

    /**
     * A POST with only query parameters, so the body is empty, and a raw ResponseBody result. The
     * screenId query key is bound to the argument named mac.
     */
    @POST("/apis/template/getTemplateByScreenIDAndType")
    fun getMultiTemplateByScreenIDAndType(@Query("screenId") mac: String, @Query("storeId") storeId: String, @Query("templateType") type: Int): Call<ResponseBody>

    @POST("/apis/esl/label/screenInfo/queryAll")
    fun getMultiScreenInfo(): Call<ResponseResult<List<ScreenData>>>

    @GET("/apis/role/getFieldPermissionByStoreId")
    fun getRolePermission(@Query("storeId") storeId: String): Call<ResponseBody>

    /**
     * Returns LocalBrushResult inside the usual wrapper; getMultiScreenBrushData posts to a
     * sibling path and decodes into ResponseResult4 instead.
     */
    @POST("/apis/V3/app/local/brush")
    fun infraredBrush(@Body body: RequestBody): Call<ResponseResult<LocalBrushResult>>

    /**
     * importTasks and bindingImport post to the same path. This method sends multipart parts,
     * while bindingImport sends one caller-built body, so the caller decides how the request is
     * encoded.
     */
    @Multipart
    @POST("/apis/esl/batchTask/bindingImport")
    fun importTasks(@Part("storeId") storeId: RequestBody?, @Part opcode: MultipartBody.Part): Call<ResponseResult<Any>>

    @POST("/apis/esl/batchTask/bindingImport")
    fun bindingImport(@Body body: RequestBody): Call<ResponseResult<Any>>

    @POST("/apis/V3/app/local/multipleScreensBrush")
    fun getMultiScreenBrushData(@Body body: RequestBody): Call<ResponseResult4<BrushImageData>>

    /**
     * Returns the raw body for the given screenId and storeId; the caller must parse and close it.
     */
    @GET("/apis/esl/label/getTemplateByScreenId")
    fun getMultiTemplate(@Query("screenId") mac: String,@Query("storeId") storeId: String): Call<ResponseBody>

    //获取标签信息
    @GET("apis/V3/app/label/query")
    fun getTagData(@Query("mac") mac: String, @Query("storeId") storeID: String, @Query("screenInfo") screenInfo: String): Call<ResponseBody>

    @GET("/apis/user/getIdentifyingCode")
    fun getVerifyCode(@Query("mobile") phoneNum: String): Call<ResponseResult<Any>>

    /**
     * Sends the same request as queryGoodsLabels but decodes it into ResponseResult2.
     */
    @POST("/apis/esl/app/goods/queryLabel")
    fun queryGoodsLabel2(@Query("page") page: Int,
                         @Query("size") size: Int,
                         @Query("storeId") id: String,
                         @Query("fuzzy") fuzzy: String?): Call<ResponseResult2<DoorTagInfoItem>>

    @POST("/apis/esl/label/uploadIp")
    fun uploadIP(@Body body: RequestBody): Call<ResponseResult<Any>>

    @POST("/apis/esl/label/warningLightLabel/queryBound")
    fun queryWarningLightLabel(@Body body: RequestBody): Call<ResponseResult<List<String>>>

    /**
     * Both identifiers travel in the query string of a POST, and Retrofit sends an empty body.
     */
    @POST("/apis/esl/label/warningLightLabel/delete")
    fun deleteWarningLightLabel(@Query("storeId") id: String,
                                @Query("labelMac") mac: String): Call<ResponseResult<Any>>

    /**
     * The response map is keyed by string, with one TagLightUpResponseDataItem for each key.
     */
    @POST("/apis/esl/label/warningLightLabel/save")
    fun updateWarningLightLabel(@Body body: RequestBody): Call<ResponseResult<Map<String, TagLightUpResponseDataItem>>>

    @GET("/apis/esl/label/isDoubleSide")
    fun isDoubleSide(@Query("mac") mac: String, @Query("storeId") id: String): Call<ResponseResult<String>>

    @POST("/apis/esl/app/v1/label/queryLabel")
    fun queryDoubleSideLabel(@Body body: RequestBody): Call<ResponseResult2<DoorTagInfoItem>>

    @POST("/apis/esl/goods/update")
    fun updateGoodsInfo(@Body body: RequestBody): Call<ResponseResult<Any>>

    // 获取图片预览
    @GET("/apis/esl/goods/getPrestoreImageRecord")
    fun getPreviewImage(@Query("mac") id: String,
                        @Query("storeId") storeId: String): Call<ResponseResult<List<DoorTagInfoItem2.TemplateDataPreviewBean>>>

    //获取更新记录列表
    @GET("/apis/esl/app/goods/getUpdateLogsList")
    fun getUpDataRecord(@Query("fromTime") startTime: String, @Query("toTime") endTime: String, @Query("page") page: Int, @Query("size") pageSize: Int, @Query("storeId") storeId: String, @Query("searchField", encoded = true) searchField: String): Call<ResponseResult<RecordItemData>>

    //获取更新记录详情
    @GET("/apis/esl/app/goods/getUpdateLogDetail")
    fun getDetailEditRecord(@Query("id") id: String): Call<ResponseResult<List<RecordDetail>>>

}
