/*
 * Full-screen image viewer that opens from one or more on-screen thumbnails, pages between them,
 * and animates the shown image out of and back into its thumbnail's rectangle. The static starters
 * record each thumbnail's screen position and size in parcelable ImageBean records and pass them,
 * the URLs and the starting index through the Intent. onCreate builds one DragPhotoView per URL
 * inside a pager. On the first layout pass it moves and scales the current view onto its thumbnail
 * before the enter animation runs. currentPosition, kept in step with the selected page, picks
 * which bean and view the click, back and drag-exit paths animate toward, while drag and tap
 * listeners switch the window's full-screen flag through setFullScreen.
 */
package com.oplus.play.middleware.imagepicker.imagepicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.imagepicker.dragphoto.widget.DragPhotoView;
import com.oplus.play.standalone.uiwidget.QgPagerAdapter;
import com.oplus.play.standalone.uiwidget.QgViewPager;

import java.util.ArrayList;

import logging.Logger2;

import app.image.ColorImageLoader;

public class ImageShowActivity extends AppCompatActivity {

    /**
     * Pager that is the whole content view; its intercept override keeps one kind of touch
     * exception from escaping.
     */
    private SafeViewPager viewPager;
    /**
     * Prebuilt pages, indexed like imageUrls; stays null when the Intent carries no URLs, which
     * playExitAnimation checks.
     */
    private DragPhotoView[] photoViews;
    /**
     * One screen rectangle per thumbnail, read with get(currentPosition), so it needs an entry at
     * every page index that can be reached.
     */
    private ArrayList<ImageBean> imageBeans;
    private String[] imageUrls;

    private int currentPosition;
    private boolean fullScreen;
    /**
     * Time of the last back press that onKeyDown let through; it starts at 0, so the first press
     * always passes.
     */
    private long lastBackPressTime;

    /**
     * Single-image case: wraps the view and URL into one-element arrays and starts at index 0.
     */
    public static void start(Activity activity, ImageView view, String url) {
        TraceWeaver.i(94820);
        startWithViews(activity, new ImageView[]{view}, new String[]{url}, 0);
        TraceWeaver.o(94820);
    }

    /**
     * Reads each target view's current geometry, so it must run after those views are laid out,
     * because an unmeasured view reports a width and height of 0. The bean count follows
     * targetViews and the page count follows imageUrls, so the two arrays are expected to match
     * index by index.
     */
    public static void startWithViews(Activity activity, ImageView[] targetViews, String[] imageUrls, int currentPosition) {
        TraceWeaver.i(94822);
        Intent intent = new Intent(activity, ImageShowActivity.class);
        ArrayList<ImageBean> imageBeans = new ArrayList<>();
        for (ImageView targetView : targetViews) {
            ImageBean bean = new ImageBean();
            int[] location = new int[2];
            // location[0] is the screen x and location[1] the screen y of the view's top-left
            // corner.
            targetView.getLocationOnScreen(location);
            bean.left = location[0];
            bean.top = location[1];
            bean.width = targetView.getWidth();
            bean.height = targetView.getHeight();
            imageBeans.add(bean);
        }
        intent.putParcelableArrayListExtra("imageBeans", imageBeans);
        intent.putExtra("currentPosition", currentPosition);
        intent.putExtra("imageUrls", imageUrls);
        activity.startActivity(intent);
        // Turns off the system window transition so the only motion seen is the viewer's own enter
        // animation.
        activity.overridePendingTransition(0, 0);
        TraceWeaver.o(94822);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceWeaver.setAppEndComponent(100, "com.oplus.play.middleware.imagepicker.imagepicker.activity.ImageShowActivity");
        TraceWeaver.i(94833);
        super.onCreate(savedInstanceState);
        // Together these flags let the content lay out over the whole screen, system bar areas
        // included.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // Starts with fullScreen false; a drag switches it to true and a tap switches it back.
        setFullScreen(false);
        viewPager = new SafeViewPager(this);
        setContentView(viewPager);
        Intent intent = getIntent();
        currentPosition = intent.getIntExtra("currentPosition", 0);
        imageUrls = intent.getStringArrayExtra("imageUrls");
        imageBeans = intent.getParcelableArrayListExtra("imageBeans");
        // With no URLs the pager gets no adapter and photoViews stays null; a later back press
        // then simply finishes.
        if (null == imageUrls || imageUrls.length == 0) {
            TraceWeaver.o(94833);
            return;
        }
        photoViews = new DragPhotoView[imageUrls.length];
        setupViewPager();
        // wait until the first layout pass, then start the enter animation from the thumbnail.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            {
                TraceWeaver.i(94581);
                TraceWeaver.o(94581);
            }

            @Override
            public void onGlobalLayout() {
                TraceWeaver.i(94586);
                // Removed at once so the setup runs a single time; later layouts, such as those
                // caused by window flag changes, would otherwise reset the view onto the thumbnail
                // and restart the animation.
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ImageBean bean = imageBeans.get(currentPosition);
                int left = bean.left;
                int top = bean.top;
                int height = bean.height;
                int width = bean.width;
                DragPhotoView photoView = photoViews[currentPosition];
                int[] locationPhoto = new int[2];
                photoView.getLocationOnScreen(locationPhoto);
                float targetHeight = photoView.getHeight();
                float targetWidth = photoView.getWidth();
                // Example: a 200x200 thumbnail at (100, 400) and a 1080x1920 page at (0, 0) give
                // scale 200/1080 ≈ 0.185, center (540, 960), translationX 100+100-540 = -340 and
                // translationY 400+100-960 = -460, which puts the page's center on the thumbnail's
                // center. The width ratio is used for both axes, and width / 2 and height / 2 are
                // integer halves.
                float scale = width / targetWidth;
                float targetCenterX = locationPhoto[0] + targetWidth / 2.0F;
                float targetCenterY = locationPhoto[1] + targetHeight / 2.0F;
                float translationX = width / 2 + left - targetCenterX;
                float translationY = top + height / 2 - targetCenterY;
                photoView.setTranslationX(translationX);
                photoView.setTranslationY(translationY);
                photoView.setScaleX(scale);
                photoView.setScaleY(scale);
                Logger2.debug("ImageShow", "Anim Eter:");
                Logger2.debug("ImageShow", "left:" + left + " top:" + top + " width" + width + " height:" + height);
                Logger2.debug("ImageShow", "locationPhoto[0]:" + locationPhoto[0] + " locationPhoto[1]:" + locationPhoto[1]);
                Logger2.debug("ImageShow", "targetCenterX:" + targetCenterX + " targetCenterY:" + targetCenterY);
                Logger2.debug("ImageShow", "targetWidth:" + targetWidth + " targetHeight:" + targetHeight
                        + " width" + width + " height:" + height);
                Logger2.debug("ImageShow", "translationX:" + translationX + " translationY:" + translationY
                        + " scaleX" + scale + " scaleY:" + scale);
                // Starts from the scale just set, with the view already placed over the thumbnail.
                photoView.performEnterAnimation(scale, scale);
                // Every page gets its minimum scale only after this first layout.
                for (DragPhotoView view : photoViews) {
                    view.setMinScale(0.6F);
                }
                TraceWeaver.o(94586);
            }
        });
        TraceWeaver.o(94833);
    }

    /**
     * Builds all pages up front so the adapter only attaches and detaches existing views and never
     * creates one.
     */
    private void setupViewPager() {
        TraceWeaver.i(94840);
        for (int i = 0; i < photoViews.length; i++) {
            photoViews[i] = new DragPhotoView(this);
            photoViews[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // An empty URL leaves that page without an image.
            loadImage(imageUrls[i], photoViews[i]);
            photoViews[i].setOnClickListener((view) -> onPhotoClick(view));
            photoViews[i].setOnDragListener((view, dragRate, offset) -> onPhotoDrag(view, dragRate, offset));
            photoViews[i].setOnTapListener((view) -> onPhotoTap(view));
            photoViews[i].setOnExitListener((view, startX, startY, width, height, position) -> {
                onPhotoExit(view, startX, startY, width, height, position);
            });
        }
        viewPager.setAdapter(new QgPagerAdapter() {
            {
                TraceWeaver.i(94645);
                TraceWeaver.o(94645);
            }

            @Override
            public int getCount() {
                TraceWeaver.i(94649);
                int length = imageUrls.length;
                TraceWeaver.o(94649);
                return length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TraceWeaver.i(94653);
                // The view itself is the page key, which matches the identity check in
                // isViewFromObject.
                container.addView(photoViews[position]);
                DragPhotoView dragPhotoView = photoViews[position];
                TraceWeaver.o(94653);
                return dragPhotoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                TraceWeaver.i(94659);
                // Only detached; the view stays in photoViews and is added again if the page comes
                // back.
                container.removeView(photoViews[position]);
                TraceWeaver.o(94659);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                TraceWeaver.i(94661);
                boolean areEqual = view == object;
                TraceWeaver.o(94661);
                return areEqual;
            }
        });
        // Runs after the adapter is set so the Intent's starting index can be selected.
        viewPager.setCurrentItem(currentPosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            {
                TraceWeaver.i(94692);
                TraceWeaver.o(94692);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                TraceWeaver.i(94696);
                TraceWeaver.o(94696);
            }

            @Override
            public void onPageSelected(int position) {
                TraceWeaver.i(94703);
                // Keeps currentPosition on the visible page, since every exit path reads it.
                currentPosition = position;
                TraceWeaver.o(94703);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                TraceWeaver.i(94708);
                TraceWeaver.o(94708);
            }
        });
        TraceWeaver.o(94840);
    }

    private void onPhotoClick(View photoView) {
        playExitAnimation();
    }

    /**
     * Shared by page click and back press. It enters full screen first if needed, then shrinks the
     * current page toward its thumbnail rectangle with finishAnimation. With a null bean nothing
     * is animated and the activity stays open.
     */
    private void playExitAnimation() {
        TraceWeaver.i(94857);
        // Opened with no images, there is no picture to shrink back, so the viewer just closes.
        if (photoViews == null) {
            finish();
            TraceWeaver.o(94857);
            return;
        }
        if (!fullScreen) {
            setFullScreen(true);
        }
        ImageBean bean = imageBeans.get(currentPosition);
        if (bean != null) {
            Logger2.debug("ImageShow", "Anim Finish:");
            Logger2.debug("ImageShow", "left:" + bean.left + " top:" + bean.top +
                    " width" + bean.width + " height:" + bean.height);
            photoViews[currentPosition].finishAnimation(this, bean.left, bean.top,
                    bean.width, bean.height);
        }
        TraceWeaver.o(94857);
    }

    /**
     * The flag check keeps the window attributes from being rewritten on every drag callback.
     */
    private void onPhotoDrag(DragPhotoView photoView, float dragRate, float offset) {
        if (!fullScreen) {
            setFullScreen(true);
        }
    }

    private void onPhotoTap(DragPhotoView photoView) {
        if (fullScreen) {
            setFullScreen(false);
        }
    }

    /**
     * Called when a drag ends in an exit; it hands over to the thumbnail return animation.
     */
    private void onPhotoExit(DragPhotoView photoView, float startX, float startY, float width, float height,
                             int position) {
        animateBackToThumbnail(photoView, startX, startY, width, height);
    }

    @Override
    public void onBackPressed() {
        TraceWeaver.i(94869);
        playExitAnimation();
        TraceWeaver.o(94869);
    }

    /**
     * Uses the current page's view and bean and runs performExitAnimation toward that rectangle.
     * Unlike playExitAnimation, it leaves the full-screen state unchanged.
     */
    private void animateBackToThumbnail(final DragPhotoView photoView, float startX,
                                        float startY, float width, float height) {
        TraceWeaver.i(94852);
        ImageBean bean = imageBeans.get(currentPosition);
        photoViews[currentPosition].performExitAnimation(this, bean.left, bean.top,
                imageBeans.get(currentPosition).width, imageBeans.get(currentPosition).height);
        TraceWeaver.o(94852);
    }

    /**
     * The field stores the argument as given. true clears FLAG_FULLSCREEN on the window and false
     * sets it, and setAttributes applies the change.
     */
    private void setFullScreen(boolean fullScreen) {
        TraceWeaver.i(94879);
        this.fullScreen = fullScreen;
        if (fullScreen) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
        }
        TraceWeaver.o(94879);
    }

    /**
     * Wraps the parent's intercept so that an IllegalArgumentException thrown inside it returns
     * false instead of crashing. The touch then goes to the page's own view, and down and up
     * events are only logged.
     */
    private static class SafeViewPager extends QgViewPager {
        public SafeViewPager(Context context) {
            super(context);
            TraceWeaver.i(94716);
            TraceWeaver.o(94716);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            TraceWeaver.i(94723);
            try {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Logger2.debug("ImageShow", "ACTION_DOWN");
                        break;
                    case MotionEvent.ACTION_UP:
                        Logger2.debug("ImageShow", "ACTION_UP");
                        break;
                }
                boolean intercept = super.onInterceptTouchEvent(ev);
                TraceWeaver.o(94723);
                return intercept;
            } catch (IllegalArgumentException ex) {
                Logger2.error("ImageShow", "onInterceptTouchEvent()");
                TraceWeaver.o(94723);
                return false;
            }

        }
    }

    /**
     * A back key within 3000 ms of the last press that went through is consumed with true, and the
     * timestamp is not updated. Example: presses at 10000, 11500 and 13500 ms: the first passes,
     * the second is swallowed (1500 ≤ 3000), and the third passes (3500 > 3000). A press that
     * passes goes to super, which leads on to onBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        TraceWeaver.i(94883);
        final int duration = 3000;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime <= duration) {
                TraceWeaver.o(94883);
                return true;
            }
            lastBackPressTime = System.currentTimeMillis();
        }
        boolean onKeyDown = super.onKeyDown(keyCode, event);
        TraceWeaver.o(94883);
        return onKeyDown;
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(94890);
        super.onDestroy();
        // Runs after super.onDestroy, once the pages are no longer needed.
        ColorImageLoader.trimMemory(this);
        TraceWeaver.o(94890);
    }

    public void loadImage(String url, ImageView imgView) {
        TraceWeaver.i(94874);
        // A null or empty URL returns before the scale type is set.
        if (TextUtils.isEmpty(url)) {
            TraceWeaver.o(94874);
            return;
        }
        // FIT_CENTER with adjusted bounds shows the whole image inside the page without cropping.
        imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgView.setAdjustViewBounds(true);
        ColorImageLoader.displayImageWithDrawable(imgView, url, new ColorDrawable(0x0D000000));
        TraceWeaver.o(94874);
    }

    /**
     * Screen rectangle of one thumbnail in pixels; startWithViews fills the package-private fields
     * directly.
     */
    private static class ImageBean implements Parcelable {
        int left;
        int top;
        int width;
        int height;

        private ImageBean() {
            TraceWeaver.i(94765);
            TraceWeaver.o(94765);
        }

        @Override
        public int describeContents() {
            TraceWeaver.i(94760);
            TraceWeaver.o(94760);
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            TraceWeaver.i(94763);
            // Parcel data is read by position, so this order (top, left, width, height) must match
            // the order in the Parcel constructor below, or the coordinates would swap.
            dest.writeInt(this.top);
            dest.writeInt(this.left);
            dest.writeInt(this.width);
            dest.writeInt(this.height);
            TraceWeaver.o(94763);
        }

        private ImageBean(Parcel in) {
            TraceWeaver.i(94769);
            this.top = in.readInt();
            this.left = in.readInt();
            this.width = in.readInt();
            this.height = in.readInt();
            TraceWeaver.o(94769);
        }

        /**
         * Used to rebuild the beans when onCreate reads them with getParcelableArrayListExtra.
         */
        public static final Creator<ImageBean> CREATOR;

        static {
            TraceWeaver.i(94775);
            CREATOR = new Creator<ImageBean>() {

                {
                    TraceWeaver.i(94742);
                    TraceWeaver.o(94742);
                }

                @Override
                public ImageBean createFromParcel(Parcel source) {
                    TraceWeaver.i(94746);
                    ImageBean imageBean = new ImageBean(source);
                    TraceWeaver.o(94746);
                    return imageBean;
                }

                @Override
                public ImageBean[] newArray(int size) {
                    TraceWeaver.i(94747);
                    ImageBean[] imageBeans = new ImageBean[size];
                    TraceWeaver.o(94747);
                    return imageBeans;
                }
            };
            TraceWeaver.o(94775);
        }
    }
}
