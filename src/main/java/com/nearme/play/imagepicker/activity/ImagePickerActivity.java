/*
 * Grid screen for choosing images, started for a result through startPicker. doOnCreate sets the
 * layout and title and reads a PickerOption from the intent, falling back to a default. It then
 * builds a four-column grid with an ImagePickerAdapter and hands the option and adapter to an
 * ImagePickerPresenter, which loads the images and handles sending. Lifecycle events and activity
 * results are forwarded to that presenter, and showContent and showEmptyView swap between the grid
 * and an empty-state layout.
 */
package com.nearme.play.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nearme.play.imagepicker.R;
import com.nearme.play.imagepicker.adapter.ImagePickerAdapter;
import com.nearme.play.uiwidget.QgButton;
import com.nearme.play.uiwidget.QgGridLayoutManager;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;
import com.dalreren.perftest.trace.TraceWeaver;

import util.DimensionUtils;

import log.PickerLog;

import ui.ImagePickerPresenter;

import option.PickerOption;

public class ImagePickerActivity extends AbsImagePickerActivity {
    private ImagePickerAdapter adapter;
    private View errorLayout;
    private PickerOption pickerOption;
    private ImagePickerPresenter presenter;
    private QgRecyclerView recyclerView;

    private void makeDefaultOption() {
        TraceWeaver.i(100764);
        PickerLog.warn("ImagePickerActivity", "makeDefaultOption");
        this.pickerOption = PickerOption.createDefault();
        TraceWeaver.o(100764);
    }

    /**
     * i is the request code for the result; i2 goes into PickerOption.create and is stored under
     * the "pik_opt" extra that initData reads back.
     */
    public static void startPicker(Activity activity, int i, int i2) {
        TraceWeaver.i(100744);
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra("pik_opt", PickerOption.create(i2));
        activity.startActivityForResult(intent, i);
        TraceWeaver.o(100744);
    }

    private void initData() {
        TraceWeaver.i(100748);
        // A null result falls back to PickerOption.createDefault, so pickerOption is non-null
        // before setupViews passes it to the presenter.
        this.pickerOption = PickerOption.fromIntent(getIntent());
        if (this.pickerOption == null) {
            makeDefaultOption();
        }
        TraceWeaver.o(100748);
    }

    private void loadImages() {
        TraceWeaver.i(100761);
        this.presenter.loadImages();
        TraceWeaver.o(100761);
    }

    private void onSendClicked(View view) {
        this.presenter.sendSelection();
    }

    public void showContent() {
        TraceWeaver.i(100758);
        this.errorLayout.setVisibility(8);
        this.recyclerView.setVisibility(0);
        TraceWeaver.o(100758);
    }

    public void showEmptyView() {
        TraceWeaver.i(100755);
        this.errorLayout.setVisibility(0);
        this.recyclerView.setVisibility(4);
        TraceWeaver.o(100755);
    }

    @Override // com.nearme.play.imagepicker.activity.AbsImagePickerActivity
    protected void doOnCreate(@Nullable Bundle bundle) {
        TraceWeaver.i(100747);
        PickerLog.info("ImagePickerActivity", "doOnCreate");
        DimensionUtils.adapt(this);
        setContentView(R.layout.picker_activity_picker);
        setTitle(R.string.im_select_picture_title);
        // initData must run before setupViews, which builds the presenter from pickerOption, and
        // setupViews before loadImages, which calls that presenter.
        initData();
        setupViews();
        loadImages();
        TraceWeaver.o(100747);
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        TraceWeaver.i(100774);
        super.onActivityResult(i, i2, intent);
        // Every result is passed to the presenter after the default handling.
        this.presenter.onActivityResult(i, i2, intent);
        TraceWeaver.o(100774);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(100771);
        // The presenter is torn down before super.onDestroy, which releases ImageLoader for this
        // activity.
        this.presenter.onDestroy();
        super.onDestroy();
        TraceWeaver.o(100771);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(100769);
        this.presenter.onPause();
        super.onPause();
        TraceWeaver.o(100769);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(100766);
        super.onResume();
        this.presenter.onResume();
        TraceWeaver.o(100766);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        // Reports each focus change for this activity to the tracing tool.
        TraceWeaver.activityAt(this, z);
    }

    public ImagePickerActivity() {
        TraceWeaver.i(100740);
        TraceWeaver.o(100740);
    }

    private void setupViews() {
        TraceWeaver.i(100750);
        this.recyclerView = (QgRecyclerView) findViewById(R.id.recycler_view);
        this.selectedCountView = (TextView) findViewById(R.id.text_selected);
        this.sendButton = (QgButton) findViewById(R.id.text_send);
        // Four images per row.
        this.recyclerView.setLayoutManager(new QgGridLayoutManager(this, 4));
        this.adapter = new ImagePickerAdapter(this);
        this.recyclerView.setAdapter(this.adapter);
        // The presenter is built after the adapter is attached and before the send listener, which
        // calls into it.
        this.presenter = new ImagePickerPresenter(this, this.pickerOption, this.adapter);
        ImagePickerActivity imagePickerActivity = this;
        this.sendButton.setOnClickListener(view -> {
            imagePickerActivity.onSendClicked(view);
        });
        this.errorLayout = findViewById(R.id.error_layout);
        View view2 = this.errorLayout;
        // The error layout's icon and text are set once here, so showEmptyView only has to change
        // visibility.
        ImageView imageView = (ImageView) view2.findViewById(R.id.error_icon);
        TextView textView = (TextView) view2.findViewById(R.id.error_text);
        imageView.setImageResource(R.drawable.ic_no_content);
        textView.setText(R.string.no_image);
        TraceWeaver.o(100750);
    }
}
