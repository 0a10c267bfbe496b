/*
 * Footer for a paged list that reacts to its base view's state callbacks by showing a loading
 * message, hiding itself, or hiding only its inner container. onFinishInflate must run first to
 * find the child views; until then the children are null and the state methods change only the
 * footer's own visibility.
 */
package com.oplus.play.middleware.comp.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import app.resid.ViewIds
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.standalone.uiwidget.BaseFooterLoadingView

class PastListFooterView : BaseFooterLoadingView {
    private var containerLayout: ViewGroup? = null
    private var messageText: TextView? = null
    private var progressBar: ContentLoadingProgressBar? = null

    constructor(context: Context?) : super(context) {
        TraceWeaver.i(95072)
        TraceWeaver.o(95072)
    }

    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs) {
        TraceWeaver.i(95074)
        TraceWeaver.o(95074)
    }

    constructor(context: Context?, attrs: AttributeSet, i: Int) : super(context, attrs, i) {
        TraceWeaver.i(95075)
        TraceWeaver.o(95075)
    }

    /**
     * Makes both the footer and its container visible, undoing an earlier showLoadMore or
     * showErrorState.
     */
    override fun showLoading(string: String?) {
        TraceWeaver.i(95084)
        visibility = View.VISIBLE
        containerLayout?.visibility = View.VISIBLE
        messageText?.text = string
        TraceWeaver.o(95084)
    }

    override fun showLoadMore(string: String?) {
        TraceWeaver.i(95088)
        visibility = GONE
        TraceWeaver.o(95088)
    }

    /**
     * Hides only the container; the footer's own visibility and the message text are left as they
     * were.
     */
    override fun showErrorState(string: String?) {
        TraceWeaver.i(95089)
        containerLayout?.visibility = GONE
        TraceWeaver.o(95089)
    }

    override fun onFinishInflate() {
        TraceWeaver.i(95081)
        super.onFinishInflate()
        // The layout must hold this id as a ViewGroup, or the cast throws.
        containerLayout = findViewById<View>(ViewIds.container) as ViewGroup
        messageText = findViewById(ViewIds.messageText)
        progressBar = findViewById(ViewIds.progressBar)
        TraceWeaver.o(95081)
    }
}
