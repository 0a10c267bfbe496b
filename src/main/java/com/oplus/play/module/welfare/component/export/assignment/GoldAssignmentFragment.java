/*
 * Runs a welfare screen that shows the user's coin balance, growth level, and a list of sign-in,
 * task, game and market items. Requests go out through the shared GoldAssignmentDataManager from
 * onViewCreated, onResume and refreshData. Results come back as EventBus AssignmentEvents, handled
 * on the main thread in onAssignmentEvent, which feeds GoldAssignmentAdapter and the header views.
 * List scrolling drives onScrollOffsetChanged, which fades the expanded header into a collapsed
 * bar. A touch callback on the container adds a damped pull-down that springs back. A reward
 * starts a Lottie coin animation, a counting coin label, and grade number and progress-bar
 * animations that can end in AssignmentHelper.showUpgrade().
 */
package com.oplus.play.module.welfare.component.export.assignment;

import aj.LogUtil;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.PathInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.instant.game.web.proto.coinMarket.CoinMarketDto;
import com.heytap.instant.game.web.proto.signin.CurrentTurnSignInDto;
import com.heytap.instant.game.web.proto.signin.SignInDto;
import com.heytap.instant.game.web.proto.userGrowth.UserLevelRsp;
import com.heytap.instant.game.web.proto.userTask.MyGoldDto;
import com.heytap.instant.game.web.proto.userTask.TaskRewardDto;
import com.heytap.instant.game.web.proto.userTask.UserTaskDto;
import com.nearme.play.app.BaseApp;
import com.nearme.play.card.base.dto.card.CardDto;
import app.stat2.StatContext;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.nearme.play.common.stat.StatLifecycle;
import com.nearme.play.common.stat.StatManager;
import com.nearme.play.framework.parent.fragment.BaseQgFragment;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;
import com.nearme.play.view.TouchableFrameLayout;
import com.oplus.play.standalone.uiwidget.RoundedImageView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.welfare.R;
import com.oplus.play.module.welfare.component.export.level.LevelListInfosActivity;

import ei.RedDotManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import li.ActivityUtil;
import li.StatusBarUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pi.DimenUtil;

import px.WindowHelper;
import px.AssignmentEvent;

import qf.SystemAccountLogoutEvent;
import qf.UserLoginEvent;

import vx.AssignmentHelper;

import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import wg.StateViewHelper;
import wg.WelfarePreferences;

@Deprecated
public class GoldAssignmentFragment extends BaseQgFragment implements View.OnTouchListener {
    private final int defaultValue = 0;
    /**
     * Formats a fade factor to one decimal with a forced '.' separator, so that Float.parseFloat
     * in onScrollOffsetChanged can read it back under any device locale; for example 0.63 formats
     * as ".6" and parses back to 0.6.
     */
    private final DecimalFormat alphaFormat = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Set once the first successful task list arrives; until then onScrolled ignores scrolling, so
     * the header is not animated over an empty list.
     */
    private boolean listLoaded = false;
    /**
     * True while the RecyclerView is dragging or settling, as tracked by the scroll-state
     * listener; onScrolled reacts to offsets only when this is set.
     */
    private boolean scrolling = false;
    /**
     * Whether the last task reward raised the user's level; it chooses the upgrade branches in
     * addGradeNum and addProgress and gates showUpgrade in the progress-bar callbacks.
     */
    private boolean upgrade = false;
    private boolean atTop = false;
    /**
     * Set when a task reward event arrives so that the next refreshData call skips requestTaskInfo
     * exactly once, then clears itself.
     */
    private boolean skipRefresh = false;
    private int appbarTopOffset;
    private String levelName;
    private String levelNickName;
    /**
     * Coins earned but not yet added to the label; applyPendingCoins consumes it and resets it to
     * 0.
     */
    private int pendingCoins;
    /**
     * Growth points from the last reward still to be animated into the grade number; addGradeNum
     * consumes it and resets it to 0.
     */
    private int pendingGrade;
    private int appbarBaseHeight;
    /**
     * Distance in px over which onScrollOffsetChanged collapses the header, converted from dp in
     * onViewCreated together with the fields that follow.
     */
    private int headerOffsetMax;
    private int collapseThreshold;
    private int coinFadeStart;
    private int gradeFadeRange;
    /**
     * Growth value read from the grade label at the moment of a reward; addProgress uses it as the
     * starting point of the bar, so addGradeNum must run first.
     */
    private int gradeStartNum;
    private int gradeProgressNum;
    /**
     * Growth needed for the next level, as parsed from the last UserLevelRsp; it stays 0 until
     * refreshGradeInfo or updateGradeViews has parsed a response, and it divides the bar width in
     * every progress computation.
     */
    private int nextLevelGrowth;
    private int userGrowth;
    /**
     * Makes the first onScrollOffsetChanged call record the first child's screen Y as the baseline
     * that all later offsets are measured from.
     */
    private boolean firstScrollPending = true;
    private QgRecyclerView recyclerView;
    private RelativeLayout goldMyGrade;
    private RelativeLayout myGradeView;
    private ConstraintLayout otherAppbarLayout;
    private RelativeLayout goldAssignmentNumber;
    private TextView coinNum;
    private TextView coinNumOther;
    private TextView addCoinNum;
    private QgTextView myGradeNum;
    private QgTextView myGradeName;
    private QgTextView myGradeAllNum;
    private QgTextView otherTitle;
    private View myGradeProgress;
    private QgTextView gradeNoLogin;
    private QgTextView gradeNumberNoLogin;
    private RelativeLayout levelNumberView;
    private QgImageView goldIcon;
    private RelativeLayout gradeInformation;
    private View tabDivider;
    private QgTextView titleView;
    private QgTextView titleRed;
    private QgTextView otherTitleRed;
    private View firstChildView;
    private AnimationSet slideAnimationSet;
    private RoundedImageView myGradeHeader;
    private LottieAnimationView coinsAnim;
    private TouchableFrameLayout assignmentContainer;
    private GoldAssignmentAdapter adapter;
    private CustomLinearLayoutManager layoutManager;
    private StateViewHelper stateView;
    private GoldAssignmentDataManager dataManager;
    private CoinMarketDto marketDto;
    /**
     * Upward distance in px of the first list child from its baseline; positive when the content
     * has moved up, negative when it has been pulled below the baseline.
     */
    private int scrollOffset;
    /**
     * Set true while a pull-down at the top is in progress, and false once the spring-back ends or
     * the header is reset to its expanded state; when false and the first item is off screen,
     * onScrolled reapplies the collapsed header.
     */
    private boolean headerVisible = true;
    private AssignmentHelper taskHelper;
    /**
     * Screen Y of the first list child captured on the first offset computation; scrollOffset is
     * baseScreenY minus the current Y.
     */
    private int baseScreenY;

    public GoldAssignmentFragment() {
        TraceWeaver.i(92551);
        TraceWeaver.o(92551);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TraceWeaver.i(92554);
        View view = inflater.inflate(R.layout.fragment_gold_assignment, container, false);
        TraceWeaver.o(92554);
        return view;
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(92614);
        super.onDestroy();
        // Pairs with the register call in onViewCreated, so the event handlers stop receiving
        // after destruction.
        EventBusHelper.unregister(this);
        TraceWeaver.o(92614);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        TraceWeaver.i(92589);
        // When the fragment becomes visible again it reports a page show and re-pushes cached
        // data. The dataManager check skips this if the view has not been set up yet.
        if (!hidden) {
            StatLifecycle.onPageShow();
            if (dataManager != null) {
                refreshAll();
            }
        }
        // Any running fling is stopped on both hiding and showing, so the header offset does not
        // keep changing while the page is switched.
        recyclerView.stopScroll();
        super.onHiddenChanged(hidden);
        TraceWeaver.o(92589);
    }

    private void setMarketDto(CoinMarketDto dto) {
        marketDto = dto;
    }

    /**
     * Pushes every item the data manager already holds into the adapter, skipping null ones, and
     * rebuilds the list once with refreshItems. It then calls refreshData to request fresh copies,
     * which arrive later through onAssignmentEvent.
     */
    private void refreshAll() {
        TraceWeaver.i(92577);
        CurrentTurnSignInDto currentSignTodoItem = dataManager.getCurrentTurnSignIn();
        if(currentSignTodoItem != null) {
            adapter.setSignInInfo(currentSignTodoItem, false);
        }

        List<UserTaskDto> todoTasks = dataManager.getTaskList();
        if(todoTasks != null) {
            adapter.setTaskList(todoTasks, false);
        }

        CardDto cardGameTodoItem = dataManager.getGameCard();
        if(cardGameTodoItem != null) {
            adapter.setGameCard(cardGameTodoItem, false);
        }

        CoinMarketDto marketTodoItem = dataManager.getCoinMarket();
        if(marketTodoItem != null) {
            adapter.setCoinMarket(marketTodoItem, false);
        }

        CardDto videoCardTodoItem = dataManager.getMarketCard();
        if(videoCardTodoItem != null) {
            adapter.setMarketCard(videoCardTodoItem, false);
        }
        adapter.refreshItems();

        refreshData();
        TraceWeaver.o(92577);
    }

    private void openMarket() {
        TraceWeaver.i(92573);
        // Sends the click statistic before the red dot is cleared below, so the is_red field
        // records whether the dot was showing when the user tapped.
        StatContext.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                .add("module_id", StatManager.getInstance().getModuleId())
                .add("page_id", "5102")
                .add("type", "0").add("kind", "20")
                .add("is_red", RedDotManager.getInstance().hasRedDot("/welfare/gloden_market") ? "1" : "0")
                .send();
        RedDotManager.getInstance().clearRedDot("/welfare/gloden_market");
        // Needs marketDto to be non-null; onMallClick only reaches here after it has been set,
        // either already or from the request callback.
        BaseApp.getInstance().openCoinMarket(getContext(), marketDto.getLink(), marketDto.getName(), adapter.getCoinCount());
        TraceWeaver.o(92573);
    }

    /**
     * Maps the list's scroll position onto the header's look. It measures how far the first list
     * child has moved on screen since the baseline, then uses that to crossfade the expanded grade
     * header and coin label into a collapsed app bar.
     */
    public void onScrollOffsetChanged() {
        TraceWeaver.i(92635);
        int[] location = new int[2];
        // firstChildView is usually null when assigned in onViewCreated because the list has not
        // been laid out yet, so it is fetched here on demand; with no child yet there is nothing
        // to measure.
        if (firstChildView == null) {
            firstChildView = recyclerView.getChildAt(0);
            if (firstChildView == null) {
                TraceWeaver.o(92635);
                return;
            }
        }
        firstChildView.getLocationOnScreen(location);
        if (firstScrollPending) {
            firstScrollPending = false;
            baseScreenY = location[1];

        }
        int screenDelta = (int) (location[1] - baseScreenY);
        scrollOffset = 0 - screenDelta;
        // Past the full collapse distance the header is snapped to its collapsed form; the
        // branches below still run, but the fading branch requires an offset under this threshold.
        if (scrollOffset >= collapseThreshold) {
            showCollapsedHeader();
        }
        // Fades the grade block and title over the first gradeFadeRange px. For example, with
        // gradeFadeRange 160 and scrollOffset 40, the rate is 0.25 and both views get alpha 0.75;
        // at 160 or more both are fully hidden.
        if (scrollOffset >= gradeFadeRange) {
            gradeInformation.setAlpha(0);
            titleView.setAlpha(0);
        } else if (scrollOffset < gradeFadeRange) {
            float fadenessRate = (float) Math.min(1f, scrollOffset * 1f / gradeFadeRange);
            gradeInformation.setAlpha(1f - fadenessRate);
            titleView.setAlpha(1f - fadenessRate);
            tabDivider.setVisibility(View.GONE);
        }

        // Fades the collapsed app bar in between coinFadeStart and collapseThreshold. For example,
        // with 100 and 268, an offset of 184 gives (184-100)/168 = 0.5.
        if (scrollOffset >= coinFadeStart && scrollOffset < collapseThreshold) {
            float visiblenessRate = (float) Math.min(1f, (scrollOffset - coinFadeStart) * 1f / (collapseThreshold - coinFadeStart));

            otherAppbarLayout.setAlpha(visiblenessRate);
        }
        // While the header is partway collapsed, each size below is scaled by the fade rate. The
        // corner radius and side padding shrink from 8 dp and 16 dp to 0, the coin block's top
        // padding rises by up to 85.34 dp, and the grade view's top padding follows the scroll
        // offset.
        if (scrollOffset < collapseThreshold && scrollOffset > 0) {
            myGradeHeader.setVisibility(View.VISIBLE);
            if(otherAppbarLayout.getAlpha() != 1) {
                otherAppbarLayout.setBackgroundResource(R.color.qgTransparent);
            }
            float fadenessRate = (float) Math.min(1f, scrollOffset * 1f / collapseThreshold);
            // Rounded to one decimal through alphaFormat, so the grade views fade in tenths; the
            // try block guards the parse of that formatted text.
            String fadeness = alphaFormat.format(1f - fadenessRate);
            float curRadius = DimenUtil.dpToPx(getResources(), 8f) - DimenUtil.dpToPx(getResources(), 8f) * fadenessRate;
            int curGradeInformationHorizontalPadding = (int) (DimenUtil.dpToPx(getResources(), 16f) - DimenUtil.dpToPx(getResources(), 16f) * fadenessRate);
            int myGradeContentVerticalPadding = (int) (DimenUtil.dpToPx(getResources(), 85.34f) * fadenessRate);
            int myGradeContentHorizontalPadding = (int) (DimenUtil.dpToPx(getResources(), 26.33f) * fadenessRate);
            myGradeView.setPadding(0, DimenUtil.dpToPx(getResources(), 60f) + StatusBarUtil.getStatusBarHeight(getContext()) - scrollOffset, 0, 0);
            try {
                goldMyGrade.setAlpha(Float.parseFloat(fadeness));
                myGradeView.setAlpha(Float.parseFloat(fadeness));
            } catch (Exception e) {
                e.printStackTrace();
            }
            myGradeHeader.setPadding(curGradeInformationHorizontalPadding, 0, curGradeInformationHorizontalPadding, 0);
            goldAssignmentNumber.setPadding(0, DimenUtil.dpToPx(getResources(), 108.67f) + StatusBarUtil.getStatusBarHeight(getContext()) - myGradeContentVerticalPadding, DimenUtil.dpToPx(getResources(), 31.67f) + myGradeContentHorizontalPadding, 0);
            // The radius is only applied while still positive; at a rate of 1 the corners keep
            // their last value.
            if (curRadius > 0) {
                myGradeHeader.setCornerRadius(curRadius, curRadius, 0, 0);
            }
            // The two coin labels crossfade, so exactly one appears solid at each end of the
            // range.
            coinNumOther.setAlpha(fadenessRate);
            coinNum.setAlpha(1f - fadenessRate);
        }

        // At or below the baseline (no upward scroll, or a pull-down), every header view is reset
        // to its fully expanded padding and alpha, whatever the branches above set.
        if (screenDelta >= 0) {
            headerVisible = false;
            myGradeHeader.setVisibility(View.VISIBLE);
            goldAssignmentNumber.setPadding(0, DimenUtil.dpToPx(getResources(), 108.67f) + StatusBarUtil.getStatusBarHeight(getContext()), DimenUtil.dpToPx(getResources(), 31.67f), 0);
            myGradeView.setPadding(0, DimenUtil.dpToPx(getResources(), 60f) + StatusBarUtil.getStatusBarHeight(getContext()), 0, 0);
            myGradeHeader.setPadding(DimenUtil.dpToPx(getResources(), 16f), 0, DimenUtil.dpToPx(getResources(), 16f), 0);
            otherAppbarLayout.setAlpha(0);
            goldMyGrade.setAlpha(1);
            myGradeView.setAlpha(1);
            coinNumOther.setAlpha(0);
            coinNum.setAlpha(1);
        }
        TraceWeaver.o(92635);
    }

    /**
     * Puts the header into its fully collapsed form: the grade card is hidden, the divider and the
     * opaque app bar are shown, and only the app-bar coin label stays visible. The white
     * background is set only if the bar was already fully opaque before this call.
     */
    private void showCollapsedHeader() {
        TraceWeaver.i(92644);
        if(otherAppbarLayout.getAlpha() == 1) {
            otherAppbarLayout.setBackgroundResource(R.color.qgWhite);
        }
        myGradeHeader.setVisibility(View.GONE);
        tabDivider.setVisibility(View.VISIBLE);
        otherAppbarLayout.setAlpha(1);
        goldMyGrade.setAlpha(0);
        myGradeView.setAlpha(0);
        coinNumOther.setAlpha(1);
        coinNum.setAlpha(0);
        goldAssignmentNumber.setPadding(0, DimenUtil.dpToPx(getResources(), 23.3f) + StatusBarUtil.getStatusBarHeight(getContext()), DimenUtil.dpToPx(getResources(), 58f), 0);
        TraceWeaver.o(92644);
    }

    /**
     * Single entry point for data-manager results. The event type selects how the payload is
     * checked and applied. After any event, the list and container are made visible and the state
     * view shows content, as soon as the adapter holds some data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssignmentEvent(AssignmentEvent event) {
        TraceWeaver.i(92620);
        switch (event.getType()) {
            case 1:
                // A failed sign-in info load still calls notifyDataSetChanged, so the list redraws
                // with whatever it had.
                if (event.isSuccess() && event.getData() instanceof CurrentTurnSignInDto) {
                    adapter.setSignInInfo((CurrentTurnSignInDto) event.getData(), true);
                } else if (!event.isSuccess()) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case 3:
                // The first successful task list also sets listLoaded, which lets scrolling start
                // to drive the header.
                if (event.isSuccess() && event.getData() instanceof List) {
                    listLoaded = true;
                    adapter.setTaskList((List<UserTaskDto>) event.getData(), true);
                }
                break;
            case 2:
                if (event.isSuccess()) {
                    // A successful sign-in appends the new SignInDto to the cached current turn.
                    // It marks the adapter as signed in and arms the coin animation through the
                    // adapter's listener. The sign_date statistic is the new length of that list.
                    SignInDto signInDto = event.getData() instanceof SignInDto ? (SignInDto) event.getData() : null;
                    if (signInDto != null) {
                        CurrentTurnSignInDto turnSignInDto = dataManager.getCurrentTurnSignIn();
                        List<SignInDto> signInDtoList = turnSignInDto.getSignIns();
                        if(signInDtoList == null) {
                            signInDtoList = new ArrayList<>();
                        }
                        signInDtoList.add(signInDto);
                        turnSignInDto.setSignIns(signInDtoList);
                        adapter.setSignedIn(true);
                        adapter.setOnSignInAnimListener(() -> playGetCoinsAnim());
                        adapter.refreshItems();
                        // Stored for applyPendingCoins, which runs one second after the Lottie
                        // animation starts; the adapter triggers that animation through the
                        // listener set above.
                        pendingCoins = signInDto.getAwardCount();

                        StatContext.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                            .add("module_id", StatManager.getInstance().getModuleId())
                            .add("page_id", "5102")
                            .add("type", "0")
                            .add("kind", "26")
                            .add("action", "4")
                            .add("button_content", "签到")
                            .add("sign_date", String.valueOf(turnSignInDto.getSignIns().size()))
                            .add("points", String.valueOf(pendingCoins))
                            .send();
                    }
                } else {
                    adapter.notifyDataSetChanged();
                    Toast.makeText(getContext(), R.string.assignment_do_sign_failed, Toast.LENGTH_LONG).show();
                }
                break;
            case 5:
                // Set before the success check, so even a failed reward makes the next refreshData
                // skip one task request.
                skipRefresh = true;
                if (event.isSuccess()) {
                    TaskRewardDto dto = event.getData() instanceof TaskRewardDto ? (TaskRewardDto) event.getData() : null;
                    if (dto != null) {
                        pendingCoins = dto.getCount();
                        // The coin animation starts first; its start listener later adds
                        // pendingCoins to the label.
                        playGetCoinsAnim();

                        upgrade = dto.isUpgrade();
                        levelName = dto.getLevelName();
                        levelNickName = dto.getLevelNickName();
                        pendingGrade = dto.getGrowthCount();
                        gradeProgressNum = dto.getGrowthCount();
                        LogUtil.debug("GoldAssignmentActivity"," upgrade level :  " + levelName + " TaskRewardDto : "+ dto);

                        // addGradeNum must run before addProgress, because it reads the current
                        // grade label into gradeStartNum, which addProgress uses as the bar's
                        // start.
                        addGradeNum();
                        addProgress();
                    }
                } else if (!event.isSuccess()) {
                    Toast.makeText(getContext(), R.string.assignment_reward_failed, Toast.LENGTH_LONG).show();
                    adapter.notifyDataSetChanged();
                }
                break;
            case 6:
                if (event.isSuccess()) {
                    MyGoldDto dto = event.getData() instanceof MyGoldDto ? (MyGoldDto) event.getData() : null;
                    if (dto != null) {
                        // Writes the balance to both coin labels and the adapter, so the expanded
                        // and collapsed headers and the market link agree.
                        long amount = dto.getTotalAmount();
                        coinNum.setText(String.valueOf(amount));
                        adapter.setCoinCount(amount);
                        coinNumOther.setText(String.valueOf(amount));
                    }
                }
                break;
            case 7:
                if (event.isSuccess() && event.getData() instanceof CardDto) {
                    adapter.setGameCard((CardDto) event.getData(), true);
                }
                break;
            case 10:
                if (event.isSuccess()) {
                    // After the statistic is sent, the task's jump target is opened through the
                    // app's handleJump.
                    UserTaskDto dto = event.getData() instanceof UserTaskDto ? (UserTaskDto) event.getData() : null;
                    if (dto != null) {
                        StatContext.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                            .add("module_id", StatManager.getInstance().getModuleId())
                            .add("page_id", "5102")
                            .add("type", "0")
                            .add("kind", "29")
                            .add("action", "4")
                            .add("button_content", "去完成")
                            .add("task_id", String.valueOf(dto.getTaskId()))
                            .add("points", dto.getAwardDesc())
                            .send();
                        BaseApp.getInstance().handleJump(getContext(), dto.getJump(), "");
                    }
                }
                break;
            case 11:
                // The market card needs at least two resources to be shown
                if(event.isSuccess() && event.getData() instanceof CardDto
                        && ((CardDto) event.getData()).getResourceDtoList() != null
                        && ((CardDto) event.getData()).getResourceDtoList().size() >= 2) {
                    adapter.setMarketCard((CardDto)event.getData(), true);
                } else {
                    LogUtil.debug("GoldAssignmentActivity", "TYPE_REQ_EVENT card date invalid");
                }
                break;
            default:
                break;
        }
        // Checked after every event type, so the first event that gives the adapter data replaces
        // the loading or no-network state.
        if (adapter.hasData()) {
            recyclerView.setVisibility(View.VISIBLE);
            assignmentContainer.setVisibility(View.VISIBLE);
            stateView.showContent();
        }
        TraceWeaver.o(92620);
    }

    /**
     * Requests a new task list (unless one skip is pending), the coin balance and the cards;
     * results arrive as AssignmentEvents.
     */
    private void refreshData() {
        TraceWeaver.i(92586);
        if (skipRefresh) {
            skipRefresh = false;
        } else {
            dataManager.requestTaskInfo();
        }
        dataManager.requestMyGold();
        dataManager.requestCards();
        TraceWeaver.o(92586);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(92593);
        // refreshAll also covers the first resume after onViewCreated, which sends a second round
        // of requests on top of dataManager.init().
        refreshAll();
        // Logged-out users see placeholder texts instead of the level block; otherwise the level
        // is fetched again and may animate the progress bar.
        if (!BaseApp.getInstance().isLogin()) {
            gradeNoLogin.setVisibility(View.VISIBLE);
            gradeNumberNoLogin.setVisibility(View.VISIBLE);
            otherTitle.setText("畅玩福利社");
            levelNumberView.setVisibility(View.GONE);
            myGradeName.setVisibility(View.GONE);
            goldIcon.setVisibility(View.GONE);
        } else {
            refreshGradeInfo();
        }

        // The same red-dot check drives both the expanded and the collapsed title markers.
        boolean showRed = RedDotManager.getInstance().hasRedDot("/welfare/gloden_market");
        titleRed.setVisibility(showRed ? View.VISIBLE : View.GONE);
        otherTitleRed.setVisibility(showRed ? View.VISIBLE : View.GONE);

        super.onResume();
        TraceWeaver.o(92593);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemAccountLogout(SystemAccountLogoutEvent event) {
        TraceWeaver.i(92616);
        // Emptying the coin label also makes applyPendingCoins do nothing until a balance is shown
        // again.
        coinNum.setText("");
        coinNumOther.setText("");
        adapter.setCoinCount(0L);
        TraceWeaver.o(92616);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginLsEvent(UserLoginEvent event) {
        TraceWeaver.i(92619);
        // Only login events of type 7 switch the header back to the logged-in layout and reload
        // the level.
        if (event.getType() == 7) {
            gradeNoLogin.setVisibility(View.GONE);
            gradeNumberNoLogin.setVisibility(View.GONE);
            levelNumberView.setVisibility(View.VISIBLE);
            myGradeName.setVisibility(View.VISIBLE);
            goldIcon.setVisibility(View.VISIBLE);
            refreshGradeInfo();
        }
        TraceWeaver.o(92619);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        TraceWeaver.i(92555);
        super.onViewCreated(view, savedInstanceState);
        // Window setup runs only when the preference asks for it.
        if (WelfarePreferences.isWindowSetupNeeded(getContext())) {
            WindowHelper.setupWindow(getActivity());
        }
        // All header geometry is converted from dp once here, with the status-bar height added
        // where a value is measured from the top of the screen.
        headerOffsetMax = DimenUtil.dpToPx(getResources(), 101.33f) + StatusBarUtil.getStatusBarHeight(getContext()) - DimenUtil.dpToPx(getResources(), 33.33f);
        coinFadeStart = DimenUtil.dpToPx(getResources(), 33.33f);
        appbarBaseHeight = DimenUtil.dpToPx(getResources(), 101.33f) + StatusBarUtil.getStatusBarHeight(getContext());
        collapseThreshold = DimenUtil.dpToPx(getResources(), 89.33f);
        appbarTopOffset = DimenUtil.dpToPx(getResources(), 69.33f) + StatusBarUtil.getStatusBarHeight(getContext());
        gradeFadeRange = DimenUtil.dpToPx(getResources(), 53.33f);

        goldMyGrade = view.findViewById(R.id.gold_my_grade);
        myGradeView = view.findViewById(R.id.my_grade_view);
        otherAppbarLayout = view.findViewById(R.id.other_appbar_layout);
        goldAssignmentNumber = view.findViewById(R.id.gold_assignment_number);

        ConstraintLayout constraintLayout = view.findViewById(R.id.assignment_appbar_layout);
        // Both app bars are pushed below the status bar. The coin and grade blocks get the same
        // expanded paddings that onScrollOffsetChanged restores at the baseline.
        constraintLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(getContext()), 0, 0);

        otherAppbarLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(getContext()), 0, 0);
        myGradeView.setPadding(0, DimenUtil.dpToPx(getResources(), 56.67f) + StatusBarUtil.getStatusBarHeight(getContext()), 0, 0);
        goldAssignmentNumber.setPadding(0, DimenUtil.dpToPx(getResources(), 108.67f) + StatusBarUtil.getStatusBarHeight(getContext()), DimenUtil.dpToPx(getResources(), 31.67f), 0);

        coinNum = view.findViewById(R.id.coin_num);
        coinNumOther = view.findViewById(R.id.coin_num_other);
        coinNumOther.setAlpha(0);
        addCoinNum = view.findViewById(R.id.add_coin_num);

        myGradeNum = view.findViewById(R.id.gold_assignment_my_grade_num);
        myGradeName = view.findViewById(R.id.gold_assignment_my_grade);
        myGradeAllNum = view.findViewById(R.id.gold_assignment_my_grade_all_num);
        otherTitle = view.findViewById(R.id.other_title);
        myGradeProgress = findViewById(R.id.gold_assignment_my_grade_progress);
        gradeNoLogin = view.findViewById(R.id.assignment_grade_no_login);
        gradeNumberNoLogin = view.findViewById(R.id.assignment_grade_number_no_login);
        levelNumberView = view.findViewById(R.id.assignment_level_number_view);
        goldIcon = view.findViewById(R.id.gold_assignment_icon);

        assignmentContainer = view.findViewById(R.id.assignment_container);
        tabDivider = view.findViewById(R.id.tab_gold_divider);

        // The divider is a 2 px line placed just under the collapsed bar; it stays hidden until
        // showCollapsedHeader shows it.
        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 2);
        params.topMargin = DimenUtil.dpToPx(getResources(), 60f) + StatusBarUtil.getStatusBarHeight(getContext());
        tabDivider.setLayoutParams(params);

        gradeInformation = view.findViewById(R.id.grade_information);
        titleView = view.findViewById(R.id.title);
        titleRed =  view.findViewById(R.id.title_red);
        otherTitleRed =  view.findViewById(R.id.other_title_red);

        // 获取金币后的硬币加减动画
        TranslateAnimation transAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.78f);
        transAnimation.setDuration(767);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            transAnimation.setInterpolator(new PathInterpolator(0.21f, 0f, 0.35f, 1f));
        }

        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(333);

        AlphaAnimation disappearAlphaAnimation = new AlphaAnimation(1f, 0f);
        disappearAlphaAnimation.setDuration(267);
        disappearAlphaAnimation.setStartOffset(500);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PathInterpolator pathInterpolator = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
            alphaAnimation.setInterpolator(pathInterpolator);
            disappearAlphaAnimation.setInterpolator(pathInterpolator);
        }

        // Passing false lets each child keep its own interpolator; fillAfter keeps the end state
        // until the listener hides the view.
        slideAnimationSet = new AnimationSet(false);
        slideAnimationSet.setFillAfter(true);
        slideAnimationSet.addAnimation(transAnimation);
        slideAnimationSet.addAnimation(alphaAnimation);
        slideAnimationSet.addAnimation(disappearAlphaAnimation);
        slideAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            {
                TraceWeaver.i(92313);
                TraceWeaver.o(92313);
            }

            @Override
            public void onAnimationStart(Animation animation) {
                TraceWeaver.i(92316);
                TraceWeaver.o(92316);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                TraceWeaver.i(92317);
                addCoinNum.clearAnimation();
                addCoinNum.setVisibility(View.GONE);
                TraceWeaver.o(92317);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                TraceWeaver.i(92320);
                TraceWeaver.o(92320);
            }
        });

        coinNum.setOnClickListener(v -> onCoinClick(v));

        coinsAnim = view.findViewById(R.id.get_coins_anim);
        coinsAnim.setImageAssetsFolder("images");
        coinsAnim.setAnimation("get_coins_anim.json");
        coinsAnim.addAnimatorListener(new Animator.AnimatorListener() {
            {
                TraceWeaver.i(92339);
                TraceWeaver.o(92339);
            }

            @Override
            public void onAnimationStart(Animator animator) {
                TraceWeaver.i(92341);
                // The coin count is increased one second into the Lottie animation, so the label
                // starts counting while the coins are still on screen.
                coinsAnim.postDelayed(() -> applyPendingCoins(), 1000);
                TraceWeaver.o(92341);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                TraceWeaver.i(92343);
                coinsAnim.setVisibility(View.GONE);
                TraceWeaver.o(92343);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                TraceWeaver.i(92344);
                TraceWeaver.o(92344);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                TraceWeaver.i(92345);
                TraceWeaver.o(92345);
            }
        });

        recyclerView = view.findViewById(R.id.recycler_view);
        // The top padding leaves room for the header that overlays the list.
        recyclerView.setPadding(0, StatusBarUtil.getStatusBarHeight(getContext()) + DimenUtil.dpToPx(getResources(), 146), 0, 0);

        View stateViewParent = findViewById(R.id.common_error_view);

        myGradeHeader = view.findViewById(R.id.gold_assignment_my_grade_header);

        myGradeHeader.setOnClickListener(v -> onGradeHeaderClick(v));

        stateView = new StateViewHelper((ViewGroup) stateViewParent.getParent(), v -> onRetryClick(v));
        adapter = new GoldAssignmentAdapter(getContext());
        layoutManager = new CustomLinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // This usually stays null because the list has no children yet; onScrollOffsetChanged
        // looks it up again when needed.
        firstChildView = recyclerView.getChildAt(0);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            {
                TraceWeaver.i(92354);
                TraceWeaver.o(92354);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                TraceWeaver.i(92356);
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        scrolling = false;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        scrolling = true;
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        scrolling = true;
                        break;
                    default:
                        break;
                }
                TraceWeaver.o(92356);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                TraceWeaver.i(92357);
                super.onScrolled(recyclerView, dx, dy);
                // Offsets are only applied during user or fling scrolling after the task list has
                // loaded. While item 0 is visible the header is faded by offset; once it has left
                // the screen, the collapsed form is reapplied unless a pull-down is in progress.
                if (listLoaded && scrolling) {
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        onScrollOffsetChanged();
                    } else {
                        if (!headerVisible) {
                            showCollapsedHeader();
                        }
                    }
                }
                TraceWeaver.o(92357);
            }
        });

        // Subscription starts here and ends in onDestroy; it is in place before dataManager.init()
        // and before any request made later.
        EventBusHelper.register(this);

        dataManager = GoldAssignmentDataManager.getInstance();
        // The market data is cached through setMarketDto, so the mall button can open it without
        // waiting.
        dataManager.requestCoinMarket(dto -> setMarketDto(dto));
        setupMallEntry();


        dataManager.init();

        // With a network but no cached data, the list is hidden behind a loading state. Without a
        // network it is hidden behind a no-network state. In both cases onAssignmentEvent reveals
        // it once data arrives.
        if(bc.NetworkHelper.isNetworkAvailable(getContext())) {
            if(!adapter.hasData()) {
                recyclerView.setVisibility(View.INVISIBLE);
                assignmentContainer.setVisibility(View.INVISIBLE);
                stateView.showLoading();
            }
        } else {
            recyclerView.setVisibility(View.INVISIBLE);
            assignmentContainer.setVisibility(View.INVISIBLE);
            stateView.showNoNetwork();
        }

        taskHelper = new AssignmentHelper(getActivity(), 3);

        setupTouchHandling();

        loadLevelName();
        TraceWeaver.o(92555);
    }

    /**
     * Builds the pull-down behaviour at the top of the list. The container intercepts downward
     * drags when the list is at its top. It swaps in a layout manager that cannot scroll, moves
     * itself down by a damped amount, and animates back on release. The normal layout manager
     * returns for upward drags.
     */
    private void setupTouchHandling() {
        TraceWeaver.i(92649);
        assignmentContainer.setOnTouchCallback(new TouchableFrameLayout.OnTouchCallback() {
            private float pullOffset;
            private float downY = 0f;
            private float lastY = 0f;
            private float moveY = 0f;
            private float firstY = 0f;

            {
                TraceWeaver.i(92503);
                TraceWeaver.o(92503);
            }

            @Override
            public boolean onInterceptTouchEvent(MotionEvent m) {
                TraceWeaver.i(92513);
                int action = MotionEventCompat.getActionMasked(m);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        downY = m.getY();
                        firstY = m.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // atTop is true when the list cannot scroll further up.
                        atTop = !recyclerView.canScrollVertically(-1);
                        if (firstY == 0f) {
                            firstY = m.getY();
                        }
                        moveY = m.getY();
                        // An upward drag restores the real layout manager and leaves the gesture
                        // to the list.
                        if (firstY - moveY > 0) {
                            recyclerView.setLayoutManager(layoutManager);
                            TraceWeaver.o(92513);
                            return false;
                        }
                        // Pulling down at the top: lock list scrolling and take over the gesture
                        if (moveY - firstY > 0 ) {
                            // A downward drag is taken over when the list is at its top or not
                            // scrolled up. The non-scrolling manager stops the list from consuming
                            // the same movement.
                            if (atTop || scrollOffset <= 0) {
                                LinearLayoutManager bottomLayoutManager = new LinearLayoutManager(getContext()) {
                                    {
                                        TraceWeaver.i(92481);
                                        TraceWeaver.o(92481);
                                    }

                                    @Override
                                    public boolean canScrollVertically() {
                                        TraceWeaver.i(92485);
                                        TraceWeaver.o(92485);
                                        return false;
                                    }
                                };
                                recyclerView.setLayoutManager(bottomLayoutManager);
                                TraceWeaver.o(92513);
                                return true;
                            }
                        }
                        break;
                    default:
                        break;
                }
                TraceWeaver.o(92513);
                return false;
            }

            @Override
            public boolean onTouchEvent(MotionEvent m) {
                TraceWeaver.i(92505);
                final int action = MotionEventCompat.getActionMasked(m);
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        atTop = !recyclerView.canScrollVertically(-1);
                        // If the container missed the down event, the first move sets the
                        // reference point.
                        if (downY == 0f) {
                            downY = m.getY();
                        }
                        lastY = m.getY();
                        // Moving above the start point clears the pull padding and forwards the
                        // event to the list with its real layout manager.
                        if (downY - lastY > 0) {
                            assignmentContainer.setPadding(0, 0, 0, 0);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.onTouchEvent(m);
                        } else if (lastY - downY > 0) {
                            // Damped pull distance, applied as top padding of the container
                            pullOffset= (int) (downY - m.getY()) / 4;
                            if (atTop) {
                                LinearLayoutManager topLayoutManager = new LinearLayoutManager(getContext()) {
                                    {
                                        TraceWeaver.i(92456);
                                        TraceWeaver.o(92456);
                                    }

                                    @Override
                                    public boolean canScrollVertically() {
                                        TraceWeaver.i(92460);
                                        TraceWeaver.o(92460);
                                        return false;
                                    }
                                };
                                headerVisible = true;
                                recyclerView.setLayoutManager(topLayoutManager);
                                assignmentContainer.setPadding(0, (int) (0 - pullOffset), 0, 0);
                            } else {
                                assignmentContainer.setPadding(0, 0, 0, 0);
                                recyclerView.onTouchEvent(m);
                            }
                            TraceWeaver.o(92505);
                            return true;
                        }
                        TraceWeaver.o(92505);
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Only a release after a downward pull at the top springs back; any other
                        // release goes straight to the list.
                        if (atTop && lastY - downY > 0) {
                            // Spring the container back after the pull
                            ValueAnimator va = ValueAnimator.ofFloat(0 - pullOffset, 0);
                            // A copy of the up event is kept because it is delivered to the list
                            // only after the 500 ms animation, and the copy is recycled right
                            // after that use.
                            MotionEvent upEvent = MotionEvent.obtain(m);
                            va.addUpdateListener(valueAnimator -> {
                                float value = (float) valueAnimator.getAnimatedValue();
                                // Animates the top padding from the pulled distance back to 0 with
                                // deceleration.
                                assignmentContainer.setPadding(0, (int) value, 0, 0);
                            });
                            va.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    recyclerView.onTouchEvent(upEvent);
                                    upEvent.recycle();
                                    headerVisible = false;
                                }
                            });
                            va.setInterpolator(new DecelerateInterpolator());
                            va.setDuration(500L).start();
                        } else {
                            recyclerView.onTouchEvent(m);
                        }
                        break;
                    default:
                        break;
                }
                TraceWeaver.o(92505);
                return false;
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            {
                TraceWeaver.i(92330);
                TraceWeaver.o(92330);
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TraceWeaver.i(92333);
                // While the list sits below its baseline, touches are also fed to the container so
                // it can continue the pull; returning false still lets the list handle them.
                if (scrollOffset < 0) {
                    assignmentContainer.onTouchEvent(event);
                }
                TraceWeaver.o(92333);
                return false;
            }
        });
        TraceWeaver.o(92649);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TraceWeaver.i(92648);
        TraceWeaver.o(92648);
        return false;
    }

    /**
     * Writes the counting value to both coin labels so the expanded and collapsed headers stay in
     * step.
     */
    private void updateCoinNum(ValueAnimator animator) {
        coinNum.setText(animator.getAnimatedValue().toString());
        coinNumOther.setText(animator.getAnimatedValue().toString());
    }

    private void playGetCoinsAnim() {
        TraceWeaver.i(92631);
        coinsAnim.setVisibility(View.VISIBLE);
        coinsAnim.playAnimation();
        TraceWeaver.o(92631);
    }

    /**
     * Animator update callback for the daily grade-bar fill: sets the bar width to the animated
     * value. When it reaches the target it shows the upgrade if one is pending, then cancels the
     * animator so this runs once. Both animator arguments are the same animator.
     */
    private void applyGradeBarWidth(int width, ValueAnimator animator, ValueAnimator _animator) {
        ViewGroup.LayoutParams params = myGradeProgress.getLayoutParams();
        params.width = (Integer)_animator.getAnimatedValue();
        myGradeProgress.setLayoutParams(params);
        if ((Integer)_animator.getAnimatedValue() == width) {
            if (upgrade) {
                taskHelper.setLevelInfo(levelName, levelNickName);
                taskHelper.showUpgrade();
            }
            animator.cancel();
        }
    }

    /**
     * Adds the reward to the visible balance. If the label does not parse, counting starts from 0.
     * For example, a label of 120 and pendingCoins of 30 count from 120 to 150 over 500 ms. The
     * adapter is updated and pendingCoins cleared before the count starts.
     */
    private void applyPendingCoins() {
        TraceWeaver.i(92596);
        if (pendingCoins > 0 && !TextUtils.isEmpty(coinNum.getText())) {
            int mNum = 0;
            try {
                mNum = Integer.parseInt(coinNum.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            int newCoinNum = mNum + pendingCoins;
            adapter.setCoinCount(newCoinNum);
            pendingCoins = 0;

            ValueAnimator animator = ValueAnimator.ofInt(mNum, newCoinNum);
            animator.addUpdateListener(_animator -> updateCoinNum(_animator));
            animator.setDuration(500).start();
        }
        TraceWeaver.o(92596);
    }

    private void addGradeNum() {
        TraceWeaver.i(92601);
        // Skipped when there is no reward growth or the grade label is empty, for example for
        // logged-out users.
        if (pendingGrade > 0 && !TextUtils.isEmpty(myGradeNum.getText())) {
            try {
                // On a parse failure gradeStartNum keeps its earlier value, and addProgress then
                // starts from that stale number.
                gradeStartNum = Integer.parseInt(myGradeNum.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            int newGradeNum = gradeStartNum + pendingGrade;
            LogUtil.debug("GoldAssignmentActivity", "addGradeNum newGradeNum :  " + pendingGrade +" startNum : " + gradeStartNum + " endNum : "+newGradeNum);
            // With an upgrade the new level's growth is fetched first, and the label counts up
            // from 0 to it. When the count ends, the level name, totals and parsed limits are
            // refreshed from the same response.
            if (upgrade) {
                GoldAssignmentDataManager.getInstance().requestUserLevel(new GoldAssignmentDataManager.LevelCallback() {
                    {
                        TraceWeaver.i(92371);
                        TraceWeaver.o(92371);
                    }

                    @Override
                    public void onLevelLoaded(UserLevelRsp dto) {
                        TraceWeaver.i(92373);
                        if (dto != null) {
                            int result = 0;
                            try {
                                result = Integer.parseInt(String.valueOf(dto.getUserGrowth()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            int growth = result;
                            myGradeAllNum.setText(String.valueOf(dto.getNextLevelNeedGrowth()));
                            ValueAnimator animator = ValueAnimator.ofInt(0, result);
                            animator.addUpdateListener(_animator -> {
                                int mNum = (int) _animator.getAnimatedValue();
                                LogUtil.debug("GoldAssignmentActivity", "isUpgrade addGradeNum newGradeNum num :  " + mNum);
                                myGradeNum.setText(String.valueOf(mNum));
                                if (mNum == growth) {
                                   updateGradeViews(dto);
                                }

                            });
                            animator.setDuration(500).start();
                        }
                        TraceWeaver.o(92373);
                    }
                });
            } else {
                // Without an upgrade the label counts from the old value to old plus reward.
                // updateGradeNum fetches the level once the end value is reached.
                ValueAnimator animator = ValueAnimator.ofInt(gradeStartNum, newGradeNum);
                animator.addUpdateListener(_animator -> updateGradeNum(newGradeNum, _animator));
                animator.setDuration(500).start();
            }
            // Cleared as soon as the animations are started, so a second call before they finish
            // does not add the same growth twice.
            pendingGrade = 0;
        }
        TraceWeaver.o(92601);
    }

    private void updateGradeNum(int newGradeNum, ValueAnimator animator) {
        int mNum = (int) animator.getAnimatedValue();
        myGradeNum.setText(String.valueOf(mNum));
        // The level is re-fetched only when the last frame lands on the target, so the labels end
        // with the server's values.
        if (mNum == newGradeNum) {
            GoldAssignmentDataManager.getInstance().requestUserLevel(new GoldAssignmentDataManager.LevelCallback() {
                {
                    TraceWeaver.i(92387);
                    TraceWeaver.o(92387);
                }

                @Override
                public void onLevelLoaded(UserLevelRsp dto) {
                    TraceWeaver.i(92388);
                    if(dto != null) {
                        updateGradeViews(dto);
                    }
                    TraceWeaver.o(92388);
                }
            });
        }
    }

    /**
     * Converts growth to bar pixels with px per point = 120 dp / nextLevelGrowth. For example,
     * with a 360 px bar, nextLevelGrowth 1000, start 500 and a reward of 100, the ratio is 0.36
     * and the bar animates from 180 to 216 px over 5 seconds.
     */
    private void addProgress() {
        TraceWeaver.i(92607);
        int width = DimenUtil.dpToPx(getResources(), 120f);
        double progress = (double) width / nextLevelGrowth;
        int newGradeProgressNum = (int) (gradeProgressNum * progress);
        int currentProgress = (int) (gradeStartNum * progress);

        if (gradeProgressNum > 0) {
            // If the reward passes the level limit during an upgrade, the bar first fills to full
            // width. The leftover growth (for example 950 + 100 - 1000 = 50) is passed on in
            // growth points, not pixels, to handleUserGrade.
            if (gradeStartNum + gradeProgressNum > nextLevelGrowth && upgrade) {
                LogUtil.debug("GoldAssignmentActivity", "addProgress isUpgrade currentProgress :  " + currentProgress + " progress : " + progress);
                int endProgress = gradeStartNum + gradeProgressNum - nextLevelGrowth;
                ValueAnimator animator = ValueAnimator.ofInt(currentProgress, width);
                animator.addUpdateListener(_animator -> applyGradeBarWidthAndProgress( width, endProgress, animator, _animator));
                animator.setDuration(5000).start();
            } else {
                int endProgress = currentProgress + newGradeProgressNum;
                LogUtil.debug("GoldAssignmentActivity", "addProgress NO Upgrade currentProgress :  " + currentProgress +" endProgress : " + endProgress + " newGradeProgressNum : "+gradeProgressNum + " progress1 : "+newGradeProgressNum + " progress : " + progress + " nextLevel : "+nextLevelGrowth + " startNum : " +gradeStartNum + " width : "+ width);
                ValueAnimator animator = ValueAnimator.ofInt(currentProgress, endProgress);
                animator.addUpdateListener(_animator -> applyProgressWidth(endProgress, animator, _animator));
                animator.setDuration(5000).start();
            }
        }
        TraceWeaver.o(92607);
    }

    /**
     * Update callback for the first phase of an upgrade: when the bar reaches full width it starts
     * the second phase and cancels this animator, so handleUserGrade runs once.
     */
    private void applyGradeBarWidthAndProgress(int width, int endProgress, ValueAnimator animator, ValueAnimator _animator) {
        ViewGroup.LayoutParams params = myGradeProgress.getLayoutParams();
        params.width = (Integer)_animator.getAnimatedValue();
        myGradeProgress.setLayoutParams(params);
        if((Integer)_animator.getAnimatedValue() == width) {
            handleUserGrade(endProgress);
            animator.cancel();
        }
    }

    /**
     * Update callback for a reward within the same level: it stops at the target width and shows
     * the upgrade only if the reward flagged one.
     */
    private void applyProgressWidth(int endProgress, ValueAnimator animator, ValueAnimator _animator) {
        ViewGroup.LayoutParams params = myGradeProgress.getLayoutParams();
        params.width = (Integer)_animator.getAnimatedValue();
        myGradeProgress.setLayoutParams(params);
        if((Integer)_animator.getAnimatedValue() == endProgress) {
            if (upgrade) {
                taskHelper.setLevelInfo(levelName, levelNickName);
                taskHelper.showUpgrade();
            }
            animator.cancel();
        }
    }

    private void setupMallEntry() {
        TraceWeaver.i(92569);
        // Sends a statistic for the mall entry with the current red-dot state, then wires the mall
        // button.
        StatContext.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                .add("module_id", StatManager.getInstance().getModuleId())
                .add("page_id", "5102")
                .add("type", "1").add("kind", "20")
                .add("is_red", !RedDotManager.getInstance().hasRedDot("/welfare/gloden_market") ? "0" : "1")
                .send();

        findViewById(R.id.btn_mall).setOnClickListener(this::onMallClick);
        TraceWeaver.o(92569);
    }

    /**
     * Opens the market right away when its data is cached; otherwise it fetches the data first and
     * opens it from the callback. Both paths store the market id.
     */
    private void onMallClick(View btn) {
        if (marketDto != null) {
            openMarket();
            WelfarePreferences.setLastMarketId(marketDto.getId());
        } else {
            dataManager.requestCoinMarket(dto -> onMarketDtoLoaded(dto));
        }
    }

    private void onMarketDtoLoaded(CoinMarketDto dto) {
        marketDto = dto;
        WelfarePreferences.setLastMarketId(marketDto.getId());
        openMarket();
    }

    /**
     * Fetches the user's level and fills the grade labels and the parsed limits. The progress bar
     * is animated only on the first call of each calendar day, and set to its width directly on
     * later calls that day. Results are dropped if the activity is no longer alive.
     */
    private void refreshGradeInfo() {
        TraceWeaver.i(92641);
        GoldAssignmentDataManager.getInstance().requestUserLevel(new GoldAssignmentDataManager.LevelCallback() {
            {
                TraceWeaver.i(92419);
                TraceWeaver.o(92419);
            }

            @Override
            public void onLevelLoaded(UserLevelRsp dto) {
                TraceWeaver.i(92422);
                if (!ActivityUtil.isAlive(getActivity())) {
                    TraceWeaver.o(92422);
                    return;
                }
                if (dto != null && BaseApp.getInstance().isLogin()) {
                    myGradeName.setText(dto.getLevelName());
                    otherTitle.setText("等级" + dto.getLevelName());
                    myGradeNum.setText(String.valueOf(dto.getUserGrowth()));
                    myGradeAllNum.setText(String.valueOf(dto.getNextLevelNeedGrowth()));
                    try {
                        nextLevelGrowth = Integer.parseInt(String.valueOf(dto.getNextLevelNeedGrowth()));
                        userGrowth = Integer.parseInt(String.valueOf(dto.getUserGrowth()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
                    Date date = new Date(System.currentTimeMillis());
                    // The progress bar animates only once per day
                    if(WelfarePreferences.getGradeAnimDate(getContext()) != null && !WelfarePreferences.getGradeAnimDate(getContext()).isEmpty()) {
                        if(!WelfarePreferences.getGradeAnimDate(getContext()).equals(df.format(date))) {
                            animateGradeBarAndSaveDate();
                        } else {
                            // For example, a 360 px bar with nextLevelGrowth 1000 and userGrowth
                            // 250 gives 360 / 1000 * 250 = 90 px.
                            int width = (int) ((double) DimenUtil.dpToPx(getResources(), 120f) / nextLevelGrowth * userGrowth);
                            ViewGroup.LayoutParams params = myGradeProgress.getLayoutParams();
                            params.width = width;
                            myGradeProgress.setLayoutParams(params);
                        }
                    } else {
                        animateGradeBarAndSaveDate();
                    }
                } else {
                    // Logged-out or empty responses show zeros instead of the level values.
                    myGradeNum.setText("0");
                    myGradeAllNum.setText("0");
                }
                TraceWeaver.o(92422);
            }
        });
        TraceWeaver.o(92641);
    }

    private void animateGradeBarAndSaveDate() {
        TraceWeaver.i(92611);
        // Fills the bar from 0 to the current growth share over 5 seconds. Today's date is saved
        // as soon as the animation starts, not when it ends.
        int width = (int) ((double) DimenUtil.dpToPx(getResources(), 120f) / nextLevelGrowth * userGrowth);
        ValueAnimator animator = ValueAnimator.ofInt(0, width);
        animator.addUpdateListener(_animator -> applyGradeBarWidth(width, animator, _animator));
        animator.setDuration(5000).start();

        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(System.currentTimeMillis());
        WelfarePreferences.setGradeAnimDate(getContext(), df.format(date));
        TraceWeaver.o(92611);
    }

    /**
     * Passes the current level name to AssignmentHelper once at setup, if the user is logged in
     * and the activity is still alive.
     */
    private void loadLevelName() {
        TraceWeaver.i(92642);
        GoldAssignmentDataManager.getInstance().requestUserLevel(new GoldAssignmentDataManager.LevelCallback() {
            {
                TraceWeaver.i(92438);
                TraceWeaver.o(92438);
            }

            @Override
            public void onLevelLoaded(UserLevelRsp dto) {
                TraceWeaver.i(92441);
                if (!ActivityUtil.isAlive(getActivity())) {
                    TraceWeaver.o(92441);
                    return;
                }
                if (dto != null && BaseApp.getInstance().isLogin()) {
                    taskHelper.setLevelName(dto.getLevelName());
                }
                TraceWeaver.o(92441);
            }
        });
        TraceWeaver.o(92642);
    }

    /**
     * Copies a level response into the grade labels and the parsed limits that later progress math
     * divides by; a parse failure leaves the previous limits.
     */
    private void updateGradeViews(UserLevelRsp dto) {
        TraceWeaver.i(92645);
        if(dto != null) {
            myGradeName.setText(dto.getLevelName());
            otherTitle.setText("等级" + dto.getLevelName());
            myGradeNum.setText(String.valueOf(dto.getUserGrowth()));
            myGradeAllNum.setText(String.valueOf(dto.getNextLevelNeedGrowth()));
            try {
                nextLevelGrowth = Integer.parseInt(String.valueOf(dto.getNextLevelNeedGrowth()));
                userGrowth = Integer.parseInt(String.valueOf(dto.getUserGrowth()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TraceWeaver.o(92645);
    }

    /**
     * Second phase of an upgrade: after the bar has filled, it fetches the new level and rescales
     * the leftover growth with that level's limit. It then animates the bar from 0 and shows the
     * upgrade when it arrives. For example, a leftover of 50 with a new limit of 2000 on a 360 px
     * bar gives 9 px.
     */
    private void handleUserGrade(int gradeProgress) {
        TraceWeaver.i(92605);
        GoldAssignmentDataManager.getInstance().requestUserLevel(new GoldAssignmentDataManager.LevelCallback() {
            {
                TraceWeaver.i(92401);
                TraceWeaver.o(92401);
            }

            @Override
            public void onLevelLoaded(UserLevelRsp dto) {
                TraceWeaver.i(92402);
                if (!ActivityUtil.isAlive(getActivity())) {
                    TraceWeaver.o(92402);
                    return;
                }
                if (dto!= null) {
                    double allProgress = (double) DimenUtil.dpToPx(getResources(), 120f) / dto.getNextLevelNeedGrowth();
                    int progress1Upgrade = (int) (gradeProgress * allProgress);
                    LogUtil.debug("GoldAssignmentActivity", "handleUserGrade: " + gradeProgress + " progress1Upgrade : "+progress1Upgrade + "  allProgress : " + allProgress + " dto : "+dto);
                    ValueAnimator animator = ValueAnimator.ofInt(0, progress1Upgrade);
                    animator.addUpdateListener(_animator -> {
                        ViewGroup.LayoutParams params = myGradeProgress.getLayoutParams();
                        params.width = (Integer)_animator.getAnimatedValue();
                        myGradeProgress.setLayoutParams(params);
                        if((Integer)_animator.getAnimatedValue() == progress1Upgrade) {
                            taskHelper.setLevelInfo(levelName, levelNickName);
                            taskHelper.showUpgrade();
                            animator.cancel();
                        }
                    });
                    animator.setDuration(5000).start();
                }
                TraceWeaver.o(92402);
            }
        });
        TraceWeaver.o(92605);
    }

    /**
     * Logged-in users get a statistic and the coin details page; others are sent to login.
     */
    private void onCoinClick(View v) {
        if (BaseApp.getInstance().isLogin()) {
            StatContext.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                    .add("module_id", StatManager.getInstance().getModuleId())
                    .add("page_id", "5102")
                    .add("type", "0")
                    .add("kind", "8")
                    .send();
            BaseApp.getInstance().openMyCoins(getContext());
        } else {
            BaseApp.getInstance().login();
        }
    }

    /**
     * Logged-in users open the level list and a click statistic is sent; others are sent to login.
     */
    private void onGradeHeaderClick(View v) {
        if (BaseApp.getInstance().isLogin()) {
            Intent intent = new Intent(getContext(), LevelListInfosActivity.class);
            startActivity(intent);
            StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                    .add("mod_id", StatManager.getInstance().getModuleId())
                    .add("page_id", "5102")
                    .add("cont_type", "widget")
                    .add("cont_desc", "growth_level")
                    .add("rela_cont_type", "card")
                    .add("click_pattern", "click")
                    .send();
        } else {
            BaseApp.getInstance().login();
        }
    }

    /**
     * Retry from the error view only re-requests data when a network is available; otherwise the
     * tap does nothing.
     */
    private void onRetryClick(View retryBtn) {
        if (bc.NetworkHelper.isNetworkAvailable(getContext())) {
            refreshData();
        }
    }
}
