/*
 * Draws its drawable through a custom image matrix that scales it to the view width plus a margin
 * on each side, keeps the aspect ratio and lines its bottom up with the view's bottom, optionally
 * pushed down by a bottom offset. The offsets come from XML attributes or the setters.
 * matrixProcess rebuilds the matrix after each size change with positive height and after each
 * setImageBitmap.
 */
package com.nearme.play.card.impl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgImageView;

/**
 * 可以基于matrix自定义左右和底部偏移量的imageview
 */
public class MatrixImageView extends QgImageView {
    private float matrixLeftRightOffset = 0f;
    private float matrixBottomOffset = 0f;

    public MatrixImageView(Context context) {
        super(context);
        TraceWeaver.i(132756);
        initLayouts(context, null);
        TraceWeaver.o(132756);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(132757);
        initLayouts(context, attrs);
        TraceWeaver.o(132757);
    }

    public MatrixImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TraceWeaver.i(132758);
        initLayouts(context, attrs);
        TraceWeaver.o(132758);
    }

    /**
     * Both offsets are read as pixel offsets; a view built in code without attributes keeps zero
     * until a setter is called.
     */
    private void initLayouts(Context context, AttributeSet attrs) {
        TraceWeaver.i(132759);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MatrixImageView);
            matrixBottomOffset = ta.getDimensionPixelOffset(R.styleable.MatrixImageView_matrixBottomOffset, 0);
            matrixLeftRightOffset = ta.getDimensionPixelOffset(R.styleable.MatrixImageView_matrixLeftRightOffset, 0);
            ta.recycle();
        }
        TraceWeaver.o(132759);
    }

    public void matrixProcess() {
        TraceWeaver.i(132764);
        Drawable d = getDrawable();
        if (null == d) {
            TraceWeaver.o(132764);
            return;
        }

        // ImageView applies setImageMatrix only in MATRIX scale type, so any other scale type is
        // replaced here.
        if (getScaleType() != ScaleType.MATRIX) {
            setScaleType(ScaleType.MATRIX);
        }

        Matrix matrix = new Matrix();

        // Example: width 300, side offset 10 and a 160x200 drawable give realWidth 320, realHeight
        // 400 and a uniform scale of 2, so 10 px hang off each side.
        float realWidth = getWidth() + matrixLeftRightOffset * 2;
        float realHeight = realWidth * (d.getIntrinsicHeight() * 1.0f / d
                .getIntrinsicWidth());

        matrix.setScale(realWidth / d.getIntrinsicWidth(),
                realHeight / d.getIntrinsicHeight());
        // The clamp writes the field, so a negative offset from the setter stays zero afterwards.
        if (matrixBottomOffset < 0) {
            matrixBottomOffset = 0;
        }
        // Continuing with view height 350, y shifts by -50 so both bottoms meet; a bottom offset
        // of 20 makes it -30, cutting 20 px off the bottom.
        matrix.postTranslate(-matrixLeftRightOffset,
                -(realHeight - getHeight()) + matrixBottomOffset);
        setImageMatrix(matrix);
        TraceWeaver.o(132764);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        TraceWeaver.i(132760);
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero height, as before the first layout, skips the matrix work.
        if (h > 0) {
            matrixProcess();
        }
        TraceWeaver.o(132760);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        TraceWeaver.i(132761);
        super.setImageBitmap(bm);
        matrixProcess();
        TraceWeaver.o(132761);
    }

    /**
     * Both setters only store the value; it shows at the next matrixProcess call.
     */
    public void setMatrixBottomOffset(float offset) {
        TraceWeaver.i(132762);
        this.matrixBottomOffset = offset;
        TraceWeaver.o(132762);
    }

    public void setMatrixLeftRightOffset(float offset) {
        TraceWeaver.i(132763);
        this.matrixLeftRightOffset = offset;
        TraceWeaver.o(132763);
    }

}
