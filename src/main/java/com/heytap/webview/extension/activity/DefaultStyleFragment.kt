/*
 * Default page style: inflates a layout with a toolbar, a web view and a status layer, and hands
 * them to the ViewReceiver. The toolbar shows the "DefaultStyle.title" argument and an up icon,
 * and tapping the icon pops this fragment from the host.
 */
package com.heytap.webview.extension.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.garberex.appcompat.toolbar.COUIToolbar
import com.heytap.webview.extension.R
import com.heytap.webview.extension.fragment.ViewReceiver
import com.dalreren.perftest.trace.TraceWeaver

/**
 * @describe
 * 与UI开发风格紧密关联，
 * 通过重写onCreateView处理UI相关操作
 */
@Style(
    name = "default"
)
class DefaultStyleFragment : BaseStyleFragment() {


    private fun initView(view: View) {
        TraceWeaver.i(17103)
        // The view is typed non-null, so the layout must contain this id.
        val toolbar = view.findViewById<COUIToolbar>(R.id.default_style_toolbar)
        toolbar.setNavigationOnClickListener {
            TraceWeaver.i(17120)
            // Inside the lambda, this is the fragment, so only this page is popped.
            getFragmentHost().pop(this)
            TraceWeaver.o(17120)
        }
        // Null when the argument is absent; in that case titleSetByUser is false, and page titles
        // may fill the toolbar later.
        toolbar.setTitle(arguments?.getString("DefaultStyle.title"))
        // Must come before showHomeAsUpIndicator, which writes through the stored toolbar and
        // would do nothing while it is still null.
        setToolbar(toolbar)
        showHomeAsUpIndicator(true)
        TraceWeaver.o(17103)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        TraceWeaver.i(17098)
        super.onConfigurationChanged(newConfig)
        // Sets the icon again because the theme attribute is resolved anew after a configuration
        // change.
        showHomeAsUpIndicator(true)
        TraceWeaver.o(17098)
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onCreateView(
        view: ViewGroup?,
        savedInstanceState: Bundle?,
        receiver: ViewReceiver
    ) {

        TraceWeaver.i(17092)
        val root =
            LayoutInflater.from(activity).inflate(R.layout.fragment_default_style_layout, null)
        val webView: WebView = root.findViewById(R.id.webext_webview)
        val statusLayer = root.findViewById<ViewGroup>(R.id.default_status_Layer)
        receiver.receiveRoot(root)?.receiveWebView(webView)?.receiveStatusLayer(statusLayer)
        // Runs after the receiver hand-off, so the toolbar is set up on the same root.
        initView(root)
        setStatusBarModel(true)
        TraceWeaver.o(17092)
    }


}
