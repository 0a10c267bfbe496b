/*
 * Backs a full-screen image pager. Each page is a PreviewItem that owns a ScaleImageView filling
 * the pager and loads one image from the adapter's list at that image's recorded width and height.
 * instantiateItem builds, binds and attaches a new item for each page and returns it as the page
 * key. isViewFromObject matches a key to its view by identity, and destroyItem detaches that view
 * again, so page views are created per page rather than reused.
 */
package com.nearme.play.imagepicker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.nearme.play.imagepicker.widget.ScaleImageView;
import com.nearme.play.uiwidget.QgPagerAdapter;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

import core.ImagePickerManager;

import loader.ImageLoader;

import model.ImageItem;

/**
 * 图片预览adapter
 */
public class ImagePreviewAdapter extends QgPagerAdapter {

    private final ImageLoader mImageLoader;
    /**
     * Private copy of the last non-null list given to setData.
     */
    private final ArrayList<ImageItem> mDataList = new ArrayList<>();
    private final Context mContext;

    public ImagePreviewAdapter(Context context) {
        TraceWeaver.i(101700);
        this.mContext = context;
        mImageLoader = ImagePickerManager.getInstance().getImageLoader();
        TraceWeaver.o(101700);
    }

    @Override
    public int getCount() {
        TraceWeaver.i(101707);
        int s = mDataList.size();
        TraceWeaver.o(101707);
        return s;
    }

    @NonNull
    @Override
    public PreviewItem instantiateItem(@NonNull ViewGroup parent, int position) {
        TraceWeaver.i(101712);
        PreviewItem item = new PreviewItem(mContext);
        item.bind(mContext, mImageLoader, mDataList.get(position), position);
        parent.addView(item.view);
        TraceWeaver.o(101712);
        return item;
    }

    @Override
    public boolean isViewFromObject(View view, Object viewObject) {
        TraceWeaver.i(101709);
        // A key and a view belong together only when the key is a PreviewItem whose own view is
        // the one being asked about.
        boolean b = viewObject != null && viewObject instanceof PreviewItem && ((PreviewItem) viewObject).view == view;
        TraceWeaver.o(101709);
        return b;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        TraceWeaver.i(101716);
        // Keys of any other type are ignored and their views stay attached.
        if (!(object instanceof PreviewItem)) {
            TraceWeaver.o(101716);
            return;
        }
        PreviewItem item = (PreviewItem) object;
        container.removeView(item.view);
        TraceWeaver.o(101716);
    }

    public void setData(List<ImageItem> data) {
        TraceWeaver.i(101702);
        // Null is ignored, so the pager keeps its current pages.
        if (data == null) {
            TraceWeaver.o(101702);
            return;
        }
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
        TraceWeaver.o(101702);
    }

    /**
     * preview item.
     */
    public static class PreviewItem {
        public ScaleImageView view;
        public ImageItem item;
        public int position;

        public PreviewItem(Context context) {
            TraceWeaver.i(101672);
            view = new ScaleImageView(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(lp);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            TraceWeaver.o(101672);
        }

        protected void bind(Context context, ImageLoader loader, ImageItem data, int pos) {
            TraceWeaver.i(101675);
            this.item = data;
            this.position = pos;
            // Requests the image at its own recorded width and height, fitted inside the view,
            // rather than at a fixed cell size.
            ImageLoader.Options option = ImageLoader.createOptions(data.path, data.width, data.height,
                    ImageView.ScaleType.FIT_CENTER);
            option.enableTransform = false;
            loader.load(context, view, option);
            TraceWeaver.o(101675);
        }
    }
}
