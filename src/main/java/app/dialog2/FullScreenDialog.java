/*
 * Builds a dialog that covers the whole screen and can be shown only when it was created from an
 * Activity. The constructor checks the context type once. Only for an Activity does it set up a
 * transparent, non-cancellable window sized to the display. onStart hides the system bars each
 * time the dialog starts, and show refuses to display the dialog when the context is not an
 * Activity.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.pay.opensdk.g_2;
import com.oplus.pay.opensdk.h_2;
import com.oplus.pay.opensdk.statistic.helper.f_2;

public class FullScreenDialog extends Dialog {

    private boolean activityContext;

    public FullScreenDialog(Context context) {
        super(context, h_2.a);
        TraceWeaver.i(11483);
        // Recorded once here and read again in show, so the two checks always agree.
        activityContext = (context instanceof Activity);
        if (this.activityContext && getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setContentView(g_2.a);
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            DisplayMetrics dm = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // Sizes the window to the full display metrics read just above, in pixels.
            attributes.width = dm.widthPixels;
            attributes.height = dm.heightPixels;
            attributes.gravity = Gravity.CENTER;
            getWindow().setAttributes(attributes);
        }
        TraceWeaver.o(11483);
    }

    @Override
    protected void onStart() {
        TraceWeaver.i(11493);
        super.onStart();
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
        TraceWeaver.o(11493);
    }

    @Override
    public void show() {
        TraceWeaver.i(11499);
        if (activityContext) {
            super.show();
        } else {
            // Non-Activity contexts get a message instead of a shown dialog, so onStart never runs
            // for them.
            f_2.b("applicationContext not support Dialog");
        }
        TraceWeaver.o(11499);
    }
}
