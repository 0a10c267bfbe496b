/*
 * A ColorBlurringView that does its own blur drawing by reading the superclass's private state
 * through reflection. On attach it installs a fixed config and swaps the superclass's mBlur for a
 * CdoBlur. Each draw first invokes the private prepare and then copies the private fields into the
 * super* mirrors. When blurring is enabled, it draws the target view offscreen, blurs it, draws
 * the result scaled and tinted, and passes the bitmap to any observers.
 */
package com.nearme.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.heytap.nearx.theme1.color.support.design.widget.blur.ColorBlurringView;
import com.heytap.nearx.theme1.color.support.design.widget.blur.a_2;
import com.heytap.nearx.theme1.color.support.design.widget.blur.c_2;
import com.heytap.nearx.theme1.color.support.design.widget.blur.d_2;
import com.heytap.nearx.theme1.color.support.design.widget.blur.e_2;
import com.heytap.nearx.theme1.color.support.design.widget.blur.f_2;
import com.heytap.nearx.theme1.color.support.design.widget.blur.i_2;
import com.nearme.widget.util.UIUtil;

import java.util.List;

import res.BlurResources;

import util.ReflectUtil;

public class CdoBlurringView extends ColorBlurringView {
    /**
     * Mirrors of superclass private fields, refreshed by reflectInit on every draw; they only hold
     * current values after reflectPrepare has run.
     */
    private e_2 superBlur;
    private Bitmap superBitmapToBlur;
    private View superBlurredView;
    private Canvas superBlurringCanvas;
    private int superAlgorithmType;
    private List<f_2> superObserverList;
    private a_2 superBlurInfo;
    private d_2 superColorBlurConfig;

    public CdoBlurringView(Context context) {
        super(context);
    }

    public CdoBlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CdoBlurringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initConfig() {
        d_2.b_2 colorBlurConfigBuilder = new d_2.b_2()
                .e(8)   // blur radius
                .c(10)  // inSampleSize for source bitmap
                .d(getContext().getResources().getColor(BlurResources.COLOR_BLUR_BACKGROUND)) // MaskColor
                .b(1);
        // The built config goes to setColorBlurConfig; onAttachedToWindow reads mColorBlurConfig
        // afterwards, so the CdoBlur is created from whatever that call stored.
        d_2 colorBlurConfig = colorBlurConfigBuilder.a();
        // set
        setColorBlurConfig(colorBlurConfig);
    }

    private void reflectInit() {
        //here assign some fields.
        superBlur = (e_2) ReflectUtil.getField(ColorBlurringView.class, this, "mBlur");
        superBlurredView = (View) ReflectUtil.getField(ColorBlurringView.class, this, "mBlurredView");
        superBitmapToBlur = (Bitmap) ReflectUtil.getField(ColorBlurringView.class, this, "mBitmapToBlur");
        superBlurringCanvas = (Canvas) ReflectUtil.getField(ColorBlurringView.class, this, "mBlurringCanvas");
        Object algorithmType = ReflectUtil.getField(ColorBlurringView.class, this, "mAlgorithmType");
        if (null != algorithmType) {
            superAlgorithmType = (Integer) algorithmType;
        }
        superColorBlurConfig = (d_2) ReflectUtil.getField(ColorBlurringView.class, this, "mColorBlurConfig");
        Object colorBlurEngine = ReflectUtil.getField(c_2.class, superBlur, "mColorBlurEngine");
        // When the blur object has no engine, one is created by reflection from the blurred view's
        // context and the current config and stored back into that object.
        if (null == colorBlurEngine) {
            //the engine is missing, create one by reflection.
            ReflectUtil.setField(c_2.class, superBlur, "mColorBlurEngine",
                    ReflectUtil.newInstance("color.support.design.widget.blur.ColorRenderScriptColorBlur",
                            new Class[]{Context.class, d_2.class},
                            new Object[]{superBlurredView.getContext(), superColorBlurConfig}));
        }

        superObserverList = (List<f_2>) ReflectUtil.getField(ColorBlurringView.class, this, "mObserverList");
        superBlurInfo = (a_2) ReflectUtil.getField(ColorBlurringView.class, this, "mBlurInfo");

    }

    private boolean reflectPrepare() {
        // Calls the private prepare before reading the fields, so the mirrors reflect its result;
        // a null from the call counts as false.
        Object prepare = ReflectUtil.invokeMethod(this, "prepare", new Class[]{}, new Object[]{});
        boolean prepareRes = false;
        if (null != prepare) {
            prepareRes = (boolean) prepare;
        }
        reflectInit();
        return prepareRes;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so each time the config is set again and mBlur is replaced by a
        // fresh CdoBlur.
        initConfig();
        ReflectUtil.setField(ColorBlurringView.class, this, "mBlur", new CdoBlur(getContext(), (d_2) ReflectUtil.getField(ColorBlurringView.class, this, "mColorBlurConfig")));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The superclass onDraw is never called, so nothing is drawn when blurring is disabled,
        // prepare fails or no view is set. reflectPrepare runs before the null check because it is
        // what fills superBlurredView.
        if (UIUtil.isBlurringEnable() && reflectPrepare() && null != superBlurredView) {
            // Clearing to white first makes transparent parts of the blurred view blur against
            // white rather than against the previous frame.
            superBitmapToBlur.eraseColor(Color.WHITE);
            superBlurringCanvas.save();
            // Shifts by the view's scroll and vertical translation so the content now on screen
            // lands at the bitmap origin.
            superBlurringCanvas.translate(-superBlurredView.getScrollX(), -(superBlurredView.getScrollY() + superBlurredView.getTranslationY()));
            //draw the blurred view into the bitmap to blur
            superBlurredView.draw(superBlurringCanvas);
            superBlurringCanvas.restore();
            //call execute to blur
            Bitmap blurResultBitmap = superBlur.execute(superBitmapToBlur, true, superAlgorithmType);

            if (null == blurResultBitmap) {
                return;
            } else {
                final Bitmap bitmap = i_2.a().c(blurResultBitmap, superColorBlurConfig.b());
                //draw the blurred bitmap scaled back up
                canvas.save();
                canvas.translate(0, 0);
                // Draws the blurred bitmap with the canvas scaled by the value the config's c()
                // returns, then fills the whole canvas with the color its d() returns.
                canvas.scale(superColorBlurConfig.c(), superColorBlurConfig.c());
                canvas.drawBitmap(bitmap, 0, 0, null);
                canvas.restore();
                canvas.drawColor(superColorBlurConfig.d());
                // Observers are notified only when at least one is registered; each receives the
                // same superBlurInfo, holding the bitmap and the same scale value.
                if (superObserverList.size() != 0) {
                    //Pass data to observers
                    superBlurInfo.a(bitmap);
                    superBlurInfo.b(superColorBlurConfig.c());

                    for (f_2 observer : superObserverList) {
                        observer.a(superBlurInfo);
                    }
                }
            }
        }
    }
}
