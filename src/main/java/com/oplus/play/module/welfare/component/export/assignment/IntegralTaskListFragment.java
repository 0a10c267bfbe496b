/*
 * Shows a points task list in a RecyclerView, with a floating points badge that fades in as the
 * list scrolls. The list is driven by AssignmentEvent objects that are delivered on the main
 * thread through EventBus2. onViewCreated builds the list and its loading/error state controller,
 * and createCoinAnimView adds a points badge and a Lottie coin animation directly to the
 * activity's decor view. onResume and onHiddenChanged call refreshData, which first fills the
 * adapter from what dataManager already holds and then asks it to load everything again. Points
 * and growth arrive as two separate events and are paired in setIntegralAndGrowth through the temp
 * fields, so the display changes only once both are known. After that, the coin animation plays, a
 * delayed callback counts the visible total up, and the animation's end re-enables scrolling and
 * refreshes the level if the last reward reported an upgrade.
 */
package com.oplus.play.module.welfare.component.export.assignment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.PathInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.instant.game.web.proto.coinMarket.CoinMarketDto;
import com.heytap.instant.game.web.proto.userGrowth.MyGrowthRsp;
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto;
import com.heytap.instant.game.web.proto.userGrowth.UserLevelRsp;
import com.heytap.instant.game.web.proto.userTask.TaskRewardDto;
import com.heytap.instant.game.web.proto.userTask.UserTaskDto;
import com.nearme.play.app.BaseApp;
import com.nearme.play.card.base.dto.card.CardDto;
import app.stat2.StatContext;
import com.nearme.play.common.stat.StatEventType;
import app.stat2.PageStatReporter;
import com.nearme.play.common.stat.StatPageManager;
import com.nearme.play.framework.parent.fragment.BaseQgFragment;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.welfare.R;

import network.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import mi.ActivityUtil;
import util.DensityUtil;
import mi.ScreenUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


import qx.AssignmentEvent;
import qx.StatusBarUtil;

import wx.LevelProgressHelper;

import xg.ApkInstallNotifier;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import xg.LoadingStateController;

/**
 * 积分任务列表页
 *
 */
public class IntegralTaskListFragment extends BaseQgFragment {
    private QgRecyclerView recyclerView;
    /**
     * Switches the error view's container between the loading, error and content states; its retry
     * callback goes to onErrorRetry.
     */
    private LoadingStateController stateViewHelper;
    private GoldAssignmentAdapter adapter;
    /**
     * Kept as a field so showCoinAnim can lock scrolling while the coins play and the animation's
     * end callback can unlock it.
     */
    private CustomLinearLayoutManager layoutManager;
    /**
     * Shared instance that supplies the held cards and market and starts the loads; set in
     * onViewCreated, so it is null before that.
     */
    private AssignmentDataManager dataManager;
    /**
     * Set when a task list event succeeds, so the content state is shown even if the adapter still
     * reports no data.
     */
    private boolean listLoaded = false;
    /**
     * Supplied from outside through setScrollTitleView; fully shown once scrollOffset is above 0
     * and hidden when it is back at 0 or below.
     */
    private View scrollTitleView;

    /**
     * Attached to the activity's decor view instead of this fragment's layout, which is why
     * onDestroyView detaches it explicitly.
     */
    private LottieAnimationView coinAnimView;
    /**
     * Floating badge, also on the decor view; its alpha follows scrolling, and the 0.1 alpha
     * threshold decides whether the badge or the list gets the animated points.
     */
    private View integralView;

    private LevelProgressHelper levelHelper;
    /** 领取奖励后是否升级，以及升级后的等级信息 */
    private boolean upgradePending = false;
    /**
     * Level name and nickname from the last reward event; given to levelHelper only when
     * upgradePending is true.
     */
    private String levelName;
    private String levelNickName;

    /** 已经发生过滚动的距离 */
    private float scrollOffset;

    /**
     * True until the first points/growth pair arrives after a resume or re-show; that first pair
     * is shown without the coin animation.
     */
    private boolean firstLoad = true;

    /**
     * -1 means no value has been set yet; playIntegralAnimation does nothing while either total is
     * still -1.
     */
    private long totalIntegral = -1; //总积分
    private long totalGrowth = -1;  //当前成长值

    /** 中间变量 */
    private long tempIntegral = -1; //临时积分 在每次请求积分和成长值更新时数据后，先缓存下来
    private long tempGrowth = -1; //临时成长值 在每次请求积分和成长值更新时数据后，先缓存下来

    public IntegralTaskListFragment() {
        TraceWeaver.i(96215);
        TraceWeaver.o(96215);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        TraceWeaver.i(96218);
        // Inflated without attaching; the returned view is added to container by the fragment
        // framework.
        View result = inflater.inflate(R.layout.fragment_integral_task_list, container, false);
        TraceWeaver.o(96218);
        return result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TraceWeaver.i(96222);
        super.onViewCreated(view, savedInstanceState);
        if (ApkInstallNotifier.shouldSetLightStatusBar(getContext())) {
            StatusBarUtil.setStatusBarLight(getActivity());
        }
        // Slides upward by 0.78 of the view's own height over 767 ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -0.78f);
        animation.setDuration(767);
        int sdkInt = Build.VERSION.SDK_INT;
        // PathInterpolator exists only from API 21, so the cubic curve is set only there and older
        // devices keep the default interpolator.
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            animation.setInterpolator(new PathInterpolator(0.21f, 0f, 0.35f, 1f));
        }

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(333);

        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1, 0);
        alphaAnimation2.setDuration(267);
        // The fade-out waits 500 ms and then runs for 267 ms, so it ends at 767 ms, the same
        // length as the slide.
        alphaAnimation2.setStartOffset(500);

        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            PathInterpolator interpolator2 = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
            alphaAnimation.setInterpolator(interpolator2);
            alphaAnimation2.setInterpolator(interpolator2);
        }

        // Must run before the list can scroll, because it creates integralView and integralText,
        // which the scroll listener, setIntegralAndGrowth and playIntegralAnimation all read.
        createCoinAnimView();

        // The badge fade starts after 40 dp of scroll and reaches full opacity 60 dp later. For
        // example, at 70 dp of scroll the alpha is (70 - 40) / 60 = 0.5, and at 100 dp it is 1.
        final float scrollOffsetMax = DensityUtil.dpToPx(getResources(), 60);
        final float scrollOffsetStart = DensityUtil.dpToPx(getResources(), 40);

        recyclerView = (QgRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            {
                TraceWeaver.i(96101);
                TraceWeaver.o(96101);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                TraceWeaver.i(96105);
                super.onScrollStateChanged(recyclerView, newState);
                TraceWeaver.o(96105);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                TraceWeaver.i(96109);
                super.onScrolled(recyclerView, dx, dy);
                // scrollOffset is a running sum of dy, so it reflects the distance from the top
                // only because every scroll step passes through here.
                scrollOffset += dy;
                if (scrollTitleView != null) {
                    scrollTitleView.setAlpha(scrollOffset > 0 ? 1 : 0);
                }
                if (integralView != null) {
                    // Below the 40 dp start the badge stays fully transparent; above it the alpha
                    // grows linearly with the extra distance.
                    float alpha = scrollOffset - scrollOffsetStart;
                    if (alpha < 0) {
                        integralView.setAlpha(0);
                    } else {
                        integralView.setAlpha(Math.abs(alpha / scrollOffsetMax));
                    }
                }
                TraceWeaver.o(96109);
            }
        });

        // The controller is built on the error view's parent so it can swap that whole container
        // between the loading, error and content states.
        View errorViewLayout = findViewById(R.id.common_error_view);
        ViewGroup errorViewGroup = (ViewGroup)errorViewLayout.getParent();
        stateViewHelper = new LoadingStateController(errorViewGroup, v -> onErrorRetry(v));

        adapter = new GoldAssignmentAdapter(getContext());
        layoutManager = new CustomLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Stays registered until the matching unregister in onDestroy.
        EventBus2.register(this);

        dataManager = AssignmentDataManager.get();

        // With a network, the loading state appears only if the adapter is still empty; without
        // one, the list is hidden and the error state waits for a retry.
        if(NetworkUtil.isNetworkAvailable(getContext())) {
            if (!adapter.hasData()) {
                recyclerView.setVisibility(View.INVISIBLE);
                stateViewHelper.showLoading();
            }
        } else {
            recyclerView.setVisibility(View.INVISIBLE);
            stateViewHelper.showError();
        }

        levelHelper = new LevelProgressHelper(getActivity(), 3);
        // Registers a listener that sets the level name when the user level arrives and the user
        // is logged in.
        updateLevelName();
        TraceWeaver.o(96222);
    }

    private void onErrorRetry(View v) {
        // While still offline the click does nothing and the error state stays; otherwise it
        // starts the same loads that refreshData starts.
        if(NetworkUtil.isNetworkAvailable(getContext())) {
            loadAssignmentData();
        }
    }

    /**
     * Handles every AssignmentEvent on the main thread; each type code updates one part of the
     * adapter or one piece of state, and codes not listed only reach the visibility check at the
     * end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssignmentEvent(AssignmentEvent event) {
        TraceWeaver.i(96376);
        switch (event.getType()) {
            case 3:
                // The instanceof check also rejects null data, so a success with no payload
                // changes nothing.
                if (event.isSuccess() && event.getData() instanceof List<?>) {
                    listLoaded = true;
                    adapter.setTaskCards((List<CardDto>) event.getData(), true);
                }
                break;
            case 11:
                // The banner needs at least two resources; a shorter or invalid card is only
                // logged, and the current banner stays.
                if (event.isSuccess() && event.getData() instanceof CardDto
                        && ((CardDto) event.getData()).getResourceDtoList() != null
                        && ((CardDto) event.getData()).getResourceDtoList().size() >= 2) {
                    adapter.setBannerCard((CardDto) event.getData(), true);
                } else {
                    Logger.log("GoldAssignmentActivity", "TYPE_REQ_EVENT card date invalid");
                }
                break;
            case 9:
                if (event.isSuccess() && event.getData() instanceof CoinMarketDto) {
                    adapter.setCoinMarket((CoinMarketDto) event.getData(), true);
                }
                break;
            case 7:
                if (event.isSuccess() && event.getData() instanceof CardDto) {
                    adapter.setEventCard((CardDto) event.getData(), true);
                }
                break;
            case 10:
                if (event.isSuccess()) {
                    // Data that is not a UserTaskDto becomes null, and the event is then ignored.
                    UserTaskDto taskDto = (event.getData() instanceof UserTaskDto) ? (UserTaskDto) event.getData() : null;
                    if (taskDto != null) {
                        int amount = 0;
                        // If reading the amount throws, the trace is printed and the click is
                        // reported with 0 points.
                        try {
                            amount = taskDto.getAmount();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reports the click before opening the task's jump target.
                        StatContext.getInstance()
                                .createEvent(StatEventType.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                                .add("module_id", StatPageManager.getInstance().getCurrentPageId())
                                .add("page_id", "5102")
                                .add("type", "0")
                                .add("kind", "29")
                                .add("action", "4")
                                .add("button_content", "去完成")
                                .add("task_id", String.valueOf(taskDto.getTaskId()))
                                .add("points", String.valueOf(amount))
                                .send();
                        BaseApp.getInstance().openJump(getContext(), taskDto.getJump(), "");
                    }
                }
                break;
            case 5:
                if (event.isSuccess()) {
                    TaskRewardDto taskRewardDto = (event.getData() instanceof TaskRewardDto) ? (TaskRewardDto) event.getData() : null;
                    if (taskRewardDto != null) {
                        // The reward count is kept for setIntegralAndGrowth, which adds it locally
                        // if the server total has not risen yet; the upgrade data is held until
                        // the coin animation ends.
                        addedIntegral = taskRewardDto.getCount();
                        upgradePending = taskRewardDto.isUpgrade();
                        levelName = taskRewardDto.getLevelName();
                        levelNickName = taskRewardDto.getLevelNickName();

                        Logger.log("GoldAssignmentActivity", " upgrade level :  " + levelName + " TaskRewardDto : " + taskRewardDto);
                        dataManager.loadCoinMarket();
                        dataManager.loadCards();
                    }
                } else {
                    if (!event.isSuccess()) {
                        // On failure a long toast is shown and the whole adapter is redrawn.
                        Toast.makeText(getContext(), R.string.assignment_reward_failed, Toast.LENGTH_LONG).show();
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            /** 处理成长值 */
            case 14:
                if (event.isSuccess()) {
                    // Growth is paired with the points already stored in tempIntegral, which is
                    // still -1 if the points have not arrived, so nothing is shown yet.
                    MyGrowthRsp myGrowthRsp = (MyGrowthRsp)event.getData();
                    setIntegralAndGrowth(tempIntegral, myGrowthRsp.getGrowth());
                }
                break;
            /** 处理积分 */
            case 13:
                if(event.isSuccess()){
                    MyVirtualPointDto myVirtualPointDto = (MyVirtualPointDto) event.getData();
                    // Points are paired with the growth already stored in tempGrowth, with the
                    // same wait-for-both rule as the growth case.
                    setIntegralAndGrowth(myVirtualPointDto.getTotalAmount(), tempGrowth);
                }
                break;
        }
        // Runs after every event, including failures, so the first event that finds any data shows
        // the list and replaces the loading or error state.
        if (adapter.hasData() || listLoaded) {
            recyclerView.setVisibility(View.VISIBLE);
            stateViewHelper.showContent();
        }
        TraceWeaver.o(96376);
    }

    /**刷新当前等级 在每日第一次打开时 本地保存记录 是否需要刷新等级*/
    private void checkDailyReset() {
        TraceWeaver.i(96379);
        // When the user level arrives, compares the saved last date with today's date; if none is
        // saved or it differs, refreshLevelAndSaveDate runs and writes today, so later resumes on
        // the same day skip the refresh.
        AssignmentDataManager.get().addListener(new AssignmentDataManager.UserLevelListener() {
            {
                TraceWeaver.i(96176);
                TraceWeaver.o(96176);
            }

            @Override
            public void onUserLevel(UserLevelRsp dto) {
                TraceWeaver.i(96179);
                // Skips all work when the activity is no longer valid, because the callback can
                // arrive after the page is left.
                if (!ActivityUtil.isActivityValid(getActivity())) {
                    TraceWeaver.o(96179);
                    return;
                }
                if (dto != null) {
                    //判断是否登录
                    if (BaseApp.getInstance().isLogin()) {
                        // Uses the same pattern as refreshLevelAndSaveDate, so the saved string
                        // and the compared string match.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                        Date today = new Date(System.currentTimeMillis());
                        if (ApkInstallNotifier.getLastSignDate(getContext()) == null
                                || ApkInstallNotifier.getLastSignDate(getContext()).isEmpty()) {
                            refreshLevelAndSaveDate();
                        } else if (!ApkInstallNotifier.getLastSignDate(getContext()).equals(format.format(today))) {
                            refreshLevelAndSaveDate();
                        }
                    }
                }
                TraceWeaver.o(96179);
            }
        });
        TraceWeaver.o(96379);
    }

    /**重置是否需要刷新等级，以及存储本次记录*/
    private void refreshLevelAndSaveDate() {
        TraceWeaver.i(96364);
        // Applies the level from the last reward only when that reward reported an upgrade; the
        // date is saved in either case.
        if(upgradePending){
            levelHelper.setLevel(levelName, levelNickName);
            levelHelper.refresh();
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        Date today = new Date(System.currentTimeMillis());
        ApkInstallNotifier.setLastSignDate(getContext(), format.format(today));
        TraceWeaver.o(96364);
    }


    private void updateLevelName() {
        TraceWeaver.i(96380);
        AssignmentDataManager.get().addListener(new AssignmentDataManager.UserLevelListener() {
            {
                TraceWeaver.i(96202);
                TraceWeaver.o(96202);
            }

            @Override
            public void onUserLevel(UserLevelRsp dto) {
                TraceWeaver.i(96203);
                if (!ActivityUtil.isActivityValid(getActivity())) {
                    TraceWeaver.o(96203);
                    return;
                }
                if (dto != null) {
                    //判断是否登录
                    if (BaseApp.getInstance().isLogin()) {
                        // Only the name is set here; the nickname is set together with it through
                        // setLevel after an upgrade.
                        levelHelper.setLevelName(dto.getLevelName());
                    }
                }
                TraceWeaver.o(96203);
            }
        });
        TraceWeaver.o(96380);
    }

    @Override
    public void onDestroyView() {
        // The badge and the coin view live in the activity's decor view, so they must be removed
        // here or they would stay on screen after this fragment's view is gone, and a later
        // onViewCreated would add a second pair.
        if (integralView != null && integralView.getParent() instanceof ViewGroup) {
            ((ViewGroup) integralView.getParent()).removeView(integralView);
        }
        if (coinAnimView != null && coinAnimView.getParent() instanceof ViewGroup) {
            ((ViewGroup) coinAnimView.getParent()).removeView(coinAnimView);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(96368);
        super.onDestroy();
        EventBus2.unregister(this);
        TraceWeaver.o(96368);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        TraceWeaver.i(96240);
        Logger.log("GoldAssignmentActivity", "onHiddenChanged hidden=" + hidden);
        // Becoming visible flushes pending stats and restarts the data flow; firstLoad is reset so
        // the next points/growth pair is set silently. The null check skips this before
        // onViewCreated has set dataManager.
        if (!hidden) {
            PageStatReporter.flushPendingStats();
            if (dataManager != null) {
                firstLoad = true;
                refreshData();
            }
        }
        if (recyclerView != null) {
            // Runs on both hide and show, stopping any fling so scrollOffset stops changing.
            recyclerView.stopScroll();
        }
        super.onHiddenChanged(hidden);
        TraceWeaver.o(96240);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(96241);
        Logger.log("GoldAssignmentActivity", "onResume");
        // Reset for the same reason as in onHiddenChanged, so returning to the page never plays
        // the coin animation for the first pair.
        firstLoad = true;
        refreshData();
        //如果是已登录状态，返回的时候刷新下等级显示
        if(BaseApp.getInstance().isLogin()){
            checkDailyReset();
        }
        super.onResume();
        TraceWeaver.o(96241);
    }

    /** 领取奖励所得积分 */
    private int addedIntegral;
    /** 全部请求成功后加分动画 */
    private void playIntegralAnimation() {
        TraceWeaver.i(96242);
        // Called 1 s after the coin animation starts and needs both totals that
        // setIntegralAndGrowth sets.
        if(totalGrowth == -1 || totalIntegral == -1){
            TraceWeaver.o(96242);
            return;
        }

        // When the badge is almost invisible (alpha 0.1 or less), the adapter animates its own
        // points and growth instead of the badge.
        if (integralView == null || integralView.getAlpha() <= 0.1) {
            Logger.log("GoldAssignmentActivity", "addIntegralNum 右上角的积分不可见, 动画设置列表中成长值和积分");
            adapter.setIntegralValues(totalGrowth, totalIntegral, true);
            TraceWeaver.o(96242);
            return;
        }

        Logger.log("GoldAssignmentActivity", "addIntegralNum 播放右上角积分动画");
        // Counts from the number currently shown to totalIntegral over 500 ms; a label that does
        // not parse as an int starts the count at 0, and an empty label is set directly. For
        // example, 1000 shown and a total of 1020 counts up through 1001 to 1020.
        if (!TextUtils.isEmpty(integralText.getText())) {
            String itemText = integralText.getText().toString();
            int originIntegral = 0;
            try {
                originIntegral = Integer.parseInt(itemText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Narrowed from long to int because ValueAnimator.ofInt takes ints.
            int targetIntegral = (int) totalIntegral;
            ValueAnimator animator = ValueAnimator.ofInt(originIntegral, targetIntegral);
            animator.addUpdateListener(animation -> onIntegralAnimUpdate(animation));
            animator.setDuration(500).start();
        } else {
            integralText.setText(String.valueOf(totalIntegral));
        }
        TraceWeaver.o(96242);
    }


    /**
     * 缓存积分和成长值，两者都返回后刷新界面
     * @param integral 积分
     * @param growth 成长
     */
    private void setIntegralAndGrowth(long integral, long growth) {
        TraceWeaver.i(96370);
        //存储成本地变量
        this.tempIntegral = integral;
        this.tempGrowth = growth;

        //还没全部请求返回则不执行UI刷新
        if(this.tempIntegral == -1 || this.tempGrowth == -1){
            TraceWeaver.o(96370);
            return;
        }

        Logger.log("GoldAssignmentActivity", "setIntegralAndGrowth topView == null : " + (integralView == null)
        + " tempIntegral=" + this.tempIntegral
        + " totalIntegral=" + this.totalIntegral);

        // Growth always takes the server value; only points get the local adjustment.
        totalGrowth = tempGrowth; //成长值

        //首次进页面打开时
        if(firstLoad){
            // On the first pair, both displays are set without animation and the coin animation is
            // skipped.
            totalIntegral = tempIntegral;
            firstLoad = false;
            Logger.log("GoldAssignmentActivity", "setIntegralAndGrowth 首次请求数据，静默设置列表和右上角的积分和成长值；");
            adapter.setIntegralValues(tempGrowth, tempIntegral, false); //设置成长值到等级背景
            /** 处理右上角 积分 显示 */
            if (integralText != null) {
                integralText.setText(String.valueOf(tempIntegral));
            }
        } else {
            // If the server total has not grown past the shown total, the reward may not be
            // counted on the server yet, so the locally known reward is added. For example, total
            // 1000, reward 20 and server still 1000 gives 1020.
            if(tempIntegral > totalIntegral) {
                //积分后台有变化时
                totalIntegral = tempIntegral;
            } else {
                //积分后台无变化时
                Logger.log("GoldAssignmentActivity", "setIntegralAndGrowth 接口请求完后，积分没有变化，需要做本地加积分处理");
                // The reward is added once per pair that reaches this branch.
                totalIntegral = totalIntegral + addedIntegral;
            }

            // Whichever display is hidden is updated at once, and the visible one is left for
            // playIntegralAnimation to count up: the badge when its alpha is above 0.1, otherwise
            // the list.
            if (integralView != null && integralView.getAlpha() > 0.1) {
                Logger.log("GoldAssignmentActivity", "setIntegralAndGrowth 列表中的积分和成长值不可见，静默设置列表中成长值和积分");
                adapter.setIntegralValues(totalGrowth, totalIntegral, false); //设置成长值到等级背景
            } else {
                Logger.log("GoldAssignmentActivity", "setIntegralAndGrowth 右上角的积分不可见，静默设置右上角的积分");
                /** 处理右上角 积分 显示 */
                if (integralText != null) {
                    integralText.setText(String.valueOf(totalIntegral));
                }
            }

            //播发动画
            showCoinAnim();
        }
        //清空临时变量
        this.tempIntegral = -1;
        this.tempGrowth = -1;
        TraceWeaver.o(96370);
    }

    /**播放积分动画*/
    private void showCoinAnim() {
        TraceWeaver.i(96377);
        // Scrolling is locked because the coin view is placed once from the current screen
        // positions; the lock is lifted in the animation's end callback.
        layoutManager.setScrollEnabled(false);
        coinAnimView.setVisibility(View.VISIBLE);
        // Positions the coins over the badge icon or the list's points before playback starts.
        updateCoinAnimPosition();
        coinAnimView.playAnimation();
        TraceWeaver.o(96377);
    }

    /**此接口为请求刷新所有数据*/
    private void loadAssignmentData() {
        TraceWeaver.i(96237);
        dataManager.loadAll();
        dataManager.loadCoinMarket();
        dataManager.loadCards();
        TraceWeaver.o(96237);
    }

    //加分动画执行过程
    private void onIntegralAnimUpdate(ValueAnimator animation) {
        // The animated Integer is shown through toString, so the badge steps through whole
        // numbers.
        String animatedValue = animation.getAnimatedValue().toString();
        integralText.setText(animatedValue);
    }
    /**
     * 创建积分动画
     */
    private void createCoinAnimView(){
        TraceWeaver.i(96230);
        // Without an activity there is no decor view, so coinAnimView, integralView and
        // integralText all stay null.
        if(getActivity() == null){
            TraceWeaver.o(96230);
            return;
        }
        coinAnimView = new LottieAnimationView(getActivity());
        // Lottie reads the animation JSON from assets and its frame images from the images assets
        // folder.
        coinAnimView.setImageAssetsFolder("images");
        coinAnimView.setAnimation("get_coins_anim.json");
        coinAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            {
                TraceWeaver.i(96132);
                TraceWeaver.o(96132);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                TraceWeaver.i(96135);
                // The count-up is posted 1000 ms into the coin animation, so it overlaps the
                // coins' flight.
                coinAnimView.postDelayed(() -> playIntegralAnimation(), 1000);
                TraceWeaver.o(96135);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                TraceWeaver.i(96140);
                coinAnimView.setVisibility(View.GONE);
                // The level refresh after an upgrade waits for the coins to finish; the growth
                // total is narrowed from long to int.
                if(upgradePending) {
                    handleUserGrade((int) totalGrowth);
                }
                if(layoutManager != null){
                    layoutManager.setScrollEnabled(true);
                }
                TraceWeaver.o(96140);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                TraceWeaver.i(96143);
                TraceWeaver.o(96143);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                TraceWeaver.i(96145);
                TraceWeaver.o(96145);
            }
        });

        View decorView = (View)getActivity().getWindow().getDecorView();
        ViewGroup activityRoot = (ViewGroup)decorView;
        // Inflated with the decor view only to get layout params, then added explicitly so the
        // badge floats above the fragment.
        View topView = LayoutInflater.from(getActivity()).inflate(R.layout.item_top_integral, activityRoot, false);
        activityRoot.addView(topView);

        /** 初始化 右上角的积分显示情况 */
        integralText = topView.findViewById(R.id.tv_my_integral);
        integralIcon = topView.findViewById(R.id.v_integral_icon);
        ViewGroup.MarginLayoutParams integralParams = (ViewGroup.MarginLayoutParams)topView.getLayoutParams();
        // Places the badge 55 dp from the top and 200 dp in from the right edge. For example, on a
        // 1080 px wide screen at density 3 the left margin is 1080 - 600 = 480 px.
        integralParams.topMargin = DensityUtil.dpToPx(getResources(), 55);
        integralParams.leftMargin = ScreenUtil.getScreenWidth(getActivity()) - DensityUtil.dpToPx(getResources(), 200);
        topView.setLayoutParams(integralParams);

        this.integralView = topView;
        // Starts fully transparent; the scroll listener raises its alpha.
        integralView.setAlpha(0);

        coinAnimView.setVisibility(View.GONE);

        // Added after the badge so the coins draw on top of it.
        activityRoot.addView(coinAnimView);
        ViewGroup.LayoutParams lp = coinAnimView.getLayoutParams();
        lp.height = DensityUtil.dpToPx(getResources(), 310);
        lp.width = DensityUtil.dpToPx(getResources(), 166.67F);
        coinAnimView.setLayoutParams(lp);
        TraceWeaver.o(96230);
    }

    private View integralIcon;
    private TextView integralText;
    private void updateCoinAnimPosition() {
        TraceWeaver.i(96378);
        if (adapter == null || integralView == null) {
            TraceWeaver.o(96378);
            return;
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) coinAnimView.getLayoutParams();
        // When the badge is shown, the coins are aimed at its icon on screen; otherwise they are
        // aimed at the position the adapter reports for the points in the list.
        boolean isTopShown = integralView.getAlpha() >= 0.1;
        if (isTopShown) {
            int[] location = new int[2];
            integralIcon.getLocationOnScreen(location);
            params.leftMargin = location[0] - DensityUtil.dpToPx(getResources(), 139);
            params.topMargin = location[1] - DensityUtil.dpToPx(getResources(), 3.5f);
        } else {
            // Read as an x/y pair, with the same layout as getLocationOnScreen.
            int[] location = adapter.getIntegralData();
            params.leftMargin = location[0] - DensityUtil.dpToPx(getResources(), 173.3f);
            params.topMargin = location[1] + DensityUtil.dpToPx(getResources(), 6.5f);
        }
        coinAnimView.setLayoutParams(params);
        TraceWeaver.o(96378);
    }

    /**
     * 设置金币标题视图，列表下滑时显示
     */
    public void setScrollTitleView(View scrollTitle){
        TraceWeaver.i(96217);
        this.scrollTitleView = scrollTitle;
        TraceWeaver.o(96217);
    }

    /**
     * 升级后刷新等级信息
     */
    private void handleUserGrade(int growth) {
        TraceWeaver.i(96362);
        AssignmentDataManager.get().addListener(new AssignmentDataManager.UserLevelListener() {
            {
                TraceWeaver.i(96158);
                TraceWeaver.o(96158);
            }

            @Override
            public void onUserLevel(UserLevelRsp dto) {
                TraceWeaver.i(96160);
                if (dto != null && getContext() != null) {

                    // Pixels per growth point for a 120 dp bar. For example, 360 px at density 3
                    // with 1000 growth needed gives 0.36, so a growth of 500 maps to 180 px.
                    double allProgress = (double) DensityUtil.dpToPx(getResources(), 120) / dto.getNextLevelNeedGrowth();
                    int progress1Upgrade = (int) (growth * allProgress);

                    Logger.log("GoldAssignmentActivity", "handleUserGrade: " + growth
                            + " progress1Upgrade : " + progress1Upgrade
                            + "  allProgress : " + allProgress + " dto : " + dto);

                    // Uses levelName and levelNickName from the reward event rather than fields of
                    // dto.
                    levelHelper.setLevel(levelName, levelNickName);
                    levelHelper.refresh();
                }
                TraceWeaver.o(96160);
            }
        });
        TraceWeaver.o(96362);
    }

    /**
     * 刷新列表页数据
     */
    private void refreshData() {
        TraceWeaver.i(96235);
        // Each held part is passed with false, unlike the event handlers, which pass true, and
        // rebuildItems then runs once for the whole batch.
        List<CardDto> taskList = dataManager.getTaskCards();
        if (taskList != null) {
            adapter.setTaskCards(taskList, false);
        }

        CardDto eventCard = dataManager.getEventCard();
        if (eventCard != null) {
            adapter.setEventCard(eventCard, false);
        }

        CoinMarketDto market = dataManager.getCoinMarket();
        if (market != null) {
            adapter.setCoinMarket(market, false);
        }

        CardDto bannerCard = dataManager.getBannerCard();
        if (bannerCard != null) {
            adapter.setBannerCard(bannerCard, false);
        }
        adapter.rebuildItems();

        // Afterwards asks for fresh data, whose results replace what was just shown.
        loadAssignmentData();
        TraceWeaver.o(96235);
    }
}
