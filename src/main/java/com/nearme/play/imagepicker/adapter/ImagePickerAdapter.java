/*
 * Shows local images in a RecyclerView grid, each cell a fixed square with a checkbox overlay. The
 * adapter keeps its own copy of the image list and one listener. Each holder receives that
 * listener when it is created and the item's selection state, fetched through isSelected, each
 * time it is bound. Taps on the checkbox mask and on the image go back to the listener with the
 * holder and its bound position, and the listener decides what happens. updateCheckState shows a
 * state by setting the checkbox and scaling the image to 0.88 when checked, either at once or over
 * 100 ms.
 */
package com.nearme.play.imagepicker.adapter;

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

import com.nearme.play.imagepicker.R;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

import core.ImagePickerManager;

import loader.ImageLoader;

import logging.PickerLog;

import model.ImageItem;

import util.DimensionUtils;

/**
 * 本地图片列表adapter
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ImageViewHolder> {
    /**
     * Private copy of the list last passed to setData; every position given to a holder indexes
     * into it.
     */
    private final ArrayList<ImageItem> items = new ArrayList<>();
    private final int imageSize;
    private final Context context;
    private final ImageLoader imageLoader = ImagePickerManager.getInstance().getImageLoader();
    /**
     * Must be set through setListener before the first bind, because onBindViewHolder asks it for
     * each item's selection state; holders keep the listener they were created with.
     */
    private OnItemActionListener listener;

    public ImagePickerAdapter(Context context) {
        TraceWeaver.i(101627);
        this.context = context;
        // Pixel size for 4 dp as returned by dpToPx, used as the cell's width and height and as
        // the size requested from the loader.
        imageSize = DimensionUtils.dpToPx(context, 4);
        TraceWeaver.o(101627);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TraceWeaver.i(101639);
        View view = LayoutInflater.from(context).inflate(R.layout.picker_image_item, null);
        ImageViewHolder viewHolder = new ImageViewHolder(view, imageSize, listener);
        TraceWeaver.o(101639);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        TraceWeaver.i(101644);
        ImageItem item = items.get(position);
        // Selection state is read from the listener on every bind, so a recycled holder never
        // keeps the checked look of the item it showed before.
        holder.bind(context, imageLoader, item, listener.isSelected(item), position);
        TraceWeaver.o(101644);
    }

    @Override
    public int getItemCount() {
        TraceWeaver.i(101648);
        int s = items.size();
        TraceWeaver.o(101648);
        return s;
    }

    public void setListener(OnItemActionListener l) {
        TraceWeaver.i(101630);
        this.listener = l;
        TraceWeaver.o(101630);
    }

    public void setData(List<ImageItem> data) {
        TraceWeaver.i(101633);
        PickerLog.log(ImagePickerManager.TAG, "setData size=" + (data == null ? "null" : data.size()));
        // A null list is ignored and the grid keeps its current items; an empty list clears the
        // grid.
        if (data == null) {
            TraceWeaver.o(101633);
            return;
        }
        // Copying into the adapter's own list means later changes to the caller's list do not
        // reach the grid until setData is called again.
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
        TraceWeaver.o(101633);
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public CheckBox checkbox;
        public View checkboxMask;
        public RelativeLayout content;

        /**
         * Taken from the adapter when the holder is created; a later setListener call does not
         * reach holders that already exist.
         */
        public OnItemActionListener listener;

        public int position;
        public ImageItem item;
        public int imageSize;
        /**
         * Animator now driving the image scale, if any, kept so the next state change can cancel
         * it.
         */
        private ValueAnimator scaleAnimator;

        public ImageViewHolder(View view, int imageSize, OnItemActionListener listener) {
            super(view);
            TraceWeaver.i(101579);
            this.imageSize = imageSize;
            content = (RelativeLayout) view.findViewById(R.id.content);
            image = (ImageView) view.findViewById(R.id.image);
            checkbox = (CheckBox) view.findViewById(R.id.checkbox);
            checkboxMask = view.findViewById(R.id.checkbox_mask);
            this.listener = listener;

            // Forces the content view to an imageSize square, whatever size the inflated layout
            // declares.
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            lp.height = imageSize;
            lp.width = imageSize;
            content.setLayoutParams(lp);

            // Taps on the mask above the checkbox, not on the checkbox itself, request a selection
            // change.
            checkboxMask.setOnClickListener(v -> {
                onCheckboxClicked(v);
            });

            content.setOnClickListener(v -> {
                onContentClicked(v);
            });
            TraceWeaver.o(101579);
        }

        public void bind(Context context, ImageLoader imageLoader, ImageItem data, boolean checkState, int pos) {
            TraceWeaver.i(101583);
            if (data == null) {
                TraceWeaver.o(101583);
                return;
            }
            item = data;
            position = pos;
            // Shown without animation, since a bind displays a state rather than a change to it.
            updateCheckState(checkState, false);
            imageLoader.load(context, image, ImageLoader.createOptions(data.path, imageSize, imageSize, ImageView.ScaleType.CENTER_CROP));
            TraceWeaver.o(101583);
        }

        public void updateCheckState(boolean checked, boolean anim) {
            TraceWeaver.i(101585);
            // Cancelling first stops an earlier animation from overwriting the scale set below; a
            // quick check then uncheck would otherwise leave two animators writing to the image.
            if (scaleAnimator != null) {
                scaleAnimator.cancel();
            }
            if (checked) {
                checkbox.setChecked(true);
                if (!anim) {
                    image.setScaleX(0.88f);
                    image.setScaleY(0.88f);
                } else {
                    // Animates from full size down to 0.88 over 100 ms, always starting at 1
                    // whatever the current scale is.
                    ValueAnimator animator = scaleAnimator = ValueAnimator.ofFloat(1, 0.88f);
                    animator.setDuration(100);
                    animator.addUpdateListener(animation -> {
                        onScaleUpUpdate(animation);
                    });
                    animator.start();
                }
            } else {
                checkbox.setChecked(false);
                if (!anim) {
                    image.setScaleX(1f);
                    image.setScaleY(1f);
                } else {
                    ValueAnimator animator = scaleAnimator = ValueAnimator.ofFloat(0.88f, 1);
                    animator.setDuration(100);
                    animator.addUpdateListener(animation -> {
                        onScaleDownUpdate(animation);
                    });
                    animator.start();
                }

            }
            TraceWeaver.o(101585);
        }

        /**
         * Both update callbacks copy the animated value to both axes so the image scales evenly.
         */
        private void onScaleDownUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            image.setScaleY(value);
            image.setScaleX(value);
        }

        private void onScaleUpUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            image.setScaleY(value);
            image.setScaleX(value);
        }

        private void onCheckboxClicked(View view) {
            // The requested state is the opposite of what the checkbox shows; the checkbox is not
            // changed here, so the listener decides whether the change happens.
            boolean checkState = !checkbox.isChecked();
            listener.onCheckChange(this, checkState, position);
        }

        private void onContentClicked(View view) {
            listener.onItemClick(this, position);
        }

    }

    /**
     * The adapter calls isSelected during binding, and holders call the other two methods when
     * tapped.
     */
    public interface OnItemActionListener {
        /**
         * 点击选择状态时处理
         */
        void onCheckChange(ImageViewHolder holder, boolean checked, int position);

        /**
         * 点击item处理
         */
        void onItemClick(ImageViewHolder holder, int position);

        /**
         * 选中状态
         */
        boolean isSelected(ImageItem data);
    }
}
