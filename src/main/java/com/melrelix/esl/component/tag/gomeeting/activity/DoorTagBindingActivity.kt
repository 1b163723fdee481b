/*
 * Hosts the door-tag binding screen. On a fresh start it picks one of two binding fragments from a
 * feature flag and the intent's "isDoubleSide" extra, and hands the whole extras bundle to that
 * fragment as its arguments. It also hides the soft keyboard when a touch lands outside the
 * focused text field, and logs lifecycle changes.
 */
package com.melrelix.esl.component.tag.gomeeting.activity

import android.os.Bundle
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import config.FeatureFlags
import com.melrelix.common.util.DensityUtil
import com.melrelix.common.util.eLog
import com.melrelix.esl.common.base.BaseTagActivity
import com.melrelix.esl.component.tag.gomeeting.fragment.GoMeetingDoorTagBindFragment2
import com.melrelix.esl.component.tag.gomeeting.fragment.GoMeetingDoorTagBindFragment2_double_new

@Route(path = "/GoMeeting_tag/TagBindNew")
class DoorTagBindingActivity : BaseTagActivity() {

    /**
     * No fixed fragment class is given here; the fragment is built in onCreate instead.
     */
    override fun getFragmentClass(): Nothing? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated screen is finished by the base, which restarts the app from its launcher.
        if (savedInstanceState != null) return
        val bundle = intent.extras
        val isNewVersion = FeatureFlags.isNewVersion();
        // The intent must carry extras or this throws; a missing "isDoubleSide" key counts as
        // single-sided.
        val isDoubleSide = bundle!!.getBoolean("isDoubleSide", false);
        // Only the case where the flag is on and the tag is double-sided gets the new fragment;
        // the other three combinations all use the older one.
        if (isNewVersion && isDoubleSide) {
           eLog(this,"双面屏标签绑定新版本")
            val f: Fragment = GoMeetingDoorTagBindFragment2_double_new();
            f.arguments = bundle
            replaceFragment(f)
        } else {
          eLog(this,"标签绑定旧版本")
            val f: Fragment = GoMeetingDoorTagBindFragment2()
            f.arguments = bundle
            replaceFragment(f)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        eLog(this,"life " + javaClass.simpleName + " onDestroy")
    }

    override fun onPause() {
        super.onPause()
        eLog(this,"life " + javaClass.simpleName + " onPause")
    }

    override fun onResume() {
        super.onResume()
        eLog(this,"life " + javaClass.simpleName + " onResume")
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only the start of a touch is checked, and the event is still passed on, so the tapped
        // view receives it as usual.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v?.windowToken)
            }
        }
        return super.dispatchTouchEvent(ev)
    }



    /**
     * Returns false when nothing is focused or the focused view is not an EditText. Otherwise the
     * field's box is widened to the right by 45dp. For example, with a field at x=100, width 200
     * and 2px per dp, the right bound is 100+90+200=390, so a tap at x=350 keeps the keyboard
     * open.
     */
    private fun isShouldHideInput( v:View?,  event:MotionEvent):Boolean {
        val offsetNum = DensityUtil.dip2px(this, 45f)
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.getHeight()
            val right = l[0] + offsetNum + v.getWidth()
            // The comparisons are strict, so a touch exactly on an edge counts as outside and
            // hides the keyboard.
            return !(event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom)
        }
        return false;
    }


    private fun hideSoftInput(token: IBinder?) {
        if (token != null) {
            val im = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

}
