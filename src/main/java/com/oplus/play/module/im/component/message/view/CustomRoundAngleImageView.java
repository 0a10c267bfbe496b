/*
 * Draws an image clipped to a rounded rectangle whose four corners can each have their own radius.
 * Radii come from XML attributes, and a shared radius fills any corner left at zero. onLayout
 * stores the view size, and onDraw uses it to build a path of straight edges and quadratic
 * corners, clipping the canvas only when the view is large enough for those corners.
 */
package com.oplus.play.module.im.component.message.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.im.R;

/**
 * @description: 会话列表头像
 */
public class CustomRoundAngleImageView extends AppCompatImageView {

    private int radius;
    private int leftTopRadius;
    private int rightTopRadius;
    private int rightBottomRadius;
    private int leftBottomRadius;
    private final int reserved = 0;

    /**
     * Both are zero until the first onLayout, so onDraw does not clip before that.
     */
    float width, height;

    public CustomRoundAngleImageView(Context context) {
        // Chains through the two- and three-argument constructors, each of which also calls init,
        // so init runs three times on this path and reads the same values each time.
        this(context, null);
        TraceWeaver.i(105715);
        init(context, null);
        TraceWeaver.o(105715);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        TraceWeaver.i(105718);
        init(context, attrs);
        TraceWeaver.o(105718);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(105721);
        init(context, attrs);
        TraceWeaver.o(105721);
    }

    private void init(Context context, AttributeSet attrs) {
        TraceWeaver.i(105725);
        // Below API 18, clipPath is not supported on a hardware-accelerated canvas, so this view
        // falls back to a software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        //获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Custom_Round_Image_View);
        radius = typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_radius, 0);
        leftTopRadius = typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_left_top_radius, 0);
        rightTopRadius = typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_right_top_radius, 0);
        rightBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_right_bottom_radius, 0);
        leftBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_left_bottom_radius, 0);

        //如果四个角的值没有设置，那么统一使用radius的值
        if (leftTopRadius == 0) {
            leftTopRadius = radius;
        }

        if (rightTopRadius == 0) {
            rightTopRadius = radius;
        }

        if (rightBottomRadius == 0) {
            rightBottomRadius = radius;
        }

        if (leftBottomRadius == 0) {
            leftBottomRadius = radius;
        }
        typedArray.recycle();
        TraceWeaver.o(105725);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TraceWeaver.i(105733);
        // w is the widest left corner plus the widest right corner; for corners 8, 4, 8, 8 this
        // gives w=8+8=16 and h=max(8,4)+max(8,8)=16.
        int w = Math.max(leftTopRadius, leftBottomRadius) + Math.max(rightTopRadius, rightBottomRadius);
        int h = Math.max(leftTopRadius, rightTopRadius) + Math.max(leftBottomRadius, rightBottomRadius);
        // Width may equal w but height must be greater than h, so a view exactly h tall is drawn
        // unclipped.
        if (width >= w && height > h) {
            Path path = new Path();
            path.moveTo(leftTopRadius, 0);
            path.lineTo(width - rightTopRadius, 0);
            // Each corner is a quadratic curve with its control point at the corner itself, which
            // gives a rounded corner that is not a true circular arc.
            path.quadTo(width, 0, width, rightTopRadius);
            path.lineTo(width, height - rightBottomRadius);
            path.quadTo(width, height, width - rightBottomRadius, height);
            path.lineTo(leftBottomRadius, height);
            path.quadTo(0, height, 0, height - leftBottomRadius);
            path.lineTo(0, leftTopRadius);
            path.quadTo(0, 0, leftTopRadius, 0);
            // The clip is set before super.onDraw, so the image is drawn only inside the path.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
        TraceWeaver.o(105733);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        TraceWeaver.i(105731);
        super.onLayout(changed, left, top, right, bottom);
        // Read after super.onLayout so the stored size matches the new bounds.
        width = getWidth();
        height = getHeight();
        TraceWeaver.o(105731);
    }
}
