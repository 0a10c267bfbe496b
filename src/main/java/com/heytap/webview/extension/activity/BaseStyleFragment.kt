/*
 * Hosts a web page fragment inside an activity that implements IFragmentHostInterface, and handles
 * the page's "open", "close" and "title" JS API calls. onAttach stores the host, and onCreate
 * records whether the arguments fixed a title. Subclasses build the view and register their
 * toolbar through setToolbar, and title updates from the page reach that toolbar only if no title
 * was fixed. "open" either pushes a new fragment onto the same host or starts a new activity,
 * depending on which activity class the target fragment needs.
 */
package com.heytap.webview.extension.activity

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.garberex.appcompat.toolbar.COUIToolbar
import com.heytap.webview.extension.fragment.WebExtFragment
import com.heytap.webpro.tbl.jsapi.IJsApiCallback
import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.tbl.jsapi.JsApiObject
import com.heytap.webview.extension.jsapi.common.executor.InnerOpenExecutor
import com.heytap.webview.extension.utils.FragmentUtil
import com.dalreren.perftest.trace.TraceWeaver

/**
 * @describe
 * 与UI开发风格紧密关联，
 * 通过重写onCreateView处理UI相关操作
 */
open class BaseStyleFragment : WebExtFragment() {

    /**
     * Stays null until a subclass calls setToolbar, and every toolbar write uses a safe call, so
     * before that, title and icon updates do nothing.
     */
    private var toolbar: COUIToolbar? = null
    /**
     * Assigned in onAttach; getFragmentHost, isTop, open and close throw if used before the
     * fragment is attached.
     */
    private lateinit var fragmentHost: IFragmentHostInterface
    /**
     * True when the arguments carry a non-blank title, which then blocks page titles from
     * replacing the toolbar title.
     */
    private var titleSetByUser: Boolean = false

    /**
     * Matches only the exact runtime class, so a subclass of c does not fit. A null c fits any
     * activity, for example when the target fragment asks for no particular activity.
     */
    fun fit(c: Class<out FragmentActivity>?, activity: FragmentActivity): Boolean {
        TraceWeaver.i(16981)
        var result = false
        if (c == null || c == activity.javaClass) {
            result = true
        }
        TraceWeaver.o(16981)
        return result
    }

    protected fun getFragmentHost(): IFragmentHostInterface {
        TraceWeaver.i(16958)
        var result = fragmentHost
        TraceWeaver.o(16958)
        return result
    }

    protected fun getToolbar(): COUIToolbar? {
        TraceWeaver.i(16961)
        var result = toolbar
        TraceWeaver.o(16961)
        return result
    }

    /**
     * True only when the host reports this fragment instance as its top entry.
     */
    protected fun isTop(): Boolean {
        TraceWeaver.i(16966)
        val result = this == getFragmentHost().top()
        TraceWeaver.o(16966)
        return result
    }


    override fun onAttach(context: Context) {
        TraceWeaver.i(16969)
        super.onAttach(context)
        // Throws ClassCastException if the context does not implement IFragmentHostInterface.
        fragmentHost = context as IFragmentHostInterface

        TraceWeaver.o(16969)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceWeaver.i(16964)
        super.onCreate(savedInstanceState)
        // Blank or missing values count as not set: "  " trims to empty, and absent arguments give
        // null, so both give false.
        titleSetByUser = arguments?.getString("DefaultStyle.title")?.trim()?.isNotEmpty() == true

        TraceWeaver.o(16964)
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    protected fun setToolbar(view: COUIToolbar?) {
        TraceWeaver.i(16963)
        toolbar = view
        TraceWeaver.o(16963)
    }

    override fun onReceivedTitle(title: String?) {
        TraceWeaver.i(16970)
        // TextUtils.isEmpty treats null and "" alike, so an empty title never clears the toolbar.
        if (!titleSetByUser && !TextUtils.isEmpty(title)) {
            toolbar?.title = title
        }
        TraceWeaver.o(16970)
    }

    @JsApi(method = "open")
    fun open(apiObject: JsApiObject, callback: IJsApiCallback) {
        TraceWeaver.i(16975)
        // With no activity, nothing runs and the callback is not called here.
        activity?.let {
            InnerOpenExecutor(this, apiObject, callback)
                .onNetworkUri { uri, fragment, ext ->
                    TraceWeaver.i(16941)
                    // An unknown fragment name falls back to the default fragment class.
                    var targetFragment = FragmentUtil.findFragmentClass(fragment)
                    if (targetFragment == null) {
                        targetFragment = FragmentUtil.defaultFragmentClass()
                    }
                    val activityClass = FragmentUtil.getActivityClass(targetFragment)
                    // "main" set to true always takes the new-activity branch.
                    val forceMainActivity = apiObject.getBoolean("main", false)
                    // Pushes onto the current host only when the target's activity class is null
                    // or equals this activity's class.
                    if (!forceMainActivity && fit(activityClass, it)) {
                        val fragment = WebExtFragment.Builder()
                            .addBundle(ext)
                            .setUri(uri)
                            .build(it, targetFragment)

                        fragmentHost.push(fragment)
                    } else {
                        // activityClass may be null here when "main" forced this branch, so
                        // WebExtActivity is used instead.
                        WebExtRouter().setUri(uri)
                            .addExt(ext)
                            .setFragment(
                                targetFragment,
                                activityClass ?: WebExtActivity::class.java
                            ).startUrl(it);
                    }
                    TraceWeaver.o(16941)
                }.execute()
        }

        TraceWeaver.o(16975)
    }

    @JsApi(method = "close")
    fun close(apiObject: JsApiObject, callback: IJsApiCallback) {
        TraceWeaver.i(16986)
        // Compares case-insensitively; any other type, including a missing one, pops only this
        // fragment.
        if ("all".equals(apiObject.getString("type"), true)) {
            fragmentHost.popAll()
        } else {
            fragmentHost.pop(this)
        }
        // Success is reported after the pop request, with no check of its result.
        callback.success()
        TraceWeaver.o(16986)
    }

    @JsApi(method = "title")
    fun title(apiObject: JsApiObject, callback: IJsApiCallback) {
        TraceWeaver.i(16991)
        // Goes through onReceivedTitle, so a fixed argument title still wins and empty titles are
        // ignored.
        onReceivedTitle(apiObject.getString("title"))
        callback.success()
        TraceWeaver.o(16991)
    }

    protected fun setStatusBarModel(isLight: Boolean) {
        TraceWeaver.i(16996)
        FragmentUtil.setStatusBarModel(activity, isLight)
        TraceWeaver.o(16996)
    }

    protected fun showHomeAsUpIndicator(visible: Boolean) {
        TraceWeaver.i(16998)
        if (visible) {
            // Resolves the theme's homeAsUpIndicator drawable through the activity.
            toolbar?.navigationIcon =
                FragmentUtil.getAttrDrawable(activity, android.R.attr.homeAsUpIndicator)
        } else {
            toolbar?.navigationIcon = null
        }
        TraceWeaver.o(16998)
    }
}
