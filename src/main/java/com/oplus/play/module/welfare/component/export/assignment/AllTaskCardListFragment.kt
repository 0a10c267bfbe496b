/*
 * Shows welfare task cards plus a floating points badge that is added to the activity's decor view
 * and fades in as the list scrolls. loadData builds an AssignmentCardListPresenter only when a
 * pageId argument exists. EventBus2 events, subscribed from onViewCreated until onDestroy, carry
 * reward results, card updates and separate points and growth replies. setIntegralAndGrowth
 * buffers each reply in temp fields until both halves are known, reconciles them with the local
 * totals and the pending reward, then animateIntegral either animates the badge or passes the
 * totals to GrowthAnimationHelper. onResume resets firstRequest so the next pair is applied as
 * sent, and requests card reward updates.
 */
package com.oplus.play.module.welfare.component.export.assignment

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.heytap.instant.game.web.proto.card.WelfareTaskCardDto
import com.heytap.instant.game.web.proto.userGrowth.MyGrowthRsp
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto
import com.heytap.instant.game.web.proto.userTask.TaskRewardDto
import com.nearme.play.app.BaseApp
import com.nearme.play.module.base.cards.BaseCardsFragment
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.module.welfare.R

import util.DensityUtil
import mi.ScreenUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import qx.AssignmentCardListPresenter
import qx.AssignmentEvent
import qx.GrowthAnimationHelper

import vx.WelfareCardConverter

import logging.Logger

import com.oplus.play.middleware.comp.common.util.EventBus2
import xg.ImPromptProvider

import yx.WelfareCardCache
import yx.WelfareReceiveEvent

class AllTaskCardListFragment : BaseCardsFragment() {
    /**
     * Set from outside through setHeaderView; the scroll listener switches its alpha between 0 and
     * 1.
     */
    private var headerView: View? = null
    /**
     * Read from the "pageId" argument in onCreate; while it is null, loadData creates no presenter
     * and every presenter call is skipped.
     */
    private var pageId: String? = null
    /**
     * Owns the card list; created in loadData, then released and cleared in onDestroy.
     */
    private var cardListController: AssignmentCardListPresenter? = null
    private var growthAnimator: GrowthAnimationHelper? = null
    /**
     * The badge lives in the activity's decor view rather than this fragment's layout; an alpha
     * above 0.1 counts as visible in animateIntegral and setIntegralAndGrowth.
     */
    private var topView: View? = null
    private var integralText: TextView? = null
    private var integralIconView: View? = null
    private var levelName: String? = null
    private var levelNickName: String? = null
    private var upgraded = false;
    /**
     * Points granted by the last reward; added locally when the server total has not grown yet,
     * and reset to 0 after every completed reconciliation.
     */
    private var rewardCount: Int = 0
    /**
     * Screen Y of the integral list item on the first scroll callback where it is the top child;
     * later offsets are measured from it.
     */
    private var scrollStartY = 0
    private var scrollInitialized = false
    private val logTag = "AllTaskCardListFragment"

    /**
     * -1 means not yet known; animateIntegral does nothing while either total is -1.
     */
    private var totalIntegral = -1L // 积分
    private var totalGrowth = -1L // 成长值

    /**
     * Each holds one half of a points/growth pair until the other half arrives, and goes back to
     * -1 after each reconciliation.
     */
    private var tempIntegral = -1L // 未参与动画的积分
    private var tempGrowth = -1L // 未参与动画的成长值

    /**
     * Set to true again in onResume, so the first pair after each resume replaces the totals
     * without adding rewardCount.
     */
    private var firstRequest = true // 首次请求数据，用于记录用户积分，领取后计算。

    init {
        TraceWeaver.i(93946)
        TraceWeaver.o(93946)
    }

    /**
     * 添加积分View 并设置透明度等
     */
    private fun addIntegralView() {
        // Inflates the badge with the decor view as parent only for its layout params, then
        // attaches it by hand. The badge sits 55dp from the top, and its left margin is the screen
        // width minus 200dp; if 200dp converts to 600px on a 1080px screen, leftMargin is 480px.
        TraceWeaver.i(93976)
        //新建一个View，作为动画的View
        val newView: View =
            LayoutInflater.from(activity).inflate(R.layout.item_top_integral, activity!!.window.decorView as ViewGroup, false)

        val frameLayout = activity!!.window.decorView as ViewGroup
        frameLayout.addView(newView)

        integralText = newView.findViewById(R.id.tv_my_integral)
        integralIconView = newView.findViewById(R.id.v_integral_icon)
        val margin = 55f
        val leftMargin = 200f
        // These are newView's own params, so changing them here positions the new badge.
        val marginLayoutParams = newView.layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParams.topMargin = DensityUtil.dp2px(resources, margin)
        val screenWidth = ScreenUtil.getScreenWidth(activity)
        marginLayoutParams.leftMargin = screenWidth - DensityUtil.dp2px(resources, leftMargin)

        topView?.layoutParams = marginLayoutParams
        topView = newView
        // Starts hidden; only the scroll listener raises its alpha.
        topView!!.alpha = 0f
        TraceWeaver.o(93976)
    }

    /**
     * 增加积分数字动画
     */
    private fun animateIntegral() {
        // Called after setIntegralAndGrowth has settled both totals.
        TraceWeaver.i(93993)
        if (totalGrowth == -1L || totalIntegral == -1L) {
            TraceWeaver.o(93993)
            return
        }

        if (topView != null && topView?.alpha!! > 0.1) {
            Logger.d(logTag, "addIntegralNum 播放右上角积分动画")
            if (!TextUtils.isEmpty(integralText?.text)) {
                //获取积分布局中的积分
                var beforeNum = 0
                // Text that does not parse as an Int leaves beforeNum at 0, so the count animates
                // up from 0.
                try {
                    beforeNum = integralText?.text.toString().toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                //开始播放数字动画
                val animator = ValueAnimator.ofInt(beforeNum, totalIntegral.toInt())
                animator.addUpdateListener { animation -> updateIntegralText(this, animation) }
                animator.setDuration(500).start()
                TraceWeaver.o(93993)
                return
            } else {
                if (integralText == null) {
                    TraceWeaver.o(93993)
                    return
                }
                //积分数字为空则 直接设置数字，不播放动画。
                integralText!!.text = totalIntegral.toString()
                TraceWeaver.o(93993)
                return
            }
        } else {
            Logger.d(logTag, "addIntegralNum 右上角的积分不可见, 动画设置列表中成长值和积分")
            // When the badge is hidden, both totals go to the list's integral item instead.
            growthAnimator?.updateGrowthAndIntegral(totalGrowth, totalIntegral, true)
        }
        TraceWeaver.o(93993)
    }

    /**
     * Called on every animation frame; animatedValue is the Int between the start and end values.
     */
    private fun updateIntegralText(fragment: AllTaskCardListFragment, animation: ValueAnimator) {
        TraceWeaver.i(94004)
        val count = animation.animatedValue.toString()
        fragment.integralText?.text = count
        TraceWeaver.o(94004)
    }


    /**
     * 刷新任务和成长值
     */
    override fun refreshAllData() {
        // Only triggers the two requests; nothing is returned here.
        TraceWeaver.i(93961)
        AssignmentDataManager.getInstance().refreshTask()
        AssignmentDataManager.getInstance().refreshGrowth()
        TraceWeaver.o(93961)
    }

    @SuppressLint("RestrictedApi")
    override fun loadData() {
        TraceWeaver.i(93955)
        // Without a pageId no presenter exists, so loadCards below is skipped.
        pageId?.run {
            cardListController = AssignmentCardListPresenter(
                activity,
                recyclerView,
                loadingView,
                errorView,
                ImPromptProvider.getProvider(), pageId!!)
            cardListController?.attach(activity)

        }
        cardListController?.loadCards(null)
        // Recreated on each load and bound to the current recyclerView; the scroll listener
        // compares the top child with its integral view.
        growthAnimator = GrowthAnimationHelper(activity, recyclerView)
        errorView.background = ColorDrawable(Color.TRANSPARENT)
        TraceWeaver.o(93955)
    }

    /**
     * 设置头部View
     */
    fun setHeaderView(headerView: View?) {
        TraceWeaver.i(93968)
        this.headerView = headerView
        TraceWeaver.o(93968)
    }

    /**
     * 处理任务领取、积分、成长值和卡片更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssignmentEvent(event: AssignmentEvent) {
        // Handles event types 5 (reward with TaskRewardDto), 15 (single card update), 14 (growth
        // reply) and 13 (points reply); any other type is ignored.
        TraceWeaver.i(93981)
        when(event.type) {
            5 -> if (event.isSuccess) {
                // Reward data that is not a TaskRewardDto is dropped without a refresh.
                val taskRewardDto: TaskRewardDto? =  if (event.getData() is TaskRewardDto) {
                    event.getData() as TaskRewardDto
                } else null
                if (null !=taskRewardDto){
                    // rewardCount stays pending until the next complete pair reaches
                    // setIntegralAndGrowth.
                    rewardCount = taskRewardDto.count
                    taskRewardDto.isUpgrade = taskRewardDto.isUpgrade
                    levelName = taskRewardDto.levelName
                    levelNickName = taskRewardDto.levelNickName
                    Logger.d(logTag, " upgrade level :  $levelName TaskRewardDto : $taskRewardDto")
                    AssignmentDataManager.getInstance().refreshTask()
                    AssignmentDataManager.getInstance().refreshGrowth()
                }

            } else if (!event.isSuccess) {
                Toast.makeText(context, R.string.assignment_reward_failed, Toast.LENGTH_LONG).show()
            }

            15 -> if (event.isSuccess) {
                val taskCardDto: WelfareTaskCardDto? = if (event.getData() is WelfareTaskCardDto) {
                    event.getData() as WelfareTaskCardDto?
                } else null
                val welfareCardData = WelfareCardConverter.convert(taskCardDto)

                // Pushes the converted card into the adapter, keyed by the current user id and the
                // card's id.
                cardListController?.getAdapter()?.notifyWelfareTaskCard(welfareCardData, BaseApp.getInstance().userId,
                    welfareCardData.cardId)
            }

            14 ->{
                if (event.isSuccess){
                    // The cast is unchecked; the buffered points half, or -1, is passed along
                    // unchanged.
                    val rsp: MyGrowthRsp = event.getData() as MyGrowthRsp
                    setIntegralAndGrowth(tempIntegral ,rsp.growth.toLong())
                }
            }
            13 ->
                if (event.isSuccess){
                    // Mirrors the growth case, keeping the buffered growth half.
                    val rsp: MyVirtualPointDto = event.getData() as MyVirtualPointDto
                    setIntegralAndGrowth(rsp.totalAmount.toLong() ,tempGrowth)
                }
        }
        TraceWeaver.o(93981)
    }

    /**
     * 本地计算积分和成长值
     */
    private fun setIntegralAndGrowth(integral :Long, growth :Long){
        // Stores the new half and stops until both halves are set. For example, with totalIntegral
        // 100 and a reward of 20, a points reply of 100 sets tempIntegral while growth is still
        // -1, so it returns. A growth reply of 50 then completes the pair, and because 100 <= 100,
        // totalIntegral becomes 120; had the server sent 130, it would become 130.
        TraceWeaver.i(93990)
        tempIntegral = integral
        tempGrowth = growth
        if (tempIntegral==-1L || tempGrowth==-1L){
            TraceWeaver.o(93990)
            return
        }

        Logger.d(logTag ,"setIntegralAndGrowth topView == null : ${topView == null} tempIntegral=$tempIntegral totalIntegral=$totalIntegral")

        // Growth always follows the server value; only points get the local reward adjustment.
        totalGrowth = tempGrowth
        if (firstRequest){
            totalIntegral = tempIntegral
            Logger.d(logTag ,"setIntegralAndGrowth 首次请求数据，静默设置列表和右上角的积分和成长值；")
            firstRequest = false
            integralText?.text = tempIntegral.toString()
        }else{
            // A server total that is not above the local one is treated as not yet including the
            // reward.
            if (tempIntegral <= totalIntegral){
                Logger.d(logTag ,"setIntegralAndGrowth 接口请求完后，积分没有变化，需要做本地加积分处理")
                totalIntegral += rewardCount
            }else{
                //接口请求数据比客户端内的数据大，则使用接口请求的数据。保证一致性
                totalIntegral = tempIntegral
            }
            // Both branches log, but only the hidden-badge case writes the text, so a visible
            // badge keeps its old number for animateIntegral to count from.
            if (topView!= null && topView!!.alpha > 0.1f){
                Logger.d(logTag ,"setIntegralAndGrowth 列表中的积分和成长值不可见，静默设置列表中成长值和积分")
            }else{
                Logger.d(logTag ,"setIntegralAndGrowth 右上角的积分不可见，静默设置右上角的积分")
                // Shows the locally adjusted total while the top view is hidden.
                integralText?.text = totalIntegral.toString()
            }
        }
        // With the badge hidden, this also pushes the totals into the list. On the first pair the
        // text already equals the total, so a visible badge animates between equal values.
        animateIntegral()
        // Clearing these makes the next reconciliation wait for both halves again and keeps a
        // reward from being added twice.
        rewardCount = 0
        tempIntegral = -1L
        tempGrowth = -1L
        TraceWeaver.o(93990)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceWeaver.i(93948)
        super.onCreate(savedInstanceState)
        pageId = arguments?.getString("pageId")
        TraceWeaver.o(93948)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        TraceWeaver.i(93950)
        val view: View = inflater.inflate(R.layout.fragment_integral_card_task_list, container, false)
        TraceWeaver.o(93950)
        return view
    }

    override fun onDestroy() {
        TraceWeaver.i(93973)
        super.onDestroy()
        cardListController?.run {
            onDestroy()
        }
        cardListController = null
        // Pairs with the register call in onViewCreated.
        EventBus2.unregister(this)
        TraceWeaver.o(93973)
    }

    override fun onDestroyView() {
        (topView?.parent as? ViewGroup)?.removeView(topView)
        super.onDestroyView()
    }

    override fun onPause() {
        TraceWeaver.i(93972)
        super.onPause()
        cardListController?.run {
            onPause()
        }
        TraceWeaver.o(93972)
    }

    override fun onResume() {
        TraceWeaver.i(93969)
        super.onResume()
        firstRequest = true
        cardListController?.run {
            onResume()
        }
        // null means every id cached for the first card's page is updated.
        sendIntegralUpdate(null)
        TraceWeaver.o(93969)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        TraceWeaver.i(93953)
        super.onViewCreated(view, savedInstanceState)
        // Registered before the badge exists; events that arrive earlier find integralText null
        // and skip the text updates.
        EventBus2.register(this)
        addIntegralView()
        this.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // The badge starts fading in 40dp past the baseline and reaches full alpha 60dp later.
            private val SCROLL_DISTANCE_FADE_MERGE = DensityUtil.dp2px(resources, 60f).toFloat()
            private val SCROLL_DISTANCE_FADE_MERGE_TITLE = DensityUtil.dp2px(resources, 40f).toFloat()

            init {
                TraceWeaver.i(93915)
                TraceWeaver.o(93915)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                TraceWeaver.i(93918)
                if (this@AllTaskCardListFragment.recyclerView != null) {
                    val location = IntArray(2)
                    if (this@AllTaskCardListFragment.recyclerView.getChildAt(0) != null) {
                        val view = this@AllTaskCardListFragment.recyclerView.getChildAt(0)
                        // Only reacts while the list's integral item is the top child; once it
                        // leaves the top, both alphas keep their last values.
                        if (view == growthAnimator?.getIntegralView()) {
                            view!!.getLocationOnScreen(location)
                            val startY = location[1]
                            if (!scrollInitialized) {
                                scrollInitialized = true
                                scrollStartY = startY
                            }
                            // Positive once content has moved up from the baseline; for example,
                            // baseline 400 and current 250 give 150.
                            val distanceY = -(startY - scrollStartY)
                            if (headerView != null) {
                                // headerView手动控制 透明度来达到渐变的效果
                                if (distanceY > 0) {
                                    headerView!!.alpha = 1f
                                }
                                if (distanceY <= 0) {
                                    headerView!!.alpha = 0f
                                }
                                if (distanceY >= scrollStartY) {
                                    headerView!!.alpha = 1f
                                }
                            }

                            if (topView != null) {
                                // topView手动控制 透明度来达到渐变的效果
                                var progress = distanceY - SCROLL_DISTANCE_FADE_MERGE_TITLE
                                if (progress < 0f) {
                                    topView!!.alpha = 0f
                                }
                                if (progress > 0f) {
                                    topView!!.alpha = Math.abs(progress / SCROLL_DISTANCE_FADE_MERGE)
                                }
                                if (progress >= SCROLL_DISTANCE_FADE_MERGE) {
                                    topView!!.alpha = 1f
                                }
                            }
                        }
                    }
                }
                TraceWeaver.o(93918)
            }
        })
        TraceWeaver.o(93953)
    }

    /**
     * 领取积分结果处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWelfareReceiveEvent(event: WelfareReceiveEvent) {
        // Same reward handling as type 5 in onAssignmentEvent, but it also records upgraded and
        // requests card reward updates for the event's pageId on any success, even with no reward
        // data.
        TraceWeaver.i(93979)
        if (event.isSuccess) {
            val taskRewardDto = event.getTaskReward()
            if (taskRewardDto != null) {
                rewardCount = taskRewardDto.count
                upgraded = taskRewardDto.isUpgrade
                levelName = taskRewardDto.levelName
                levelNickName = taskRewardDto.levelNickName
                Logger.d(logTag, " upgrade level :  $levelName TaskRewardDto : $taskRewardDto")
                AssignmentDataManager.getInstance().refreshTask();
                AssignmentDataManager.getInstance().refreshGrowth();
            }
            sendIntegralUpdate(event.pageId)
        } else if (!event.isSuccess) {
            Toast.makeText(context, R.string.assignment_reward_failed, Toast.LENGTH_LONG).show()
        }
        TraceWeaver.o(93979)
    }

    /**
     * Updates card rewards for the first card's page: only oneKeyId when it is given, otherwise
     * every id the cache lists under that page. Does nothing when the cache map is null, there is
     * no first card, or the cached list is null or empty.
     */
    private fun sendIntegralUpdate(oneKeyId: Long?) {
        TraceWeaver.i(93987)
        val eventMaps = WelfareCardCache.getInstance().getCardMap()
        if (eventMaps == null) {
            TraceWeaver.o(93987)
            return
        }
        // Only the first card's pageId serves as the cache key and update target.
        val cardPageId = if (cardListController?.getCardList() != null && cardListController?.getCardList()?.get(0) != null) {
            cardListController?.getCardList()?.get(0)?.pageId
        } else null

        if (cardPageId != null) {
            if (oneKeyId != null) {
                AssignmentDataManager.getInstance().updateCardReward(cardListController?.getCardList()?.get(0)?.pageId, oneKeyId)
            } else {
                val pageIdList = eventMaps[cardPageId]
                if (pageIdList == null || pageIdList.size == 0) {
                    TraceWeaver.o(93987)
                    return
                }

                for (pageId in pageIdList) {
                    AssignmentDataManager.getInstance().updateCardReward(cardListController?.getCardList()?.get(0)?.pageId, pageId)
                }
            }
        }
        TraceWeaver.o(93987)
    }
}
