/*
 * A dialog that cannot be cancelled and takes part in a priority window scheme. On create it
 * inflates its layout, points a Lottie view at a bundled image folder and JSON animation, and
 * wires the confirm button to ExitCallback.onExit. onShow shows the dialog only when the helper's
 * canShow returns true and the activity is active. dismiss removes the dialog from the helper as
 * well as closing it, while beReplaced only closes it.
 */
package com.nearme.play.view.component

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.oplus.play.standalone.uiwidget.QgTextView
import qq.ActivityUtils
import rq.PriorityWindow
import rq.PriorityWindowHelper

class AllSearchExitHomeDialog(context: Context, callback: ExitCallback) : AlertDialog(context),
    PriorityWindow {

    var mCallback: ExitCallback = callback
    /**
     * Fixed priority value that this dialog reports to the priority window scheme.
     */
    override fun getPriority(): Int {
        return 13
    }

    /**
     * Closes through super.dismiss, so unlike dismiss below the window is not removed from the
     * helper.
     */
    override fun beReplaced() {
        if (ActivityUtils.isActive(context)) {
            super.dismiss()
        }
    }

    var defaultPriorityWindowHelper: PriorityWindowHelper? = PriorityWindowHelper()

    /**
     * The super dismiss runs only while the activity is active, but the helper's removeWindow runs
     * in every case.
     */
    override fun dismiss() {
        if (ActivityUtils.isActive(context)) {
            super.dismiss()
        }
        defaultPriorityWindowHelper?.removeWindow(this)
    }


    fun initView() {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_exit_all_search, null)
        setContentView(contentView as ViewGroup)
        val confirmBtn = findViewById<QgTextView>(R.id.tv_get)
        confirmBtn?.setOnClickListener {
            mCallback.onExit()
        }
        val animView = findViewById<LottieAnimationView>(R.id.fallAnimation)
        animView?.imageAssetsFolder = "all_search_images"
        animView?.setAnimation("all_search_dialog_guide.json")
        animView?.o()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // initView runs after super.onCreate, so the content view is set during creation, and
        // setCancelable(false) stops back-key cancellation.
        super.onCreate(savedInstanceState).also {
            initView()
            setCancelable(false)
        }
    }

    interface ExitCallback {
        fun onExit()
    }

    override fun onShow() {
        // Returns without showing when the helper is null or canShow is false.
        if (!(defaultPriorityWindowHelper?.canShow(this) == true)) {
            return
        }
        if (ActivityUtils.isActive(context)) {
            super.show()
        }
    }

    override fun getHashCode(): Int {
         // Falls back to 0 when the helper has been set to null.
         return defaultPriorityWindowHelper?.hashValue() ?: 0
    }

}
