// Stands in for the vendor UI library's COUIInstallLoadProgress (com.garberex.appcompat), which
// no registry serves: the install/open button of a game, a rounded button whose background fills
// from the left with the download progress. State 0 is idle, 1 downloading, 2 paused/waiting.
package com.garberex.appcompat.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class COUIInstallLoadProgress extends AppCompatTextView {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    private int max = 100;
    private int state;

    public COUIInstallLoadProgress(Context context) {
        this(context, null);
    }

    public COUIInstallLoadProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIInstallLoadProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(0xFFE3EEFF);
        progressPaint.setColor(0xFF9EC3FF);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextColor(0xFF2E7CF6);
    }

    public void setTextId(int resId) {
        setText(resId);
    }

    /** Takes pixels, as the library's button does. */
    public void setTextSize(int px) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public int getState() {
        return state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        float r = getHeight() / 2f;
        canvas.drawRoundRect(rect, r, r, trackPaint);
        if (progress > 0) {
            int save = canvas.save();
            canvas.clipRect(0, 0, getWidth() * progress / (float) max, getHeight());
            canvas.drawRoundRect(rect, r, r, progressPaint);
            canvas.restoreToCount(save);
        }
        super.onDraw(canvas);
    }
}
