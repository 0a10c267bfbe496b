// Stands in for the vendor UI library's banner page strip (com.garberex.appcompat), which no
// registry serves. On this host the banner's pages are a ViewPager2, a final class that builds its
// own RecyclerView, so the strip is the frame around that pager: padding set on it insets the pages
// as padding on the library's strip does (children are not clipped to the padding).
package com.garberex.appcompat.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class COUIBannerRecyclerView extends FrameLayout {
    public COUIBannerRecyclerView(Context context) {
        this(context, null);
    }

    public COUIBannerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
        setClipChildren(false);
    }
}
