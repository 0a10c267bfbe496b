/*
 * Runs a tabbed page group whose header and footer slide away, fade out and turn black when the
 * selected page has id 105 or 109, and come back when any other page is selected. onPageIdle
 * measures how far the header and footer must travel, then calls animateHidePage or
 * animateShowPage. Each of those starts five 350 ms animators on one shared curve. Together they
 * move headerView and footerView, blend the tab and page colours, and change the view pager's top
 * padding. The inherited tabsReady flag is the shared state: it is true while the page is hidden
 * and lets each direction run only once per change, while HotBgManager is paused, faded or
 * refreshed alongside.
 */
package com.nearme.play.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.PathInterpolator
import com.nearme.play.app.App
import com.nearme.play.log.QGLog
import com.nearme.play.module.base.fragment.BaseGroupFragment
import com.nearme.play.module.main.home.manager.HotBgManager
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager
import com.oplus.play.middleware.comp.common.module.data.PageItem
import util.NavigationBarUtil
import util.DensityUtil
import ext.Otherwise
import ext.WithData
import com.oplus.play.core.util.DarkModeUtils
import dialog.StatusBarUtil

class PageGroupFragment : BaseGroupFragment() {

    companion object

    /**
     * Resets the header to the themed background colour, then has HotBgManager refresh its
     * overlay; the show path and onHiddenChanged call it once the header is fully back.
     */
    private fun applyBackgroundState() {
        applyThemeBackground()
        HotBgManager.refreshOverlay()
    }

    /**
     * HotBgManager is enabled only while this tab is checked; becoming visible starts its fade-out
     * before the result is wrapped.
     */
    override fun onTabChecked(visible: Boolean) {
        QGLog.d("HotBgManager", "onHomeFragmentSelected$visible")
        HotBgManager.setEnabled(visible)
        // Wrapping the branch as WithData or Otherwise lets the when below choose the leave-tab
        // handling by type.
        val result = if (visible) {
            HotBgManager.fadeOut()
            WithData(Unit)
        } else {
            Otherwise()
        }
        when (result) {
            is Otherwise -> {
                // 当前页面为特殊 Tab 时取消渐隐，否则暂停背景
                if (isCurrentPageSpecial()) {
                    HotBgManager.cancelFade()
                } else {
                    HotBgManager.hideOverlay()
                }
            }
            is WithData -> result.data
        }
    }

    /**
     * 检测当前页面是否为特殊 Tab（id 为 105 或 109）
     */
    private fun isCurrentPageSpecial(): Boolean {
        // Returns false instead of failing when the page data is null or not a List, when
        // currentPage2 is outside it, or when the entry is not a PageItem; with 3 items and
        // currentPage2 = 3 the range check returns false.
        val pageItems = pageParams?.tabLayersData
        val items = pageItems as? List<*> ?: return false
        if (currentPage2 !in 0 until items.size) {
            return false
        }
        val pageItem = items[currentPage2] as? PageItem ?: return false
        val currentId = pageItem.id
        return currentId == 105 || currentId == 109
    }

    /**
     * 页面空闲时调用：特殊 Tab 隐藏顶部栏与底部栏，其他 Tab 恢复显示。
     */
    override fun onPageIdle() {
        // Every animator on both paths shares this curve, so the header, footer, padding and
        // colours move in step.
        val interpolator = PathInterpolator(0.3f, 0f, 0.1f, 1f)
        // tabLayersData is cast straight to ArrayList here; the guard returns when currentPage2 is
        // at or past the end or its entry is null.
        val pageItems = pageParams.tabLayersData as ArrayList<PageItem?>
        if (pageItems.size <= currentPage2 || pageItems[currentPage2] == null) return

        val currentItem = pageItems[currentPage2]!!
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(App.getSharedApp())
        val toolbarHeight = context!!.resources.getDimensionPixelSize(2131167497)
        // Header travel is toolbar plus status bar height; for example, a 150 px toolbar and an 80
        // px status bar give 230 px.
        val paddingTop = toolbarHeight + statusBarHeight
        // Footer travel is 57 dp in pixels, e.g. 171 px at density 3. On Android 12+ with gesture
        // navigation the navigation bar height is added, so a 48 px bar gives 219 px.
        var tabLayoutHeight = DensityUtil.dip2px(context, 57f)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && StatusBarUtil.isGestureNavigation(context)) {
            tabLayoutHeight += NavigationBarUtil.getNavigationBarHeight(context)
        }

        val id = currentItem.id
        // These are the same two ids that isCurrentPageSpecial tests.
        if (id == 105 || id == 109) {
            animateHidePage(paddingTop, toolbarHeight, tabLayoutHeight, interpolator)
        } else {
            animateShowPage(paddingTop, toolbarHeight, tabLayoutHeight, interpolator, currentItem)
        }
    }

    private fun animateShowPage(paddingTop: Int, toolbarHeight: Int, tabLayoutHeight: Int, interpolator: PathInterpolator, pageItem: PageItem) {
        // tabsReady is false while the page is already shown, so repeated idle calls on ordinary
        // pages restart nothing.
        if (!tabsReady) return

        // The flag is cleared before any animator starts, so another onPageIdle during the
        // animation stops at the guard above.
        tabsReady = false
        HotBgManager.paused = false
        // System UI flags switch at once; they are not animated.
        applyDarkSystemUi()

        val anim1 = createShowDownAnimator(paddingTop, interpolator)
        anim1.start()

        // For TabManager's first page, with HotBgManager not suspended, the header alpha and
        // colours jump straight to fully shown. Every other case fades the header from 0 to 1 and
        // applies the themed background only in onAnimationEnd.
        val shouldSuppress = !HotBgManager.isSuspended() && pageItem.id == TabManager.getInstance().firstPageId
        if (shouldSuppress) {
            if (pageItem.id == TabManager.getInstance().firstPageId) {
                headerView.alpha = 1f
                blendTabColors(1f)
                blendBackgroundColor(1f)
                applyBackgroundState()
                // Applies only in light mode: HotBgManager supplies the tab colours while its
                // background is not loaded, and sets a light status bar once it is.
                if (!HotBgManager.isLoaded() && !DarkModeUtils.isDarkMode(activity)) {
                    HotBgManager.applyTabColors()
                }
                if (HotBgManager.isLoaded() && !DarkModeUtils.isDarkMode(activity)) {
                    HotBgManager.setLightStatusBar()
                }
            }
        } else {
            val anim2 = createAlphaAnimator(0f, 1f, interpolator)
            anim2.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    applyBackgroundState()
                }
            })
            anim2.start()
        }

        // The pager padding grows from 0 to toolbarHeight; the animator adds the status bar height
        // on every frame, so paddingTop is not passed.
        val anim3 = createPaddingGrowAnimator(toolbarHeight, interpolator)
        anim3.start()

        // The footer returns from tabLayoutHeight below its place to 0 while anim5 fades it in.
        val anim4 = createSlideOutAnimator(tabLayoutHeight, interpolator)
        anim4.start()

        val anim5 = createRAlphaAnimator(0f, 1f, interpolator)
        anim5.start()

        // Clears the black root background that animateHidePage set.
        val rootView = activity?.findViewById<View>(com.nearme.play.card.impl.R.id.root)
        rootView?.setBackground(null)
    }

    private fun animateHidePage(paddingTop: Int, toolbarHeight: Int, tabLayoutHeight: Int, interpolator: PathInterpolator) {
        // When the page is already hidden, this only snaps the tab and page colours to the
        // fraction 0 end and returns.
        if (tabsReady) {
            blendTabColors(0f)
            blendBackgroundColor(0f)
            return
        }

        // Any running HotBgManager fade is cancelled and the manager paused before tabsReady marks
        // the hidden state.
        HotBgManager.cancelFade()
        HotBgManager.paused = true
        tabsReady = true
        applyLightSystemUi()

        // The header slides from 0 to -paddingTop, e.g. up 230 px.
        val anim1 = createHideUpAnimator(paddingTop, interpolator)
        anim1.start()

        // The end listener reapplies fraction 0 only while tabsReady is still true, so a show that
        // began meanwhile is not overwritten.
        val anim2 = createAlphaAnimator(1f, 0f, interpolator)
        anim2.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (tabsReady) {
                    blendTabColors(0f)
                    blendBackgroundColor(0f)
                }
            }
        })
        anim2.start()

        // Shrinks the padding to just the status bar height.
        val anim3 = createPaddingShrinkAnimator(toolbarHeight, interpolator)
        anim3.start()

        val anim4 = createRaiseAnimator(tabLayoutHeight, interpolator)
        anim4.start()

        val anim5 = createRAlphaAnimator(1f, 0f, interpolator)
        anim5.start()

        val rootView = activity?.findViewById<View>(com.nearme.play.card.impl.R.id.root)
        // animateShowPage and onHiddenChanged clear this black background again.
        rootView?.setBackgroundColor(Color.BLACK)
    }

    /**
     * Serves the hide path and sets layout flags without SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. It does
     * nothing below Android 6 or without a context. On Android 12+, the flags stay unchanged
     * unless gesture or button navigation reports true.
     */
    private fun applyLightSystemUi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        if (context == null) return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (StatusBarUtil.isGestureNavigation(context)) {
                val decorView = activity!!.window.decorView
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                // Under gesture navigation the navigation bar is transparent and the content is
                // laid out behind it. With a visible button bar it is set to opaque white.
                activity!!.window.navigationBarColor = Color.TRANSPARENT;
            } else if (StatusBarUtil.isButtonNavigation(context)) {
                val decorView = activity!!.window.decorView
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                activity!!.window.navigationBarColor = Color.WHITE;
            }
        } else {
            val decorView = activity!!.window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
    }

    /**
     * Mirrors applyLightSystemUi, adding SYSTEM_UI_FLAG_LIGHT_STATUS_BAR to each flag set, and
     * serves the show and reset paths.
     */
    private fun applyDarkSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (StatusBarUtil.isGestureNavigation(context)) {
                    val decorView = activity!!.window.decorView
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                    activity!!.window.navigationBarColor = Color.TRANSPARENT;
                } else if (StatusBarUtil.isButtonNavigation(context)) {
                    val decorView = activity!!.window.decorView
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                    activity!!.window.navigationBarColor = Color.WHITE;
                }
            } else {
                val decorView = activity!!.window.decorView
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }
        }

        // This step runs even below Android 6 or with no context; StatusBarUtil picks the status
        // bar style from the app's dark-mode setting.
        if (DarkModeUtils.isDarkMode(App.getSharedApp())) {
            StatusBarUtil.setLightStatusBar(activity)
        } else {
            StatusBarUtil.setDarkStatusBar(activity)
        }
    }

    private fun applyThemeBackground() {
        // Reads couiColorBackgroundWithCard from the app theme, where a missing attribute gives 0,
        // then recycles the TypedArray right after reading.
        val typedArray = App.getSharedApp().theme.obtainStyledAttributes(intArrayOf(com.nearme.play.card.impl.R.attr.couiColorBackgroundWithCard))
        val color = typedArray.getColor(0, 0)
        typedArray.recycle()

        headerView.setBackgroundColor(color)
    }

    /**
     * Fraction 1 gives the first colour resource of each pair and 0 gives the second.
     * ArgbEvaluator receives 1 - fraction, so at fraction 0.25 each colour is 75% of the way to
     * the second resource.
     */
    private fun blendTabColors(fraction: Float) {
        val evaluator = ArgbEvaluator()
        val normalFraction = 1 - fraction

        val deselectedColor = evaluator.evaluate(normalFraction, resources.getColor(com.nearme.play.card.impl.R.color.qg_dark_mode_black_to_white_55), resources.getColor(2131102448)) as Int
        val selectedColor = evaluator.evaluate(normalFraction, resources.getColor(com.nearme.play.card.impl.R.color.qg_dark_mode_black_to_white_85), resources.getColor(2131102449)) as Int
        tabLayout.setTabTextColors(deselectedColor, selectedColor)

        val indicatorColor = evaluator.evaluate(normalFraction, resources.getColor(com.oplus.play.R.color.qgBlack), resources.getColor(2131102428)) as Int
        tabLayout.setSelectedTabIndicatorColor(indicatorColor)

        // GIF icons reload after every blend, which during an animation means on every frame.
        refreshTabGifIcons()
    }

    /**
     * 刷新 Tab 的 GIF 图标
     */
    private fun refreshTabGifIcons() {
        // Each stored position is checked against the size of tabEntries before its themeIcon is
        // loaded; positions whose custom view is null are skipped.
        if(mTabGifIconPos.isNullOrEmpty()) return
        for(i in 0 until mTabGifIconPos!!.size){
            val customView = tabLayout.W(mTabGifIconPos!![i])
            if (customView != null && tabEntries != null && tabEntries!!.size > mTabGifIconPos!![i]) {
                tabLayout.loadTabImage(
                    customView,
                    mTabGifIconPos!![i],
                    tabEntries!![mTabGifIconPos!![i]].themeIcon,
                    false,
                    true
                )
            }
        }
    }

    /**
     * Fraction 1 gives the theme background and 0 gives qgBlack, and the pager and tab layout both
     * receive the same blended colour.
     */
    private fun blendBackgroundColor(fraction: Float) {
        val evaluator = ArgbEvaluator()
        val normalFraction = 1 - fraction

        val typedArray = App.getSharedApp().theme.obtainStyledAttributes(intArrayOf(com.nearme.play.card.impl.R.attr.couiColorBackgroundWithCard))
        val color = typedArray.getColor(0, 0)
        typedArray.recycle()

        val blendedColor = evaluator.evaluate(normalFraction, color, resources.getColor(com.oplus.play.R.color.qgBlack)) as Int
        viewPager.setBackgroundColor(blendedColor)
        tabLayout.setBackgroundColor(blendedColor)
    }

    /**
     * A single value drives header alpha and both colour blends on each frame; 1 to 0 is used to
     * hide, 0 to 1 to show.
     */
    private fun createAlphaAnimator(start: Float, end: Float, interpolator: PathInterpolator): ValueAnimator {
        val animator = ValueAnimator.ofFloat(start, end)
        animator.interpolator = interpolator
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            headerView.alpha = value
            blendTabColors(value)
            blendBackgroundColor(value)
        }
        animator.duration = 350
        return animator
    }

    /**
     * Moves the header from 0 to -startY, e.g. 0 to -230 px.
     */
    private fun createHideUpAnimator(startY: Int, interpolator: PathInterpolator): ValueAnimator {
        val animator = ValueAnimator.ofFloat(0f, -startY.toFloat())
        animator.interpolator = interpolator
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            headerView.translationY = value
        }
        animator.duration = 350
        return animator
    }

    /**
     * Reverse of createHideUpAnimator, moving from -startY back to 0.
     */
    private fun createShowDownAnimator(startY: Int, interpolator: PathInterpolator): ValueAnimator {
        val animator = ValueAnimator.ofFloat(-startY.toFloat(), 0f)
        animator.interpolator = interpolator
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            headerView.translationY = value
        }
        animator.duration = 350
        return animator
    }

    /**
     * Only the toolbar share animates, and the status bar height is re-read each frame; with an 80
     * px status bar, 150 to 0 sets the padding from 230 to 80.
     */
    private fun createPaddingShrinkAnimator(initialPadding: Int, interpolator: PathInterpolator): ValueAnimator {
        val animator = ValueAnimator.ofInt(initialPadding, 0)
        animator.interpolator = interpolator
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            viewPager.setPadding(0, value + StatusBarUtil.getStatusBarHeight(App.getSharedApp()), 0, 0)
        }
        animator.duration = 350
        return animator
    }

    /**
     * Reverse of createPaddingShrinkAnimator, with padding going from the status bar height up to
     * targetPadding plus that height.
     */
    private fun createPaddingGrowAnimator(targetPadding: Int, interpolator: PathInterpolator): ValueAnimator {
        val animator = ValueAnimator.ofInt(0, targetPadding)
        animator.interpolator = interpolator
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            viewPager.setPadding(0, value + StatusBarUtil.getStatusBarHeight(App.getSharedApp()), 0, 0)
        }
        animator.duration = 350
        return animator
    }

    /**
     * Moves footerView from startY back to translation 0.
     */
    private fun createSlideOutAnimator(startY: Int, interpolator: PathInterpolator): ValueAnimator {
        val animator = ValueAnimator.ofFloat(startY.toFloat(), 0f)
        animator.interpolator = interpolator
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            footerView.translationY = value
        }
        animator.duration = 350
        return animator
    }

    /**
     * Pushes footerView from 0 down to targetY.
     */
    private fun createRaiseAnimator(targetY: Int, interpolator: PathInterpolator): ValueAnimator {
        val animator = ValueAnimator.ofFloat(0f, targetY.toFloat())
        animator.interpolator = interpolator
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            footerView.translationY = value
        }
        animator.duration = 350
        return animator
    }

    /**
     * Changes only footerView alpha; the colours are left to createAlphaAnimator.
     */
    private fun createRAlphaAnimator(start: Float, end: Float, interpolator: PathInterpolator): ValueAnimator {
        val animator = ValueAnimator.ofFloat(start, end)
        animator.interpolator = interpolator
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            footerView.alpha = value
        }
        animator.duration = 350
        return animator
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // 隐藏时若处于特殊 Tab 状态，直接恢复到正常显示状态
        if (hidden && tabsReady) {
            // Sets, without animation, every value animateShowPage ends at: full pager padding,
            // header and footer at translation 0 and alpha 1, colours at fraction 1 and a cleared
            // root background.
            HotBgManager.paused = false
            tabsReady = false
            applyDarkSystemUi()
            val statusBarHeight = StatusBarUtil.getStatusBarHeight(App.getSharedApp())
            val toolbarHeight = resources.getDimensionPixelSize(2131167497)
            viewPager.setPadding(0, toolbarHeight + statusBarHeight, 0, 0)
            applyBackgroundState()
            blendTabColors(1f)
            blendBackgroundColor(1f)
            headerView.translationY = 0f
            headerView.alpha = 1f
            footerView.translationY = 0f
            footerView.alpha = 1f
            val rootView = activity?.findViewById<View>(com.nearme.play.card.impl.R.id.root)
            rootView?.setBackground(null)
        }
        // The base class is notified after the reset, whether the fragment is being hidden or
        // shown.
        super.onHiddenChanged(hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // HotBgManager registers only the fragment whose tag equals the id of the tab at index 0.
        val tabById = TabManager.getInstance().getTabByIndex(0)
        if (tabById != null && tabById.id.toString() == tag) {
            HotBgManager.attachFragment(this)
        }
    }
}
