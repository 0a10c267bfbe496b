package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.nearme.play.R;

/**
 * 通用 TextView 组件
 * The qg_bold attribute draws the text bold: fake bold on Android 12 and below, the medium
 * typeface above, as QgButton does.
 */
public class QgTextView extends AppCompatTextView {
    private boolean needBold = false;

    public QgTextView(Context context) {
        super(context);
        init(context, null);
    }

    public QgTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public QgTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QgTextView);
            needBold = a.getBoolean(R.styleable.QgTextView_qg_bold, false);
            a.recycle();
        }
        if (needBold) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                getPaint().setFakeBoldText(true);
            } else {
                setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            }
        }
    }
}
