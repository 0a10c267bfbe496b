// Stands in for the vendor UI library's COUILinearLayoutManager (shipped in
// androidx.recyclerview.widget by that library), which no registry serves: androidx's
// LinearLayoutManager.
package androidx.recyclerview.widget;

import android.content.Context;

public class COUILinearLayoutManager extends LinearLayoutManager {
    public COUILinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
