/*
 * Paints a rotating search hint over the EditText held by this LinearLayout, with AutoHintHelper
 * doing the hint drawing. When an EditText child is added, its hint colour, text size, typeface
 * and gravity are copied into the helper, and a watcher tells the helper whether the field is
 * empty. onLayout gives the helper the field's inner text area, and draw paints the hint over the
 * children. startHintRotation runs a Timer that shows the next hint from the list every 5 seconds
 * and reports it; cancelHintTimer stops that Timer.
 */
package com.oplus.play.feature.search.internel.util.hint;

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

import stat.AccountManager;
import stat.ModuleInfoManager;

import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.feature.manager.ColorManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import hint.AutoHintHelper;

public class AutoHintLayout extends LinearLayout {

    private final AutoHintHelper autoHintHelper;
    private EditText editText;
    private boolean inDrawableStateChanged = false;

    /**
     * At most one Timer is kept here, because startHintRotation cancels the previous one before
     * creating a new one.
     */
    private Timer hintTimer;//搜索hint轮播

    /**
     * Null until the first rotation tick shows a hint, so reportHintClick may send null before
     * then.
     */
    private String currentHint;//当前的hint

    /**
     * Counts the hints shown so far and is never reset, so a new list continues from the running
     * count: after 5 ticks with 3 hints, the next index is 5 % 3 = 2.
     */
    private int hintIndex=0;

    public AutoHintLayout(Context context) {
        this(context, null);
    }

    public AutoHintLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup normally skips its own drawing, which would keep draw() and the helper from
        // painting.
        setWillNotDraw(false);
        autoHintHelper = new AutoHintHelper(this);
    }

    public AutoHintHelper getAutoHintHelper() {
        return autoHintHelper;
    }

    /**
     * Add an edit text to the layout
     *
     * @param editText edit text component to be added
     */
    private void setEditText(EditText editText) {
        this.editText = editText;
        // These are copied once, when the view is added, so later style changes on the EditText do
        // not reach the helper.
        autoHintHelper.setHintTextColor(this.editText.getCurrentHintTextColor());
        autoHintHelper.setHintTextSize(this.editText.getTextSize());
        autoHintHelper.setTypeface(this.editText.getTypeface());
        autoHintHelper.setGravity(this.editText.getGravity());

        this.editText.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s)
            {
                autoHintHelper.setTextEmpty(TextUtils.isEmpty(AutoHintLayout.this.editText.getText().toString()));
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after)
            {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count)
            {
            }
        });
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof EditText) {
            setEditText((EditText) child);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The helper paints after the children, so the hint sits on top of the EditText.
        super.draw(canvas);
        autoHintHelper.draw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        if (inDrawableStateChanged) {
            // Guard against drawableStateChanged() being dispatched again while the
            // drawable state is being updated below.
            return;
        }

        inDrawableStateChanged = true;
        super.drawableStateChanged();

        // Passes the layout's pressed, focused and other state flags so the helper can pick
        // matching colours.
        autoHintHelper.setDrawableState(getDrawableState());

        inDrawableStateChanged = false;
    }

    public void cancelHintTimer() {
        if (hintTimer != null) {
            hintTimer.cancel();
            // A cancelled Timer cannot be scheduled again, so the field is cleared so that
            // startHintRotation creates a fresh Timer.
            hintTimer = null;
        }
    }


    /**
     * 上报搜索框当前热词
     */
    public void reportHintClick() {
        // Called after each hint is shown, so an event with the current hint as keyword is sent
        // once per displayed hint.
        AccountManager.obtain()
                .setEvent("1005", "101", AccountManager.getCommonParams(true))
                .put("page_id", ModuleInfoManager.getInstance().getPageId())
                .put("module_id", ModuleInfoManager.getInstance().getModuleId())
                .putValue("custom_key_word", getCurrentHint(), true)
                .put("source_key", "0")
                .report();
    }

    void getViewRectInParent(View view,Rect out) {
        // Starts from the child's own bounds at 0,0 and shifts them into this layout's
        // coordinates.
        out.set(0, 0, view.getWidth(), view.getHeight());
        offsetDescendantRectToMyCoords(view, out);
    }
    /**
     * 开启轮播
     * @param hintData 轮播的hint列表
     * @param shouldShowAnim 切换时是否播放动画
     */
    public void startHintRotation(final List<String> hintData, final boolean shouldShowAnim) {
        // A null or empty list returns without touching a Timer that is already running.
        if(hintData != null && hintData.size() > 0){
            if(hintTimer != null){
                hintTimer.cancel();
            }
            hintTimer = new Timer();
            // The first tick comes after 300 ms and later ones every 5000 ms. TimerTask runs on
            // the Timer's own thread, so the view work is passed to ThreadUtils.post.
            hintTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // 当页面不在可见状态下，不去轮播hint
                            if (getVisibility() == VISIBLE
                                    && ColorManager.getCurrentState() == ColorManager.getActiveState()) {
                                // Ticks skipped by the visibility check above do not advance the
                                // index, so rotation resumes where it stopped.
                                int index = hintIndex++ % hintData.size();
                                currentHint = hintData.get(index);
                                autoHintHelper.showHint(currentHint, shouldShowAnim);
                                reportHintClick();
                            }
                        }
                    });
                }
            }, 300,5000);
        }


    }
    public String getCurrentHint() {
        return currentHint;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(editText != null) {
            Rect rect = new Rect();
            getViewRectInParent(editText, rect);
            // Compound padding includes both the padding and any compound drawables. For example,
            // rect.left 16 with a left compound padding of 40 gives a hint start of 56.
            int hintStartX = rect.left + editText.getCompoundPaddingLeft();
            int hintEndX = rect.right - editText.getCompoundPaddingRight();
            int hintStartY = rect.top + editText.getCompoundPaddingTop();
            int hintEndY = rect.bottom - editText.getCompoundPaddingBottom();
            autoHintHelper.setHintBounds(hintStartX,hintStartY,hintEndX,hintEndY);
        }
    }
}
