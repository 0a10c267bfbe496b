// Stands in for the vendor UI library's NearAppBarLayout (com.heytap.nearx.theme1), which no
// registry serves: Material's AppBarLayout that tells its scale-range listeners (d_2, added with
// b, removed with j) how far it has collapsed, from 0 (expanded) to 1 (collapsed).
package com.heytap.nearx.theme1.color.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

public class NearAppBarLayout extends AppBarLayout {

    public interface d_2 {
        void onScaleRangeChanged(NearAppBarLayout layout, float scale);
    }

    private final List<d_2> scaleRangeListeners = new ArrayList<>();

    public NearAppBarLayout(Context context) {
        this(context, null);
    }

    public NearAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> {
            int range = getTotalScrollRange();
            float scale = range == 0 ? 0f : Math.abs(verticalOffset) / (float) range;
            for (d_2 listener : new ArrayList<>(scaleRangeListeners)) {
                listener.onScaleRangeChanged(this, scale);
            }
        });
    }

    public void b(d_2 listener) {
        if (listener != null && !scaleRangeListeners.contains(listener)) {
            scaleRangeListeners.add(listener);
        }
    }

    public void j(d_2 listener) {
        scaleRangeListeners.remove(listener);
    }
}
