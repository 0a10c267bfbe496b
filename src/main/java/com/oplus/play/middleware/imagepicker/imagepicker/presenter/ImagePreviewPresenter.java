/*
 * Drives the large-image preview screen. It shows PreviewOption's image list in the pager and
 * opens it at the requested position. It also reflects and toggles the current page's selection in
 * the PickerResult shared through PickerManager. After each change it updates the activity's
 * counter, checkbox and send button. loadData must run before toggleSelection or page changes,
 * because those read the result field it sets. confirm only sets RESULT_OK and finishes, leaving
 * the selection in the shared result.
 */
package com.oplus.play.middleware.imagepicker.imagepicker.presenter;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.imagepicker.imagepicker.activity.ImagePreviewActivity;
import com.oplus.play.middleware.imagepicker.imagepicker.adapter.ImagePreviewAdapter;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.ImageItem;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.PickerResult;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.PreviewOption;
import com.oplus.play.standalone.uiwidget.QgViewPager;

import id.StringRes;
import logging.Logger2;
import picker.state.PickerManager;

/**
 * 大图预览页控制器
 */
public class ImagePreviewPresenter implements ViewPager.OnPageChangeListener {

    private static final String TAG = "ImagePreviewPresenter";

    /**
     * 上下文，用于获取资源
     */
    private final ImagePreviewActivity activity;

    /**
     * 适配器，用来加载图片
     */
    private final ImagePreviewAdapter adapter;
    /**
     * 参数
     */
    private final PreviewOption option;
    /**
     * ViewPager
     */
    private final QgViewPager viewPager;
    /**
     * 数据
     */
    private PickerResult result;

    /**
     * 构造方法
     */
    public ImagePreviewPresenter(ImagePreviewActivity activity, PreviewOption option,
                                 ImagePreviewAdapter adapter,
                                 QgViewPager viewPager) {
        TraceWeaver.i(95427);
        this.activity = activity;
        this.adapter = adapter;
        this.option = option;
        this.viewPager = viewPager;
        // Registering here makes onPageSelected refresh the checkbox whenever the user swipes.
        viewPager.addOnPageChangeListener(this);
        TraceWeaver.o(95427);
    }

    /**
     * 获取当前显示的图片
     */
    private ImageItem getCurrentImageItem() {
        TraceWeaver.i(95468);
        // The index is checked against the option's list, which is also what loadData gives the
        // adapter; an out-of-range index yields null, which is passed on to isSelected.
        int index = viewPager.getCurrentItem();
        ImageItem item = index >= 0 && index < option.getImageList().size() ?
                option.getImageList().get(index) : null;
        TraceWeaver.o(95468);
        return item;
    }

    /**
     * 加载数据
     */
    public void loadData() {
        TraceWeaver.i(95432);
        // The shared result is reused if one exists; otherwise a new one is built from the
        // option's picker settings and stored, so other screens using PickerManager see the same
        // selection.
        this.result = PickerManager.getInstance().getPickerResult();
        if (option != null) {
            if (result == null) {
                Logger2.log(TAG, "init shared result is null");
                this.result = new PickerResult(option.getPickerOption());
                PickerManager.getInstance().setPickerResult(result);
            }
            adapter.setItems(option.getImageList());
            // The position is applied after the adapter has its items, so the pager has pages to
            // select; for example, curPos 3 opens on the fourth image.
            viewPager.setCurrentItem(option.getCurPos());
            // The counter shows the current selection size against the configured limit.
            activity.setSelectedCount(result.getSelectedSize(), option.getPickerOption().getLimit());
            activity.setCheckBoxChecked(result.isSelected(getCurrentImageItem()));
            // Send is enabled only when at least one image is selected.
            activity.setSendEnabled(result.getSelectedSize() != 0);
        }
        TraceWeaver.o(95432);
    }

    /**
     * 切换选中状态
     */
    public void toggleSelection() {
        TraceWeaver.i(95456);
        ImageItem item = getCurrentImageItem();
        // A selected item is simply removed; otherwise the checkbox follows addSelected's return,
        // and a false return shows the limit tip with the configured limit.
        if (result.isSelected(item)) {
            result.removeSelected(item);
            activity.setCheckBoxChecked(false);
        } else {
            boolean add = result.addSelected(item);
            activity.setCheckBoxChecked(add);
            if (!add) {
                Toast.makeText(activity, activity.getResources().getString(StringRes.selectLimitTip,
                        result.getPickerOption().getLimit()), Toast.LENGTH_SHORT).show();
            }
        }
        // The counter and send state are refreshed after either branch, because both change the
        // selection size.
        activity.setSelectedCount(result.getSelectedSize(), option.getPickerOption().getLimit());
        activity.setSendEnabled(result.getSelectedSize() != 0);
        TraceWeaver.o(95456);
    }

    /**
     * 发送
     */
    public void confirm() {
        TraceWeaver.i(95453);
        //直接返回结果
        activity.setResult(AppCompatActivity.RESULT_OK);
        activity.finish();
        TraceWeaver.o(95453);
    }

    /**
     * These lifecycle hooks only open and close trace sections and have no other effect.
     */
    public void onResume() {
        TraceWeaver.i(95450);
        TraceWeaver.o(95450);
    }

    public void onPause() {
        TraceWeaver.i(95448);
        TraceWeaver.o(95448);
    }

    public void onDestroy() {
        TraceWeaver.i(95445);
        TraceWeaver.o(95445);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        TraceWeaver.i(95473);
        TraceWeaver.o(95473);
    }

    @Override
    public void onPageSelected(int i) {
        TraceWeaver.i(95476);
        // The checkbox is recomputed from the pager's current item rather than from the index
        // argument, using the same bounds check as getCurrentImageItem.
        activity.setCheckBoxChecked(result.isSelected(getCurrentImageItem()));
        TraceWeaver.o(95476);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        TraceWeaver.i(95480);
        TraceWeaver.o(95480);
    }

}
