/*
 * Pager screen for reviewing chosen images. It takes its PreviewOption from the static
 * ImagePickerPresenter.previewOption instead of the intent, and clears that static field in
 * onDestroy. setupViews runs initViews itself and then shows the title checkbox and its mask.
 * Clicks on the mask toggle selection through an ImagePreviewPresenter, and the send button
 * confirms the selection. Leaving by back press or through finishPicker first sets result code 0.
 */
package com.nearme.play.imagepicker.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nearme.play.imagepicker.R;
import com.nearme.play.imagepicker.adapter.ImagePreviewAdapter;
import com.nearme.play.imagepicker.presenter.ImagePreviewPresenter;
import com.nearme.play.uiwidget.QgButton;
import com.nearme.play.uiwidget.QgViewPager;
import com.dalreren.perftest.trace.TraceWeaver;

import util.DimensionUtils;

import log.PickerLog;

import ui.ImagePickerPresenter;

import option.PreviewOption;

public class ImagePreviewActivity extends AbsImagePickerActivity {
    private ImagePreviewAdapter adapter;
    private ImagePreviewPresenter presenter;
    private PreviewOption pickerOption;
    private QgViewPager viewPager;

    private void onSendClicked(View view) {
        this.presenter.confirmSelection();
    }

    private void onSelectClicked(View view) {
        this.presenter.toggleSelection();
    }

    private void initData() {
        TraceWeaver.i(101215);
        // Shared static state: it must be set before this activity starts, and a null option or
        // null item list makes it call finish().
        this.pickerOption = ImagePickerPresenter.previewOption;
        if (this.pickerOption == null || this.pickerOption.getItems() == null) {
            PickerLog.warn("ImagePreviewActivity", "initData option is null, finish()");
            finish();
        }
        TraceWeaver.o(101215);
    }

    private void bindPresenter() {
        TraceWeaver.i(101230);
        this.presenter.init();
        TraceWeaver.o(101230);
    }

    @Override // com.nearme.play.imagepicker.activity.AbsImagePickerActivity
    protected void doOnCreate(@Nullable Bundle bundle) {
        TraceWeaver.i(101210);
        DimensionUtils.adapt(this);
        setContentView(R.layout.picker_activity_preview);
        setTitle(R.string.title_picker_preview);
        initData();
        setupViews();
        bindPresenter();
        TraceWeaver.o(101210);
    }

    @Override
    public void onBackPressed() {
        TraceWeaver.i(101228);
        // Gives the same result as finishPicker, so the system back key and the title back button
        // report alike.
        setResult(0);
        super.onBackPressed();
        TraceWeaver.o(101228);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(101233);
        this.presenter.onDestroy();
        super.onDestroy();
        // Clearing the static option after teardown keeps a later preview from opening with these
        // items.
        ImagePickerPresenter.setPreviewOption(null);
        TraceWeaver.o(101233);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(101232);
        this.presenter.onPause();
        super.onPause();
        TraceWeaver.o(101232);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(101231);
        super.onResume();
        this.presenter.onResume();
        TraceWeaver.o(101231);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        TraceWeaver.activityAt(this, z);
    }

    public ImagePreviewActivity() {
        TraceWeaver.i(101206);
        TraceWeaver.o(101206);
    }

    @Override // com.nearme.play.imagepicker.activity.AbsImagePickerActivity
    protected void finishPicker() {
        TraceWeaver.i(101226);
        setResult(0);
        super.finishPicker();
        TraceWeaver.o(101226);
    }

    private void setupViews() {
        TraceWeaver.i(101219);
        // Called early so titleCheckBox and titleCheckBoxMask are found; the initialized flag then
        // makes the initViews call in onCreate return at once, so the visibility set below stays.
        super.initViews();
        this.viewPager = (QgViewPager) findViewById(R.id.view_pager);
        this.selectedCountView = (TextView) findViewById(R.id.text_selected);
        this.sendButton = (QgButton) findViewById(R.id.text_send);
        this.adapter = new ImagePreviewAdapter(this);
        this.viewPager.setAdapter(this.adapter);
        // The presenter receives the option, adapter and pager after the pager has its adapter.
        this.presenter = new ImagePreviewPresenter(this, this.pickerOption, this.adapter, this.viewPager);
        ImagePreviewActivity imagePreviewActivity = this;
        this.sendButton.setOnClickListener(view -> {
            imagePreviewActivity.onSendClicked(view);
        });
        this.titleCheckBox.setVisibility(0);
        this.titleCheckBoxMask.setVisibility(0);
        // Clicks are taken by the mask over the checkbox, not the checkbox itself, and toggle
        // selection through the presenter.
        this.titleCheckBoxMask.setOnClickListener(view2 -> {
            imagePreviewActivity.onSelectClicked(view2);
        });
        TraceWeaver.o(101219);
    }
}
