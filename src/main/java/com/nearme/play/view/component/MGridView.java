/*
 * A GridView that measures its height with AT_MOST and a very large limit, so it reports the full
 * height of all its rows instead of being limited to the height its parent offers.
 */
package com.nearme.play.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.dalreren.perftest.trace.TraceWeaver;

public class MGridView extends GridView{

    public MGridView(Context context) {
        super(context);
        TraceWeaver.i(124959);
        TraceWeaver.o(124959);
    }

    public MGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(124962);
        TraceWeaver.o(124962);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TraceWeaver.i(124969);

        // The shift keeps the value inside the bits a MeasureSpec keeps for the size, because its
        // top two bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

        TraceWeaver.o(124969);
    }
}
