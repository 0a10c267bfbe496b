/*
 * Dialog that opens when a player's avatar is tapped during a match, and show() places it on
 * screen. After the base class shows the window, show() sets the window to 320dp wide, anchors it
 * to the bottom and lifts it by an offset chosen from the display rotation and, in landscape, from
 * whether the add-friend button is visible. The two static keys are assigned once, when the class
 * loads.
 */
package com.nearme.play.commonui.component.dialog.userinfo;

import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.nearme.play.log.QGLog;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 点击头像弹出的游戏内信息弹框
 */
public class BattleUserHeadInfoDialog extends AlertDialog {
    private Button applyButton;
    public static String battleUserHeadInfoKey;
    public static String applyFriendKey;

    static {
        TraceWeaver.i(2500);
        battleUserHeadInfoKey = "battle_user_head_info";
        applyFriendKey = "apply_friend";
        TraceWeaver.o(2500);
    }

    /**
     * 动态变更弹窗布局
     */
    @Override
    public void show() {
        TraceWeaver.i(2479);
        super.show();
        int rotation = this.getWindow().getWindowManager().getDefaultDisplay().getRotation();
        QGLog.d("BattleUserHeadInfoDialog", "show rotation" + rotation);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        float density = this.getContext().getResources().getDisplayMetrics().density;
        // The width is 320dp converted to pixels and rounded to the nearest pixel, so at density
        // 3.0 it is 960.5, which becomes 960.
        params.width = (int) (320 * density + 0.5f);
        params.gravity = Gravity.BOTTOM;
        // ROTATION_90 and ROTATION_270 are the two landscape orientations; ROTATION_0 is natural
        // portrait; anything else, i.e. ROTATION_180, is centred with no vertical offset.
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            //横屏
            int applyFriendViewGone = applyButton != null ? applyButton.getVisibility() : View.GONE;
            // A null button counts as GONE, so without a button the larger 50dp lift is used.
            if (applyFriendViewGone == View.GONE) {
                //没有添加好友按钮
                params.y = (int) (50 * density);
            } else {
                params.y = (int) (25 * density);
            }
        } else if (rotation == Surface.ROTATION_0) {
            //竖屏
            params.y = (int) (264 * density);
        } else {
            // CENTER replaces BOTTOM here, and params.y keeps whatever value the window attributes
            // already held.
            params.gravity = Gravity.CENTER;
        }
        this.getWindow().setAttributes(params);
        TraceWeaver.o(2479);
    }

    protected BattleUserHeadInfoDialog() {
        super(null);
    }
}
