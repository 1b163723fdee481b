/*
 * Shows a fixed web page in a WebView and copies each page title into the toolbar title. initView
 * must run first, since it assigns both lateinit views, configures and loads the WebView and
 * installs its clients. Back presses then walk the WebView history before finishing the activity,
 * and onDestroy releases the WebView.
 */
package com.melrelix.esl.common.ui

import android.app.AlertDialog
import android.content.pm.ApplicationInfo
import android.net.http.SslError
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import app.resource.StringResourceIds
import com.melrelix.esl.common.base.MyBaseTagFragment
import com.melrelix.esl.common.tag.R

class WebFragmentMy : MyBaseTagFragment(R.layout.common_user_fragment_web) {
    private lateinit var webView: WebView
    private lateinit var titleView: TextView

    private val url ="https://beian.miit.gov.cn/#/home"

    /**
     * Tied to viewLifecycleOwner, so the callback is removed along with the view. When no history
     * is left, it finishes the whole activity, not just this fragment.
     */
    override fun addBackPressedCallback() {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (webView.canGoBack()) {
                        webView.goBack()
                    } else {
                        requireActivity().finish()
                    }
                }
            })
    }

    override fun initView(view: View) {
        // Must be set before any title arrives, because MyWebChromeClient writes every received
        // title into it.
        titleView=view.findViewById(com.melrelix.common.R.id.tv_title)
        setToolbarReturnIcon()
        initWevView(view)
    }

    private fun initWevView(view: View) {
        webView = view.findViewById<WebView>(R.id.wv_html)

        val webViewObj = webView.settings

        webViewObj.useWideViewPort = true
        webViewObj.javaScriptEnabled = true
        webViewObj.domStorageEnabled = true
        webViewObj.allowFileAccess = true
        webViewObj.allowContentAccess = true
        webViewObj.javaScriptCanOpenWindowsAutomatically = true
        webViewObj.mediaPlaybackRequiresUserGesture = false
        webViewObj.loadWithOverviewMode = true //适配屏幕大小
        webViewObj.builtInZoomControls = true
        webViewObj.displayZoomControls = false
        // This static switch covers every WebView in the process and is on only when
        // FLAG_DEBUGGABLE is set in the app flags.
        WebView.setWebContentsDebuggingEnabled(
            0 != (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)
        )
        webViewObj.allowFileAccessFromFileURLs = false
        webViewObj.allowUniversalAccessFromFileURLs = false

        webView.loadUrl(url)
        webView.isDrawingCacheEnabled = true
        webView.webViewClient = MyWebViewClient()
        webView.webChromeClient = MyWebChromeClient()

    }

    private inner class MyWebViewClient : WebViewClient() {

        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            // Cancelling stops the load at the certificate error, so the page stays unloaded and
            // the user sees only the dialog, whose OK button just closes it.
            handler.cancel()
            val dialog = AlertDialog.Builder(
                requireContext()
            )
            dialog.setMessage(StringResourceIds.notification_error_ssl_cert_invalid)
            dialog.setPositiveButton(StringResourceIds.ok, null)
            val create = dialog.create()
            create.show()
        }

        /**
         * Returning true after loading the target here keeps followed links inside this WebView
         * and its back history.
         */
        override fun shouldOverrideUrlLoading(webView: WebView?, uri: String?): Boolean {
            webView?.loadUrl(uri!!)
            return true
        }
    }

    private inner class MyWebChromeClient : WebChromeClient() {

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            titleView.text=title
        }
    }

    /**
     * Blanking the content, clearing history and detaching from the parent all happen before
     * destroy(), so no destroyed WebView stays in the layout.
     */
    override fun onDestroy() {
        // 释放所有资源
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        webView.clearHistory()
        val parent = webView.parent as ViewGroup
        parent.removeView(webView)
        webView.destroy()

        super.onDestroy()
    }
}
