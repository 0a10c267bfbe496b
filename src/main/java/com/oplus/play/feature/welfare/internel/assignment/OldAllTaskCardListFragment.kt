/*
 * Shows the task card list and floats a points counter over the activity's DecorView. The counter
 * fades in as the list header scrolls away. setupCardList builds the presenter and adapter,
 * fetches the points total on the IO dispatcher and registers an observer whose events refetch
 * points and pass the event to the presenter. Each fetched total goes through
 * setIntegralAndGrowth. The first value after each resume is set without animation; later values
 * animate the floating counter when it is showing, or go to the adapter's header when it is not.
 * The floating view is added in onViewCreated and removed in onDestroyView, because it sits
 * outside the fragment's own view tree.
 */
package com.oplus.play.feature.welfare.internel.assignment

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import res.LayoutIds
import res.ViewIds
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto
import com.oplus.play.core.util.EventKeys
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.core.util.ObserverEventUtils
import com.oplus.play.feature.welfare.internel.welfare.NewWelfareUtils
import com.oplus.play.middleware.comp.common.base.fragment.BaseCardsFragment
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.util.EventBusHelper
import com.oplus.play.middleware.comp.common.util.ScreenUtil
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import event.DataEvent
import kotlin.math.abs

/**
 * [任务] -> [全部] 任务卡片列表页面
 */
class OldAllTaskCardListFragment : BaseCardsFragment() {
    private val logTag = "AllTaskCardListFragment"
    /**
     * Read from the "pageId" argument in onCreate; when it is absent, setupCardList creates no
     * presenter and every welfareController call does nothing.
     */
    private var pageId: String? = null
    private var welfareController: AllTaskCardPresenter? = null
    private var taskCardAdapter: TaskCardAdapter? = null
    private var overlayView: View? = null
    /**
     * 顶部叠加的成长值和积分，添加在 DecorView 上
     */
    private var topView: View? = null
    private var integralText: TextView? = null
    private var growthView: View? = null
    /**
     * Holds the last fetched total while setIntegralAndGrowth runs; -1 means no value is pending.
     */
    private var tempIntegral: Long = -1L

    /**
     * Lets onFragmentVisible skip the first visibility, since setupCardList has already loaded
     * data by then.
     */
    private var hasBeenVisible = false

    // 顶部积分累加到新值
    private fun addIntegralNum() {
        // -1 means no total has been fetched yet, so there is nothing to show.
        if (totalIntegral == -1L) return
        topView?.let {
            // Uses the same 0.1 alpha threshold as setIntegralAndGrowth; the scroll listener sets
            // this alpha, so the counter counts as showing only once the header has scrolled well
            // past its start.
            if (it.alpha > 0.1f) {
                Logger.d(logTag, "addIntegralNum 播放右上角积分动画")
                val text = integralText?.text
                if (!TextUtils.isEmpty(text)) {
                    var currentNum = 0
                    try {
                        // If the text is not a number, currentNum stays 0 and the animation counts
                        // up from zero.
                        currentNum = Integer.parseInt(text.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // For example, text "120" and totalIntegral 150 count the counter up from 120
                    // to 150 over 500 ms.
                    val animator = ValueAnimator.ofInt(currentNum, totalIntegral.toInt())
                    animator.addUpdateListener { animation ->
                        val value: Any = animation.animatedValue
                        integralText?.text = value.toString()
                    }
                    animator.duration = 500
                    animator.start()
                } else {
                    integralText?.text = totalIntegral.toString()
                }
                return
            }
        }
        Logger.d(logTag, "addIntegralNum 右上角的积分不可见, 动画设置列表中成长值和积分")
        // When the floating counter is hidden, the new total is shown in the list header instead.
        taskCardAdapter?.updateIntegral(totalIntegral, true)
    }

    /**
     * Reset to true in onResume, so the first fetch after each resume is applied without
     * animation.
     */
    private var isFirstLoad = true
    /**
     * The last points total shown; -1 until the first successful fetch.
     */
    private var totalIntegral: Long = -1L
    private var totalGrowth: Long = -1L

    // 完成任务本地加积分，做模拟效果
    private var localAddStep = 0
    /**
     * A failed fetch arrives as -1; it is stored in tempIntegral and then ignored.
     */
    private fun setIntegralAndGrowth(integral: Long) {
        tempIntegral = integral
        if (tempIntegral == -1L) return
        Logger.d(logTag, "setIntegralAndGrowth topView == null : ${topView == null} "
                        + "tempIntegral=$tempIntegral totalIntegral=$totalIntegral")
        // Example: with a first fetch of 120, totalIntegral becomes 120 and the text becomes
        // "120", so the addIntegralNum call below has no visible change to animate.
        if (isFirstLoad) {
            isFirstLoad = false
            totalIntegral = tempIntegral
            Logger.d(logTag, "setIntegralAndGrowth 首次请求数据，静默设置列表和右上角的积分和成长值；")
            integralText?.text = tempIntegral.toString()
        } else {
            // 非首次加载，播放动画
            if (tempIntegral <= totalIntegral) {
                Logger.d(logTag, "setIntegralAndGrowth 接口请求完后，积分没有变化，需要做本地加积分处理")
                totalIntegral += localAddStep.toLong()
            } else {
                totalIntegral = tempIntegral
            }
            topView?.let {
                if (it.alpha > 0.1f) {
                    Logger.d(logTag, "setIntegralAndGrowth 列表中的积分和成长值不可见，静默设置列表中成长值和积分")
                    addIntegralNum()
                    // 标记已使用
                    tempIntegral = -1L
                    return
                }
            }
            Logger.d(logTag, "setIntegralAndGrowth 右上角的积分不可见，静默设置右上角的积分")
            // The hidden counter gets the fetched value directly, so it is current when it next
            // fades in; addIntegralNum below then updates the adapter.
            integralText?.text = tempIntegral.toString()
        }
        addIntegralNum()
        // 标记已使用
        tempIntegral = -1L
    }

    @SuppressLint("RestrictedApi")
    override fun setupCardList() {
        val pageId = this.pageId
        if (pageId != null) {
            // The presenter works on the base fragment's RecyclerView and loading view, and is
            // scoped to pageId.
            welfareController = AllTaskCardPresenter(activity, mRecyclerView, mLoadingView,
                null, CommonConfigUtil.getConfig(), pageId).apply {
                bindActivity(activity)
            }
        }
        welfareController?.loadData(null)
        //设置列表适配器
        taskCardAdapter = TaskCardAdapter(activity, mRecyclerView)
        //发起接口请求
        refreshLightCoin()
        // Registered last, so observer events always find the presenter and adapter already built.
        registerWelfareObservers()
    }

    override fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments: Bundle? = getArguments()
        pageId = arguments?.getString("pageId")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val msgBox = inflater.inflate(
            LayoutIds.fragment_all_task_card_list,
            container, false
        )
        return msgBox
    }

    override fun onDestroyView() {
        (topView?.parent as? ViewGroup)?.removeView(topView)
        topView = null
        integralText = null
        growthView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        welfareController?.onDestroy()
        welfareController = null
        // Pairs with the register call in onViewCreated.
        EventBusHelper.unregister(this)
    }

    override fun onFragmentVisible() {
        if (hasBeenVisible) {
            // Refreshes only on the second and later visibilities.
            NewWelfareUtils.refreshOnVisible(welfareController)
        }
        hasBeenVisible = true
    }

    override fun onPause() {
        super.onPause()
        welfareController?.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Makes the next fetched total replace the shown one without animation, not count up to
        // it.
        isFirstLoad = true
        welfareController?.onResume()
    }

    // 积分由远端接口返回后处理
    private fun refreshLightCoin() {
        // Tied to the view lifecycle, so the fetch is cancelled when the view is destroyed; this
        // needs a live fragment view when called.
        viewLifecycleOwner.lifecycleScope.launch(context = Dispatchers.IO) {
            // 网络请求，获取积分
            val dto: MyVirtualPointDto? = NewWelfareUtils.fetchLightCoin()
            withContext(context = Dispatchers.Main) {
                // 更新当前积分
                setIntegralAndGrowth(dto?.totalAmount ?: -1L)
            }
        }
    }

    /**
     * Adds the floating counter and connects its fade to list scrolling.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBusHelper.register(this)
        // 添加积分view
        addIntegralView()
        // In pixels, the header must move 40 dp (addDuration) before the counter starts to fade
        // in, and it reaches full opacity after another 60 dp (hideDistance).
        val hideDistance = ScreenUtils.dipToPx(resources, 60f).toFloat()
        val addDuration = ScreenUtils.dipToPx(resources, 40f).toFloat()
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val rv = mRecyclerView ?: return
                val addDuration = addDuration
                val hideDis = hideDistance
                var location = IntArray(2)
                // 仅在第一个ItemView为积分头部时处理
                val firstView = rv.getChildAt(0) ?: return
                // Scrolling is tracked only while the adapter's header is the first child; once it
                // leaves the screen, the alphas stay as they were last set.
                if (firstView != taskCardAdapter?.getHeaderView()) {
                    return
                }
                firstView?.getLocationOnScreen(location)
                val viewTop = location[1]
                // 第一次初始化顶部位置
                if (!initialScrollDone) {
                    scrollBaseY = viewTop
                    initialScrollDone = true
                }
                // Positive when the header has moved up. For example, base 300 and current 180
                // give 120.
                val direction = -(viewTop - scrollBaseY)
                overlayView?.run {
                    if (direction > 0) {
                        alpha = 1f
                    }
                    if (direction <= 0) {
                        alpha = 0f
                    }
                    // Also forces full opacity once the header has moved up at least its own
                    // starting Y.
                    if (direction >= scrollBaseY) {
                        alpha = 1f
                    }
                }
                // 顶部积分和成长值
                topView?.run {
                    // Example at density 3: addDuration is 120 px and hideDis is 180 px, so moving
                    // up 210 px gives tempDir 90 and alpha 0.5. At exactly 0 the alpha is left
                    // unchanged.
                    val tempDir = direction - addDuration
                    if (tempDir < 0) {
                        alpha = 0f
                    }
                    if (tempDir > 0) {
                        alpha = abs(tempDir / hideDis)
                    }
                    if (tempDir >= hideDis) {
                        alpha = 1f
                    }
                }
            }
        })
    }

    /**
     * Sets the view whose alpha the scroll listener switches between 0 and 1.
     */
    fun setOverlayView(floatView: View?) {
        overlayView = floatView
    }

    private var scrollBaseY = 0
    private var initialScrollDone = false


    private fun addIntegralView() {
        // 右上角积分view，添加到 DecorView
        val rootVi: View = requireActivity().window.decorView
        val decorView: ViewGroup = rootVi as ViewGroup
        val contentView: View =
            LayoutInflater.from(activity).inflate(LayoutIds.layout_integral_top, decorView, false)
        // The view is added to the DecorView so it floats above the list; onDestroyView
        // removes it when the fragment view goes away.
        decorView.addView(contentView)
        integralText = contentView.findViewById(ViewIds.tv_integral)
        growthView = contentView.findViewById(ViewIds.growth_layout)
        // 设置布局参数
        val layoutParams: ViewGroup.MarginLayoutParams =
            contentView.layoutParams as ViewGroup.MarginLayoutParams
        // 距离顶部55dp
        val topMargin: Int = ScreenUtils.dipToPx(resources, 55f).toInt()
        // The margins are written onto the params object taken from contentView, so they apply to
        // the newly added view.
        layoutParams.topMargin = topMargin
        val totalWidth: Int = ScreenUtil.getScreenWidth(activity)
        layoutParams.leftMargin =
            totalWidth - ScreenUtils.dipToPx(resources, 200f).toInt()
        // topView is still null at this point on a fresh view, so this line has no effect; the
        // margins above already belong to contentView.
        topView?.layoutParams = layoutParams
        topView = contentView
        // Starts hidden; only the scroll listener makes it visible.
        contentView.alpha = 0f
    }

    private fun registerWelfareObservers() {
        // Removes any earlier observer with the same id first, so repeated setup does not deliver
        // each event twice.
        ObserverEventUtils.removeObserver(EventKeys.NEW_WELFARE_REWARD_TASK + logTag)
        // 数据刷新观察者
        ObserverEventUtils.registerObserver<DataEvent>(
            this, requireActivity().application,
            EventKeys.NEW_WELFARE_REWARD_TASK, EventKeys.NEW_WELFARE_REWARD_TASK + logTag, Dispatchers.IO,
            null, false
        ) {
            // 绑定本Fragment视图的生命周期，防止泄露
            viewLifecycleOwner.lifecycleScope.launch(context = Dispatchers.IO) {
                // refreshLightCoin starts its own coroutine, so the event handling below does not
                // wait for the points fetch.
                refreshLightCoin()
                NewWelfareUtils.handleWelfareEvent(welfareController, it)
                RedPointManager.getInstance().refreshRedPoint("14")
            }
        }
    }

}
