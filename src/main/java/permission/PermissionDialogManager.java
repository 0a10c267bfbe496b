/*
 * Handles two startup gates for an activity: an agreement dialog whose answer is saved in
 * ConfigManager, and a one-time notification permission request. showPermissionDialog reports true
 * at once if agreement was already saved; otherwise it shows a dialog whose buttons save the
 * choice and report it. checkPermissions stores its callback in a field, and every path ends in
 * finishPermissionCheck, which releases the PermissionHelper and reports true whether or not the
 * permission was granted.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.BrandRegionUtils;
import com.oplus.play.middleware.comp.common.util.PermissionHelper;
import com.oplus.play.middleware.comp.common.util.PermissionCallback;
import com.oplus.play.middleware.comp.common.util.PlatformCompat;
import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;

import config.ConfigManager;

import java.util.List;

import dialog.DialogHelper;

public class PermissionDialogManager {

    private final Activity activity;
    /**
     * The dialog last built, kept so that a second call made while it is still showing does not
     * open another one.
     */
    private Dialog dialog;
    /**
     * Set by checkPermissions and read by finishPermissionCheck; showPermissionDialog passes its
     * callback straight to the buttons and leaves this field alone.
     */
    private PermissionResultCallback callback;
    private String[] permissions;
    private final PermissionHelper permissionHelper;

    public PermissionDialogManager(FragmentActivity activity) {
        TraceWeaver.i(115015);
        this.activity = activity;
        permissionHelper = new PermissionHelper(activity, false);
        TraceWeaver.o(115015);
    }

    public interface PermissionResultCallback {
        void onResult(boolean isGranted);
    }

    /**
     * Both button handlers dismiss the dialog, save the choice, then report it. After Agree, a
     * later showPermissionDialog call returns true with no dialog; after Deny, it shows the dialog
     * again.
     */
    private static void onDenyClicked(PermissionResultCallback callback, DialogInterface dialog, int which) {
        dialog.dismiss();
        ConfigManager.getInstance().setAgreed(false);
        if (callback != null) {
            callback.onResult(false);
        }
    }

    private static void onAgreeClicked(PermissionResultCallback callback, DialogInterface dialog, int which) {
        dialog.dismiss();
        ConfigManager.getInstance().setAgreed(true);
        if (callback != null) {
            callback.onResult(true);
        }
    }

    /**
     * 权限检查完成后的统一处理
     *
     * @param granted 权限是否被授予
     */
    private void finishPermissionCheck(boolean granted) {
        TraceWeaver.i(115043);
        // The cast holds because the constructor only accepts a FragmentActivity, and the helper
        // is released before the callback runs.
        permissionHelper.release((FragmentActivity) activity);
        if (callback != null) {
            callback.onResult(granted);
        }
        TraceWeaver.o(115043);
    }

    /**
     * 显示权限同意弹框
     */
    public void showPermissionDialog(PermissionResultCallback callback) {
        TraceWeaver.i(115034);
        boolean isAgree = ConfigManager.getInstance().isAgreed();
        if (isAgree) {
            if (null != callback) {
                callback.onResult(true);
            }
            TraceWeaver.o(115034);
            return;
        }

        // If the earlier dialog is still up, this returns without calling the new callback, and
        // the answer goes only to the callback that dialog was built with.
        if(dialog != null && dialog.isShowing()){
            TraceWeaver.o(115034);
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(2131493647, null);
        AlertDialog.Builder builder = new COUIAlertDialogBuilder(activity);
        TextView textView = view.findViewById(R.id.tv_permission_msg);
        textView.setText(BrandRegionUtils.getBrandedString(R.string.permission_dialog_internet_content));
        // setCancelable(false) stops back presses and outside taps from closing the dialog, so it
        // ends only through one of its two buttons.
        dialog = builder.setCancelable(false)
                .setTitle(R.string.permission_dialog_title)
                .setNegativeButton(R.string.permission_dialog_quit, (dialog, which) -> {
                    onDenyClicked(callback, dialog, which);

                })
                .setPositiveButton(R.string.permission_dialog_agree, (dialog, which) -> {
                    onAgreeClicked(callback, dialog, which);
                })
                .setView(view)
                .create();
        DialogHelper.Companion.show(activity, dialog);
        TraceWeaver.o(115034);
    }

    /**
     * 检查并请求应用所需权限
     */
    public void checkPermissions(PermissionResultCallback callback, boolean showDialog) {
        TraceWeaver.i(115020);
        this.callback = callback;
        if (PlatformCompat.isAndroid13OrLater()) {
            permissions = new String[]{Manifest.permission.POST_NOTIFICATIONS};
        }
        // Below Android 13 notifications need no runtime permission, so the check passes at once
        // without touching the counter.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            finishPermissionCheck(true);
            TraceWeaver.o(115020);
            return;
        }
        // 只在首次检查时请求权限，之后直接放行
        IPreference preference = PreferenceHelper.getDefaultPreference();
        // A missing count reads as 0 (getInteger would give -1, and the second call would ask again).
        int checkNum = preference.getValueOrDefault("KEY_CHECK_INIT_PERMISSION_NUM", IPreference.DataType.INTEGER, 0);
        // The count is written before the request. The first call reads 0, stores 1 and asks; the
        // second reads 1, stores 2 and returns true without asking, even if the first request
        // never finished.
        preference.putValue("KEY_CHECK_INIT_PERMISSION_NUM", checkNum + 1);
        if (checkNum > 0) {
            finishPermissionCheck(true);
            TraceWeaver.o(115020);
            return;
        }
        // Granted, denied and rationale outcomes all report true, so the caller is never held back
        // by this permission.
        permissionHelper.requestPermissions2(new PermissionCallback() {
            {
                TraceWeaver.i(114993);
                TraceWeaver.o(114993);
            }

            @Override
            public void onGranted() {
                TraceWeaver.i(114995);
                finishPermissionCheck(true);
                TraceWeaver.o(114995);
            }

            @Override
            public void onDenied(List<String> permsRefused) {
                TraceWeaver.i(114998);
                finishPermissionCheck(true);
                TraceWeaver.o(114998);
            }

            @Override
            public void onRationale(List<String> result) {
                TraceWeaver.i(115000);
                finishPermissionCheck(true);
                TraceWeaver.o(115000);
            }
        }, permissions);
        TraceWeaver.o(115020);
    }

}
