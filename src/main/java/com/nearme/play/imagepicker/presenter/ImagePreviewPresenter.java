/*
 * Drives the image preview screen. It fills the pager from the given PreviewData, tracks which
 * page is showing, and keeps the activity's selected marker, selected counter and confirm button
 * in step with a SelectionResult shared through ImagePickerManager. init must run before any
 * toggle or page change, because it fetches or creates that shared selection. toggleSelection adds
 * or removes the image on the current page. confirmSelection closes the screen with RESULT_OK, and
 * the chosen images stay in the shared selection instead of being placed in the result.
 */
package com.nearme.play.imagepicker.presenter;

import android.app.Activity;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.nearme.play.imagepicker.R;
import com.nearme.play.imagepicker.activity.ImagePreviewActivity;
import com.nearme.play.imagepicker.adapter.ImagePreviewAdapter;
import com.nearme.play.uiwidget.QgViewPager;
import com.dalreren.perftest.trace.TraceWeaver;

import core.ImagePickerManager;

import logging.PickerLog;

import model.ImageItem;
import model.PreviewData;
import model.SelectionResult;

/**
 * 图片预览presenter
 */
public class ImagePreviewPresenter implements ViewPager.OnPageChangeListener {
    private final ImagePreviewAdapter adapter;
    private final QgViewPager viewPager;
    private final ImagePreviewActivity activity;
    private final PreviewData dataSource;
    /**
     * Set in init; it stays null if init has not run or the data source is null, and every method
     * that reads it needs it set.
     */
    private SelectionResult selection;


    public ImagePreviewPresenter(ImagePreviewActivity activity, PreviewData source,
                                 ImagePreviewAdapter adapter, QgViewPager viewPager) {
        TraceWeaver.i(101842);
        this.activity = activity;
        this.adapter = adapter;
        this.dataSource = source;
        this.viewPager = viewPager;
        // Registering here means page changes reach onPageSelected from construction on, even
        // before init has set the selection.
        this.viewPager.addOnPageChangeListener(this);
        TraceWeaver.o(101842);
    }


    public void init() {
        TraceWeaver.i(101845);
        selection = ImagePickerManager.getInstance().getSelection();
        if (dataSource != null) {
            if (selection == null) {
                PickerLog.log("ImagePreviewPresenter", "init shared result is null");
                // With no shared selection yet, a new one built from the preview config is stored
                // back in the manager so later readers get the same object.
                selection = new SelectionResult(dataSource.getConfig());
                ImagePickerManager.getInstance().setSelection(selection);
            }
            // The data is loaded and the selection set before the pager moves, because
            // setCurrentItem can call onPageSelected, which reads both; for example, index 3 of 10
            // images shows the fourth page and then marks whether that image is chosen.
            adapter.setData(dataSource.getImages());
            viewPager.setCurrentItem(dataSource.getCurrentIndex());
            activity.updateSelectedCount(selection.getSelectedCount(), dataSource.getConfig().getMaxCount());
            activity.setCurrentSelected(selection.isSelected(getCurrentImage()));
            // Confirm is enabled only while at least one image in the whole selection is chosen,
            // not only the one on this page.
            activity.setConfirmEnabled(selection.getSelectedCount() != 0);
        }
        TraceWeaver.o(101845);
    }

    public void onDestroy() {
        TraceWeaver.i(101855);
        TraceWeaver.o(101855);
    }

    public void onPause() {
        TraceWeaver.i(101858);
        TraceWeaver.o(101858);
    }

    public void onResume() {
        TraceWeaver.i(101860);
        TraceWeaver.o(101860);
    }

    public void confirmSelection() {
        TraceWeaver.i(101866);
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
        TraceWeaver.o(101866);
    }

    public void toggleSelection() {
        TraceWeaver.i(101869);
        ImageItem item = getCurrentImage();
        boolean selected = selection.isSelected(item);
        if (selected) {
            selection.remove(item);
            activity.setCurrentSelected(false);
        } else {
            // add can refuse the item; a refusal leaves the marker unchecked and shows the
            // max_count_limit text filled with the configured maximum, for example 9.
            boolean addSucess = selection.add(item);
            activity.setCurrentSelected(addSucess);
            if (!addSucess) {
                Toast.makeText(activity, activity.getResources().
                        getString(R.string.max_count_limit, selection.getConfig().getMaxCount()), Toast.LENGTH_SHORT).show();
            }
        }
        // Counter and confirm button are refreshed on both branches, even when the add was refused
        // and nothing changed.
        activity.updateSelectedCount(selection.getSelectedCount(), dataSource.getConfig().getMaxCount());
        activity.setConfirmEnabled(selection.getSelectedCount() != 0);
        TraceWeaver.o(101869);
    }

    private ImageItem getCurrentImage() {
        TraceWeaver.i(101882);
        int pos = viewPager.getCurrentItem();
        ImageItem item = null;
        // Out-of-range positions, such as 0 when the image list is empty, give null instead of an
        // exception.
        if (pos >= 0 && pos < dataSource.getImages().size()) {
            item = (ImageItem) dataSource.getImages().get(pos);
        }
        TraceWeaver.o(101882);
        return item;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        TraceWeaver.i(101886);
        TraceWeaver.o(101886);
    }

    @Override
    public void onPageSelected(int i) {
        TraceWeaver.i(101890);
        // Only the selected marker follows the page; the counter and confirm state do not depend
        // on which page is showing.
        activity.setCurrentSelected(selection.isSelected(getCurrentImage()));
        TraceWeaver.o(101890);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        TraceWeaver.i(101892);
        TraceWeaver.o(101892);
    }
}
