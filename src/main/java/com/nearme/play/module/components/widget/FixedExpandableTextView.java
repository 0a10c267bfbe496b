/*
 * Shows a block of text that toggles between an 18dp height and its full text height when the
 * whole view is clicked. The first measure while visible lays the content text out with no line
 * limit to record the full height, then sets maxLines to 0 unless hasTruncatedLines is true, and
 * measures again. A click sets isAnimating and calls animateHeight, whose ValueAnimator writes
 * each height into the layout params through updateAnimatedHeight. onAnimationEnd then flips
 * isExpanded, shows the icon for the new state and clears isAnimating. The ExpandListener is told
 * when a toggle starts and whenever the height changes or the view is measured again.
 */
package com.nearme.play.module.components.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.span.ExpandListener;

public class FixedExpandableTextView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG;
    private QgTextView contentText;
    private QgTextView expandedText;
    private ImageView expandIcon;
    private ImageView closeIcon;
    /**
     * Full height in pixels, measured once as the content text's height with no line limit plus
     * 18dp. It stays 0 until the first measure that happens while the view is not GONE. It is the
     * end height when expanding and the start height when collapsing.
     */
    private int collapsedHeight = 0;
    private boolean isExpanded = false; // 是否展开
    /**
     * Set in onClick and cleared only in onAnimationEnd, so clicks during the 300 ms animation are
     * dropped.
     */
    private boolean isAnimating = false; // 是否正在动画
    private ExpandListener expandListener; // 展开监听
    private boolean isFirstMeasure = true; // 是否首次测量
    private boolean hasTruncatedLines = false; // 文本是否被截断

    static {
        TraceWeaver.i(120754);
        TAG = FixedExpandableTextView.class.getSimpleName();
        TraceWeaver.o(120754);
    }

    public FixedExpandableTextView(Context context) {
        super(context);
        TraceWeaver.i(120657);
        initView();
        TraceWeaver.o(120657);
    }

    public FixedExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(120662);
        initView();
        TraceWeaver.o(120662);
    }

    public FixedExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(120667);
        initView();
        TraceWeaver.o(120667);
    }

    public static int dpToPx(Context context, float dp) {
        TraceWeaver.i(120702);
        float density = context.getResources().getDisplayMetrics().density;
        TraceWeaver.o(120702);
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example 18dp at density
        // 2.75 gives 49.5 + 0.5 = 50.
        return (int) (dp * density + 0.5f);
    }

    private int getTextHeight(@NonNull TextView textView) {
        TraceWeaver.i(120740);
        // getLineTop(lineCount) is the bottom of the last line, so this is the height of all
        // laid-out lines. The TextView must already have a layout, which is why onMeasure calls
        // this only after super.onMeasure. Three lines of 20px with 4px compound padding top and
        // bottom give 60 + 8 = 68.
        int textHeight = textView.getLayout().getLineTop(textView.getLineCount());
        int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        int height = textHeight + padding;
        TraceWeaver.o(120740);
        return height;
    }

    /**
     * 初始化布局
     */
    private void initView() {
        TraceWeaver.i(120671);
        // Inflates with this view as the parent, so the layout has to contain views with all four
        // ids looked up below.
        inflate(getContext(), R.layout.widget_expandable_text_view, this);
        contentText = findViewById(R.id.text);
        expandedText = findViewById(R.id.expanded_text);
        expandIcon = findViewById(R.id.iv_expand);
        closeIcon = findViewById(R.id.iv_close);
        // The whole view, not just an icon, is the click target for toggling.
        setOnClickListener(this);
        TraceWeaver.o(120671);
    }

    /**
     * 动画过程中更新高度
     */
    private void updateAnimatedHeight(ViewGroup.LayoutParams layoutParams, ValueAnimator valueAnimator) {
        // Writes each animated value into the same LayoutParams object captured in animateHeight
        // and sets it again, so the parent lays this view out at the new height on every frame.
        layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
        setLayoutParams(layoutParams);
        if (expandListener != null) {
            expandListener.onHeightChanged();
        }
    }

    /**
     * 执行展开收起动画
     */
    private void animateHeight(int startHeight, int endHeight) {
        TraceWeaver.i(120730);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        valueAnimator.setDuration(300L);
        valueAnimator.setRepeatCount(0);
        // Runs once for 300 ms with a cubic Bezier easing curve.
        valueAnimator.setInterpolator(PathInterpolatorCompat.create(0.133f, 0.0f, 0.3f, 1.0f));
        // Captured once and changed on every frame, so the view needs layout params from its
        // parent before a click starts the animation.
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        valueAnimator.addUpdateListener(animation -> updateAnimatedHeight(layoutParams, animation));
        valueAnimator.addListener(new Animator.AnimatorListener() {
            {
                TraceWeaver.i(120632);
                TraceWeaver.o(120632);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                TraceWeaver.i(120636);
                // isExpanded still holds the state before the toggle here, so true means
                // collapsing, and the close icon hides while the view shrinks.
                if (isExpanded) {
                    closeIcon.setVisibility(INVISIBLE);
                }
                TraceWeaver.o(120636);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                TraceWeaver.i(120642);
                // The state flips only when the animation ends: the expand icon returns after
                // collapsing, and the close icon appears after expanding.
                if (isExpanded) {
                    isExpanded = false;
                    expandIcon.setVisibility(VISIBLE);
                } else {
                    isExpanded = true;
                    closeIcon.setVisibility(VISIBLE);
                }
                isAnimating = false;
                TraceWeaver.o(120642);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                TraceWeaver.i(120646);
                TraceWeaver.o(120646);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                TraceWeaver.i(120648);
                TraceWeaver.o(120648);
            }
        });

        valueAnimator.start();
        TraceWeaver.o(120730);
    }

    @Override
    public void onClick(View v) {
        TraceWeaver.i(120683);
        // A click while animating is ignored, so the direction cannot change partway through.
        if (isAnimating) {
            TraceWeaver.o(120683);

            return;
        }
        if (expandListener != null) {
            expandListener.onExpandStart();
        }
        isAnimating = true;
        if (!isExpanded) {
            expandIcon.setVisibility(GONE);
            // 展开时取消行数限制
            contentText.setMaxLines(Integer.MAX_VALUE);
            // Expands from the 18dp height to the height recorded on first measure; before any
            // such measure collapsedHeight is still 0.
            animateHeight(dpToPx(getContext(), 18), collapsedHeight);
        } else {
            // Collapsing runs the same range in reverse; maxLines stays unlimited, so only the
            // layout height limits what is visible.
            animateHeight(collapsedHeight, dpToPx(getContext(), 18));
        }
        TraceWeaver.o(120683);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TraceWeaver.i(120674);
        // Only the first measure while visible records the full height; every later measure skips
        // this block.
        if (isFirstMeasure && getVisibility() != GONE) {
            isFirstMeasure = false;
            contentText.setMaxLines(Integer.MAX_VALUE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Example: text laid out at 68px on a density-3 screen gives 68 + 54 = 122px.
            collapsedHeight = getTextHeight(contentText) + dpToPx(getContext(), 18);
            // 文本未被截断时，将maxLines设为0
            if (!hasTruncatedLines) {
                contentText.setMaxLines(0);
            }
            // Measures again so the reported size reflects the maxLines value just set.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            TraceWeaver.o(120674);

            return;
        }
        // Every later measure, including those caused by the animation's setLayoutParams calls,
        // notifies the listener before measuring.
        if (expandListener != null) {
            expandListener.onHeightChanged();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        TraceWeaver.o(120674);
    }
}
