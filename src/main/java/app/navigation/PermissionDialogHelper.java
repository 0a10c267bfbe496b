/*
 * Shows a short-lived popup at the bottom of the screen asking the user to enable a named
 * permission, with a button that opens the app's settings page. showPermissionDialog inflates the
 * layout, puts actionDesc into the tip text and wires the button. It then posts the show onto the
 * decor view's queue and schedules a dismiss 2000 ms later on the layout. Each deferred step
 * rechecks ActivityUtils.isActivityValid, since the activity may be gone by the time it runs.
 */
package app.navigation;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.util.ActivityUtils;

import ui.popup.SafePopupWindow;

public class PermissionDialogHelper {

    private static void onConfirmClicked(Activity host, SafePopupWindow window, View v) {
        // Settings are opened first, then the popup is closed so it does not linger over the
        // returning activity.
        TransferUtil.openAppSettings(host);
        window.dismiss();
    }

    private static void showPopupAtBottom(Activity host, SafePopupWindow window) {
        if (!ActivityUtils.isActivityValid(host)) return;
        // Anchored to the decor view, centred horizontally and raised 150 dp from the bottom edge,
        // converted to pixels for the current display density.
        window.showAtLocation(
                host.getWindow().getDecorView(),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                ScreenUtils.resourcesDpToPx(host.getResources(), 150.0F));
    }

    private static void dismissIfActive(Activity host, SafePopupWindow window) {
        if (!ActivityUtils.isActivityValid(host)) return;
        window.dismiss();
    }

    public static void showPermissionDialog(Activity host, String actionDesc) {
        TraceWeaver.i(114972);

        // Nothing is inflated or scheduled for an invalid activity.
        if (!ActivityUtils.isActivityValid(host)) {
            TraceWeaver.o(114972);
            return;
        }

        SafePopupWindow safeWindow = new SafePopupWindow(host, 0x06);
        View layout = View.inflate(host, R.layout.layout_permission_dialog, null);

        TextView tips = layout.findViewById(R.id.tv_per_tips);
        tips.setText("开启\"" + actionDesc + "\"权限以正常使用小游戏的完整功能。");

        View btn = layout.findViewById(R.id.btnSetting);
        btn.setOnClickListener(v -> onConfirmClicked(host, safeWindow, v));

        safeWindow.setContentView(layout);
        safeWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Deferred through the decor view's message queue, so the popup is shown after work
        // already pending on that view has run.
        host.getWindow().getDecorView().post(() -> showPopupAtBottom(host, safeWindow));

        // the popup closes itself after two seconds
        layout.postDelayed(
                () -> dismissIfActive(host, safeWindow),
                2000);
        TraceWeaver.o(114972);
    }
}
