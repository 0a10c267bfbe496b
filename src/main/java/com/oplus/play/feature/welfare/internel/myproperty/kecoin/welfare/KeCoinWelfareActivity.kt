/*
 * Builds a card-list screen whose first page comes from a welfare manager request and whose later
 * loads go through the game service via a card controller. initData creates the list callback, the
 * controller and the initial request, and wires the scroll listener. initView finds the header,
 * top bar and fading background and sets their starting layout. As the list scrolls,
 * updateScrollState moves the header and top bar up with the first item and fades the background
 * in; a layout listener does the same positioning when the content is too short to scroll.
 * onDestroy detaches the controller from the manager and drops it.
 */
package com.oplus.play.feature.welfare.internel.myproperty.kecoin.welfare

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ap.AccountManager
import aq.ColorRes
import aq.DrawableRes
import aq.LayoutIds
import aq.ViewIds
import com.google.common.util.concurrent.FutureCallback
import com.nearme.play.card.base.dto.card.CardDto
import com.nearme.play.card.impl.util.QgCardUtils
import com.oplus.play.core.util.NetworkUtils
import com.oplus.play.feature.welfare.api.WelfareRouter
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity
import com.oplus.play.middleware.comp.common.module.data.CardListReqType
import com.oplus.play.middleware.comp.common.util.ActivityUtil
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.standalone.stat.constant.StatConstant
import com.oplus.play.standalone.uiwidget.QgTextView
import gn.BaseCardController
import java.lang.ref.WeakReference
import ke.StringIds
import kotlin.math.min
import ro.GameListResult
import xn.GameService
import jo.LoginHelper2
import pagestat.StatPageInfo
import com.oplus.play.core.util.ScreenUtils
import app.instance.ServiceHolder
/**
 * 福利活动页
 */
class KeCoinWelfareActivity : BaseCardListActivity() {

    /**
     * Scroll distance, 72dp in pixels, that must be passed before the background starts to fade
     * in.
     */
    private val headerOffset = ScreenUtils.dipToPx(BaseApp.getInstance().resources, 72f)
    /**
     * Distance over which the background alpha rises from 0 to 1, so the background is fully
     * opaque once the scroll is 70dp past headerOffset.
     */
    private val viewHeight = ScreenUtils.dipToPx(BaseApp.getInstance().resources, 70f)

    private var welfareManager: KeCoinWelfareManager? = null
    private var headerView: View? = null // 头部
    private var topBarView: View? = null
    private var backgroundView: View? = null// 用于滚动改变透明度的背景布局
    /**
     * Filled in initView and compared against the list's scroll range to tell whether the content
     * can scroll at all.
     */
    private var screenHeight: Int = 0
    /**
     * Set once the list has scrolled past its first item with the background fully shown, so that
     * branch runs only once until updateScrollState or the layout listener clears the flag.
     */
    private var footerShow = false

    /**
     * Kept in a field so that the WeakReference passed with each request points at a live callback
     * for as long as the activity exists.
     */
    private lateinit var callback: FutureCallback<GameListResult>
    private lateinit var callbackRef: WeakReference<FutureCallback<GameListResult>>

    private var resumeTime = 0L
    /**
     * Written by the loader just before each request and read when its result arrives, so the data
     * is bound with the status of the latest request rather than always NORMAL.
     */
    private var refreshStatus = CardListReqType.NORMAL

    override fun getLayoutId(): Int {
        return LayoutIds.activity_ke_coin_welfare
    }

    override fun onCreateStatPageInfo(): StatPageInfo? {
        return StatPageInfo(
            "2045",
            "5063"
        )
    }

    override fun initData() {
        callback = object : FutureCallback<GameListResult> {
            override fun onSuccess(result: GameListResult?) {
                // Results can arrive after the activity is gone, and they are dropped instead of
                // being bound to a dead list.
                if (!ActivityUtil.isActivityAlive(context)) {
                    return
                }
                result?.let {
                    applyResult(it, refreshStatus)
                }
            }

            override fun onFailure(t: Throwable) {
                if (!ActivityUtil.isActivityAlive(context)) {
                    return
                }
                cardController?.onLoadFailed("")
            }
        }
        callbackRef = WeakReference(callback)
        // The controller calls this loader lambda for each page. The lambda stores the status and
        // asks the game service using the controller's current request params. It does nothing
        // once onDestroy has cleared the controller. The page size here is twice the common page
        // size.
        cardController = BaseCardController(
            context,
            recyclerView,
            pageType,
            reqParam,
            { offset, count, refreshStatus ->
                if (!ActivityUtil.isActivityAlive(context)) {
                    return@BaseCardController
                }
                this.refreshStatus = refreshStatus
                cardController?.let {
                    ServiceHolder.getInstance(GameService::class.java).requestCardList(
                        getPageParam(),
                        offset,
                        count,
                        LoginHelper2.getToken(),
                        callbackRef,
                        it.requestParams
                    )
                }
            },
            CommonConfigUtil.getPageSize() * 2
        ).also {
            it.bindActivity(this)
            // With load-more off, the list holds only what the initial and refresh requests
            // return.
            it.setLoadMoreEnabled(false)
        }

        welfareManager = KeCoinWelfareManager.instance()
        // Initial load: any non-null result is shown with NORMAL status. An empty card list with
        // code 0 and isEnd set is treated as an empty page, so the background becomes fully opaque
        // and the header is hidden. Any other empty result keeps the header visible.
        welfareManager?.requestModuleScene(object : FutureCallback<GameListResult> {
            override fun onSuccess(result: GameListResult?) {
                if (result != null) {
                    addFooter(result)
                    applyResult(result, CardListReqType.NORMAL)
                    if (result.cards.size > 0) {
                        // The page id is taken from the first card only.
                        val dto = result.cards[0] as CardDto?
                        updatePageId(dto?.pageId.toString())
                    } else {
                        backgroundView?.let {
                            if (result.code == 0 && result.isEnd) {
                                it.visibility = View.VISIBLE
                                it.alpha = 1f
                                headerView?.visibility = View.GONE
                            } else {
                                it.visibility = View.GONE
                                it.alpha = 0f
                                headerView?.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }

            override fun onFailure(t: Throwable) {
                cardController?.loadErrorViewHelper?.showError()
            }
        }, cardController?.requestParams)
        // Hands the controller to the manager; onDestroy removes it again with clearCardHost.
        welfareManager?.cardHost = cardController
        setRightBtnOnClickListener { v ->
            showRules()
        }

        // Every scroll event recomputes the header, top bar and background from the first child's
        // screen position.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateScrollState()
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    /**
     * Adds a tappable text footer only when the result asks for the voucher tip; a null result or
     * a false flag leaves the list without a footer. Tapping opens the voucher package and uploads
     * a click event with the same module and page ids as the page stat info.
     */
    private fun addFooter(result: GameListResult?) {
        if (result != null && result.showVoucherTip) {
            val spityaAgain: String = resources.getString(StringIds.welfare_spitya_again)
            val SpannableString = SpannableString(spityaAgain)
            // Colours characters 9 to 12 of the string in the theme colour and leaves the rest in
            // the blue set below. The string must be at least 13 characters long, or setSpan
            // throws.
            SpannableString.setSpan(
                ForegroundColorSpan(QgCardUtils.getThemeColor(this@KeCoinWelfareActivity, false)),
                9,
                13,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val textView = TextView(this@KeCoinWelfareActivity)
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dipToPx(resources, 16f))
            layoutParams.topMargin = ScreenUtils.dipToPx(resources, 24f)
            layoutParams.bottomMargin = ScreenUtils.dipToPx(resources, 32f)
            textView.layoutParams = layoutParams
            textView.gravity = Gravity.CENTER
            textView.setTextColor(resources.getColor(ColorRes.qg_global_38A0FE))
            textView.text = SpannableString
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F)
            // Uses the controller directly instead of through the null-safe call used elsewhere,
            // so this must run while the controller is still set.
            cardController.adapter.setFooterView(textView)
            textView.setOnClickListener {
                WelfareRouter.openVoucherPackage(this@KeCoinWelfareActivity, false)
                AccountManager.getInstance().newEvent(StatConstant.StatEvent.CHINA_RES_CLICK, AccountManager.getBaseParams(true))
                    .put("mod_id", "2045")
                    .put("page_id", "5063")
                    .put("cont_type", "widget")
                    .put("cont_desc", "normal_confirm")
                    .put("rela_cont_type", "button")
                    .put("rela_cont_desc", "view_vou_pkg")
                    .upload()
            }
        }
    }

    /**
     * distanceFromTop is how far the first child's top lies above the bottom of the status bar
     * plus the 52dp title area. Example at density 1 with a 24px status bar: a child at screen y
     * -100 gives 100 + 24 + 52 = 176, moveDistance 176 - 72 = 104, and alpha min(1, 104 / 70) = 1.
     * At y 0 it gives 76, moveDistance 4, and alpha about 0.06.
     */
    private fun updateScrollState() {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItem: Int = layoutManager.findFirstVisibleItemPosition()
        val location = IntArray(2)
        // With no child the location stays at 0, 0, so the distance falls back to the status bar
        // height plus 52dp.
        recyclerView.getChildAt(0)?.getLocationOnScreen(location)
        val distanceFromTop: Int = -location[1] + ScreenUtils.getStatusBarHeight(BaseApp.getInstance()) + ScreenUtils.dipToPx(resources, 52f)

        val moveDistance = distanceFromTop - headerOffset
        // Fading applies only while item 0 is still visible; min keeps alpha at or below 1.
        if (moveDistance > 0 && firstVisibleItem == 0) {
            backgroundView?.visibility = View.VISIBLE
            backgroundView?.alpha = 0f
            val alpha: Float = min(1.0f, moveDistance * 1.0f / viewHeight)
            backgroundView?.alpha = alpha
        }

        // 头部的位置
        if (firstVisibleItem == 0) {
            // The header moves up by exactly the scrolled distance, and the top bar moves with it
            // while staying offset by the status bar height. At zero or negative distance both
            // return to their rest positions. The casts throw if a view is missing or its parent
            // is not a RelativeLayout.
            val viewLayoutParams = headerView?.layoutParams as RelativeLayout.LayoutParams
            viewLayoutParams.topMargin = if (distanceFromTop <= 0) {
                0
            } else {
                -distanceFromTop
            }
            headerView?.layoutParams = viewLayoutParams

            val topBarLayoutParams = topBarView?.layoutParams as RelativeLayout.LayoutParams
            topBarLayoutParams.topMargin = if (distanceFromTop <= 0) {
                ScreenUtils.getStatusBarHeight(BaseApp.getInstance())
            } else {
                -distanceFromTop + ScreenUtils.getStatusBarHeight(BaseApp.getInstance())
            }
            topBarView?.layoutParams = topBarLayoutParams
        }

        // Once item 0 has scrolled off, the fade branch above no longer runs, so the background is
        // made fully opaque here, one time.
        if (!footerShow && moveDistance >= viewHeight && firstVisibleItem > 0) {
            footerShow = true
            backgroundView?.visibility = View.VISIBLE
            backgroundView?.alpha = 1f
        }

        // Scrolling back to the top, or moveDistance dropping below -72dp, hides the background
        // and re-arms the one-time branch above.
        if (moveDistance < -headerOffset || distanceFromTop <= 0) {
            footerShow = false
            backgroundView?.visibility = View.GONE
            backgroundView?.alpha = 0f
        }
    }

    /**
     * Single place where results reach the controller; it does nothing after onDestroy clears the
     * controller.
     */
    private fun applyResult(result: GameListResult, refreshStatus: CardListReqType?) {
        cardController?.bindData(result, refreshStatus)
    }

    override fun initView() {
        super.initView()
        setTitle(context.resources.getString(StringIds.welfare_vip_near_me_title_text2))
        setBackBtn()
        setRightBtn(DrawableRes.qg_title_ic_gift_rule)
        headerView = findViewById(ViewIds.ll_header)
        backgroundView = findViewById(ViewIds.rl_background)
        topBarView = findViewById(ViewIds.rl_top_bar)

        setTopBar()

        screenHeight = context.resources.displayMetrics.heightPixels
        // When all content fits on screen, no scroll events fire. After each layout the header and
        // top bar are placed with the same distance formula, and the background is hidden.
        recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val contentHeight = recyclerView?.computeVerticalScrollRange() ?: 0
            if (contentHeight <= screenHeight) {
                footerShow = false
                backgroundView?.visibility = View.GONE
                backgroundView?.alpha = 0f
                // 计算需要移动的距离
                val location = IntArray(2)
                recyclerView.getChildAt(0)?.getLocationOnScreen(location)
                val distanceFromTop: Int = ScreenUtils.dipToPx(resources, 52f) + ScreenUtils.getStatusBarHeight(BaseApp.getInstance()) - location[1]
                val layoutParams = headerView?.layoutParams as RelativeLayout.LayoutParams
                layoutParams.topMargin = if (distanceFromTop > 0) {
                    -distanceFromTop
                } else {
                    0
                }
                headerView?.layoutParams = layoutParams

                val topBarLayoutParams = topBarView?.layoutParams as RelativeLayout.LayoutParams
                topBarLayoutParams.topMargin = if (distanceFromTop > 0) {
                    -distanceFromTop + ScreenUtils.getStatusBarHeight(BaseApp.getInstance())
                } else {
                    ScreenUtils.getStatusBarHeight(BaseApp.getInstance())
                }
                topBarView?.layoutParams = topBarLayoutParams
            }
        }

        // Before any data arrives, a missing network shows the opaque background instead of the
        // header. Otherwise the header shows and the background waits for scrolling.
        backgroundView?.run {
            if (!NetworkUtils.isNetworkAvailable(BaseApp.getInstance())) {
                visibility = View.VISIBLE
                alpha = 1f
                headerView?.visibility = View.GONE
            } else {
                visibility = View.GONE
                alpha = 0f
                headerView?.visibility = View.VISIBLE
            }
        }
    }

    override fun onLoadErrorViewCreated(ll_error_tip: View?) {
        super.onLoadErrorViewCreated(ll_error_tip)
        // Padding is applied after the error view is laid out, which pushes the list content below
        // the status bar and the 52dp title area.
        ll_error_tip?.post {
            applyPadding()
        }
    }

    private fun applyPadding() {
        recyclerView.setPadding(
            0, (ScreenUtils.getStatusBarHeight(BaseApp.getInstance())
                    + ScreenUtils.dipToPx(resources, 52f)), 0, 0
        )
    }

    /**
     * Once the manager is detached and the controller and its context are cleared, late callbacks
     * find no controller; the list callbacks also check that the activity is alive.
     */
    override fun onDestroy() {
        super.onDestroy()
        welfareManager?.clearCardHost()
        welfareManager = null
        cardController?.context = null
        cardController = null
    }

    override fun onResume() {
        super.onResume()
        resumeTime = System.currentTimeMillis()
    }

    /**
     * Wires the custom top bar's back and rule buttons and places the bar just below the status
     * bar, the same rest position that updateScrollState restores.
     */
    private fun setTopBar() {
        topBarView?.run {
            val backView: ImageView = findViewById(ViewIds.iv_arrow_left)
            val ruleView: ImageView = findViewById(ViewIds.iv_rule_back)
            val titleView: QgTextView = findViewById(ViewIds.tv_title)
            ruleView.setOnClickListener {
                showRules()
            }
            titleView.text = this@KeCoinWelfareActivity.resources.getString(StringIds.welfare_vip_near_me_title_text2)
            backView.setOnClickListener {
                finish()
            }
            val layoutParams = layoutParams as RelativeLayout.LayoutParams
            layoutParams.topMargin = ScreenUtils.getStatusBarHeight(BaseApp.getInstance())
            this.layoutParams = layoutParams
        }
    }

    /**
     * A missing rule URL or title string falls back to an empty string before the web view opens.
     */
    private fun showRules() {
        val ruleUrl = welfareManager?.getRuleDescUrl() ?: ""
        val url = resources?.getString(StringIds.welfare_spitya_tip13) ?: ""
        WelfareRouter.openWebView(this, ruleUrl, url)
    }
}
