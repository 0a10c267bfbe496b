/*
 * Builds a splash screen entirely in code. The layers are a full-screen image, a full-screen frame
 * that swallows touches and hosts the video player, a top-right skip pill, a top-left logo and two
 * inflated overlays. Callers push content through setDrawable, setVideoPath, setLogoBitmap and
 * setSkipTextDelay. skippable is read when setDrawable runs and when playback starts, so setIsSkip
 * must come first to affect them. For video, the start callback reads the file's length and
 * reports it to the SplashController rounded up to whole seconds. It also schedules a timeout task
 * that stops playback just before the raw length ends.
 */
package com.nearme.splash.loader.plugin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.nearme.splash.R;
import com.dalreren.perftest.trace.TraceWeaver;

import cache.VideoCacheChecker;

import controller.SplashController;

import playback.PlayInterruptInfo;
import playback.PlayListener;
import playback.PlayStartInfo;

import player.VideoPlayer;

import com.oplus.play.core.util.ScreenUtils;
import util.FontScaleUtil;
import util.LogUtil;
import util.ResourceUtil;

import video.VideoPathHelper;

public class SplashPluginView extends RelativeLayout {
    /**
     * Text size is in sp; the three sizes below are dp values converted with dpToPx.
     */
    final float textSize = 13;
    final float skipHeight = 26.67f;
    final float rightMargin = 24f;
    final float topMargin = 32f;
    final int normalColor = 0x26000000;
    final int textColor = 0xFFFFFFFF;
    final int pressedColor = 0x337D7D7D;
    private Context context;

    private SplashController splashController;

    /**
     * Decides whether the skip container is shown, both in setDrawable and in onPlayStart.
     */
    private boolean skippable;

    /**
     * Raw video length in milliseconds from file metadata; used to time the stop task.
     */
    private long videoDuration;

    /**
     * Inflated overlay whose click listener follows splashImage's visibility in
     * updateClickListener.
     */
    private View clickDetailView;

    SplashImageView splashImage = null;
    FrameLayout interceptFrame;
    TextView skipTextView;
    LinearLayout skipContainer;
    private ImageView logoView;
    VideoPlayer videoPlayer;
    /**
     * Kept so updateClickListener can reattach it whenever visibility changes.
     */
    View.OnClickListener splashClickListener = null;
    DrawListener drawListener = null;

    /**
     * Recreated by each startVideo call; removed on playback interrupt and in restartVideo so it
     * cannot fire late.
     */
    private Runnable timeoutTask;

    public SplashPluginView(Context context, SplashController controller) {
        super(context);
        TraceWeaver.i(86679);
        this.context = context;
        splashController = controller;
        this.initViews(context);
        setClickable(true);
        TraceWeaver.o(86679);
    }

    /**
     * The pressed state is added first because StateListDrawable uses the first matching entry,
     * and a pressed view is also enabled; in the reverse order the pressed color would never show.
     */
    private StateListDrawable createSkipBackground(float cornerRadius) {
        TraceWeaver.i(86727);
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(0x26000000);
        normal.setCornerRadius(cornerRadius);

        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(0x337D7D7D);
        pressed.setCornerRadius(cornerRadius);
        StateListDrawable result = new StateListDrawable();
        result.addState(new int[]{android.R.attr.state_pressed}, pressed);
        result.addState(new int[]{android.R.attr.state_enabled}, normal);
        TraceWeaver.o(86727);
        return result;
    }

    /**
     * Looks the string up by resource name; an id of 0 (not found) or a failed lookup both return
     * def.
     */
    private String getLocalizedString(Context ctx, String key, String def) {
        TraceWeaver.i(86730);
        String str = def;
        int resId = ResourceUtil.getStringId(ctx, key);
        if (resId != 0) {
            try {
                str = ctx.getResources().getString(resId);
            } catch (Exception e) {
                LogUtil.logError(e);
            }
        }
        TraceWeaver.o(86730);
        return str;
    }

    /**
     * Creates the countdown text with no text of its own; setSkipTextDelay fills it later.
     */
    private void initSkipText(Context context) {
        TraceWeaver.i(86722);
        skipTextView = new TextView(context);
        LinearLayout.LayoutParams skipLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        skipTextView.setLayoutParams(skipLp);
        skipTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        skipTextView.setTextColor(textColor);
        try {
            // getTextSize reports pixels, so a changed result is re-applied in pixels; the sp size
            // set above stays otherwise.
            float fontSize = skipTextView.getTextSize();
            float newSize = FontScaleUtil.scaleTextSize(fontSize, getResources().getConfiguration().fontScale, 4);
            if (newSize != fontSize) {
                skipTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        TraceWeaver.o(86722);
    }

    private TextView createSkipView(Context context) {
        TraceWeaver.i(86712);
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(textLp);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setTextColor(textColor);
        // The literal is the fallback used when no "skip" string resource resolves.
        textView.setText(getLocalizedString(context, "skip", "跳过"));
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Long localized labels are cut with an ellipsis at 90 dp instead of widening the pill.
        textView.setMaxWidth(dpToPx(context, 90));
        try {
            float fontSize = textView.getTextSize();
            float newSize = FontScaleUtil.scaleTextSize(fontSize, getResources().getConfiguration().fontScale, 4);
            if (newSize != fontSize) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        TraceWeaver.o(86712);
        return textView;
    }

    /**
     * Plays only when the cache check reports the file available; otherwise nothing plays,
     * although setVideoPath still shows the intercept frame.
     */
    private void prepareVideo(Context context, String filePath) {
        TraceWeaver.i(86698);
        VideoPathHelper videoLocalPathHelper = new VideoPathHelper();
        if (VideoCacheChecker.isAvailable(videoLocalPathHelper, filePath)) {
            startVideo(context, videoLocalPathHelper.getLocalPath(filePath));
        }
        TraceWeaver.o(86698);
    }

    private void releasePlayer() {
        videoPlayer.release();
    }

    /**
     * Wires a new player into interceptFrame, registers the callbacks and starts it; the timeout
     * task exists before playback so the callbacks can schedule or cancel it.
     */
    private void startVideo(Context context, String videoPath) {
        TraceWeaver.i(86700);
        timeoutTask = new Runnable() {
            {
                TraceWeaver.i(86624);
                TraceWeaver.o(86624);
            }

            @Override
            public void run() {
                TraceWeaver.i(86626);
                // Timeout path: stops playback and posts the same event 5 that onPlayStart posts,
                // this time with 50.
                videoPlayer.stop();
                splashController.postEvent(5, 50L);
                TraceWeaver.o(86626);
            }
        };
        videoPlayer = new VideoPlayer(context);
        videoPlayer.attachContainer(interceptFrame);
        videoPlayer.setMode(3);
        videoPlayer.setDataSource(videoPath, "0");
        videoPlayer.setPlayListener(new PlayListener() {
            {
                TraceWeaver.i(86633);
                TraceWeaver.o(86633);
            }

            @Override
            public void onPlayStart(PlayStartInfo statsInfo) {
                TraceWeaver.i(86634);
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                try {
                    // The metadata is read from the local file path derived from the URI, not from
                    // the player.
                    retr.setDataSource(Uri.parse(VideoPathHelper.getLocalUri(videoPath))
                            .getPath());
                    String duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // A missing duration makes parseLong throw, which lands in the catch and sends
                    // event 17.
                    videoDuration = Long.parseLong(duration);
                    // Rounds up to whole seconds: 4200 ms gives 4 + 1 = 5 s, so 5000; exactly 5000
                    // ms stays 5000.
                    long videoDurationS = (videoDuration / 1000) + ((videoDuration % 1000) > 0 ? 1 : 0);
                    long roundedDuration = videoDurationS * 1000;
                    splashController.setDuration(roundedDuration);
                    splashController.postEvent(5, roundedDuration);
                    if (skippable) {
                        skipContainer.setVisibility(View.VISIBLE);

                    } else {
                        skipContainer.setVisibility(View.GONE);
                    }
                    // Uses the unrounded length: for 4200 ms the task fires 4150 ms after start,
                    // 50 ms before the video ends.
                    postDelayed(timeoutTask, videoDuration - 50);
                } catch (Throwable th) {
                    // Any failure reading or reporting the duration ends the splash path through
                    // event 17.
                    splashController.sendEvent(17);
                } finally {
                    // Own try so a failing release cannot escape the callback.
                    try {
                        retr.release();
                    } catch (Exception e) {
                        LogUtil.logError(e);
                    }
                }
                TraceWeaver.o(86634);
            }

            @Override
            public void onPlayFinish(int completeType, long playTime) {
                TraceWeaver.i(86653);
                TraceWeaver.o(86653);
            }

            @Override
            public void onPlayInterrupt(int interruptType, PlayInterruptInfo interruptInfo, long playTime) {
                TraceWeaver.i(86650);
                // Cancels the pending stop task first, so an interrupted video cannot later
                // trigger event 5.
                removeCallbacks(timeoutTask);
                splashController.sendEvent(17);
                TraceWeaver.o(86650);
            }

            @Override
            public void onPlayResume(long playTime) {
                TraceWeaver.i(86649);
                TraceWeaver.o(86649);
            }
        });
        videoPlayer.configure(true, false);
        videoPlayer.prepare();
        videoPlayer.start();
        TraceWeaver.o(86700);
    }

    /**
     * Each return path calls TraceWeaver.o so the i/o calls stay paired.
     */
    private void updateClickListener() {
        TraceWeaver.i(86735);
        if (clickDetailView == null) {
            TraceWeaver.o(86735);
            return;
        }
        // 图片视频控件事件
        if (splashImage.getVisibility() == View.VISIBLE) {
            clickDetailView.setOnClickListener(splashClickListener);
        } else {
            clickDetailView.setOnClickListener(null);
        }
        // The image is made clickable whatever its visibility.
        splashImage.setClickable(true);
        TraceWeaver.o(86735);
    }

    /**
     * Rounds half up: density 2.75 and 26.67 dp give 73.34 + 0.5, truncated to 73 px.
     */
    protected int dpToPx(Context context, float dp) {
        TraceWeaver.i(86732);
        int result = (int) (context.getResources().getDisplayMetrics().density * dp + 0.5F);
        TraceWeaver.o(86732);
        return result;
    }

    /**
     * Does nothing before a video has started, because videoPlayer is only assigned in startVideo.
     */
    public void restartVideo() {
        TraceWeaver.i(86707);
        if (videoPlayer != null) {
            removeCallbacks(timeoutTask);
            if (videoPlayer.isPlaying()) {
                videoPlayer.stop();
            }
            // Release is delayed 2 s after stopping and applies to the player stopped here.
            final VideoPlayer stoppedPlayer = videoPlayer;
            postDelayed(() -> stoppedPlayer.release(), 2000);
        }

        TraceWeaver.o(86707);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        TraceWeaver.i(86747);
        super.dispatchDraw(canvas);
        if (drawListener != null) {
            drawListener.onFrameDrawn();
        }
        TraceWeaver.o(86747);
    }

    /**
     * Children are added bottom to top, so the draw order is image, intercept frame, skip pill,
     * logo, click overlay, then the advert overlay on top.
     */
    protected void initViews(Context context) {
        TraceWeaver.i(86684);
        splashImage = new SplashImageView(context);
        RelativeLayout.LayoutParams splashImageLp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        splashImageLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        splashImageLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        splashImage.setLayoutParams(splashImageLp);
        splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        splashImage.setVisibility(View.INVISIBLE);
        addView(splashImage);

        // Returning true from onInterceptTouchEvent keeps every touch away from the video surface
        // inside; the frame handles the events itself.
        interceptFrame = new FrameLayout(context) {

            {
                TraceWeaver.i(86616);
                TraceWeaver.o(86616);
            }

            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                TraceWeaver.i(86619);
                TraceWeaver.o(86619);
                return true;
            }
        };
        interceptFrame.setVisibility(View.GONE);
        RelativeLayout.LayoutParams interplp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        interceptFrame.setLayoutParams(interplp);
        addView(interceptFrame);

        skipContainer = new LinearLayout(context);
        skipContainer.setOrientation(LinearLayout.HORIZONTAL);
        skipContainer.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams skipLp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dpToPx(context, skipHeight));
        skipLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        skipLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        skipLp.topMargin = dpToPx(context, topMargin);
        skipLp.rightMargin = dpToPx(context, rightMargin);
        skipContainer.setLayoutParams(skipLp);
        skipContainer.setPadding(dpToPx(context, 12), 0, dpToPx(context, 12), 0);
        // Corner radius is a sixth of the pill height in pixels, e.g. a 73 px height gives about
        // 12.2 px.
        skipContainer.setBackground(createSkipBackground(dpToPx(context, skipHeight) / 6f));
        skipContainer.setVisibility(View.GONE);
        addView(skipContainer);

        logoView = new ImageView(context);
        RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imageLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        imageLp.topMargin = dpToPx(context, topMargin);
        imageLp.leftMargin = dpToPx(context, 22);
        logoView.setLayoutParams(imageLp);
        logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(logoView);
        initSkipText(context);
        // The label goes in before the countdown, so the pill reads label then seconds.
        skipContainer.addView(createSkipView(context));
        skipContainer.addView(skipTextView);
        // Inflated with attachToRoot false and then added, so the XML layout params are built for
        // this RelativeLayout.
        clickDetailView = LayoutInflater.from(getContext()).inflate(R.layout.view_click_to_splash_detail, this, false);
        addView(clickDetailView);

        View advert = LayoutInflater.from(getContext()).inflate(R.layout.view_launch_splash_advert, this, false);
        addView(advert);
        TraceWeaver.o(86684);
    }

    /**
     * Despite the name, this changes the splash image's visibility, not the skip pill's, then
     * re-evaluates click wiring.
     */
    protected void setSkipVisibility(int visibility) {
        TraceWeaver.i(86743);
        splashImage.setVisibility(visibility);
        updateClickListener();
        TraceWeaver.o(86743);
    }

    /**
     * updateClickListener only checks the image, so calling it here just re-applies the current
     * wiring.
     */
    protected void setInterceptVisibility(int visibility) {
        TraceWeaver.i(86744);
        interceptFrame.setVisibility(visibility);
        updateClickListener();
        TraceWeaver.o(86744);
    }

    /**
     * Shows or hides the skip pill from skippable on every call, whether or not a drawable is
     * given.
     */
    public void setDrawable(Drawable drawable) {
        TraceWeaver.i(86748);
        if (skippable) {
            skipContainer.setVisibility(View.VISIBLE);
        } else {
            skipContainer.setVisibility(View.GONE);
        }
        if (drawable != null) {
            splashImage.setImageDrawable(drawable);
            if (drawable instanceof GifDrawable) {
                GifDrawable gifDrawable = (GifDrawable) drawable;
                gifDrawable.o();
            }
            setSkipVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the image's space in the layout and, through updateClickListener,
            // removes the detail click listener.
            setSkipVisibility(View.INVISIBLE);
        }
        TraceWeaver.o(86748);
    }

    /**
     * Only stores the flag; it takes effect at the next setDrawable or video start.
     */
    public void setIsSkip(boolean skip) {
        TraceWeaver.i(86758);
        skippable = skip;
        TraceWeaver.o(86758);
    }

    public void setOnDrawListener(DrawListener listener) {
        TraceWeaver.i(86745);
        drawListener = listener;
        TraceWeaver.o(86745);
    }

    public void setOnSkipClickListener(final OnClickListener listener) {
        TraceWeaver.i(86741);
        skipContainer.setOnClickListener(listener);
        TraceWeaver.o(86741);
    }

    /**
     * Takes effect on clickDetailView only while the splash image is visible.
     */
    public void setOnSplashClickListener(final OnClickListener listener) {
        TraceWeaver.i(86734);
        splashClickListener = listener;
        updateClickListener();
        TraceWeaver.o(86734);
    }

    public void setSkipTextDelay(String seconds) {
        TraceWeaver.i(86759);
        // The leading space separates the countdown from the label; the value is shown as given.
        skipTextView.setText(" " + seconds);
        TraceWeaver.o(86759);
    }

    /**
     * imageSize is "width_height" at three times the dp size: "270_90" gives a 90 x 30 dp logo.
     */
    public void setLogoBitmap(Bitmap bitmap, String imageSize) {
        TraceWeaver.i(86762);
        try {
            if (bitmap != null && !TextUtils.isEmpty(imageSize)) {
                String[] sizeArr = imageSize.split("_");
                // A missing part or a non-number throws here before any view changes, so the logo
                // keeps its previous state.
                int width = Integer.parseInt(sizeArr[0]) / 3;
                int height = Integer.parseInt(sizeArr[1]) / 3;
                logoView.setVisibility(View.VISIBLE);
                // The size is converted with ScreenUtils while the margins use this class's
                // dpToPx.
                RelativeLayout.LayoutParams logoLp = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, width), ScreenUtils.dpToPx(context, height));
                logoLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                logoLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                logoLp.topMargin = dpToPx(context, topMargin);
                logoLp.leftMargin = dpToPx(context, 22);
                logoView.setLayoutParams(logoLp);
                logoView.setImageBitmap(bitmap);
            } else {
                logoView.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(86762);
    }

    /**
     * A null or empty path hides the intercept frame instead of starting playback.
     */
    public void setVideoPath(final String path) {
        TraceWeaver.i(86754);
        if (!TextUtils.isEmpty(path)) {
            prepareVideo(getContext(), path);
            setInterceptVisibility(View.VISIBLE);
        } else {
            setInterceptVisibility(View.INVISIBLE);
        }
        TraceWeaver.o(86754);
    }

    /**
     * Called from dispatchDraw after each drawn frame of this view.
     */
    public interface DrawListener {
        /**
         * 渲染帧完成
         */
        void onFrameDrawn();
    }
}
