/*
 * Background drawable built on BaseDrawable with a corner radius, whose four padding values are
 * given in dp and converted to pixels before being set.
 */
package dialog;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

import drawable.BaseDrawable;

public class PaddedView extends BaseDrawable{
    public PaddedView(@NonNull Context context,int cornerRadius,int leftDp,int topDp,int rightDp,int bottomDp){
        super(context,cornerRadius);
        TraceWeaver.i(105135);
        applyPadding(context,leftDp,topDp,rightDp,bottomDp);
        TraceWeaver.o(105135);
    }

    private void applyPadding(Context context,int leftDp,int topDp,int rightDp,int bottomDp){
        TraceWeaver.i(105138);
        // Each edge goes through ScreenUtils.resourcesDpToPx with the context's Resources, in
        // left, top, right, bottom order.
        int resourcesDpToPx = ScreenUtils.resourcesDpToPx(context.getResources(),leftDp);
        int resourcesDpToPx2 = ScreenUtils.resourcesDpToPx(context.getResources(),topDp);
        int resourcesDpToPx3 = ScreenUtils.resourcesDpToPx(context.getResources(),rightDp);
        int resourcesDpToPx4 = ScreenUtils.resourcesDpToPx(context.getResources(),bottomDp);
        // Padding is only applied from API 23 (M) on; on older releases the converted values are
        // discarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            setPadding(resourcesDpToPx,resourcesDpToPx2,resourcesDpToPx3,resourcesDpToPx4);
        }
        TraceWeaver.o(105138);
    }
}
