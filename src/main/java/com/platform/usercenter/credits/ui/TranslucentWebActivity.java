/*
 * Hosts a CreditWebExtFragment for the intent's "url" extra in a translucent window. onCreate
 * fixes the orientation and styles the status and navigation bars. It then builds the fragment
 * arguments from fixed defaults, overlaid by every intent extra, and finishes without adding the
 * fragment when no URL is given. finish turns off the exit transition.
 */
package com.platform.usercenter.credits.ui;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.garberex.appcompat.theme.b_2;
import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.core.base.CreditWebExtFragment;
import com.platform.usercenter.mws.util.UwsTranslucentBarUtil;
import com.platform.usercenter.tools.device.UCDeviceTypeFactory;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.ui.NavigationUtils;

public class TranslucentWebActivity extends AppCompatActivity {
    private static final int DEFAULT_ZERO = 0;

    public TranslucentWebActivity() {
        TraceWeaver.i(880);
        TraceWeaver.o(880);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceWeaver.setAppEndComponent(100, "com.platform.usercenter.credits.ui.TranslucentWebActivity");
        TraceWeaver.i(885);
        // Orientation is requested before super.onCreate: on pads it follows the activity beneath,
        // and on other devices it ignores the rotation sensor.
        if (UCDeviceTypeFactory.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }
        super.onCreate(savedInstanceState);
        UwsTranslucentBarUtil.generateTranslucentBar(this);
        UwsTranslucentBarUtil.setStatusBarTextColor(getWindow(), true);
        b_2.i().b(this);
        setContentView(R.layout.activity_translucent_web);
        if (Version.hasS()) {
            // Only checked when Version.hasS() holds; otherwise the navigation bar keeps its
            // current color.
            if (NavigationUtils.isGestureNavMode(BaseApp.mContext)) {
                // 手势导航时将导航栏着色为白色
                NavigationUtils.tintNavigationColor(TranslucentWebActivity.this, Color.WHITE);
            }
        }
        String url = getIntent().getStringExtra("url");
        // An empty or missing URL ends the activity here, so the fragment is never created without
        // a URL.
        if (TextUtils.isEmpty(url)) {
            UCLogUtil.e("UcCreditSdk", "TranslucentWebActivity url is null");
            finish();
            TraceWeaver.o(885);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        //layout_type_key
        bundle.putString("layout_type_key", "layout_type_normal");
        bundle.putInt("toolbar_type", 1);
        bundle.putBoolean("is_loading_default", false);
        bundle.putBoolean("translucent_key", true);
        // Intent extras are copied after the defaults, so an extra with the same key, such as
        // "translucent_key" or "url", replaces the value set above.
        if (getIntent() != null && getIntent().getExtras() != null) {
            bundle.putAll(getIntent().getExtras());
        }
        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the risk of the change being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_web_container, CreditWebExtFragment.newInstance(bundle)).commitAllowingStateLoss();
        TraceWeaver.o(885);
    }

    @Override
    public void finish() {
        TraceWeaver.i(896);
        super.finish();
        // Passing 0 for both animations removes the exit transition, and the call must follow
        // super.finish() to take effect.
        overridePendingTransition(DEFAULT_ZERO, DEFAULT_ZERO);
        TraceWeaver.o(896);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
