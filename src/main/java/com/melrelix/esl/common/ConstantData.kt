/*
 * Holds process-wide mutable state in one Kotlin object. This state includes fetched records,
 * template details, user data, the language, lettered compression flags and image strings, and
 * gateway lists. Any code can read or overwrite these fields directly, so values last until they
 * are reassigned, and nothing here clears them. Two properties also push their changes to
 * observers through UnPeekLiveData.
 */
package com.melrelix.esl.common

import androidx.collection.ArrayMap
import app.config.AppSettings
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.melrelix.esl.common.entity.TemplateSelectEntity
import com.melrelix.esl.network.response.BelongItemData
import com.melrelix.esl.network.response.DataItemData
import com.melrelix.esl.network.response.FieldItem
import com.melrelix.esl.network.response.FieldItemShow
import com.melrelix.esl.network.response.GatewayItem
import com.melrelix.esl.network.response.GetUserInfo
import com.melrelix.esl.network.response.QueryTagBind
import com.melrelix.esl.network.response.TagInfoItem
import com.melrelix.esl.network.response.TagWithTemplateInfo
import com.melrelix.esl.network.response.UserInfo
import com.melrelix.esl.template.bean.DoorTagInfoItem
import com.melrelix.esl.template.bean.TemplateDetailBean
import com.melrelix.esl.template.entity.ScreenData
import java.util.Locale

object ConstantData {
    var itemData2: DataItemData? = null
    var result2: TemplateDetailBean? = null
    var result3: TemplateDetailBean? = null
    var result1: TemplateDetailBean? = null
    var itemData: DataItemData? = null
    var dataTagItem: DoorTagInfoItem? = null
    var tagInfoItem: TagInfoItem? = null
    var belongItemData: BelongItemData? = null
    var errorListData: List<FieldItemShow>? = null
    var isEditTagBind: Boolean = false
    var getUserInfo: GetUserInfo? = null
    var userInfo: UserInfo? = null

    var dataItemData: List<QueryTagBind>? = null
    /**
     * lateinit means that reading this before any assignment throws
     * UninitializedPropertyAccessException, so a caller must set it first. The nullable fields
     * around it start as null, and the flags start as false.
     */
    lateinit var selectDataFieldList: ArrayList<FieldItemShow>
    var selectGatewayMac: String? = null
    var fieldDataList: List<FieldItem>? = null
    var fieldPermission: ArrayList<String>? = null
    var tagWithTemplateInfo: TagWithTemplateInfo? = null
    var needAutoLogin: Boolean = false
    var canReadNFC: Boolean = false

    /**
     * The 7 is only an initial capacity, not a limit. Both collections start empty, and nothing in
     * this object fills them.
     */
    val localeLanguageList = ArrayList<Pair<String, Pair<String, Locale>>>(7)
    val languageMap = ArrayMap<String, Locale>(7)

    /**
     * The initial "zh" is written to the backing field directly, so AppSettings is not touched at
     * startup. Each later assignment copies the value to AppSettings.language first and then
     * stores it here.
     */
    var language: String = "zh"
        set(value) {
            AppSettings.language = value
            field = value
        }

    var tempStoreId: String = ""

    var storeName: String = ""

    /**
     * Being a var, this map can be replaced as a whole as well as edited in place. It starts
     * empty.
     */
    var screenInfoMap = ArrayMap<String, ScreenData>()

    /**
     * The five A–E flags all start true, and the matching brushImage*Data strings start null. Only
     * their names pair them; no code here links one to the other.
     */
    var isCompressA = true
    var isCompressB = true
    var isCompressC = true
    var isCompressD = true
    var isCompressE = true

    var brushImageAData: String? = null
    var brushImageBData: String? = null
    var brushImageCData: String? = null
    var brushImageDData: String? = null
    var brushImageEData: String? = null

    var isSameTemplateImage = false

    var changeTemplateDataA: String = ""
    var changeTemplateDataB: String = ""

    /**
     * Within this object, this is fed only by the dataModifyIndex setter below.
     */
    var dataModifyIndexLiveData = UnPeekLiveData<Int>()

    /**
     * Declared without an initializer so that the init block can build it. Kotlin runs
     * initializers in source order, so this is set before dataModifyIndex is initialized.
     */
    var selectTemplateDataLiveData: UnPeekLiveData<TemplateSelectEntity>

    /**
     * The builder disallows null values before it builds the instance assigned to
     * selectTemplateDataLiveData.
     */
    init {
        selectTemplateDataLiveData = UnPeekLiveData.Builder<TemplateSelectEntity>().apply {
            setAllowNullValue(false)
        }.create()
    }


    /**
     * The initial 0 is stored without calling the setter, so nothing is posted at startup. After
     * that, every assignment posts to dataModifyIndexLiveData, even one that repeats the current
     * value, such as 3 followed by 3.
     */
    var dataModifyIndex: Int = 0
        set(value) {
            field = value
            dataModifyIndexLiveData.postValue(field)
        }

    /**
     * val fixes the list references, not their contents: both lists start empty and are changed in
     * place. filterList is a separate list, not a view of list.
     */
    val list = ArrayList<GatewayItem>()
    val filterList = ArrayList<GatewayItem>()

    var demoData1 = ""

    var demoData2 = ""

    var demoData3 = ""

}
