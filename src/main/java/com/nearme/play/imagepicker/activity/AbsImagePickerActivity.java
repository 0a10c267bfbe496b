/*
 * Base for the picker screens. It owns the shared title bar, select-all checkbox, selected-count
 * text and send button, and runs a fixed startup sequence. The final onCreate first calls the
 * subclass hook doOnCreate, which must set the content view and assign the widgets. It then
 * applies the status-bar style, binds the title-bar views through initViews and relabels the send
 * button from an intent extra. The initialized flag lets a subclass call initViews early without
 * it running twice, and onDestroy releases what ImageLoader holds for this activity.
 */
package com.nearme.play.imagepicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.garberex.appcompat.button.COUIButton;
import com.nearme.play.imagepicker.R;
import com.nearme.play.uiwidget.QgButton;
import com.dalreren.perftest.trace.TraceWeaver;

import util.ImageLoader;

import log.PickerLog;

public abstract class AbsImagePickerActivity extends AppCompatActivity {
    protected TextView backButton;
    protected TextView centerTitleView;
    /**
     * Guard for initViews; it is set to true on the first run and never reset.
     */
    protected boolean initialized;
    protected TextView selectedCountView;
    protected QgButton sendButton;
    protected CheckBox titleCheckBox;
    protected View titleCheckBoxMask;

    private void applySendButtonText() {
        TraceWeaver.i(100695);
        Intent intent = getIntent();
        // Reads the optional extra "send_but_str"; a missing or empty value keeps the layout's
        // text. This runs after doOnCreate because only the subclass assigns sendButton.
        String sendButtonText = intent != null ? intent.getStringExtra("send_but_str") : null;
        if (!TextUtils.isEmpty(sendButtonText)) {
            PickerLog.info("AbsImagePickerActivity", "initView using send button text:" + sendButtonText);
            this.sendButton.setText(sendButtonText);
        }
        TraceWeaver.o(100695);
    }

    private void onBackClicked(View view) {
        finishPicker();
    }

    protected abstract void doOnCreate(@Nullable Bundle bundle);

    protected void finishPicker() {
        TraceWeaver.i(100694);
        finish();
        TraceWeaver.o(100694);
    }

    protected void initViews() {
        TraceWeaver.i(100690);
        // Later calls return at once, so a subclass that runs this inside doOnCreate can show the
        // checkbox afterwards without onCreate hiding it again.
        if (this.initialized) {
            TraceWeaver.o(100690);
            return;
        }
        this.initialized = true;
        this.backButton = (TextView) findViewById(R.id.common_back_btn);
        if (this.backButton != null) {
            AbsImagePickerActivity absImagePickerActivity = this;
            this.backButton.setOnClickListener(view2 -> {
                absImagePickerActivity.onBackClicked(view2);
            });
        }
        this.titleCheckBox = (CheckBox) findViewById(R.id.title_checkbox);
        CheckBox checkBox = this.titleCheckBox;
        if (checkBox != null) {
            // The checkbox and its mask both start hidden; a subclass that needs them must turn
            // them back on after this.
            checkBox.setVisibility(8);
        }
        this.titleCheckBoxMask = findViewById(R.id.title_checkbox_mask);
        View view = this.titleCheckBoxMask;
        if (view != null) {
            view.setVisibility(8);
        }
        TraceWeaver.o(100690);
    }

    public boolean isNightMode(Context context) {
        TraceWeaver.i(100707);
        // Masks uiMode with 48 and tests for exactly 32; any other value in those bits counts as
        // not night.
        boolean z = 32 == (context.getResources().getConfiguration().uiMode & 48);
        TraceWeaver.o(100707);
        return z;
    }

    @Override
    protected final void onCreate(@Nullable Bundle bundle) {
        TraceWeaver.i(100680);
        super.onCreate(bundle);
        // The order matters: the subclass's layout and widgets come first, so initViews and
        // applySendButtonText can find them.
        doOnCreate(bundle);
        applyStatusBar(this, false);
        initViews();
        applySendButtonText();
        TraceWeaver.o(100680);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(100703);
        super.onDestroy();
        // Runs after super.onDestroy and is keyed by this activity.
        ImageLoader.release(this);
        TraceWeaver.o(100703);
    }

    public void setSelectAllChecked(boolean z) {
        TraceWeaver.i(100701);
        CheckBox checkBox = this.titleCheckBox;
        if (checkBox != null) {
            checkBox.setChecked(z);
        }
        TraceWeaver.o(100701);
    }

    public void setSendEnabled(boolean z) {
        TraceWeaver.i(100699);
        // The QgButton field fits a COUIButton local, so QgButton is a COUIButton subtype. Enabled
        // text uses color_btn and disabled text uses white, so the color always follows the
        // enabled state.
        COUIButton cOUIButton = this.sendButton;
        if (cOUIButton == null) {
            TraceWeaver.o(100699);
        } else if (z) {
            cOUIButton.setEnabled(true);
            this.sendButton.setTextColor(getResources().getColor(R.color.color_btn));
            TraceWeaver.o(100699);
        } else {
            cOUIButton.setEnabled(false);
            this.sendButton.setTextColor(getResources().getColor(R.color.white));
            TraceWeaver.o(100699);
        }
    }

    @Override
    public void setTitle(int i) {
        TraceWeaver.i(100682);
        setTitle(getText(i));
        TraceWeaver.o(100682);
    }

    public void updateSelectedCount(int i, int i2) {
        TraceWeaver.i(100696);
        TextView textView = this.selectedCountView;
        if (textView != null) {
            // Fills the two placeholders of picker_selected in order, so (2, 9) puts 2 first and 9
            // second; nothing is shown until a subclass sets selectedCountView.
            textView.setText(getResources().getString(R.string.picker_selected, Integer.valueOf(i), Integer.valueOf(i2)));
            TraceWeaver.o(100696);
            return;
        }
        TraceWeaver.o(100696);
    }

    public AbsImagePickerActivity() {
        TraceWeaver.i(100677);
        this.initialized = false;
        TraceWeaver.o(100677);
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        TraceWeaver.i(100685);
        super.setTitle(charSequence);
        // The center title is looked up lazily, so setTitle works once the content view is set; if
        // the view is not found, it is looked up again on the next call.
        if (this.centerTitleView == null) {
            this.centerTitleView = (TextView) findViewById(R.id.common_title_center_tv);
        }
        TextView textView = this.centerTitleView;
        if (textView != null) {
            textView.setText(charSequence);
        }
        TraceWeaver.o(100685);
    }

    public void applyStatusBar(Activity activity, boolean z) {
        TraceWeaver.i(100704);
        if (Build.VERSION.SDK_INT >= 23) {
            // onCreate passes false, so the first flag set is chosen only in night mode and the
            // second otherwise; the status bar color is then set to 0.
            activity.getWindow().getDecorView().setSystemUiVisibility((z || isNightMode(activity)) ? 1280 : 9472);
            activity.getWindow().addFlags(Integer.MIN_VALUE);
            activity.getWindow().setStatusBarColor(0);
        } else if (Build.VERSION.SDK_INT >= 19) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags |= 0x4000000;
            window.setAttributes(attrs);
        }
        TraceWeaver.o(100704);
    }
}
