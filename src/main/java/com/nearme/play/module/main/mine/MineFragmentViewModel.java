/*
 * Backs the "mine" screen: each on…Click handler takes the tapped View, records the click, opens a
 * destination and reports a stat, mostly behind a LoginHelper check whose failure clears the user
 * session only when nobody is logged in. The remaining methods turn counts and asset data into
 * badge, title and red-dot state for the welfare section. Shared mutable state is small:
 * checkboxChecked links the community dialog's checkbox to the saved preference, and gameCoin must
 * be set through updateGameCoin before the balance getters show an amount rather than the error
 * text. Every method pairs TraceWeaver.i and TraceWeaver.o with one id on each return path.
 */
package com.nearme.play.module.main.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.account.LoginHelper;
import app.account.UserSession;
import app.im.facade.ImFacade;
import app.instance.ServiceHolder;
import app.install.GamesDownloadManager;
import app.model.AppSession;
import app.navigation.TransferUtil;
import app.stat4.ChinaResStatReporter;
import app.view3.GameNavigator;
import app.welfare.UserAssetsRepository;
import com.garberex.appcompat.dialog.COUISecurityAlertDialogBuilder;
import com.nearme.play.card.impl.R;
import com.nearme.play.module.feedback.FeedBackGuidePageActivity;
import com.nearme.play.module.feedback.FeedBackManager;
import com.nearme.play.module.gameload.GameDownloadManagerActivity;
import com.nearme.play.module.ucenter.UserActivity;
import com.dalreren.perftest.trace.TraceWeaver;
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto;
import com.oplus.play.feature.welfare.api.WelfareApi;
import com.oplus.play.feature.welfare.internal.welfare.NewWelfareUtils;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.ClickTracker;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import dialog.DialogHelper2;
import telvelia.AboutGameNavigator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

public class MineFragmentViewModel extends ViewModel {
    private final MutableLiveData<Boolean> loginLiveData;
    /**
     * Index passed with the message-click stat in onMessageClick; starts at 0 and is otherwise set
     * from outside.
     */
    public int resIndex;
    public boolean useCache;
    private final UserSession userSession;
    /**
     * Checkbox state of the community dialog: reset to true each time the dialog is built, changed
     * by the checkbox listener, and saved to preferences only when the skim button is pressed.
     */
    public boolean checkboxChecked;
    /**
     * 1 while the title bar's message red dot shows a count, else 0.
     */
    public int messageRedDot;
    /**
     * Whether the service tab's friend red dot is showing.
     */
    public boolean serviceRedDot;
    /**
     * The game coins last fetched; null until then or when the request failed.
     */
    private MyVirtualPointDto gameCoin;

    /**
     * Defaults: index 0, cache and checkbox on; the UserSession is looked up once from
     * ServiceHolder and reused by every handler that clears the session.
     */
    public MineFragmentViewModel() {
        TraceWeaver.i(124001);
        resIndex = 0;
        useCache = true;
        checkboxChecked = true;
        loginLiveData = new MutableLiveData<>();
        userSession = ServiceHolder.getInstance(UserSession.class);
        TraceWeaver.o(124001);
    }

    /**
     * Opens the message box without any login check and reports the click with resIndex and the
     * fixed code "5114".
     */
    public void onMessageClick(View view) {
        TraceWeaver.i(124029);
        com.oplus.play.middleware.comp.common.util.ClickTracker.track(view);
        ImFacade.openMessageBox(view.getContext());
        ChinaResStatReporter.INSTANCE.reportResClick(resIndex, "5114");
        TraceWeaver.o(124029);
    }


    /**
     * canUseFeature(true) gates the feature; when it fails but the user is logged in, nothing
     * happens at all, and only a logged-out user gets clearSession.
     */
    public void onFeedbackClick(View view) {
        TraceWeaver.i(124008);
        ClickTracker.track(view);
        if (LoginHelper.canUseFeature(true)) {
            int i = android.os.Build.VERSION.SDK_INT;
            // Newer than N_MR1 means API 26 and up use FeedBackManager; on API 25, for example,
            // the guide page activity is started instead.
            boolean useNewVersion = i > Build.VERSION_CODES.N_MR1;
            if (useNewVersion) {
                FeedBackManager.Companion.getInstance().openFeedback();
            } else {
                Intent intent = new Intent(view.getContext(), FeedBackGuidePageActivity.class);
                view.getContext().startActivity(intent);
            }
            MineStatReporter.INSTANCE.reportWelfareClick("service");
        } else {
            if (!LoginHelper.isUserLoggedIn()) {
                userSession.clearSession();
            }
        }
        TraceWeaver.o(124008);
    }

    /**
     * Opens the about page whatever the login state; the stat carries the login flag, and
     * Boolean.TRUE.equals makes any non-true result count as logged out.
     */
    public void onAboutClick(View view) {
        TraceWeaver.i(124023);
        ClickTracker.track(view);
        AboutGameNavigator.openAboutGame(view.getContext());
        boolean isUserLoggedIn = Boolean.TRUE.equals(LoginHelper.isUserLoggedIn());
        MineStatReporter.INSTANCE.reportDialogClick(isUserLoggedIn, "5");
        TraceWeaver.o(124023);
    }

    /**
     * Logged in: the new mine fragment (matched by simple class name) re-inits the account, any
     * other caller, including a null name, opens UserActivity; logged out: the session is cleared.
     */
    public void onLoginClick(View view, String fragmentClassName) {
        TraceWeaver.i(124035);
        ClickTracker.track(view);
        if (LoginHelper.isUserLoggedIn()) {
            if (Objects.equals(fragmentClassName, NewMineFragment.class.getSimpleName())) {
                userSession.initAccount(view.getContext());
            } else {
                UserActivity.startSelf(view.getContext());
            }
        } else {
            userSession.clearSession();
        }
        // Read after the branch above, so the stat reflects the login state once clearSession has
        // run.
        boolean isUserLoggedIn = Boolean.TRUE.equals(LoginHelper.isUserLoggedIn());
        MineStatReporter.INSTANCE.reportDialogClick(isUserLoggedIn, "3");
        TraceWeaver.o(124035);
    }

    public void onActivitiesClick(View view) {
        TraceWeaver.i(124058);
        ClickTracker.track(view);
        TransferUtil.openEventArea(view.getContext(), false);
        MineStatReporter.INSTANCE.reportWelfareClick("activities");
        TraceWeaver.o(124058);
    }

    /**
     * A null or empty VIP URL from config opens nothing and reports no stat; the page opens with
     * the FeatureManager context, not the view's.
     */
    public void onVipClick(View view) {
        TraceWeaver.i(124047);
        ClickTracker.track(view);
        if (LoginHelper.canUseFeature(true)) {
            final String webUrl = CommonConfigUtil.getVipUrl();
            if (!TextUtils.isEmpty(webUrl)) {
                TransferUtil.openH5PageSimple(FeatureManager.getContext(), webUrl, null);
                MineStatReporter.INSTANCE.reportWelfareClick("vip_in");
            }
        } else {
            if (!LoginHelper.isUserLoggedIn()) {
                userSession.clearSession();
            }
        }
        TraceWeaver.o(124047);
    }

    /**
     * Jumps straight to the community board once the preference says the user chose not to be
     * asked again; otherwise shows a confirm dialog with a "don't ask" checkbox first.
     */
    public void onCommunityClick(View view) {
        TraceWeaver.i(124086);
        ClickTracker.track(view);

        Context context = view.getContext();
        // A null context leaves the click with no effect beyond the tracking above.
        if (context != null) {
            if (PreferenceHelper.isMineWelfareGoCommunityDialog()) {
                JumpRouter.jumpWithTraceId(view.getContext(), "oaps://gc/forum/board/dt?tp=0&id=3811&goback=1", "");
                MineStatReporter.INSTANCE.reportWelfareClick("community");
            } else {
                // Reset so each dialog starts checked, matching the initial value passed to the
                // builder just below.
                checkboxChecked = true;
                DialogHelper2.INSTANCE.createSecurityBuilder(
                        context,
                        context.getString(R.string.mine_welfare_go_community_title),
                        context.getString(R.string.mine_welfare_go_community_message),
                        checkboxChecked,
                        Boolean.TRUE,
                        new DialogHelper2.ButtonConfig(
                                context.getString(R.string.mine_welfare_go_community_button_skim),
                                new DialogInterface.OnClickListener() {
                                    {
                                        TraceWeaver.i(123912);
                                        TraceWeaver.o(123912);
                                    }

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        TraceWeaver.i(123915);
                                        dialog.dismiss();
                                        // Saves the current checkbox state: true skips the dialog
                                        // next time, false keeps asking.
                                        PreferenceHelper.setMineWelfareGoCommunityDialog(context, checkboxChecked);
                                        JumpRouter.jumpWithTraceId(view.getContext(), "oaps://gc/forum/board/dt?tp=0&id=3811&goback=1", "");
                                        MineStatReporter.INSTANCE.reportWelfareClick("community");
                                        TraceWeaver.o(123915);
                                    }
                                }, false),
                        new DialogHelper2.ButtonConfig(
                                context.getString(R.string.mine_welfare_go_community_button_cancel),
                                new DialogInterface.OnClickListener() {
                                    {
                                        TraceWeaver.i(123948);
                                        TraceWeaver.o(123948);
                                    }
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        TraceWeaver.i(123952);
                                        // Cancel only dismisses, so no preference is written and
                                        // the dialog appears again on the next tap.
                                        dialog.dismiss();
                                        TraceWeaver.o(123952);
                                    }
                                }, false),
                        new COUISecurityAlertDialogBuilder.f_2() {
                            {
                                TraceWeaver.i(123967);
                                TraceWeaver.o(123967);
                            }
                            /**
                             * 点击事件
                             *
                             * @param isChecked 复选框的勾选状态
                             */
                            @Override
                            public void a(int which, boolean isChecked) {
                                TraceWeaver.i(123972);
                                // Keeps the field in step with the checkbox so the skim button
                                // saves what the user last chose.
                                checkboxChecked = isChecked;
                                TraceWeaver.o(123972);
                            }
                        });
            }
        }
        TraceWeaver.o(124086);
    }

    /**
     * Gated only on isUserLoggedIn, not canUseFeature, unlike the feedback and welfare handlers.
     */
    public void onGamesManagerClick(View view) {
        TraceWeaver.i(124057);
        ClickTracker.track(view);
        if (LoginHelper.isUserLoggedIn()) {
            view.getContext().startActivity(new Intent(view.getContext(), GameDownloadManagerActivity.class));
            MineStatReporter.INSTANCE.reportWelfareClick("games_manager");
        } else {
            userSession.clearSession();
        }
        TraceWeaver.o(124057);
    }

    /**
     * Opens game tracking under the usual login gate but reports no stat.
     */
    public void onGameTrackClick(View view) {
        TraceWeaver.i(124101);
        ClickTracker.track(view);
        if (LoginHelper.canUseFeature(true)) {
            GameNavigator.openGameTrack(view.getContext());
        } else {
            if (!LoginHelper.isUserLoggedIn()) {
                userSession.clearSession();
            }
        }
        TraceWeaver.o(124101);
    }

    /**
     * Same WelfareApi call as onVoucherClick; only the boolean flag (true here) and the stat name
     * differ.
     */
    public void onAdFreeClick(View view) {
        TraceWeaver.i(124054);
        ClickTracker.track(view);
        if (LoginHelper.canUseFeature(true)) {
            WelfareApi.openAdFreeTicket(view.getContext(), true);
            MineStatReporter.INSTANCE.reportWelfareClick("ad_free");
        } else {
            if (!LoginHelper.isUserLoggedIn()) {
                userSession.clearSession();
            }
        }
        TraceWeaver.o(124054);
    }

    public void onChangeWelfareClick(View view) {
        TraceWeaver.i(124092);
        ClickTracker.track(view);
        if (LoginHelper.canUseFeature(true)) {
            // On API 26 and below only an int preference is saved and the method returns early,
            // opening no page and reporting no stat.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                PreferenceHelper.saveInt(R.string.new_welfare_lower_android_version);
                TraceWeaver.o(124092);
                return;
            }
            AppBusinessProxy.INSTANCE.openUrl(view.getContext(), NewWelfareUtils.INSTANCE.getGameCoinH5Url(), "");
            MineStatReporter.INSTANCE.reportWelfareClick("to_change_welfare");
        } else {
            if (!LoginHelper.isUserLoggedIn()) {
                userSession.clearSession();
            }
        }
        TraceWeaver.o(124092);
    }

    /**
     * Opens the message center under the usual login gate; unlike the other handlers it makes no
     * ClickTracker call.
     */
    public void onFriendsClick(View view) {
        TraceWeaver.i(124079);
        if (LoginHelper.canUseFeature(true)) {
            TransferUtil.openMessageCenterWhenLoggedIn(view.getContext());
            MineStatReporter.INSTANCE.reportWelfareClick("friends");
        } else {
            if (!LoginHelper.isUserLoggedIn()) {
                userSession.clearSession();
            }
        }
        TraceWeaver.o(124079);
    }

    public void onMyGameClick(View view) {
        TraceWeaver.i(124071);
        ClickTracker.track(view);
        if (LoginHelper.isUserLoggedIn()) {
            // Launches with the app session id and the user id as a string; the two trailing codes
            // are passed through unchanged.
            GameNavigator.launch(FeatureManager.getContext(), AppSession.getInstance().getSessionId(), String.valueOf(LoginHelper.getUserId()), null, null, "50", "500");
            MineStatReporter.INSTANCE.reportWelfareClick("my_game");
        } else {
            userSession.clearSession();
        }
        TraceWeaver.o(124071);
    }

    public void onVoucherClick(View view) {
        TraceWeaver.i(124043);
        ClickTracker.track(view);
        if (LoginHelper.canUseFeature(true)) {
            // false selects the voucher variant of the same ticket page that onAdFreeClick opens
            // with true.
            WelfareApi.openAdFreeTicket(view.getContext(), false);
            MineStatReporter.INSTANCE.reportWelfareClick("vou");
        } else {
            if (!LoginHelper.isUserLoggedIn()) {
                userSession.clearSession();
            }
        }
        TraceWeaver.o(124043);
    }

    /**
     * Counts up to 9999 (negatives too) print as they are; larger ones are shown in units of ten
     * thousand, floored to one decimal, with no unit suffix added here.
     */
    public String formatCount(int count) {
        TraceWeaver.i(124115);
        if (count > 9999) {
            if (count > 999000) {
                TraceWeaver.o(124115);
                return "99.9";
            } else {
                // FLOOR never rounds up: 123456 gives 12.3 and 19999 gives 1.9, while 999000 gives
                // exactly 99.9, the value the cap above also returns.
                String result = BigDecimal.valueOf(count).divide(BigDecimal.valueOf(1_0000L), 1, RoundingMode.FLOOR).toString();
                TraceWeaver.o(124115);
                return result;
            }
        } else {
            String result = String.valueOf(count);
            TraceWeaver.o(124115);
            return result;
        }
    }

    /**
     * 10000 and above collapse to "9999+"; anything lower, including negatives, prints as is.
     */
    public String formatCountCapped(int count) {
        TraceWeaver.i(124140);
        if (count > 9999) {
            TraceWeaver.o(124140);
            return "9999+";
        } else {
            String result = String.valueOf(count);
            TraceWeaver.o(124140);
            return result;
        }
    }

    /**
     * Shows the capped ad-free ticket count only for a logged-in user on a device not low on
     * memory; otherwise the shared error text.
     */
    public String getAdFreeTitle() {
        TraceWeaver.i(124136);
        if (LoginHelper.isUserLoggedIn() && !BaseApp.getSharedBaseApp().isLowMemory()) {
            String result = formatCountCapped(UserAssetsRepository.getInstance().getAdFreeTicketNum());
            TraceWeaver.o(124136);
            return result;
        } else {
            String result = BaseApp.getSharedBaseApp().getString(R.string.new_welfare_game_coin_title_error_desc);
            TraceWeaver.o(124136);
            return result;
        }
    }

    /**
     * Same rule as getAdFreeTitle, applied to the ke-coin count from the assets repository.
     */
    public String getKeCoinTitle() {
        TraceWeaver.i(124128);
        if (LoginHelper.isUserLoggedIn() && !BaseApp.getSharedBaseApp().isLowMemory()) {
            String result = formatCountCapped(UserAssetsRepository.getInstance().getKeDraleRelNum());
            TraceWeaver.o(124128);
            return result;
        } else {
            String result = BaseApp.getSharedBaseApp().getString(R.string.new_welfare_game_coin_title_error_desc);
            TraceWeaver.o(124128);
            return result;
        }
    }

    /**
     * When the user is logged out or memory is low, no request is made and the callback gets true
     * synchronously, before this method returns.
     */
    public void refreshAssets(UserAssetsRepository.RefreshCallback callback) {
        TraceWeaver.i(124105);
        if (LoginHelper.isUserLoggedIn() && !BaseApp.getSharedBaseApp().isLowMemory()) {
            UserAssetsRepository.getInstance().refresh(callback);
        } else {
            callback.onResult(true);
        }
        TraceWeaver.o(124105);
    }

    /**
     * -1 hides the badge; otherwise the badge shows a unit label using formatCount's thresholds,
     * e.g. 12000 gives "万" beside "1.2" and 1000000 gives "万+".
     */
    public void bindCountBadge(int badgeCount, TextView tvBadge) {
        TraceWeaver.i(124124);
        if (badgeCount == -1) {
            tvBadge.setVisibility(View.GONE);
            TraceWeaver.o(124124);
            return;
        }
        tvBadge.setVisibility(View.VISIBLE);
        if (badgeCount > 999000) {
            tvBadge.setText("万+");
        } else if (badgeCount > 9999) {
            tvBadge.setText("万");
        } else {
            // Counts from 0 to 9999 need no unit label, so the badge made visible above is hidden
            // again.
            tvBadge.setVisibility(View.GONE);
        }
        TraceWeaver.o(124124);
    }

    public boolean hasDownloadBadge() {
        TraceWeaver.i(124005);
        // Both the downloading list and the update red-point count are queried every call, even
        // when the user turns out to be logged out.
        int downloadingSize = GamesDownloadManager.getInstance().getDownloadingInfos().size();
        int updatableSize = GamesDownloadManager.getInstance().getUpdateRedPointCount(false);
        // Shows when any download or update is pending, e.g. 0 downloading plus 2 updatable, and
        // only for a logged-in user.
        boolean show = Boolean.TRUE.equals(LoginHelper.isUserLoggedIn()) && (downloadingSize + updatableSize) > 0;
        TraceWeaver.o(124005);
        return show;
    }

    public boolean shouldHideWelfare() {
        TraceWeaver.i(124133);
        // Exactly the negation of the condition the title getters and refreshAssets use, so hidden
        // welfare always pairs with the error text.
        boolean hide = !LoginHelper.isUserLoggedIn() || BaseApp.getSharedBaseApp().isLowMemory();
        TraceWeaver.o(124133);
        return hide;
    }

    public boolean shouldShowAdFreeRedPoint() {
        TraceWeaver.i(124147);
        // Short-circuits: the assets repository is not consulted for a logged-out user, and once
        // the ad-free exposure preference is set the dot stays off.
        boolean show = Boolean.TRUE.equals(LoginHelper.isUserLoggedIn())
                && UserAssetsRepository.getInstance().getUserAssets().isShowAdRedPoint()
                && !PreferenceHelper.getAdFreeTicketExposure(BaseApp.getSharedBaseApp());
        TraceWeaver.o(124147);
        return show;
    }

    /**
     * Keeps the fetched game coins; the assets view shows them with the ke-coin count once refreshAssets answers.
     */
    public void updateGameCoin(MyVirtualPointDto dto) {
        gameCoin = dto;
    }

    /**
     * The coin amount is shown for a signed-in user on a device not low on memory, once it arrived.
     */
    private boolean hasGameCoin() {
        return LoginHelper.isUserLoggedIn() && !BaseApp.getSharedBaseApp().isLowMemory()
                && gameCoin != null && gameCoin.getTotalAmount() != null;
    }

    /**
     * The game-coin amount (as formatCount writes it), else the error text.
     */
    public String getBalanceText() {
        if (hasGameCoin()) {
            // hasGameCoin has already ruled out a null total, so intValue cannot fail here;
            // formatCount then applies its ten-thousand scaling.
            return formatCount(gameCoin.getTotalAmount().intValue());
        }
        return BaseApp.getSharedBaseApp().getString(R.string.new_welfare_game_coin_title_error_desc);
    }

    /**
     * The ke-coin balance.
     */
    public String getBalanceValue() {
        return getKeCoinTitle();
    }

    /**
     * The error text (no amount) is set in the small font.
     */
    public boolean isSmallFont() {
        return !hasGameCoin();
    }

    /**
     * Inverse of shouldHideWelfare: the assets block shows for a logged-in user when memory is not
     * low.
     */
    public boolean isAssetsVisible() {
        return !shouldHideWelfare();
    }

    /**
     * True exactly when getBalanceText shows an amount, which is always the opposite of
     * isSmallFont.
     */
    public boolean isGiftVisible() {
        return hasGameCoin();
    }

    /**
     * Same three-part rule as shouldShowAdFreeRedPoint, using the ke-coin red-point flag and its
     * own exposure preference.
     */
    public boolean shouldShowKeCoinRedPoint() {
        TraceWeaver.i(124143);
        boolean show = Boolean.TRUE.equals(LoginHelper.isUserLoggedIn())
                && UserAssetsRepository.getInstance().getUserAssets().isShowKeCoinRedPoint()
                && !PreferenceHelper.getKeDraleRelExposure(BaseApp.getSharedBaseApp());
        TraceWeaver.o(124143);
        return show;
    }
}
