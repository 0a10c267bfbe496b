/*
 * Empty-state view that inflates no_data_view into itself and passes message text, given as a
 * resource id or a string, to the ColorEmptyPage inside it.
 */
package com.nearme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import res.Ids;
import res.Layouts;

public class NoDataView extends LinearLayout {
    ColorEmptyPage mColorEmptyBottle;

    public NoDataView(Context context) {
        super(context);
        initView();
    }

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    void initView() {
        LayoutInflater.from(getContext()).inflate(Layouts.no_data_view, this, true);
        mColorEmptyBottle = (ColorEmptyPage)findViewById(Ids.empty_page);
    }

    /**
     * Invalidates after setting so the page redraws with the new message.
     */
    public void setMessage(int msgId) {
        mColorEmptyBottle.setMessage(msgId);
        mColorEmptyBottle.invalidate();
    }

    public void setMessage(String msg) {
        mColorEmptyBottle.setMessage(msg);
        mColorEmptyBottle.invalidate();
    }
}
