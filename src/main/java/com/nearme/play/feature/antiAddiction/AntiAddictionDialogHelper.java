/*
 * Builds, caches and shows the anti-addiction dialogs for one Activity: a consent statement, a
 * country notice, a login prompt, two top-anchored reminder popups that close themselves, and two
 * blocking dialogs whose exit button finishes the Activity. Each show method builds its dialog
 * once into a field on the first call and reuses that instance afterwards, so text computed from
 * the first call's arguments stays in place for later calls. The reminder, daily and time-up show
 * methods first check the other dialog fields and skip showing while a higher-priority dialog is
 * visible; the statement dialog outranks all of these. Most show paths send a show event through
 * StatContext with a numeric type, and most buttons send a click event. destroy dismisses the
 * cached reminder, time-up, daily and statement dialogs and clears the Activity reference, after
 * which the private show and dismiss helpers stop acting.
 */
package com.nearme.play.feature.antiAddiction;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.game.GameIpcUtil;
import app.stat2.StatContext;
import antiaddiction.stat.AntiAddictionStat;
import com.nearme.play.card.impl.R;
import com.nearme.play.app.App;
import com.nearme.play.module.others.privacy.PrivacyWebActivity;
import com.nearme.play.view.component.UpSlideDialog;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.util.BrandRegionUtils;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.oplus.play.standalone.uiwidget.window.QgAlertDialogProxy;

import dialog.DialogHelper2;

import java.util.concurrent.atomic.AtomicBoolean;

import logging.Logger2;

import span.ClickableLinkSpan;

/**
 * Holds one Activity and a lazily built dialog per kind; the class does no thread switching
 * itself, so calls are expected on the thread that owns the Activity's UI.
 */
public class AntiAddictionDialogHelper {
    /**
     * Host used to inflate views and build dialogs, and finished by the exit buttons; set to null
     * by destroy, which makes isActivityAlive false and turns showDialog and dismissDialog into
     * log-only calls.
     */
    private Activity activity;

    // 约束提醒、每日弹窗、下线弹窗
    private QgAlertDialogProxy statementDialog;
    /**
     * Built once by showCountryDialog and reused; no other method reads it.
     */
    private QgAlertDialogProxy countryDialog;
    private Dialog timeUpRemindDialog;   // 约束提醒弹窗
    private Dialog dailyRemindDialog;    // 每日有效游戏时长提醒
    private QgAlertDialogProxy dailyDialog;   // 每日弹窗
    private QgAlertDialogProxy timeUpDialog;  // 下线弹窗
    private QgAlertDialogProxy loginDialog;   // 现在去登录弹窗

    /**
     * Only stores the Activity; no dialog is built until a show method runs.
     */
    public AntiAddictionDialogHelper(Activity activity) {
        TraceWeaver.i(128870);
        this.activity = activity;
        TraceWeaver.o(128870);
    }

    /**
     * The description defaults to a string resource and is replaced by manager tips text 1 when
     * the manager is non-null and that text is non-empty, but only on the first call, because the
     * built dialog is kept in countryDialog. The callback fires from the dismiss listener only
     * after the button was pressed; a dismiss by any other route leaves confirmed false and skips
     * it.
     */
    public void showCountryDialog(final CountryCallback callback, AntiAddictionManager antiAddictionManager) {
        TraceWeaver.i(128873);
        if (countryDialog == null) {
            String dialogDes = App.getSharedApp().getResources().getString(R.string.anti_country_dialog_des);
            if (antiAddictionManager != null && !TextUtils.isEmpty(antiAddictionManager.getTipsText(1))) {
                dialogDes = antiAddictionManager.getTipsText(1);
            }
            // Shared between the button listener and the dismiss listener so the dismiss path can
            // tell a button press from any other close.
            final AtomicBoolean confirmed = new AtomicBoolean(false);
            countryDialog = DialogHelper2.INSTANCE.newCancelableBuilder(activity,
                            App.getSharedApp().getResources().getString(R.string.anti_country_dialog_title),
                            dialogDes,
                            0,
                            null,
                            new DialogHelper2.ButtonConfig(
                                    App.getSharedApp().getResources().getString(R.string.task_dialog_bottom_know),
                                    new DialogInterface.OnClickListener() {
                                        {
                                            TraceWeaver.i(128757);
                                            TraceWeaver.o(128757);
                                        }

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            TraceWeaver.i(128761);
                                            // The flag is set before dismiss so the dismiss
                                            // listener, run as part of dismiss, already sees it.
                                            if (countryDialog != null) {
                                                confirmed.set(true);
                                                countryDialog.dismiss();
                                            }
                                            TraceWeaver.o(128761);
                                        }
                                    }), null,
                            R.style.COUIAlertDialog_BottomWarning, false).buildProxy();
            countryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                {
                    TraceWeaver.i(128776);
                    TraceWeaver.o(128776);
                }

                @Override
                public void onDismiss(DialogInterface dialog) {
                    TraceWeaver.i(128781);
                    // getAndSet(false) reads and clears in one step, so each button press yields
                    // at most one onConfirm, and a later close without a press on the same cached
                    // dialog does not fire it again.
                    if (confirmed.getAndSet(false) && callback != null) {
                        callback.onConfirm();
                    }
                    TraceWeaver.o(128781);
                }
            });
        }
        // Runs on every call, including when the cached dialog is reused.
        countryDialog.show();
        TraceWeaver.o(128873);
    }

    /** 约束提醒弹窗 **/
    public void showTimeUpRemindDialog(String appId, String contentId, long useTime, long effectiveGameTime, String timeUpRemind) {
        TraceWeaver.i(128885);
        // Priority guard: while the statement, daily or time-up dialog is visible, this reminder
        // is dropped entirely (not queued), and the remind-time preference and show event are not
        // recorded. Each early return calls TraceWeaver.o with the same number as the entry call.
        if (statementDialog != null && statementDialog.isShowing()) {
            Logger2.log("AntiAddictionDialogHelper", "mStatementDialog.isShowing(), do not show DailyRemindDialog");
            TraceWeaver.o(128885);
            return;
        }
        
        if (dailyDialog != null && dailyDialog.isShowing()) {
            Logger2.log("AntiAddictionDialogHelper", "mDailyDialog.isShowing(), do not show TimeUpRemindDialog");
            TraceWeaver.o(128885);
            return;
        }

        if (timeUpDialog != null && timeUpDialog.isShowing()) {
            Logger2.log("AntiAddictionDialogHelper", "mTimeUpDialog.isShowing(), do not show TimeUpRemindDialog");
            TraceWeaver.o(128885);
            return;
        }
        // The message is resolved only when the popup is first built; later calls reuse it with
        // the first call's useTime and effectiveGameTime.
        if (timeUpRemindDialog == null) {
            String message = activity.getResources().getString(R.string.prevent_indulge_dialog_remind_time_up_content);
            // A non-empty server template replaces the resource text; {$s1} receives the formatted
            // useTime and {$s2} the formatted effectiveGameTime plus 1000, for example 59000 is
            // formatted as 60000. Every occurrence of each placeholder is replaced.
            if (!TextUtils.isEmpty(timeUpRemind)) {
                message = timeUpRemind;
                message = message.replace("{$s1}", AntiAddictionTimer.getInstance().formatDuration(useTime));
                message = message.replace("{$s2}", String.valueOf(AntiAddictionTimer.getInstance().formatDuration(effectiveGameTime + 1000)));
            }
            timeUpRemindDialog = createDialog(activity, message);
        }
        // createDialog returns null when the dialog has no Window, so this check skips the
        // preference, event and timer in that case.
        if (timeUpRemindDialog != null) {
            Logger2.log("AntiAddictionDialogHelper", "showTimeUpRemindDialog");
            // Records the wall-clock time of this reminder in preferences before it is shown.
            PreferenceHelper.setAntiAddictionTimeUpRemindTime(activity, System.currentTimeMillis());
            StatContext.getInstance()
                    .createEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_SHOW, StatContext.getDefaultType(true))
                    .add("type", "23")
                    .add("content_type", "app")
                    .add("content_id", contentId)
                    .send();
            // showDialog shows nothing if the Activity is finishing or destroyed or the dialog is
            // already visible, but the event above is still sent.
            showDialog(timeUpRemindDialog);
            // Closes the popup after 5000 ms through dismissDialog; if destroy has cleared the
            // Activity by then, the runnable only logs.
            ThreadUtils.postDelayed(new Runnable() {
                {
                    TraceWeaver.i(128794);
                    TraceWeaver.o(128794);
                }

                @Override
                public void run() {
                    TraceWeaver.i(128796);
                    dismissDialog(timeUpRemindDialog);
                    TraceWeaver.o(128796);
                }
            }, 5 * 1000);
        }
        TraceWeaver.o(128885);
    }

    /** 每日有效游戏时长提醒 **/
    public void showDailyRemindDialog(String contentId, String endTime, String startTime, long effectiveGameTime, String dialogRemind) {
        TraceWeaver.i(128888);
        if (statementDialog != null && statementDialog.isShowing()) {
            Logger2.log("AntiAddictionDialogHelper", "mStatementDialog.isShowing(), do not show DailyRemindDialog");
            TraceWeaver.o(128888);
            return;
        }
        
        if (dailyDialog != null && dailyDialog.isShowing()) {
            Logger2.log("AntiAddictionDialogHelper", "mDailyDialog.isShowing(), do not show DailyRemindDialog");
            TraceWeaver.o(128888);
            return;
        }

        if (timeUpDialog != null && timeUpDialog.isShowing()) {
            Logger2.log("AntiAddictionDialogHelper", "mTimeUpDialog.isShowing(), do not show DailyRemindDialog");
            TraceWeaver.o(128888);
            return;
        }
        // startTime and endTime must be non-null and at least three characters long, otherwise
        // substring throws; both are trimmed of their last three characters, so 22:00:00 becomes
        // 22:00. The trimming and templating happen only on the first build.
        if (dailyRemindDialog == null) {
            startTime = startTime.substring(0, startTime.length() - 3);
            endTime = endTime.substring(0, endTime.length() - 3);
            String message = activity.getResources().getString(R.string.prevent_indulge_dialog_remind_daily_content);
            if (!TextUtils.isEmpty(dialogRemind)) {
                message = dialogRemind;
                message = message.replace("{$s1}", startTime);
                message = message.replace("{$s2}", endTime);
                // {$s3} is filled with getDurationValue of effectiveGameTime plus 1000; {$s1} and
                // {$s2} take the trimmed start and end times.
                message = message.replace("{$s3}", String.valueOf(AntiAddictionTimer.getInstance().getDurationValue(effectiveGameTime + 1000)));
            }
            dailyRemindDialog = createDialog(activity, message);
        }
        if (dailyRemindDialog != null) {
            Logger2.log("AntiAddictionDialogHelper", "showDailyRemindDialog");
            // Stores the display time under the daily-remind preference, separate from the time-up
            // remind time.
            PreferenceHelper.setAntiAddictionDailyRemindTime(activity, System.currentTimeMillis());
            StatContext.getInstance()
                    .createEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_SHOW, StatContext.getDefaultType(true))
                    .add("type", "20")
                    .add("content_type", "app")
                    .add("content_id", contentId)
                    .send();
            showDialog(dailyRemindDialog);
            // Auto-dismisses this popup 5000 ms after it is shown, with the same null-Activity
            // behaviour as the time-up reminder.
            ThreadUtils.postDelayed(new Runnable() {
                {
                    TraceWeaver.i(128800);
                    TraceWeaver.o(128800);
                }

                @Override
                public void run() {
                    TraceWeaver.i(128803);
                    dismissDialog(dailyRemindDialog);
                    TraceWeaver.o(128803);
                }
            }, 5 * 1000);
        }
        TraceWeaver.o(128888);
    }

    /**
     * Blocking daily dialog: skipped only while the statement or time-up dialog is visible, so it
     * can appear on top of a reminder popup. Its single exit button sends a click event with type
     * 22 and finishes the Activity.
     */
    public void showDailyDialog(final String contentId, String endTime, String startTime, String dialogRemind) {
        TraceWeaver.i(128897);
        if (statementDialog != null && statementDialog.isShowing()) {
            Logger2.log("AntiAddictionDialogHelper", "mStatementDialog.isShowing(), do not show DailyDialog");
            TraceWeaver.o(128897);
            return;
        }

        if (timeUpDialog != null && timeUpDialog.isShowing()) {
            Logger2.log("AntiAddictionDialogHelper", "mTimeUpDialog.isShowing(), do not show DailyDialog");
            TraceWeaver.o(128897);
            return;
        }
        // Built once; startTime and endTime are trimmed as in showDailyRemindDialog and have the
        // same length and non-null precondition, but only on the first call.
        if (dailyDialog == null) {
            startTime = startTime.substring(0, startTime.length() - 3);
            endTime = endTime.substring(0, endTime.length() - 3);
            String dialogContent = App.getSharedApp().getResources().getString(R.string.prevent_indulge_dialog_night);
            if (!TextUtils.isEmpty(dialogRemind)) {
                dialogContent = dialogRemind;
                // Unlike the reminder template, the times are wrapped in single spaces, so {$s1}
                // with 22:00 becomes " 22:00 ".
                dialogContent = dialogContent.replace("{$s1}", " " + startTime + " ");
                dialogContent = dialogContent.replace("{$s2}", " " + endTime + " ");
            }
            // contentId is final because the button listener captures it; later calls reuse this
            // listener, so clicks keep reporting the first call's contentId while show events use
            // the current one.
            dailyDialog = DialogHelper2.INSTANCE.newCancelableBuilder(activity,
                            App.getSharedApp().getResources().getString(R.string.prevent_indulge_dialog_remind),
                            dialogContent,
                            0,
                            null,
                            new DialogHelper2.ButtonConfig("退出", new DialogInterface.OnClickListener() {
                                {
                                    TraceWeaver.i(128823);
                                    TraceWeaver.o(128823);
                                }

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    TraceWeaver.i(128824);
                                    StatContext.getInstance()
                                            .createEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_CLICK, StatContext.getDefaultType(true))
                                            .add("type", "22")
                                            .add("action", "4")
                                            .add("button_content", "退出")
                                            .add("content_type", "app")
                                            .add("content_id", contentId)
                                            .send();
                                    // Dismisses before finishing the Activity; the finish is
                                    // skipped if the Activity is already finishing or destroyed,
                                    // or destroy has run.
                                    if (activity != null && dialog != null) {
                                        dialog.dismiss();
                                    }
                                    if (isActivityAlive()) {
                                        activity.finish();
                                    }
                                    TraceWeaver.o(128824);
                                }
                            }), null,
                            R.style.COUIAlertDialog_BottomWarning, false).buildProxy();
        }
        Logger2.log("AntiAddictionDialogHelper", "getDailyDialog");
        // The show event is sent on every call that passes the guards, whether the dialog was just
        // built or reused.
        StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_SHOW, StatContext.getDefaultType(true))
                .add("type", "22")
                .add("content_type", "app")
                .add("content_id", contentId)
                .send();
        // Shown through the proxy directly, without the isActivityAlive check that showDialog
        // applies.
        dailyDialog.show();
        TraceWeaver.o(128897);
    }

    /**
     * Blocking time-up dialog, skipped while the statement or daily dialog is visible. isAuth
     * picks the content and button set: with isAuth the optional template is used and only the
     * exit button appears; without it a formatted no-real-name resource is used and a second
     * button opens the manager's real-name flow.
     */
    public void showTimeUpDialog(final String contentId, long effectiveGameTime, boolean isAuth, AntiAddictionManager antiAddictionManager, String dialogRemind) {
        TraceWeaver.i(128890);
        if (statementDialog != null && statementDialog.isShowing()) {
            Logger2.log("AntiAddictionDialogHelper", "mStatementDialog.isShowing(), do not show TimeUpDialog");
            TraceWeaver.o(128890);
            return;
        }

        if (dailyDialog != null && dailyDialog.isShowing()) {
            Logger2.log("AntiAddictionDialogHelper", "mDailyDialog.isShowing(), do not show TimeUpDialog");
            TraceWeaver.o(128890);
            return;
        }
        // Built once, so isAuth, effectiveGameTime and dialogRemind from the first call fix the
        // text and buttons for the life of this helper.
        if (timeUpDialog == null) {
            String dialogContent = App.getSharedApp().getResources().getString(R.string.prevent_indulge_dialog_overtime);

            // The template replaces {$s1} with the formatted effectiveGameTime, without the 1000
            // added in the reminder paths; it only affects the isAuth branch.
            if (!TextUtils.isEmpty(dialogRemind)) {
                dialogContent = dialogRemind;
                dialogContent = dialogContent.replace("{$s1}", AntiAddictionTimer.getInstance().formatDuration(effectiveGameTime));
            }
            // When isAuth is false, antiAddictionManager must be non-null, because the second
            // button calls showRealNameDialog on it without a null check.
            timeUpDialog = DialogHelper2.INSTANCE.newCancelableBuilder(activity,
                            App.getSharedApp().getResources().getString(R.string.prevent_indulge_dialog_remind),
                            isAuth ? dialogContent : App.getSharedApp().getResources().getString(R.string.prevent_no_real_name_dialog_overtime, AntiAddictionTimer.getInstance().formatDuration(effectiveGameTime)),
                            0,
                            null,
                            new DialogHelper2.ButtonConfig("知道了", new DialogInterface.OnClickListener() {
                                {
                                    TraceWeaver.i(128813);
                                    TraceWeaver.o(128813);
                                }

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    TraceWeaver.i(128815);
                                    StatContext.getInstance()
                                            .createEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_CLICK, StatContext.getDefaultType(true))
                                            .add("type", "25")
                                            .add("action", "4")
                                            .add("button_content", "退出")
                                            .add("content_type", "app")
                                            .add("content_id", contentId)
                                            .send();
                                    // Same exit sequence as the daily dialog: dismiss, then finish
                                    // only while the Activity is alive.
                                    if (activity != null && dialog != null) {
                                        dialog.dismiss();
                                    }
                                    if (isActivityAlive()) {
                                        activity.finish();
                                    }
                                    TraceWeaver.o(128815);
                                }
                            }),
                            isAuth ? null : new DialogHelper2.ButtonConfig(App.getSharedApp().getResources().getString(R.string.prevent_no_real_name_dialog_overtime_confirm), new DialogInterface.OnClickListener() {
                                {
                                    TraceWeaver.i(128820);
                                    TraceWeaver.o(128820);
                                }

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    TraceWeaver.i(128821);
                                    // The real-name call sits inside the same check as the
                                    // dismiss, so it is skipped once destroy has cleared the
                                    // Activity.
                                    if (activity != null && dialog != null) {
                                        dialog.dismiss();
                                        antiAddictionManager.showRealNameDialog();
                                    }
                                    TraceWeaver.o(128821);
                                }
                            }),
                            R.style.COUIAlertDialog_BottomWarning, false).buildProxy();
        }
        // Sends the show event with type 25 on every call that passes the guards.
        Logger2.log("AntiAddictionDialogHelper", "getTimeUpDialog");
        StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_SHOW, StatContext.getDefaultType(true))
                .add("type", "25")
                .add("content_type", "app")
                .add("content_id", contentId)
                .send();
        // Like the daily dialog, shown through the proxy without the isActivityAlive check.
        timeUpDialog.show();
        TraceWeaver.o(128890);

    }

    /**
     * Consent statement with a clickable privacy link; it has no guard of its own and is the
     * dialog the other blocking and reminder methods give way to. Agreeing stores a confirmed flag
     * in preferences and reports through the callback on dismiss; refusing finishes the Activity.
     */
    public void showStatementDialog(final String contentId, final StatementCallback callback) {
        TraceWeaver.i(128901);
        // Built once, so the callback, contentId and privacy config captured here remain those of
        // the first call.
        if (statementDialog == null) {
            final AtomicBoolean confirmed = new AtomicBoolean(false);

            View contentView = LayoutInflater.from(activity).inflate(R.layout.anti_addiction_dialog_content, null);
            // The cast requires the layout's tv_dialog_text view to be a QgTextView.
            TextView textView = (QgTextView) contentView.findViewById(R.id.tv_dialog_text);
            String statementDialogText = BrandRegionUtils.getBrandedString(R.string.prevent_indulge_dialog_content);
            String statementDialogClickText = BrandRegionUtils.getString(R.string.prevent_indulge_dialog_click_content);
            // The link text must occur inside the branded content string; otherwise indexOf
            // returns -1 and setSpan below throws. Only the first occurrence is linked.
            int statementDialogClickTextStart = statementDialogText.indexOf(statementDialogClickText);
            SpannableStringBuilder spannableText = new SpannableStringBuilder(statementDialogText);
            ClickableLinkSpan clickableLinkSpan = new ClickableLinkSpan(activity);
            // The stored config is read and parsed once, when the dialog is built; openPrivacyPage
            // receives that parsed object, which may be null.
            String string6 = PreferenceHelper.getAntiAddictionConfig(App.getSharedApp());
            AntiAddictionConfig antiAddictionConfig = JsonHelper.fromJsonDefault(string6, AntiAddictionConfig.class);
            clickableLinkSpan.setOnClickAction(() -> openPrivacyPage(contentId, statementDialogClickText, antiAddictionConfig));
            // The span covers exactly the link text, for example start 10 with a link of length 6
            // covers 10 to 16; flags 0 uses the default span behaviour.
            spannableText.setSpan(clickableLinkSpan, statementDialogClickTextStart, (statementDialogClickTextStart + statementDialogClickText.length()), 0);
            textView.setText(spannableText);
            // Without LinkMovementMethod the TextView would not route touches to the clickable
            // span.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // The first ButtonConfig is the agree action and the second the refuse action; the
            // last argument is the dismiss handler that reads the shared confirmed flag.
            statementDialog = DialogHelper2.INSTANCE.createViewProxy(activity,
                            contentView,
                            BrandRegionUtils.getString(R.string.prevent_indulge_dialog_title),
                            new DialogHelper2.ButtonConfig(BrandRegionUtils.getString(R.string.anti_addiction_dialog_btn_agree), (dialog, which) -> onStatementAgreeClick(confirmed, dialog, which)),
                            new DialogHelper2.ButtonConfig(BrandRegionUtils.getString(R.string.refuse), new DialogInterface.OnClickListener() {
                                {
                                    TraceWeaver.i(128834);
                                    TraceWeaver.o(128834);
                                }

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    TraceWeaver.i(128836);
                                    StatContext.getInstance()
                                            .createEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_CLICK, StatContext.getDefaultType(true))
                                            .add("type", "19")
                                            .add("action", "1")
                                            .add("button_content", BrandRegionUtils.getString(R.string.refuse))
                                            .add("content_type", "app")
                                            .add("content_id", contentId)
                                            .send();
                                    // Refuse finishes the Activity without dismissing the dialog
                                    // first and without the isActivityAlive check used by the
                                    // other exit buttons.
                                    activity.finish();
                                    TraceWeaver.o(128836);
                                }
                            }),
                            (dialog) -> {
                                // Delegates to a static helper, so the dismiss path depends only
                                // on the flag and callback captured at build time.
                                onStatementDismiss(confirmed, callback, dialog);
                            });
        }

        Logger2.log("AntiAddictionDialogHelper", "getStatementDialog");
        StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_SHOW, StatContext.getDefaultType(true))
                .add("type", "19")
                .add("content_type", "app")
                .add("content_id", contentId)
                .send();
        // Each call re-sends the type 19 show event and shows the cached dialog.
        statementDialog.show();
        TraceWeaver.o(128901);
    }

    /**
     * Login prompt: the login button starts the login flow and leaves the dialog open, and the
     * quit button closes it and finishes the Activity. The dialog is built once with resources
     * from the Activity rather than the app.
     */
    public void showLoginDialog() {
        TraceWeaver.i(128879);
        if (loginDialog == null) {
            loginDialog = DialogHelper2.INSTANCE.newCancelableBuilder(activity,
                            activity.getResources().getString(R.string.prevent_indulge_login_dialog_title),
                            activity.getResources().getString(R.string.prevent_indulge_login_dialog_des),
                            0,
                            null,
                            new DialogHelper2.ButtonConfig(activity.getResources().getString(R.string.prevent_indulge_login_dialog_login), (dialog, which) -> onLoginClick(dialog, which)),
                            new DialogHelper2.ButtonConfig(activity.getResources().getString(R.string.prevent_indulge_login_dialog_quit), (dialog, which) -> onQuitClick(dialog, which)),
                            R.style.COUIAlertDialog_BottomWarning, false).buildProxy();
        }

        // No priority guard here; the login prompt can show over any other dialog.
        loginDialog.show();
        TraceWeaver.o(128879);
    }

    /**
     * Lets the caller close the prompt, for example once login completes, since the login button
     * itself does not dismiss it.
     */
    public void dismissLoginDialog() {
        TraceWeaver.i(128883);
        // Calling this before showLoginDialog does nothing.
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
        TraceWeaver.o(128883);
    }

    /**
     * Dismisses only the cached dialogs that are visible, then clears the Activity; the order
     * matters because dismissDialog needs a non-null Activity. Pending auto-dismiss runnables that
     * fire afterwards only log.
     */
    public void destroy() {
        TraceWeaver.i(128924);
        Logger2.log("AntiAddictionDialogHelper", "onDestroy");
        // dismissDialog accepts null, so reminder dialogs that were never built are passed
        // straight in; the proxies are null-checked first because getDialog is called on them.
        dismissDialog(timeUpRemindDialog);
        dismissDialog(dailyRemindDialog);
        if (timeUpDialog != null) {
            dismissDialog(timeUpDialog.getDialog());
        }
        if (dailyDialog != null) {
            dismissDialog(dailyDialog.getDialog());
        }
        if (statementDialog != null) {
            dismissDialog(statementDialog.getDialog());
        }
        // After this, isActivityAlive is false, so showDialog shows nothing and the exit buttons
        // skip finish.
        activity = null;
        TraceWeaver.o(128924);
    }

    /**
     * Shows only while the Activity is alive and the dialog exists and is not already visible, so
     * a repeated call on a visible reminder is a no-op apart from the log.
     */
    private void showDialog(Dialog dialog) {
        TraceWeaver.i(128914);
        if (isActivityAlive() && dialog != null && !dialog.isShowing()) {
            dialog.show();
        } else {
            Logger2.log("AntiAddictionDialogHelper", "dialog show error, activity is alive = " + isActivityAlive() + "dialog is null = " + (dialog == null));
        }
        TraceWeaver.o(128914);
    }

    private void dismissDialog(Dialog dialog) {
        TraceWeaver.i(128919);
        // Checks only that the Activity reference is non-null, not that it is alive, so a dismiss
        // still runs while the Activity is finishing.
        if (activity != null && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else {
            Logger2.log("AntiAddictionDialogHelper", "dialog dismiss error, activity is alive = " + isActivityAlive() + "dialog is null = " + (dialog == null));
        }
        TraceWeaver.o(128919);
    }

    /**
     * Builds an UpSlideDialog from the anti_addiction_dialog layout with the given text, placed at
     * the top of the screen 34 dp down. Returns null when the dialog has no Window, and callers
     * treat null as nothing to show.
     */
    private Dialog createDialog(Activity activity, String text) {
        TraceWeaver.i(128889);
        // A throwaway LinearLayout is passed as parent with attachToRoot false so the layout's
        // root LayoutParams are inflated, while the view stays unattached until setContentView.
        View view = LayoutInflater.from(activity).inflate(R.layout.anti_addiction_dialog, new LinearLayout(activity),
                false);
        QgTextView tv_dialog_text = view.findViewById(R.id.tv_dialog_text);
        tv_dialog_text.setText(text);
        // The text is set on the view before it becomes the dialog's content.
        Dialog dialog = new UpSlideDialog(activity);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        // Without a Window the position cannot be set, so the dialog is dropped rather than shown
        // at a default place.
        if (window == null) {
            TraceWeaver.o(128889);
            return null;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // lp.y is an offset from the top edge, because gravity is set to TOP below, and
        // resourcesDpToPx converts 34 dp using the Activity's display metrics.
        lp.y = ScreenUtils.resourcesDpToPx(activity.getResources(), 34f);
        window.setGravity(Gravity.TOP);
        window.setAttributes(lp);
        // 消除黑边
        window.setBackgroundDrawableResource(com.heytap.msp.sdk.R.color.transparent);
        TraceWeaver.o(128889);
        return dialog;
    }

    private boolean isActivityAlive() {
        TraceWeaver.i(128910);
        // Alive means a non-null reference that is neither finishing nor destroyed; all three
        // checks are needed before finish or show.
        boolean alive = activity != null && !activity.isFinishing() && !activity.isDestroyed();
        TraceWeaver.o(128910);
        return alive;
    }

    /**
     * Static because it touches no instance state; it reports false to the login-check stat, then
     * starts login through GameIpcUtil while the prompt stays open.
     */
    private static void onLoginClick(DialogInterface dialog, int which) {
        AntiAddictionStat.INSTANCE.reportLoginCheckDialog(false);
        GameIpcUtil.goToLogin();
    }

    /**
     * Reports true to the login-check stat, the opposite of onLoginClick, then dismisses and
     * finishes the Activity only if it is still alive. loginDialog is non-null here because this
     * listener is only attached to that dialog.
     */
    private void onQuitClick(DialogInterface dialog, int which) {
        AntiAddictionStat.INSTANCE.reportLoginCheckDialog(true);
        dismissDialog(loginDialog.getDialog());
        if (isActivityAlive()) {
            activity.finish();
        }
    }

    /**
     * Runs on every dismiss of the statement dialog, but calls onConfirm only when the agree
     * button set the flag and a callback was given.
     */
    private static void onStatementDismiss(AtomicBoolean confirmed, StatementCallback callback, DialogInterface dialog) {
        if (confirmed.get() && callback != null) {
            callback.onConfirm();
        }
    }

    /**
     * The preference is written and the flag set before dismiss, so the dismiss handler sees the
     * confirmation within the same dismiss call.
     */
    private void onStatementAgreeClick(AtomicBoolean confirmed, DialogInterface dialog, int which) {
        if (statementDialog != null) {
            // Persists consent through the Activity context; reading it back is left to other
            // code.
            PreferenceHelper.setAntiAddictionStatementConfirmed(activity, true);
            confirmed.set(true);
            statementDialog.dismiss();
        }
    }

    /**
     * Sends a type 19 click event, then opens the privacy web page with the link text as its
     * title. A null config passes an empty address.
     */
    private void openPrivacyPage(String contentId, String title, AntiAddictionConfig config) {
        StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_CLICK,
                        StatContext.getDefaultType(true))
                .add("type", "19")
                .add("action", "4")
                .add("button_content", "用户隐私协议")
                .add("content_type", "app")
                .add("content_id", contentId)
                .send();
        // 3 is passed through unchanged as the page mode argument of startPageWithUrl.
        PrivacyWebActivity.startPageWithUrl(activity, 3, title, (config == null ? "" : config.getPrivacyStatementAddr()));
    }

    /**
     * Called once for each country dialog button press, after the dialog has been dismissed.
     */
    public interface CountryCallback {
        void onConfirm();
    }

    /**
     * Called from the statement dialog's dismiss handler after the agree button has set the
     * confirmed flag.
     */
    public interface StatementCallback {
        void onConfirm();
    }
}
