/*
 * Shows the points task list and keeps its points total in step with the server, using two
 * overlays added to the host activity's window. Cached data from the shared AssignmentDataManager
 * is pushed into the adapter on resume or when the fragment is shown, then fresh data is
 * requested; the answers come back as EventBus AssignmentEvents handled on the main thread. A
 * reward event stores a local count and re-requests points, and the points answer is merged by
 * setIntegralAndGrowth. When the total changes, the coin animation plays and, one second after it
 * starts, addIntegralNum animates whichever points display is visible.
 */
package com.oplus.play.feature.welfare.internel.assignment;

import android.animation.Animator;
import android.animation.ValueAnimator;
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
import androidx.recyclerview.widget.RecyclerView;

import ap.AccountManager;
import ap.AssignmentPageHelper;
import ap.ModuleInfoManager;

import aq.LayoutIds;
import aq.ViewIds;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.instant.game.web.proto.coinMarket.CoinMarketDto;
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto;
import com.heytap.instant.game.web.proto.userTask.TaskRewardDto;
import com.heytap.instant.game.web.proto.userTask.UserTaskDto;
import com.nearme.common.util.NetworkUtil;
import com.nearme.play.card.base.dto.card.CardDto;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.middleware.comp.common.util.ScreenUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

import logging.Logger;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ke.StringIds;

public class IntegralTaskListFragment extends BaseQgFragment {

    /**
     * Created in onViewCreated; lifecycle callbacks that touch it check for null because they can
     * run before the view exists.
     */
    private QgRecyclerView recyclerView;
    private GoldAssignmentAdapter adapter;
    private CustomLinearLayoutManager layoutManager;
    private AssignmentDataManager dataManager;
    /**
     * Set once a task list event succeeds, so the content is shown even if the adapter reports no
     * data.
     */
    private boolean hasAssignmentList = false;
    /**
     * True until the first points answer after creation or onResume, which is applied without
     * animation; onResume sets it back to true.
     */
    private boolean firstRequest = true;
    private LoadErrorViewHelper loadErrorHelper;
    /**
     * Supplied from outside through setStickyView; may stay null, so the scroll listener checks
     * it.
     */
    private View stickyView;
    /**
     * The floating points layout on the activity decor view; its alpha, driven by scrolling,
     * decides which points display counts as visible (above 0.1 here, 0.1 or more in
     * updateCoinAnimPosition).
     */
    private View topView;
    private TextView integralText;
    private View integralAnchorView;
    private LottieAnimationView coinAnimView;
    /**
     * Reward count from the last successful reward event, added locally if the next points answer
     * has not caught up; reset to 0 after each merge.
     */
    private int taskCount;
    /**
     * Running sum of every dy since the listener was attached, so it measures total scroll from
     * the top rather than the current position.
     */
    private float scrollOffset;
    /**
     * -1 means not yet known; addIntegralNum does nothing while either total is -1.
     */
    private long totalIntegral = -1;
    private long totalGrowth = -1;
    /**
     * Hold the incoming pair until both halves are set; both go back to -1 after each merge.
     */
    private long tempIntegral = -1;
    private long tempGrowth = -1;

    /**
     * Runs one second after the coin animation starts, so the number changes while coins are in
     * flight.
     */
    private void addIntegralNum() {
        if (totalGrowth == -1 || totalIntegral == -1) {
            return;
        }
        // The visible display is animated; the list display is updated with its animate flag set
        // when the overlay is hidden.
        if (topView != null && topView.getAlpha() > 0.1) {
            Logger.debug("GoldAssignmentActivity", "addIntegralNum 播放右上角积分动画");
            if (!TextUtils.isEmpty(integralText.getText())) {
                // Falls back to 0 when the shown text is not a plain integer, so the count
                // animates up from zero.
                int from = 0;
                try {
                    from = Integer.parseInt(integralText.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Counts from the shown value to the new total over 500 ms, updating the text each
                // frame.
                ValueAnimator valueAnimator = ValueAnimator.ofInt(from, (int) totalIntegral);
                valueAnimator.addUpdateListener(animation -> updateIntegralText(animation));
                valueAnimator.setDuration(500).start();
            } else {
                integralText.setText(String.valueOf(totalIntegral));
            }
        } else {
            Logger.debug("GoldAssignmentActivity", "addIntegralNum 右上角的积分不可见, 动画设置列表中成长值和积分");
            adapter.setIntegral(totalGrowth, totalIntegral, true);
        }
    }

    /**
     * Places the coin animation relative to whichever points display is visible, so it must run
     * after layout, when screen locations are valid.
     */
    private void updateCoinAnimPosition() {
        if (adapter == null || topView == null) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) coinAnimView.getLayoutParams();
        boolean topVisible = topView.getAlpha() >= 0.1f;
        if (topVisible) {
            int[] anchorLocation = new int[2];
            integralAnchorView.getLocationOnScreen(anchorLocation);
            // Offsets in dp are converted to pixels per device; the overlay anchor and the list
            // progress view use different offsets because they sit in different layouts.
            layoutParams.leftMargin = anchorLocation[0] - ScreenUtils.dpToPx(getResources(), 139f);
            layoutParams.topMargin = anchorLocation[1] - ScreenUtils.dpToPx(getResources(), 3.5f);
        } else {
            // Reads the screen location of the list's points progress from the adapter; used only
            // when the overlay is faded out.
            int[] integralLocation = adapter.getIntegralProgress();
            layoutParams.leftMargin = integralLocation[0] - ScreenUtils.dpToPx(getResources(), 173.3f);
            layoutParams.topMargin = integralLocation[1] + ScreenUtils.dpToPx(getResources(), 6.5f);
        }
        coinAnimView.setLayoutParams(layoutParams);
    }

    /**
     * Needs a live activity because both views go onto its decor view, outside this fragment's own
     * hierarchy; onDestroyView removes them again.
     */
    private void initFloatViews() {
        if (getActivity() == null) {
            return;
        }
        coinAnimView = new LottieAnimationView(getActivity());
        coinAnimView.setImageAssetsFolder("images");
        coinAnimView.setAnimation("get_coins_anim.json");
        coinAnimView.d(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
                // Delays the points update by 1000 ms after the animation starts instead of
                // waiting for it to end.
                coinAnimView.postDelayed(IntegralTaskListFragment.this::addIntegralNum, 1000);
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // Hides the animation view and re-enables scrolling that showCoinAnim turned off.
                coinAnimView.setVisibility(View.GONE);
                if (layoutManager != null) {
                    layoutManager.setScrollEnabled(true);
                }
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
        ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();
        // Inflating with the decor view as parent but without attaching gives the layout params
        // that decor view generates, which are then cast to margin params and adjusted.
        View topIntegralLayout = LayoutInflater.from(getActivity()).inflate(LayoutIds.layout_top_integral, decorView, false);
        decorView.addView(topIntegralLayout);
        integralText = topIntegralLayout.findViewById(ViewIds.tv_integral);
        integralAnchorView = topIntegralLayout.findViewById(ViewIds.integral_anchor);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topIntegralLayout.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.dpToPx(getResources(), 55f);
        // Right-aligns the overlay: its left edge sits 200 dp in from the screen's right edge, 55
        // dp from the top.
        layoutParams.leftMargin = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtils.dpToPx(getResources(), 200f);
        topIntegralLayout.setLayoutParams(layoutParams);
        topView = topIntegralLayout;
        // Starts fully transparent; the scroll listener fades it in.
        topIntegralLayout.setAlpha(0f);

        coinAnimView.setVisibility(View.GONE);
        decorView.addView(coinAnimView);
        // Params are read after addView so the ones the decor view created can be resized to
        // 166.67 by 310 dp.
        ViewGroup.LayoutParams animParams = coinAnimView.getLayoutParams();
        animParams.height = ScreenUtils.dpToPx(getResources(), 310f);
        animParams.width = ScreenUtils.dpToPx(getResources(), 166.67f);
        coinAnimView.setLayoutParams(animParams);
    }

    private void updateIntegralText(ValueAnimator valueAnimator) {
        String value = valueAnimator.getAnimatedValue().toString();
        integralText.setText(value);
    }

    /**
     * Retries only when a context exists and the network is up; otherwise the error view stays as
     * it is.
     */
    private void onRetryClick(View view) {
        if (getContext() != null && NetworkUtil.isNetworkAvailable(getContext())) {
            requestData();
        }
    }

    /**
     * Loads whatever the shared data manager already holds with notification off, rebuilds the
     * list once, then asks for fresh data, so the cached state shows before the network answers.
     */
    private void refreshData() {
        List taskCards = dataManager.getTaskCards();
        if (taskCards != null) {
            adapter.setTaskCards(taskCards, false);
        }
        CardDto topCard = dataManager.getTopCard();
        if (topCard != null) {
            adapter.setTopCard(topCard, false);
        }
        CoinMarketDto coinMarketDto = dataManager.getCoinMarket();
        if (coinMarketDto != null) {
            adapter.setCoinMarket(coinMarketDto, false);
        }
        CardDto bannerDto = dataManager.getBannerCard();
        if (bannerDto != null) {
            adapter.setBannerCard(bannerDto, false);
        }
        // A single rebuild after all four setters avoids one list refresh per section.
        adapter.rebuildItems();
        requestData();
    }

    private void showCoinAnim() {
        layoutManager.setScrollEnabled(false);
        coinAnimView.setVisibility(View.VISIBLE);
        updateCoinAnimPosition();
        coinAnimView.o();
    }

    /**
     * Both answers arrive later as AssignmentEvents in onAssignmentEvent.
     */
    private void requestData() {
        dataManager.requestPageData();
        dataManager.requestPoints();
    }

    /**
     * Merges a points answer; the growth argument is always 0 from its caller, so the merge runs
     * whenever the amount is not -1.
     */
    private void setIntegralAndGrowth(long amount, long growth) {
        tempIntegral = amount;
        tempGrowth = growth;
        if (tempIntegral != -1 && tempGrowth != -1) {

            Logger.debug("GoldAssignmentActivity", "setIntegralAndGrowth topView == null : " + (topView == null) + " tempIntegral=" + tempIntegral + " totalIntegral=" + totalIntegral);
            totalGrowth = tempGrowth;
            // The first answer sets both displays silently with no coin animation, since nothing
            // was earned on this screen yet.
            if (firstRequest) {
                totalIntegral = tempIntegral;
                Logger.debug("GoldAssignmentActivity", "setIntegralAndGrowth 首次请求数据，静默设置列表和右上角的积分和成长值；");
                firstRequest = false;
                adapter.setIntegral(tempGrowth, tempIntegral, false);
                if (integralText != null) {
                    integralText.setText(String.valueOf(tempIntegral));
                }
            } else {
                long oldIntegral = totalIntegral;
                // If the server total has not risen, the reward count is added locally. Example:
                // total 100, taskCount 20; an answer of 100 gives 120, while an answer of 130
                // gives 130.
                if (tempIntegral <= totalIntegral) {
                    Logger.debug("GoldAssignmentActivity", "setIntegralAndGrowth 接口请求完后，积分没有变化，需要做本地加积分处理");
                    totalIntegral = totalIntegral + taskCount;
                } else {
                    totalIntegral = tempIntegral;
                }
                taskCount = 0;
                // Updates the hidden display silently now; the visible one is animated later by
                // addIntegralNum once the coin animation starts.
                if (topView != null && topView.getAlpha() > 0.1) {
                    Logger.debug("GoldAssignmentActivity", "setIntegralAndGrowth 列表中的积分和成长值不可见，静默设置列表中成长值和积分");
                    adapter.setIntegral(totalGrowth, totalIntegral, false);
                } else {
                    Logger.debug("GoldAssignmentActivity", "setIntegralAndGrowth 右上角的积分不可见，静默设置右上角的积分");
                    if (integralText != null) {
                        integralText.setText(String.valueOf(totalIntegral));
                    }
                }
                // Plays the coin animation only when the merged total actually changed.
                if (totalIntegral != oldIntegral) {
                    showCoinAnim();
                }
            }
            tempIntegral = -1;
            tempGrowth = -1;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_integral_task_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Window adjustments apply only when the guide preference check passes.
        if (PreferenceHelper.isAssignmentGradeGuide(getContext())) {
            WindowStyleHelper.adaptWindow(getActivity());
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.78f);
        translateAnimation.setDuration(767);
        translateAnimation.setInterpolator(new PathInterpolator(0.21f, 0.0f, 0.35f, 1.0f));
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(0, 1);
        alphaAnimation1.setDuration(333);
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1, 0);
        alphaAnimation2.setDuration(267);
        alphaAnimation2.setStartOffset(500);
        PathInterpolator pathInterpolator = new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f);
        alphaAnimation1.setInterpolator(pathInterpolator);
        alphaAnimation2.setInterpolator(pathInterpolator);

        initFloatViews();
        // The overlay fades in over 60 dp of scrolling after the first 40 dp. Example: at 70 dp of
        // total scroll, alpha is (70 - 40) / 60 = 0.5.
        final float maxScrollDis = ScreenUtils.dpToPx(getResources(), 60f);
        final float startDis = ScreenUtils.dpToPx(getResources(), 40f);
        recyclerView = (QgRecyclerView) findViewById(ViewIds.recycler_view);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
                if (stickyView != null) {
                    // The sticky view is shown as soon as the list is scrolled at all and hidden
                    // at the very top.
                    stickyView.setAlpha(scrollOffset > 0 ? 1f : 0f);
                }
                // Fade the floating integral view in once the list has scrolled past startDis
                if (topView != null) {
                    float scrollDis = scrollOffset - startDis;
                    if (scrollDis < 0) {
                        topView.setAlpha(0f);
                    } else {
                        float fraction = Math.abs(scrollDis / maxScrollDis);
                        topView.setAlpha(fraction);
                    }
                }
            }
        });
        // The error, loading and no-network views are attached to the parent of the anchor view,
        // with onRetryClick as the retry action.
        loadErrorHelper = new LoadErrorViewHelper((ViewGroup) findViewById(ViewIds.error_view_anchor).getParent(), this::onRetryClick);
        adapter = new GoldAssignmentAdapter(getContext());
        layoutManager = new CustomLinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Registration must come before any data request so page and points answers reach
        // onAssignmentEvent.
        EventBusHelper.register(this);
        dataManager = AssignmentDataManager.getInstance();
        // With no network the list stays invisible behind the no-internet view; otherwise an empty
        // adapter shows the loading view until an event brings data.
        if (getContext() == null || !NetworkUtil.isNetworkAvailable(getContext())) {
            recyclerView.setVisibility(View.INVISIBLE);
            loadErrorHelper.showNoInternet();
        } else {
            if (!adapter.hasData()) {
                recyclerView.setVisibility(View.INVISIBLE);
                loadErrorHelper.showLoading();
            }
        }
    }

    /**
     * Each event type carries its own payload type, checked before casting; failed or mistyped
     * events are ignored except in the reward and banner cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssignmentEvent(AssignmentEvent event) {
        switch (event.getType()) {
            // Type 3 delivers the task list; it also sets hasAssignmentList so the content shows
            // even when the list alone is present.
            case 3:
                if (event.isSuccess() && event.getData() instanceof List) {
                    hasAssignmentList = true;
                    adapter.setTaskCards((List) event.getData(), true);
                }
                break;
            case 9:
                if (event.isSuccess() && event.getData() instanceof CoinMarketDto) {
                    adapter.setCoinMarket((CoinMarketDto) event.getData(), true);
                }
                break;
            case 7:
                if (event.isSuccess() && event.getData() instanceof CardDto) {
                    adapter.setTopCard((CardDto) event.getData(), true);
                }
                break;
            case 13:
                if (event.isSuccess()) {
                    // This screen asks for no growth value and shows none, so 0 stands for it and
                    // the points total alone completes the pair setIntegralAndGrowth merges.
                    setIntegralAndGrowth(((MyVirtualPointDto) event.getData()).getTotalAmount(), 0);
                }
                break;
            // Type 10 reports a click statistic for the task and then opens its jump target.
            case 10:
                if (event.isSuccess()) {
                    UserTaskDto userTaskInfo = null;
                    if (event.getData() instanceof UserTaskDto) {
                        userTaskInfo = (UserTaskDto) event.getData();
                    }
                    if (userTaskInfo != null) {
                        int num = 0;
                        try {
                            // If reading the amount throws, the statistic reports 0 points.
                            num = userTaskInfo.getAmount();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AccountManager.getInstance()
                                .newEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, AccountManager.getCommonParams(true))
                                .put("module_id", ModuleInfoManager.getInstance().getModuleId())
                                .put("page_id", "5102")
                                .put("type", "0")
                                .put("kind", "29")
                                .put("action", "4")
                                .put("button_content", "去完成")
                                .put("task_id", String.valueOf(userTaskInfo.getTaskId()))
                                .put("points", String.valueOf(num)).report();
                        JumpRouter.jumpWithTraceId(getContext(), userTaskInfo.getJump(), "");
                    }
                }
                break;
            case 11:
                // The banner is used only when it has at least two resources; anything else is
                // logged and dropped.
                if (event.isSuccess() && event.getData() instanceof CardDto && ((CardDto) event.getData()).getResourceDtoList() != null
                        && ((CardDto) event.getData()).getResourceDtoList().size() >= 2) {
                    adapter.setBannerCard((CardDto) event.getData(), true);
                } else {
                    Logger.debug("GoldAssignmentActivity", "TYPE_REQ_EVENT card date invalid");
                }
                break;
            // Type 5 is a reward result: on success its count is kept for the local merge and
            // points are requested again, and the type 13 answer then calls setIntegralAndGrowth.
            case 5:
                if (event.isSuccess()) {
                    TaskRewardDto rewardInfo = null;
                    if (event.getData() instanceof TaskRewardDto) {
                        rewardInfo = (TaskRewardDto) event.getData();
                    }
                    if (rewardInfo != null) {
                        taskCount = rewardInfo.getCount();
                        dataManager.requestPoints();
                    }
                } else {
                    Toast.makeText(getContext(), StringIds.task_reward_failed, Toast.LENGTH_LONG).show();
                    // After a failed reward the list is redrawn.
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
        // Runs after every event, so whichever answer first brings data replaces the loading or
        // error view with the list.
        if (adapter.hasData() || hasAssignmentList) {
            recyclerView.setVisibility(View.VISIBLE);
            loadErrorHelper.showContent();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * The overlays live on the activity decor view and outlast this view, so they are removed
     * before the fragment view is torn down.
     */
    @Override
    public void onDestroyView() {
        if (topView != null && topView.getParent() instanceof ViewGroup) {
            ((ViewGroup) topView.getParent()).removeView(topView);
        }
        if (coinAnimView != null && coinAnimView.getParent() instanceof ViewGroup) {
            ((ViewGroup) coinAnimView.getParent()).removeView(coinAnimView);
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.debug("GoldAssignmentActivity", "onHiddenChanged hidden=" + hidden);
        // When the fragment becomes visible again, cached data is reloaded and refreshed;
        // dataManager is null until onViewCreated has run.
        if (!hidden) {
            AssignmentPageHelper.onPageShown();
            if (dataManager != null) {
                refreshData();
            }
        }
        // recyclerView is only set in onViewCreated, so a change before the view exists is skipped.
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        Logger.debug("GoldAssignmentActivity", "onResume");
        // Makes the next points answer apply silently, so returning to the screen does not replay
        // the coin animation for points earned elsewhere.
        firstRequest = true;
        // Uses dataManager, set in onViewCreated.
        refreshData();
        super.onResume();
    }

    /**
     * Its alpha is switched by the scroll listener: 1 once the list is scrolled, 0 at the top.
     */
    public void setStickyView(View stickyView) {
        this.stickyView = stickyView;
    }
}
