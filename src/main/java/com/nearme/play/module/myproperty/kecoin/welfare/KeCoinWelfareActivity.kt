/*
 * Shows a card list screen whose header block and top app bar slide and fade as the list scrolls.
 * initView finds the header, app bar and title views and picks their starting visibility from
 * network state. initData builds a CardListController whose loader fetches pages through
 * CardListApi. It also asks KeCoinWelfareManager for the first cards, which may add a footer and
 * then bind the list. On every scroll, and on layout changes while the list fits on screen, header
 * and title margins and the app bar's alpha are recomputed from where the first child sits. Most
 * callbacks check the activity is still alive before touching views, and onDestroy releases the
 * manager and drops the presenter.
 */
package com.nearme.play.module.myproperty.kecoin.welfare

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.common.util.concurrent.FutureCallback
import com.nearme.play.app.App
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.util.QgCardUtils
import com.dalreren.perftest.trace.TraceWeaver
import util.DensityUtil
import com.oplus.play.core.util.NetworkUtil2
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity
import com.oplus.play.middleware.comp.common.module.data.CardListReqType
import com.oplus.play.middleware.comp.common.util.ActivityStateUtil
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.standalone.stat.constant.StatConstant
import com.oplus.play.standalone.uiwidget.QgTextView
import cardapi.CardListApi
import statistics.StatManager
import java.lang.ref.WeakReference
import locator.ModuleLocator
import router.Navigator
import card.list.CardListController
import pagestat.StatPageInfo
import params.SourceParams
import display.StatusBarUtil
import result.CardListResult

/**
 * 可币福利中心
 */
class KeCoinWelfareActivity : BaseCardListActivity() {

    /**
     * Strong reference to the page-load callback; only a WeakReference to it is passed to
     * requestCardList, so this field is what keeps it reachable while the activity lives.
     */
    private var callback: FutureCallback<CardListResult>? = null

    private var screenHeight: Int = 0 // 屏幕高度

    private var headerView: View? = null

    private var appBarLayout: View? = null

    private var titleView: View? = null

    /**
     * Type of the most recent request made through the LoadRequester; onSuccess binds results with
     * this value, so it must be set before the request is issued.
     */
    private var reqType = CardListReqType.NORMAL

    private var callbackRef: WeakReference<FutureCallback<CardListResult>?>? = null

    /**
     * Pixel values converted once from dp; headerHeight is the scroll distance before the app bar
     * starts fading in, and fadeRange is the extra distance over which alpha goes from 0 to 1.
     */
    private val headerHeight = DensityUtil.dip2px(BaseApp.getInstance().resources, 72F) // h=72dp

    private val fadeRange = DensityUtil.dip2px(BaseApp.getInstance().resources, 70F) // 70dp

    /**
     * Set once the app bar has been forced fully opaque after the first item scrolled away, so
     * that branch runs only once per reveal; reset whenever the bar is hidden.
     */
    private var headerShown = false

    private var resumeTimeMillis: Long = 0

    private var manager: KeCoinWelfareManager? = null

    // 列表滚动时联动顶部视图
    private fun handleScroll() {
        // The first child's screen Y is the only scroll measure used; if the list has no children,
        // viewLocation stays {0,0} and topGap reduces to status bar plus 52dp.
        val firstVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val viewLocation = IntArray(2)
        recyclerView.getChildAt(0)?.getLocationOnScreen(viewLocation)
        // 这应该是第一个view距离顶部的距离
        var topGap = -viewLocation[1] + StatusBarUtil.getStatusBarHeight(BaseApp.getInstance()) + DensityUtil.dip2px(resources, 52F)

        // topGap is how far the first child has moved above the line at status bar + 52dp, the
        // same offset used as the list's top padding. With status bar 72px and density 3 (52dp =
        // 156px, headerHeight 216px, fadeRange 210px), a first child at y = -100 gives topGap 328
        // and little 112.
        val little = topGap - headerHeight

        // 按滑动距离渐显顶部栏
        if (little > 0 && firstVisibleItem == 0) {
            appBarLayout?.visibility = View.VISIBLE
            appBarLayout?.alpha = 0f
            val endValue = 1f
            val startValue = 0f
            val range = little * 1f / fadeRange
            // Alpha grows linearly with the distance past headerHeight and is capped at 1; in the
            // example, 112 / 210 ≈ 0.53.
            val value = Math.min(endValue.toDouble(), startValue + range).toFloat()
            appBarLayout?.alpha = value
        }

        // 顶部的区域联动。
        if (firstVisibleItem == 0) {
            val lp = headerView?.layoutParams as RelativeLayout.LayoutParams
            // While the first item is visible, the header is pulled up by exactly the scroll
            // distance, and it rests at margin 0 when nothing is scrolled.
            lp.topMargin = if (topGap <= 0) 0 else -topGap
            headerView?.layoutParams = lp

            val titleLp = titleView?.layoutParams as RelativeLayout.LayoutParams
            // The title moves up by the same amount but keeps the status bar height as its base
            // offset, so at rest it sits just below the status bar.
            titleLp.topMargin =
                if (topGap <= 0) StatusBarUtil.getStatusBarHeight(BaseApp.getInstance()) else -topGap + StatusBarUtil.getStatusBarHeight(
                    BaseApp.getInstance()
                )
            titleView?.layoutParams = titleLp
        }

        // Once the first item has left the screen, the fade branch above no longer runs, so the
        // bar is set fully opaque here instead of staying at a partial alpha.
        if (headerShown == false && little >= fadeRange && firstVisibleItem > 0) {
            headerShown = true
            appBarLayout?.visibility = View.VISIBLE
            appBarLayout?.alpha = 1f
        }
        // 隐藏顶部栏
        if (little < -headerHeight || topGap <= 0) {
            headerShown = false
            appBarLayout?.visibility = View.GONE
            appBarLayout?.alpha = 0f
        }
    }


    override fun onContentViewCreated(root: View?) {
        super.onContentViewCreated(root)
        // Top padding reserves room for the status bar plus the 52dp title area, so the first card
        // starts below the title; posting defers this until the root's pending work on the main
        // thread has run.
        root?.post {
            recyclerView.setPadding(
                0, StatusBarUtil.getStatusBarHeight(BaseApp.getInstance()) + DensityUtil.dip2px(
                    resources, 52F
                ), 0, 0
            )
        }
    }

    private fun initTitleBar() {
        titleView?.apply {
            val backView = findViewById<ImageView>(
                R.id.back_icon
            )
            val rightIcon = findViewById<ImageView>(
                androidx.loader.R.id.right_icon
            )
            val title = findViewById<QgTextView>(
                androidx.loader.R.id.title
            )
            // Opens the question page from the manager in a web view, with the localized question
            // title; the toolbar right button set in initData does the same.
            rightIcon.setOnClickListener {
                val url = manager?.getQuestionUrl()
                Navigator.openWebView(
                    this@KeCoinWelfareActivity,
                    url,
                    this@KeCoinWelfareActivity.resources?.getString(R.string.ke_coin_question_title)
                )
            }
            title.text = this@KeCoinWelfareActivity.resources.getString(
                R.string.ke_coin_welfare_center
            )
            backView.setOnClickListener { finish() }
            // The title layout is pushed below the status bar, the same base margin handleScroll
            // restores at rest.
            val titleLp = this.layoutParams as RelativeLayout.LayoutParams
            titleLp.topMargin = StatusBarUtil.getStatusBarHeight(BaseApp.getInstance())
            this.layoutParams = titleLp
        }
    }

    private fun bindCardList(
        result: CardListResult?,
        type: CardListReqType
    ) {
        // presenter may already be null after onDestroy; the safe call then makes binding a no-op.
        presenter?.setCardList(result, type)
    }

    private fun addFooterView(result: CardListResult?) {
        result?.let {
            if (it.showEndFooter) {
                val text = SpannableString(
                    resources?.getString(R.string.ke_coin_footer_view_text)
                )
                // 文本中特定位置加入其他颜色
                val color = QgCardUtils.getThemeColor(this, false)
                // Colors the characters at indexes 9 to 12 (end exclusive) in the theme color; the
                // footer string must be at least 13 characters long for this span to be set.
                text.setSpan(
                    ForegroundColorSpan(color), 9, 13,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                val footerView = TextView(this).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        DensityUtil.dip2px(resources, 16F)
                    ).apply {
                        topMargin = DensityUtil.dip2px(resources, 24F)
                        bottomMargin = DensityUtil.dip2px(resources, 32F)
                    }
                    gravity = Gravity.CENTER
                    setTextColor(
                        resources.getColor(
                            R.color.card_ke_coin_welfare_end_footer_view_text_color
                        )
                    )
                    this.text = text
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
                }
                // The footer is built and attached only when the result sets showEndFooter.
                presenter.getAdapter().setFooterView(footerView)
                footerView.setOnClickListener {
                    Navigator.openVoucherPackage(this)
                    // The click event carries mod_id 2045 and page_id 5063, the same pair returned
                    // by onCreateStatPageInfo.
                    StatManager.getInstance().newEvent(
                        StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getCommonParams(
                            true
                        )
                    )
                        .put("mod_id", "2045")
                        .put("page_id", "5063")
                        .put("cont_type", "widget")
                        .put("cont_desc", "normal_confirm")
                        .put("rela_cont_type", "button")
                        .put("rela_cont_desc", "view_vou_pkg")
                        .report()
                }
            }
        }
    }

    override fun initData() {
        callback = object : FutureCallback<CardListResult> {
            override fun onSuccess(result: CardListResult?) {
                if (!ActivityStateUtil.isActivityAlive(context)) {
                    return
                }
                result?.let { bindCardList(it, reqType) }
            }

            override fun onFailure(t: Throwable) {
                if (!ActivityStateUtil.isActivityAlive(context)) {
                    return
                }
                presenter?.showLoadError("")
            }
        }
        callbackRef = WeakReference<FutureCallback<CardListResult>?>(callback)
        // Each page request fetches twice the configured page size, and load-more is turned off,
        // so the list holds what the initial loads return.
        presenter = CardListController(
            context,
            recyclerView, contentView, loadErrorView,
            CardListController.LoadRequester { uri, pageSize, reqType ->
                if (!ActivityStateUtil.isActivityAlive(context)) {
                    return@LoadRequester
                }
                // Records the request type before the async request so the shared callback binds
                // the response with the matching type.
                this@KeCoinWelfareActivity.reqType = reqType
                presenter?.run {
                    ModuleLocator.getService(CardListApi::class.java).requestCardList(
                        this@KeCoinWelfareActivity.getPagePath(), uri,
                        pageSize,
                        SourceParams.create(),
                        callbackRef,
                        getStatParams()
                    )
                }
            }, CommonConfigUtil.getPageSize() * 2
        ).apply {
            attachActivity(this@KeCoinWelfareActivity)
            setLoadMoreEnabled(false)
        }

        manager = KeCoinWelfareManager.getInstance()
        manager?.run {
            val addFooterViewCallBack = object : FutureCallback<CardListResult> {
                override fun onSuccess(t: CardListResult?) {
                    // Dropped once the activity is gone, when presenter is null.
                    if (!ActivityStateUtil.isActivityAlive(this@KeCoinWelfareActivity.context)) {
                        return
                    }
                    t?.let {
                        addFooterView(it)
                        bindCardList(it, CardListReqType.NORMAL)
                        // The stat page id comes from the first card; with no cards, the bar and
                        // header are arranged for an empty page instead.
                        if (it.getCards().size > 0) {
                            setStatPageId(it.getCards()[0]?.pageId.toString())
                        } else {
                            appBarLayout?.let { appBarLayout ->
                                if (t.getPageNo() == 0 && t.isEnd()) {
                                    appBarLayout.visibility = View.VISIBLE
                                    appBarLayout.alpha = 1f
                                    headerView?.visibility = View.GONE
                                } else {
                                    appBarLayout.visibility = View.GONE
                                    appBarLayout.alpha = 0f
                                    headerView?.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }

                override fun onFailure(t: Throwable) {
                    // Unlike onSuccess, this path does not check whether the activity is alive; it
                    // relies on presenter being null after onDestroy.
                    this@KeCoinWelfareActivity.presenter?.getErrorViewHelper()?.showError()
                }
            }
            loadWelfareCards(addFooterViewCallBack, this@KeCoinWelfareActivity.presenter?.getStatParams())
        }
        manager?.setPresenter(presenter)
        setRightBtnOnClickListener {
            val url = manager?.getQuestionUrl()
            Navigator.openWebView(this, url, resources?.getString(R.string.ke_coin_question_title))
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Every scroll event recomputes header, title and app bar placement from scratch,
                // so handleScroll keeps no per-scroll state besides headerShown.
                handleScroll()
                super.onScrolled(recyclerView, dx, dy);
            }
        })
    }

    override fun onResume() {
        super.onResume()
        resumeTimeMillis = System.currentTimeMillis()
    }

    override fun initView() {
        super.initView()
        title = resources.getString(R.string.ke_coin_welfare_center)
        setBackBtn()
        setRightBtn(R.drawable.icon_new_for_fix_feedback)
        headerView = findViewById(
            R.id.header_layout
        )
        appBarLayout = findViewById(
            R.id.appbar_layout
        )
        titleView = findViewById(
            R.id.title_layout
        )
        initTitleBar()
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        // Screen height in pixels, compared against the list's scroll range to detect content too
        // short to scroll.
        screenHeight = displayMetrics.heightPixels

        // 存在判断如果当前的卡包视图中不填充 header 的时候。 header 仍然出现在屏幕。
        recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if ((recyclerView?.computeVerticalScrollRange() ?: 0) <= screenHeight) {
                headerShown = false
                appBarLayout?.visibility = View.GONE
                appBarLayout?.alpha = 0f
                val viewLocation = IntArray(2)
                recyclerView.getChildAt(0)?.getLocationOnScreen(viewLocation)
                val thusGap =
                    StatusBarUtil.getStatusBarHeight(BaseApp.getInstance()) + DensityUtil.dip2px(resources, 52F) - viewLocation[1]
                var lp = headerView?.layoutParams as RelativeLayout.LayoutParams
                lp.topMargin = if (thusGap > 0) -thusGap else 0
                headerView?.layoutParams = lp
                val titleLp = titleView?.layoutParams as RelativeLayout.LayoutParams
                titleLp.topMargin =
                    if (thusGap > 0) -thusGap + StatusBarUtil.getStatusBarHeight(BaseApp.getInstance()) else StatusBarUtil.getStatusBarHeight(BaseApp.getInstance())
                titleView?.layoutParams = titleLp
            }

        }
        // 按网络状态切换顶部栏和头部视图
        if (appBarLayout != null) {
            // With a network connection the header is shown and the bar starts hidden for the
            // scroll fade; offline, the bar is shown opaque and the header hidden.
            if (NetworkUtil2.isNetworkAvailable(App.getApp())) {
                appBarLayout?.visibility = View.GONE
                appBarLayout?.alpha = 0f
                headerView?.visibility = View.VISIBLE
            } else {
                appBarLayout?.visibility = View.VISIBLE
                appBarLayout?.alpha = 1f
                headerView?.visibility = View.GONE
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_ke_coin_welfare

    override fun onCreateStatPageInfo(): StatPageInfo = StatPageInfo("2045", "5063")

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        TraceWeaver.activityAt(this, hasFocus)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared manager and clears presenter and its loadListener, so alive checks
        // and null-safe presenter calls turn late callbacks into no-ops.
        manager?.run {
            release()
        }
        manager = null
        presenter?.loadListener = null
        presenter = null
    }

}
