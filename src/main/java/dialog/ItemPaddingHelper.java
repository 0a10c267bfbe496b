package dialog;

import android.view.View;

import com.dalreren.perftest.trace.TraceWeaver;

public class ItemPaddingHelper{
    /**
     * Does nothing for a null view. The arguments pass straight through to PaddedView.
     */
    public static void setPaddedBackground(View view,int i,int i2,int i3,int i4,int i5){
        TraceWeaver.i(105156);
        if (view != null){
            view.setBackground(new PaddedView(view.getContext(),i,i2,i3,i4,i5));
        }
        TraceWeaver.o(105156);
    }
}
