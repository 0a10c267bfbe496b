/*
 * Explanation screen that BaseIMActivity opens when the picture permission needs a rationale. It
 * shows a title, a hint and a button that opens this app's system settings page. Each time it
 * resumes it checks the image read permission again. Once the permission is granted, it returns
 * RESULT_OK and closes, which makes BaseIMActivity start the image picker.
 */
package com.oplus.play.feature.im.internel.im.ui.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgToolbar;

import id.StringRes;

import app.res3.LayoutIds2;
import imres.StyleIds;
import app.res3.ViewIds;

public class ImagePickerNoPermissionActivity extends BaseAppCompatActivity {
    public ImagePickerNoPermissionActivity() {
        TraceWeaver.i(90964);
        TraceWeaver.o(90964);
    }

    private void onSettingsClicked(View view) {
        openAppSettings(this);
    }

    /**
     * Opens the app details settings for this package. FLAG_ACTIVITY_NEW_TASK lets the call also
     * work from a context that is not an activity.
     */
    public void openAppSettings(Context context) {
        TraceWeaver.i(90980);
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        TraceWeaver.o(90980);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(90982);
        int i = Build.VERSION.SDK_INT;
        if (i >= Build.VERSION_CODES.M && checkSelfPermission(i >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.
                READ_MEDIA_IMAGES : "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            setResult(RESULT_OK);
            finish();
        }
        super.onResume();
        TraceWeaver.o(90982);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(90968);
        setContentView(LayoutIds2.activity_image_picker_no_permission);
        QgToolbar toolbar = (QgToolbar) findViewById(ViewIds.toolbar);
        QgButton goSetting = (QgButton) findViewById(ViewIds.settings_button);
        TextView tvAddBuyBtn = (TextView) findViewById(ViewIds.permission_hint);
        toolbar.setTitle(BaseApp.getSharedBaseApp().getResources().getString(StringRes.no_permission_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvAddBuyBtn.setText(BaseApp.getSharedBaseApp().getResources().getString(StringRes.no_permission_hint));
        goSetting.setOnClickListener((view) -> {
            onSettingsClicked(view);
        });
        initToolbar();
        goSetting.setTextAppearance(goSetting.getContext(), StyleIds.settings_button_text);
        TraceWeaver.o(90968);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
