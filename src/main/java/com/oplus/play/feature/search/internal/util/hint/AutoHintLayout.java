/*
 * Draws a rotating search hint over an EditText child of this LinearLayout, using a
 * CrossfadeTextRenderer painted on top of the children. When an EditText is added, its hint
 * colour, text size, typeface and gravity are copied into the renderer, and a text watcher shows
 * the renderer only while the field is empty. onLayout places the renderer over the EditText's
 * text area, and drawableStateChanged passes state colours on to it. startHintRotation runs a
 * java.util.Timer whose ticks are handed to ThreadUtils.post; each tick shows the next hint and
 * sends an exposure event for it. cancelHintTimer stops the rotation.
 */
package com.oplus.play.feature.search.internal.util.hint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.stat2.StatCache;
import app.stat2.StatContext;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.ui.text.CrossfadeTextRenderer;

public class AutoHintLayout extends LinearLayout {
    /**
     * Created in the constructor. Its text style comes from setEditText, its bounds from onLayout,
     * its colours from drawableStateChanged, and its text from each rotation tick.
     */
    private final CrossfadeTextRenderer autoHintHelper;
    /**
     * Holds the EditText child added most recently; onLayout skips positioning the hint while this
     * is null.
     */
    private EditText editText;
    private String currentHint;
    private Timer hintTimer;
    /**
     * Counts the hints shown so far. startHintRotation never resets it, so a restarted rotation
     * continues from the same count.
     */
    private int hintIndex;
    /**
     * Set only while drawableStateChanged runs its body; a nested call sees it and returns early.
     */
    private boolean inDrawableStateChange;

    /**
     * The TraceWeaver calls come after this(...), because Java requires the delegating call to be
     * the first statement.
     */
    public AutoHintLayout(Context context) {
        this(context, null);
        TraceWeaver.i(84694);
        TraceWeaver.o(84694);
    }

    public AutoHintLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(84697);
        // A ViewGroup skips its own drawing by default. Without this, the overridden draw() may
        // not run and the hint would never be painted.
        setWillNotDraw(false);
        autoHintHelper = new CrossfadeTextRenderer(this);
        TraceWeaver.o(84697);
    }

    public CrossfadeTextRenderer getAutoHintHelper() {
        TraceWeaver.i(84685);
        CrossfadeTextRenderer helper =  autoHintHelper;
        TraceWeaver.o(84685);
        return helper;
    }

    public String getCurrentHint() {
        TraceWeaver.i(84690);
        String hint = currentHint;
        TraceWeaver.o(84690);
        return hint;
    }

    /**
     * The style is copied once, when the child is attached. Later changes to the EditText's hint
     * colour, size, typeface or gravity do not reach the renderer.
     */
    private void setEditText(EditText et) {
        TraceWeaver.i(84707);
        editText = et;
        autoHintHelper.setTextColor(editText.getCurrentHintTextColor());
        autoHintHelper.setTextSize(editText.getTextSize());
        autoHintHelper.setTypeface(editText.getTypeface());
        autoHintHelper.setGravity(editText.getGravity());

        editText.addTextChangedListener(new TextWatcher() {
            {
                TraceWeaver.i(84621);
                TraceWeaver.o(84621);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                TraceWeaver.i(84624);
                TraceWeaver.o(84624);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                TraceWeaver.i(84625);
                TraceWeaver.o(84625);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                TraceWeaver.i(84626);
                // Typing "a" hides the hint; deleting back to "" shows it again.
                autoHintHelper.setVisible(TextUtils.isEmpty(editText.getText().toString()));
                TraceWeaver.o(84626);
            }
        });
        TraceWeaver.o(84707);
    }

    /**
     * LinearLayout's other addView overloads and XML inflation all end in this method, so an
     * EditText declared in a layout file is hooked here too.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        TraceWeaver.i(84703);
        super.addView(child, index, params);
        if (child instanceof EditText) {
            setEditText((EditText) child);
        }
        TraceWeaver.o(84703);
    }

    @Override
    public void draw(Canvas canvas) {
        TraceWeaver.i(84710);
        // super.draw runs first so the hint text is painted over the children, including the
        // EditText.
        super.draw(canvas);
        autoHintHelper.draw(canvas);
        TraceWeaver.o(84710);
    }

    @Override
    protected void drawableStateChanged() {
        TraceWeaver.i(84745);
        // Stops recursion if super.drawableStateChanged or setColors triggers another
        // drawable-state change while this one is running.
        if (inDrawableStateChange)
        {
            TraceWeaver.o(84745);
            return;
        }

        inDrawableStateChange = true;
        super.drawableStateChanged();
        autoHintHelper.setColors(getDrawableState());
        inDrawableStateChange = false;
        TraceWeaver.o(84745);
    }

    /**
     * Can be called more than once. It leaves currentHint and the renderer's text as they were.
     */
    public void cancelHintTimer() {
        TraceWeaver.i(84712);
        if (hintTimer != null) {
            hintTimer.cancel();
            hintTimer = null;
        }
        TraceWeaver.o(84712);
    }

    /**
     * Sends one event carrying the current hint; each rotation tick that shows a hint calls this.
     */
    public void reportHintExposure() {
        TraceWeaver.i(84729);
        StatContext.getInstance().createEvent("1005", "101",
                StatContext.getDefaultType(true))
                .add("page_id", StatCache.getInstance().getPage())
                .add("module_id", StatCache.getInstance().getModule())
                .addParam("custom_key_word", getCurrentHint(), true)
                .add("source_key", "0")
                .send();
        TraceWeaver.o(84729);
    }

    /**
     * bounds starts as the view's own 0,0,width,height rectangle and is shifted into this layout's
     * coordinates. The view must be a descendant, or offsetDescendantRectToMyCoords throws
     * IllegalArgumentException.
     */
    void getViewBoundsInParent(View view, Rect bounds) {
        TraceWeaver.i(84744);
        bounds.set(0, 0, view.getWidth(), view.getHeight());
        offsetDescendantRectToMyCoords(view, bounds);
        TraceWeaver.o(84744);
    }

    /**
     * A null or empty list returns at once and leaves any running timer untouched. Otherwise the
     * old timer is cancelled and a new one shows its first hint after 300 ms, then one every 5000
     * ms, with the delay measured from the end of each run.
     */
    public void startHintRotation(final List<String> hints, final boolean needBoldText) {
        TraceWeaver.i(84716);
        if (null == hints || hints.size() <= 0) {
            TraceWeaver.o(84716);
            return;
        }

        if (null != hintTimer) {
            hintTimer.cancel();
        }

        hintTimer = new Timer();
        hintTimer.schedule(new TimerTask() {
            {
                TraceWeaver.i(84639);
                TraceWeaver.o(84639);
            }

            @Override
            public void run() {
                TraceWeaver.i(84646);
                // run executes on the Timer's own thread; the view work is not done there but
                // handed to ThreadUtils.post.
                ThreadUtils.post(() -> showNextHint(hints, needBoldText));
                TraceWeaver.o(84646);
            }

            private void showNextHint(final List<String> hints, final boolean needBoldText) {
                // The tick is skipped while hidden or while the current activity is not the top
                // one, and hintIndex does not advance. The next visible tick continues where it stopped.
                if (getVisibility() != VISIBLE ||
                        FeatureManager.getCurrentActivity() != FeatureManager.getTopActivity()) {
                    return;
                }

                // With 3 hints and hintIndex 4, next is 4 % 3 = 1 and hintIndex becomes 5, so the
                // hints repeat in list order.
                int next = hintIndex++ % hints.size();
                currentHint = hints.get(next);
                autoHintHelper.setText(currentHint, needBoldText);
                reportHintExposure();
            }
        }, 300L, 5000L);
        TraceWeaver.o(84716);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        TraceWeaver.i(84734);
        super.onLayout(changed, l, t, r, b);
        if (null != editText) {
            Rect boundsRect = new Rect();
            getViewBoundsInParent(editText, boundsRect);

            int left = boundsRect.left + editText.getCompoundPaddingLeft();
            int right = boundsRect.right - editText.getCompoundPaddingRight();
            int top = boundsRect.top + editText.getCompoundPaddingTop();
            int bottom = boundsRect.bottom - editText.getCompoundPaddingBottom();
            autoHintHelper.setBounds(left, top, right, bottom);
        }
        TraceWeaver.o(84734);
    }
}
