/*
 * Classifies a bottom-sheet statement panel as tiny, mini, small-landscape, split-screen or
 * normal, and reports each classification to a listener. show() and qualifying configuration
 * updates call updatePanelStatus. updatePanelStatus picks a state from screen size, orientation,
 * window type and the expanded flag, and dispatchStatusChange invokes the matching callbacks.
 * isExpanded changes only through the overridden setPanelExpanded. Internal expansion calls use
 * super, so they leave that flag alone.
 */
package com.garberex.appcompat.statement

import android.content.res.Configuration
import com.garberex.appcompat.grid.COUIResponsiveUtils
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.garberex.appcompat.panel.ResponseCallback
import com.garberex.appcompat.statement.COUIStatementPanelStateChangeListener.PanelStatusTypeEnum
import com.dalreren.perftest.trace.TraceWeaver

/**
 * COUIUserStatementDialog is a dialog that can display a statement to the user.
 * protected to prevent it from being instantiated
 */
/*Protected constructor to prevent direct instantiation.*/
open class COUIUserStatementDialog protected constructor() : COUIBottomSheetDialog(null, 0) {

    //记录是否展开
    private var isExpanded: Boolean = false

    /**
     * 当前面板状态
     */
    private var currentStatus: PanelStatusTypeEnum? = null

    //记录屏幕改变时的宽高
    private var lastScreenWidthDp = 0
    /**
     * Both dimensions start at 0, so the first real configuration always counts as a change.
     */
    private var lastScreenHeightDp = 0

    private lateinit var statusListener: COUIStatementPanelStateChangeListener

    private fun dispatchStatusChange(newStatus: PanelStatusTypeEnum, newConfig: Configuration) {
        // With no listener, the method returns before recording the state. The first callback
        // after a listener exists then still receives the older previous status.
        if (!::statusListener.isInitialized) return
        TraceWeaver.i(2582)
        // Each branch calls the enter callback with the previous status (null on the first
        // dispatch), then the state callback. Both fire even when the state is unchanged.
        when (newStatus) {
            PanelStatusTypeEnum.NORMAL -> {
                //每次进入常规态都回调一下
                statusListener.onEnterNormalStatus(newConfig, currentStatus)
                statusListener.onNormalStatus(newConfig)
            }

            PanelStatusTypeEnum.SPLIT_SCREEN -> {
                //每次进入分屏态都回调一下
                statusListener.onEnterSplitScreenStatus(newConfig, currentStatus)
                statusListener.onSplitScreenStatus(newConfig)
            }

            PanelStatusTypeEnum.TINY -> {
                //每次进入极小屏都回调一下
                statusListener.onEnterTinyStatus(newConfig, currentStatus)
                statusListener.onTinyStatus(newConfig)
            }

            PanelStatusTypeEnum.SMALL_LAND -> {
                //每次进入小屏横屏态都回调一下
                statusListener.onEnterSmallLandStatus(newConfig, currentStatus)
                statusListener.onSmallLandStatus(newConfig)
            }

            else -> {
                //其余状态（迷你态）都回调一下
                statusListener.onEnterMiniStatus(newConfig, currentStatus)
                statusListener.onMiniStatus(newConfig)
            }
        }
        //更新当前面板状态
        currentStatus = newStatus
        TraceWeaver.o(2582)
    }

    /**
     * Picks the panel status that fits the configuration and notifies the listener.
     */
    private fun updatePanelStatus(newConfig: Configuration) {
        TraceWeaver.i(2567)
        // Order decides precedence: tiny wins whether or not the panel is expanded. A collapsed
        // panel is mini before any of the other checks run.
        if (COUIResponsiveUtils.isSmallScreenDp(newConfig.screenWidthDp) && newConfig.screenWidthDp < COUIStatementPanelStateChangeListener.tinyScreenWidthThreshold().value) {
            dispatchStatusChange(PanelStatusTypeEnum.TINY, newConfig)
        } else if (!isExpanded) {
            dispatchStatusChange(PanelStatusTypeEnum.MINI, newConfig)
        } else if (!ResponseCallback.isSpecialWindow(ResponseCallback.getWindowType(this.context)) && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && (newConfig.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL && (newConfig.screenLayout and Configuration.SCREENLAYOUT_LONG_MASK) == Configuration.SCREENLAYOUT_LONG_YES) {
            super.setPanelExpanded(isExpanded)
            // Calling super keeps isExpanded unchanged. Resetting full state here undoes the full
            // state that show() set on a tiny screen once the screen stops being tiny.
            setPanelFullState(false, false)
            dispatchStatusChange(PanelStatusTypeEnum.SMALL_LAND, newConfig)
        } else if (newConfig.screenHeightDp <= COUIStatementPanelStateChangeListener.splitScreenHeightThreshold().value) {
            super.setPanelExpanded(isExpanded)
            setPanelFullState(false, false)
            dispatchStatusChange(PanelStatusTypeEnum.SPLIT_SCREEN, newConfig)
        } else {
            super.setPanelExpanded(isExpanded)
            setPanelFullState(false, false)
            dispatchStatusChange(PanelStatusTypeEnum.NORMAL, newConfig)
        }

        TraceWeaver.o(2567)
    }

    /**
     * 更新面板是否展开状态
     */
    @Deprecated("")
    override fun setPanelExpanded(isSlide: Boolean) {
        TraceWeaver.i(2619)
        super.setPanelExpanded(isSlide)
        isExpanded = isSlide
        TraceWeaver.o(2619)
    }

    override fun show() {
        TraceWeaver.i(2624)
        // 如果是极小屏，强制展开面板
        if (COUIResponsiveUtils.isSmallScreenDp(context.resources.configuration.screenWidthDp) && context.resources.configuration.screenWidthDp < COUIStatementPanelStateChangeListener.tinyScreenWidthThreshold().value) {
            setPanelFullState(true, false)
            super.setPanelExpanded(true)
        }
        super.show()
        // 根据当前配置更新面板状态
        val configuration = context.resources.configuration
        // The status is computed after super.show(). lastScreenWidthDp and lastScreenHeightDp are
        // not recorded here, so the next qualifying update dispatches again.
        updatePanelStatus(configuration)
        TraceWeaver.o(2624)
    }

    override fun updateConfiguration(configuration: Configuration) {
        TraceWeaver.i(2557)
        super.updateConfiguration(configuration)
        //仅当配置与当前资源一致且屏幕尺寸有变化时才更新面板状态
        if (context.resources.configuration.screenWidthDp == configuration.screenWidthDp && context.resources.configuration.screenHeightDp == configuration.screenHeightDp && (configuration.screenWidthDp != lastScreenWidthDp || configuration.screenHeightDp != lastScreenHeightDp)) {
            lastScreenWidthDp = configuration.screenWidthDp
            lastScreenHeightDp = configuration.screenHeightDp
            updatePanelStatus(configuration)
        }
        TraceWeaver.o(2557)
    }

    companion object
}
