/*
 * Main store screen that hosts HomeFragment and turns NFC tag scans into EventBus events that
 * carry a MAC value. While the screen is in the foreground it holds NFC foreground dispatch:
 * onStart sets it up, onResume enables it and onPause disables it, so tag intents arrive through
 * onNewIntent. onNewIntent also forwards any "mac" extra as a NotificationNFCEvent. readNfcTag
 * takes the first record of the first NDEF message, the companion parse turns that record into a
 * Uri, and getMac accepts a value only from two fixed hosts before FindNFCEvent is posted. An
 * ExitToLoginEvent stops the global BLE scan, closes every activity and routes to the launcher. A
 * recreated instance goes straight to the launcher instead of rebuilding its state.
 */
package com.melrelix.esl.component.store.gomeeting.activity

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatDelegate
import app.resource.StringResourceIds
import com.alibaba.android.arouter.facade.annotation.Route
import com.melrelix.common.Constant
import com.melrelix.common.util.ActivityManager
import com.melrelix.common.util.DensityUtil
import com.melrelix.common.util.ToastUtil
import com.melrelix.common.util.UriPrefix
import com.melrelix.common.util.eLog
import com.melrelix.esl.common.base.BaseTagActivity
import com.melrelix.esl.common.base.MyBaseTagFragment
import com.melrelix.esl.common.ble.GlobalScanDeviceUtil
import com.melrelix.esl.common.entity.ExitToLoginEvent
import com.melrelix.esl.common.entity.FindNFCEvent
import com.melrelix.esl.common.entity.NotificationNFCEvent
import com.melrelix.esl.common.util.RouterHelper
import com.melrelix.esl.common.vm.DataViewModel
import com.melrelix.esl.common.vm.TagViewModel
import com.melrelix.esl.component.store.gomeeting.fragment.HomeFragment
import com.valnora.esl.tagble_v3.utils.LogUtil
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.Charset
import java.util.Arrays
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/GoMeeting_store/home")
class HomeActivity : BaseTagActivity() {
    /**
     * Returns the value of the first query parameter named mac, or an empty string on any failure;
     * for example, an allowed host with the query "id=7&mac=AB12" yields "AB12". A pair that does
     * not split into exactly two parts, such as "a=b=c", is skipped.
     */
    private fun getMac(url: String): String {
        try {
            val url = URL(url)
            val host = url.host // 获取域名
            // Any other host gets its own toast and returns here, so the generic MAC error toast
            // at the end is not shown for it.
            if (host != "cloud.first-vendor.example" && host != "cloud.second-vendor.example") {
                println("非指定域名，无法获取 MAC 地址")
                ToastUtil.showToast(getString(StringResourceIds.unspecified_domain_name))
                return ""
            }
            val queryParams = url.query?.split("&") ?: emptyList()
            for (param in queryParams) {
                val keyValue = param.split("=")
                if (keyValue.size == 2) {
                    val key = keyValue[0]
                    val value = keyValue[1]
                    if (key == "mac") {
                        println("目标参数的值为：$value")
                        // "mac=" splits into ["mac", ""], so an empty value is still returned, but
                        // only after the MAC error toast.
                        if (TextUtils.isEmpty(value)){
                            ToastUtil.showToast(getString(StringResourceIds.mac_error))
                        }
                        return value
                    }
                }
            }
        } catch (e: MalformedURLException) {
            println("URL 格式不正确: $url")
        } catch (e: Exception) {
            println("发生了异常: ${e.message}")
        }
        // Reached when there is no query, no mac key, or the parsing threw; this includes the
        // literal text "null" that arrives when the NFC record was not a URI record.
        ToastUtil.showToast(getString(StringResourceIds.mac_error))
        return ""
    }

    override fun getFragmentClass(): Class<out MyBaseTagFragment> {
        return HomeFragment::class.java
    }

    // 只接收退出登录的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun logoutSuccessEvent(event: ExitToLoginEvent) {
        eLog("ExitToLoginEvent")
        // The global BLE scan is stopped before all activities are finished, and only then is the
        // launcher route opened.
        stopGlobalScan()
        ActivityManager.finishAllActivities()
        // 跳转到Launcher页面
        RouterHelper.navigation("/Common_app/launcher")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens before the restore check, so the unregister in onDestroy always has
        // a matching register, even when this instance finishes at once.
        EventBus.getDefault().register(this);
        Constant.MAIN_ACTIVITY_INIT = true
        // A non-null bundle means the process was killed and the activity recreated. The instance
        // is sent back to the launcher without setting the static activity or the view models.
        if(null != savedInstanceState) {
            eLog("savedInstanceState不为空，APP被杀死重新创建了")
            gotoLaunch()
            return
        }
        eLog("savedInstanceState为空")
        if (Build.VERSION.SDK_INT >= 29) {
            // 应用可以选择使用浅色或深色主题或遵循系统设置，该处将设置成浅色主题
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        // Static handle to the live instance for code outside this class; it is set only on a
        // fresh start.
        HomeActivity.activity = this
        dataTagViewModel = initViewModel(DataViewModel::class.java)
        tagViewModel = initViewModel(TagViewModel::class.java)
        eLog("life " + HomeActivity::class.java.simpleName + " onCreate")
    }

    private fun gotoLaunch() {
        // 跳转到Launcher页面
        RouterHelper.navigation("/Common_app/launcher")
        finish()
    }

    private var dataTagViewModel: DataViewModel? = null
    private var tagViewModel: TagViewModel? = null
    private fun stopGlobalScan(){
        GlobalScanDeviceUtil.exitScan()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this);
        eLog("life " + HomeActivity::class.java.simpleName + " onDestroy")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // After this logout check, the mac extra and the NDEF checks below still run on the same
        // intent.
        if (intent.getBooleanExtra("logout", false)) {
            // 退出登录
            RouterHelper.navigation("/Common_app/launcher")
            finish()
        }
        LogUtil.e("intent=" + intent.getStringExtra("mac"))
        val macFromIntent = intent.getStringExtra("mac")
        if (macFromIntent != null) {
            EventBus.getDefault().post(NotificationNFCEvent(macFromIntent))
        }
        readNfcTag(intent)
    }

    override fun onResume() {
        super.onResume()
        eLog("life " + HomeActivity::class.java.simpleName + " onResume")
        // mNfcAdapter is null on a device without NFC, so dispatch is skipped there; passing null
        // filters and null tech lists acts as a wildcard for tags.
        mNfcAdapter?.enableForegroundDispatch(this, mPendingIntent, null, null)
    }

    override fun onStart() {
        super.onStart()
        // Both fields are obtained in onStart so they exist before onResume uses them.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this)
        // The PendingIntent reopens this same activity, so tag intents arrive in onNewIntent. From
        // API 31 an explicit mutability flag is required, and the intent must be mutable so the
        // system can add the tag extras.
        mPendingIntent = if (Build.VERSION.SDK_INT >= 31) {
            PendingIntent.getActivity(this, 0, Intent(this, HomeActivity::class.java), PendingIntent.FLAG_MUTABLE)
        } else {
            PendingIntent.getActivity(this, 0, Intent(this, HomeActivity::class.java), PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    override fun onPause() {
        super.onPause()
        eLog("life " + HomeActivity::class.java.simpleName + " onPause")
        // Foreground dispatch must be turned off before the activity leaves the foreground; this
        // mirrors the enable in onResume.
        mNfcAdapter?.disableForegroundDispatch(this)
    }

    /**
     * 获取NFC实例
     */
    private var mNfcAdapter: NfcAdapter? = null

    /**
     * NFC前台分发使用的PendingIntent
     */
    private var mPendingIntent: PendingIntent? = null

    /**
     * 点击输入框以外的区域时隐藏软键盘
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only a fresh press is checked, so moves and releases never hide the keyboard; the event
        // is always passed on.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // 当前获得焦点的View
            val v = currentFocus
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v?.windowToken)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun hideSoftInput(token: IBinder?) {
        if (token != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    private fun isShouldHideInput(view: View?, event: MotionEvent): Boolean {
        // The hit box reaches 45dp past the field's right edge. Example at a density where 45dp is
        // 90px: left 100, top 200, width 300, height 50 give right 490 and bottom 250, so a touch
        // at (480, 220) keeps the keyboard and one at (500, 220) hides it.
        val offsetTop = DensityUtil.dip2px(this, 45f)
        if (view != null && view is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + view.getHeight()
            val right = left + view.getWidth() + offsetTop
            return !(event.rawX > left && event.rawX < right && event.rawY > top && event.rawY < bottom)
        }
        // When the focused view is not an EditText, or nothing has focus, the keyboard is never
        // hidden.
        return false
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        var activity: HomeActivity? = null

        @JvmStatic
        fun parse(record: NdefRecord): Uri? {
            // Only well-known and absolute-URI records are handled; any other TNF throws, and the
            // catch in readNfcTag absorbs that.
            val tnf = record.tnf
            return if (tnf.toInt() == NdefRecord.TNF_WELL_KNOWN.toInt()) {
                parseWellKnown(record)
            } else if (tnf.toInt() == NdefRecord.TNF_ABSOLUTE_URI.toInt()) {
                parseAbsolute(record)
            } else {
                throw IllegalArgumentException("Unknown TNF " + tnf.toInt())
            }
        }

        private fun parseWellKnown(ndefRecord: NdefRecord): Uri? {
            // A well-known record that is not of URI type gives null, which readNfcTag turns into
            // the text "null".
            if (!Arrays.equals(ndefRecord.type, NdefRecord.RTD_URI)) {
                return null
            }
            val payload = ndefRecord.payload
            // The first payload byte is a prefix code looked up in UriPrefix.URI_PREFIX_MAP; a
            // code with no entry makes the !! throw.
            val prefix = UriPrefix.URI_PREFIX_MAP[payload[0]]
            val prefixBytes = prefix!!.toByteArray(Charsets.UTF_8)

            // 前缀字节 + 去掉首字节（前缀编码）后的负载
            val fullUri = ByteArray(prefixBytes.size + payload.size - 1)
            System.arraycopy(prefixBytes, 0, fullUri, 0, prefixBytes.size)
            // For example, a 3-byte prefix and a 10-byte payload give 3 + 10 - 1 = 12 bytes: the
            // prefix, then payload bytes 1 to 9.
            System.arraycopy(payload, 1, fullUri, prefixBytes.size, payload.size - 1)
            return Uri.parse(String(fullUri, Charsets.UTF_8))
        }

        private fun parseAbsolute(ndefRecord: NdefRecord): Uri {
            val payload = ndefRecord.payload
            // Absolute-URI records hold the whole URI as text, with no prefix code byte.
            return Uri.parse(String(payload, Charset.forName("UTF-8")))
        }
    }

    /**
     * 从NFC标签中读取数据
     * @param intent
     */
    private fun readNfcTag(intent: Intent) {
        // Only NDEF-discovered intents are read, and only the first record of the first message.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED == intent.action) {
            val rawMessages = intent.getParcelableArrayExtra(
                NfcAdapter.EXTRA_NDEF_MESSAGES
            )
            if (rawMessages != null) {
                val ndefMessage = rawMessages[0] as NdefMessage?
                if (ndefMessage != null) {
                    val messsageSize = ndefMessage.toByteArray().size // 解析NFC卡时NdefMessage的字节数组的长度
                    // Any exception from parsing, such as an unknown TNF or a missing prefix, is
                    // absorbed here, so no event is posted.
                    try {
                        val ndefRecord = ndefMessage.records[0]
                        Log.i("KOTLIN", ndefRecord.toString())
                        val uri = parse(ndefRecord);
                        Log.i("KOTLIN", "uri:" + uri)
                        val macAddress = getMac(uri.toString());
                        Log.i("KOTLIN", "mac:" + macAddress)
                        // FindNFCEvent is posted only for a non-empty MAC, so rejected hosts and
                        // missing values produce only the toasts from getMac.
                        if (!TextUtils.isEmpty(macAddress)){
                            EventBus.getDefault().post(FindNFCEvent(macAddress))
                        }

                    } catch (e: Exception) { }
                }
            }
        }
    }
}
