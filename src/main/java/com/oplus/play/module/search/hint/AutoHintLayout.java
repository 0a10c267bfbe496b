/*
 * A LinearLayout that paints a rotating hint over its EditText child through a HintRenderer. When
 * an EditText child is added, its hint colors, text size, typeface and gravity are copied into the
 * renderer, and a text watcher shows the hint only while the field is empty. onLayout hands the
 * renderer the EditText's text area in this layout's coordinates, and draw paints the hint after
 * the children. startHintRotation runs a Timer whose ticks are posted back to a Handler; each tick
 * picks the next hint, passes it to the renderer and reports an exposure event. stopHintTimer ends
 * the rotation.
 */
package com.oplus.play.module.search.hint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.stat2.StatContext;
import com.nearme.play.common.stat.StatPageManager;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import activity.ActivityStack;
import anim.HintAnimator;

public class AutoHintLayout extends LinearLayout {
    /**
     * Drives the rotation. It is null when stopped, and each startHintRotation replaces it.
     */
    private Timer hintTimer;
    /**
     * 在布局中创建的{@link EditText}的引用
     */
    private EditText editText;
    /**
     * hint渲染器
     */
    private final HintRenderer hintRenderer;

    /**
     * This counter is never reset, so a restarted rotation continues from where it stopped. The
     * shown hint is hintIndex modulo the list size.
     */
    private int hintIndex;

    /**
     * Last hint put on screen. It is null until the first tick shows one and is read by
     * reportHintExposure.
     */
    private String currentHint;

    /**
     * Re-entrancy guard for drawableStateChanged. It is true only while this layout's state is
     * being forwarded to the renderer.
     */
    private boolean updatingDrawableState;

    public AutoHintLayout(Context context) {
        this(context, null);
        TraceWeaver.i(95672);
        TraceWeaver.o(95672);
    }

    public AutoHintLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(95675);
        // ViewGroups skip their own drawing by default; without this call, draw may not run and
        // the hint would never be painted.
        setWillNotDraw(false);
        this.hintRenderer = new HintRenderer(this, new HintAnimator());
        TraceWeaver.o(95675);
    }

    /**
     * Style values are copied once, when the child is attached. Later changes to the EditText's
     * hint color, size, typeface or gravity do not reach the renderer.
     */
    private void setEditText(EditText editText) {
        TraceWeaver.i(95689);
        this.editText = editText;

        hintRenderer.setTextColors(this.editText.getHintTextColors());
        hintRenderer.setTextSize(this.editText.getTextSize());
        hintRenderer.setTypeface(this.editText.getTypeface());
        hintRenderer.setGravity(this.editText.getGravity());

        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                TraceWeaver.i(95577);
                TraceWeaver.o(95577);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                TraceWeaver.i(95582);
                TraceWeaver.o(95582);
            }

            @Override
            public void afterTextChanged(Editable s) {
                TraceWeaver.i(95586);
                // Reads the field's current text rather than the Editable argument. Any non-empty
                // text hides the hint, and clearing the field shows it again.
                String text = AutoHintLayout.this.editText.getText().toString();
                hintRenderer.setShowHint(TextUtils.isEmpty(text));
                TraceWeaver.o(95586);
            }
        });
        TraceWeaver.o(95689);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        TraceWeaver.i(95682);
        super.addView(child, index, params);

        // Every ViewGroup addView overload, including XML inflation, ends up in this
        // three-argument version, so each EditText child is found here.
        if (child instanceof EditText) {
            setEditText((EditText) child);
        }
        TraceWeaver.o(95682);
    }

    @Override
    public void draw(Canvas canvas) {
        TraceWeaver.i(95696);
        // Children are drawn first, so the hint appears on top of the EditText.
        super.draw(canvas);

        hintRenderer.draw(canvas);
        TraceWeaver.o(95696);
    }

    @Override
    protected void drawableStateChanged() {
        TraceWeaver.i(95732);
        // A nested call made while the state is being forwarded returns at once, so each change
        // reaches the renderer only once.
        if (updatingDrawableState) {
            TraceWeaver.o(95732);
            return;
        }
        updatingDrawableState = true;
        super.drawableStateChanged();
        hintRenderer.setDrawableState(this.getDrawableState());
        updatingDrawableState = false;
        TraceWeaver.o(95732);
    }

    /**
     * 停止轮播
     */
    public void stopHintTimer() {
        TraceWeaver.i(95699);
        // Calling this when no rotation is running does nothing. Clearing the field marks the
        // rotation as stopped.
        if (hintTimer != null) {
            hintTimer.cancel();
            hintTimer = null;
        }
        TraceWeaver.o(95699);
    }

    /**
     * Sends one statistics event carrying the page id, module id and the hint currently shown. It
     * is called once per displayed hint.
     */
    public void reportHintExposure() {
        TraceWeaver.i(95707);
        StatContext.getInstance()
                .createEvent("1005",
                        "101",
                        StatContext.getDefaultType(true))
                .add("page_id", StatPageManager.getInstance().getPageId())
                .add("module_id", StatPageManager.getInstance().getModuleId())
                .addParam("custom_key_word", getCurrentHint(), true)
                .add("source_key", "0")
                .send();
        TraceWeaver.o(95707);
    }


    public String getCurrentHint() {
        TraceWeaver.i(95668);
        TraceWeaver.o(95668);
        return currentHint;
    }

    /**
     * 计算子view在本布局坐标系中的区域
     */
    void getViewRectInLayout(final View view, final Rect outRect) {
        TraceWeaver.i(95722);
        outRect.set(0, 0, view.getWidth(), view.getHeight());
        offsetDescendantRectToMyCoords(view, outRect);
        TraceWeaver.o(95722);
    }



    /**
     * 外部调用，开启轮播
     */
    public void startHintRotation(List<String> hints, boolean stop) {
        TraceWeaver.i(95702);
        if (hints == null || hints.size() <= 0) {
            TraceWeaver.o(95702);
            return;
        }

        if (hintTimer != null) {
            // The old timer is cancelled before it is replaced, so only one rotation ticks at a
            // time.
            hintTimer.cancel();
        }

        hintTimer = new Timer();
        // Handler() binds to the calling thread's Looper. Timer ticks run on the timer's own
        // thread and post here, so hint and view updates happen on the caller's thread.
        Handler handler = new Handler();
        hintTimer.schedule(new TimerTask() {
            private void showNextHint(List hints, boolean stop) {
                //show next hint
                if (getVisibility() == VISIBLE && ActivityStack.getCurrentActivity() == ActivityStack.getTopActivity()) {
                    int hintsSize = hints.size();
                    // Example with 3 hints: hintIndex values 0, 1, 2, 3 give indexes 0, 1, 2, 0.
                    int index = hintIndex++ % hintsSize;
                    currentHint = (String) hints.get(index);
                    hintRenderer.setHint(currentHint, stop);
                    reportHintExposure();
                }
            }

            @Override
            public void run() {
                TraceWeaver.i(95636);
                handler.post(() -> showNextHint(hints, stop));
                TraceWeaver.o(95636);
            }
        }, 300, 5 * 1000);
        TraceWeaver.o(95702);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        TraceWeaver.i(95713);
        super.onLayout(changed, l, t, r, b);

        // The renderer gets no bounds until an EditText child exists.
        if (editText != null) {
            Rect rect = new Rect();
            getViewRectInLayout(editText, rect);
            // Compound padding includes both padding and compound drawables, so the hint lines up
            // with the text. Example: rect.left 16 plus compound padding 12 gives a left of 28.
            int left = rect.left + editText.getCompoundPaddingLeft();
            int right = rect.right - editText.getCompoundPaddingRight();
            int top = rect.top + editText.getCompoundPaddingTop();
            int bottom = rect.bottom - editText.getCompoundPaddingBottom();
            hintRenderer.setBounds(left, top, right, bottom);
        }
        TraceWeaver.o(95713);
    }
}
