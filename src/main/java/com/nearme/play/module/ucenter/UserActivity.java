/*
 * Shows a user's profile page, either the signed-in user's own or another user's, and lets the
 * viewer manage their relationship with that user. The static start methods wait for a login
 * through UserSession before sending the Intent. initContent reads the extras, decides isSelf,
 * builds the views and the UserInfoPresenter, and onResume calls refreshData, which asks the
 * presenter for the profile and the recent games. The presenter answers through showUser,
 * showRecentGames and showUserGames, which fill the header, the tags and the game list.
 * relationState, set by updateActionButton, drives the action button, which overflow menu opens,
 * whether tags can be tapped and whether battle games may be invited; IM results arrive on
 * friendEventListener.
 */
package com.nearme.play.module.ucenter;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.UserSession;
import app.exposure.ExposureTracker;
import app.exposure.GameClickReporter;
import app.game.GameStartUtil;
import app.im.facade.ImFacade;
import app.image.ColorImageLoader;
import app.instance.ServiceHolder;
import app.login.ConnectionGuard;
import app.navigation.TransferUtil;
import telvelia.AboutGameNavigator;
import app.stat2.PageStatReporter;
import app.stat2.StatAgent;
import app.stat2.StatCache;
import app.stat2.StatContext;
import app.usertag.UserTag;
import app.usertag.UserTagCategory;
import app.usertag.UserTagPair;
import app.view.AvailabilityChecker;
import app.view.GameDownloadListener;

import assignment.AssignmentManager;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.poplist.g_2;
import com.garberex.appcompat.poplist.s_2;
import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.R;
import com.nearme.play.common.model.data.entity.FriendUser;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.ucenter.edit.EditUserActivity;
import com.nearme.play.module.ucenter.userreport.UserReportActivity;
import com.nearme.play.view.component.FlowLayout;
import com.nearme.play.view.component.HeadZoomScrollView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.feature.game.internal.controller.GameStartHelper;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.module.data.entity.UserTags;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.util.ActivityStackManager;
import com.oplus.play.middleware.comp.common.util.ActivityUtils;
import com.oplus.play.middleware.comp.common.util.ClickTracker;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.util.LoginHelper;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.window.QgAlertDialogProxy;

import dialog.DialogHelper2;

import java.util.ArrayList;
import java.util.List;

import data.friend.ApplyInfo;
import data.friend.FriendInfo;

import logging.Logger2;

import pagestat.PageStatInfo;

import carditem.FriendApply;

public class UserActivity extends BaseStatActivity implements View.OnClickListener, FriendTagDialog.OnTagsSubmitListener, HeadZoomScrollView.OnScrollListener, UserInfoPresenter.UserInfoView {
    /**
     * Created lazily in showTagSelectDialog from the categories and myTags known at that moment;
     * later tag submits push the new myTags into it through setInitialTags instead of rebuilding
     * it.
     */
    private FriendTagDialog tagSelectDialog;
    /**
     * Scroll distance in pixels over which the title bar fades in; set to 147dp in initPresenter
     * and used as the divisor in onScroll.
     */
    private int headerHeight;
    /**
     * Progress dialog for a tag submit; created only when null and nulled again by
     * dismissSubmitDialog, so each submit after a result gets a fresh dialog.
     */
    private AlertDialog submitDialog;
    private TextView titleText;
    private View dividerLine;
    private ImageView avatarView;
    private ViewGroup titleBar;
    private TextView nicknameView;
    private ImageView moreButton;
    private ImageView sexView;
    private View editButton;
    private ImageView backButton;
    private View loadErrorContainer;
    private HeadZoomScrollView scrollView;
    private View detailInfoLayout;
    private TextView ageView;
    private TextView zodiacView;
    private TextView locationView;
    private COUIButton actionButton;
    private QgButton profileEditButton;
    private RecyclerView recentGamesView;
    private RecentGameForUserAdapter recentGameAdapter;
    private View gameListContainer;
    private View tagsContainer;
    private FlowLayout tagsLayout;
    private TextView emptyTagsView;
    private ExposureTracker exposureTracker;
    private View bottomBar;
    private TextView uidView;
    /**
     * Copied from the bound user in bindUser and null before that, which is why several handlers
     * replace a null oid with 0.
     */
    private Long oid;
    /**
     * Uid of the profile being shown, taken from the intent or falling back to the signed-in
     * user's uid; bindUser ignores any user whose uid differs from it.
     */
    private String userId;

    private LoadErrorViewHelper loadErrorHelper;
    private String nickName;

    private String avatarUrl;
    /**
     * True when the page shows the signed-in user, either by the start flag or by a matching uid;
     * it is fixed in initContent before any view is set up.
     */
    private boolean isSelf = false;
    /**
     * Last state passed to updateActionButton: 0 add friend, 1 request sent, 2 friend, 10 blocked
     * by the viewer, 11 blocked by the other user, -1 hidden. Other methods read it to pick menus,
     * tag behaviour and invite rules.
     */
    private int relationState;
    /**
     * Sent as is_red with the profile-edit click; bindUser sets it to "0" only on other users'
     * pages, so on the own page it stays null.
     */
    private String redFlag;
    /**
     * Comes from the intent extra and is refreshed from ImFacade when a chat is opened; OFFLINE
     * makes onInviteConfirm refuse the invite.
     */
    private OnlineStatusEnum onlineStatus;

    /**
     * Built once and reused on later delete requests.
     */
    private QgAlertDialogProxy deleteFriendDialog;
    private QgAlertDialogProxy addBlackDialog;
    /**
     * Unlike the other two dialogs, this one is rebuilt per invite so it captures the current
     * package.
     */
    private QgAlertDialogProxy inviteDialog;

    private UserInfoPresenter presenter;
    /**
     * The three menus are built on first use and kept, so the item order set at creation fixes the
     * positions their click handlers test.
     */
    private g_2 friendMenu;
    private g_2 strangerMenu;
    private g_2 blackListMenu;
    private User user;
    /**
     * Set just before a delete request; onStateChanged ignores every callback while it is false,
     * so only delete results finish the page.
     */
    private boolean deletingFriend;
    /**
     * Tags displayed in the list; replaced by bindUser from the profile and by onTagSubmitResult
     * after a submit.
     */
    private List<UserTag> userTags;
    /**
     * Tags the viewer has given this user; they drive the check icon in renderTags and are the
     * base that selectedTags is reset to.
     */
    private List<UserTag> myTags;
    /**
     * Null until categories load; onAddTagClick uses that null to decide between opening the
     * dialog and requesting the categories.
     */
    private List<UserTagCategory> tagCategories;
    private View addTagButton;
    /**
     * Tag just added by a tap; renderTags plays the check-icon animation for it once and then
     * clears it.
     */
    private UserTag selectedTag;

    /**
     * Tag backgrounds cycle by list index modulo 6, so the tag at index 7 gets 7 % 6 = 1, the
     * green background.
     */
    private final int[] tagBackgrounds = new int[]{
            R.drawable.friend_tag_background_red,
            R.drawable.friend_tag_background_green,
            R.drawable.friend_tag_background_blue,
            R.drawable.friend_tag_background_purple,
            R.drawable.friend_tag_background_yellow,
            R.drawable.friend_tag_background_pink
    };

    /**
     * Working selection toggled by tag taps and submitted whole; it holds at most 5 tags and is
     * reset to myTags after every submit result.
     */
    private List<UserTag> selectedTags = new ArrayList<>();
    private View titleDivider;

    /**
     * Time of the last failed login in refreshData; onResume skips a refresh within 2000 ms of it
     * and then clears it to 0.
     */
    private long lastLoadFailTime = 0;

    /**
     * Passes an empty user id, which startUserPage leaves out of the Intent so initContent falls
     * back to the signed-in uid.
     */
    public static void startSelf(Context context) {
        launchWhenReady(context, "", true, null);
    }

    public static void startWithUserId(Context context, String userId) {
        launchWhenReady(context, userId, false, OnlineStatusEnum.UNKNOW);
    }

    public static void startWithStatus(Context context, String userId, OnlineStatusEnum onlineStatus) {
        launchWhenReady(context, userId, false, onlineStatus);
    }

    /**
     * The launch is wrapped in a Runnable handed to UserSession.runWhenLoggedIn; if no UserSession
     * is registered, nothing is started.
     */
    private static void launchWhenReady(Context context, String userId, boolean isSelf, OnlineStatusEnum status) {
        Runnable startActivity = () -> startUserPage(context, isSelf, userId, status);
        UserSession userSession = ServiceHolder.getInstance(UserSession.class);
        if (userSession != null) {
            userSession.runWhenLoggedIn(startActivity);
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_info);
        // The shared StatCache gets this page's module and page ids first, because the show event
        // at the end of this method reads them back.
        StatCache.getInstance().setModule("50");
        StatCache.getInstance().setPage("516");
        StatCache.getInstance().setCurrentExperimentId(null);

        User selfUser = null;
        UserSession userSession = ServiceHolder.getInstance(UserSession.class);
        if (userSession != null) {
            selfUser = userSession.getUser();
        }

        userId = getIntent().getStringExtra("key_user_id");
        // A page opened by id for the signed-in user's own uid is still treated as the own page,
        // so the settings icon and own-page layout apply.
        isSelf = getIntent().getBooleanExtra("key_is_self", false)
                || ((selfUser != null) && !TextUtils.isEmpty(selfUser.getUid()) && selfUser.getUid().equals(userId));

        onlineStatus = (OnlineStatusEnum) getIntent().getSerializableExtra("key_online_state");
        // Without an explicit id the page shows the signed-in user, or uses "" when no session
        // user exists; only an explicit id reports a homepage visit.
        if (TextUtils.isEmpty(userId)) {
            userId = selfUser == null ? "" : selfUser.getUid();
        } else {
            AssignmentManager.getInstance().reportVisitOthersHomepage(userId);
        }

        // initViews must run before initPresenter, which sets icons and listeners on those views;
        // the ExposureTracker comes last because it needs the adapter made in initRecentGames.
        initViews();
        initPresenter();
        exposureTracker = new ExposureTracker("个人主页", recentGamesView, recentGameAdapter);

        StatAgent event = StatContext.getInstance().createEvent(StatConstant.StatEvent.MINE_SHOW, StatContext.getDefaultType(true))
                .add("page_id", StatCache.getInstance().getPage())
                .add("mod_id", StatCache.getInstance().getModule());
        // uid2 identifies the viewed user and is added only when looking at someone else.
        if (!isSelf) {
            event.add("uid2", userId);
        }
        event.send();
    }

    @Override
    protected boolean shouldUseTransparentStatus() {
        return true;
    }

    private void initViews() {
        scrollView = findViewById(R.id.scroll_view);
        scrollView.setOnScrollListener(this);

        titleBar = findViewById(R.id.rl_title_bar);
        // The title bar starts fully transparent over the header; mutate keeps this alpha change
        // from reaching other views that share the same drawable.
        titleBar.getBackground().mutate().setAlpha(0);

        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        titleDivider = findViewById(R.id.divider_s);

        titleText = findViewById(R.id.tv_title);
        editButton = findViewById(R.id.btn_edit);
        // Hidden here for every page; the own-page branch below turns it INVISIBLE instead, so it
        // keeps its space in the layout.
        editButton.setVisibility(View.GONE);

        moreButton = findViewById(R.id.btn_more);
        moreButton.setOnClickListener(this);

        if (isSelf) {//自己看自己更多区域不显示并扩充到左边
            ViewGroup.LayoutParams layoutParams = moreButton.getLayoutParams();
            // The more button's width becomes the difference between its right padding and the
            // edit button's right padding.
            layoutParams.width = moreButton.getPaddingRight() - editButton.getPaddingRight();
            moreButton.setLayoutParams(layoutParams);
            editButton.setVisibility(View.INVISIBLE);
        }

        dividerLine = findViewById(R.id.divider_line);

        avatarView = findViewById(R.id.iv_avatar);
        avatarView.setOnClickListener(this);
        sexView = findViewById(R.id.iv_sex);
        nicknameView = findViewById(R.id.tv_nickname);
        detailInfoLayout = findViewById(R.id.detail_layout);

        ageView = findViewById(R.id.tv_age);
        zodiacView = findViewById(R.id.tv_zodiac);
        locationView = findViewById(R.id.tv_location);

        gameListContainer = findViewById(R.id.layout_recent_games);
        recentGamesView = findViewById(R.id.rv_game_list);

        tagsContainer = findViewById(R.id.layout_tags);
        tagsLayout = findViewById(R.id.fl_tags_container);
        emptyTagsView = findViewById(R.id.tv_empty_tip);

        actionButton = findViewById(R.id.btn_add_friend);
        bottomBar = findViewById(R.id.bottombar);

        loadErrorContainer = findViewById(R.id.loading_error);
        loadErrorContainer.setOnClickListener(this);
        uidView = findViewById(R.id.tv_uid);

        // The retry handler shows the loading state (4) and then calls refreshData 3500 ms later,
        // posted on the clicked view.
        loadErrorHelper = new LoadErrorViewHelper((ViewGroup) loadErrorContainer.getParent(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadState(4);
                v.postDelayed(() -> refreshData(), 3500);
            }
        });

        profileEditButton = findViewById(R.id.profile_edit_button);
        profileEditButton.setOnClickListener(this);
    }

    private void initPresenter() {
        // 147dp converted to pixels for the current screen density, the scroll length over which
        // the title bar becomes opaque.
        headerHeight = ScreenUtils.resourcesDpToPx(getResources(), 147);
        presenter = new UserInfoPresenter(this);
        presenter.setNotifyEnabled(isSelf);
        // Own page gets a settings icon and no IM listener; other pages listen for IM events,
        // enable the action button and show a message icon.
        if (isSelf) {
            moreButton.setImageResource(R.drawable.icon_single_setting_new);
        } else {
            ImFacade.addConversationListener(friendEventListener);
            actionButton.setOnClickListener(this);
            moreButton.setImageResource(R.drawable.icon_single_message_new);
        }
        initRecentGames();
    }

    /**
     * Returns true after logging when the page is not resumed, and false while it is resumed; it
     * is handed to the ConnectionGuard built in onRecentGameClick.
     */
    private final AvailabilityChecker pageAliveChecker = new AvailabilityChecker() {
        @Override
        public boolean isAvailable() {
            if (!resumed) {
                Logger2.log("game_download", "页面不活跃，不处理下载错误结果");
                return true;
            }
            return false;
        }
    };

    private void refreshData() {
        // Offline: switches to the error state, hands the no-internet message to PreferenceHelper
        // and requests nothing.
        if (!NetworkStateManager.isNetworkAvailable(this)) {
            showLoadState(2);
            PreferenceHelper.saveInt(R.string.common_tips_no_internet);
            Logger2.log("app_user", "refresh: 好友主页，无网络，不做任何处理");
            return;
        }
        Logger2.log("app_user", "refresh: 请求用户信息");
        // The profile is always requested; recent games follow directly only when logged in,
        // otherwise only after a successful login in the callback below.
        loadUserInfo();
        if (app.account.LoginHelper.isUserLoggedIn()) {
            Logger2.log("app_user", "refresh: 登录过用户平台，请求最近在玩");
            loadRecentGames();
        } else {
            if (!NetworkStateManager.isNetworkAvailable(this)) {
                showLoadState(2);
                PreferenceHelper.saveInt(R.string.common_tips_no_internet);
                Logger2.log("app_user", "refresh: 没有登录用户平台，又没有网络，做错误处理");
                return;
            }
            Logger2.log("app_user", "refresh: 没有登录用户平台，网络正常，开始登录");
            LoginHelper.openLoadingActivity(this, new FutureCallback<Boolean>() {
                @Override
                public void onSuccess(@NonNull Boolean result) {
                    if (result) {
                        Logger2.log("app_user", "refresh: 登录成功了，请求用户信息和最近在玩");
                        loadUserInfo();
                        loadRecentGames();
                    } else {
                        Logger2.log("app_user", "refresh: 登录失败了，显示错误状态");
                        showLoadState(2);
                        // Recording the failure time makes an onResume within the next 2000 ms
                        // skip refreshData instead of starting the login flow again.
                        lastLoadFailTime = System.currentTimeMillis();
                    }
                }

                @Override
                public void onFailure(@NonNull Throwable t) {
                    Logger2.log("app_user", "refresh: 登录异常了，显示错误状态");
                    showLoadState(2);
                    lastLoadFailTime = System.currentTimeMillis();
                    t.printStackTrace();
                }
            });
            // Runs right after the login screen is opened, without waiting for its callback.
            presenter.refreshUserInfo();
        }
    }

    /**
     * Own page asks the presenter for the stored user; other pages request the user by userId;
     * either way the result returns through showUser.
     */
    private void loadUserInfo() {
        if (isSelf) {
            Logger2.log("app_update_user", "load自己信息");
            presenter.showUserInfo();
        } else {
            Logger2.log("app_update_user", "load好友信息");
            presenter.updateUser(userId);
        }
    }

    private void loadRecentGames() {
        Logger2.log("app_update_user", "loadListData ");
        if (scrollView != null) {
            // The request is deferred with post to run after the current UI work, and dropped when
            // the scroll view is not yet set.
            scrollView.post(this::loadRecentGamesData);
        }
    }

    private void loadRecentGamesData() {
        if (presenter == null) {
            return;
        }
        if (isSelf) {
            Logger2.log("app_update_user", "loadListData self recent game");
            // The own list is keyed by the session user's getId, while other users' lists use the
            // userId uid string; a null session user skips the request.
            if (ServiceHolder.getInstance(UserSession.class).getUser() != null) {
                presenter.loadRecentPlayGamesFor(ServiceHolder.getInstance(UserSession.class).getUser().getId());
            }
        } else {
            Logger2.log("app_update_user", "loadListData friend recent game");
            presenter.loadRecentPlayGamesFor(userId);
        }
    }

    /**
     * Replaces the working selection with myTags, so any tap that was not confirmed by a submit is
     * undone.
     */
    private void resetSelectedTags() {
        selectedTags.clear();
        selectedTags.addAll(myTags);
    }

    /**
     * Failures take the same path as a result, built from a new empty UserTagPair, so the progress
     * dialog is dismissed and the selection reset either way.
     */
    private void onTagsSubmitError(Throwable throwable) throws Exception {
        onTagSubmitResult(new UserTagPair());
    }

    /**
     * The state is stored before the switch so later reads see it even when the button is hidden;
     * only states 0 and 2 leave the button enabled.
     */
    private void updateActionButton(int role) {
        relationState = role;
        switch (role) {
            case -1:
                actionButton.setVisibility(View.GONE);
                break;
            case 0:
                actionButton.setText(R.string.user_add_friend);
                actionButton.setEnabled(true);
                actionButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                actionButton.setText(R.string.user_friend_apply_send);
                actionButton.setEnabled(false);
                actionButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                actionButton.setText(R.string.user_begin_chat);
                actionButton.setEnabled(true);
                actionButton.setVisibility(View.VISIBLE);
                break;
            case 10:
                actionButton.setText(R.string.user_added_black);
                actionButton.setEnabled(false);
                actionButton.setVisibility(View.VISIBLE);
                break;
            case 11:
                actionButton.setText(R.string.user_opponent_black);
                actionButton.setEnabled(false);
                actionButton.setVisibility(View.VISIBLE);
                break;
            default:
                actionButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Every state other than 2 and 10, including 0, 1, 11 and -1, opens the stranger menu.
     */
    private void showMoreMenu() {
        if (relationState == 2) {//好友
            showFriendMenu();
        } else if (relationState == 10) {//黑名单
            showBlackListMenu();
        } else {
            showStrangerMenu();
        }
    }

    /**
     * Built once; its first item sits at position 0 for onStrangerMenuItemClick and the report
     * item at any later position.
     */
    private void showStrangerMenu() {
        if (strangerMenu == null) {
            strangerMenu = new g_2(this);
            strangerMenu.h(true);
            List<s_2> items = new ArrayList<>();
            items.add(new s_2.a_2()
                    .H(getString(R.string.user_add_black))
                    .E(true)
                    .x());
            items.add(new s_2.a_2()
                    .H(getString(R.string.user_report))
                    .E(true)
                    .x());
            strangerMenu.b0(items);
            strangerMenu.f0((parent, view, position, id) -> onStrangerMenuItemClick(parent, view, position, id));
        }
        strangerMenu.k0(findViewById(R.id.menu_anchor));
    }

    /**
     * Item order gives positions 0 delete, 1 block and 2 report, matching onFriendMenuItemClick.
     */
    private void showFriendMenu() {
        if (friendMenu == null) {
            friendMenu = new g_2(this);
            friendMenu.h(true);
            List<s_2> items = new ArrayList<>();
            items.add(new s_2.a_2()
                    .H(getString(R.string.user_delete_friend))
                    .E(true)
                    .x());
            items.add(new s_2.a_2()
                    .H(getString(R.string.user_add_black))
                    .E(true)
                    .x());
            items.add(new s_2.a_2()
                    .H(getString(R.string.user_report))
                    .E(true)
                    .x());
            friendMenu.b0(items);
            friendMenu.f0((parent, view, position, id) -> onFriendMenuItemClick(parent, view, position, id));
        }
        friendMenu.k0(findViewById(R.id.menu_anchor));
    }

    /**
     * Position 0 removes the block and any other position opens the report page, as
     * onBlackListMenuItemClick expects.
     */
    private void showBlackListMenu() {
        if (blackListMenu == null) {
            blackListMenu = new g_2(this);
            blackListMenu.h(true);
            List<s_2> items = new ArrayList<>();
            items.add(new s_2.a_2()
                    .H(getString(R.string.user_remove_black))
                    .E(true)
                    .x());
            items.add(new s_2.a_2()
                    .H(getString(R.string.user_report))
                    .E(true)
                    .x());
            blackListMenu.b0(items);
            blackListMenu.f0((parent, view, position, id) -> onBlackListMenuItemClick(parent, view, position, id));
        }
        blackListMenu.k0(findViewById(R.id.menu_anchor));
    }

    /**
     * Built once; the confirm handler does not dismiss it, and onErrorReturned dismisses it after
     * a successful block.
     */
    private void showAddBlackDialog() {
        if (addBlackDialog == null) {
            addBlackDialog = DialogHelper2.INSTANCE.newDualBuilder(this, getActivity().getString(R.string.user_add_black_title), null,
                    new DialogHelper2.ButtonConfig(getActivity().getString(R.string.common_text_cancel), (dialog, which) -> onAddBlackCancel(dialog, which)),
                    new DialogHelper2.ButtonConfig(getActivity().getString(R.string.user_add_black), (dialog, which) -> onAddBlackConfirm(dialog, which))).buildProxy();
            addBlackDialog.setCanceledOnTouchOutside(true);
        }
        addBlackDialog.show();
    }

    /**
     * Built once; the confirm handler leaves it open, and a successful delete finishes the
     * activity through onStateChanged.
     */
    private void showDeleteFriendDialog() {
        if (deleteFriendDialog == null) {
            deleteFriendDialog = DialogHelper2.INSTANCE.newDeleteDualBuilder(this, getActivity().getString(R.string.user_delete_friend_title), null,
                    new DialogHelper2.ButtonConfig(getActivity().getString(R.string.common_text_cancel), (dialog, which) -> onDeleteFriendCancel(dialog, which)),
                    new DialogHelper2.ButtonConfig(getActivity().getString(R.string.user_delete_friend), (dialog, which) -> onDeleteFriendConfirm(dialog, which))).buildProxy();
            deleteFriendDialog.setCanceledOnTouchOutside(true);
        }
        deleteFriendDialog.show();
    }

    /**
     * The dialog is rebuilt whenever it is not showing and captures pkgName at that time. Both buttons null the field
     * after use, so the next invite rebuilds the dialog with the new package.
     */
    private void showInviteDialog(String pkgName) {
        // A second invite while the dialog is showing is ignored, so the package of the first
        // request is kept.
        if (inviteDialog != null && inviteDialog.isShowing()) {
            return;
        }
        inviteDialog = DialogHelper2.INSTANCE.newInviteDualBuilder(this, getActivity().getString(R.string.user_invite_friend_title), null,
                new DialogHelper2.ButtonConfig(getActivity().getString(R.string.user_invite_friend_ok), (dialog, which) -> onInviteConfirm(pkgName, dialog, which)),
                new DialogHelper2.ButtonConfig(getActivity().getString(R.string.common_text_cancel), (dialog, which) -> onInviteCancel(dialog, which))).buildProxy();
        // The show event has no result field; confirm sends the same event with result "1" and
        // cancel with "2".
        StatContext.getInstance().createEvent(StatConstant.StatEvent.MINE_SHOW_BEGIN_INVITE, StatContext.getDefaultType(true))
                .add("page_id", StatCache.getInstance().getPage())
                .add("mod_id", StatCache.getInstance().getModule())
                .send();
        inviteDialog.show();
    }

    /**
     * The confirmed package goes to inviteFriend unless the friend's status is OFFLINE, in which
     * case only the failure tip is shown and no event is sent.
     */
    private void onInviteConfirm(String pkgName, DialogInterface dialog, int which) {
        if (inviteDialog != null) {
            inviteDialog.dismiss();
        }
        if (onlineStatus == OnlineStatusEnum.OFFLINE) {
            PreferenceHelper.saveInt(R.string.IMActivity_invite_fail_friend_left);
        } else {
            inviteFriend(pkgName);
            StatContext.getInstance().createEvent(StatConstant.StatEvent.MINE_SHOW_BEGIN_INVITE, StatContext.getDefaultType(true))
                    .add("page_id", StatCache.getInstance().getPage())
                    .add("mod_id", StatCache.getInstance().getModule())
                    .add("result", "1")
                    .send();
        }
        inviteDialog = null;
    }

    private void onInviteCancel(DialogInterface dialog, int which) {
        // Cancel uses the dialog passed in, then sends result "2" and nulls the field so the next
        // invite builds a new dialog.
        dialog.dismiss();
        StatContext.getInstance().createEvent(StatConstant.StatEvent.MINE_SHOW_BEGIN_INVITE, StatContext.getDefaultType(true))
                .add("page_id", StatCache.getInstance().getPage())
                .add("mod_id", StatCache.getInstance().getModule())
                .add("result", "2")
                .send();
        inviteDialog = null;
    }

    /**
     * The categories and myTags passed here are only read on first creation.
     */
    private void showTagSelectDialog() {
        if (tagSelectDialog == null) {
            tagSelectDialog = new FriendTagDialog(this, tagCategories, myTags);
            tagSelectDialog.setListener(this);
        }
        tagSelectDialog.show();
    }

    /**
     * Reused while a submit is still running, so several quick taps share one progress dialog.
     */
    private void showSubmitDialog() {
        if (submitDialog == null) {
            submitDialog = DialogHelper2.INSTANCE.showCancelableDialog(this, getString(R.string.impression_submit_ing), null);
        }
    }

    /**
     * Position 0 passes the oid, or 0 when it is still null, to ImFacade.removeGroup only when
     * online; result "1" or "2" goes with the event, and the menu closes in every branch.
     */
    private void onStrangerMenuItemClick(AdapterView parent, View view, int position, long id) {
        if (position == 0) {
            String result;
            if (NetworkStateManager.isNetworkAvailable(UserActivity.this)) {
                ImFacade.removeGroup(oid == null ? 0 : oid);
                result = "1";
            } else {
                PreferenceHelper.saveInt(R.string.tip_network_error_operation_fail);
                result = "2";
            }
            StatContext.getInstance().createEvent(StatConstant.StatEvent.MINE_CLICK_REMOVE_BLACK_LIST_DIALOG,
                    StatContext.getDefaultType(true))
                    .add("result", result)
                    .send();
        } else {
            //举报
            openReport();
        }
        strangerMenu.dismiss();
    }

    /**
     * When online, position 0 passes oid to ImFacade.removeGroup; onFlagChanged in
     * friendEventListener is what resets the button to state 0 and dismisses this menu on success.
     */
    private void onBlackListMenuItemClick(AdapterView parent, View view, int position, long id) {
        if (position == 0) {
            //移除黑名单
            String result;
            if (NetworkStateManager.isNetworkAvailable(UserActivity.this)) {
                ImFacade.removeGroup(oid);
                result = "1";
            } else {
                PreferenceHelper.saveInt(R.string.tip_network_error_operation_fail);
                result = "2";
            }
            StatContext.getInstance().createEvent(StatConstant.StatEvent.MINE_CLICK_REMOVE_BLACK_LIST_DIALOG,
                    StatContext.getDefaultType(true))
                    .add("result", result)
                    .send();
        } else {
            //举报
            openReport();
        }
        blackListMenu.dismiss();
    }

    /**
     * The friend menu closes after every choice, including the two that open confirmation dialogs.
     */
    private void onFriendMenuItemClick(AdapterView parent, View view, int position, long id) {
        if (position == 0) {
            //删除好友
            showDeleteFriendDialog();
        } else if (position == 1) {
            //添加黑名单
            showAddBlackDialog();
        } else {
            openReport();
        }
        friendMenu.dismiss();
    }

    /**
     * The report page gets the oid as known at this moment, which is null before bindUser has run.
     */
    private void openReport() {
        Logger2.log("UserReportActivity", "gotoReportActivity mOid = " + oid);
        Intent report = new Intent(this, UserReportActivity.class);
        report.putExtra("user_oid", oid);
        startActivity(report);
    }

    /**
     * The flag is raised before the IM call so its answer in onStateChanged is recognised; offline
     * shows a tip and sends result "2", cancel sends "3".
     */
    private void onDeleteFriendConfirm(DialogInterface dialog, int which) {
        String result;
        if (NetworkStateManager.isNetworkAvailable(UserActivity.this)) {
            deletingFriend = true;
            ImFacade.acceptInvite(oid);
            result = "1";
        } else {
            PreferenceHelper.saveInt(R.string.user_delete_friend_fail_none_net);
            result = "2";
        }
        StatContext.getInstance().createEvent(StatConstant.StatEvent.MINE_CLICK_DELETE_FRIEND, StatContext.getDefaultType(true))
                .add("result", result)
                .send();
    }

    private void onDeleteFriendCancel(DialogInterface dialog, int which) {
        if (deleteFriendDialog != null) {
            deleteFriendDialog.dismiss();
        }
        StatContext.getInstance().createEvent(StatConstant.StatEvent.MINE_CLICK_DELETE_FRIEND, StatContext.getDefaultType(true))
                .add("result", "3")
                .send();
    }

    /**
     * A null oid is stored as 0 before the IM call; the block outcome is handled in
     * onErrorReturned.
     */
    private void onAddBlackConfirm(DialogInterface dialog, int which) {
        String res;
        if (NetworkStateManager.isNetworkAvailable(this)) {
            if (oid == null) {
                oid = 0L;
            }
            ImFacade.removeMessage(oid);
            res = "1";
        } else {
            PreferenceHelper.saveInt(R.string.user_add_black_fail_none_net);
            res = "2";
        }
        StatContext.getInstance().createEvent(StatConstant.StatEvent.MINE_CLICK_ADD_BLACK_LIST, StatContext.getDefaultType(true))
                .add("result", res)
                .send();
    }

    private void onAddBlackCancel(DialogInterface dialog, int which) {
        if (addBlackDialog != null) {
            addBlackDialog.dismiss();
        }
        StatContext.getInstance().createEvent(StatConstant.StatEvent.MINE_CLICK_ADD_BLACK_LIST,
                StatContext.getDefaultType(true)).add("result", "3").send();
    }

    /**
     * Registered only for other users' pages in initPresenter and removed in onDestroy.
     */
    private final ImFacade.ImListener friendEventListener = new ImFacade.EmptyImListener() {

        @Override
        public void onFlagChanged(boolean success, long oid) {
            super.onFlagChanged(success, oid);
            if (success) {
                updateActionButton(0);
                if (blackListMenu != null) {
                    blackListMenu.dismiss();
                }
            } else {
                PreferenceHelper.saveInt(R.string.friend_new_friend_agree_failed);
            }
        }

        @Override
        public void onResultReturned(boolean success, int type, ApplyInfo info, String errorMsg) {
            if (!success) {
                PreferenceHelper.saveString(errorMsg);
                if (relationState == 1) {
                    updateActionButton(0);
                }
            }
        }

        @Override
        public void onItemUpdated(FriendInfo friendInfo) {
            // Any friend data change reloads the whole profile through loadUserInfo.
            loadUserInfo();
        }

        @Override
        public void onStateChanged(long oid, boolean state) {
            super.onStateChanged(oid, state);
            if (!deletingFriend) {
                //不是删除好友需要处理的回调
                return;
            }
            if (state) {
                PreferenceHelper.saveInt(R.string.user_delete_friend_success);
                presenter.log(userId);
                ActivityStackManager.getInstance().finishActivitiesOf(UserActivity.class);
            } else {
                loadUserInfo();
                deletingFriend = false;
                PreferenceHelper.saveInt(R.string.user_delete_friend_fail);
            }
        }

        @Override
        public void onErrorReturned(boolean success, long oid, String error) {
            super.onErrorReturned(success, oid, error);
            if (success) {
                presenter.log(userId);
                PreferenceHelper.saveInt(R.string.user_add_black_success);
                if (addBlackDialog != null) {
                    addBlackDialog.dismiss();
                }
                ActivityStackManager.getInstance().finishActivitiesOf(UserActivity.class);
            } else {
                PreferenceHelper.saveInt(R.string.user_add_black_fail);
            }
        }
    };

    /**
     * State 0 sends the request and moves to 1 at once, even when clearMessage throws; state 2
     * opens a chat; the other states do nothing here.
     */
    private void onActionButtonClick() {
        if (relationState == 0) {
            if (!NetworkStateManager.isNetworkAvailable(this)) {
                PreferenceHelper.saveInt(R.string.tip_network_error_operation_fail);
                return;
            }
            StatContext.getInstance().createEvent(StatConstant.StatEvent.MINE_CLICK_ADD_FRIEND,
                    StatContext.getDefaultType(true)).send();
            try {
                ImFacade.clearMessage(oid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            updateActionButton(1);
        } else if (relationState == 2) {
            StatContext.getInstance().createEvent(StatConstant.StatEvent.MINE_CLICK_BEGIN_CHAT,
                    StatContext.getDefaultType(true))
                    .send();
            // State 2 is set only from bindUser, so user is bound at this point; refreshing the
            // online status here also updates what a later invite confirmation checks.
            onlineStatus = ImFacade.getOnlineStatus(user.getId());
            TransferUtil.openChatWindow(this, user.getNonEmptyNickName(), user.getId(), user.getAvatarUrl(), "",
                    oid == null ? 0 : oid, onlineStatus, false, 0, 3);
        }
    }

    /**
     * Own page opens the app settings; other pages open the menu chosen by relationState.
     */
    private void onMoreClick() {
        if (isSelf) {
            AboutGameNavigator.openApplicationSettings(this);
        } else {
            showMoreMenu();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_edit) {
            Intent intent = new Intent(this, EditUserActivity.class);
            startActivity(intent);

            StatContext.getInstance().createEvent(StatConstant.StatEvent.MINE_CLICK_EDIT_INFO, StatContext.getDefaultType(true))
                    .add("page_id", StatCache.getInstance().getPage())
                    .add("mod_id", StatCache.getInstance().getModule())
                    .send();
        } else if (id == R.id.iv_avatar) {
            // Nothing happens until a user with an avatar URL is bound.
            if (user == null || TextUtils.isEmpty(user.getAvatarUrl())) {
                return;
            }
            Intent intent = new Intent(this, AvatarActivity.class);
            intent.putExtra("key_avatar_url", user.getAvatarUrl());
            String transitionName = avatarView.getContext().getResources().getString(R.string.transition_name_avatar_normal);
            // The avatar opens AvatarActivity as a shared-element transition, matched by the
            // transition name string.
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this, avatarView, transitionName)
                    .toBundle());
            // This event uses fixed page and module ids rather than reading them from StatCache.
            StatContext.getInstance().createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_CLICK, StatContext.getDefaultType(true))
                    .add("page_id", "516")
                    .add("mod_id", "50")
                    .add("experiment_id", null)
                    .add("cont_type", "widget")
                    .add("cont_desc", "normal_jump")
                    .add("rela_cont_type", "icon")
                    .add("rela_cont_desc", "avatar")
                    .add("match_uid", user.getId())
                    .send();
        } else if (id == R.id.btn_more) {
            onMoreClick();
        } else if (id == R.id.btn_add_friend) {//加到好友 或者 开始聊天
            onActionButtonClick();
        } else if (id == R.id.friend_tag_item) {//标签点击
            onTagClick(v);
        } else if (id == R.id.friend_tag_btn_add) {
            onAddTagClick();
        } else if (id == R.id.profile_edit_button) {
            // Opening the edit screen is sent with redFlag, which is null on the own page.
            TransferUtil.openEditUser(this);
            StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                    .add("page_id", StatCache.getInstance().getPage())
                    .add("mod_id", StatCache.getInstance().getModule())
                    .add("cont_type", "widget")
                    .add("cont_desc", "normal_jump")
                    .add("rela_cont_type", "icon")
                    .add("rela_cont_desc", "profile_edit")
                    .add("is_red", redFlag)
                    .send();
        }
    }

    /**
     * Each tap toggles one tag and submits the whole selection at once. With 5 selected, tapping a
     * selected tag drops it to 4 and submits, while tapping an unselected one only shows the limit
     * tip and submits nothing.
     */
    private void onTagClick(View v) {
        UserTag tag = (UserTag) v.getTag();
        if (selectedTags.contains(tag)) {
            selectedTags.remove(tag);
            onTagsSubmitted(selectedTags);
            StatContext.getInstance().createEvent(
                    StatConstant.StatEvent.MINE_CLICK_FRIEND_TAG,
                    StatContext.getDefaultType(true))
                    .add("tag_id", Integer.toString(tag.getTagId()))
                    .send();
        } else {
            if (selectedTags.size() == 5) {
                PreferenceHelper.saveInt(R.string.impression_tag_most);
            } else {
                selectedTags.add(tag);
                // Remembered so renderTags animates the check icon of this tag after the submit
                // returns.
                selectedTag = tag;

                onTagsSubmitted(selectedTags);
            }
        }
    }

    /**
     * With cached categories the dialog opens at once; otherwise the presenter is asked, and
     * categories arriving through showUserGames reach onTagCategoriesLoaded, which stores them and
     * opens the dialog.
     */
    private void onAddTagClick() {
        if (tagCategories != null) {
            showTagSelectDialog();
        } else {
            StatContext.getInstance().createEvent(StatConstant.StatEvent.MINE_CLICK_ADD_FRIEND_TAG,
                    StatContext.getDefaultType(true))
                    .send();
            presenter.subscribeRecentGames();
        }
    }

    @Override
    public void onDestroy() {
        // The IM listener is removed even on the own page, where it was never added; the presenter
        // is released and the login callback cleared.
        super.onDestroy();
        ImFacade.removeConversationListener(friendEventListener);
        if (presenter != null) {
            presenter.release();
        }
        LoginHelper.clearCallback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        exposureTracker.onVisibilityChanged(true);
        // StatCache is shared, so this page's ids are set again every time it returns to the
        // front.
        StatCache.getInstance().setModule("50");
        StatCache.getInstance().setPage("516");
        StatCache.getInstance().setCurrentExperimentId(null);

        boolean needLoad = true;
        long now = System.currentTimeMillis();
        // Example: a login fails at time 10000 and onResume runs at 11500; 1500 <= 2000, so the
        // refresh is skipped. The field is cleared right after, so the next resume refreshes; with
        // the initial 0 the difference is always large and loads.
        if (now - lastLoadFailTime <= 2000) {
            //加载失败后2秒内不刷新
            needLoad = false;
        }
        lastLoadFailTime = 0;
        // Nothing is refreshed here when the user is not logged in.
        if (app.account.LoginHelper.isUserLoggedIn()) {
            if (needLoad) {
                refreshData();
            } else {
                Logger2.warn("app_update_user", "onResume: 加载失败冷却中,忽略刷新");
            }
        }

        PageStatReporter.flushPendingStats();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing tells the exposure tracker the list is hidden, pairing with the visible call in
        // onResume.
        exposureTracker.onVisibilityChanged(false);
    }

    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {
        //最大header显示与非显示切换
        //线性计算当前header透明度
        float headerAlphaPercent = (float) t / headerHeight;
        if (headerAlphaPercent > 1f) {
            headerAlphaPercent = 1f;
        }
        int alpha = (int) (255 * headerAlphaPercent);
        titleBar.getBackground().mutate().setAlpha(alpha);
        // Only the clamped full value shows the title, the dividers and the dark back icon; any
        // partial fade keeps the white back icon and hides them.
        if (headerAlphaPercent == 1f) {
            titleText.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            titleDivider.setVisibility(View.VISIBLE);
            backButton.setImageResource(R.drawable.back_btn_selector);
        } else {
            titleText.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            titleDivider.setVisibility(View.GONE);
            backButton.setImageResource(R.drawable.back_btn_white_selector);
        }
    }

    @Override
    public PageStatInfo getTracker() {
        return new PageStatInfo("50", "516");
    }

    /**
     * A null or empty list shows the empty state and leaves the adapter's current items in place;
     * otherwise the list state is shown and the items replaced.
     */
    private void showFriendApplies(List<FriendApply> friendApplies) {
        if (friendApplies == null || friendApplies.isEmpty()) {
            showLoadState(3);
            return;
        }
        showLoadState(1);
        Logger2.log("app_update_user", friendApplies.toString());
        recentGameAdapter.setItems(friendApplies);
    }

    //1 显示列表，2 错误，3 空，4 加载中
    private void showLoadState(int state) {
        // Codes follow the comment above: 4 loading, 2 error, 3 empty, 1 list; any other value
        // does nothing.
        switch (state) {
            case 4:
                loadErrorHelper.showLoading();
                break;
            case 2:
                loadErrorHelper.showRequestError();
                //好友页面错误时，不显示右上角的更多操作
                if (!isSelf) {
                    moreButton.setVisibility(View.GONE);
                    editButton.setVisibility(View.GONE);
                }
                break;
            case 3:
                // The empty state shows the container but does not change the list view's
                // visibility, unlike state 1.
                gameListContainer.setVisibility(View.VISIBLE);
                loadErrorHelper.clearStatus();
                break;
            case 1:
                recentGamesView.setVisibility(View.VISIBLE);
                gameListContainer.setVisibility(View.VISIBLE);
                loadErrorHelper.clearStatus();
                break;
            default:
                break;
        }
    }

    private void inviteFriend(String pkgName) {
        // Without a bound user the invite stops after logging an error.
        if (user == null) {
            Logger2.error("game_download", "handleInvite: 邀约，但是用户为null，无法继续下一步");
            return;
        }
        // The presenter decides from the user id and package whether another invite is allowed; if
        // so the invite is reported and a chat opens with status ONLINE.
        if (presenter.isActionAllowed(user.getId(), pkgName)) {
            presenter.reportAction(user.getId(), pkgName);
            TransferUtil.openChatWindow(this, user.getNonEmptyNickName(), user.getId(), user.getAvatarUrl(), "",
                    oid, OnlineStatusEnum.ONLINE, false, 0, 3);
        } else {
            PreferenceHelper.saveInt(R.string.tip_im_activity_to_much_invitation);
        }
    }

    /**
     * Download progress is forwarded to the adapter, which finds the row by package name.
     */
    private final GameDownloadListener gameStatusListener = new GameDownloadListener() {
        @Override
        public void onProgress(String pkgName, int progress) {
            recentGameAdapter.updateProgressByPackage(pkgName, progress);
        }
    };

    /**
     * Checks run in order: the click is tracked, battle games are refused in states 10 and 11, a
     * running game only shows a tip, and only then is the click reported and the game started.
     */
    private void onRecentGameClick(View v, GameInfo gameInfo) {
        ClickTracker.trackClick(v);
        if (presenter.isBattleGame(gameInfo.getPkgName())) {
            //移入黑名单和被移入黑名单，只有主动邀请联机游戏按钮不可点击
            if (relationState == 11 || relationState == 10) {
                PreferenceHelper.saveInt(relationState == 10 ? R.string.user_added_black_can_not_invite : R.string.user_opponent_black_can_not_invite);
                return;
            }
        }

        if (GameStartHelper.isGameRunning(gameInfo.getPkgName())) {
            PreferenceHelper.saveInt(R.string.game_download_tips_downloading);
            return;
        }
        GameClickReporter.reportGameClick(gameInfo, recentGameAdapter);

        GameStartUtil.prepareAndStartGame(this, gameInfo, new ConnectionGuard(pageAliveChecker, gameStatusListener) {
            @Override
            public boolean isAllowed(String packageName) {
                if (ActivityUtils.isUnavailable(UserActivity.this)) {
                    return false;
                }
                if (isSelf) {
                    Logger2.log("game_download", "下载成功，开始游戏");
                    return false;
                }
                Logger2.log("game_download", "下载成功，开始邀约");
                if (presenter.isBattleGame(packageName)) {
                    showInviteDialog(packageName);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The adapter is created once and shown in a horizontal list; each game tap goes to
     * onRecentGameClick.
     */
    private void initRecentGames() {
        if (recentGameAdapter == null) {
            recentGameAdapter = new RecentGameForUserAdapter((v, gameInfo) -> onRecentGameClick(v, gameInfo));
            recentGamesView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            recentGamesView.setAdapter(recentGameAdapter);
        }
    }

    /**
     * An empty user id is left out of the Intent so initContent applies its fallback; the status
     * extra may be null for the own page.
     */
    private static void startUserPage(Context context, boolean self, String userId, OnlineStatusEnum status) {
        Intent intent = new Intent(context, UserActivity.class);
        intent.putExtra("key_is_self", self);
        if (!TextUtils.isEmpty(userId)) {
            intent.putExtra("key_user_id", userId);
        }
        intent.putExtra("key_online_state", status);
        context.startActivity(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports each window focus change to TraceWeaver.
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onTagsSubmitted(List<UserTag> tags) {
        if (!NetworkStateManager.isNetworkAvailable(this)) {
            PreferenceHelper.saveInt(R.string.friend_new_friend_no_network_failed);
            return;
        }
        showSubmitDialog();
        // The submit needs oid, set by bindUser.
        presenter.queryUserList(oid, tags)
                .subscribe(userTagPair -> onTagSubmitResult(userTagPair), throwable -> onTagsSubmitError(throwable));
    }

    /**
     * On an enabled result the followed tags become userTags and the recommended tags become
     * myTags, both copied, the dialog gets the new myTags and the list is redrawn; otherwise a tip
     * is shown and the pending animation dropped.
     */
    private void onTagSubmitResult(UserTagPair userTagPair) {
        dismissSubmitDialog();
        if (userTagPair.isEnabled()) {
            userTags = new ArrayList<>(userTagPair.getFollowedTags().getUserTags());
            myTags = new ArrayList<>(userTagPair.getRecommendedTags().getUserTags());
            if (tagSelectDialog != null) {
                tagSelectDialog.setInitialTags(myTags);
            }

            renderTags();
        } else {
            PreferenceHelper.saveInt(R.string.friend_new_friend_agree_failed);
            selectedTag = null;
        }
        // Runs on both paths, so after a failure the selection returns to the last confirmed
        // myTags.
        resetSelectedTags();
    }

    private void dismissSubmitDialog() {
        // Any exception from dismiss, including a null submitDialog, is caught and printed; the
        // field is nulled either way.
        try {
            submitDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        submitDialog = null;
    }

    /**
     * The flow layout is rebuilt from userTags on every call, and the add button is appended again
     * for friends.
     */
    private void renderTags() {
        tagsContainer.setVisibility(View.VISIBLE);
        int count = userTags.size();

        if (count == 0) {
            emptyTagsView.setVisibility(View.VISIBLE);
            // With no tags, non-friends lose the tag grid and only the empty tip shows, padded
            // 80dp at the bottom on other users' pages; friends keep the grid so the add button
            // stays visible.
            if (relationState != 2) {
                tagsLayout.setVisibility(View.GONE);
                if (isSelf) {
                    emptyTagsView.setPadding(0, 0, 0, 0);
                } else {
                    emptyTagsView.setPadding(0, 0, 0, ScreenUtils.resourcesDpToPx(getResources(), 80));
                }
            } else {
                emptyTagsView.setPadding(0, 0, 0, 0);
                tagsLayout.setVisibility(View.VISIBLE);
                tagsLayout.setGravity(Gravity.NO_GRAVITY);

            }
        } else {
            if (isSelf) {
                tagsLayout.setPadding(0, 0, 0, ScreenUtils.resourcesDpToPx(getResources(), 9.67f));
            }
            emptyTagsView.setVisibility(View.GONE);
            tagsLayout.setVisibility(View.VISIBLE);
            tagsLayout.setGravity(-1);
        }
        tagsLayout.removeAllViews();

        // A null entry is skipped but still uses up its index, so colours stay tied to list
        // positions.
        for (int i = 0; i < count; i++) {
            UserTag tag = userTags.get(i);
            if (tag == null) {
                continue;
            }
            View tagView = LayoutInflater.from(this).inflate(R.layout.info_friend_tag_selectable_item, tagsLayout, false);
            tagView.setBackgroundResource(tagBackgrounds[i % 6]);
            ImageView imageView = tagView.findViewById(R.id.icon);
            final ImageView iconView = imageView;
            TextView textView = tagView.findViewById(R.id.friend_tag_item_content);

            // Counts above 99 are capped in the label: 150 shows "99+", 42 shows "42".
            String count_tag = tag.getTagCount() > 99 ? "99+" : String.valueOf(tag.getTagCount());
            textView.setText(getString(R.string.user_tag, tag.getContent(), count_tag));

            // The check icon marks tags the viewer gave this user, on other users' pages only.
            if (!isSelf && myTags != null && myTags.contains(tag)) {
                imageView.setVisibility(View.VISIBLE);
                if (selectedTag != null && selectedTag.equals(tag)) {
                    // Cleared before animating, so the animation plays once even if the list is
                    // redrawn.
                    selectedTag = null;
                    ValueAnimator animator = ValueAnimator.ofInt(0, 100);
                    animator.setDuration(200);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator it) {
                            // r runs from 0 to 100 over 200 ms: scale rises to 1.5 at r = 50 and
                            // settles to 1.0 at r = 100. For example r = 25 gives 0.75 and r = 75
                            // gives 1.25, while alpha follows r / 100.
                            int r = (int) it.getAnimatedValue();
                            if (r <= 50) {
                                iconView.setScaleX(r / 50f * 1.5f);
                                iconView.setScaleY(r / 50f * 1.5f);
                            } else {
                                iconView.setScaleX((1.5f - (r - 50f) / 50f * 0.5f));
                                iconView.setScaleY((1.5f - (r - 50f) / 50f * 0.5f));
                            }
                            iconView.setAlpha(r / 100f);
                        }
                    });
                    animator.start();
                }
            } else {
                imageView.setVisibility(View.GONE);
            }
            // Only friends get clickable tags; the tag object rides on the view for onTagClick.
            if (relationState == 2) {
                tagView.setTag(tag);
                tagView.setOnClickListener(this);
            }
            tagsLayout.addView(tagView);
        }

        if (relationState == 2) {
            addTagButton = LayoutInflater.from(this)
                    .inflate(R.layout.info_friend_tag_add_item, tagsLayout, false);
            addTagButton.findViewById(R.id.friend_tag_btn_add).setOnClickListener(this);
            tagsLayout.addView(addTagButton);
            // The add button sits flush left when there are no tags, and 3dp from the last tag
            // otherwise.
            if (count == 0) {
                ((ViewGroup.MarginLayoutParams) addTagButton.getLayoutParams()).leftMargin = 0;
            } else {
                ((ViewGroup.MarginLayoutParams) addTagButton.getLayoutParams()).leftMargin
                        = ScreenUtils.resourcesDpToPx(getResources(), 3);
            }
        }
    }

    private void onTagCategoriesLoaded(List<UserTagCategory> tagCategories) {
        // Only a non-empty list is stored; otherwise tagCategories keeps its previous value and a
        // failure tip is shown.
        if (tagCategories != null && tagCategories.size() > 0) {
            this.tagCategories = tagCategories;
            showTagSelectDialog();
        } else {
            PreferenceHelper.saveInt(R.string.impression_fetch_tag_list_fail);
        }
    }

    private void bindUser(User user) {
        // A null user or one whose uid differs from userId is dropped without changing the page.
        if (user == null || !userId.equals(user.getUid())) {
            return;
        }
        this.user = user;
        uidView.setText(getResources().getString(R.string.oid_, user.getOid()));
        loadErrorHelper.clearStatus();
        // The edit button is shown for the own page only, and the more button comes back here
        // after an error state hid it.
        profileEditButton.setVisibility(View.VISIBLE);
        if (!isSelf) {
            moreButton.setVisibility(View.VISIBLE);
            profileEditButton.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            redFlag = "0";
        }
        avatarUrl = user.getAvatarUrl();
        ColorImageLoader.displayImageCropWithDrawable(avatarView, avatarUrl,
                ContextCompat.getDrawable(this, R.drawable.mine_tab_unlogin_icon), null);
        String sex = user.getSex();
        // Values other than "F" and "M" leave the sex icon as it was.
        if ("F".equals(sex)) {
            sexView.setImageResource(R.drawable.icon_people_play_female);
        } else if ("M".equals(sex)) {
            sexView.setImageResource(R.drawable.icon_people_play_male);
        }
        nickName = user.getNonEmptyNickName();
        nicknameView.setText(nickName);
        nicknameView.setVisibility(View.VISIBLE);
        // From here on, reports, chats and tag submits use this user's oid.
        this.oid = user.getOid();
        // The presenter decides whether the detail row appears; inside it a null or negative age
        // and empty zodiac or location are hidden one by one.
        if (presenter.hasProfileDetails(user)) {
            detailInfoLayout.setVisibility(View.VISIBLE);
            if (user.getAge() == null || user.getAge() < 0) {
                ageView.setVisibility(View.GONE);
            } else {
                ageView.setVisibility(View.VISIBLE);
                ageView.setText(user.getAge() + getString(R.string.user_info_age));
            }
            if (TextUtils.isEmpty(user.getZodiac())) {
                zodiacView.setVisibility(View.GONE);
            } else {
                zodiacView.setVisibility(View.VISIBLE);
                zodiacView.setText(user.getZodiac());
            }
            if (TextUtils.isEmpty(user.getLocation())) {
                locationView.setVisibility(View.GONE);
            } else {
                locationView.setVisibility(View.VISIBLE);
                locationView.setText(user.getLocation());
            }
        } else {
            detailInfoLayout.setVisibility(View.GONE);
        }
        //展示标签
        if (user.getUserTags() == null || user.getUserTags().getUserTags() == null || user.getUserTags().getUserTags().isEmpty()) {
            // An empty list stands in for missing tags so renderTags can always read a size.
            userTags = new ArrayList<>();
        } else {
            userTags = user.getUserTags().getUserTags();
        }
        // Relation data applies only to another user whose FriendUser role is not -1; an account
        // state of 1 hides the action button whatever the role.
        if (!isSelf && user instanceof FriendUser && ((FriendUser) this.user).getRole() != -1) {
            if (((FriendUser) this.user).getUserAccountState() == 1) {
                updateActionButton(-1);
            } else {
                updateActionButton(((FriendUser) this.user).getRole());
            }
            //自己标记的标签
            UserTags userTagFromMe = ((FriendUser) user).getUserTagFromMe();
            if (null == userTagFromMe || null == userTagFromMe.getUserTags() || userTagFromMe.getUserTags().isEmpty()) {
                myTags = new ArrayList<>(0);
            } else {
                myTags = userTagFromMe.getUserTags() != null ? userTagFromMe.getUserTags() : new ArrayList<>(0);
            }
            // The working selection starts as a copy of myTags, so taps do not change myTags until
            // a submit returns.
            selectedTags = new ArrayList<>(myTags);
        }
        renderTags();
    }

    @Override
    public void showUser(User user) {
        // Presenter results for the profile go straight to bindUser, which ignores other users.
        bindUser(user);
    }

    @Override
    public void showUserGames(List<UserTagCategory> tags) {
        // Forwards the categories to onTagCategoriesLoaded, which stores them and opens the tag
        // dialog.
        onTagCategoriesLoaded(tags);
    }

    @Override
    public void showRecentGames(List<FriendApply> friendApplies) {
        // Forwards the list to showFriendApplies, which picks the empty or list state.
        showFriendApplies(friendApplies);
    }

}
