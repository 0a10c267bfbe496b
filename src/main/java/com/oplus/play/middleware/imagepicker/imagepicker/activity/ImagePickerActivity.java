/*
 * Grid screen for picking images. start launches it for a result with a multi-select option, and
 * doOnCreate reads the option back from the intent. It then builds a four-column grid and passes
 * the option and adapter to ImagePickerPresenter, which loads the data and handles send. showEmpty
 * and showContent switch between the grid and an empty-state view. Lifecycle callbacks and
 * activity results go to the presenter, which is created in doOnCreate, so it exists for all of
 * them.
 */
package com.oplus.play.middleware.imagepicker.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.imagepicker.imagepicker.adapter.ImagePickerAdapter;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.PickerOption;
import com.oplus.play.standalone.uiwidget.QgGridLayoutManager;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

import logging.Logger2;

import id.StringRes;

import resource.Drawables;
import resource.Ids;
import resource.Layouts;

import picker.ImagePickerPresenter;

/**
 * 图片选择器页面 <br>
 */
public class ImagePickerActivity extends AbsImagePickerActivity {

    private QgRecyclerView recyclerView;

    private View emptyView;

    private ImagePickerAdapter adapter;

    /**
     * Never null after parseOption, because an intent it cannot parse falls back to a single-image
     * option.
     */
    private PickerOption option;

    /**
     * Created in initPickerViews once the option and the adapter exist.
     */
    private ImagePickerPresenter presenter;

    public ImagePickerActivity() {
        TraceWeaver.i(94368);
        TraceWeaver.o(94368);
    }

    /**
     * 启动图片选择器
     *
     * @param activity    发起方 Activity
     * @param requestCode requestCode，用于返回时区分不同的 picker
     * @param maxCount    最大数量
     */
    public static void start(Activity activity, int requestCode, int maxCount) {
        TraceWeaver.i(94372);
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        // The option travels in the intent under the key pik_opt, with maxCount as the selection
        // limit.
        PickerOption option = PickerOption.multipleMode(maxCount);
        intent.putExtra("pik_opt", option);
        // The result comes back to the caller's onActivityResult with this requestCode.
        activity.startActivityForResult(intent, requestCode);
        TraceWeaver.o(94372);
    }

    @Override
    protected void doOnCreate(@Nullable Bundle savedInstanceState) {
        TraceWeaver.i(94377);
        Logger2.info("ImagePickerActivity", "doOnCreate");
        ScreenUtils.setTransparentStatusBar(this);
        // setContentView has to come before setTitle and the view lookups, because both find views
        // by id.
        setContentView(Layouts.activity_image_picker);
        setTitle(StringRes.oved_pickimg_title_title);

        // The order matters: initPickerViews builds the presenter from the option, and loadImages
        // then calls that presenter.
        parseOption();

        initPickerViews();

        loadImages();

        TraceWeaver.o(94377);
    }

    private void parseOption() {
        TraceWeaver.i(94383);
        option = PickerOption.parseFromIntent(getIntent());
        if (option == null) {
            useDefaultOption();
        }
        TraceWeaver.o(94383);
    }

    private void initPickerViews() {
        TraceWeaver.i(94387);
        this.recyclerView = findViewById(Ids.image_list);
        // countView and sendButton are base-class fields, and assigning them here inside
        // doOnCreate lets the base onCreate apply the send label afterwards.
        this.countView = findViewById(Ids.selected_image_count);
        this.sendButton = findViewById(Ids.send_button);

        // Four images per row.
        this.recyclerView.setLayoutManager(new QgGridLayoutManager(this, 4));
        adapter = new ImagePickerAdapter(this);
        this.recyclerView.setAdapter(adapter);

        presenter = new ImagePickerPresenter(this, option, adapter);

        this.sendButton.setOnClickListener(this::onSendClicked);

        emptyView = findViewById(Ids.tv_empty_view);

        // The empty view's icon and title are set here to the empty-picture drawable and the hint
        // text.
        ImageView emptyIcon = emptyView.findViewById(Ids.tips_view_icon_area);
        TextView emptyTitle = emptyView.findViewById(Ids.tips_view_title_area);

        emptyIcon.setImageResource(Drawables.pic_empty);
        emptyTitle.setText(StringRes.dm_empty_big_hint);
        TraceWeaver.o(94387);
    }

    /**
     * 如果页面参数无效，使用默认参数，只支持一张
     */
    private void useDefaultOption() {
        TraceWeaver.i(94405);
        Logger2.warn("ImagePickerActivity", "makeDefaultOption");
        PickerOption defaultOption = PickerOption.singleMode();
        this.option = defaultOption;
        TraceWeaver.o(94405);
    }

    private void onSendClicked(View v) {
        presenter.confirm();
    }

    private void loadImages() {
        TraceWeaver.i(94401);
        presenter.loadData();
        TraceWeaver.o(94401);
    }

    public void showEmpty() {
        TraceWeaver.i(94394);
        emptyView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the grid's layout space, while showContent removes the empty view with
        // GONE.
        recyclerView.setVisibility(View.INVISIBLE);
        TraceWeaver.o(94394);
    }

    public void showContent() {
        TraceWeaver.i(94397);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        TraceWeaver.o(94397);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(94409);
        super.onResume();
        // The presenter resumes after the framework has resumed the activity.
        presenter.onResume();
        TraceWeaver.o(94409);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(94412);
        // The presenter pauses before the framework pause, the reverse of onResume.
        presenter.onPause();
        super.onPause();
        TraceWeaver.o(94412);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(94416);
        // The presenter is torn down before the base onDestroy trims the image loader's memory.
        presenter.onDestroy();
        super.onDestroy();
        TraceWeaver.o(94416);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        TraceWeaver.i(94419);
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is passed on with its requestCode unchanged, whatever that value is.
        presenter.onActivityResult(requestCode, resultCode, data);
        TraceWeaver.o(94419);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Activity 切换判断窗口是否获取到焦点
        TraceWeaver.activityAt(this, hasFocus);
    }

}
