/*
 * Home page fragment that reuses a root view and card presenter held by PreloadManager rather than
 * owning its own. onCreateView takes the cached root or inflates and caches one, then pads it and
 * detaches it from any old parent. initEvents adopts the shared presenter and, except on the first
 * call, reloads once the user has agreed to the protocol. onViewStateRestored refreshes the shared
 * cards.
 */
package com.nearme.play.feature.minorsmode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.nearme.play.app.App
import com.nearme.play.module.base.cards.PageCardFragment
import com.nearme.play.module.main.home.HomeFragment
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.R
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2
import dialog.StatusBarUtil
import preload.PreloadManager
import logging.Logger2
import app.launcher.PermissionHelper2

class MinorsModeHomeFragment : PageCardFragment() {

    init {
        TraceWeaver.i(103722)
        TraceWeaver.o(103722)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        TraceWeaver.i(103723)
        val preloadManager = PreloadManager.getInstance(App.getSharedApp().applicationContext)
        var view: View? = preloadManager.rootView
        Logger2.log("qg_card_list", " home rootView $view")
        // Only the first creation inflates. The result is stored as a CoordinatorLayout, so the
        // inflated root must be one, or null, or the cast throws.
        if (view == null) {
            view = super.onCreateView(inflater, container, savedInstanceState)
            preloadManager.rootView = view as CoordinatorLayout?
            Logger2.log("qg_card_list", " home rootView inflate ")
        }
        if (view != null) {
            // The root is padded by the tab container margin, and the list gets a 12dp top inset.
            view.setPadding(0, tabContainerTopMargin, 0, 0)
            view.findViewById<RecyclerListSwitchView2>(R.id.rv_home)?.setPadding(
                0,
                ScreenUtils.dpToPx(view.context, 12f),
                0,
                0
            )
        }
        // A cached root may still be attached to an earlier container, and Android throws when
        // adding a view that already has a parent, so it is removed first.
        val parent = view?.parent
        if (parent != null) {
            (parent as ViewGroup).removeView(view)
        }
        TraceWeaver.o(103723)
        return view
    }

    override fun initEvents() {
        TraceWeaver.i(103729)
        presenter = PreloadManager.getInstance(activity).presenter
        presenter?.isAutoPlayEnabled = false
        isFirstShow = false
        // The first call only records that the first screen has been shown. Each later call
        // reloads, but only if the agreement preference is true, which defaults to false.
        if (!PreloadManager.getInstance(activity).isFirstScreenVisible) {
            PreloadManager.getInstance(activity).isFirstScreenVisible = true
        } else {
            Logger2.log(HomeFragment.TAG, "normalInitCardPresenter")
            if (PreferenceHelper.getDefaultPreference()
                    .getBoolean(PermissionHelper2.getAgreeProtocolKey(), false)
            ) {
                PreloadManager.getInstance(App.getSharedApp()).reload()
            }
        }
        StatusBarUtil.applyThemeConfig(App.getSharedApp())
        TraceWeaver.o(103729)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        TraceWeaver.i(103734)
        super.onViewStateRestored(savedInstanceState)
        val presenter1 = PreloadManager.getInstance(activity).presenter
        presenter1?.refreshCards()
        TraceWeaver.o(103734)
    }
}
