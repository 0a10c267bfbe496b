/*
 * Debug screen with a URL input, a confirm button and a web view. onCreateView inflates the layout
 * and hands the root, the web view and the status layer to the ViewReceiver. It then sets a light
 * status bar and wires the button, so tapping it loads the typed text into the web view.
 */
package com.heytap.webview.extension.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import com.garberex.appcompat.button.COUIButton
import com.heytap.webview.extension.R
import com.heytap.webview.extension.fragment.ViewReceiver
import com.dalreren.perftest.trace.TraceWeaver

@Style(name = "debug")
class DebugStyleFragment : BaseStyleFragment() {

    private var editText: EditText? = null
    private var confirmBtn: COUIButton? = null

    private fun init() {
        TraceWeaver.i(17056)
        confirmBtn?.setOnClickListener {
            TraceWeaver.i(17071)
            // Reads the text at tap time, so edits made after setup are used.
            val url = editText?.text.toString()
            // An empty field makes the tap do nothing.
            if (TextUtils.isEmpty(url)) {
                TraceWeaver.o(17071)
                return@setOnClickListener
            }
            // If no web view is returned, the safe call skips loading.
            val webView = getWebView(WebView::class.java) as WebView?
            webView?.loadUrl(url)
            TraceWeaver.o(17071)
        }
        TraceWeaver.o(17056)
    }

    override fun onCreateView(view: ViewGroup?, savedInstanceState: Bundle?, receiver: ViewReceiver) {
        TraceWeaver.i(17050)
        val root = LayoutInflater.from(activity).inflate(R.layout.fragment_debug_style_layout, null)
        val webView: WebView = root.findViewById(R.id.webext_webview)
        val statusLayer = root.findViewById<ViewGroup>(R.id.debug_status_Layer)
        editText = root.findViewById(R.id.debug_style_url_input)
        confirmBtn = root.findViewById(R.id.debug_style_confirm)
        // Each call is chained with a safe call, so a null result from receiveRoot stops the web
        // view and status layer from being passed on.
        receiver.receiveRoot(root)?.receiveWebView(webView)?.receiveStatusLayer(statusLayer)
        setStatusBarModel(true)
        // Runs after the views are looked up; before that, confirmBtn is null and no listener
        // would be set.
        init()
        TraceWeaver.o(17050)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


}
