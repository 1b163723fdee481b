/*
 * Activity that hosts a single fragment: onCreate sets a layout, instantiates the class from
 * getFragmentClass through the fragment factory, hands it the intent extras as arguments and
 * places it in the R.id.fragment container. It also keeps a map from request codes to
 * ActivityResultReceiver callbacks, so hosted fragments get results routed through
 * onActivityResult; the map is cleared in onDestroy. If the activity is recreated with saved
 * state, it navigates to a launcher route and finishes all activities instead of restoring. Window
 * setup pads the content for the navigation bar, and a tap outside a focused EditText hides the
 * keyboard.
 */
package com.melrelix.esl.common.base

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.melrelix.common.base.BaseActivity
import com.melrelix.common.util.ActivityManager
import com.melrelix.common.util.DensityUtil
import com.melrelix.common.util.eLog
import com.melrelix.esl.common.interface11.ActivityResultReceiver
import com.melrelix.esl.common.tag.R
import com.melrelix.esl.common.util.RouterHelper

/**
 * 一个Activity为壳，在里面埋入Fragment的思想
 * 添加Fragment时，用此抽象类，而不用BaseActivity
 */
abstract class BaseTagActivity : BaseActivity()
{

    /**
     * Log tag, taken from the concrete subclass's simple name.
     */
    val TAG = javaClass.simpleName

    // 用于存储 requestCode 和对应的 Fragment 回调
    private val requestCodeFragmentMap = HashMap<Int, ActivityResultReceiver>()
    /******************************* 获取结果回调 start **************************************/
    // 注册 Fragment 的回调方法
    fun registerForResult(requestCode: Int, fragment: ActivityResultReceiver) {
        // One receiver per code; registering the same code again replaces the earlier receiver.
        requestCodeFragmentMap[requestCode] = fragment
    }

    // 取消注册 Fragment 的回调方法
    fun unregisterForResult(requestCode: Int) {
        requestCodeFragmentMap.remove(requestCode)
    }

    // 清除所有注册的回调方法
    private fun clearAllRegistrations() {
        requestCodeFragmentMap.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only successful results carrying an intent are delivered; cancelled results, a null
        // intent, and codes with no registered receiver reach nobody.
        if (resultCode == RESULT_OK && data != null) {
            // Extras are copied into a new Bundle, so the receiver always gets a Bundle, with no
            // entries when the intent has no extras.
            val bundle = Bundle()
            data.extras?.let { bundle.putAll(it) }

            // 根据 requestCode 获取对应的 Fragment 回调并执行回调方法
            requestCodeFragmentMap[requestCode]?.onActivityResultReceived(requestCode, bundle)
        }
    }
    /******************************* 获取结果回调 end **************************************/

    @LayoutRes
    open fun getLayoutResId(): Int
    {
        // Subclasses may return another layout, but it must contain R.id.fragment for
        // replaceFragment to work.
        return R.layout.activity_common
    }


    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Non-null state means the system recreated the activity; it routes to the launcher with a
        // cleared task, finishes every tracked activity and returns before setContentView, so no
        // fragment is created.
        if (savedInstanceState != null)
        {
            eLog(this, "savedInstanceState不为空，APP被杀死重新创建了=" + javaClass.simpleName)
            RouterHelper.navigationClearTask("/Common_app/launcher")
            ActivityManager.finishAllActivities()
            return
        }
        setContentView(getLayoutResId())
        eLog(TAG, "fragment life onViewCreated=" + javaClass.simpleName)

        // Night mode is forced off only from Android 10 onward; older versions keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            // 去掉暗色模式
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        // Called after setContentView, once the content view has been installed for the insets
        // listener.
        adjustForNavigationBar()


        val fragmentClass = getFragmentClass()
        var fragmentName: String? = null
        if (fragmentClass != null)
        {
            fragmentName = fragmentClass.name
        }
        // A null class leaves the container empty while the layout is still shown.
        if (!TextUtils.isEmpty(fragmentName))
        {
            val fragment = supportFragmentManager.fragmentFactory
                .instantiate(classLoader, fragmentName!!)
            // The fragment receives the intent's extras as its arguments, so it reads the same
            // keys the caller put in the intent.
            fragment.arguments = this.intent.extras
            replaceFragment(fragment)
        }
    }

    abstract fun getFragmentClass(): Class<*>?

    override fun onDestroy()
    {
        super.onDestroy()
        eLog(TAG, "fragment life onDestroy=" + javaClass.simpleName)
        // Receivers are dropped so none stay registered after the activity is destroyed.
        clearAllRegistrations()
    }


    private fun adjustForNavigationBar()
    {
        // 底部留出导航栏的高度
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Only the bottom padding changes: a 48px navigation bar gives 48px of bottom padding,
            // and the other sides keep their values; the insets are returned as they are, so
            // children still see them.
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, systemBars.bottom)
            insets
        }
        //设置状态栏和导航栏的样式
        val version = Build.VERSION.SDK_INT
        //设置底部样式
        window.setNavigationBarColor(resources.getColor(android.R.color.white))
        //设置底部图标颜色
        if (version >= Build.VERSION_CODES.O)
        {
            // From Android 8 onward, the light navigation bar flag makes the bar's icons dark
            // against the white bar; OR keeps the flags already set.
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
    }


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean
    {
        // Checked only on the first touch of a gesture, and the event is always passed on, so
        // hiding the keyboard does not swallow the tap.
        if (ev.action == MotionEvent.ACTION_DOWN)
        {
            val v = currentFocus
            if (isShouldHideInput(v, ev))
            {
                hideSoftInput(v?.getWindowToken())
            }
        }
        return super.dispatchTouchEvent(ev)
    }


    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean
    {
        // 输入框右侧额外留出一个按钮的宽度，点击其外部时才隐藏键盘
        val buttonWidth = DensityUtil.dip2px(this, 45f)
        // Example: a field at left 100 and width 300, with 45dp at 135px, accepts taps from x 100
        // to 535; a tap at x 500 keeps the keyboard and one at x 600 hides it. Edges count as
        // outside because the comparisons are strict, and focus on anything other than an EditText
        // never hides it.
        if (v != null && v is EditText)
        {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            val view: EditText = v
            view.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + view.getHeight()
            val right = left + view.getWidth() + buttonWidth
            return !(event.rawX > left && event.rawX < right && event.rawY > top && event.rawY < bottom)
        }
        return false
    }

    /**
     * Replaces whatever is in R.id.fragment; commit is asynchronous, so the fragment is attached
     * on a later main-thread pass.
     */
    open fun replaceFragment(fragment: Fragment)
    {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment, fragment)
            .commit()
    }

    /**
     * 隐藏键盘
     */
    private fun hideSoftInput(token: IBinder?)
    {
        // No focused view, or one without a window token, means nothing is done.
        if (token != null)
        {
            val manager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
            manager.hideSoftInputFromWindow(
                token,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }
}
