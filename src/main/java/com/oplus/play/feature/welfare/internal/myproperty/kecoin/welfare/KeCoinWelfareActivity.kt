/*
 * Shows a welfare card list under a collapsing header. A scene request through
 * KeCoinWelfareManager renders the first page, may add a footer, and stores the first card's page
 * id as categoryId. The CardListController's loadPage callback then uses categoryId to fetch pages
 * from GameRepository. Scrolling runs updateHeaderOffsets, which slides the banner and header up
 * with the first list item and fades in a sticky bar. A layout listener resets the same views when
 * the content fits on one screen, and all of these positions are measured against a band of status
 * bar height plus 52dp, the same band that applyTopPadding reserves above the list.
 */
package com.oplus.play.feature.welfare.internal.myproperty.kecoin.welfare

import app.account.LoginHelper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import card.list.CardListController
import com.google.common.util.concurrent.FutureCallback
import com.nearme.play.card.base.dto.card.CardDto
import com.nearme.play.card.impl.util.LayoutManagerUtil
import com.nearme.play.card.impl.util.QgCardUtils
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.feature.welfare.api.WelfareApi
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity
import com.oplus.play.middleware.comp.common.module.data.CardListReqType
import com.oplus.play.middleware.comp.common.util.ActivityUtils
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper
import com.oplus.play.standalone.stat.constant.StatConstant
import com.oplus.play.standalone.uiwidget.QgTextView
import commonres.StringRes
import app.model.CardPage
import pagestat.PageStatInfo
import app.view.GameRepository
import app.instance.ServiceHolder
import app.stat2.StatContext
import dialog.StatusBarUtil
import app.resid2.ColorRes
import app.resid2.LayoutIds
import app.resid2.ToolbarRes
import welfareres.ViewIds
import java.lang.ref.WeakReference

class KeCoinWelfareActivity : BaseCardListActivity() {
    /**
     * Strong reference that keeps the list callback reachable for as long as the activity object
     * exists, because the repository is only handed callbackRef.
     */
    private var callback: FutureCallback<CardPage>? = null
    /**
     * Weak handle passed to loadSubList; once the activity and this field are collected, the
     * repository no longer holds the callback alive.
     */
    private var callbackRef: WeakReference<FutureCallback<CardPage>?>? = null
    private var manager: KeCoinWelfareManager? = null
    /**
     * Scroll offset, 72dp, beyond which the sticky bar starts to fade in while the first item is
     * still on top.
     */
    private val toolbarHeightPx: Int
    /**
     * Distance, 70dp, past toolbarHeightPx over which the sticky bar's alpha rises from 0 to 1.
     */
    private val fadeRangePx: Int
    private var headerView: View? = null
    private var bannerView: View? = null
    private var stickyBar: View? = null
    /**
     * Display height in pixels, read in initRecyclerView and compared with the list's scroll range
     * in the layout listener.
     */
    private var screenHeight = 0
    /**
     * Latched true once the sticky bar is shown fully after the first item leaves the top. It is
     * cleared when the offset drops to zero or below, and when the content fits on one screen.
     */
    private var stickyVisible = false
    private var lastResumeTime: Long = 0
    /**
     * Request type of the latest loadPage call, so the list callback renders its answer with the
     * type of the request that produced it.
     */
    private var reqType = CardListReqType.NORMAL

    /**
     * Both sizes come from the application's resources, because this runs during construction
     * before the activity has its own context.
     */
    init {
        TraceWeaver.i(92930)
        toolbarHeightPx = ScreenUtils.resourcesDpToPx(BaseApp.getSharedBaseApp().resources, 72f)
        fadeRangePx = ScreenUtils.resourcesDpToPx(BaseApp.getSharedBaseApp().resources, 70f)
        TraceWeaver.o(92930)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        TraceWeaver.activityAt(this, hasFocus)
    }

    override fun getLayoutResId(): Int {
        TraceWeaver.i(92999)
        val layoutResId: Int = LayoutIds.activity_ke_coin_welfare
        TraceWeaver.o(92999)
        return layoutResId
    }

    override fun getTracker(): PageStatInfo {
        TraceWeaver.i(92937)
        // Page stat ids; the footer click event sends the same two values as mod_id and page_id.
        val stat = PageStatInfo("2045", "5063")
        TraceWeaver.o(92937)
        return stat
    }

    override fun initPresenter() {
        TraceWeaver.i(92951)
        callback =
            object : FutureCallback<CardPage> {
                init {
                    TraceWeaver.i(92789)
                    TraceWeaver.o(92789)
                }

                // Any load failure on a live activity hands the presenter an empty error message.
                override fun onFailure(t: Throwable) {
                    TraceWeaver.i(92804)
                    if (!ActivityUtils.isActivityAlive(getActivity())) {
                        TraceWeaver.o(92804)
                        return
                    }
                    if (cardPresenter != null) {
                        cardPresenter.showError("")
                    }
                    TraceWeaver.o(92804)
                }

                // A null page is ignored; otherwise it is rendered with reqType as set by the
                // loadPage call that started the request.
                override fun onSuccess(cardPage: CardPage?) {
                    TraceWeaver.i(92794)
                    if (!ActivityUtils.isActivityAlive(getActivity())) {
                        TraceWeaver.o(92794)
                        return
                    }
                    if (cardPage != null) {
                        bindCardList(cardPage, reqType)
                    }
                    TraceWeaver.o(92794)
                }
            }
        callbackRef = WeakReference(callback)
        // The presenter pages through the list with twice the configured card page size.
        cardPresenter = CardListController(
            getActivity(),
            listSwitchView, emptyView, loadingView, object : CardListController.LoadRequester {
                override fun loadPage(
                    page: Int,
                    pageSize: Int,
                    reqType: CardListReqType
                ) {
                    TraceWeaver.i(93035)
                    if (!ActivityUtils.isActivityAlive(getActivity())) {
                        TraceWeaver.o(93035)
                        return
                    }
                    // Must be stored before loadSubList starts, so the callback's onSuccess sees
                    // the type of this request.
                    this@KeCoinWelfareActivity.reqType = reqType
                    if (cardPresenter != null) {
                        // Uses categoryId, which the scene's onSuccess sets from its first card,
                        // so pages loaded before the scene answers go out with whatever categoryId
                        // held then.
                        ServiceHolder.getInstance<GameRepository>(GameRepository::class.java).loadSubList(
                            categoryId, page, pageSize,
                            LoginHelper.getPlatformToken2(), callbackRef, cardPresenter.getListState()
                        )
                    }
                    TraceWeaver.o(93035)
                }
            }, CommonConfigUtil.getCardPageSize() * 2
        )
        cardPresenter.setActivity(this)
        cardPresenter.setAutoPlayEnabled(false)
        // The scene request below renders the first page through the same presenter that loadPage
        // feeds.
        manager = KeCoinWelfareManager.getInstance()
        if (manager != null) {
            manager!!.requestKeCoinWelfareModuleScene(
                object : FutureCallback<CardPage> {
                    init {
                        TraceWeaver.i(92843)
                        TraceWeaver.o(92843)
                    }

                    // A scene failure shows the request-error view, if the presenter and its
                    // helper both exist, without checking whether the activity is alive.
                    override fun onFailure(t: Throwable) {
                        TraceWeaver.i(92858)
                        val presenter = cardPresenter
                        if (presenter != null) {
                            val helper: LoadErrorViewHelper? = presenter.getErrorViewHelper()
                            if (helper != null) {
                                helper.showRequestError()
                            }
                        }
                        TraceWeaver.o(92858)
                    }

                    override fun onSuccess(res: CardPage?) {
                        TraceWeaver.i(92848)
                        // The scene can answer after the activity is destroyed, when cardPresenter
                        // is null, so the answer is dropped then.
                        if (!ActivityUtils.isActivityAlive(getActivity())) {
                            TraceWeaver.o(92848)
                            return
                        }
                        if (res != null) {
                            // The footer is set on the adapter before the page is rendered.
                            addFooterView(res)
                            bindCardList(res, CardListReqType.NORMAL)
                            if (res.getCards().size > 0) {
                                val dto: CardDto? = res.getCards()[0]
                                // The first card's page id becomes the category for later loadPage
                                // requests; the ids of any other cards are not read.
                                categoryId = dto?.getPageId().toString()
                            } else {
                                val stickyBar = this@KeCoinWelfareActivity.stickyBar
                                if (stickyBar != null) {
                                    // An empty first and last page shows the plain bar instead of the banner
                                    if (res.getPageNumber() == 0 && res.isEnd()) {
                                        stickyBar.setVisibility(View.VISIBLE)
                                        stickyBar.setAlpha(1f)
                                        val bannerView = this@KeCoinWelfareActivity.bannerView
                                        if (bannerView != null) {
                                            bannerView.setVisibility(View.GONE)
                                        }
                                    } else {
                                        stickyBar.setVisibility(View.GONE)
                                        stickyBar.setAlpha(0f)
                                        val bannerView = this@KeCoinWelfareActivity.bannerView
                                        if (bannerView != null) {
                                            bannerView.setVisibility(View.VISIBLE)
                                        }
                                    }
                                }
                            }
                        }
                        TraceWeaver.o(92848)
                    }
                },
                cardPresenter?.getListState()
            )
        }
        if (manager != null) {
            // Gives the manager the presenter; onDestroy clears this link again through clearHost.
            manager!!.host = cardPresenter
        }
        // The toolbar action and the header's share button both open the same notification with
        // the manager's url, or an empty url when there is no manager.
        setActionClickListener(View.OnClickListener { v ->
            TraceWeaver.i(93051)
            val url = manager?.url ?: ""
            var title = resources.getString(StringRes.ke_coin_welfare_web_title)
            if (title == null) {
                title = ""
            }
            WelfareApi.showNotification(this, url, title)
            TraceWeaver.o(93051)
        })
        listSwitchView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            init {
                TraceWeaver.i(92894)
                TraceWeaver.o(92894)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                TraceWeaver.i(92898)
                // Header positions are updated before the default scroll handling runs.
                updateHeaderOffsets()
                super.onScrolled(recyclerView, dx, dy)
                TraceWeaver.o(92898)
            }
        })
        TraceWeaver.o(92951)
    }

    override fun initRecyclerView() {
        TraceWeaver.i(92941)
        super.initRecyclerView()
        setTitle(resources.getString(StringRes.ke_coin_welfare_title))
        initToolbar()
        setActionIconRes(ToolbarRes.action_icon)
        // These three views must be found before setupHeaderView and before the listeners below
        // read them.
        bannerView = findViewById<View>(ViewIds.banner_view)
        stickyBar = findViewById<View>(ViewIds.sticky_bar)
        headerView = findViewById<View>(ViewIds.header_view)
        setupHeaderView()
        val resources = getActivity().getResources()
        screenHeight = resources.getDisplayMetrics().heightPixels
        listSwitchView.addOnLayoutChangeListener(View.OnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            TraceWeaver.i(93027)
            // A missing list gives a range of 0, which counts as fitting on one screen.
            val scrollRange = listSwitchView?.computeVerticalScrollRange() ?: 0
            // Content that fits on one screen never scrolls, so reset the header here
            if (scrollRange <= screenHeight) {
                stickyVisible = false
                val stickyBar = this.stickyBar
                if (stickyBar != null) {
                    stickyBar.setVisibility(View.GONE)
                }
                val stickyBar2 = this.stickyBar
                if (stickyBar2 != null) {
                    stickyBar2.setAlpha(0f)
                }
                val location = IntArray(2)
                val childAt0 = listSwitchView.getChildAt(0)
                childAt0?.getLocationOnScreen(location)
                // The offset is how far the first child's top lies above the status bar plus 52dp
                // band. With a 24px status bar at density 1, a child top at 60 gives 24 + 52 - 60
                // = 16.
                var offset: Int = StatusBarUtil.getStatusBarHeight(BaseApp.getSharedBaseApp()) + ScreenUtils.resourcesDpToPx(resources, 52f) - location[1]
                val banner: View? = bannerView
                var lp: RelativeLayout.LayoutParams = banner?.getLayoutParams() as RelativeLayout.LayoutParams
                // A positive offset pulls the banner up by that amount; with offset 16 the
                // banner's top margin becomes -16.
                lp.topMargin = if (offset > 0) -offset else 0
                banner?.setLayoutParams(lp)
                val header = headerView
                lp = header?.getLayoutParams() as RelativeLayout.LayoutParams
                // The same header margin as in updateHeaderOffsets: status bar height minus the
                // positive part of offset, so with offset 16 and a 24px bar it is 8.
                lp.topMargin =
                    StatusBarUtil.getStatusBarHeight(BaseApp.getSharedBaseApp()) - maxOf(offset, 0)
                header?.setLayoutParams(lp)
            }
            TraceWeaver.o(93027)
        }
        )
        val stickyBar = this.stickyBar
        if (stickyBar != null) {
            // Without a network the banner is replaced by the opaque sticky bar from the start;
            // otherwise the banner shows and the bar stays hidden until scrolling or the scene
            // answer changes it.
            if (!NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())) {
                stickyBar.setVisibility(View.VISIBLE)
                stickyBar.setAlpha(1f)
                val bannerView = this.bannerView
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE)
                }
            } else {
                stickyBar.setVisibility(View.GONE)
                stickyBar.setAlpha(0f)
                val bannerView2 = this.bannerView
                if (bannerView2 != null) {
                    bannerView2.setVisibility(View.VISIBLE)
                }
            }
        }
        TraceWeaver.o(92941)
    }

    override fun initScrollContent(view: View?) {
        TraceWeaver.i(92964)
        super.initScrollContent(view)
        // Posting defers the padding until the view's queue runs it, after this setup has
        // returned.
        view?.post(Runnable { applyTopPadding() })
        TraceWeaver.o(92964)
    }

    override fun onDestroy() {
        TraceWeaver.i(92970)
        super.onDestroy()
        if (manager != null) {
            // The manager is detached before the references are dropped, so the manager stops
            // pointing at the presenter. The callbacks' isActivityAlive checks keep late answers
            // from using the nulled presenter.
            manager!!.clearHost()
            manager = null
        }
        if (cardPresenter != null) {
            cardPresenter.context = null
            cardPresenter = null
        }
        TraceWeaver.o(92970)
    }

    override fun onResume() {
        TraceWeaver.i(92993)
        super.onResume()
        lastResumeTime = System.currentTimeMillis()
        TraceWeaver.o(92993)
    }

    private fun bindCardList(cardPage: CardPage, type: CardListReqType) {
        TraceWeaver.i(92968)
        cardPresenter?.renderView(cardPage, type)
        TraceWeaver.o(92968)
    }

    private fun setupHeaderView() {
        TraceWeaver.i(93004)
        if (headerView == null) {
            TraceWeaver.o(93004)
            return
        }
        // The header layout must contain all three child ids; a missing one throws at the non-null
        // assertion.
        val back = headerView!!.findViewById<ImageView>(ViewIds.iv_back)!!
        val share = headerView!!.findViewById<ImageView>(ViewIds.iv_share)!!
        val title = headerView!!.findViewById<QgTextView>(ViewIds.tv_title)!!
        share.setOnClickListener(View.OnClickListener { v ->
            TraceWeaver.i(93072)
            val url = manager?.url ?: ""
            var titleShare = resources.getString(StringRes.ke_coin_welfare_web_title)
            if (titleShare == null) {
                titleShare = ""
            }
            WelfareApi.showNotification(this, url, titleShare)
            TraceWeaver.o(93072)
        })
        title.setText(resources.getString(StringRes.ke_coin_welfare_title))
        back.setOnClickListener(View.OnClickListener { v ->
            TraceWeaver.i(93074)
            finish()
            TraceWeaver.o(93074)
        })
        // The header starts just below the status bar; the scroll and layout handlers later shift
        // it up from this baseline.
        val lp = headerView!!.getLayoutParams() as RelativeLayout.LayoutParams
        lp.topMargin = StatusBarUtil.getStatusBarHeight(BaseApp.getSharedBaseApp())
        headerView!!.setLayoutParams(lp)
        TraceWeaver.o(93004)
    }

    /**
     * Moves the banner and header with the list and fades the sticky bar in once the header scrolls away.
     */
    private fun updateHeaderOffsets() {
        TraceWeaver.i(93012)
        // A list without children leaves location at 0,0, so the offset below becomes the whole
        // status bar plus 52dp band.
        val firstPos = LayoutManagerUtil.findFirstVisibleItemPosition(listSwitchView.getLayoutManager())
        val location = IntArray(2)
        val first = listSwitchView.getChildAt(0)
        if (first != null) {
            first.getLocationOnScreen(location)
        }
        val offset: Int = StatusBarUtil.getStatusBarHeight(BaseApp.getSharedBaseApp()) + ScreenUtils.resourcesDpToPx(resources, 52f) - location[1]
        // For example, at density 1 with a 24px status bar and a first child top at -20, offset is
        // 24 + 52 + 20 = 96 and over is 96 - 72 = 24.
        val over = offset - toolbarHeightPx
        if (over > 0 && firstPos == 0) {
            val stickyBar = this.stickyBar
            if (stickyBar != null) {
                stickyBar.setVisibility(View.VISIBLE)
            }
            val stickyBar2 = this.stickyBar
            if (stickyBar2 != null) {
                stickyBar2.setAlpha(0f)
            }
            // Alpha grows linearly over fadeRangePx and is capped at 1. With over 24 it is 24 /
            // 70, about 0.34, and it reaches 1 at over 70.
            val alpha = Math.min(1.00, (over * 1.00f / fadeRangePx).toDouble())
                .toFloat()
            val stickyBar3 = this.stickyBar
            if (stickyBar3 != null) {
                stickyBar3.setAlpha(alpha)
            }
        }
        // Only while item 0 is the first visible item does its position drive the banner and
        // header. In the example, banner margin is -96 and header margin is -96 + 24 = -72.
        if (firstPos == 0) {
            var lp = bannerView?.getLayoutParams() as RelativeLayout.LayoutParams
            lp.topMargin = if (offset > 0) -offset else 0
            bannerView?.setLayoutParams(lp)
            lp = headerView?.getLayoutParams() as RelativeLayout.LayoutParams
            lp.topMargin =
                if (offset > 0) -offset + StatusBarUtil.getStatusBarHeight(BaseApp.getSharedBaseApp())
                else StatusBarUtil.getStatusBarHeight(BaseApp.getSharedBaseApp())
            headerView?.setLayoutParams(lp)
        }
        // After item 0 has scrolled out, the bar is shown fully once and then left alone, because
        // stickyVisible skips this block.
        if (!stickyVisible) {
            if (over >= fadeRangePx && firstPos > 0) {
                stickyVisible = true
                val stickyBar4 = this.stickyBar
                if (stickyBar4 != null) {
                    stickyBar4.setVisibility(View.VISIBLE)
                }
                val stickyBar5 = this.stickyBar
                if (stickyBar5 != null) {
                    stickyBar5.setAlpha(1f)
                }
            }
        }
        // When the first child's top is at or below the band, the bar is hidden and the latch is
        // cleared, so the fade or the full show can happen again.
        if (over < -toolbarHeightPx || offset <= 0) {
            stickyVisible = false
            val stickyBar6 = this.stickyBar
            if (stickyBar6 != null) {
                stickyBar6.setVisibility(View.GONE)
            }
            val stickyBar7 = this.stickyBar
            if (stickyBar7 != null) {
                stickyBar7.setAlpha(0f)
            }
        }
        TraceWeaver.o(93012)
    }

    private fun addFooterView(cardPage: CardPage?) {
        TraceWeaver.i(92974)
        if (cardPage == null) {
            TraceWeaver.o(92974)
            return
        }
        // The footer is only built when the page asks for it.
        if (cardPage.showFooter) {
            val adFreeText = resources.getString(StringRes.ke_coin_welfare_footer_tip)
            val adFreeSpannable = SpannableString(adFreeText)
            val color: Int = QgCardUtils.getThemeColor(this, false)
            val span: ForegroundColorSpan = ForegroundColorSpan(color)
            // Characters 9 to 12 of the tip get the theme color, since the end index is exclusive;
            // the string needs at least 13 characters or setSpan throws.
            val start: Int = 9
            val end: Int = 13
            adFreeSpannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val view: TextView = TextView(this)
            // The footer is 16dp tall with 24dp above and 32dp below, and its text size is 12dp,
            // set in dip units.
            val lp: FrameLayout.LayoutParams =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.resourcesDpToPx(resources, 16f))
            lp.topMargin = ScreenUtils.resourcesDpToPx(resources, 24f)
            lp.bottomMargin = ScreenUtils.resourcesDpToPx(resources, 32f)
            view.setLayoutParams(lp)
            view.setGravity(Gravity.CENTER)
            view.setTextColor(resources.getColor(ColorRes.footer_tip_color))
            view.setText(adFreeSpannable)
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            cardPresenter.getAdapter().setFooterView(view)
            view.setOnClickListener(View.OnClickListener { v ->
                TraceWeaver.i(93067)
                WelfareApi.openAdFreeTicket(this, false)
                // The click event carries the same mod_id and page_id as getTracker, plus fixed
                // content descriptors.
                StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true)).add("mod_id", "2045")
                    .add("page_id", "5063").add("cont_type", "widget")
                    .add("cont_desc", "normal_confirm").add("rela_cont_type", "button")
                    .add("rela_cont_desc", "view_vou_pkg").send()
                TraceWeaver.o(93067)
            })
        }
        TraceWeaver.o(92974)
    }

    private fun applyTopPadding() {
        TraceWeaver.i(93061)
        // Reserves the status bar plus 52dp band above the list, the same band against which every
        // header offset in this class is measured.
        val toolbarHeight: Int = StatusBarUtil.getStatusBarHeight(BaseApp.getSharedBaseApp()) + ScreenUtils.resourcesDpToPx(getResources(), 52f)
        listSwitchView.setPadding(0, toolbarHeight, 0, 0)
        TraceWeaver.o(93061)
    }
}
