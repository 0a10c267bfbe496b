/*
 * Manages a loading indicator and an error or empty-state panel placed inside a caller's
 * container, so a screen can switch between loading, an error status and its own content by
 * calling showLoading, showStatus (or its aliases) and clearStatus in any order. The loading
 * layout is found or inflated at construction when showLoading is true, while the error layout is
 * found or inflated lazily by ensureInflated on first need. Each status is an ErrorStatus enum
 * constant carrying an icon or animation flag, a title and an optional subtitle. showStatus
 * renders that constant, hides loading, chooses the action text and then resets the constant.
 * Panel clicks go to the caller's listener, while the action button opens airplane-mode settings
 * or calls the listener, depending on the current status.
 */
package com.oplus.play.middleware.comp.common.util;

import android.content.Intent;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.garberex.appcompat.emptyview.COUIEmptyStateView;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.play.core.util.DarkModeUtils;
import com.oplus.play.core.util.NetworkUtils;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.app.BaseApp;

import logging.Logger;
import res.ColorIds;
import res.DrawableIds;
import res.LayoutIds;
import res.ViewIds;
import strings.StringResIds;

/**
 * 封装页面主要内容加载及显示隐藏之间的时序控制,调用上层无须关心先写什么后写什么
 *
 */
public class LoadErrorViewHelper {
    private static final String TAG = "LoadErrorViewHelper";
    /**
     * Kept in a field so onGlobalLayout can remove the same listener instance that was registered,
     * because a fresh method reference would be a different object.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private ViewGroup container;
    //私有布局,内容+链接提示
    private View errorView;
    /**
     * Child of errorView that shows the icon or animation, title, subtitle and action; it stays
     * null until ensureInflated runs.
     */
    private COUIEmptyStateView emptyStateView;
    //链接提示+提供一级act或其他方
    private TextView actionTextView;
    private TextView subtitleView;
    /**
     * Caller's callback, which may be null; in that case panel clicks and the request-error action
     * do nothing.
     */
    private View.OnClickListener clickListener;
    //加载使用的私有布局
    private View loadingContainer;
    /**
     * Null together with loadingContainer when the helper is built with showLoading false, so
     * every loading branch checks both fields before use.
     */
    private EffectiveAnimationView loadingAnimation;
    private String defaultTip;
    private String defaultTitle;
    /**
     * Last value passed to showStatus, including null or NONE from clearing; onActionClick reads
     * it to decide what the action button does.
     */
    private ErrorStatus errorStatus;
    /**
     * Top margin in dp that was requested before errorView had a measured height; onGlobalLayout
     * applies it after layout, and zero or less means nothing is pending.
     */
    private float pendingTopMargin;
    /**
     * Guards ensureInflated so the error layout lookup, listener registration and click wiring
     * happen once per helper.
     */
    private boolean initialized = false;

    /**
     * 错误提示内容和按钮处理,默认显示加载视图
     */
    public LoadErrorViewHelper(ViewGroup container, View.OnClickListener clickListener) {
        this(container, true, clickListener);
    }

    /**
     * Only stores references and prepares the loading view; the error view is deferred until a
     * status is first shown or requested.
     */
    public LoadErrorViewHelper(ViewGroup container, boolean showLoading, View.OnClickListener clickListener) {
        initViews(container, showLoading, clickListener);
    }

    @DrawableRes
    private int adaptIcon(@DrawableRes int icon) {
        if (DarkModeUtils.isDarkMode(emptyStateView.getContext())) {
            if (icon == DrawableIds.iconPrimary) {
                icon = DrawableIds.iconPrimaryDark;
            } else if (icon == DrawableIds.iconSecondary) {
                icon = DrawableIds.iconSecondaryDark;
            } else if (icon == DrawableIds.iconNoCouponDefault) {
                icon = DrawableIds.iconNoCouponDefault;
            } else if (icon == DrawableIds.iconTertiary) {
                icon = DrawableIds.iconTertiaryDark;
            }
        }
        return icon;
    }

    private void ensureInflated() {
        if (initialized) {
            return;
        }

        //中间的+下面的
        errorView = findOrInflate(ViewIds.errorContainer, LayoutIds.errorLayout);
        emptyStateView = errorView.findViewById(ViewIds.emptyStateView);
        layoutListener = this::onGlobalLayout;
        // Registered so that a top margin requested before measurement can be applied after a
        // later layout pass.
        errorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        subtitleView = errorView.findViewById(ViewIds.subtitle);
        actionTextView = errorView.findViewById(ViewIds.actionText);
        // The panel and its button get separate handlers: panel clicks depend only on
        // clickListener being set, while button clicks depend on the current status.
        emptyStateView.setOnClickListener(this::onContentClick);
        emptyStateView.setOnButtonClickListener(this::onActionClick);

        initialized = true;
    }

    private void initViews(ViewGroup container, boolean showLoading, View.OnClickListener clickListener) {
        this.container = container;
        Resources resources = container.getContext().getResources();
        defaultTip = resources.getString(StringResIds.defaultTip);
        defaultTitle = resources.getString(StringResIds.requestError);

        if (showLoading) {
            loadingContainer = findOrInflate(ViewIds.loadingContainer, LayoutIds.loadingLayout);
            loadingAnimation = loadingContainer.findViewById(ViewIds.loadingAnimation);
        }

        this.clickListener = clickListener;
    }

    /**
     * Searches the whole container tree for the id. If nothing is found, it inflates the layout
     * with container as the parent for layout params but without attaching, then adds the result
     * as container's last child.
     */
    private View findOrInflate(int or_container_id, int layout_or_container) {
        View existingView = container.findViewById(or_container_id);
        if (existingView == null) {
            View inflatedView = LayoutInflater.from(container.getContext()).inflate(layout_or_container, container, false);
            container.addView(inflatedView);
            return inflatedView;
        }
        return existingView;
    }

    /**
     * Runs on every layout pass until errorView has a non-zero measured height. It first replays
     * any pending margin, which setTopMargin applies once the view is measured and otherwise
     * stores again, and then unregisters itself. While errorView is GONE its height stays zero, so
     * the listener stays attached.
     */
    private void onGlobalLayout() {
        if (pendingTopMargin > 0) {
            setTopMargin(pendingTopMargin);
        }
        //完成测量
        if (errorView.getMeasuredHeight() > 0) {
            errorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    private void onContentClick(View view) {
        //禁止整个图片、提示内容,提示右边图片区域再次点击
        if (clickListener != null) {
            // The callback receives emptyStateView, not the view that was actually clicked.
            ClickHelper.onViewClicked(view);
            clickListener.onClick(this.emptyStateView);
        }
    }

    private void onActionClick(View view) {
        // With no status shown yet, or with NO_INTERNET, this opens the system airplane-mode
        // settings; FLAG_ACTIVITY_NEW_TASK is needed when the view's context is not an Activity.
        // REQUEST_ERROR forwards to the caller's listener, and any other status does nothing,
        // which matches showStatus hiding the action text for them.
        if (errorStatus == null || this.errorStatus.getId() == ErrorStatus.NO_INTERNET.getId()) {
            Intent action = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
            action.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(action);
        } else if (this.errorStatus.getId() == ErrorStatus.REQUEST_ERROR.getId()) {
            if (clickListener != null) {
                clickListener.onClick(this.emptyStateView);
            }
        }
    }

    private void playNightAnimation() {
        loadingAnimation.setAnimation("loading_night.json");
        loadingAnimation.v();
    }

    private void playDayAnimation() {
        loadingAnimation.setAnimation("loading.json");
        loadingAnimation.v();
    }

    /**
     * Inflates first because the network check needs emptyStateView's context. When online,
     * showStatus sets the enum's default title and the custom tip then overwrites it, falling back
     * to the request-error string for null or empty input. When offline, it shows NO_INTERNET and
     * ignores customTip.
     */
    public void showCustomTip(String customTip) {
        Logger.log(TAG, "setTipIcon customTip " + customTip);
        ensureInflated();
        //已经联网
        if (NetworkUtils.isNetworkAvailable(emptyStateView.getContext())) {
            showStatus(ErrorStatus.REQUEST_ERROR);
            if (!TextUtils.isEmpty(customTip)) {
                emptyStateView.setTitleText(customTip);
            } else {
                emptyStateView.setTitleText(StringResIds.requestError);
            }
        } else {
            //无网络
            showStatus(ErrorStatus.NO_INTERNET);
        }
    }

    /**
     * 设置内容区域可能由于外容器改变了，继而导致需要调整
     *
     * @param dpTopMargin 顶部间距,单位dp
     */
    public void setTopMargin(float dpTopMargin) {
        //布局器还没开始测量
        if (errorView != null && errorView.getMeasuredHeight() > 0) {
            //确保本体视图已经插入,避免很多地方会先执行本体视图时进行一次的调用后才会去插入本体视图
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) emptyStateView.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.dpToPx(emptyStateView.getContext(), dpTopMargin);
            emptyStateView.setLayoutParams(layoutParams);
        } else {
            // Each early call overwrites the previous pending value, and onGlobalLayout skips a
            // value of 0 or less.
            pendingTopMargin = dpTopMargin;
        }
    }

    /**
     * Maps a status to an animation base name and builds a theme-specific path, for example
     * error_tip/no_network_dark.json in dark mode and error_tip/no_network_light.json otherwise.
     * REQUEST_ERROR and NO_INTERNET share one file, and statuses without a case leave fileName
     * null so nothing changes. It uses emptyStateView directly, so the error view must already be
     * inflated.
     */
    public void showAnimatedStatus(ErrorStatus status) {
        String fileName = null;
        switch (status) {
            case NO_MESSAGES_AND_COMMENTS:
                fileName = "no_content_messages_and_comments";
                break;
            case NO_FAVORITES:
                fileName = "no_favorites";
                break;
            case REQUEST_ERROR:
            case NO_INTERNET:
                fileName = "no_network";
                break;
            case NO_DATA:
                fileName = "no_content";
                break;
            case SEARCH_NO_RESULT:
                fileName = "no_search_result";
                break;
            case NO_GAME_RECORD:
                fileName = "no_game_history";
                break;
            case NO_FRIEND:
                fileName = "no_friend";
                break;
            default:
        }
        if (fileName != null) {
            boolean nightMode = DarkModeUtils.isDarkMode(emptyStateView.getContext());
            emptyStateView.setAnimFileName("error_tip/" + fileName + "_" + (nightMode ? "dark" : "light") + ".json");
            // The g call runs 300 ms after the file is set, and the runnable still runs even if
            // another status is shown in between.
            emptyStateView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    emptyStateView.g();
                }
            }, 300);
        }
    }

    public void showStatus(ErrorStatus status) {
        this.errorStatus = status;
        // Null or NONE only hides the loading and error views and returns without inflating, so
        // clearing before any error costs nothing; errorStatus still records the value.
        if (status == null || status == ErrorStatus.NONE) {
            if (loadingContainer != null && loadingAnimation != null) {
                loadingContainer.setVisibility(View.GONE);
                loadingAnimation.i();
            }
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
            return;
        }
        // Every step below needs the inflated error view.
        ensureInflated();
        int id = status.getId();
        //有错误值
        if (status != ErrorStatus.NONE) {
            //资源不同
            if (status.isAnim()) {
                // Animated statuses use a themed animation file, while the others show a static
                // icon adapted for dark mode.
                showAnimatedStatus(status);
            } else {
                int errorRid = status.getErrorIcon();
                errorRid = adaptIcon(errorRid);
                emptyStateView.setImageRes(errorRid);
            }
            // The title comes from the constant's current errorDesc, which setErrorDesc may have
            // changed just for this call (see showSearchNoResult).
            emptyStateView.setTitleText(status.getErrorDesc());
            TextView tvTitle1 = (TextView) emptyStateView.findViewById(ViewIds.title);
            if (tvTitle1 != null) {
                tvTitle1.setTextColor(tvTitle1.getContext().getResources().getColor(ColorIds.errorTitleColor));
            }
            // A sub description of 0 means none, so subtitleView is hidden; a value set through
            // setErrorSubDesc lasts only until the reset at the end of this method.
            if (status.getErrorSubDesc() != 0) {
                subtitleView.setVisibility(View.VISIBLE);
                emptyStateView.setSubtitle(status.getErrorSubDesc());
            } else {
                subtitleView.setVisibility(View.GONE);
            }
        }

        //隐藏加载效果
        if (loadingContainer != null && loadingAnimation != null) {
            loadingContainer.setVisibility(View.GONE);
            loadingAnimation.i();
        }
        // Only NO_INTERNET and REQUEST_ERROR show an action, which matches the two cases
        // onActionClick handles; statuses are compared by id.
        if (ErrorStatus.NO_INTERNET.getId() == id) {
            actionTextView.setVisibility(View.VISIBLE);
            emptyStateView.setActionText(StringResIds.noInternetAction);
        } else if (ErrorStatus.REQUEST_ERROR.getId() == id) {
            actionTextView.setVisibility(View.VISIBLE);
            emptyStateView.setActionText(StringResIds.requestErrorAction);
        } else {
            //默认隐藏
            actionTextView.setVisibility(View.GONE);
        }
        //无需内容图合并进本体视图同步处理显示和隐藏
        if (ErrorStatus.NONE == status) {
            errorView.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.VISIBLE);
        }

        // Enum constants are shared by every helper in the process, so values changed through the
        // setters are restored after rendering and the next use of this constant starts from its
        // defaults.
        status.reset();
    }

    /**
     * 如果未联网就显示提示无网络
     */
    public void showOfflineIfDisconnected() {
        // Uses the application context, so this check works even before the error view exists.
        if (!NetworkUtils.isNetworkAvailable(BaseApp.getSharedBaseApp())) {
            showNoInternet();
        }
    }

    public View getErrorView() {
        // Forces inflation so callers get the error view even before any status has been shown.
        ensureInflated();
        return errorView;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * If the helper was built with showLoading false, this only hides the error view. The
     * animation file is chosen by the current dark mode and set in a runnable posted to
     * loadingContainer, so it runs after the current message has been handled.
     */
    public void showLoading() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        //显示加载效果
        if (loadingContainer != null && loadingAnimation != null) {
            loadingContainer.setVisibility(View.VISIBLE);
            if (DarkModeUtils.isDarkMode(loadingContainer.getContext())) {
                loadingContainer.post(this::playNightAnimation);
            } else {
                loadingContainer.post(this::playDayAnimation);
            }
        }
    }

    public void clearStatus() {
        // NONE hides both the loading and error views; see the early return in showStatus.
        showStatus(ErrorStatus.NONE);
    }

    /** The name the screens call showStatus by. */
    public void showError(ErrorStatus status) {
        showStatus(status);
    }

    /** The names the screens call clearStatus by, once their content shows. */
    public void hide() {
        clearStatus();
    }

    public void hideError() {
        clearStatus();
    }

    public void showContent() {
        clearStatus();
    }

    /** The names the screens call showRequestError by. */
    public void showLoadError() {
        showRequestError();
    }

    public void showLoadFailed() {
        showRequestError();
    }

    public void showDefaultError() {
        showRequestError();
    }

    /** The container the status views are laid over. */
    public ViewGroup getContentView() {
        return container;
    }

    public void showNoData() {
        showStatus(ErrorStatus.NO_DATA);
    }

    public void showRequestError() {
        showStatus(ErrorStatus.REQUEST_ERROR);
    }

    public void showNoInternet() {
        showStatus(ErrorStatus.NO_INTERNET);
    }

    public void wrapTitleWidth() {
        ensureInflated();
        // Lets the title shrink to fit its text instead of the width the layout assigns; this
        // requires the empty-state layout to contain a view with the title id.
        TextView tvTitle = (TextView) emptyStateView.findViewById(ViewIds.title);
        ViewGroup.LayoutParams layoutParams = tvTitle.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tvTitle.setLayoutParams(layoutParams);
    }

    public void showSearchNoResult(int searchKey) {
        // setErrorDesc changes the shared SEARCH_NO_RESULT constant so that its title uses
        // searchKey as a string resource id; showStatus renders it and then resets it to the
        // request-error string.
        showStatus(ErrorStatus.SEARCH_NO_RESULT.setErrorDesc(searchKey));
    }

    public ErrorStatus getErrorStatus() {
        // Null before any status has been shown, or NONE after clearing.
        return errorStatus;
    }

    public View getLoadingView() {
        // Null when the helper was built with showLoading false.
        return loadingContainer;
    }

    /**
     * Each constant holds an id used for comparisons, an icon resource (-1 where no static icon is
     * set), a title resource and an animation flag; the three-argument constructor makes the
     * status animated. Every field except the id is mutable and shared by all users of the
     * constant.
     */
    public enum ErrorStatus {
        /**
         * 暂无任何情况,用来恢复显示用的
         */
        NONE(-1, -1, -1, false),
        /**
         * 无网络
         */
        NO_INTERNET(0, -1, StringResIds.noInternet),
        /**
         * 请求错误
         */
        REQUEST_ERROR(1, -1, StringResIds.requestError),
        /**
         * 空数据
         */
        NO_DATA(2, -1, StringResIds.noData),
        /**
         * 搜索无结果
         */
        SEARCH_NO_RESULT(3, -1, StringResIds.requestError),
        /**
         * 无游戏记录
         */
        NO_GAME_RECORD(4, -1, StringResIds.noGameRecord),
        /**
         * 无收藏
         */
        NO_FAVORITES(5, -1, StringResIds.noFavorites),
        /**
         * 无优惠券
         */
        NO_COUPON(6, DrawableIds.iconNoCoupon, StringResIds.noCoupon, false),
        /**
         * 无游戏足迹
         */
        NO_GAME_FOOT(7, DrawableIds.iconNoGameFoot, StringResIds.noGameFoot, false),
        /**
         * 无好友
         */
        NO_FRIEND(8, -1, StringResIds.noFriend),
        /**
         * 暂无消息和评论
         */
        NO_MESSAGES_AND_COMMENTS(9, -1, StringResIds.noData);

        private final int statusId;
        /**
         * 0 means no subtitle; it is set only through setErrorSubDesc and cleared by reset.
         */
        private int errorSubDesc;
        /**
         * reset does not restore this flag, so a value given to setAnim stays in effect.
         */
        private boolean anim;

        private int errorDesc;
        private int errorIcon;

        ErrorStatus(int id, @DrawableRes int errorIcon, @StringRes int errorDesc) {
            this(id, errorIcon, errorDesc, true);
        }

        ErrorStatus(int id, @DrawableRes int errorIcon, @StringRes int errorDesc, boolean isAnim) {
            this.errorDesc = errorDesc;
            this.errorIcon = errorIcon;
            this.statusId = id;
            this.anim = isAnim;
        }


        /**
         * 只还原主信息
         */
        public void reset() {
            // Restores the constructor title, also restores the icon for NO_COUPON and
            // NO_GAME_FOOT, and always clears the subtitle.
            this.errorSubDesc = 0;
            if (this == NO_INTERNET) {
                this.errorDesc = StringResIds.noInternet;
            } else if (this == REQUEST_ERROR) {
                this.errorDesc = StringResIds.requestError;
            } else if (this == NO_DATA) {
                this.errorDesc = StringResIds.noData;
            } else if (this == SEARCH_NO_RESULT) {
                this.errorDesc = StringResIds.requestError;
            } else if (this == NO_GAME_RECORD) {
                this.errorDesc = StringResIds.noGameRecord;
            } else if (this == NO_FAVORITES) {
                this.errorDesc = StringResIds.noFavorites;
            } else if (this == NO_COUPON) {
                this.errorDesc = StringResIds.noCoupon;
                this.errorIcon = DrawableIds.iconNoCoupon;
            } else if (this == NO_GAME_FOOT) {
                this.errorDesc = StringResIds.noGameFoot;
                this.errorIcon = DrawableIds.iconNoGameFoot;
            } else if (this == NO_FRIEND) {
                this.errorDesc = StringResIds.noFriend;
            }
        }

        @StringRes
        public int getErrorDesc() {
            return errorDesc;
        }

        public int getErrorIcon() {
            return errorIcon;
        }

        @StringRes
        public int getErrorSubDesc() {
            return this.errorSubDesc;
        }

        public int getId() {
            return statusId;
        }

        public boolean isAnim() {
            return anim;
        }

        /**
         * Each setter returns the same constant for chaining, and the change is visible
         * process-wide until reset runs.
         */
        public ErrorStatus setAnim(boolean anim) {
            this.anim = anim;
            return this;
        }

        public ErrorStatus setErrorDesc(@StringRes int errorDesc) {
            this.errorDesc = errorDesc;
            return this;
        }

        public ErrorStatus setErrorIcon(@DrawableRes int errorIcon) {
            this.errorIcon = errorIcon;
            return this;
        }

        public ErrorStatus setErrorSubDesc(@StringRes int errorSubDesc) {
            this.errorSubDesc = errorSubDesc;
            return this;
        }
    }
}
