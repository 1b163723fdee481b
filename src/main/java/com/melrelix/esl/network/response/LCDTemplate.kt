/*
 * Moves an LCD template record between Android components by writing it into a Parcel and
 * rebuilding it from one. writeToParcel writes the fields in a fixed order: strings and ints, then
 * a 0/1 presence flag before the nested screen size, then each collection as a count followed by
 * its elements. createFromParcel in the CREATOR companion reads that same order back. If one of
 * the two methods changes without the other, every later field is misread. The collections default
 * to empty, so a record that lacks them still parcels as zero counts.
 */
package com.melrelix.esl.network.response

import android.os.Parcel
import android.os.Parcelable
import com.melrelix.esl.template.bean.VideoInformation

data class LCDTemplate(
                              val color: String?,
                              val createTime: String?,
                              val orientation: Int,
                              val screenSize: ScreenSize?,
                              val storeId: String?,
                              val type: Int,
                              val templateType: Int,
                              val multivaluesCount: Int,

                              val demoData: String?,
                              val demoId: String?,
                              val demoName: String?,
                              // 预览图
                              val previewing: Map<String, String>  = emptyMap(),
                              // 多值预览
                              val multivaluesPreviewing: List<HashMap<String, String>>  = emptyList(),
                              // 视频信息列表
                              val videoInformationList: List<VideoInformation> = emptyList()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(color)
        parcel.writeString(createTime)
        parcel.writeInt(orientation)
        // A leading int tells the reader whether screen size data follows. 0 means null and
        // nothing more is written; 1 means ScreenSize writes its own fields inline.
        if (screenSize == null) {
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            screenSize.writeToParcel(parcel, flags)

        }
        parcel.writeString(storeId)
        parcel.writeInt(type)
        parcel.writeInt(templateType)
        parcel.writeInt(multivaluesCount)
        parcel.writeString(demoData)
        parcel.writeString(demoId)
        parcel.writeString(demoName)

        //Map
        parcel.writeInt(previewing.size)
        // The count comes first, then each key followed by its value. For example, two previews
        // write 2, k1, v1, k2, v2.
        for ((key, value) in previewing) {
            parcel.writeString(key)
            parcel.writeString(value)
        }

        //多值路由
        parcel.writeInt(multivaluesPreviewing.size)
        // Writes the outer count, then for each map its own size and its key/value pairs, so an
        // empty inner map still writes a single 0.
        for (map in multivaluesPreviewing) {
            parcel.writeInt(map.size)
            for ((key, value) in map) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }

        //视频信息
        parcel.writeInt(videoInformationList.size)
        for (map in videoInformationList) {
            // writeParcelable stores each item's class name along with its fields, and the reader
            // uses that name to find the creator.
            parcel.writeParcelable(map, flags)
        }
    }


    /**
     * Returning 0 flags no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }


    /**
     * The Parcelable framework looks up a static field named CREATOR, and a companion object with
     * that name is exposed as LCDTemplate.CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<LCDTemplate> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): LCDTemplate {
            val color: String? = parcel.readString()
            val createTime: String? = parcel.readString()
            val orientation: Int = parcel.readInt()
            // Matches the presence flag: 0 gives null and reads nothing more, while any other
            // value parses a ScreenSize inline.
            val screenSize: ScreenSize? = if (parcel.readInt()==0){
                null
            }else{
                ScreenSize.CREATOR.createFromParcel(parcel)
            }
            val storeId: String? = parcel.readString()
            val type: Int = parcel.readInt()
            val templateType: Int = parcel.readInt()
            val multivaluesCount: Int = parcel.readInt()
            val demoData: String? = parcel.readString()
            val demoId: String? = parcel.readString()
            val demoName: String? = parcel.readString()


            //previewing map
            val previewingSize=parcel.readInt()
            // LinkedHashMap keeps entries in the order they were written, so preview order
            // survives the round trip; the size only sets the initial capacity.
            var previewingMap =  LinkedHashMap<String?,String?>(previewingSize)
            for (i in 0..<previewingSize) {
                val key=parcel.readString()
                val value=parcel.readString()
                previewingMap[key] = value
            }
            // multivalues List<HashMap<String, String>>
            val multivaluesSize=parcel.readInt()
            var multivalues: MutableList<HashMap<String?, String?>> = ArrayList<HashMap<String?, String?>>(multivaluesSize)
            for(j in 0..<multivaluesSize) {
                // Each inner map is preceded by its own entry count, which bounds the loop below.
                val maps_size = parcel.readInt()
                var map = HashMap<String?,String?>(maps_size)
                for(i in 0 until maps_size)
                {
                    val key = parcel.readString()
                    val value = parcel.readString()
                    map[key]=value
                }

                multivalues.add(map)
            }
            //视频信息
            val videoSize=parcel.readInt()
            var videolist: MutableList<VideoInformation?> = ArrayList<VideoInformation?>(videoSize)
            for (j in 0..<videoSize){
                // LCDTemplate's class loader is passed so that readParcelable can resolve the
                // VideoInformation class named in the stream.
                val video=parcel.readParcelable<VideoInformation>(LCDTemplate::class.java.classLoader)
                videolist.add(video)
            }

            // 读出的值可能为 null，按原样传入
            return LCDTemplate(color,createTime,orientation,screenSize,storeId,type,templateType,multivaluesCount,
                demoData,demoId,demoName,
                previewingMap as Map<String, String>,
                multivalues as List<HashMap<String, String>>,
                videolist as List<VideoInformation>)
        }

        /**
         * The framework calls this to allocate arrays of this type, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<LCDTemplate?> {
            return arrayOfNulls(size)
        }

    }
}
