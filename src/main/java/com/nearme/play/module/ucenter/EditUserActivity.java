/*
 * Lets the signed-in user view and edit their profile. Avatar and nickname are changed in the
 * system account center and pulled back on resume, while sex, birthday, location and signature are
 * edited here or in a child screen and saved through EditUserViewModel. onSafeCreate binds the
 * views, attaches observers and starts the profile load, so each UserProfile is drawn by
 * bindUserInfo and each SaveResult closes the shared saving dialog and then reloads the profile or
 * shows a toast. Location comes either from the device locator once permission is granted, or from
 * a slide-up web page whose JavaScript calls back into the activity. Taps and red-point exposures
 * are sent as statistics events for page 501, module 50.
 */
package com.nearme.play.module.ucenter;

import location.LocationCallback;
import location.LocationHelper;
import location.LocationResult;

import dialog.DialogColors;
import dialog.DialogHelper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.garberex.appcompat.picker.COUIDatePicker;
import com.heytap.tbl.webkit.WebChromeClient;
import com.heytap.tbl.webkit.WebView;
import com.heytap.tbl.webkit.WebViewClient;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.heytap.webview.extension.theme.H5ThemeHelper;
import app.stat2.StatContext;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.nearme.play.common.stat.StatPageManager;
import com.nearme.play.common.stat.StatPageTracker;
import com.nearme.play.common.util.PermissionHelper;
import com.nearme.play.module.base.activity.BaseStatActivity;
import com.nearme.play.module.telvelia.PersonalInfoRecorder;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.feature.web.internal.jsinterface.BaseJsInterface;
import com.nearme.play.viewmodel.EditUserViewModel;
import com.nearme.play.window.QgAlertDialog;

import logging.Logger;

import profile.SaveResult;
import profile.UserProfile;

import g00.j_2;

import callback.SignInCallback;

import j00.c_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import network.NetworkUtil;

import event.AccountLoginEvent;

import account.AccountManager2;
import qi.ImageLoader;
import prefs.PreferenceHelper;
import prefs.PreferenceStore;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager;
import app.instance.ServiceHolder;
import pagestat.PageStatInfo;
import userinfo.UserInfoService;
import viewmodel.ViewModelHelper;

import util.DateUtil;
import util.PermissionCallback;
import util.PermissionTipDialog;
import util.SettingPrefs;
import util.StatusHelper;
import util.ToastUtil;
import util.UrlConfig;

public class EditUserActivity extends BaseStatActivity implements View.OnClickListener {

    private static final String TAG = EditUserActivity.class.getSimpleName();
    private View avatarItem;
    private View nicknameItem;
    private View sexItem;
    private View birthdayItem;
    private View locationItem;
    private View signatureItem;
    private ImageView avatarView;
    private TextView nicknameText;
    private TextView sexText;
    private QgImageView sexIcon;
    private TextView birthdayText;
    private TextView locationText;
    private TextView signatureText;
    private EditUserViewModel viewModel;
    private Dialog birthdayDialog;
    private QgAlertDialog sexDialog;
    private QgAlertDialog locationDialog;
    private PermissionHelper permissionHelper;
    /**
     * Last avatar decoded from a crop result; it is recycled before the next one is loaded.
     */
    private Bitmap avatarBitmap;
    /**
     * Set while a dialog opened by showSavingDialog is up; showSavingDialog checks it so a second
     * dialog is not stacked, and dismissSavingDialog nulls it.
     */
    private Dialog savingDialog;
    /**
     * Handle returned when showSavingDialog arms its timeout callback; dismissSavingDialog
     * disposes and clears it.
     */
    private c_2 timeoutDisposable;
    private QgImageView avatarRedPoint;
    private QgImageView nicknameRedPoint;
    private QgImageView sexRedPoint;
    private QgImageView birthdayRedPoint;
    private QgImageView locationRedPoint;
    private QgImageView signatureRedPoint;
    private String nickname;
    private String signature;
    /**
     * Crop output on API levels above 29, null on older levels where the crop writes temp.jpg into
     * the external cache dir. When set, loadBitmapFromUri reads this uri instead of the one it is
     * passed.
     */
    private Uri cropOutputUri;
    private LocationHelper locationHelper;
    private RedPointManager redPointManager;
    /**
     * Baseline avatar and name from the system account, filled by loadAccountInfo and moved
     * forward after each sync; syncSystemAccountInfo compares fresh account data against them to
     * find what changed.
     */
    private String avatarUrl = "";
    private String userName = "";
    /**
     * 是否需要同步一下系统账号的用户数据
     */
    private boolean needSyncAccount;
    /**
     * Last profile delivered by the view model, possibly null; syncSystemAccountInfo stops early
     * while it is null and showSexDialog reads the current sex from it.
     */
    private UserProfile userProfile;
    /**
     * Limits the permission tip to one attempt per activity instance, on top of the stored flag
     * that limits it across launches.
     */
    private boolean canShowLocationTip = true;
    private FrameLayout webContainer;
    private View scrimView;
    /**
     * Only created in onSafeCreate when a location permission is missing, so it stays null
     * otherwise and the web-view show, hide and back handling do nothing.
     */
    protected WebView webView;

    private final String dialogShowError = "dialog show error.";

    /**
     * All six rows share this activity as click listener; onClick dispatches on the view id.
     */
    private void initListeners() {

        avatarItem.setOnClickListener(this);
        nicknameItem.setOnClickListener(this);
        sexItem.setOnClickListener(this);
        birthdayItem.setOnClickListener(this);
        locationItem.setOnClickListener(this);
        signatureItem.setOnClickListener(this);
    }

    /**
     * 同步系统账号用户数据
     */
    private void syncSystemAccountInfo() {
        // The flag is cleared before the asynchronous fetch, so each return from the account
        // center triggers at most one fetch.
        if (needSyncAccount) {
            needSyncAccount = false;
            AccountManager2.fetchSignInAccount(new SignInCallback() {
                @Override
                public void onSuccess(SignInAccount signInAccount) {
                    // Without a loaded profile the callback stops here, leaving the baseline
                    // avatar and name unchanged.
                    if (null == userProfile) {
                        return;
                    }
                    BasicUserInfo userInfo = signInAccount.userInfo;
                    if (null == userInfo) {
                        return;
                    }
                    String newAvatar = userInfo.avatarUrl;
                    String newName = userInfo.userName;
                    // Fresh account values are compared with the baseline; TextUtils.equals treats
                    // two nulls as equal, so a null name against a null baseline is no change.
                    boolean canUpdateName = !TextUtils.equals(userName, newName);
                    boolean canUpdateAvatar = !TextUtils.equals(avatarUrl, newAvatar);
                    if (canUpdateAvatar || canUpdateName) {
                        int type;
                        // Change type for UserInfoService: 1 avatar only, 2 name only, 3 both. For
                        // example a new avatar URL with an unchanged name gives 1.
                        if (canUpdateAvatar && canUpdateName) {
                            type = 3;
                        } else if (canUpdateAvatar) {
                            type = 1;
                        } else {
                            type = 2;
                        }
                        ServiceHolder.getInstance(UserInfoService.class).onAccountInfoChanged(type);
                        if (canUpdateAvatar) {
                            PersonalInfoRecorder.INSTANCE.recordAvatar(signInAccount.userInfo.avatarUrl);
                            // Each changed field is recorded locally and pushed to the view model
                            // under its key, avatar or nickName.
                            viewModel.updateAccountInfo("avatar", signInAccount.userInfo.avatarUrl);
                        }
                        if (canUpdateName) {
                            PersonalInfoRecorder.INSTANCE.recordNickname(signInAccount.userInfo.userName);
                            viewModel.updateAccountInfo("nickName", signInAccount.userInfo.userName);
                        }
                    }

                    //更新并存储数据
                    PersonalInfoRecorder telveLiaUtils = PersonalInfoRecorder.INSTANCE;
                    // Bound phone, email and ssoid are recorded on every successful fetch that
                    // gets past the null checks, even when neither avatar nor name changed.
                    telveLiaUtils.recordAccountInfo(userInfo.boundPhone, userInfo.boundEmail, userInfo.ssoid);
                    // The baseline moves to the fetched values so a later sync reports only newer
                    // changes.
                    avatarUrl = newAvatar;
                    userName = newName;
                }

                @Override
                public void onFailed(String errMsg) {

                }
            }, true);
        }
    }

    /**
     * 从uri加载bitmap
     */
    private Bitmap loadBitmapFromUri(Context context, Uri uri) {
        // When startCrop set cropOutputUri the bitmap is read from it and the uri argument is not
        // used; otherwise the uri is opened as a stream and decoded. Exceptions are printed and
        // the method returns whatever bitmap it holds, possibly null.
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            if (cropOutputUri != null) {
                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), cropOutputUri);
            } else {
                inputStream = context.getContentResolver().openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // If decoding produced null, this call throws; the catch absorbs it and the method
            // returns null.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is only opened on the non-crop branch, so it may still be null here.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    private void hideLocationWebView() {
        // Acts only when the web view sits fully slid in at translationY 0, so a repeat call while
        // it is sliding out does nothing.
        if (webView != null && webView.getTranslationY() == 0) {
            // Slides the page down by the container height and fades the scrim over 200 ms; with a
            // 2000 px container the view ends at translationY 2000.
            webView.animate().translationYBy(webContainer.getHeight()).setDuration(200L).start();
            scrimView.animate().alpha(0f).setDuration(200L).start();
            EditUserActivity activity = this;
            // After the 200 ms animation the view is hidden and reloaded so the next opening
            // starts from a fresh page.
            webView.postDelayed(() -> activity.resetWebView(), 200L);

        }

    }

    private void dismissSavingDialog() {
        // Posted through runOnUiThread so the JavaScript bridge, location callbacks and the
        // timeout callback can call it; nulling both fields lets a later showSavingDialog create a
        // new dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (timeoutDisposable != null) {
                    timeoutDisposable.dispose();
                    timeoutDisposable = null;
                }
                if (savingDialog != null) {
                    Logger.info("app_update_user", "save dialog dismiss" + savingDialog);
                    savingDialog.dismiss();
                    savingDialog = null;
                }
            }
        });
    }

    private void showBirthdayDialog() {
        //生日点击上报
        reportClick("birthday", redPointManager.hasRedPoint("/mine/edit_info/birthday"));
        // Built once and reused, so the picker keeps the last chosen date between openings.
        if (birthdayDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_date_picker, null);
            COUIDatePicker datePicker = (COUIDatePicker) view.findViewById(R.id.datePicker);
            // The picker starts at year 2000, month 0, day 1, and today is the latest selectable
            // date.
            datePicker.init(2000, 0, 1, null);
            datePicker.setMaxDate(System.currentTimeMillis());
            birthdayDialog = DialogHelper.INSTANCE.createCustomViewDialog(this, view, getString(R.string.dec_birthday), new DialogHelper.DialogButton(getString(com.nearme.play.module.ucenter.uikit.R.string.dialog_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The picked year, month and day become a Date whose millisecond time is saved
                    // through the view model and recorded locally; the saving dialog then waits
                    // for handleSaveResult.
                    Date date = DateUtil.toDate(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    Logger.info("APP_PLAY", "getDate: " + date.getTime());
                    dialog.dismiss();
                    viewModel.saveBirthday(date.getTime());
                    PersonalInfoRecorder.INSTANCE.recordBirthday(date.getTime());
                    showSavingDialog();
                }
            }), new DialogHelper.DialogButton(getString(com.nearme.play.module.ucenter.uikit.R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })).create();
        }
        // Skipped while already showing or while the activity is finishing; a failed show is only
        // logged.
        if (!birthdayDialog.isShowing() && !isFinishing()) {
            try {
                DialogHelper.INSTANCE.show(this, birthdayDialog);
            } catch (Exception e) {
                Logger.error(TAG, dialogShowError);
            }
        }
    }

    /**
     * 栏目点击上报
     *
     * @param tagType   栏目维度
     * @param isRedShow 是否有红点
     */
    private void reportClick(String tagType, boolean isRedShow) {
        // Sends a click event with fixed page 501 and module 50; only rela_cont_desc and is_red
        // vary, so tapping the birthday row while it has a red point sends birthday and 1.
        StatContext builder = StatContext.getInstance();
        builder.createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_CLICK, StatContext.getDefaultType(true))
                .add("page_id", "501")
                .add("mod_id", "50")
                .add("experiment_id", null)//使用默认
                .add("cont_type", "widget")
                .add("cont_desc", "normal_jump")
                .add("rela_cont_type", "bar")
                .add("rela_cont_desc", tagType)
                .add("is_red", isRedShow ? "1" : "0")
                .send();
    }

    /**
     * Same fields as reportClick under the exposure event; reportRedPointExposure calls it once
     * per row.
     */
    private void reportExposure(String tagType, boolean isRedShow) {
        StatContext builder = StatContext.getInstance();
        builder.createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE, StatContext.getDefaultType(true))
                .add("page_id", "501")
                .add("mod_id", "50")
                .add("experiment_id", null)//使用默认
                .add("cont_type", "widget")
                .add("cont_desc", "normal_jump")
                .add("rela_cont_type", "bar")
                .add("rela_cont_desc", tagType)
                .add("is_red", isRedShow ? "1" : "0")
                .send();
    }

    private void requestLocationPermission() {
        // Created on first use and kept for later requests and for the permission checks in
        // onClick.
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
        }
        reportClick("location", redPointManager.hasRedPoint("/mine/edit_info/location"));
        // onAllGranted opens the device-location dialog, while onGranted and onDenied both slide
        // in the web city page; the two granting paths also clear the first-time tip flag that
        // onClick reads.
        permissionHelper.requestPermissions(new PermissionCallback() {
            @Override
            public void onGranted(List<String> allAcceptPermissions) {
                PreferenceHelper.getInstance(EditUserActivity.this).put("location_dialog_tip_key", false);
                showLocationWebView();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                showLocationWebView();
            }

            @Override
            public void onAllGranted() {
                PreferenceHelper.getInstance(EditUserActivity.this).put("location_dialog_tip_key", false);
                showLocationDialog();
            }

        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void showSexDialog() {
        // Two entries in order male, female; the checked entry mirrors the stored sex, and
        // anything other than M or F leaves neither checked.
        boolean[] checkedItem = new boolean[]{false, false};
        boolean[] enableFlag = new boolean[]{false, false};
        if (userProfile != null) {
            String sex = userProfile.getSex();
            if ("M".equals(sex)) {
                checkedItem[0] = true;
            } else if ("F".equals(sex)) {
                checkedItem[1] = true;
            }
        }
        p2.b_2 items = new p2.b_2(this, com.nearme.play.card.impl.R.layout.coui_select_dialog_singlechoice, getResources().getStringArray(R.array.sexs), null, checkedItem, enableFlag, false);
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 saves M; any other index saves F.
                if (which == 0) {
                    PersonalInfoRecorder.INSTANCE.recordGender(true);
                    viewModel.saveSex("M");
                    checkedItem[0] = true;
                } else {
                    PersonalInfoRecorder.INSTANCE.recordGender(false);
                    viewModel.saveSex("F");
                    checkedItem[1] = true;
                }
            }
        };
        // A new dialog is built on every call and replaces the previous sexDialog reference.
        sexDialog = DialogHelper.INSTANCE.createSingleChoiceDialog(this, getString(R.string.dec_sex), items, clickListener, new DialogHelper.DialogButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (sexDialog != null) {
                    sexDialog.dismiss();
                }
            }
        })).create();

        // The click is only reported when the dialog is about to be shown.
        if (!sexDialog.isShowing() && !isFinishing()) {
            reportClick("sex", redPointManager.hasRedPoint("/mine/edit_info/sex"));
            try {
                DialogHelper.INSTANCE.show(this, sexDialog);
            } catch (Exception e) {
                Logger.error(TAG, dialogShowError);
            }
        }
    }

    private void editSignature() {
        reportClick("sign", redPointManager.hasRedPoint("/mine/edit_info/sign"));
        // Opens CommonEditActivity with request code 1, type 2 and the current signature; the
        // result is handled in onActivityResult under request code 1.
        CommonEditActivity.startForResult(this, 1, 2, signature);
    }

    /**
     * Must run before initData, because the profile observer attached there writes into these
     * views.
     */
    private void initViews() {
        this.avatarItem = findViewById(R.id.edit_avatar);
        this.nicknameItem = findViewById(R.id.edit_nickname);
        this.sexItem = findViewById(R.id.edit_gender);
        this.birthdayItem = findViewById(R.id.edit_birthday);
        this.locationItem = findViewById(R.id.edit_hometown);
        this.signatureItem = findViewById(R.id.edit_signature);
        this.avatarView = findViewById(R.id.head);
        this.nicknameText = findViewById(R.id.nick_value);
        this.sexText = findViewById(R.id.gender_value);
        this.sexIcon = findViewById(R.id.gender_icon);
        this.birthdayText = findViewById(R.id.birth_value);
        this.locationText = findViewById(R.id.city_value);
        this.signatureText = findViewById(R.id.signature_value);
        this.avatarRedPoint = findViewById(R.id.head_red);
        this.nicknameRedPoint = findViewById(R.id.name_red);
        this.sexRedPoint = findViewById(R.id.gender_red);
        this.birthdayRedPoint = findViewById(R.id.birth_red);
        this.locationRedPoint = findViewById(R.id.city_red);
        this.signatureRedPoint = findViewById(R.id.signature_red);
    }

    /**
     * 记录当前账号的头像和昵称
     */
    private void loadAccountInfo() {
        AccountManager2.getSignInAccount(new SignInCallback() {
            @Override
            public void onSuccess(SignInAccount signInAccount) {
                // Only a signed-in account sets the baseline; otherwise avatarUrl and userName
                // keep their empty initial values and the next sync sees any real value as a
                // change.
                if (signInAccount.isLogin) {
                    avatarUrl = signInAccount.userInfo.avatarUrl;
                    userName = signInAccount.userInfo.userName;
                }
            }

            @Override
            public void onFailed(String s) {

            }
        });
    }

    private void bindUserInfo(UserProfile user) {
        // Assigned before the null check, so a null profile also clears the field.
        userProfile = user;
        String uikitStr = getString(R.string.mine);
        if (null == user) {
            return;
        }
        //上报红点曝光
        reportRedPointExposure();

        //头像
        ImageLoader.loadImage(avatarView, user.getAvatar(), ContextCompat.getDrawable(this, R.drawable.comment_head_default), null);

        // Empty fields show the placeholder from R.string.mine, while the nickname and signature
        // fields keep the raw value, or an empty string, for later editing.
        String name = !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : uikitStr;
        if (!TextUtils.isEmpty(user.getNickname())) {
            nickname = user.getNickname();
        } else {
            nickname = "";
        }
        //用户名
        nicknameText.setText(name);

        // M and F show an icon and clear the text; an empty or any other value shows the
        // placeholder and hides the icon.
        String gender = !TextUtils.isEmpty(user.getSex()) ? user.getSex() : uikitStr;
        if ("M".equals(gender)) {
            sexIcon.setImageResource(com.nearme.play.module.ucenter.uikit.R.drawable.my_male);
            sexIcon.setVisibility(View.VISIBLE);
            sexText.setText("");
        } else if ("F".equals(gender)) {
            sexIcon.setImageResource(com.nearme.play.module.ucenter.uikit.R.drawable.my_female);
            sexIcon.setVisibility(View.VISIBLE);
            sexText.setText("");
        } else {
            sexText.setText(uikitStr);
            sexIcon.setVisibility(View.GONE);
        }
        String birthday = DateUtil.formatBirthday(user.getBirthday());
        // An empty formatted birthday falls back to the placeholder.
        String birth = !TextUtils.isEmpty(birthday) ? birthday : uikitStr;
        birthdayText.setText(birth);
        String city = !TextUtils.isEmpty(user.getLocation()) ? user.getLocation() : uikitStr;
        locationText.setText(city);
        String signatureValue = !TextUtils.isEmpty(user.getSignature()) ? user.getSignature() : uikitStr;
        if (!TextUtils.isEmpty(user.getSignature())) {
            signature = user.getSignature();
        } else {
            signature = "";
        }
        signatureText.setText(signatureValue);
    }

    private void initWebView(WebView webview) {
        WebSettings webSettings = webview.getSettings();
        // JavaScript is enabled so the city page can call the bridge object registered below under
        // the name android.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // File URLs may not read other files or other origins.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setSavePassword(false);//禁止保存密码
        // Mixed-content mode only exists from Lollipop, so it is set only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // Hardware layer for the slide animations run by showLocationWebView and
        // hideLocationWebView.
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        //web交互
        webview.addJavascriptInterface(new EditUserJsInterface(this), "android");
        //background transparent
        webview.setBackgroundColor(0);
        // Scrolling and scroll bars are turned off for the embedded page.
        webview.setScrollContainer(false);
        webview.setVerticalScrollBarEnabled(false);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient());
        //处理ui-mode=night
        H5ThemeHelper.initTheme(webview, false);
        // Force dark is turned off above API 29 so the system does not darken the page, leaving
        // night styling to H5ThemeHelper.
        if (Build.VERSION.SDK_INT > 29) {
            webview.setForceDarkAllowed(false);
        }
    }

    /**
     * 上报各栏目的红点曝光
     */
    private void reportRedPointExposure() {
        // Logs the nickname red-point state before the exposures are sent.
        Logger.info("TAG", "isRedPoint: " + redPointManager.hasRedPoint("/mine/edit_info/nickname"));
        // Each row reports whether its red-point path is set; the avatar row uses the icon path.
        reportExposure("avatar", redPointManager.hasRedPoint("/mine/edit_info/icon"));
        reportExposure("nickname", redPointManager.hasRedPoint("/mine/edit_info/nickname"));
        reportExposure("sex", redPointManager.hasRedPoint("/mine/edit_info/sex"));
        reportExposure("birthday", redPointManager.hasRedPoint("/mine/edit_info/birthday"));
        reportExposure("location", redPointManager.hasRedPoint("/mine/edit_info/location"));
        reportExposure("sign", redPointManager.hasRedPoint("/mine/edit_info/sign"));
    }

    /**
     * Bridge exposed to the city page as android; both methods hide the web view through
     * runOnUiThread.
     */
    class EditUserJsInterface extends BaseJsInterface {


        public EditUserJsInterface(Context context) {
            super(context);
        }

        /**
         * h5关闭时回调
         */
        @JavascriptInterface
        public void exit() {
            // Called by the page when it closes without a choice.
            EditUserActivity.this.runOnUiThread(() -> hideLocationWebView());
        }

        @JavascriptInterface
        public void saveLocation(String city) {
            // Hides the page, opens the saving dialog and saves the chosen city; handleSaveResult
            // closes the dialog when the view model reports back.
            EditUserActivity.this.runOnUiThread(() -> hideLocationWebView());
            showSavingDialog();
            PersonalInfoRecorder.INSTANCE.recordLocation(city);
            viewModel.saveLocation(city);
        }
    }


    private void resetWebView() {
        // Hidden and reloaded after the slide-out so the page starts over next time.
        webView.setVisibility(View.GONE);
        webView.reload();
    }

    /**
     * Plain launch with no extras; the screen loads its own data.
     */
    public static void start2(Context context) {
        context.startActivity(new Intent(context, EditUserActivity.class));
    }

    private void initData() {
        // redPointManager is assigned before the observers are attached, because bindUserInfo
        // reads red points whenever a profile arrives.
        setBackBtn();
        setFullScreen();
        setTitle(R.string.dec_info);
        redPointManager = RedPointManager.getInstance();
        redPointManager.refresh();
        EditUserActivity activity = this;
        viewModel = ViewModelHelper.getViewModel(this, EditUserViewModel.class);
        // Both observers are tied to this activity's lifecycle, so updates stop after it is
        // destroyed.
        viewModel.getUserProfile().observe(this, userInfo -> activity.bindUserInfo(userInfo));
        viewModel.getSaveResult().observe(this, result -> activity.handleSaveResult(result));
        // Starts the first load; the profile reaches bindUserInfo through the observer above.
        viewModel.loadUserInfo();
    }

    private void handleSaveResult(SaveResult r) {
        // A null result neither closes the dialog nor shows anything.
        if (r == null) {
            return;
        }
        // The saving dialog closes even when the activity is no longer active; only the reload or
        // toast that follows is skipped.
        dismissSavingDialog();
        if (!isActive()) {
            return;
        }
        // Code 0 reloads the profile so the rows show the saved value; 2, 4 and 3 each show their
        // own toast; any other code only closes the dialog.
        if (r.getCode() == 0) { //成功
            viewModel.loadUserInfo();
        } else if (r.getCode() == 2) { //失败
            ToastUtil.show(R.string.save_failed);
        } else if (r.getCode() == 4) { //需MGC更新个人信息
            ToastUtil.show(R.string.save_mgc_failed);
        } else if (r.getCode() == 3) { //无更改
            ToastUtil.show(R.string.no_change);
        }
    }

    private void recycleAvatarBitmap() {
        // Skips a missing or already recycled bitmap, so calling it twice is harmless.
        if (null != avatarBitmap && !avatarBitmap.isRecycled()) {
            avatarBitmap.recycle();
        }
    }

    private void registerStatusHelper() {
        StatusHelper.register(this);
    }

    private void showLocationPermissionTip() {
        // Shown at most once per activity instance and once across launches, via the stored flag
        // below.
        if (!canShowLocationTip) {
            return;
        }

        //只提示一次
        if (SettingPrefs.isLocationPermissionTipShown(this)) {
            return;
        }

        // Both flags are set before the dialog is shown, so a failed show is not retried.
        canShowLocationTip = false;
        SettingPrefs.setLocationPermissionTipShown(this, true);
        // The single button closes the bottom dialog through the static dismissDialog reference.
        DialogHelper.INSTANCE.showBottomDialog(getContext(), getString(R.string.location_permission_title), getString(R.string.location_permission_tip), new DialogHelper.DialogButton(getString(R.string.location_permission_ok), EditUserActivity::dismissDialog), com.nearme.play.card.impl.R.style.COUIAlertDialog_BottomWarning, true);

    }

    private void showLocationDialog() {
        // Built once on first use and reused.
        if (null == locationDialog) {
            locationDialog = DialogHelper.INSTANCE.createConfirmDialog(this,
                    getResources().getString(R.string.location_dialog_tip_text),
                    new DialogHelper.DialogButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (locationDialog != null) {
                                locationDialog.dismiss();
                            }
                        }
                    }),
                    new DialogHelper.DialogButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirm first checks the system location service, then the network,
                            // and only then starts locating.
                            dialog.dismiss();
                            //检查系统定位服务是否开启
                            if (!locationHelper.isLocationEnabled(EditUserActivity.this)) {
                                //跳转到系统定位开启页面
                                locationHelper.openLocationSettings();
                            } else {
                                if (!NetworkUtil.isNetworkAvailable(EditUserActivity.this)) {
                                    ToastUtil.show(R.string.get_location_failed);
                                } else {
                                    // On success the saving dialog stays up until handleSaveResult
                                    // closes it after viewModel.saveLocation reports back.
                                    showSavingDialog();
                                    locationHelper.requestLocation(new LocationCallback() {
                                        @Override
                                        public void onGotAddress(List<LocationResult> list) {
                                            boolean isHasCity = false;
                                            if (null != list && list.size() > 0) {
                                                // Only the first result is used; a non-empty
                                                // locality on its address becomes the saved city.
                                                LocationResult address = list.get(0);
                                                Logger.info("app_update_user", "onGotAddress: " + address.getAddress());
                                                if (address.getAddress() != null && !TextUtils.isEmpty(address.getAddress().getLocality())) {
                                                    isHasCity = true;
                                                    String city = address.getAddress().getLocality();
                                                    viewModel.saveLocation(city);
                                                    PersonalInfoRecorder.INSTANCE.recordLocation(city);
                                                }
                                            }
                                            // No result, no address or an empty locality all end
                                            // here with a toast and the saving dialog closed.
                                            if (!isHasCity) {
                                                //如果地址为空，提示
                                                ToastUtil.show(R.string.get_location_failed);
                                                Logger.error("app_update_user", "onError: 定位失败：获取到了空的定位信息");
                                                dismissSavingDialog();
                                            }
                                        }

                                        @Override
                                        public void onError(int errorCode) {
                                            ToastUtil.show(R.string.get_location_failed);
                                            Logger.error("app_update_user", "onError: 定位失败：" + errorCode);
                                            dismissSavingDialog();
                                        }
                                    });
                                }

                            }
                        }
                    })).create();
            // Tapping outside cancels, and the cancel listener below dismisses through the
            // wrapper.
            locationDialog.getDialog().setCanceledOnTouchOutside(true);
            locationDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (locationDialog != null) {
                        locationDialog.dismiss();
                    }
                }
            });
        }
        // Skipped while already showing or while finishing; a failed show is only logged.
        if (!locationDialog.isShowing() && !isFinishing()) {
            try {
                DialogHelper.INSTANCE.show(this, locationDialog);
            } catch (Exception e) {
                Logger.error(TAG, dialogShowError);
            }
            // Recolors the neutral button, if the dialog has one, after showing it.
            if (null != locationDialog.getButton(DialogInterface.BUTTON_NEUTRAL)) {
                locationDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(DialogColors.getButtonTextColor(getContext()));
            }
        }
    }

    private void showLocationWebView() {
        if (webView != null) {
            // Placed one container height below its resting place, then slid up over 300 ms to
            // translationY 0, the position hideLocationWebView and onBackPressed look for.
            webView.setTranslationY(webContainer.getHeight());
            webView.setVisibility(View.VISIBLE);
            ViewCompat.animate(webView).translationYBy(-webContainer.getHeight()).setDuration(300L).start();

            scrimView.animate().alpha(1f).setDuration(300L).start();
        }
    }

    /***
     * 保存中……
     */
    private void showSavingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Prevents a second dialog while one is open and any dialog on a finishing
                // activity.
                if (savingDialog == null && !isFinishing()) {
                    String str = getString(R.string.save);
                    savingDialog = DialogHelper.INSTANCE.showLoadingDialog(EditUserActivity.this, str, null);
                    // Arms the timeout with 30 seconds; its callback closes the dialog and shows a
                    // timeout toast, and the handle is kept so dismissSavingDialog can dispose it.
                    timeoutDisposable = j_2.z(30L, TimeUnit.SECONDS).r(i00.a_2.a()).u(tick -> {
                        dismissSavingDialog();
                        //dismiss + update failed
                        ToastUtil.show(R.string.save_timeout);
                    });
                }
            }
        });
    }

    @Subscribe
    public void onSystemAccountLoginEvent(AccountLoginEvent event) {
        // Any account event whose type is not 0 closes the screen.
        if (event.getType() != 0) {
            finish();
        }
    }

    private static void dismissDialog(DialogInterface dialog,int which){
        dialog.dismiss();
    }

    @Override
    public PageStatInfo onCreateStatPageInfo() {
        // Module 50 and page 501, the same ids set in onSafeCreate and onResume.
        return new PageStatInfo("50", "501");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the timeout handle and closes any saving dialog so neither outlives the
        // activity.
        dismissSavingDialog();
        releaseStatusHelper();
        ViewModelHelper.clear(this);
        if (null != locationHelper) {
            locationHelper.release();
        }
        if (webView != null) {
            // The web view is detached from its container before it is destroyed.
            webContainer.removeView(webView);
            webView.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes page 501, module 50 the current statistics page again on each resume.
        StatPageManager.getInstance().setModuleId("50");
        StatPageManager.getInstance().setPageId("501");
        StatPageManager.getInstance().setExperimentId(null);
        StatPageTracker.onPageResume();
        showLocationPermissionTip();
        //同步系统账户中的用户数据
        syncSystemAccountInfo();
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // The content view must be set before any findViewById below.
        setContentView(R.layout.activity_edit_info);
        webContainer = findViewById(com.heytap.opnearmesdk.R.id.container);
        scrimView = findViewById(R.id.scrim);
        StatPageManager.getInstance().setModuleId("50");
        StatPageManager.getInstance().setPageId("501");
        StatPageManager.getInstance().setExperimentId(null);

        initViews();

        initData();

        initListeners();

        registerStatusHelper();

        locationHelper = new LocationHelper(this);
        loadAccountInfo();

        // Runtime permissions exist from API 23; below that no web view is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //预初始化编辑城市的webview
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                // Built only when at least one location permission is missing, since that is the
                // case in which requestLocationPermission can end in showLocationWebView.
                webView = new WebView(this);
                webView.setLayoutParams(layoutParams);
                initWebView(webView);
                webView.setVisibility(View.GONE);
                webContainer.addView(webView);
                // Loads the city page ahead of time while hidden, so it is ready when
                // showLocationWebView slides it in.
                webView.loadUrl(UrlConfig.getLocationUrl());
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is CommonEditActivity; key_type 1 is the nickname and 2 the signature.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            int type = data.getIntExtra("key_type", -1);
            String value = data.getStringExtra("key_result");
            if (type == 1) {
                nickname = value;
                nicknameText.setText(value);
                //针对昵称进行隐藏红点
                RedPointManager.getInstance().clearRedPoint("/mine/edit_info/nickname");
                // The red point stays visible only if the manager still reports it after clearing.
                nicknameRedPoint.setVisibility(redPointManager.hasRedPoint("/mine/edit_info/nickname") ? View.VISIBLE : View.GONE);
            }
            if (type == 2) {
                // An empty signature shows the placeholder and leaves the sign red point alone; a
                // non-empty one also clears it. Both cases record the value.
                if (TextUtils.isEmpty(value)) {
                    signature = "";
                    signatureText.setText(R.string.mine);
                } else {
                    signature = value;
                    signatureText.setText(value);
                    //针对签名进行隐藏红点
                    RedPointManager.getInstance().clearRedPoint("/mine/edit_info/sign");
                }
                //签名存储
                PersonalInfoRecorder.INSTANCE.recordSignature(value);
                signatureRedPoint.setVisibility(redPointManager.hasRedPoint("/mine/edit_info/sign") ? View.VISIBLE : View.GONE);
            }
        }
        // Gallery and crop results are read from data, so nothing below runs without it.
        if (data != null) {
            Uri uri = data.getData();
            //选取图库
            if (requestCode == 2) {
                // Request code 2 delivers a picked image, which is passed on to the crop screen.
                if (null != uri) {
                    startCrop(uri);
                }
            }
            //裁剪
            if (requestCode == 3) {
                if (resultCode == Activity.RESULT_OK) {
                    // The previous avatar bitmap is released before a new one is decoded.
                    recycleAvatarBitmap();
                    try {
                        // 选图回来
                        if (uri == null) {
                            // Without a returned uri, the file startCrop targets on API 29 and
                            // below, temp.jpg in the external cache dir, is used instead.
                            uri = Uri.fromFile(new File(getExternalCacheDir(), "temp.jpg"));
                        }
                        avatarBitmap = loadBitmapFromUri(this, uri);
                        Logger.info("app_update_user", "头像：" + (avatarBitmap != null));
                        // Only a decoded bitmap is saved and shows the saving dialog; a null one
                        // is just logged.
                        if (avatarBitmap != null) {
                            viewModel.saveAvatar(avatarBitmap);
                            showSavingDialog();
                        } else {
                            Logger.error("app_update_user", "onActivityResult: 得到了空的头像");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.error("app_update_user", e.toString());
                    }
                }

            } else {
                // Reached for every request code other than 3 whenever data is non-null, including
                // 1 and 2.
                Logger.info("app_update_user", "save avatar, File not exist");
            }
        }
    }

    public void startCrop(Uri uri) {
        // Asks for a square 1024 x 1024 crop written to a file rather than returned in the intent;
        // the result arrives as request code 3.
        Intent intent = new Intent("com.android.camera.action.CROP", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 1024);
        intent.putExtra("outputY", 1024);
        intent.putExtra("return-data", false);
        cropOutputUri = null;
        // Above API 29 the output goes to temp.jpg at the external storage root and is remembered
        // in cropOutputUri for loadBitmapFromUri.
        if (Build.VERSION.SDK_INT > 29) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cropOutputUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/temp.jpg"));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getExternalCacheDir(), "temp.jpg")));
        }
        startActivityForResult(intent, 3);
    }

    private void releaseStatusHelper() {
        // Unregistering is wrapped so a failure does not stop the rest of onDestroy.
        try {
            StatusHelper.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the city page when it is fully slid in and visible; otherwise normal
        // back handling runs.
        if (webView != null && webView.getTranslationY() == 0 && webView.getVisibility() != View.GONE) {
            hideLocationWebView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Avatar and nickname are edited in the system account center; needSyncAccount makes the
        // next onResume pull the changes back.
        if (id == R.id.edit_avatar || id == R.id.edit_nickname) {
            needSyncAccount = true;
            AccountManager2.openUserCenter(this);
        } else if (id == R.id.edit_gender) {
            showSexDialog();
        } else if (id == R.id.edit_birthday) {
            showBirthdayDialog();
        } else if (id == R.id.edit_hometown) {
            // Below API 23 permissions are granted at install, so requestLocationPermission is
            // called directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int result = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                int coarseResult = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
                // With both permissions already held, requestLocationPermission is called without
                // the tip dialog.
                if (result == PackageManager.PERMISSION_GRANTED && coarseResult == PackageManager.PERMISSION_GRANTED) {
                    requestLocationPermission();
                } else {
                    // The stored flag defaults to true and becomes false once a request ends in
                    // onGranted or onAllGranted.
                    boolean isFirstTime = (Boolean) PreferenceHelper.getInstance(this).get("location_dialog_tip_key", PreferenceStore.ValueType.BOOLEAN, true);
                    // The tip dialog runs first only while the flag is true and either no helper
                    // exists yet or its checkPermission returns true for both permissions;
                    // otherwise the request starts at once.
                    if ((permissionHelper == null || (permissionHelper.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION) && permissionHelper.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION))) && isFirstTime) {

                        PermissionTipDialog.show(this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestLocationPermission();
                            }
                        });
                    } else {
                        requestLocationPermission();
                    }
                }
            } else {
                requestLocationPermission();
            }
        } else if (id == R.id.edit_signature) {
            editSignature();
        }
    }

}
