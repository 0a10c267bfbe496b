/*
 * Builds the splash screen's view tree in code. It holds a full-screen background image, a
 * top-right skip pill with a countdown text and a skip label, and a top-left ad badge image. It
 * also inflates a guide layout with a confirm button and a gesture animation. Callers supply
 * content through setters in a set order: setIsSkip before setDrawable, and
 * setOnSplashClickListener before setGuideState(1). An upward swipe found in onTouchEvent goes to
 * the callback given with guide state 2, and each draw pass notifies an optional DrawListener.
 */
package com.oplus.play.feature.splash.internel.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgTextView;

import language.StringRes;
import app.resid3.ResourceIds;
import res.ViewIds;
import app.splash2.ScaleUtils;
import app.splash2.SplashCache;

public class SplashRootView extends RelativeLayout {


    /**
     * Constructor context, used for the dp-to-px conversions in initSkipText and setAdImage.
     */
    private final Context context;

    /**
     * 上滑手势回调
     */
    public static interface GestureCallback {
        /**
         * Fired from onTouchEvent on a qualifying upward swipe, but only once setGuideState(2) has
         * stored a callback.
         */
        void onGesture();
    }

    private AppCompatImageView backgroundImageView = null;

    /**
     * Stored here and attached to the confirm button only inside setGuideState(1), so setting it
     * after that call does not rebind the button.
     */
    private View.OnClickListener splashClickListener = null;

    private LinearLayout skipLayout;
    private ImageView adImageView;
    private TextView skipTextView;
    private View gestureGuideView;
    private QgTextView guideTitleView;
    private LinearLayout confirmLayout;
    private QgTextView confirmTextView;
    private QgTextView guideSubtitleView;
    private EffectiveAnimationView gestureAnimationView;

    private GestureCallback gestureCallback;

    /**
     * Read only by setDrawable. It defaults to false, so the skip pill stays hidden unless
     * setIsSkip(true) comes first.
     */
    private boolean isSkip;

    /**
     * 记录按下位置X轴坐标
     */
    private float downX;
    /**
     * 记录按下位置Y轴坐标
     */
    private float downY;

    public SplashRootView(Context context) {
        super(context);
        TraceWeaver.i(83267);
        drawListener = null;
        this.context = context;
        initViews(context);
        // Clickable makes super.onTouchEvent return true on ACTION_DOWN. Without it, the later
        // ACTION_UP would never reach onTouchEvent and swipes could not be detected.
        setClickable(true);
        TraceWeaver.o(83267);
    }

    protected void setBackgroundVisibility(int visibility) {
        TraceWeaver.i(83328);
        backgroundImageView.setVisibility(visibility);
        TraceWeaver.o(83328);
    }

    /**
     * Children are added in this order: background, skip pill, ad badge, guide layout, then one
     * more inflated layout. Later children draw above earlier ones. This runs from the
     * constructor, so an override in a subclass runs before that subclass's own field
     * initialisers.
     */
    protected void initViews(Context context) {
        TraceWeaver.i(83270);
        backgroundImageView = new AppCompatImageView(context);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        backgroundImageView.setLayoutParams(layoutParams);
        backgroundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // INVISIBLE rather than GONE until setDrawable supplies an image.
        backgroundImageView.setVisibility(View.INVISIBLE);
        addView(backgroundImageView);

        skipLayout = new LinearLayout(context);
        skipLayout.setOrientation(LinearLayout.HORIZONTAL);
        skipLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams params2 =
                new LayoutParams(LayoutParams.WRAP_CONTENT,
                        ScreenUtils.resourcesDpToPx(context.getResources(), 26.67f));
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params2.topMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 32.0f);
        params2.rightMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 24.0f);
        skipLayout.setLayoutParams(params2);
        skipLayout.setPadding(
                ScreenUtils.resourcesDpToPx(context.getResources(), 12.0f),
                0,
                ScreenUtils.resourcesDpToPx(context.getResources(), 12.0f),
                0);
        skipLayout.setBackground(SplashCache.createSelectorBackground(
                ScreenUtils.resourcesDpToPx(context.getResources(), 20.0f)));
        // Hidden until setDrawable runs with the skip flag set.
        skipLayout.setVisibility(View.GONE);
        addView(skipLayout);
        adImageView = new ImageView(context);
        LayoutParams params =
                new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 32.0f);
        params.leftMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 22.0f);
        // This applies the top-left params built just above; setAdImage replaces them with sized
        // params.
        adImageView.setLayoutParams(params);
        adImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(adImageView);
        // initSkipText must run before the pill is filled, because it creates skipTextView. The
        // countdown text goes to the left of the label.
        initSkipText(context);
        skipLayout.addView(skipTextView);
        skipLayout.addView(createGuideText(context));
        // Inflated without attaching so the layout keeps its XML params, then added explicitly.
        // setGuideState and setGuideVisibility assume every lookup below found its view.
        gestureGuideView = LayoutInflater.from(getContext()).inflate(ResourceIds.errorLayout, this, false);
        guideTitleView = (QgTextView) gestureGuideView.findViewById(ViewIds.guideTitle);
        confirmLayout = (LinearLayout) gestureGuideView.findViewById(ViewIds.confirmLayout);
        confirmTextView = (QgTextView) gestureGuideView.findViewById(ViewIds.confirmText);
        guideSubtitleView = (QgTextView) gestureGuideView.findViewById(ViewIds.guideSubtitle);
        gestureAnimationView = (EffectiveAnimationView) gestureGuideView.findViewById(ViewIds.gestureAnimation);
        addView(gestureGuideView);
        // Inflated and added last, so it sits above every other child; no reference to it is kept.
        addView(LayoutInflater.from(getContext()).inflate(ResourceIds.emptyLayout, this, false));
        TraceWeaver.o(83270);
    }

    /**
     * The listener fires after the children draw, on every redraw of this view, not just the first
     * frame.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        TraceWeaver.i(83337);
        super.dispatchDraw(canvas);
        if (null != drawListener) {
            drawListener.onDraw();
        }
        TraceWeaver.o(83337);
    }

    /**
     * Cleared in the constructor and replaced by setOnDrawListener; while it is null, dispatchDraw
     * notifies no one.
     */
    private DrawListener drawListener = null;

    public static interface DrawListener {
        void onDraw();
    }

    /**
     * Sets a 13 sp white text, then rescales it with ScaleUtils.scale, passing the system font
     * scale and 4. The result is applied in px only when it differs from the current size.
     */
    private void initSkipText(Context context) {
        TraceWeaver.i(83304);
        skipTextView = new TextView(context);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = ScreenUtils.dipToPx(this.context, 4.0F);
        skipTextView.setLayoutParams(layoutParams);
        skipTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F);
        skipTextView.setTextColor(Color.WHITE);
        try {
            float textSize = skipTextView.getTextSize();
            float currentTextSize = ScaleUtils.scale(textSize, getResources().getConfiguration().fontScale, 4);
            if (currentTextSize != textSize) {
                skipTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        TraceWeaver.o(83304);
    }

    /**
     * Creates the fixed skip label: one line, capped at 90 dp wide and cut with an ellipsis at the
     * end. Its font size is scaled the same way as in initSkipText.
     */
    private TextView createGuideText(Context context) {
        TraceWeaver.i(83286);
        TextView textView = new TextView(context);
        textView.setLayoutParams(
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F);
        textView.setTextColor(Color.WHITE);
        textView.setText(StringRes.skipLabel);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxWidth(ScreenUtils.resourcesDpToPx(context.getResources(), 90.0F));
        try {
            float textSize = textView.getTextSize();
            float currentTextSize = ScaleUtils.scale(textSize, getResources().getConfiguration().fontScale, 4);
            if (currentTextSize != textSize) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        TraceWeaver.o(83286);
        return textView;
    }

    /**
     * Shows or hides the three gesture-guide views together; each caller sets confirmLayout on its
     * own.
     */
    private void setGuideVisibility(int visibility) {
        TraceWeaver.i(83394);
        gestureAnimationView.setVisibility(visibility);
        guideSubtitleView.setVisibility(visibility);
        guideTitleView.setVisibility(visibility);
        TraceWeaver.o(83394);
    }


    /**
     * 设置新手引导状态
     *
     * @param guideState   0-关闭，1-设置新手引导确定按钮，2-设置手势引导
     * @param guideText    新手引导确定按钮的文言
     * @param guideTitle   下划手势引导相关标题
     * @param guideContent 下划手势引导相关文言
     */
    public void setGuideState(int guideState, String guideText, String guideTitle, String guideContent,
            GestureCallback gestureCallback) {
        TraceWeaver.i(83383);
        switch (guideState) {
            case 1:
                setGuideVisibility(View.GONE);
                confirmLayout.setVisibility(View.VISIBLE);
                confirmLayout.setOnClickListener(splashClickListener);
                confirmTextView.setText(guideText);
                // A clickable full-screen background takes taps for itself. Touches over it then
                // stop reaching this view's onTouchEvent, and swipe detection ends there.
                backgroundImageView.setClickable(true);
                break;
            case 2:
                setGuideVisibility(View.VISIBLE);
                confirmLayout.setVisibility(View.GONE);
                guideTitleView.setText(guideTitle);
                guideSubtitleView.setText(guideContent);
                gestureAnimationView.setAnimation("coui_slide_gesture_guidance_image.json");
                // Only this state stores a callback. The other states leave any earlier callback
                // in place.
                this.gestureCallback = gestureCallback;
                break;
            default:
                confirmLayout.setVisibility(View.GONE);
                setGuideVisibility(View.GONE);
                break;
        }
        TraceWeaver.o(83383);
    }

    /**
     * deliverySize is read as "width_height": each part is divided by 3 in integers and used as
     * dp. For example, "300_150" gives 100 by 50 dp and "301_151" also gives 100 by 50. A string
     * without "_" or with non-numbers throws inside the try. The error is logged, and the badge
     * keeps its earlier visibility and params.
     */
    public void setAdImage(Bitmap bitmap, String deliverySize) {
        TraceWeaver.i(83358);
        try {
            // A missing bitmap or size hides the badge but keeps its space, since INVISIBLE still
            // takes part in layout.
            if (bitmap == null || TextUtils.isEmpty(deliverySize)) {
                adImageView.setVisibility(View.INVISIBLE);
            } else {
                String[] size = deliverySize.split("_");
                int width = Integer.parseInt(size[0]) / 3;
                int height = Integer.parseInt(size[1]) / 3;
                adImageView.setVisibility(View.VISIBLE);
                LayoutParams layoutParams =
                        new LayoutParams(ScreenUtils.resourcesDpToPx(context.getResources(), width),
                                ScreenUtils.resourcesDpToPx(context.getResources(), height));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.topMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 32.0f);
                layoutParams.leftMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 22.0f);
                adImageView.setLayoutParams(layoutParams);
                adImageView.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(83358);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TraceWeaver.i(83370);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();

                float dx = Math.abs(upX - downX);
                float dy = Math.abs(upY - downY);

                // Finds the swipe's angle above horizontal, in whole degrees, as asin(dy /
                // distance). For a tap with no movement, 0 / 0 gives NaN, which rounds to 0. So it
                // never counts as a swipe and falls through to super.
                double sqrt = Math.sqrt(dx * dx + dy * dy);
                double sin = dy / sqrt;
                int angle2 = Math.round((float) (Math.asin(sin) / Math.PI * 180));
                boolean bigAngle = angle2 > 20;
                boolean isTop = (upY < downY) && bigAngle;
                if (isTop) {
                    int angle = 90 - angle2;
                    // The swipe must be upward and more than 20 degrees above horizontal, and 90 -
                    // angle2 must be between 1 and 79, so only angles of 21 to 89 degrees pass.
                    // Example: down at (100, 500), up at (130, 300) gives dx 30, dy 200, distance
                    // about 202.2 and asin about 81.5, rounded to 81; 90 - 81 = 9, so the swipe
                    // passes. A perfectly vertical swipe gives 90 and is rejected.
                    if (angle > 0 && angle < 80) {
                        // With no callback set, a qualifying swipe still goes to
                        // super.onTouchEvent, which may treat it as a click.
                        if (null != gestureCallback) {
                            gestureCallback.onGesture();
                            TraceWeaver.o(83370);
                            return true;
                        }
                    }
                }
                break;
            default:
                break;
        }
        boolean result = super.onTouchEvent(event);
        TraceWeaver.o(83370);
        return result;
    }

    /**
     * Also applies the skip flag to the pill. A null drawable hides the background, but the
     * previous image stays set on it.
     */
    public void setDrawable(Drawable drawable) {
        TraceWeaver.i(83341);
        if (isSkip) {
            skipLayout.setVisibility(View.VISIBLE);
        } else {
            skipLayout.setVisibility(View.GONE);
        }
        if (drawable != null) {
            backgroundImageView.setImageDrawable(drawable);
            setBackgroundVisibility(View.VISIBLE);
        } else {
            setBackgroundVisibility(View.INVISIBLE);
        }
        TraceWeaver.o(83341);
    }

    public void setIsSkip(boolean isSkip) {
        TraceWeaver.i(83349);
        this.isSkip = isSkip;
        TraceWeaver.o(83349);
    }

    public void setOnDrawListener(DrawListener listener) {
        TraceWeaver.i(83331);
        drawListener = listener;
        TraceWeaver.o(83331);
    }

    /**
     * Bound directly to the skip pill, so it takes effect at once, unlike the stored splash
     * listener.
     */
    public void setOnSkipClickListener(OnClickListener skipClickListener) {
        TraceWeaver.i(83324);
        skipLayout.setOnClickListener(skipClickListener);
        TraceWeaver.o(83324);
    }

    public void setOnSplashClickListener(OnClickListener listener) {
        TraceWeaver.i(83318);
        splashClickListener = listener;
        TraceWeaver.o(83318);
    }

    /**
     * Shows the given string as is; this view does no countdown or formatting itself.
     */
    public void setSkipTextDelay(String format) {
        TraceWeaver.i(83352);
        skipTextView.setText(format);
        TraceWeaver.o(83352);
    }

}
