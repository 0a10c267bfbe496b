/*
 * Runs the app upgrade flow in an activity that opens and closes with no transition animation,
 * driven by the EXTRA_IS_CMD extra. CMD_CHECK sends a check through UpgradeSDK and
 * upgradeCheckListener. CMD_DIALOG shows one of the managed dialogs built in onCreateDialog, using
 * the UpgradeInfo kept in a static field that setUpgradeInfo writes. The confirm dialog starts the
 * download and opens a progress dialog, whose bar g moves, while b and A react by reopening
 * dialogs, finishing or showing an error. Cancelling when the upgrade flag is 2 sets forceExit,
 * and onDestroy then ends the whole process. A PopupChecker and the Replaceable methods let other
 * popups hold back or close this activity.
 */
package com.nearme.play.module.others.upgrade;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.progressbar.COUIHorizontalProgressBar;
import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.d_2;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;
import com.nearme.play.app.App;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.UiThreadUtil;
import com.oplus.play.middleware.comp.common.base.activity.BaseMainActivity;
import com.oplus.play.middleware.comp.common.base.activity.QgActivity;
import com.oplus.play.middleware.comp.common.feature.manager.MainActivityManager;
import com.oplus.play.middleware.comp.common.util.CheckParamUtil;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.middleware.comp.common.util.StatManager;

import java.io.File;

import constants.ChannelConstants;

import dialog.UpgradeDialogFactory;

import env.AppEnvironment;

import event.UpgradeStateEvent;

import logger.AppLogger;

import popup.PopupChecker;
import popup.Replaceable;

import popupqueue.PopupManager;

import settings.SettingsManager;

import ui.DialogHelper;
import ui.StatusBarUtil;

import upgrade.UpgradeService;

import upgradecheck.UpgradeCheckListener;

import upgradelog.UpgradeLog;

/**
 * 升级Activity
 * <p>
 * <ul>
 * <li> extra.is.cmd: CMD_CHECK, CMD_DIALOG</li>
 * <li> extra.is.from.notify: boolean</li>
 * <li> extra.dialog.id: 需要显示的Dialog ID</li>
 * <li> extra.dialog.msg: 需要显示的Dialog文本内容</li>
 * <li> extra.fail.reason: 失败时的错误码</li>
 * </ul>
 *
 */
public class UpgradeActivity extends QgActivity implements d_2, Replaceable {

    /** 启动命令 */
    public static final String EXTRA_IS_CMD = "extra.is.cmd";

    /** 开始检查升级 */
    public static final int CMD_CHECK = 1;

    /** 显示预定义的Dialog */
    public static final int CMD_DIALOG = 2;

    /** 是否是从通知那边启动 */
    public static final String EXTRA_IS_FROM_NOTIFYCATION = "extra.is.from.notify";

    /** 需要显示的Dialog ID */
    public static final String EXTRA_DIALOG_ID = "extra.dialog.id";

    /** 需要显示的Dialog文本内容 */
    public static final String EXTRA_DIALOG_MSG = "extra.dialog.msg";

    /** 升级目录 */
    public static final String EXTRA_IS_FILE = "extra.is.file";

    /** 失败的错误码 */
    public static final String EXTRA_FAIL_REASON = "extra.fail.reason";

    /** 这{@code Dialog}表示提示用户确认更新 */
    private static final int DIALOG_CHECK_UPGRADE = 1001;

    /** 这{@code Dialog}表示正在下载安装文件 */
    private static final int DIALOG_UPGRADE_PROGRESS = 1002;

    /** 这{@code Dialog}表示下载出错 */
    private static final int DIALOG_UPGRADE_ERROR = 1004;

    /** 这{@code Dialog}表示检查更新 */
    private static final int DIALOG_CHECK_UPGRADE_PROGRESS = 1005;

    /** 这{@code Dialog}表示检查更新出错 */
    private static final int DIALOG_CHECK_UPGRADE_ERROR = 1006;

    /** 保存升级信息 */
    private static UpgradeInfo upgradeInfo = null;

    /** 保存需要显示的Dialog ID */
    private int dialogId;

    /**
     * Created in onCreate with the value 24 and read by getPriority. It is null until onCreate
     * runs.
     */
    private PopupChecker popupChecker;

    /** 模态对话框 */
    private AlertDialog progressDialog = null;

    /**
     * Set only when the upgrade flag is 2 and the user backs out. onDestroy reads it and calls
     * System.exit(0).
     */
    private boolean forceExit = false;

    /** 升级过程中的检查监听器 */
    UpgradeCheckListener upgradeCheckListener = new UpgradeCheckListener() {
        {
            TraceWeaver.i(130290);
            TraceWeaver.o(130290);
        }

        @Override
        public void onStartCheck() {
            TraceWeaver.i(130291);
            UpgradeLog.log("onStartCheck----------->");

            // showDialog builds the dialog through onCreateDialog the first time an id is used,
            // and reuses it until removeDialog drops it.
            showDialog(DIALOG_CHECK_UPGRADE_PROGRESS);
            TraceWeaver.o(130291);
        }

        // A flag of 0 or 2 posts an upgrade-available event and hands over to UpgradeService. Any
        // other flag, or null info, posts false, shows the no-upgrade toast and closes the activity.
        @Override
        public void onCompleteCheck(final UpgradeInfo upgradeInfo) {
            TraceWeaver.i(130292);
            // Dropping the loading dialog here means a later check builds a fresh one.
            removeDialog(DIALOG_CHECK_UPGRADE_PROGRESS);

            UpgradeLog.log("onCompleteCheck----------->");
            UpgradeLog.log("upgradeInfo:" + (upgradeInfo == null ? "null" : upgradeInfo.toString()));

            // This upgradeInfo parameter hides the static field, so nothing stored here comes from
            // it. The field changes only through setUpgradeInfo.
            if (upgradeInfo != null) {
                // 可以升级
                if (upgradeInfo.getUpgradeFlag() == 0 || upgradeInfo.getUpgradeFlag() == 2) {
                    EventBusHelper.post(new UpgradeStateEvent(true));

                    // UpgradeService takes over from here, and this branch does not finish the
                    // activity.
                    UpgradeService.showUpgrade(UpgradeActivity.this);
                } else {
                    EventBusHelper.post(new UpgradeStateEvent(false));

                    Toast.makeText(getApplicationContext(), R.string.check_upgrade_no_upgrade, Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                EventBusHelper.post(new UpgradeStateEvent(false));

                Toast.makeText(getApplicationContext(), R.string.check_upgrade_no_upgrade, Toast.LENGTH_SHORT).show();
                finish();
            }
            TraceWeaver.o(130292);
        }

        @Override
        public void onCheckError(final UpgradeException exception) {
            TraceWeaver.i(130293);
            UpgradeLog.log("onCheckError----------->" + exception.getErrorCode());

            // Only error code 11 is acted on: the loading dialog is removed and a retry dialog is
            // shown. Any other code leaves the screen as it is.
            if (exception.getErrorCode() == 11) {
                if (!isFinishing()) {
                    // A dialog cannot be attached to a destroyed activity, so the method stops
                    // here.
                    if(isDestroyed()){
                        TraceWeaver.o(130293);
                        return;
                    }
                    removeDialog(DIALOG_CHECK_UPGRADE_PROGRESS);
                    Bundle bundle = new Bundle();
                    bundle.putString(EXTRA_DIALOG_MSG, getString(R.string.dialog_upgrade_request_net_error_info));
                    // The message reaches onCreateDialog through its args bundle.
                    showDialog(DIALOG_CHECK_UPGRADE_ERROR, bundle);
                }
            }
            TraceWeaver.o(130293);
        }
    };

    /** 升级过程中的下载监听器 */
    com.heytap.upgrade.c_2 downloadListener = new com.heytap.upgrade.c_2() {
        {
            TraceWeaver.i(130329);
            TraceWeaver.o(130329);
        }
    };

    public UpgradeActivity() {
        TraceWeaver.i(130306);
        TraceWeaver.o(130306);
    }

    /**
     * Sets the bar inside the progress dialog's window to progress, looking the bar up by id on
     * each call. Before that dialog exists the call changes nothing, and total is not read.
     */
    @Override
    public void g(final int progress, final long total) {
        TraceWeaver.i(130319);
        // Progress
        if (progressDialog != null) {
            COUIHorizontalProgressBar bar = progressDialog.getWindow().findViewById(R.id.ph_progress);
            bar.setProgress(progress);
        }
        TraceWeaver.o(130319);
    }

    @Override
    public void T() {
        TraceWeaver.i(130318);
        TraceWeaver.o(130318);
    }

    /**
     * Removes the progress dialog. When the flag is 2, it shows DIALOG_CHECK_UPGRADE again;
     * onCreateDialog builds that dialog anew because the confirm button removed it. Otherwise the
     * activity finishes.
     */
    @Override
    public void b(final File downloadFile) {
        TraceWeaver.i(130321);
        removeDialog(DIALOG_UPGRADE_PROGRESS);
        // 强制升级时重新显示升级确认框
        if (upgradeInfo != null && upgradeInfo.upgradeFlag == 2) {
            showDialog(DIALOG_CHECK_UPGRADE);
        } else {
            finish();
        }
        TraceWeaver.o(130321);
    }

    /**
     * Every branch removes the progress dialog and then shows DIALOG_UPGRADE_ERROR through
     * showErrorDialog. Codes 21 and 23 share the no-space text, 22 uses the permission text, and
     * any other code uses the unknown-error text. handleIntent also calls this with the
     * fail-reason extra; that extra defaults to -1, which falls to default.
     */
    @Override
    public void A(final int errorCode) {
        TraceWeaver.i(130320);
        // Error Code
        switch (errorCode) {
            case 21:
                removeDialog(DIALOG_UPGRADE_PROGRESS);
                showErrorDialog(getString(R.string.check_upgrade_no_enouth_space));
                break;

            case 22:
                removeDialog(DIALOG_UPGRADE_PROGRESS);
                showErrorDialog(getString(R.string.check_upgrade_no_sdcard_permission));
                break;

            case 23:
                removeDialog(DIALOG_UPGRADE_PROGRESS);
                showErrorDialog(getString(R.string.check_upgrade_no_enouth_space));
                break;

            default:
                // other Error 其他错误提示
                removeDialog(DIALOG_UPGRADE_PROGRESS);
                showErrorDialog(getString(R.string.check_upgrade_unknown_error));
                break;
        }
        TraceWeaver.o(130320);
    }

    @Override
    public void C(final UpgradeInfo upgradeInfo) {
        TraceWeaver.i(130322);
        TraceWeaver.o(130322);
    }

    /**
     * 启动检查升级线程
     */
    private void startUpgradeCheck() {
        // Passes the parameters from CheckParamUtil, the package name and upgradeCheckListener to
        // UpgradeSDK.instance.checkUpgrade. Results come back only through that listener.
        TraceWeaver.i(130312);
        com.heytap.upgrade.a_2.a_3 builder = new com.heytap.upgrade.a_2.a_3()
                .d(CheckParamUtil.getCheckParam(getApplicationContext()));
        UpgradeSDK.instance.checkUpgrade(com.heytap.upgrade.a_2.a(getPackageName(), builder, upgradeCheckListener));
        TraceWeaver.o(130312);
    }

    /**
     * 退出当前Activity
     */
    private void exitActivity() {
        TraceWeaver.i(130316);
        // finish is posted to the UI thread through UiThreadUtil, so it runs after the current
        // dialog callback returns rather than inside it. Callers that set forceExit right after
        // this call still have it read in onDestroy.
        UiThreadUtil.post(new Runnable() {
            {
                TraceWeaver.i(130304);
                TraceWeaver.o(130304);
            }

            @Override
            public void run() {
                TraceWeaver.i(130305);
                finish();
                TraceWeaver.o(130305);
            }
        });
        TraceWeaver.o(130316);
    }

    /**
     * 处理Activity启动命令
     */
    private void handleIntent(int intentCMD) {
        // Dispatches on the command. Any value other than CMD_DIALOG or CMD_CHECK, including the
        // default of -1, does nothing.
        TraceWeaver.i(130311);
        if (intentCMD == CMD_DIALOG) {
            // 检查缓存对象
            if (upgradeInfo == null) {
                UpgradeService.start(this, new Intent(getApplicationContext(), UpgradeService.class));
            }

            // If upgradeInfo is still null after UpgradeService was started, the activity closes
            // without showing a dialog.
            if (upgradeInfo == null) {
                finish();
                TraceWeaver.o(130311);
                return;
            }

            // 获取Dialog的id
            dialogId = getIntent().getIntExtra(EXTRA_DIALOG_ID, -1);

            // Reopening the progress dialog also calls startDownload again, with the same download
            // options as the confirm button.
            if (upgradeInfo != null && dialogId == DIALOG_UPGRADE_PROGRESS) {
                // 检查是否需要恢复
                UpgradeService helper = new UpgradeService();
                UpgradeSDK.instance.startDownload(com.heytap.upgrade.b_2.a(getPackageName(), upgradeInfo, helper.getDownloadOption()));
            }

            // Id 1003 has no case in onCreateDialog. It is routed to A instead; for example, a
            // fail reason of 22 shows the permission error and -1 shows the unknown-error text.
            if (dialogId == DIALOG_UPGRADE_BETTER_WIFI) {
                int errorCode = getIntent().getIntExtra(EXTRA_FAIL_REASON, -1);
                A(errorCode);
            } else {
                // 显示Dialog
                showDialog(dialogId);
            }

            // 用通知栏启动
            getIntent().getBooleanExtra(EXTRA_IS_FROM_NOTIFYCATION, false);
        } else if (intentCMD == CMD_CHECK) {
            // 检查project root目录
            String prPath = getIntent().getStringExtra(EXTRA_IS_FILE);
            // 判断目录是否为空
            if (TextUtils.isEmpty(prPath)) {
                // Only the presence of this path is checked. Its value is not used further, and an
                // empty or missing extra closes the activity before any check.
                UpgradeLog.log("project root dir file is null !!!");
                finish();
                TraceWeaver.o(130311);
                return;
            }
            // 检查版本更新
            startUpgradeCheck();
        }
        TraceWeaver.o(130311);
    }

    /** 这{@code Dialog} ID表示根据失败原因显示错误 */
    private static final int DIALOG_UPGRADE_BETTER_WIFI = 1003;

    /**
     * Each id is built once and reused until removeDialog. An id with no case here, such as -1 or
     * 1003, returns null.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        TraceWeaver.i(130315);
        switch (id) {
            case DIALOG_CHECK_UPGRADE_PROGRESS: {
                // Cancelling the loading dialog calls cancelAllDownload on the SDK.
                AlertDialog result = DialogHelper.Companion.createLoadingDialog(this, getString(R.string.check_upgrade_checking), new DialogInterface.OnCancelListener() {
                    {
                        TraceWeaver.i(130294);
                        TraceWeaver.o(130294);
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        TraceWeaver.i(130295);
                        UpgradeSDK.instance.cancelAllDownload();
                        TraceWeaver.o(130295);
                    }
                });
                TraceWeaver.o(130315);
                return result;
            }

            // Needs the static upgradeInfo to be set: both buttons and the cancel listener read
            // its versionName or upgradeFlag.
            case DIALOG_CHECK_UPGRADE: {
                AlertDialog result = UpgradeDialogFactory.createUpgradeDialog(this, upgradeInfo, new DialogInterface.OnClickListener() {
                    {
                        TraceWeaver.i(130296);
                        TraceWeaver.o(130296);
                    }

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saves the chosen version and reports the upgrade click. It then removes
                        // this dialog before starting the download, so a later showDialog for this
                        // id, as in b, builds a new instance.
                        TraceWeaver.i(130297);
                        PreferenceHelper.setUpgradeVersion(getApplicationContext(), upgradeInfo.versionName);
                        StatManager.Companion.getInstance().reportUpgradeEvent(App.getInstance().getPackageName(),
                                upgradeInfo.versionName, AppEnvironment.getStatId(), ChannelConstants.CLICK_UPGRADE);
                        // 移除对话框
                        removeDialog(DIALOG_CHECK_UPGRADE);

                        // 开始下载apk,并且弹出下载对话框
                        UpgradeService helper = new UpgradeService();
                        UpgradeSDK.instance.startDownload(com.heytap.upgrade.b_2.a(getPackageName(), upgradeInfo, helper.getDownloadOption()));

                        // 显示下载进度对话框
                        showDialog(DIALOG_UPGRADE_PROGRESS);
                        TraceWeaver.o(130297);
                    }
                }, new DialogInterface.OnClickListener() {
                    {
                        TraceWeaver.i(130298);
                        TraceWeaver.o(130298);
                    }

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cancel button and the cancel listener below take the same steps:
                        // cancel this package's download, mark a flag-2 upgrade for process exit,
                        // set the upgrade as ignored, and post finish. Only the button reports a
                        // stat.
                        TraceWeaver.i(130299);
                        StatManager.Companion.getInstance().reportUpgradeEvent(App.getInstance().getPackageName(),
                                upgradeInfo.versionName, AppEnvironment.getStatId(), ChannelConstants.CLICK_CANCEL);
                        // 取消更新
                        UpgradeSDK.instance.cancelDownload(getPackageName());

                        if (upgradeInfo.upgradeFlag == 2) {
                            // 如果是强制升级，则点击按钮使应用退出
                            forceExit = true;
                        }
                        SettingsManager.getInstance(App.getInstance()).setUpgradeIgnored(true);
                        exitActivity();
                        TraceWeaver.o(130299);
                    }
                }, new DialogInterface.OnCancelListener() {
                    {
                        TraceWeaver.i(130300);
                        TraceWeaver.o(130300);
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        TraceWeaver.i(130301);
                        // 取消更新
                        UpgradeSDK.instance.cancelDownload(getPackageName());

                        if (upgradeInfo.upgradeFlag == 2) {
                            forceExit = true;
                        }
                        SettingsManager.getInstance(App.getInstance()).setUpgradeIgnored(true);
                        exitActivity();
                        TraceWeaver.o(130301);
                    }
                }).build();
                TraceWeaver.o(130315);
                return result;
            }

            case DIALOG_UPGRADE_PROGRESS: {
                // 当对话框第一次被创建得时候
                if (progressDialog == null) {
                    // 检查是否有升级信息
                    if (upgradeInfo != null) {
                        // 进度条对话框
                        progressDialog = UpgradeDialogFactory.createProgressDialog(this, null, new DialogInterface.OnClickListener() {
                            {
                                TraceWeaver.i(130302);
                                TraceWeaver.o(130302);
                            }

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Stops any download running for this package. forceExit is set
                                // after exitActivity, yet the posted finish runs later, so
                                // onDestroy still sees the flag.
                                TraceWeaver.i(130303);
                                // 停止当前的下载工作
                                UpgradeSDK _instance = UpgradeSDK.instance;
                                if (_instance.isDownloading(getPackageName())) {
                                    _instance.cancelAllDownload();
                                }

                                // 退出对话框
                                exitActivity();

                                // 如果是强制升级，则退出应用
                                if (upgradeInfo.upgradeFlag == 2) {
                                    forceExit = true;
                                }

                                // 退出对话框
                                exitActivity();
                                TraceWeaver.o(130303);
                            }
                        });
                    }
                }
                AlertDialog result = progressDialog;
                TraceWeaver.o(130315);
                return result;
            }

            case DIALOG_UPGRADE_ERROR: {
                // args must carry EXTRA_DIALOG_MSG, as showErrorDialog provides, and upgradeInfo
                // must be set for the stat report.
                String msg = args.getString(EXTRA_DIALOG_MSG);
                StatManager.Companion.getInstance().reportUpgradeEvent(App.getInstance().getPackageName(),
                        upgradeInfo.versionName, AppEnvironment.getStatId(), ChannelConstants.SHOW_FAIL_DIALOG);

                // The confirm button restarts the download through onConfirmDownload. The later
                // button leaves through onCancelUpgrade.
                AlertDialog result = DialogHelper.Companion.createAlertBuilder(this, getString(R.string.upgrade_dialog_title_silent_download_failed), msg, 0, null,
                        new DialogHelper.ButtonInfo(getString(R.string.upgrade_dialog_confirm_status), this::onConfirmDownload),
                        new DialogHelper.ButtonInfo(getString(R.string.upgrade_download_later), this::onCancelUpgrade),
                        R.style.COUIAlertDialog_BottomWarning, true).create();
                TraceWeaver.o(130315);
                return result;
            }

            case DIALOG_CHECK_UPGRADE_ERROR: {
                String msg = args.getString(EXTRA_DIALOG_MSG);

                // Retry runs the check again. The second button has no listener, so it only
                // dismisses the dialog.
                AlertDialog result = DialogHelper.Companion.createAlertBuilder(this, getString(2131822386), msg, 0, null,
                        new DialogHelper.ButtonInfo(getString(R.string.upgrade_dialog_confirm_status), this::onRetryUpgrade),
                        new DialogHelper.ButtonInfo(getString(R.string.upgrade_download_later), null),
                        R.style.COUIAlertDialog_BottomWarning, true).create();
                TraceWeaver.o(130315);
                return result;
            }
        }

        TraceWeaver.o(130315);
        return null;
    }

    /**
     * Puts the message under EXTRA_DIALOG_MSG, which is the key onCreateDialog reads for
     * DIALOG_UPGRADE_ERROR.
     */
    void showErrorDialog(final String msg) {
        TraceWeaver.i(130314);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_DIALOG_MSG, msg);
        showDialog(DIALOG_UPGRADE_ERROR, bundle);
        TraceWeaver.o(130314);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Override
    protected void setDecorBg() {
        TraceWeaver.i(130310);
        TraceWeaver.o(130310);
    }

    /**
     * Sets the static field that every instance shares. CMD_DIALOG finishes at once unless this
     * has been called with non-null info.
     */
    public static void setUpgradeInfo(UpgradeInfo upgradeInfo) {
        TraceWeaver.i(130307);
        UpgradeActivity.upgradeInfo = upgradeInfo;
        TraceWeaver.o(130307);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        TraceWeaver.setAppEndComponent(100,"com.nearme.play.module.others.upgrade.UpgradeActivity");
        TraceWeaver.i(130308);
        // Clears the transition animation before the activity is shown. finish does the same on
        // exit.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstance);
        Intent intent = getIntent();
        int intentCMD = intent.getIntExtra(EXTRA_IS_CMD, -1);
        popupChecker = new PopupChecker(24);
        // CMD_CHECK always goes ahead. Other commands give way when the checker refuses, record
        // dialog state 1 and finish. Nothing else runs after that finish call.
        if (!(popupChecker.canShow(this))&& intentCMD != CMD_CHECK ) {
            AppLogger.log("UpgradeActivity_log", "优先级低 不显示");
            PreferenceHelper.setUpgradeDialogState(this, 1);
            finish();
            TraceWeaver.o(130308);
            return;
        }
        StatusBarUtil.setStatusBarStyle(this, false);
        // Registers this activity with UpgradeService. onDestroy clears the registration.
        UpgradeService.setActivity(this);
        handleIntent(intentCMD);
        // Lets the popup queue re-evaluate once this popup has been handled.
        PopupManager.getInstance().check();
        TraceWeaver.o(130308);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is needed because handleIntent reads its extras from getIntent(), not from
        // this argument.
        TraceWeaver.i(130309);
        super.onNewIntent(intent);

        // 设置Intent
        setIntent(intent);

        // 处理命令
        int intentCMD = getIntent().getIntExtra(EXTRA_IS_CMD, -1);
        handleIntent(intentCMD);
        TraceWeaver.o(130309);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(130313);
        // The registration is cleared before super.onDestroy, so UpgradeService stops referring to
        // this activity.
        UpgradeService.setActivity(null);

        super.onDestroy();


        // 如果是强制升级
        if (forceExit) {
            // Runs after super.onDestroy and ends the whole process, not just this activity.
            System.exit(0);
        }
        TraceWeaver.o(130313);
    }

    /**
     * Sets forceExit after finish has been posted. The posted finish runs later, so onDestroy
     * still exits the process when the flag is 2.
     */
    private void onCancelUpgrade(DialogInterface dialog, int id) {
        exitActivity();

        if (upgradeInfo.upgradeFlag == 2) {
            // 如果是强制升级，则退出应用
            forceExit = true;
        }
        SettingsManager.getInstance(App.getInstance()).setUpgradeIgnored(true);
        exitActivity();
    }

    private void onRetryUpgrade(DialogInterface dialog, int id) {
        startUpgradeCheck();
    }

    /**
     * Restarts the download the way the confirm button does, but without saving the version or
     * reporting a stat.
     */
    private void onConfirmDownload(DialogInterface dialog, int id) {
        // Remove dialog
        removeDialog(DIALOG_UPGRADE_ERROR);

        // 开始下载apk,并且弹出下载对话框
        UpgradeService helper = new UpgradeService();
        UpgradeSDK.instance.startDownload(com.heytap.upgrade.b_2.a(getPackageName(), upgradeInfo, helper.getDownloadOption()));

        // Show dialog
        showDialog(DIALOG_UPGRADE_PROGRESS);
    }

    @Override
    public void n() {
        TraceWeaver.i(130317);
        TraceWeaver.o(130317);
    }

    /**
     * Returns the main activity's hashCode when MainActivityManager has one, otherwise this
     * activity's own.
     */
    @Override
    public int getHashCode() {
        TraceWeaver.i(130326);
        BaseMainActivity topActivity = MainActivityManager.getMainActivity();
        int id = topActivity != null ? topActivity.hashCode() : hashCode();
        TraceWeaver.o(130326);
        return id;
    }

    @Override
    public void onShow() {
        TraceWeaver.i(130323);
        TraceWeaver.o(130323);
    }

    @Override
    public void beReplaced() {
        TraceWeaver.i(130324);
        finish();
        TraceWeaver.o(130324);
    }

    @Override
    public int getPriority() {
        TraceWeaver.i(130325);
        int priority = popupChecker.getPriority();
        TraceWeaver.o(130325);
        return priority;
    }

    @Override
    public void finish() {
        TraceWeaver.i(130327);
        super.finish();
        overridePendingTransition(0, 0);
        TraceWeaver.o(130327);
    }
}
