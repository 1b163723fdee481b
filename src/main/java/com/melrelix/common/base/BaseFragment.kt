package com.melrelix.common.base

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.melrelix.common.R
import com.melrelix.common.util.BaseAppConfig
import com.melrelix.common.util.ToastUtil
import app.resource.StringResourceIds

/**
 * Fragment base: once the view exists it sets up the status bar, the toolbar (found by
 * setToolbarId), the back-press handling and then calls initView.
 */
abstract class BaseFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {

    private var toolbar: Toolbar? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initImmersionBar()
        // A null id, a missing view or a view that isn't a Toolbar leaves toolbar null, and
        // setToolbarReturnFun then does nothing.
        toolbar = setToolbarId()?.let { view.findViewById<View>(it) as? Toolbar }
        // Registered before initView. A callback added later is newer, and the dispatcher runs the
        // newest enabled callback first.
        addBackPressedCallback()
        initView(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The toolbar belongs to the destroyed view. Dropping it keeps that view from being held
        // while the fragment stays on the back stack.
        toolbar = null
    }

    /** The id of the page's toolbar, or null when the page has none. */
    @IdRes
    open fun setToolbarId(): Int? = R.id.toolbar

    open fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(android.R.color.white)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
    }

    /** By default the back key leaves the page through navigateUp. */
    open fun addBackPressedCallback() {
        // Tied to viewLifecycleOwner, so the callback goes away with the view and is not added
        // twice when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateUp()
                }
            })
    }

    private var lastBackTime = 0L

    /** Leaves the app from a home page: the first back asks with tips_exit, a second one within 2 s finishes the activity. */
    fun finishOnSecondBack() {
        val now = SystemClock.elapsedRealtime()
        // 0 means no earlier press. elapsedRealtime is unaffected by clock changes. Example: a
        // press at 10.0 s shows the tip and a press at 11.5 s finishes; a press at 12.5 s instead
        // would only show the tip again.
        if (lastBackTime != 0L && now - lastBackTime < 2000) {
            requireActivity().finish()
        } else {
            lastBackTime = now
            ToastUtil.showToast(getString(StringResourceIds.tips_exit))
        }
    }

    open fun initView(view: View) {
    }

    open fun <T : BaseViewModel<out BaseRepo>> initViewModel(modelClass: Class<T>): T {
        return ViewModelProvider(this).get(modelClass)
    }

    fun navigateUp() {
        BaseAppConfig.navigator.navigateUp(this)
    }

    /** Shows the toolbar's return icon; tapping it runs function. */
    fun setToolbarReturnFun(
        function: () -> Unit = { navigateUp() },
        @DrawableRes iconRes: Int = R.drawable.nav_back
    ) {
        toolbar?.run {
            setNavigationIcon(iconRes)
            setNavigationOnClickListener { function() }
        }
    }

    fun getRootView(): View? = view

    fun <T : View> findViewById(@IdRes id: Int): T? = view?.findViewById(id)

    @ColorInt
    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(requireContext(), id)

    fun getDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(requireContext(), id)
}
