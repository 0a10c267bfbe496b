/*
 * Shows a set of pictures full screen, entering with a shared-element transition from the view the
 * caller passes to start. initContent first shows the tapped picture in a static preview image
 * sized by direction, then reveals the ViewPager at 400 ms and hides the static image at 500 ms.
 * initViews builds one page ImageView and one indicator dot per URL. PicturePreviewAdapter cycles
 * through the page views, and onPageSelected maps the pager position back to a picture index for
 * selectIndicator. Leaving by back or by tapping a page shows the static image again and hides the
 * pager before finishAfterTransition, unless sharedElementEnabled is false or the device is below
 * Android M, in which case it simply finishes.
 */
package com.nearme.play.module.gamedetail.preview;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.glide.ImageLoadingListener;
import app.image.ColorImageLoader;
import app.ui.transition.PicturePreviewTransition;

import com.garberex.appcompat.progressbar.COUICompProgressIndicator;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.standalone.uiwidget.RoundedImageView;

import java.io.Serializable;
import java.util.List;

import pagestat.PageStatInfo;

public class PicturePreviewActivity extends BaseStatActivity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    /**
     * The full list from the intent; pictureViews and indicators are built with the same length
     * and order.
     */
    private List<String> pictureUrls;
    private String pictureUrl;
    private PicturePreviewTransition sharedTransition;
    /**
     * Cleared in initContent when the intent has no URL list; it then decides both whether the
     * shared transition is installed and how the activity exits.
     */
    private boolean sharedElementEnabled = true;
    private ImageView[] pictureViews;

    private RoundedImageView previewImage;
    private COUICompProgressIndicator progressIndicator;
    private ImageView[] indicators;
    /**
     * Read from the intent with default 1; the values 1 and 2 select the H_1 and H_2 heights.
     */
    private int direction;
    /**
     * Heights in dp, converted to pixels with ScreenUtils.resourcesDpToPx before use.
     */
    private static final float H_1 = 202F;
    private static final float H_2 = 640F;

    public static void start(Activity context, List<String> pictureUrls, String pictureUrl, View sharedView, int direction) {
        TraceWeaver.i(122216);
        Intent intent = new Intent(context, PicturePreviewActivity.class);
        // The list must be an ArrayList of strings, because initContent reads it back with
        // getStringArrayListExtra.
        intent.putExtra("picture_urls", (Serializable) pictureUrls);
        intent.putExtra("picture_url", pictureUrl);
        intent.putExtra("direction", direction);
        // The same string resource is added as the target of the enter transition in initContent,
        // which links sharedView to this screen.
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(context, sharedView, context.getResources().getString(R.string.shared_element_picture));
        context.startActivity(intent, options.toBundle());
        TraceWeaver.o(122216);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(122226);
        TraceWeaver.o(122226);
        return null;
    }

    private void initViews(ViewGroup indicatorView) {
        TraceWeaver.i(122240);
        indicators = new ImageView[pictureUrls.size()];
        for (int i = 0; i < indicators.length; i++) { // 循环加入导航的图片
            RoundedImageView imageView = new RoundedImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            indicators[i] = imageView;
            // Dot 0 starts focused; selectIndicator moves the focused drawable as pages change.
            if (i == 0) {
                indicators[i].setBackgroundResource(R.drawable.preview_dot_focused);
            } else {
                indicators[i].setBackgroundResource(R.drawable.preview_dot_normal);
            }
            // From Android Q this keeps system force-dark from recoloring the dots.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                imageView.setForceDarkAllowed(false);
            }
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 设置indicator之间的间隙
            ll.leftMargin = 5;
            ll.rightMargin = 5;
            indicatorView.addView(imageView, ll);
        }
        pictureViews = new ImageView[pictureUrls.size()];
        for (int i = 0; i < pictureViews.length; i++) {
            ImageView imageView = new ImageView(this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Direction 1 sets the page image height to H_1 (202 dp), the same as the static
            // preview image. Direction 2 uses H_2 for both. Any other direction leaves the
            // height at WRAP_CONTENT.
            if (direction == 1) {
                layoutParams.height = ScreenUtils.resourcesDpToPx(getResources(), H_1);
            } else if (direction == 2) {
                layoutParams.height = ScreenUtils.resourcesDpToPx(getResources(), H_2);
            }
            imageView.setLayoutParams(layoutParams);
            pictureViews[i] = imageView;
            ColorImageLoader.displayImageWithDrawable(imageView, pictureUrls.get(i), new ColorDrawable(0x0D000000));
            // Tapping a picture takes the same exit path as onBackPressed.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TraceWeaver.i(122201);
                    if (sharedElementEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        previewImage.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.GONE);
                        finishAfterTransition();
                    } else {
                        finish();
                    }
                    TraceWeaver.o(122201);
                }
            });
        }
        TraceWeaver.o(122240);
    }

    /**
     * 更新indicator
     */
    private void selectIndicator(int index) {
        TraceWeaver.i(122255);
        // index must lie between 0 and length - 1; onPageSelected reduces the pager position
        // before calling.
        for (int i = 0; i < indicators.length; i++) {
            if (i == index) {
                // Also reloads the selected picture into previewImage, so when an exit makes it
                // visible again it shows the current page rather than the one first opened.
                ColorImageLoader.displayImageWithDrawable(previewImage, pictureUrls.get(i), new ColorDrawable(0x0D000000));
                indicators[i].setBackgroundResource(R.drawable.preview_dot_focused);
            } else {
                indicators[i].setBackgroundResource(R.drawable.preview_dot_normal);
            }
        }
        TraceWeaver.o(122255);
    }

    @Override
    public void onBackPressed() {
        TraceWeaver.i(122243);
        // Does not call super; both branches end the activity here, and the first swaps the pager
        // back for the static preview image before the return transition starts.
        if (sharedElementEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            previewImage.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            finishAfterTransition();
        } else {
            finish();
        }
        TraceWeaver.o(122243);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(122231);
        setContentView(R.layout.activity_picture_preview);
        pictureUrl = getIntent().getStringExtra("picture_url");
        pictureUrls = getIntent().getStringArrayListExtra("picture_urls");
        // Defaults to 1 when the caller passed no direction.
        direction = getIntent().getIntExtra("direction", 1);
        if (pictureUrls == null) {
            sharedElementEnabled = false;
        }
        ViewGroup indicatorView = findViewById(R.id.linear);
        viewPager = findViewById(R.id.viewPager);
        previewImage = findViewById(R.id.preview_image);
        progressIndicator = findViewById(R.id.progress_indicator);
        // The cast requires previewImage's parent in activity_picture_preview to be a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) previewImage.getLayoutParams();
        // Unlike the page images, a direction other than 1 or 2 keeps the height given in the
        // layout file.
        if (direction == 1) {
            lp.height = ScreenUtils.resourcesDpToPx(getResources(), H_1);
        } else if (direction == 2) {
            lp.height = ScreenUtils.resourcesDpToPx(getResources(), H_2);
        }

        lp.gravity = Gravity.CENTER_VERTICAL;
        previewImage.setLayoutParams(lp);
        // The progress indicator shows from the start of loading until the picture arrives or
        // fails. On success the bitmap is set directly on previewImage.
        ColorImageLoader.displayImageWithCallback(previewImage, pictureUrl, new ImageLoadingListener() {
            @Override
            public boolean onLoadingFailed(String url, Exception e) {
                TraceWeaver.i(122096);
                progressIndicator.setVisibility(View.GONE);
                TraceWeaver.o(122096);
                return false;
            }

            @Override
            public void onLoadingStarted(String url) {
                TraceWeaver.i(122088);
                progressIndicator.setVisibility(View.VISIBLE);
                TraceWeaver.o(122088);
            }

            @Override
            public boolean onLoadingComplete(String url, Bitmap loadedImage) {
                TraceWeaver.i(122100);
                progressIndicator.setVisibility(View.GONE);
                previewImage.setImageBitmap(loadedImage);
                TraceWeaver.o(122100);
                return true;
            }
        });

        // Both runnables go through previewImage's message queue. The pager appears at 400 ms and
        // the static image hides at 500 ms, so for about 100 ms both are visible.
        previewImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                TraceWeaver.i(122121);
                previewImage.setVisibility(View.GONE);
                TraceWeaver.o(122121);
            }
        }, 500);

        previewImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                TraceWeaver.i(122138);
                viewPager.setVisibility(View.VISIBLE);
                TraceWeaver.o(122138);
            }
        }, 400);

        // Must run before the adapter is created, since the adapter takes the pictureViews array
        // that initViews fills.
        initViews(indicatorView);
        viewPager.setAdapter(new PicturePreviewAdapter(pictureViews));
        viewPager.setOnPageChangeListener(this);
        // Starts on the page of the tapped picture, found by its position in the URL list.
        viewPager.setCurrentItem(pictureUrls.indexOf(pictureUrl));
        // Without a URL list no enter transition is installed and exits use plain finish.
        if (sharedElementEnabled) {
            sharedTransition = new PicturePreviewTransition();
            sharedTransition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                    TraceWeaver.i(122174);
                    TraceWeaver.o(122174);
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    TraceWeaver.i(122177);
                    // Removes itself after the first end, so later runs of this transition object
                    // no longer call back into it.
                    sharedTransition.removeListener(this);
                    TraceWeaver.o(122177);
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                    TraceWeaver.i(122181);
                    TraceWeaver.o(122181);
                }

                @Override
                public void onTransitionPause(Transition transition) {
                    TraceWeaver.i(122183);
                    TraceWeaver.o(122183);
                }

                @Override
                public void onTransitionResume(Transition transition) {
                    TraceWeaver.i(122186);
                    TraceWeaver.o(122186);
                }
            });
            sharedTransition.addTarget(getResources().getString(R.string.shared_element_picture));
            getWindow().setSharedElementEnterTransition(sharedTransition);
        }
        TraceWeaver.o(122231);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        TraceWeaver.i(122245);
        TraceWeaver.o(122245);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        TraceWeaver.i(122248);
        TraceWeaver.o(122248);
    }

    @Override
    public void onPageSelected(int pos) {
        TraceWeaver.i(122251);
        // The adapter reports Integer.MAX_VALUE pages, so pos is reduced to a picture index: with
        // 3 pictures, position 7 selects picture 1.
        pos = pos % pictureViews.length;
        selectIndicator(pos);
        TraceWeaver.o(122251);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
