/*
 * Shows the sign-in card, asks WelfareManager to sign in, and updates the card from the result
 * through the SignInCallback methods. onCreate builds the reward tiles from the
 * CurrentTurnSignInDto, but only when there are exactly seven award configs. onShow starts the
 * request. onSignInSuccess animates the matching tile, and onSignInFailed may hand over to a
 * captcha dialog that retries with its token. The remind switch and the DialogHelper2 confirmation
 * dialogs share remindEnabled and suppressed with the dismiss path, which can follow up with a
 * subscribe-reminder prompt, while showing and dismissing pass through the ItemHolder gate that
 * also backs the Replaceable methods.
 */
package app.welfare.dialog;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.dx.mobile.captcha.DXCaptchaEvent;
import com.heytap.instant.game.web.proto.signin.CurrentTurnSignInDto;
import com.heytap.instant.game.web.proto.signin.SignInAwardConfigItemDto;
import com.heytap.instant.game.web.proto.signin.SignInDto;
import com.heytap.instant.game.web.proto.signin.SignInRemindConfig;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.feature.welfare.internal.welfare.WelfareStatReport;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager;
import com.oplus.play.middleware.comp.common.res.ResLoadingContract;
import com.oplus.play.middleware.comp.common.util.ActivityStackManager;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.DeviceInfoUtil;
import com.oplus.play.middleware.comp.common.util.NullSafe;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.middleware.comp.common.view.component.QgNearSwitch;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.resid2.ColorRes;
import app.resid2.LayoutIds;
import app.resid2.ResourceIds;
import style.DialogConstants;
import app.resid2.ToolbarRes;

import id.StringRes;

import app.captcha.CaptchaDialog;
import app.captcha.CaptchaSwitch;
import app.instance.ServiceHolder;
import app.pool.ItemHolder;
import app.pool.Replaceable;

import api.WelfareManager;

import dialog.DialogHelper2;

import ui.popup.ContextUtil;

import com.oplus.play.core.util.DarkModeUtils;
import toast.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SignInDialog extends Dialog implements WelfareManager.SignInCallback, Replaceable {

    /**
     * Gate shared with the Replaceable mechanism. dismiss() registers this dialog in it, and
     * show() needs remove(this) to return true before the window appears. Its default priority is
     * set from the owning context's hash code.
     */
    private final ItemHolder dialogGate;

    private final Context context;
    private CurrentTurnSignInDto signInInfo = null;
    private QgTextView statusText;
    /**
     * Cleared when the reward animation starts, so a later success callback on the same dialog
     * never plays it a second time.
     */
    private boolean animationPending = true;
    private QgNearSwitch remindSwitch;
    private RelativeLayout rewardContainer;
    /**
     * Reported as a string in every sign-in stat. It stays 1 unless setEntrySource is called
     * before the result arrives.
     */
    private int entrySource = 1;
    /**
     * Set in onSignInSuccess once the returned sign-in is not already the newest entry of the
     * shown list. It is read back through isRewardAnimated.
     */
    private boolean signInChecked = false;
    private Listener callback;
    /**
     * Written only by shouldShowRemind, as the server's continuous count plus one, which counts
     * the day just signed.
     */
    private long continuousSignDays = 0;
    /**
     * Set just before the disable-confirm dialog dismisses this card, so that dismiss() does not
     * stack the subscribe prompt on top of it. It is reset in initViews.
     */
    private boolean suppressed = false;
    /**
     * Mirrors the remind switch. The stat reports use it, and shouldShowRemind never prompts while
     * it is true.
     */
    private boolean remindEnabled;


    /**
     * signInInfo must not be null, because initViews and shouldShowRemind read it without checks.
     * The views are built in onCreate, not here.
     */
    public SignInDialog(Context context, CurrentTurnSignInDto signInInfo) {
        super(context);
        TraceWeaver.i(105188);
        this.context = context;
        this.signInInfo = signInInfo;
        this.dialogGate = new ItemHolder(12);
        this.dialogGate.setDefaultPriority(context.hashCode());
        TraceWeaver.o(105188);
    }

    /** 提醒开关状态变更后的回调 */
    public interface Listener {
        /**
         * Invoked from the red-point callbacks registered after the reminder is turned on or off.
         * When no listener has been set, nothing is called.
         */
        void onAction();
    }


    /**
     * Inflates the card and fills it from signInInfo. It runs from onCreate, so the view fields
     * stay null until the dialog is first created, which is why later callbacks null-check
     * statusText and rewardContainer.
     */
    @SuppressLint("StringFormatMatches")
    private void initViews() {
        TraceWeaver.i(105205);
        View view = LayoutInflater.from(context).inflate(LayoutIds.dialog_sign_in, null);
        setContentView(view);
        // The transparent window background lets the layout's own shape show through. getWindow
        // can return null, so both calls are guarded.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setGravity(Gravity.CENTER);
        }

        rewardContainer = view.findViewById(ResourceIds.reward_container);
        statusText = view.findViewById(ResourceIds.status_text);
        QgTextView rewardTitleText = view.findViewById(ResourceIds.reward_title);
        remindSwitch = view.findViewById(ResourceIds.remind_switch);
        ImageView backImg = view.findViewById(ResourceIds.back_image);
        List<SignInDto> signInList = signInInfo.getSignIns();
        List<SignInAwardConfigItemDto> awardConfigList = signInInfo.getAwardConfigs();
        backImg.setOnClickListener(this::onBackClicked);
        // When there are entries, their count is formatted into the title: for example, 3 sign-ins
        // give the days variant with 3. A null or empty list uses the default title.
        if (signInList != null && signInList.size() > 0) {
            rewardTitleText.setText(context.getResources().getString
                    (StringRes.reward_title_days, signInList.size()));
        } else {
            rewardTitleText.setText(context.getResources().getString
                    (StringRes.reward_title_default));
        }
        // A null subscription flag leaves the switch at its layout default. remindEnabled then
        // copies whatever state the switch ends up in.
        if (signInInfo.getSubscriptRemind() != null) {
            remindSwitch.setChecked(signInInfo.getSubscriptRemind());
        }
        remindEnabled = remindSwitch.isChecked();
        remindSwitch.setBarUnCheckedColor(context.getResources().getColor(ColorRes.switch_bar_unchecked));
        suppressed = false;
        // The listener is attached only after the initial setChecked, so restoring the server
        // state does not open the notification or disable dialogs.
        remindSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> this.onRemindSwitchChanged(buttonView, isChecked));
        // Tiles are filled only when there are exactly seven configs. Config i maps to child i of
        // rewardContainer, so the layout needs at least seven children. A null config skips its
        // tile and leaves it as laid out.
        if (null != awardConfigList && awardConfigList.size() == 7) {
            for (int i = 0; i < awardConfigList.size(); i++) {
                SignInAwardConfigItemDto awardConfigItem = awardConfigList.get(i);
                if (null == awardConfigItem) continue;
                //判断签到还是未签到
                boolean isSignIn = signInList != null && signInList.size() > 0 && i < signInList.size();
                // A tile counts as signed when its index is below the number of sign-ins, whatever
                // the entries' dates. For example, 3 entries mark tiles 0, 1 and 2 as signed and
                // tiles 3 to 6 as unsigned.
                View viewItem = rewardContainer.getChildAt(i);
                View bgView = viewItem.findViewById(ResourceIds.item_bg);
                View lightBgView = viewItem.findViewById(ResourceIds.item_light_bg);
                TextView titleText = viewItem.findViewById(ResourceIds.item_title);
                TextView descText = viewItem.findViewById(ResourceIds.item_desc);
                ImageView iconImage = viewItem.findViewById(ResourceIds.item_icon);
                LottieAnimationView rewardedLottieView = viewItem.findViewById(ResourceIds.item_lottie);

                // The Lottie asset for each tile is chosen from the current dark-mode state. It is
                // only played later, in onSignInSuccess.
                boolean isDarkMode = DarkModeUtils.isDarkMode(getContext());
                if (isDarkMode) {
                    rewardedLottieView.setAnimation("welfare_sign_in_dark_animator.json");
                } else {
                    rewardedLottieView.setAnimation("welfare_sign_in_light_animator.json");
                }

                // The date is split on '/' and must have at least three parts, of which the second
                // and third form the title, so a value like x/y/z shows y and z. Shorter or empty
                // dates leave the title as laid out.
                if (!TextUtils.isEmpty(awardConfigItem.getDate())) {
                    String[] dates = awardConfigItem.getDate().split("/");
                    if (dates.length >= 3) {
                        titleText.setText(context.getResources()
                                .getString(StringRes.item_date, dates[1], dates[2]));
                    }
                }
                // The amount is shown with a leading plus sign, so 10 becomes +10.
                if (null != awardConfigItem.getAmount()) {
                    descText.setText("+" + awardConfigItem.getAmount());
                }
                if (isSignIn) {
                    bgView.setBackgroundResource(ToolbarRes.item_bg_checked);
                    titleText.setTextColor(
                            context.getResources().getColor(ColorRes.item_text_checked));
                    descText.setTextColor(context.getResources().getColor(ColorRes.item_text_checked));
                    iconImage.setImageResource(ToolbarRes.icon_signed);
                } else {
                    bgView.setBackgroundResource(ToolbarRes.item_bg_unchecked);
                    titleText.setTextColor(context.getResources().getColor(ColorRes.item_title_unchecked));
                    descText.setTextColor(context.getResources().getColor(ColorRes.item_desc_unchecked));
                    iconImage.setImageResource(ToolbarRes.icon_unsigned);
                }

            }
        }
        TraceWeaver.o(105205);
    }


    /**
     * Back button handler. It goes through the overridden dismiss, so it can still lead to the
     * subscribe-reminder prompt.
     */
    private void onBackClicked(View view) {
        dismiss();
    }


    /**
     * 在开关被关闭时弹出的取消提醒确认对话框
     */
    private void showDisableRemindDialog() {
        TraceWeaver.i(105355);
        if (context == null) {
            TraceWeaver.o(105355);
            return;
        }
        // suppressed must be set before dismiss(). remindEnabled is already false at this point,
        // so without it shouldShowRemind could open the subscribe prompt alongside this
        // confirmation.
        suppressed = true;
        dismiss();
        DialogHelper2.INSTANCE.createDialogWithButtons(context, context.getResources().getString(StringRes.disable_remind_title) // 弹窗标题
                , null, new DialogHelper2.ButtonConfig(context.getResources().getString(StringRes.disable_remind_keep) //保持提醒按钮
                , (dialog, which) -> dismissOnClick(dialog, which))//点击后关闭弹窗，不做其他操作
                , new DialogHelper2.ButtonConfig(context.getResources().getString(StringRes.disable_remind_confirm) // 确认取消提醒按钮
                , (dialog, which) -> onDisableRemindConfirmed(dialog, which)), DialogConstants.STYLE_DEFAULT, false
        );
        TraceWeaver.o(105355);
    }

    /**
     * 用户在取消提醒对话框中点击"确认取消"
     */
    private void onDisableRemindConfirmed(DialogInterface dialog, int which) {
        if (remindSwitch != null) {
            remindSwitch.setChecked(false);
            // Stores the disable tip through PreferenceHelper, then registers red-point callback
            // 3, which calls back into onDisableRedPointCallback to notify the Listener.
            PreferenceHelper.saveInt(StringRes.remind_disabled_tip);
            RedPointManager.obtainInstance().registerCallback(3,
                    () -> onDisableRedPointCallback());

        }
        dialog.dismiss();
    }

    /**
     * 关闭提醒后的红点回调
     */
    private void onDisableRedPointCallback() {
        if (callback != null) {
            callback.onAction();
        }
    }

    /**
     * 对话框按钮点击时使用的简单关闭行为（不执行额外操作）
     */
    private static void dismissOnClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 用户在引导系统通知对话框中点击"去开启"，跳转系统通知设置
     */
    private void onOpenSettingsClicked(DialogInterface dialog, int which) {
        // Opens the settings screen first, then closes the guide dialog.
        openNotificationSettings();
        dialog.dismiss();
    }

    /**
     * 开启提醒后的红点回调
     */
    private void onNotifyEnabledCallback() {
        if (callback != null) {
            callback.onAction();
        }
    }

    /**
     * 系统通知引导对话框的"取消"按钮回调
     */
    private static void dismissOnCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 展示引导用户开启系统通知的对话框
     */
    private void showEnableNotificationDialog() {
        TraceWeaver.i(105349);
        if (context == null) {
            TraceWeaver.o(105349);
            return;
        }
        // The card closes before the guide appears. remindEnabled is already true when this runs
        // from the switch, so this dismiss does not add the subscribe prompt.
        dismiss();
        DialogHelper2.INSTANCE.createDialogWithButtons(context,
                context.getResources().getString(StringRes.notification_dialog_title), // 弹窗标题
                context.getResources().getString(StringRes.notification_dialog_message), // 引导文案
                new DialogHelper2.ButtonConfig(context.getResources().getString(StringRes.notification_dialog_open) //去开启
                        , (dialog, which) -> onOpenSettingsClicked(dialog, which)),
                new DialogHelper2.ButtonConfig(context.getResources().getString(StringRes.notification_dialog_cancel) //取消
                        , (dialog, which) -> dismissOnCancel(dialog, which)), DialogConstants.STYLE_DEFAULT, true);
        TraceWeaver.o(105349);
    }

    /**
     * 跳转系统通知设置页面
     */
    private void openNotificationSettings() {
        TraceWeaver.i(105342);
        try {
            Intent intent = new Intent();
            // From Android O, the notification settings screen receives the package through the
            // android.provider.extra.APP_PACKAGE extra. Older releases use the same action with
            // app_package and app_uid extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", BaseApp.getSharedBaseApp().getPackageName());
                intent.putExtra("android.intent.extra.CHANNEL_ID", context.getApplicationInfo().uid);
            } else {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", BaseApp.getSharedBaseApp().getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", BaseApp.getSharedBaseApp().getPackageName(), null));
            context.startActivity(intent);
        }
        TraceWeaver.o(105342);
    }

    /**
     * Returns a boxed result. A missing context counts as notifications being off.
     */
    private Boolean isNotificationEnabled() {
        TraceWeaver.i(105337);
        if (context == null) {
            TraceWeaver.o(105337);
            return false;
        }
        Boolean flag = NotificationManagerCompat.from(context).areNotificationsEnabled();
        TraceWeaver.o(105337);
        return flag;
    }

    /**
     * 提示弹窗用户点击的事件
     */
    private void onEnableRemindConfirmed(DialogInterface dialog, int which) {
        // Turns the switch on from the prompt, then registers red-point callback 1, which calls
        // back into onEnableRedPointCallback.
        if (remindSwitch != null) {
            remindSwitch.setChecked(true);
            RedPointManager.obtainInstance().registerCallback(1,
                    () -> onEnableRedPointCallback());
        }
        dialog.dismiss();
    }

    /**
     * 开启提醒后的红点回调
     */

    private void onEnableRedPointCallback() {
        if (callback != null) {
            callback.onAction();
        }
    }


    /**
     * 订阅提醒开关
     */
    private void onRemindSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // remindEnabled is updated before any dialog opens, because those dialogs dismiss this
        // card and dismiss reads the flag through shouldShowRemind. Turning the switch on while
        // system notifications are blocked opens the guide dialog instead of saving the tip.
        // Turning it off always asks for confirmation.
        remindEnabled = isChecked;
        if (isChecked) {
            if (!isNotificationEnabled()) {
                showEnableNotificationDialog();
            } else {
                PreferenceHelper.saveInt(StringRes.remind_enabled_tip);
                RedPointManager.obtainInstance().registerCallback(1,
                        () -> onNotifyEnabledCallback());
            }
        } else {
            showDisableRemindDialog();
        }
    }

    /**
     * Only the success event is handled; other captcha events do nothing. On success the token is
     * read from the map and the captcha closes, and its dismiss listener clears the stored sign-in
     * time. This card is then shown again through the gate, a toast confirms, and the sign-in is
     * retried with the token, so a later onSignInSuccess stores a fresh time.
     */
    private void onCaptchaEvent(CaptchaDialog captchaDialog, WebView webView,
                                DXCaptchaEvent dxCaptchaEvent,
                                Map<String, Object> hashMap) {
        switch (dxCaptchaEvent) {
            case DXCAPTCHA_SUCCESS:
                String token = (String) hashMap.get("token");
                captchaDialog.dismiss();

                this.show();
                ToastHelper.getInstance(context).show(context.getResources().
                        getString(StringRes.captcha_success_tip));
                WelfareManager.getInstance().doSignIn(this, token);
                break;
        }

    }

    public void setCallback(Listener callback) {
        TraceWeaver.i(105366);
        this.callback = callback;
        TraceWeaver.o(105366);
    }

    public void setEntrySource(int entrySource) {
        TraceWeaver.i(105177);
        this.entrySource = entrySource;
        TraceWeaver.o(105177);
    }

    /**
     * Returns signInChecked. It is true only after a success result that was not already the
     * newest list entry, whether or not a tile then matched its date.
     */
    public boolean isRewardAnimated() {
        TraceWeaver.i(105183);
        TraceWeaver.o(105183);
        return signInChecked;
    }


    @Override
    public void onSignInFailed(String errorMsg) {
        TraceWeaver.i(105326);
        // A 5404 result closes the card. When the risk captcha switch is on, it also opens a
        // captcha dialog on the top activity; when the switch is off, nothing further happens. On
        // this branch the stored sign-in time is cleared only when the captcha closes.
        if (!TextUtils.isEmpty(errorMsg) && "5404".equals(errorMsg)) {
            this.dismiss();
            AppBusinessProxy appBusinessProxy = AppBusinessProxy.INSTANCE;
            boolean london = ServiceHolder.getInstance(CaptchaSwitch.class).isRiskCaptchaEnabled();
            if (london) {
                // The captcha is laid out for landscape when the top activity is currently in
                // landscape. The dismiss listener is attached after show, and it clears the stored
                // sign-in time whenever the captcha closes, including after a success.
                Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                CaptchaDialog captchaDialog = new CaptchaDialog(topActivity
                        , topActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
                captchaDialog.setCaptchaListener((view, event, map) -> onCaptchaEvent(captchaDialog, view, event, map));
                captchaDialog.show();
                captchaDialog.setOnDismissListener(dialog -> onDismissed(dialog));
            }
        } else if ("5405".equals(errorMsg)) {
            //签到失败
            ToastHelper.getInstance(context).show(context.getResources().
                    getString(StringRes.sign_in_failed_tip));
            if (statusText != null) {
                statusText.setText(context.getResources().getString(StringRes.sign_in_failed_status));
            }
            // Both remaining branches report a failed sign-in with empty award and day fields and
            // clear the stored sign-in time. The 5405 branch differs only by the extra toast.
            WelfareStatReport.reportSignIn("no", "",
                    "", String.valueOf(entrySource), remindEnabled);
            PreferenceHelper.setWelfareSignInTime(context, "");
        } else {
            if (statusText != null) {
                statusText.setText(context.getResources().getString(StringRes.sign_in_failed_status));
            }
            WelfareStatReport.reportSignIn("no", "",
                    "", String.valueOf(entrySource), remindEnabled);
            PreferenceHelper.setWelfareSignInTime(context, "");
        }
        TraceWeaver.o(105326);
    }

    private void onDismissed(DialogInterface dialog) {
        //验证码弹窗关闭时，清除签到时间
        PreferenceHelper.setWelfareSignInTime(context, "");
    }


    @Override
    public void onSignInSuccess(SignInDto signInDto) {
        TraceWeaver.i(105298);
        // Only a non-null result marked as signed is handled. Anything else leaves the card
        // unchanged.
        if (null != signInDto && signInDto.isSignIn()) {
            //刷新状态
            List<SignInAwardConfigItemDto> awardConfigItemList = signInInfo.getAwardConfigs();
            List<SignInDto> signInList = signInInfo.getSignIns();
            if (statusText != null) {
                statusText.setText(context.getResources().getString(StringRes.sign_in_success_status));
            }
            // Stores the local time in yyyy-MM-dd HH:mm:ss form. The failure paths and the captcha
            // dismissal store an empty string instead.
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateStr = format.format(new Date());
            PreferenceHelper.setWelfareSignInTime(context, dateStr);

            // Without award configs there are no tiles to animate, so the method stops before the
            // stat report.
            if (null == awardConfigItemList) {
                TraceWeaver.o(105298);
                return;
            }
            // The reported day count is the server's continuous count plus one, so 4 earlier days
            // report 5.
            WelfareStatReport.reportSignIn("yes", String.valueOf(signInDto.getAwardCount()),
                    String.valueOf(signInInfo.getContinuousSignInTimes() + 1),
                    String.valueOf(entrySource), remindEnabled);
            for (int i = 0; i < awardConfigItemList.size(); i++) {
                // If the newest entry in the list already has the same date and is signed, the
                // card was built with that day done. The method then returns without animating and
                // leaves signInChecked false.
                if (null != signInList && signInList.size() > 0 && signInList.get(signInList.size() - 1).getSigninDate().equals(signInDto.getSigninDate())
                        && signInList.get(signInList.size() - 1).isSignIn()) {
                    TraceWeaver.o(105298);
                    return;
                }
                signInChecked = true;
                // The tile to animate is the one whose config date string equals the returned
                // sign-in date. animationPending limits this to one tile per dialog.
                if (!TextUtils.isEmpty(awardConfigItemList.get(i).getDate())
                        && !TextUtils.isEmpty(signInDto.getSigninDate())
                        && awardConfigItemList.get(i).getDate().equals(signInDto.getSigninDate())) {
                    if (null != rewardContainer && animationPending) {
                        animationPending = false;
                        View viewItem = rewardContainer.getChildAt(i);
                        QgImageView iconImage = viewItem.findViewById(ResourceIds.item_icon);
                        LottieAnimationView rewardedLottieView = viewItem.findViewById(ResourceIds.item_lottie);
                        // During the animation the static icon is hidden and the Lottie view plays
                        // in its place. updateAnimationFrame restores the icon on the last frame.
                        iconImage.setVisibility(View.GONE);
                        rewardedLottieView.setVisibility(View.VISIBLE);
                        rewardedLottieView.playAnimation();
                        QgTextView descText = viewItem.findViewById(ResourceIds.item_desc);
                        QgTextView titleText = viewItem.findViewById(ResourceIds.item_title);
                        // A 0-to-1 animator over 500 ms drives the text colours. The
                        // PathInterpolator uses the cubic Bezier control points (0.3, 0) and (0.1,
                        // 1).
                        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                        animator.addUpdateListener(animation -> updateAnimationFrame(descText, titleText, iconImage, rewardedLottieView, animation));
                        animator.setDuration(500);
                        animator.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1f));
                        animator.start();
                    }
                }
            }
        }
        TraceWeaver.o(105298);
    }

    /**
     * Runs on each frame, blending the description and title colours between their two given
     * colours by the animated value. On the frame where the value equals 1, it shows the signed
     * icon, stops Lottie, removes the /welfare/sign_in red point and registers red-point callback
     * 15 with no handler.
     */
    private static void updateAnimationFrame(QgTextView descText, QgTextView titleText, QgImageView iconImage, LottieAnimationView rewardedLottieView, ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        descText.setTextColor(ScreenUtils.blendColors(value, 0xFFFD8326, 0xFFFFFFFF));
        titleText.setTextColor(ScreenUtils.blendColors(value, 0x8C000000, 0xFFFFFFFF));

        if (value == 1f) {
            iconImage.setVisibility(View.VISIBLE);
            iconImage.setImageResource(ToolbarRes.icon_signed);
            rewardedLottieView.cancelAnimation();
            RedPointManager.obtainInstance().removeRedPoint("/welfare/sign_in");
            RedPointManager.obtainInstance().registerCallback(15, null);

        }
    }

    @Override
    public void beReplaced() {
        TraceWeaver.i(105255);
        if (ContextUtil.isContextAlive(getContext())) {
            super.dismiss();
        }
        TraceWeaver.o(105255);
    }

    @Override
    public void dismiss() {
        // The window closes only while the context is alive, but the gate registration and the
        // reminder check run either way. Because each dismiss can open the prompt, the paths that
        // dismiss before showing another dialog first make shouldShowRemind return false.
        TraceWeaver.i(105277);
        if (ContextUtil.isContextAlive(getContext())) {
            super.dismiss();
        }
        dialogGate.register(this);
        if (shouldShowRemind()) {
            showSignInRemindDialog();
        }
        TraceWeaver.o(105277);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the views here, before onShow starts the sign-in request.
        TraceWeaver.i(105200);
        super.onCreate(savedInstanceState);
        initViews();
        TraceWeaver.o(105200);
    }

    @Override
    public void onShow() {
        TraceWeaver.i(105249);
        // Starts the sign-in without a captcha token. WelfareManager reports back through
        // onSignInSuccess or onSignInFailed.
        WelfareManager.getInstance().doSignIn(this, null);
        TraceWeaver.o(105249);
    }

    @Override
    public void show() {
        TraceWeaver.i(105261);
        // remove is called first, so the gate is consulted even when the context is dead. The
        // window opens only when remove returned true and the activity is alive.
        boolean gateOpen = dialogGate.remove(this);
        //Activity未开启则不调起
        if (gateOpen && ContextUtil.isContextAlive(getContext())) {
            super.show();
        }
        TraceWeaver.o(105261);
    }

    /**
     * Decides whether closing the card should ask the user to subscribe to reminders. Without a
     * remind config, the guide is on and the guide day is 3, and null fields fall back to the same
     * values. For example, guide day 3 with 2 earlier sign-ins gives continuousSignDays 3, which
     * returns true when no show time is stored but false if the prompt was stored as shown today.
     * An enabled switch or a set suppressed flag also gives false.
     */
    public boolean shouldShowRemind() {
        TraceWeaver.i(105285);
        SignInRemindConfig signInRemindConfig = signInInfo.getSignInRemindConfig();
        int signGuideDay = 3;
        boolean signGuideSwitch = true;
        if (signInRemindConfig != null) {
            signGuideSwitch = NullSafe.INSTANCE.booleanOrDefault(signInRemindConfig.getSignGuideSwitch(), true);
            signGuideDay = NullSafe.INSTANCE.intOrDefault(signInRemindConfig.getSignGuideDay(), 3);
        }
        long time = PreferenceHelper.getSignInRemindDialogShowTime(context);
        boolean isOtherDay = true;
        continuousSignDays = signInInfo.getContinuousSignInTimes() + 1;
        if (signGuideDay == continuousSignDays && time != 0 &&
                TextUtils.equals(DeviceInfoUtil.getRelativeDay(time), "today")) {
            isOtherDay = false;
        }
        boolean firstShow = time == 0;
        boolean result = continuousSignDays != 0 && signGuideSwitch
                && signGuideDay != 0 && (signGuideDay == continuousSignDays)
                && !remindEnabled && !suppressed && (firstShow || isOtherDay);
        TraceWeaver.o(105285);
        return result;
    }

    /**
     * 展示是否订阅通知弹窗
     */
    private void showSignInRemindDialog() {
        TraceWeaver.i(105360);
        if (context == null) {
            TraceWeaver.o(105360);
            return;
        }

        // The show time is saved before the dialog is built, so a second dismiss on the same day
        // finds it and skips the prompt.
        PreferenceHelper.setSignInRemindDialogShowTime(context, System.currentTimeMillis());

        DialogHelper2.INSTANCE.createDialogWithButtons(context,
                context.getResources().getString(StringRes.remind_dialog_title), // 弹窗标题
                context.getResources().getString(StringRes.remind_dialog_message), // 引导文案
                new DialogHelper2.ButtonConfig(context.getResources().getString(StringRes.remind_dialog_enable)
                        , (dialog, which) -> onEnableRemindConfirmed(dialog, which)),
                new DialogHelper2.ButtonConfig(context.getResources().getString(StringRes.remind_dialog_later)
                        , (dialog, which) -> dismissOnLater(dialog, which)), DialogConstants.STYLE_DEFAULT, false);
        TraceWeaver.o(105360);
    }


    /**
     * The later button only closes the prompt and leaves the switch off.
     */
    private static void dismissOnLater(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public int getHashCode() {
        TraceWeaver.i(105271);
        // The Replaceable identity comes from the gate, not from Object.hashCode.
        int tmp = dialogGate.resolveHashCode();
        TraceWeaver.o(105271);
        return tmp;
    }

    @Override
    public int getPriority() {
        TraceWeaver.i(105267);
        // The Replaceable priority is the gate's raw hash code.
        int tmp = dialogGate.getRawHashCode();
        TraceWeaver.o(105267);
        return tmp;
    }


}
