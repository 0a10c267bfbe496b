/*
 * Drives the launch consent flow. It shows a protocol dialog and, when the user disagrees, a
 * basic-mode dialog. Agreement is stored in preferences, then the permission check runs and the
 * app starts. Agreement from a dialog button or from a system setting passes through
 * handleProtocolAction to checkPermissions, whose callback leads to onPermissionFlowPassed,
 * startAppAfterPermissions and the listener. The showing flags and pendingRetry are shared between
 * the dialog builders and their button, key and dismiss handlers. The constructor registers for
 * bus events and login updates, and dismissDialogs removes both registrations.
 */
package app.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.account.LoginHelper;
import app.account.UserSession;
import app.flags.FlagEvent;
import app.instance.ServiceHolder;
import app.stat2.OnlineTimeTracker;
import app.stat2.PageStatReporter;
import app.stat2.StatContext;
import app.util2.PrivacyDialogUtil;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.app.App;
import com.nearme.play.card.impl.R;
import com.nearme.play.module.others.privacy.PrivacyWebActivity;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.CoroutineUtils;
import com.oplus.play.core.util.LoginStateUtils;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.activity.BaseMainActivity;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppSessionInfo;
import com.oplus.play.middleware.comp.common.util.ClientInfo;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.LauncherStatMonitor;
import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.window.PriorityBottomSheetDialog;
import com.oplus.play.standalone.uiwidget.window.QgAlertDialogProxy;

import dialog.DialogHelper2;

import config.ConfigManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import logging.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permission.PermissionDialogManager;

import telvelia.TelveLiaEvents;
import telvelia.TelveLiaGate;
import telvelia.PolicyTextBuilder;

import settings.SettingsCompat;

import splash.plugin.SplashBridge;

import ui.popup.ContextUtil;

public class PermissionHelper2 {
    /**
     * The listener is notified by checkLoginAndStart at the end of the flow, either directly or
     * from the init callback.
     */
    public interface PermissionCallback {
        void onPermissionPassed();
    }

    private final Activity activity;
    private final PermissionDialogManager permissionChecker;
    private PriorityBottomSheetDialog bottomSheetDialog;
    private AlertDialog protocolDialog;
    private AlertDialog basicModeDialog;
    /**
     * These guard flags make showProtocolDialog return while either dialog is up. The button and
     * key handlers clear them.
     */
    private boolean protocolShowing = false;
    private boolean basicModeShowing = false;
    /**
     * This is set when no agreement is stored and the agreement key has no child suffix.
     * checkAndShowProtocol then copies the plain agreement across instead of prompting again.
     */
    private boolean agreeProtocolAlready = false;
    /**
     * onAppPauseEvent sets this once the plain agreement exists. It makes checkAndShowProtocol
     * show a missing agreement at once rather than after a delay.
     */
    private boolean resumedAfterAgree = false;
    /**
     * Only the disagree button sets this, so the protocol dialog's dismiss listener opens basic
     * mode after a disagree and not after agree.
     */
    private boolean pendingRetry = false;
    private final PermissionCallback listener;
    /**
     * The login-state observer job is registered under this key and later cancelled under it.
     */
    private final String tag = "PermissionHelper";

    public PermissionHelper2(Activity activity, PermissionCallback listener) {
        TraceWeaver.i(124185);
        this.activity = activity;
        // The cast requires an AppCompatActivity.
        this.permissionChecker = new PermissionDialogManager((AppCompatActivity) activity);
        this.listener = listener;
        // Both registrations made here are undone in dismissDialogs.
        EventBus2.register(this);
        registerLoginStateListener();
        TraceWeaver.o(124185);
    }

    /**
     * This is the continuation after the permission checker reports back. It sends the broadcast,
     * records launch statistics, then starts the app.
     */
    private void onPermissionFlowPassed() {
        TraceWeaver.i(124245);
        sendAssistantScreenBroadcast();
        handleLaunchIntent("permission_pass_justnow");
        startAppAfterPermissions();
        TraceWeaver.o(124245);
    }

    private void notifyPermissionPassed() {
        TraceWeaver.i(124270);
        if (this.listener != null) {
            this.listener.onPermissionPassed();
        }
        TraceWeaver.o(124270);
    }

    /**
     * The setup flag is set before init begins, so a later call goes straight to the listener.
     * Init success and init failure both notify, so an init error does not stop the flow.
     */
    private void checkLoginAndStart() {
        TraceWeaver.i(124264);
        if (BaseApp.isSystemSetup()) {
            notifyPermissionPassed();
        } else {
            BaseApp.setSystemSetup(true);
            App.getSharedApp().initWhenPermissionPass(new FutureCallback<Boolean>() {
                {
                    TraceWeaver.i(124180);
                    TraceWeaver.o(124180);
                }
                @Override
                public void onSuccess(@NonNull Boolean result) {
                    TraceWeaver.i(124183);
                    notifyPermissionPassed();
                    TraceWeaver.o(124183);
                }

                @Override
                public void onFailure(@NonNull Throwable t) {
                    TraceWeaver.i(124184);
                    notifyPermissionPassed();
                    TraceWeaver.o(124184);
                }
            });
        }
        TraceWeaver.o(124264);
    }

    /**
     * A child user gets a per-user key when child mode is enabled: uid 42 gives agree_protocol/42.
     * With no session, no user, or a non-child user, the key is the plain agree_protocol.
     */
    public static String getAgreeProtocolKeyWithChild() {
        TraceWeaver.i(124229);
        StringBuilder key = new StringBuilder("agree_protocol");
        UserSession session = ServiceHolder.getInstance(UserSession.class);
        User user = session != null ? session.getUser() : null;
        if (user != null && user.isChild() && LoginHelper.isChildModeEnabled()) {
            String uid = user.getUid();
            key.append("/");
            key.append(uid);
        }
        Logger2.debug("app_permission", "AgreeProtocolWithChildKey: " + key);
        String result = key.toString();
        TraceWeaver.o(124229);
        return result;
    }

    public static String getAgreeProtocolKey() {
        TraceWeaver.i(124237);
        StringBuilder key = new StringBuilder("agree_protocol");
        Logger2.debug("app_permission", "getAgreeProtocolWithoutChildKey: " + key);
        String result = key.toString();
        TraceWeaver.o(124237);
        return result;
    }

    /**
     * This is the checker's completion callback. Its boolean is ignored, and the flow continues to
     * onPermissionFlowPassed in every case.
     */
    private void onPermissionDenied(boolean result) {
        Logger2.debug("app_permission", "LauncherActivity 没有获取到必须的权限");
        onPermissionFlowPassed();
    }

    /**
     * This runs through the observer registered on a pending login, and uses whatever activity is
     * current at call time; showProtocolDialog returns if that is null. For a logged-in user who
     * was prompted under the plain key and has not resumed since, the plain agreement is migrated.
     * Otherwise a missing agreement opens the dialog, at once after a resume or after a 300 ms
     * delay. A logged-out user without agreement sees the dialog at once.
     */
    private void checkAndShowProtocol() {
        boolean isUserLoggedIn = LoginHelper.isUserLoggedIn();
        Activity activity = FeatureManager.getCurrentActivity();
        IPreference preference = PreferenceHelper.getDefaultPreference();
        String agreementKey = getAgreeProtocolKeyWithChild();
        if (isUserLoggedIn) {
            if (agreeProtocolAlready && !resumedAfterAgree) {
                // This copies an existing plain agreement to the child key so the child user is
                // not asked again.
                if (!"agree_protocol".equals(agreementKey) && preference.getBoolean("agree_protocol", false)) {
                    preference.putValue(agreementKey, true);
                }
            } else {
                if (!preference.getBoolean(agreementKey, false)) {
                    if (resumedAfterAgree) {
                        ThreadUtils.runOnUiThread(() -> showProtocolOnResume(activity));
                    } else {
                        ThreadUtils.postDelayed(() -> showProtocolOnDelay(activity), 300L);
                    }
                }
            }
        } else {
            if (!preference.getBoolean(agreementKey, false)) {
                ThreadUtils.runOnUiThread(() -> showProtocolOnStart(activity));
            }
        }
    }

    /**
     * Only the Pending state hooks the protocol check. Returning null satisfies the observer's
     * Kotlin Unit return type.
     */
    private Unit onLoginStateChanged(LoginState state) {
        if (state instanceof LoginState.Pending) {
            TelveLiaEvents.registerObserver(PermissionHelper2.this::checkAndShowProtocol);
            TelveLiaEvents.onChildStarted();
        }
        return null;
    }

    /**
     * Disagree does not exit. It sets pendingRetry and dismisses the dialog, and onProtocolDismiss
     * then opens the basic-mode dialog.
     */
    private void onDisagreeClicked(Activity activity, DialogInterface d, int w) {
        PrivacyDialogUtil.Companion.getOrCreate().removeDialog(activity.hashCode());
        pendingRetry = true;
        d.dismiss();
        protocolShowing = false;
    }

    /**
     * Back finishes the activity and kills the process 300 ms later. Returning true consumes the
     * key, while every other key returns false and keeps its default handling.
     */
    private boolean onProtocolKeyBack(Activity activity, DialogInterface d, int code, KeyEvent e) {
        if (code == KeyEvent.KEYCODE_BACK) {
            handleProtocolAction(10, 0);
            PrivacyDialogUtil.Companion.getOrCreate().removeDialog(activity.hashCode());
            d.dismiss();
            protocolShowing = false;
            ThreadUtils.postDelayed(PermissionHelper2::exitAppOnBack, 300L);
            return true;
        }
        return false;
    }

    /**
     * Clearing pendingRetry before posting means each disagree opens basic mode once, 500 ms after
     * the dismissal.
     */
    private void onProtocolDismiss(boolean result, DialogInterface dialog) {
        if (pendingRetry) {
            pendingRetry = false;
            ThreadUtils.postDelayed(() -> showBasicModeOnDismiss(result), 500L);
        }
    }

    private void showBasicModeOnDismiss(boolean result) {
        showBasicModeDialog(activity, result);
    }

    /**
     * The dialog's window animation is changed before the web page starts. The page type is 1 for
     * the user agreement and 0 for the privacy policy, in both the protocol and the basic-mode
     * variants.
     */
    private void openUserAgreement(Activity activity, String url) {
        if (protocolDialog != null) {
            protocolDialog.getWindow().setWindowAnimations(2131886589);
        }
        PrivacyWebActivity.startPage(activity, 1, url);
    }

    private void openPrivacyPolicy(Activity activity, String url) {
        if (protocolDialog != null) {
            protocolDialog.getWindow().setWindowAnimations(2131886589);
        }
        PrivacyWebActivity.startPage(activity, 0, url);
    }

    /**
     * Agreeing from the full protocol dialog records policy type 2. pendingRetry stays false, so
     * the dismissal opens nothing, and the agree statistic is sent 1 s later.
     */
    private void onProtocolAgreeClicked(DialogInterface d, int w) {
        handleProtocolAction(1, 2);
        PrivacyDialogUtil.Companion.getOrCreate().dismissDialogs();
        PrivacyDialogUtil.Companion.getOrCreate().dismissSecondaryDialogs();
        protocolShowing = false;
        ThreadUtils.postDelayed(PermissionHelper2.this::reportProtocolAgree, 1000L);
    }

    private void openBasicUserAgreement(Activity activity, String url) {
        if (basicModeDialog != null) {
            basicModeDialog.getWindow().setWindowAnimations(2131886589);
        }
        PrivacyWebActivity.startPage(activity, 1, url);
    }

    private void openBasicPrivacyPolicy(Activity activity, String url) {
        if (basicModeDialog != null) {
            basicModeDialog.getWindow().setWindowAnimations(2131886589);
        }
        PrivacyWebActivity.startPage(activity, 0, url);
    }

    /**
     * Agreeing from basic mode records policy type 1 and reports the retention statistic after 1
     * s.
     */
    private void onBasicModeAgreeClicked(DialogInterface d, int w) {
        handleProtocolAction(1, 1);
        PrivacyDialogUtil.Companion.getOrCreate().dismissDialogs();
        PrivacyDialogUtil.Companion.getOrCreate().dismissSecondaryDialogs();
        basicModeShowing = false;
        ThreadUtils.postDelayed(PermissionHelper2.this::reportBasicAgree, 1000L);
    }

    /**
     * Quit finishes the activity, moves the task to the back and kills the process after 300 ms.
     */
    private void onBasicModeQuitClicked(Activity activity, DialogInterface d, int w) {
        handleProtocolAction(10, 0);
        PrivacyDialogUtil.Companion.getOrCreate().dismissDialogs();
        PrivacyDialogUtil.Companion.getOrCreate().removeSecondaryDialog(activity.hashCode());
        d.dismiss();
        basicModeShowing = false;
        activity.moveTaskToBack(true);
        ThreadUtils.postDelayed(PermissionHelper2::exitAppOnQuit, 300L);
    }

    private boolean onBasicModeKeyBack(Activity activity, DialogInterface d, int code, KeyEvent e) {
        if (code == KeyEvent.KEYCODE_BACK) {
            handleProtocolAction(10, 0);
            PrivacyDialogUtil.Companion.getOrCreate().removeSecondaryDialog(activity.hashCode());
            d.dismiss();
            basicModeShowing = false;
            activity.moveTaskToBack(true);
            ThreadUtils.postDelayed(PermissionHelper2::exitAppOnBasicBack, 300L);
            return true;
        }
        return false;
    }

    /**
     * Level 1 accepts. It stores agreement under the current key, marks the config as agreed, runs
     * the deferred init, passes id on as the policy type, and starts the permission check for an
     * AppCompatActivity. Level 10 only finishes the activity, and any other level does nothing.
     */
    private void handleProtocolAction(int level, int id) {
        TraceWeaver.i(124223);
        if (level == 1) {
            String agreementKey = getAgreeProtocolKeyWithChild();
            PreferenceHelper.getDefaultPreference().putValue(agreementKey, true);
            ConfigManager.getInstance().setProtocolAgreed(true);
            BaseApp.getSharedBaseApp().getAppRuntime().runDelayedInit();
            SplashBridge.setDataMatched(true);
            TelveLiaGate.setPolicyType(id);
            if (activity instanceof AppCompatActivity) {
                checkPermissions(true);
            }
        } else if (level == 10) {
            activity.finish();
        }
        TraceWeaver.o(124223);
    }

    private void sendAssistantScreenBroadcast() {
        TraceWeaver.i(124247);
        Intent pushIntent = new Intent();
        pushIntent.setAction("com.oplus.play.assistant_screen");
        App.getSharedApp().sendBroadcast(pushIntent);
        TraceWeaver.o(124247);
    }

    /**
     * This mirrors showProtocolDialog, with quit in place of disagree. basicModeShowing blocks the
     * protocol dialog while this one is up.
     */
    private void showBasicModeDialog(Activity activity, boolean result) {
        TraceWeaver.i(124215);
        if (activity == null) {
            TraceWeaver.o(124215);
            return;
        }
        basicModeShowing = true;
        List<String> placeholders = new ArrayList<>();
        String userAgreement = activity.getResources().getString(R.string.user_info_user_protocol);
        placeholders.add(userAgreement);
        String privacyPolicy = activity.getResources().getString(R.string.common_statement_text_user_protocol);
        placeholders.add(privacyPolicy);
        List<Runnable> clickActions = new ArrayList<>();
        clickActions.add(() -> openBasicUserAgreement(activity, userAgreement));
        clickActions.add(() -> openBasicPrivacyPolicy(activity, privacyPolicy));
        SpannableStringBuilder builder = PolicyTextBuilder.buildPolicyText(activity, activity.getResources().getString(R.string.common_statement_dialog_basic_mode_content), placeholders, clickActions);
        QgAlertDialogProxy dialogStub = DialogHelper2.INSTANCE.createKeyProxy(activity, activity.getResources().getString(R.string.dialog_statement_basic_mode_title), builder,21, new DialogHelper2.ButtonConfig(activity.getResources().getString(R.string.dialog_statement_start_use), this::onBasicModeAgreeClicked, true), new DialogHelper2.ButtonConfig(activity.getResources().getString(R.string.user_info_dialog_quit), (dialog, which) -> onBasicModeQuitClicked(activity, dialog, which)), (dialog, code, event) -> onBasicModeKeyBack(activity, dialog, code, event));
        basicModeDialog = dialogStub.getDialog();
        if (ContextUtil.isContextAlive(activity)) {
            PrivacyDialogUtil.Companion.getOrCreate().putSecondaryDialog(activity.hashCode(), basicModeDialog);
            dialogStub.show();
        }
        // Link movement lets the clickable spans built by PolicyTextBuilder respond to taps.
        TextView messageView = (TextView) dialogStub.getDialog().findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        TraceWeaver.o(124215);
    }

    private void startAppAfterPermissions() {
        TraceWeaver.i(124250);
        Logger2.debug("app_permission", "LauncherActivity 权限检查流程结束，开始启动应用");
        // This restores the readiness that PermissionGate.startPrivacyCheck cleared, and does so
        // before the listener runs.
        AppSessionInfo.INSTANCE.setReady(true);
        checkLoginAndStart();
        TraceWeaver.o(124250);
    }

    /**
     * The result flag is passed to the checker unchanged.
     */
    public void checkPermissions(boolean result) {
        TraceWeaver.i(124240);
        Logger2.debug("app_permission", "LauncherActivity 开始检查权限");
        permissionChecker.checkPermissions(PermissionHelper2.this::onPermissionDenied, result);
        TraceWeaver.o(124240);
    }

    /**
     * Stats are initialized first if needed. With no source page, the session id becomes the enter
     * id. Otherwise the enter mode is push and the enter id is the source page. With a null
     * activity, null intents are reported.
     */
    public void handleLaunchIntent(String from) {
        TraceWeaver.i(124253);
        if (!StatContext.getInstance().isInitialized()) {
            StatContext.getInstance().init();
        }
        if (TextUtils.isEmpty(PageStatReporter.sourcePage)) {
            AppBusinessProxy.INSTANCE.getDataStore().setEnterId(PageStatReporter.sessionId);
        } else {
            AppBusinessProxy.INSTANCE.getDataStore().setEnterMode("push");
            AppBusinessProxy.INSTANCE.getDataStore().setEnterId(PageStatReporter.sourcePage);
        }
        PageStatReporter.reportTriggerEvent(activity != null ? activity.getIntent() : null, from);
        PageStatReporter.reportLaunchOnce(activity != null ? activity.getIntent() : null, from);
        OnlineTimeTracker.onAppInit();
        TraceWeaver.o(124253);
    }

    /**
     * Each dialog that exists is removed from the registry under the current activity's hash,
     * dismissed and nulled.
     */
    public void dismissDialogs() {
        TraceWeaver.i(124274);
        if (bottomSheetDialog != null) {
            Activity activity = FeatureManager.getCurrentActivity();
            if (activity != null) {
                PrivacyDialogUtil.Companion.getOrCreate().removeDialog(activity.hashCode());
            }
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }
        if (protocolDialog != null) {
            Activity activity = FeatureManager.getCurrentActivity();
            if (activity != null) {
                PrivacyDialogUtil.Companion.getOrCreate().removeDialog(activity.hashCode());
            }
            protocolDialog.dismiss();
            protocolDialog = null;
        }
        if (basicModeDialog != null) {
            Activity activity = FeatureManager.getCurrentActivity();
            if (activity != null) {
                PrivacyDialogUtil.Companion.getOrCreate().removeSecondaryDialog(activity.hashCode());
            }
            basicModeDialog.dismiss();
            basicModeDialog = null;
        }
        // After this the helper gets no bus events and no login updates.
        EventBus2.unregister(this);
        LoginStateUtils.INSTANCE.cancelJob(tag);
        TraceWeaver.o(124274);
    }

    public void registerLoginStateListener() {
        TraceWeaver.i(124190);
        LoginStateUtils.INSTANCE.observeLoginState((Application) BaseApp.getSharedBaseApp().getApplicationContext(), tag, CoroutineUtils.INSTANCE.getDefaultScope(), PermissionHelper2.this::onLoginStateChanged);
        TraceWeaver.o(124190);
    }

    /**
     * This and reportRetentionStat send the same click event and differ only in cont_desc:
     * notice_popup for the protocol dialog, notice_retention for basic mode.
     */
    public void reportAgreeStat() {
        TraceWeaver.i(124278);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                .add("cont_type", "popup")
                .add("cont_desc", "notice_popup")
                .add("rela_cont_type", "button")
                .add("rela_cont_desc", "agree")
                .send();
        TraceWeaver.o(124278);
    }

    public void reportRetentionStat() {
        TraceWeaver.i(124284);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                .add("cont_type", "popup")
                .add("cont_desc", "notice_retention")
                .add("rela_cont_type", "button")
                .add("rela_cont_desc", "agree")
                .send();
        TraceWeaver.o(124284);
    }

    /**
     * The re-entry guard returns while either dialog is showing or the activity is null. result is
     * only handed to the dismiss listener.
     */
    public void showProtocolDialog(Activity activity, boolean result) {
        TraceWeaver.i(124201);
        if (protocolShowing || basicModeShowing || activity == null) {
            TraceWeaver.o(124201);
            return;
        }

        if (activity instanceof BaseMainActivity) {
            ViewGroup rootContainer = ((BaseMainActivity) activity).getRootContainer();
            if (rootContainer != null) {
                // The root container is painted with the theme's card background color, falling
                // back to 0 if the attribute is missing.
                rootContainer.setBackgroundColor(activity.getTheme().obtainStyledAttributes(new int[]{R.attr.couiColorBackgroundWithCard}).getColor(0, 0));
            }
        }
        protocolShowing = true;
        // This clears any retry left from an earlier dismissal, so only a new disagree leads to
        // basic mode.
        pendingRetry = false;

        List<String> placeholders = new ArrayList<>();
        String userAgreement = activity.getResources().getString(R.string.user_info_user_protocol);
        placeholders.add(userAgreement);
        String privacyPolicy = activity.getResources().getString(R.string.common_statement_text_user_protocol);
        placeholders.add(privacyPolicy);

        List<Runnable> clickActions = new ArrayList<>();
        clickActions.add(() -> openUserAgreement(activity, userAgreement));
        clickActions.add(() -> openPrivacyPolicy(activity, privacyPolicy));

        SpannableStringBuilder builder = PolicyTextBuilder.buildPolicyText(activity, activity.getResources().getString(R.string.common_statement_dialog_content_new), placeholders, clickActions);
        QgAlertDialogProxy dialogHelper = DialogHelper2.INSTANCE.createKeyProxy(activity, activity.getResources().getString(R.string.dialog_statement_title), builder, 21, new DialogHelper2.ButtonConfig(activity.getResources().getString(R.string.dialog_statement_agree), this::onProtocolAgreeClicked, true), new DialogHelper2.ButtonConfig(activity.getResources().getString(R.string.dialog_statement_disagree), (dialog, which) -> onDisagreeClicked(activity, dialog, which)), (dialog, code, event) -> onProtocolKeyBack(activity, dialog, code, event));
        protocolDialog = dialogHelper.getDialog();
        if (ContextUtil.isContextAlive(activity)) {
            PrivacyDialogUtil.Companion.getOrCreate().putDialog(activity.hashCode(), protocolDialog);
            // The dismiss listener reads pendingRetry, so it runs for every dismissal but acts
            // only after disagree.
            protocolDialog.setOnDismissListener(dialog -> onProtocolDismiss(result, dialog));
            dialogHelper.show();
        } else {
            // The dialog is not shown for a dead context, so the guard is reset to allow a later
            // attempt.
            protocolShowing = false;
        }
        TextView messageView = (TextView) dialogHelper.getDialog().findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        TraceWeaver.o(124201);
    }

    /**
     * This is the entry point. Stored agreement goes straight to the permission check. Otherwise a
     * system setting value of 1 counts as prior agreement: it is accepted with policy type 2, and
     * the setting is reset to 0 so it is used once. A read error is logged and falls through to
     * showing the dialog.
     */
    public void checkAndShowPrivacy() {
        TraceWeaver.i(124194);
        IPreference preference = PreferenceHelper.getDefaultPreference();
        String agreementKeyWithChild = getAgreeProtocolKeyWithChild();
        boolean agreed = preference.getBoolean(agreementKeyWithChild, false);
        if (!agreed) {
            try {
                // Agreement already given through the system setting: accept it and reset the flag
                int version = SettingsCompat.Store.getInt(App.getSharedApp().getContentResolver(), "com_oplus_play_service", -1);
                if (1 == version) {
                    handleProtocolAction(1, 2);
                    // handleProtocolAction already checks permissions for an AppCompatActivity, so
                    // this covers the other case and the check runs exactly once.
                    if (!(activity instanceof AppCompatActivity)) {
                        checkPermissions(true);
                    }
                    SettingsCompat.Store.putInt(App.getSharedApp().getContentResolver(), "com_oplus_play_service", 0);
                    TraceWeaver.o(124194);
                    return;
                }
            } catch (Exception e) {
                Logger2.error(tag, "showPrivacy read from setting error:" + e);
            }
        }
        if (!agreed) {
            // This is true only when the key has no child suffix. checkAndShowProtocol reads it
            // after a later login.
            agreeProtocolAlready = "agree_protocol".equals(agreementKeyWithChild);
            LauncherStatMonitor.INSTANCE.setShowingPrivacy(true);
            ThreadUtils.runOnUiThread(this::showProtocolSilently);
        } else {
            checkPermissions(true);
        }
        TraceWeaver.o(124194);
    }

    /**
     * A resume is recorded only once agreement exists under the plain key, and it switches
     * checkAndShowProtocol to showing immediately.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppPauseEvent(FlagEvent event) {
        TraceWeaver.i(124188);
        if (event.isEnabled() && PreferenceHelper.getDefaultPreference().getBoolean("agree_protocol", false)) {
            resumedAfterAgree = true;
        }
        TraceWeaver.o(124188);
    }

    private void showProtocolOnResume(Activity activity) {
        showProtocolDialog(activity, true);
    }

    private void showProtocolOnDelay(Activity activity) {
        showProtocolDialog(activity, true);
    }

    private void showProtocolOnStart(Activity activity) {
        showProtocolDialog(activity, true);
    }

    /**
     * Back, quit and basic-mode back each use a separate static target for the delayed process
     * kill.
     */
    private static void exitAppOnBack() {
        ClientInfo.killCurrentProcess();
    }

    private static void exitAppOnQuit() {
        ClientInfo.killCurrentProcess();
    }

    private static void exitAppOnBasicBack() {
        ClientInfo.killCurrentProcess();
    }

    /**
     * The dialog opened from the privacy check passes false, while the login paths pass true.
     */
    private void showProtocolSilently() {
        showProtocolDialog(activity, false);
    }

    private void reportProtocolAgree() {
        reportAgreeStat();
    }

    private void reportBasicAgree() {
        reportRetentionStat();
    }
}
