package drawable;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.NonNull;

/**
 * The light rounded fill behind small text buttons (a card title's "more", for one): a 5% black
 * rounded rectangle whose corner radius, in pixels, is given at construction.
 */
public class BaseDrawable extends GradientDrawable {

    public BaseDrawable(@NonNull Context context, int cornerRadius) {
        setShape(RECTANGLE);
        setCornerRadius(cornerRadius);
        setColor(0x0D000000);
    }
}
