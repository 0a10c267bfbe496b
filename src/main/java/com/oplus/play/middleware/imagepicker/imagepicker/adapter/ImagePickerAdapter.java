/*
 * Shows a grid of image thumbnails, four to a row, each in a square cell whose side is derived
 * from the screen width. Data enters through setData, which copies the list and refreshes the
 * grid. onBindViewHolder then asks the callback whether each item is selected and hands the item
 * to ImageViewHolder.bind, which sets the checkbox and scale without animation and loads the
 * thumbnail through the shared ImageLoader. Taps are forwarded to the callback with the holder's
 * stored position; the adapter keeps no selection state of its own, and the callback can call
 * updateChecked with animation to show a change. setListener should run before holders are
 * created, since each holder keeps the listener it was built with.
 */
package com.oplus.play.middleware.imagepicker.imagepicker.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.ImageItem;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;
import resource.LayoutIds;
import resource.ResIds;
import picker.state.PickerManager;
import vo.ImageLoader;

/**
 * 图片选择适配器
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ImageViewHolder> {

    /**
     * 图片列表
     */
    private final ArrayList<ImageItem> items = new ArrayList<>();
    /**
     * 图片加载
     */
    private final ImageLoader imageLoader;
    /**
     * 回调
     */
    private ImageSelectionCallback listener;
    /**
     * 上下文
     */
    private final Context context;
    /**
     * item的宽高
     */
    private final int itemSize;

    /**
     * 数据变更回调
     */
    public interface ImageSelectionCallback {
        /**
         * 是否被选中
         *
         * @param imageItem 当前图片
         * @return 选中状态
         */
        boolean isSelected(ImageItem imageItem);

        /**
         * 选中状态发生变更
         *
         * @param vh        viewholder
         * @param isChecked 当前状态
         * @param pos       当前位置
         */
        void onCheckChanged(ImageViewHolder vh, boolean isChecked, int pos);

        /**
         * 图片被点击
         *
         * @param vh  viewholder
         * @param pos 当前位置
         */
        void onItemClicked(ImageViewHolder vh, int pos);
    }

    /**
     * 构造方法
     */
    public ImagePickerAdapter(Context context) {
        TraceWeaver.i(95101);
        // The loader comes from the shared PickerManager, so this grid and the preview pager load
        // through the same repository.
        imageLoader = PickerManager.getInstance().getRepository();
        this.context = context;
        //初始化一行显示4张图片数据
        itemSize = ScreenUtils.getWidthDivided(context, 4);
        TraceWeaver.o(95101);
    }

    /**
     * @param listener 数据变更回调
     */
    public void setListener(ImageSelectionCallback listener) {
        TraceWeaver.i(95106);
        // Only holders created after this call receive the new listener; existing holders keep the
        // one passed to their constructor, while onBindViewHolder always reads this field.
        this.listener = listener;
        TraceWeaver.o(95106);
    }

    /**
     * 设置要显示的图片数据
     *
     * @param items 图片数据
     */
    public void setData(List<ImageItem> items) {
        TraceWeaver.i(95112);
        // The size is logged only when the list is non-null, so a null argument logs "null"
        // instead of failing here.
        Logger2.log(PickerManager.TAG, "setData size=" + (items == null ? "null" : items.size()));
        if (items == null) {
            // The trace section is closed before the early return, so every opening call stays
            // matched; a null list keeps the current items and skips the refresh.
            TraceWeaver.o(95112);
            return;
        }
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // do not alter what the RecyclerView sees without a notify.
        this.items.clear();
        this.items.addAll(items);
        // A full refresh rebinds every visible holder; an empty input list therefore clears the
        // grid.
        notifyDataSetChanged();
        TraceWeaver.o(95112);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TraceWeaver.i(95122);
        View view = LayoutInflater.from(context).inflate(LayoutIds.imagePickerItem, null);
        // The holder receives the cell size and the listener as they are at creation time.
        ImageViewHolder vh = new ImageViewHolder(view, itemSize, listener);
        TraceWeaver.o(95122);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        TraceWeaver.i(95125);
        ImageItem imageItem = items.get(position);
        // Selection is read from the callback on every bind, so a recycled holder gets its
        // checkbox and scale reset to the item's real state without animation.
        holder.bind(context, imageLoader, imageItem, listener.isSelected(imageItem), position);
        TraceWeaver.o(95125);
    }

    @Override
    public int getItemCount() {
        TraceWeaver.i(95129);
        int count = items.size();
        TraceWeaver.o(95129);
        return count;
    }

    /**
     * ViewHolder
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        //容器
        public RelativeLayout container;
        //图片
        public ImageView image;
        //勾选按钮
        public CheckBox checkBox;
        //勾选区域
        public View clickArea;
        //大小
        public int size;
        //数据
        public ImageItem item;
        //点击事件回调
        public ImageSelectionCallback listener;
        //当前位置
        public int position;
        //当前缩放动画
        private ValueAnimator scaleAnimator;

        /**
         * 构造方法
         */
        public ImageViewHolder(View itemView, int itemSize,
                               ImageSelectionCallback listener) {
            // The container is forced to itemSize in both dimensions, so each cell is square
            // whatever the inflated layout declares.
            super(itemView);
            TraceWeaver.i(95006);
            size = itemSize;
            container = itemView.findViewById(ResIds.container);
            image = itemView.findViewById(ResIds.image);
            checkBox = itemView.findViewById(ResIds.checkBox);
            clickArea = itemView.findViewById(ResIds.clickArea);
            this.listener = listener;

            //计算容器大小
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.height = itemSize;
            params.width = itemSize;
            container.setLayoutParams(params);
            //初始化监听
            clickArea.setOnClickListener(v -> onCheckClick(v));
            container.setOnClickListener(v -> onImageClick(v));
            TraceWeaver.o(95006);
        }

        //图片被点击
        private void onImageClick(View v) {
            listener.onItemClicked(this, position);
        }

        //被勾选
        private void onCheckClick(View v) {
            // The proposed state is the inverse of the checkbox's current state, but the checkbox
            // itself is not changed here; it changes only when updateChecked is called.
            boolean isChecked = !checkBox.isChecked();
            listener.onCheckChanged(this, isChecked, position);
        }

        //选中缩放动画
        private void onSelectScaleUpdate(ValueAnimator animation) {
            // ofFloat yields boxed Float values; X and Y get the same factor so the thumbnail
            // keeps its aspect while shrinking.
            Float value = (Float) animation.getAnimatedValue();
            image.setScaleY(value);
            image.setScaleX(value);
        }

        //取消选中缩放动画
        private void onDeselectScaleUpdate(ValueAnimator animation) {
            // Runs the reverse of the select animation, growing the image back toward full size.
            Float value = (Float) animation.getAnimatedValue();
            image.setScaleY(value);
            image.setScaleX(value);
        }

        /**
         * 绑定数据
         *
         * @param context     上下文
         * @param imageLoader 图片加载器
         * @param imageItem   当前图片
         * @param selected    是否选中
         * @param position    当前位置
         */
        public void bind(Context context, ImageLoader imageLoader, ImageItem imageItem,
                         boolean selected, int position) {
            TraceWeaver.i(95020);
            // A null item returns before any field is set, so the holder keeps whatever it showed
            // last.
            if (imageItem == null) {
                TraceWeaver.o(95020);
                return;
            }
            // The thumbnail is requested at the cell size in both directions with CENTER_CROP, so
            // it fills the square cell.
            item = imageItem;
            this.position = position;
            // A bind always snaps to the static scale, so scrolling never replays the selection
            // animation.
            updateChecked(selected, false);
            //图片加载
            imageLoader.load(context, image, ImageLoader
                    .request(imageItem.path, size, size, ImageView.ScaleType.CENTER_CROP));
            TraceWeaver.o(95020);
        }

        /**
         * 刷新选中状态
         *
         * @param checked  当前选中状态
         * @param animated 是否执行缩放动画
         */
        public void updateChecked(boolean checked, boolean animated) {
            TraceWeaver.i(95031);
            // A still-running animator is cancelled first; otherwise its later updates would
            // overwrite the scale set below.
            if (scaleAnimator != null) {
                scaleAnimator.cancel();
            }
            if (checked) {
                checkBox.setChecked(true);
                if (!animated) {
                    // Selected images rest at 0.88 scale and unselected ones at 1.0, so the shrink
                    // alone marks selection together with the checkbox.
                    image.setScaleX(0.88f);
                    image.setScaleY(0.88f);
                } else {
                    // The animation runs from 1.0 to 0.88 over 100 ms. A running animator is
                    // cancelled by the next call, so a quick rebind keeps the static value.
                    ValueAnimator animate = scaleAnimator = ValueAnimator.ofFloat(1f, 0.88f);
                    animate.setDuration(100L);
                    animate.addUpdateListener(animation -> onSelectScaleUpdate(animation));
                    animate.start();
                }
            } else {
                checkBox.setChecked(false);
                if (!animated) {
                    image.setScaleX(1f);
                    image.setScaleY(1f);
                } else {
                    // This animation grows the image from 0.88 back to 1.0 over the same 100 ms,
                    // and the animator is stored so a later call can cancel it.
                    ValueAnimator animate = scaleAnimator = ValueAnimator.ofFloat(0.88f, 1f);
                    animate.setDuration(100L);
                    animate.addUpdateListener(animation -> onDeselectScaleUpdate(animation));
                    animate.start();
                }

            }
            TraceWeaver.o(95031);
        }
    }

}
