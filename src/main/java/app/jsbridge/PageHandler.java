/*
 * Carries out page-level bridge commands for one activity and its WebViewHost: closing, loading
 * and progress display, titles, error dialogs, shake detection and file picking. The shared
 * pageState decides what progress and title messages do, through its loadingStyle and useH5Title
 * fields. File picking spans several calls: openFileChooser stores the callback and starts request
 * 16, and its result must later be passed into onActivityResult. Camera capture starts from a
 * granted permission result for request 100, which records cameraPath and uses request 17.
 */
package app.jsbridge;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.BitmapUtils;

import media.capture.ImageCapture;
import resid.StringRes;
import webview.ShakeDetector;
import webview.WebContentParams;
import webview.WebViewHost;

import callback.NativeCallback;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 页面管理处理类
 *
 */

public class PageHandler {
    /**
     * Set by startShake and cleared by stopShake, so it mirrors whether the detector was last
     * started.
     */
    private boolean shaking = false;
    private ShakeDetector shakeDetector;
    private final WeakReference<Activity> activityRef;
    private final Context appContext;
    private final WebViewHost bridgeHost;
    private final WebContentParams pageState;

    public PageHandler(Activity activity, WebViewHost bridgeHost,
                       WebContentParams state) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.appContext = activity.getApplicationContext();
        this.bridgeHost = bridgeHost;
        this.pageState = state;
        // The detector exists from construction on, so startShake and stopShake may be called at
        // any time.
        initShakeDetector();
    }

    public void closePage() {
        // Does nothing when the activity has already been collected.
        Activity activity = this.activityRef.get();
        if (activity != null) {
            activity.finish();
        }
    }

    public void hideLoading() {
        // Posted to the UI thread so the host's views are touched only there.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bridgeHost.hideLoading();
            }
        });
    }

    public void showLoading() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bridgeHost.onPageFinished();
            }
        });
    }

    public void dismissProgress() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Style 1 removes the loader outright, style 2 completes the bar by setting 100,
                // and any other style leaves the display unchanged.
                switch (pageState.loadingStyle) {
                    case 1:
                        bridgeHost.hideLoading();
                        break;
                    case 2:
                        bridgeHost.setLoadingProgress(100);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    public void setProgress(JSONObject data) {
        // Unlike its neighbours this runs on the calling thread. For styles 1 and 2 the progress
        // value comes in "id": {"id":60} sets 60, and a missing id sets 0.
        switch (pageState.loadingStyle) {
            case 1:
            case 2:
                int intId = JsonArgs.getIntId(data);
                bridgeHost.setLoadingProgress(intId);
                break;
            default:
                break;
        }
    }

    public void setTitle(JSONObject data) {
        // Titles from the page are ignored unless useH5Title is set.
        if (!pageState.useH5Title) {
            return;
        }
        String id = JsonArgs.getId(data);
        // getId returns "" for a missing key, so this check filters out only a null message; an
        // absent id still sets an empty title.
        if (id != null) {
            bridgeHost.setTitle(id);
        }
    }

    /**
     * The data is expected to be non-null: the "target" lookup is not guarded, and a target that
     * is not a NativeCallback throws ClassCastException.
     */
    public void showPageError(JSONObject data) {
        // The host's showLoading runs at once on the calling thread, while the dialog is posted to
        // the UI thread; a null message leaves url, code and callback all null.
        bridgeHost.showLoading();
        final String url = data == null? null: JsonArgs.getUrl(data);
        final String code = data == null? null: JsonArgs.getId(data);
        final NativeCallback callback = (NativeCallback)JsonArgs.getTargetObject(data);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bridgeHost.showDialog(url,code,callback);
                        }
                    });
    }

    public void startShake() {
        shaking = true;
        shakeDetector.start();
    }

    public void stopShake() {
        shaking = false;
        shakeDetector.stop();
    }

    private void initShakeDetector() {
        shakeDetector = new ShakeDetector(appContext);
        shakeDetector.setListener(new ShakeDetector.ShakeListener() {
            @Override
            public void onShake() {
                if (bridgeHost != null && bridgeHost.getWebView() != null) {
                    // A detected shake is reported back to the page by calling its
                    // JSBridge.onShake function.
                    bridgeHost.getWebView().loadUrl("javascript:JSBridge.onShake()");
                }
            }
        });
    }

    /**
     * Callback from the last openFileChooser call; onActivityResult ignores all results while it
     * is null.
     */
    private NativeCallback fileCallback;

    /**
     * Photo path recorded when camera permission is granted; cleared after the camera result is
     * delivered.
     */
    private String cameraPath;


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (fileCallback == null) {
            return;
        }
        try {
            // 16: 文件选择结果；17: 拍照结果
            if (requestCode == 16) {
                Uri result = null;
                // A cancelled pick or missing data still invokes the callback, with null, so the
                // page gets an answer either way.
                if (data != null && resultCode == Activity.RESULT_OK) {
                    result = data.getData();
                }
                fileCallback.callback(result);
            } else if (requestCode == 17) {
                // Without a recorded path the camera result is ignored; after one delivery the
                // path is cleared, so a repeated 17 does nothing.
                if (!TextUtils.isEmpty(cameraPath)) {
                    Uri result = null;
                    final File f = new File(cameraPath);
                    if (f.exists()) {
                        result = BitmapUtils.getMediaUriForFile(appContext, cameraPath);
                        fileCallback.callback(result);
                    }else{
                        fileCallback.callback(null);
                    }
                    cameraPath = null;
                }
            }
        } catch (Exception e) {
            // Exceptions from the callback or the URI lookup are printed and swallowed.
            e.printStackTrace();
        }
    }

    public void openFileChooser(JSONObject data) {
        Activity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }
        // callback
        fileCallback = (NativeCallback)JsonArgs.getTargetObject(data);
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, 16);
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (requestCode) {
            // 相机权限
            case 100:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The returned path is what onActivityResult checks when request 17 comes
                    // back.
                    cameraPath = ImageCapture.captureImage(activity, 17);
                } else {
                    if (activityRef.get() == null) {
                        return;
                    }
                    // shouldShowRequestPermissionRationale is false after a permanent denial, and
                    // only then does the dialog send the user to settings.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activityRef.get(), Manifest.permission.CAMERA)) {
                        // 拒绝且不再提示时，弹窗引导去设置
                        showPermissionDialog(activity);
                    }
                }
                break;
            // 逐项检查，被永久拒绝时打开应用设置
            case 200:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // Each denied permission with no rationale pending opens the app's
                        // settings page, once for each such permission.
                        boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
                        if (!showRequestPermission) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", BaseApp.getSharedBaseApp().getPackageName(), null);
                            intent.setData(uri);
                            activity.startActivity(intent);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    private void showPermissionDialog(final Activity activity) {
        // A finishing activity cannot host a dialog, so the prompt is skipped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(StringRes.permission_deny_alert_text))
                .setPositiveButton(StringRes.action_open_settings, (dialogInterface, i) -> openAppSettings(activity, dialogInterface, i))
                .setNegativeButton(StringRes.cancel, (dialog, which) -> dismissDialog(dialog, which))
                .show();
    }

    private static void openAppSettings(Activity activity, DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens the details page for this app's own package.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
