/*
 * Base screen for the picker and preview activities. Its final onCreate first lets the subclass
 * build its content in doOnCreate. It then applies a transparent status bar, finds the shared
 * title-bar views, and overrides the send button text from the intent. Subclasses assign countView
 * and sendButton themselves, and the setters here skip any view that is still null. The
 * viewInitialized flag makes initViews do its lookups once, so a subclass can call it early and
 * then change the views it found.
 */
package com.oplus.play.middleware.imagepicker.imagepicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgButton;

import logging.Logger2;

import app.image.ColorImageLoader;

import id.StringRes;

import resource.Colors;
import resource.Ids;

public abstract class AbsImagePickerActivity extends AppCompatActivity {

    /**
     * Found by id in initViews and hidden there; only a subclass makes it visible again.
     */
    protected CheckBox checkBox;
    protected TextView backButton;
    protected View selectArea;
    protected TextView titleView;
    /**
     * Never assigned here; it stays null unless a subclass finds it, and setSelectedCount then
     * does nothing.
     */
    protected TextView countView;
    /**
     * Must be assigned by the subclass inside doOnCreate, because applySendButtonText uses it
     * without a null check whenever the intent carries a non-empty label.
     */
    protected QgButton sendButton;

    /**
     * Set on the first initViews call so that later calls return at once and keep any visibility
     * changes a subclass made afterwards.
     */
    protected boolean viewInitialized = false;

    public AbsImagePickerActivity() {
        TraceWeaver.i(94225);
        TraceWeaver.o(94225);
    }

    protected abstract void doOnCreate(@Nullable Bundle savedInstanceState);

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        TraceWeaver.i(94227);
        // The order matters: doOnCreate must set the content view and the subclass views before
        // initViews looks up ids and applySendButtonText touches sendButton.
        super.onCreate(savedInstanceState);
        doOnCreate(savedInstanceState);
        // Passing false asks for dark status bar icons whenever the system is not in night mode.
        applyStatusBarStyle(this, false);
        initViews();
        applySendButtonText();
        TraceWeaver.o(94227);
    }

    private void applySendButtonText() {
        TraceWeaver.i(94249);
        // 传入了 “发送” 按钮的文案则使用
        String sendButText = null;
        Intent intent = getIntent();
        if (intent != null) {
            sendButText = intent.getStringExtra("send_but_str");
        }
        // A missing intent, a missing extra or an empty string all keep the label from the layout.
        if (!TextUtils.isEmpty(sendButText)) {
            Logger2.info("AbsImagePickerActivity", "initView using send button text:" + sendButText);
            this.sendButton.setText(sendButText);
        }
        TraceWeaver.o(94249);
    }

    protected void initViews() {
        TraceWeaver.i(94240);
        if (viewInitialized) {
            TraceWeaver.o(94240);
            return;
        }
        viewInitialized = true;

        backButton = findViewById(Ids.title_back);
        if (backButton != null) {
            backButton.setOnClickListener(v -> onCloseClicked(v));
        }

        checkBox = findViewById(Ids.title_checkbox);
        if (checkBox != null) {
            // Hidden by default; the preview screen calls this method first and then shows the
            // checkbox and select area again.
            checkBox.setVisibility(View.GONE);
        }

        selectArea = findViewById(Ids.select_area);
        if (selectArea != null) {
            selectArea.setVisibility(View.GONE);
        }
        TraceWeaver.o(94240);
    }

    private void onCloseClicked(View v) {
        closeActivity();
    }

    public boolean isDarkMode(Context context) {
        TraceWeaver.i(94271);
        // Keeps only the night bits of uiMode, so UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED
        // both give false.
        boolean isDarkMode = (Configuration.UI_MODE_NIGHT_YES == (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK));
        TraceWeaver.o(94271);
        return isDarkMode;
    }

    protected void closeActivity() {
        TraceWeaver.i(94246);
        finish();
        TraceWeaver.o(94246);
    }

    public void applyStatusBarStyle(Activity activity, boolean statusBarIconDarkStyle) {
        TraceWeaver.i(94269);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 内容延伸到状态栏下方，浅色模式下使用深色状态栏图标
            int visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR draws dark icons, so it is added only when
            // statusBarIconDarkStyle is false and night mode is off.
            if (!statusBarIconDarkStyle && !isDarkMode(activity)) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(visibility);
            // A transparent status bar color only takes effect while the window draws the system
            // bar backgrounds.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Before API 23 there is no light status bar flag, so the code only requests a
            // translucent status bar.
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(lp);
        }
        TraceWeaver.o(94269);
    }

    public void setSelectedCount(int selectedCnt, int totalCnt) {
        TraceWeaver.i(94258);
        if (countView != null) {
            // With selectedCnt 3 and totalCnt 9, the string resource is formatted with 3 and 9 as
            // its two arguments.
            String numberText = getResources().getString(StringRes.oved_pickimg_title_number, selectedCnt, totalCnt);
            countView.setText(numberText);
        }
        TraceWeaver.o(94258);
    }

    public void setSendEnabled(boolean enabled) {
        TraceWeaver.i(94262);
        if (sendButton == null) {
            TraceWeaver.o(94262);
            return;
        }
        // The text color is set explicitly for each state, together with setEnabled.
        if (enabled) {
            sendButton.setEnabled(true);
            sendButton.setTextColor(getResources().getColor(Colors.send_button_enabled));
        } else {
            sendButton.setEnabled(false);
            sendButton.setTextColor(getResources().getColor(Colors.send_button_disabled));
        }
        TraceWeaver.o(94262);
    }

    public void setCheckBoxChecked(boolean checked) {
        TraceWeaver.i(94264);
        if (checkBox != null) {
            checkBox.setChecked(checked);
        }
        TraceWeaver.o(94264);
    }

    @Override
    public void setTitle(int titleId) {
        TraceWeaver.i(94233);
        // Resolves the resource and passes it to the CharSequence overload, so the custom title
        // view is updated as well.
        setTitle(getText(titleId));
        TraceWeaver.o(94233);
    }

    @Override
    public void setTitle(CharSequence title) {
        TraceWeaver.i(94235);
        super.setTitle(title);
        // Looked up lazily; if this runs before setContentView, the lookup gives null and is tried
        // again on the next call.
        if (titleView == null) {
            titleView = findViewById(Ids.title_text);
        }
        if (titleView != null) {
            titleView.setText(title);
        }
        TraceWeaver.o(94235);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(94267);
        super.onDestroy();
        // Asks the image loader to trim its memory for this context once the activity is
        // destroyed.
        ColorImageLoader.trimMemory(this);
        TraceWeaver.o(94267);
    }

}
