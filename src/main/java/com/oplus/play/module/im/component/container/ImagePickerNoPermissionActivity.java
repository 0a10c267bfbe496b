/*
 * Shows an explanation screen while image access is not granted, with a button that opens the
 * app's system settings page. Each time the screen resumes, it checks the image-read permission.
 * Once that permission is granted, it finishes with RESULT_OK for the activity that started it;
 * otherwise it stays open.
 */
package com.oplus.play.module.im.component.container;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.nearme.play.app.BaseApp;
import com.nearme.play.module.base.activity.BaseAppCompatActivity;
import com.nearme.play.uiwidget.QgButton;
import com.nearme.play.uiwidget.QgToolbar;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.im.R;

public class ImagePickerNoPermissionActivity extends BaseAppCompatActivity {
    public ImagePickerNoPermissionActivity() {
        TraceWeaver.i(94927);
        TraceWeaver.o(94927);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        TraceWeaver.i(94931);
        setContentView(R.layout.activity_image_picker_no_permission);
        QgToolbar toolbar = findViewById(R.id.toolbar);
        QgButton jumpSettings = findViewById(R.id.btn_jump_settings);
        TextView permissionDescribe = findViewById(R.id.permission_describe);

        toolbar.setTitle(BaseApp.getInstance().getResources().getString(R.string.im_select_picture_title));
        setSupportActionBar(toolbar);
        //返回按钮
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        permissionDescribe.setText(BaseApp.getInstance().getResources().getString(R.string.im_image_picker_permission_content_cn_describe));
        jumpSettings.setOnClickListener(this::onJumpSettingsClicked);
        setBackBtn();
        jumpSettings.setTextAppearance(jumpSettings.getContext(), R.style.QgImagePickerButton);
        TraceWeaver.o(94931);
    }

    private void onJumpSettingsClicked(View view) {
        openAppSettings(this);
    }

    /**
     * Static so any context can use it; FLAG_ACTIVITY_NEW_TASK lets the launch work from a context
     * that is not an activity.
     */
    public static void openAppSettings(Context context) {
        TraceWeaver.i(94943);
        // The package: URI selects this app's own details page rather than the general settings
        // list.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        TraceWeaver.o(94943);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(94949);
        // Runtime permission checks exist only from API 23, so on older versions this screen never
        // closes itself here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android 13 (TIRAMISU) image access is READ_MEDIA_IMAGES; earlier versions check
            // READ_EXTERNAL_STORAGE instead.
            if (checkSelfPermission(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                // Running this in onResume catches a grant made in settings as soon as the user
                // comes back.
                setResult(RESULT_OK);
                this.finish();
            }
        }

        super.onResume();
        TraceWeaver.o(94949);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
