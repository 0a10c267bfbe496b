package com.nearme.play.card.base.view.roundedimageview;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QgRoundedImageViewTest {

    private static Bitmap render(QgRoundedImageView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void cornerRadiusClipsTheImageAndGifSyncKeepsIt() {
        QgRoundedImageView view = new QgRoundedImageView(RuntimeEnvironment.getApplication());
        view.setImageDrawable(new ColorDrawable(Color.RED));
        view.setCornerRadius(30);
        // what the GIF listeners do once a GIF has loaded
        view.setmRadius(view.getCornerRadius());

        Bitmap bitmap = render(view);
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(1, 1));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(98, 98));
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        assertEquals(Color.RED, bitmap.getPixel(50, 1));
    }

    @Test
    public void borderFollowsPerCornerRadii() {
        QgRoundedImageView view = new QgRoundedImageView(RuntimeEnvironment.getApplication());
        view.setImageDrawable(new ColorDrawable(Color.RED));
        view.setCornerRadii(30, 0, 0, 0);
        view.setBorderWidth(4);
        view.setBorderColor(Color.BLUE);

        Bitmap bitmap = render(view);
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(1, 1));
        assertEquals(Color.BLUE, bitmap.getPixel(98, 1));
    }
}
