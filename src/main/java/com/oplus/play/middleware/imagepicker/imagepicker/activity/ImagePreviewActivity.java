/*
 * Full-screen pager for previewing images and toggling whether each one is selected. Its option
 * comes from the static ImagePickerPresenter.previewOption rather than from the intent; it must be
 * set before launch, and onDestroy clears it. When the option is usable, the title-bar checkbox
 * and select area are shown, and send, select and lifecycle events go to ImagePreviewPresenter.
 * Leaving through the close button or the back key sets RESULT_CANCELED.
 */
package com.oplus.play.middleware.imagepicker.imagepicker.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.imagepicker.imagepicker.adapter.ImagePreviewAdapter;
import com.oplus.play.middleware.imagepicker.imagepicker.presenter.ImagePreviewPresenter;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.PreviewOption;
import com.oplus.play.standalone.uiwidget.QgViewPager;

import logging.Logger2;

import id.StringRes;

import resource.Ids;
import resource.Layouts;

import picker.ImagePickerPresenter;

/**
 * 图片预览页面 <br>
 */
public class ImagePreviewActivity extends AbsImagePickerActivity {

    private QgViewPager viewPager;

    private ImagePreviewPresenter presenter;

    private ImagePreviewAdapter adapter;

    private PreviewOption option;

    public ImagePreviewActivity() {
        TraceWeaver.i(94494);
        TraceWeaver.o(94494);
    }

    @Override
    protected void doOnCreate(@Nullable Bundle savedInstanceState) {
        TraceWeaver.i(94496);
        ScreenUtils.setTransparentStatusBar(this);
        setContentView(Layouts.activity_image_preview);
        setTitle(StringRes.oved_picpreview_title_title);

        // On this early return, viewPager, adapter and presenter stay null while the finish is
        // pending.
        if (!parseOption()) {
            TraceWeaver.o(94496);
            return;
        }

        initPreviewViews();

        startPresenter();

        TraceWeaver.o(94496);
    }


    /**
     * When the shared option or its picker option is missing, finish() is only scheduled; this
     * returns false, so onCreate returns before the later steps.
     */
    private boolean parseOption() {
        TraceWeaver.i(94500);
        option = ImagePickerPresenter.previewOption;
        boolean usable = option != null && option.getPickerOption() != null;
        if (!usable) {
            Logger2.warn("ImagePreviewActivity", "initData option is null, finish()");
            finish();
        }
        TraceWeaver.o(94500);
        return usable;
    }

    private void initPreviewViews() {
        TraceWeaver.i(94502);
        // Called first so that checkBox and selectArea are found. The viewInitialized flag then
        // makes the base onCreate's own initViews call a no-op, so the VISIBLE settings below stay
        // in place.
        super.initViews();
        viewPager = findViewById(Ids.pic_view_pager);

        // Assigned before the base onCreate runs applySendButtonText, which needs sendButton.
        countView = findViewById(Ids.selected_image_count);
        sendButton = findViewById(Ids.send_button);
        adapter = new ImagePreviewAdapter(this);
        viewPager.setAdapter(adapter);

        // The presenter gets the pager as well as the adapter.
        presenter = new ImagePreviewPresenter(this, option, adapter, viewPager);

        sendButton.setOnClickListener(this::onSendClicked);

        checkBox.setVisibility(View.VISIBLE);
        selectArea.setVisibility(View.VISIBLE);
        selectArea.setOnClickListener(this::onSelectClicked);
        TraceWeaver.o(94502);
    }

    private void startPresenter() {
        TraceWeaver.i(94517);
        presenter.loadData();
        TraceWeaver.o(94517);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(94519);
        super.onResume();
        presenter.onResume();
        TraceWeaver.o(94519);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(94523);
        presenter.onPause();
        super.onPause();
        TraceWeaver.o(94523);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(94526);
        // presenter is null when parseOption failed and doOnCreate returned early.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
        // Clears the shared static option so it does not outlive this screen. The next preview
        // needs a freshly set option, or parseOption finishes it.
        ImagePickerPresenter.setPreviewOption(null);
        TraceWeaver.o(94526);
    }

    private void onSendClicked(View view) {
        presenter.confirm();
    }

    private void onSelectClicked(View view) {
        presenter.toggleSelection();
    }

    @Override
    protected void closeActivity() {
        TraceWeaver.i(94511);
        // Sets the cancelled result before finishing, so the caller sees RESULT_CANCELED when the
        // close button is used.
        setResult(RESULT_CANCELED);
        super.closeActivity();
        TraceWeaver.o(94511);
    }

    @Override
    public void onBackPressed() {
        TraceWeaver.i(94513);
        // Leaving with the back key reports RESULT_CANCELED in the same way.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
        TraceWeaver.o(94513);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Activity 切换判断窗口是否获取到焦点
        TraceWeaver.activityAt(this, hasFocus);
    }

}
