/*
 * Hosts a COUIFullPageStatement in a full-screen AppCompatDialog with a transparent status bar,
 * and hands the inflated statement view back to its host through a one-shot callback.
 * onCreateDialog builds the dialog, applies the status bar styling, inflates the layout and puts a
 * spacer the height of the status bar at the top of the root layout. Only then does it fire
 * OnStatementDialogShowActionListener. The listener must therefore be set before the dialog is
 * created, and getColorFullPageStatement works only after mStatement is assigned there. Pressing
 * back finishes the hosting activity instead of just closing the dialog.
 */
package com.nearme.play.view.component

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import com.garberex.appcompat.statement.COUIFullPageStatement
import com.nearme.play.app_common.R
import com.dalreren.perftest.trace.TraceWeaver
import theme.ThemeUtils

/**
 * @Description 以弹窗形式展示全屏声明
 */
class StatementDialogFragment : DialogFragment {

    /**
     * Optional; when it is still null at dialog creation, the callback is skipped.
     */
    private var mOnShowActionListener: OnStatementDialogShowActionListener? = null
    private lateinit var mDialogView: View
    /**
     * lateinit, so reading it before onCreateDialog has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mStatement: COUIFullPageStatement

    constructor() {
        TraceWeaver.i(90250)
        TraceWeaver.o(90250)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        TraceWeaver.i(90253)
        // A back press finishes the whole host activity, so the statement cannot be closed while
        // the activity stays open.
        var stateListDrawable: AppCompatDialog = object : AppCompatDialog(activity, R.style.NXStatementAndGuideTheme) {
            init {
                TraceWeaver.i(90225)
                TraceWeaver.o(90225)
            }

            override fun onBackPressed() {
                TraceWeaver.i(90228)
                this@StatementDialogFragment.activity?.finish()
                TraceWeaver.o(90228)
            }
        }
        // Throws when the fragment is not attached to a context.
        var context = this.context!!
        setDialogStatusBarTransparentAndBlackFont(context, stateListDrawable, true)
        val inflater = LayoutInflater.from(activity)
        mDialogView = inflater.inflate(R.layout.activity_color_full_page_statement, null)
        mStatement = mDialogView.findViewById<COUIFullPageStatement>(R.id.full_test)!!
        val statusBarView = getStatusBarView(context)
        val rootView = mDialogView.findViewById<LinearLayout>(R.id.rootView)!!
        // The spacer goes in at index 0 so the statement content starts below the transparent
        // status bar that the window now lays out under.
        rootView.addView(statusBarView, 0, statusBarView.layoutParams)
        // Fired after mStatement is set but before setContentView, so the listener can configure
        // the statement view before it appears.
        if (mOnShowActionListener != null) {
            mOnShowActionListener!!.onStatementDialogShowAction()
        }
        stateListDrawable.setContentView(mDialogView)
        TraceWeaver.o(90253)
        return stateListDrawable
    }

    private fun getStatusBarView(context: Context): View {
        TraceWeaver.i(90270)
        val statusBarHeight = getStatusBarHeight(context)
        val statusBarView = ImageView(context)
        statusBarView.scaleType = ImageView.ScaleType.FIT_XY
        val statusBarParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight)
        statusBarView.layoutParams = statusBarParams
        TraceWeaver.o(90270)
        return statusBarView
    }

    private fun getStatusBarHeight(context: Context): Int {
        TraceWeaver.i(90273)
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when it does not exist.
        val resourceId = context.applicationContext.resources.getIdentifier("status_bar_height", "dimen", "android")
        // Stays -1 when the id is missing or reading the size throws.
        var height = -1
        if (resourceId > 0) {
            try {
                height = context.applicationContext.resources.getDimensionPixelSize(resourceId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        TraceWeaver.o(90273)
        return height
    }

    fun getColorFullPageStatement(): COUIFullPageStatement {
        TraceWeaver.i(90274)
        val statement = this.mStatement
        TraceWeaver.o(90274)
        return statement
    }

    fun setOnStatementDialogShowActionListener(onShowActionListener: OnStatementDialogShowActionListener) {
        TraceWeaver.i(90276)
        this.mOnShowActionListener = onShowActionListener
        TraceWeaver.o(90276)
    }

    /**
     * enableFullscreen matters only on API 21+, where it extends the layout under the status bar.
     */
    fun setDialogStatusBarTransparentAndBlackFont(context: Context, dialog: Dialog, enableFullscreen: Boolean) {
        TraceWeaver.i(90279)
        val window = dialog.window
        if (window != null) {
            val decorView: View = window.decorView
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (enableFullscreen) {
                    // This assignment replaces any existing UI visibility flags; they are read
                    // back below so that the light-bar flags are added on top of it.
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                }
                window.statusBarColor = Color.TRANSPARENT
                // The window must draw system bar backgrounds for the transparent statusBarColor
                // to take effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            var flags = decorView.systemUiVisibility
            // Dark mode on Q+ clears the light bar flags; otherwise light status bar icons are requested
            flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ThemeUtils.isNightMode(context)) {
                flags and (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR).inv() and (View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR).inv()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
            decorView.systemUiVisibility = flags
        }
        TraceWeaver.o(90279)
    }

    /**
     * A single callback, fired from onCreateDialog once the statement view exists.
     */
    interface OnStatementDialogShowActionListener {
        fun onStatementDialogShowAction()
    }
}
