/*
 * Sets a PaddedView with the given corner radius and dp insets as a view's background; a null view
 * is ignored.
 */
package dialog;

import android.view.View;

import com.dalreren.perftest.trace.TraceWeaver;

public class ItemPaddingHelper{
    public static void setPaddedBackground(View view,int cornerRadius,int leftDp,int topDp,int rightDp,int bottomDp){
        TraceWeaver.i(105156);
        if (view != null){
            view.setBackground(new PaddedView(view.getContext(),cornerRadius,leftDp,topDp,rightDp,bottomDp));
        }
        TraceWeaver.o(105156);
    }
}
