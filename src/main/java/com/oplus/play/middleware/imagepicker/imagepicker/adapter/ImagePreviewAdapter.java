/*
 * Pages full-screen previews of a list of images in a pager. instantiateItem builds a fresh
 * ScaleImageView for each position, adds it to the container, and returns a PreviewPage as the
 * page key; isViewFromObject pairs a key with its view, and destroyItem removes that view again.
 * Each image is loaded at the item's own width and height with FIT_CENTER and without the loader's
 * animation.
 */
package com.oplus.play.middleware.imagepicker.imagepicker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.ImageItem;
import com.oplus.play.middleware.imagepicker.imagepicker.widget.ScaleImageView;
import com.oplus.play.standalone.uiwidget.QgPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import picker.state.PickerManager;
import vo.ImageLoader;

/**
 * 图片预览适配器
 */
public class ImagePreviewAdapter extends QgPagerAdapter {

    /**
     * 上下文
     */
    private final Context context;
    /**
     * 图片加载器
     */
    private final ImageLoader imageLoader;
    /**
     * 图片集合
     */
    private final ArrayList<ImageItem> items = new ArrayList<>();

    /**
     * 构造方法
     */
    public ImagePreviewAdapter(Context context) {
        TraceWeaver.i(95198);
        this.context = context;
        // Uses the same shared loader from PickerManager as the thumbnail grid.
        this.imageLoader = PickerManager.getInstance().getRepository();
        TraceWeaver.o(95198);
    }

    /**
     * 设置图片集合
     * @param imageList 图片集合
     */
    public void setItems(List<ImageItem> imageList) {
        TraceWeaver.i(95201);
        // A null list keeps the current pages; otherwise the items are copied so the pager only
        // changes through this method.
        if (imageList == null) {
            TraceWeaver.o(95201);
            return;
        }
        items.clear();
        items.addAll(imageList);
        notifyDataSetChanged();
        TraceWeaver.o(95201);
    }

    @Override
    public int getCount() {
        TraceWeaver.i(95206);
        int size = items.size();
        TraceWeaver.o(95206);
        return size;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        TraceWeaver.i(95210);
        // A view belongs to a key only when the key is a PreviewPage whose imageView is that exact
        // view instance.
        boolean ret = o != null && o instanceof PreviewPage &&
                ((PreviewPage) o).imageView == view;
        TraceWeaver.o(95210);
        return ret;
    }

    @NonNull
    @Override
    public PreviewPage instantiateItem(@NonNull ViewGroup container, int position) {
        TraceWeaver.i(95219);
        // A new page and view are created on every call; the adapter keeps no reference, so the
        // pager's returned key is the only handle to it.
        PreviewPage page = new PreviewPage(context);
        page.bind(context, imageLoader, items.get(position), position);
        container.addView(page.imageView);
        TraceWeaver.o(95219);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,
                            @NonNull Object object) {
        TraceWeaver.i(95226);
        // Keys that are not PreviewPage are ignored; for a PreviewPage, only the view added in
        // instantiateItem is removed.
        if (!(object instanceof PreviewPage)) {
            TraceWeaver.o(95226);
            return;
        }
        container.removeView(((PreviewPage) object).imageView);
        TraceWeaver.o(95226);
    }

    /**
     * 预览页面
     */
    public static class PreviewPage {

        //图片
        public ScaleImageView imageView;
        //数据
        public ImageItem item;
        //位置
        public int position;

        public PreviewPage(Context context) {
            TraceWeaver.i(95159);
            imageView = new ScaleImageView(context);
            // MATCH_PARENT makes the view fill the pager, and FIT_CENTER shows the whole image
            // inside it.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            TraceWeaver.o(95159);
        }

        protected void bind(Context context, ImageLoader imageLoader,
                            ImageItem imageItem, int position) {
            TraceWeaver.i(95162);
            // The request uses the item's recorded width and height instead of a cell size, so the
            // preview loads at the image's own dimensions, and animation is turned off for the
            // load.
            this.item = imageItem;
            this.position = position;
            //加载原图
            ImageLoader.Request request = ImageLoader.request(imageItem.path,
                    imageItem.width, imageItem.height, ImageView.ScaleType.FIT_CENTER);
            //不执行动画
            request.animate = false;
            imageLoader.load(context, imageView, request);
            TraceWeaver.o(95162);
        }

    }

}
