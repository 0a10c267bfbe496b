/*
 * Shows a task-reward screen whose list, coin market, header card and banner card come from the
 * shared AssignmentManager, first from its cache and then from events delivered through EventBus2
 * to onAssignmentEvent. The user's integral total is tracked here: the first total after each
 * resume or re-show is shown silently, and a later total (requested after a reward is claimed)
 * plays a Lottie coin animation and counts the number up. The counter and the animation are
 * overlays added to the activity's decor view, positioned by hand, faded in by list scrolling and
 * removed in onDestroyView. firstLoad, pendingGain and the -1 sentinels on the totals decide which
 * path a new total takes.
 */
package com.oplus.play.feature.welfare.internal.assignment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.PathInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.resid2.LayoutIds;
import app.resid2.ResourceIds;
import app.stat2.PageStatReporter;
import app.stat2.StatCache;
import app.stat2.StatContext;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.instant.game.web.proto.coinMarket.CoinMarketDto;
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto;
import com.heytap.instant.game.web.proto.userTask.TaskRewardDto;
import com.heytap.instant.game.web.proto.userTask.UserTaskDto;
import com.nearme.common.util.NetworkUtil;
import com.nearme.play.card.base.dto.card.CardDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.DisplayUtils;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

import strings.StringRes;

import java.util.List;

import logging.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntegralTaskListFragment extends BaseQgFragment {


    /**
     * Supplied by the owner through setHeaderView and may stay null; the scroll listener shows it
     * fully once the list is scrolled below the top and hides it otherwise.
     */
    private View headerView;

    private QgRecyclerView recyclerView;

    private GoldAssignmentAdapter adapter;
    private LoadErrorViewHelper errorViewHelper;
    private AssignmentManager dataManager;
    private CustomLinearLayoutManager layoutManager;

    /**
     * Running sum of every scroll dy since the listener was added, so it is the list's vertical
     * offset in pixels; nothing resets it.
     */
    private float scrollOffset;
    /**
     * 仍需加的游戏币
     */
    private int pendingGain;
    /**
     * Set once a task list event succeeds; together with adapter.hasData() it decides when the
     * list is revealed and the status view cleared.
     */
    private boolean hasAssignmentList = false;
    /**
     * While true, the next complete integral value is stored and shown without animation; onResume
     * and onHiddenChanged set it back to true before refreshing.
     */
    private boolean firstLoad = true;
    /**
     * -1 means no total received yet; addIntegralNum does nothing until both totals are set.
     */
    private long totalIntegral = -1;
    private long totalGrowth = -1;
    /**
     * Staging values for setIntegralAndGrowth, set back to -1 after every complete pair.
     */
    private long tempIntegral = -1;
    private long tempGrowth = -1;
    /**
     * Lives on the activity's decor view, not in this fragment's layout, so it can be drawn over
     * the whole screen; sized and placed in code.
     */
    private LottieAnimationView animationView;
    /**
     * Floating counter whose alpha follows scrolling; an alpha above 0.1 is what the rest of the
     * code treats as visible.
     */
    private View integralView;
    private TextView integralText;
    /**
     * Reference point inside the counter used to place the coin animation when the counter is
     * visible.
     */
    private View anchorView;

    public IntegralTaskListFragment() {
        TraceWeaver.i(101903);
        TraceWeaver.o(101903);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TraceWeaver.i(101915);
        View view = inflater.inflate(LayoutIds.fragment_gold_assignment_list, container, false);
        TraceWeaver.o(101915);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TraceWeaver.i(101919);
        super.onViewCreated(view, savedInstanceState);
        // Shows the guide dialog only while the preference reports it as still due.
        if (PreferenceHelper.isAssignmentGradeGuide(getContext())) {
            AssignmentLeadDialog.showLeadDialog(getActivity());
        }

        //以下初始化动画
        TranslateAnimation textTrans = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f
                , TranslateAnimation.RELATIVE_TO_SELF, 0f
                , TranslateAnimation.RELATIVE_TO_SELF, 0f
                , TranslateAnimation.RELATIVE_TO_SELF, -0.78f);

        textTrans.setDuration(767);
        textTrans.setInterpolator(new PathInterpolator(0.21f, 0F, 0.35f, 1f));
        AlphaAnimation showAnim = new AlphaAnimation(0.0f, 1.0f);
        showAnim.setDuration(333);
        AlphaAnimation cutAnim = new AlphaAnimation(1.0f, 0.0f);
        cutAnim.setDuration(267);
        cutAnim.setStartOffset(500);
        PathInterpolator alphaInterpolator = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
        showAnim.setInterpolator(alphaInterpolator);
        cutAnim.setInterpolator(alphaInterpolator);
        //以上初始化动画

        initIntegralViews();
        // The counter fades in over transformH after the list has scrolled startY; at density 1 a
        // 70 px offset gives (70 - 40) / 60 = 0.5 alpha, and 100 px gives 1.
        float transformH = ScreenUtils.resourcesDpToPx(getResources(), 60);
        float startY = ScreenUtils.resourcesDpToPx(getResources(), 40);
        recyclerView = (QgRecyclerView) findView(ResourceIds.id_rv_main_content);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            {
                TraceWeaver.i(101827);
                TraceWeaver.o(101827);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                TraceWeaver.i(101832);
                super.onScrollStateChanged(recyclerView, newState);
                TraceWeaver.o(101832);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                TraceWeaver.i(101835);
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
                if (headerView != null) {
                    // Any offset of zero or less (back at the top) hides the header entirely.
                    headerView.setAlpha(scrollOffset > 0? 1f : 0f);
                }
                if (integralView != null) {
                    float l = scrollOffset - startY;
                    if (l < 0) {
                        integralView.setAlpha(0f);
                    } else {
                        integralView.setAlpha(Math.abs(l/ transformH));
                    }
                }
                TraceWeaver.o(101835);
            }
        });

        View statusPageView = findView(ResourceIds.v_status_page_view);

        // The status views are attached to the parent of the placeholder view; retry clicks go to
        // onRetryClick.
        errorViewHelper = new LoadErrorViewHelper((ViewGroup) statusPageView.getParent(), (view1 -> {
            onRetryClick(view1);
        }));

        adapter = new GoldAssignmentAdapter(getContext());
        layoutManager = new CustomLinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Registration is needed before refreshData runs in onResume so its answers reach
        // onAssignmentEvent; the matching unregister is in onDestroy.
        EventBus2.register(this);
        // refreshData and requestData read this field, so it must be set here before onResume
        // triggers them.
        dataManager = AssignmentManager.getInstance();

        // Online with an empty adapter shows the loading view, online with cached data leaves the
        // list as it is, and offline shows the no-internet view; in the hidden cases the list
        // reappears only from onAssignmentEvent.
        if (getContext() != null && NetworkUtil.isNetworkConnected(getContext())) {
            //没有缓存数据时显示加载状态
            if (!adapter.hasData()) {
                recyclerView.setVisibility(View.INVISIBLE);
                errorViewHelper.showLoading();
            }
        } else {
            recyclerView.setVisibility(View.INVISIBLE);
            errorViewHelper.showNoInternet();
        }
        TraceWeaver.o(101919);
    }

    private void initIntegralViews() {
        // Without an attached activity there is no decor view to host the overlays, so both stay
        // null and the null checks elsewhere skip them.
        TraceWeaver.i(101932);
        Activity activity = getActivity();
        if (activity == null) {
            TraceWeaver.o(101932);
            return;
        }
        animationView = new LottieAnimationView(activity);
        animationView.setImageAssetsFolder("images");
        animationView.setAnimation("get_coins_anim.json");
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            {
                TraceWeaver.i(101863);
                TraceWeaver.o(101863);
            }

            @Override
            public void onAnimationStart(@NonNull Animator animation) {
                TraceWeaver.i(101867);
                // The count-up is started one second into the coin animation instead of when it
                // ends.
                animationView.postDelayed(() -> addIntegralNum(), 1000);
                TraceWeaver.o(101867);
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                TraceWeaver.i(101871);
                animationView.setVisibility(View.GONE);
                // Undoes the scroll lock that startCoinAnimation applied before playing.
                if (layoutManager != null) {
                    layoutManager.setScrollEnabled(true);
                }
                TraceWeaver.o(101871);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
                TraceWeaver.i(101876);
                TraceWeaver.o(101876);
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {
                TraceWeaver.i(101878);
                TraceWeaver.o(101878);
            }
        });
        ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
        View layout = LayoutInflater.from(getActivity()).inflate(LayoutIds.integration_count_view, decorView, false);
        decorView.addView(layout);
        integralText = layout.findViewById(ResourceIds.id_tv_integral_count);
        anchorView = layout.findViewById(ResourceIds.v_anchor);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
        // Places the counter 55 dp below the top with its left edge 200 dp from the right screen
        // edge; on a 1080 px wide screen at density 3 that is 1080 - 600 = 480 px.
        layoutParams.topMargin = ScreenUtils.resourcesDpToPx(getResources(), 55);
        layoutParams.leftMargin = DisplayUtils.getScreenWidth(getActivity()) - ScreenUtils.resourcesDpToPx(getResources(), 200);
        layout.setLayoutParams(layoutParams);
        integralView = layout;
        // Starts invisible; only the scroll listener raises its alpha.
        layout.setAlpha(0f);

        animationView.setVisibility(View.GONE);
        decorView.addView(animationView);
        ViewGroup.LayoutParams lParams =  animationView.getLayoutParams();
        // The animation is 166.67 dp wide and 310 dp high; its position is set later by
        // updateIntegralPosition.
        lParams.height = ScreenUtils.resourcesDpToPx(getResources(), 310);
        lParams.width = ScreenUtils.resourcesDpToPx(getResources(), 166.67f);
        animationView.setLayoutParams(lParams);
        TraceWeaver.o(101932);
    }

    /**
     * May be called before or after the view exists; the scroll listener checks for null.
     */
    public void setHeaderView(View view) {
        TraceWeaver.i(101910);
        headerView = view;
        TraceWeaver.o(101910);
    }

    /**
     * Dispatches on the numeric event type: 3 task list, 9 coin market, 11 banner card, 7 header
     * card, 13 integral total, 5 reward result, 10 a task action to open; failures are ignored
     * except for type 5.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssignmentEvent(AssignmentEvent event) {
        TraceWeaver.i(101993);
        switch (event.getType()) {
            case 3:
                if (event.isSuccess() && event.getData() instanceof List) {
                    hasAssignmentList = true;
                    adapter.setTasks((List<UserTaskDto>) event.getData(), true);
                }
                break;
            case 9:
                if (event.isSuccess() && event.getData() instanceof CoinMarketDto) {
                    adapter.setCoinMarket((CoinMarketDto) event.getData(), true);
                }
                break;
            case 11:
                // A banner is accepted only when the event succeeded and carries a CardDto whose
                // resource list holds at least two entries; otherwise it is logged and the
                // adapter's banner is left unchanged.
                if (!event.isSuccess() || !(event.getData() instanceof CardDto) || ((CardDto) event.getData()).getResourceDtoList() == null || ((CardDto) event.getData()).getResourceDtoList().size() < 2) {
                    Logger2.log("GoldAssignmentActivity", "TYPE_REQ_EVENT card date invalid");
                    break;
                }
                adapter.setBannerCard((CardDto) event.getData(), true);
                break;
            case 7:
                if (event.isSuccess() && event.getData() instanceof CardDto) {
                    adapter.setHeaderCard((CardDto) event.getData(), true);
                }
                break;
            case 13:
                if (event.isSuccess()) {
                    // Only the integral comes from this event. This screen asks for no growth value
                    // and shows none, so 0 stands for it and the integral alone completes the pair.
                    setIntegralAndGrowth(((MyVirtualPointDto) event.getData()).getTotalAmount(), 0);
                }
                break;
            case 5:
                if (event.isSuccess()) {
                    // A successful reward stores its count in pendingGain and asks for the
                    // integral again; the answer returns as a type 13 event and, because firstLoad
                    // is then false, plays the coin animation.
                    TaskRewardDto rewardDto = event.getData() instanceof TaskRewardDto ? (TaskRewardDto) event.getData() : null;
                    if (rewardDto != null) {
                        pendingGain = rewardDto.getCount();
                        dataManager.requestMyIntegral();
                    }
                } else {
                    Toast.makeText(getContext(), StringRes.common_net_error, Toast.LENGTH_LONG).show();
                    // On failure the rows are rebound so their current state is drawn again.
                    adapter.notifyDataSetChanged();
                }
                break;
            case 10:
                if (event.isSuccess()) {
                    UserTaskDto userTaskDto = event.getData() instanceof UserTaskDto ? (UserTaskDto) event.getData() : null;
                    if (userTaskDto != null) {
                        // If reading the amount throws, 0 is reported as the points value and the
                        // jump still happens.
                        int amount = 0;
                        try {
                            amount = userTaskDto.getAmount();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //去完成
                        StatContext.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                                .add("module_id", StatCache.getInstance().getModule())
                                .add("page_id", "5102")
                                .add("type", "0")
                                .add("kind", "29")
                                .add("action", "4")
                                .add("button_content", "去完成")
                                .add("task_id", String.valueOf(userTaskDto.getTaskId()))
                                .add("points", String.valueOf(amount))
                                .send();


                        JumpRouter.jumpWithTraceId(getContext(), userTaskDto.getJump(), "");
                    }
                }
                break;

            default:
                break;
        }
        // Runs after every event type, including failed ones, so the list appears as soon as any
        // data is present.
        if (adapter.hasData() || hasAssignmentList) {
            recyclerView.setVisibility(View.VISIBLE);
            errorViewHelper.clearStatus();
        }
        TraceWeaver.o(101993);
    }

    /**
     * 暂存积分和成长值，两者都有效时再更新列表和右上角的积分
     */
    private void setIntegralAndGrowth(long integral, long growth) {
        TraceWeaver.i(101989);
        tempIntegral = integral;
        tempGrowth = growth;
        // Both arguments overwrite the staged values on every call, so with growth passed as 0 a
        // call stops here only when the integral itself is -1.
        if (tempIntegral == -1 || tempGrowth == -1) {
            TraceWeaver.o(101989);
            return;
        }
        Logger2.log("GoldAssignmentActivity", "setIntegralAndGrowth topView == null : " + (integralView == null) + " tempIntegral=" + tempIntegral + " totalIntegral=" + totalIntegral);
        totalGrowth = tempGrowth;
        //初次请求数据，静默设置列表和右上角的积分和成长值
        if (firstLoad) {
            totalIntegral = tempIntegral;
            Logger2.log("GoldAssignmentActivity", "setIntegralAndGrowth 首次请求数据，静默设置列表和右上角的积分和成长值；");
            firstLoad = false;
            adapter.setIntegralData(tempGrowth, tempIntegral, false);
            if (integralText != null) {
                integralText.setText(String.valueOf(tempIntegral));
            }
        } else {
            // If the server total has not grown yet, the claimed reward is added locally: with a
            // total of 100 and pendingGain 20, an answer of 100 gives 120, while an answer of 120
            // is taken as it is.
            if (tempIntegral <= totalIntegral) {
                Logger2.log("GoldAssignmentActivity", "setIntegralAndGrowth 接口请求完后，积分没有变化，需要做本地加积分处理");
                totalIntegral += pendingGain;
            } else {
                totalIntegral = tempIntegral;
            }
            // The reward is counted once: a later total that has not grown adds nothing again.
            pendingGain = 0;


            // Whichever display is not going to count up is set silently here: with the counter
            // visible the list row is updated, otherwise the counter text is, and addIntegralNum
            // later animates the other one.
            if (integralView != null && integralView.getAlpha() > 0.1) {
                Logger2.log("GoldAssignmentActivity", "setIntegralAndGrowth 列表中的积分和成长值不可见，静默设置列表中成长值和积分");
                adapter.setIntegralData(totalGrowth, totalIntegral, false);
            } else {
                Logger2.log("GoldAssignmentActivity", "setIntegralAndGrowth 右上角的积分不可见，静默设置右上角的积分");
                if (integralText != null) {
                    integralText.setText(String.valueOf(totalIntegral));
                }
            }

            //播放动画
            startCoinAnimation();
        }
        // Clears the staging values so the next call starts from the -1 state.
        tempIntegral = -1;
        tempGrowth = -1;
        TraceWeaver.o(101989);
    }


    /**
     * Scrolling is locked because the animation's position is computed once before it plays and
     * would no longer match a moved list; onAnimationEnd unlocks it.
     */
    private void startCoinAnimation() {
        TraceWeaver.i(102011);
        layoutManager.setScrollEnabled(false);
        animationView.setVisibility(View.VISIBLE);
        updateIntegralPosition();
        animationView.playAnimation();
        TraceWeaver.o(102011);
    }

    /**
     * 根据右上角积分是否可见，调整金币动画的位置
     */
    private void updateIntegralPosition() {
        TraceWeaver.i(102013);
        if (adapter == null || integralView == null) {
            TraceWeaver.o(102013);
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) animationView.getLayoutParams();
        //顶部的积分view可见的情况下
        if (integralView.getAlpha() >= 0.1f) {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            layoutParams.leftMargin = location[0] - ScreenUtils.resourcesDpToPx(getResources(), 139);
            layoutParams.topMargin = location[1] - ScreenUtils.resourcesDpToPx(getResources(), 3.5f);
        } else {
            int[] location = adapter.getIntegralProgress();
            layoutParams.leftMargin = location[0] - ScreenUtils.resourcesDpToPx(getResources(), 173.3f);
            layoutParams.topMargin = location[1] + ScreenUtils.resourcesDpToPx(getResources(), 6.5f);
        }
        animationView.setLayoutParams(layoutParams);
        TraceWeaver.o(102013);
    }

    private void addIntegralNum() {
        TraceWeaver.i(101971);
        // Posted from the animation start, so it can run before any total is known; in that case
        // it does nothing.
        if (totalGrowth == -1 || totalIntegral == -1) {
            TraceWeaver.o(101971);
            return;
        }
        if (integralView != null && integralView.getAlpha() > 0.1) {
            Logger2.log("GoldAssignmentActivity", "addIntegralNum 播放右上角积分动画");
            // Counts up from the number currently shown to the new total over 500 ms, starting
            // from 0 if the text is not a number; with "100" shown and a total of 120 the animator
            // runs from 100 to 120.
            if (!TextUtils.isEmpty(integralText.getText())) {
                int startTemp;
                try {
                    startTemp = Integer.parseInt(integralText.getText().toString());

                } catch (Exception e) {
                    e.printStackTrace();
                    startTemp = 0;
                }
                ValueAnimator integralAnimator = ValueAnimator.ofInt(startTemp, (int)totalIntegral);
                integralAnimator.addUpdateListener(this::updateIntegralText);
                integralAnimator.setDuration(500).start();
            } else {
                integralText.setText(String.valueOf(totalIntegral));
            }
        } else {
            Logger2.log("GoldAssignmentActivity", "addIntegralNum 右上角的积分不可见, 动画设置列表中成长值和积分");
            // The counter is hidden, so the list row receives the new values with its own
            // animation.
            adapter.setIntegralData(totalGrowth, totalIntegral, true);
        }
        TraceWeaver.o(101971);
    }

    /**
     * Each frame writes the animator's current integer as plain digits.
     */
    private void updateIntegralText(ValueAnimator animator) {
        String value = animator.getAnimatedValue().toString();
        integralText.setText(value);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The overlays belong to the activity's decor view, so they are taken off it here or they
        // would stay on screen after this view is gone.
        if (integralView != null && integralView.getParent() instanceof ViewGroup) {
            ((ViewGroup) integralView.getParent()).removeView(integralView);
        }
        if (animationView != null && animationView.getParent() instanceof ViewGroup) {
            ((ViewGroup) animationView.getParent()).removeView(animationView);
        }
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(101986);
        super.onDestroy();
        EventBus2.unregister(this);
        TraceWeaver.o(101986);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        TraceWeaver.i(101958);
        Logger2.log("GoldAssignmentActivity", "onHiddenChanged hidden=" + hidden);
        // On being shown again the page entry is reported and data refreshed, with firstLoad reset
        // so the fresh total appears without the coin animation; dataManager is null before
        // onViewCreated, which skips this.
        if (!hidden) {
            PageStatReporter.reportPageEnter();
            if (dataManager != null) {
                firstLoad = true;
                refreshData();
            }
        }
        if (recyclerView != null) {
            // Stops any fling whether the fragment is being hidden or shown.
            recyclerView.stopScroll();
        }
        super.onHiddenChanged(hidden);
        TraceWeaver.o(101958);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(101965);
        Logger2.log("GoldAssignmentActivity", "onResume");
        // Each resume treats the next integral total as a first load.
        firstLoad = true;
        refreshData();
        super.onResume();
        TraceWeaver.o(101965);
    }

    /**
     * Pushes every cached piece that exists into the adapter with a false flag, calls rebuildCache
     * once after all of them, then requests fresh data whose answers arrive through
     * onAssignmentEvent.
     */
    private void refreshData() {
        TraceWeaver.i(101943);
        //首先放入缓存数据
        List<UserTaskDto> list = dataManager.getCachedTaskList();
        if (list != null) {
            adapter.setTasks(list, false);
        }

        //顶部卡片缓存
        CardDto header = dataManager.getCachedFirstCard();
        if (header != null) {
            adapter.setHeaderCard(header, false);
        }
        CoinMarketDto coinMarket = dataManager.getCachedCoinMarket();
        if (coinMarket != null) {
            adapter.setCoinMarket(coinMarket, false);
        }
        //banner缓存
        CardDto banner = dataManager.getCachedSecondCard();
        if (banner != null) {
            adapter.setBannerCard(banner, false);
        }
        adapter.rebuildCache();
        requestData();
        TraceWeaver.o(101943);
    }

    /**
     * The answers arrive as type 3 (task list) and type 13 (integral) events.
     */
    private void requestData() {
        TraceWeaver.i(101952);
        dataManager.requestTaskList();
        //请求我的积分
        dataManager.requestMyIntegral();
        TraceWeaver.o(101952);
    }


    /**
     * Offline, nothing is requested and the no-internet view stays as it is.
     */
    private void onRetryClick(View view) {
        if (getContext() != null && NetworkUtil.isNetworkConnected(getContext())) {
            requestData();
        }
    }

}
