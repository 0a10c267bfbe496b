// Stands in for the vendor UI library's COUIEditText (com.garberex.appcompat), which no registry
// serves: AppCompat's edit text with an error state that tints the text red until it is cleared.
package com.garberex.appcompat.edittext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class COUIEditText extends AppCompatEditText {
    private ColorStateList normalColors;
    private boolean errorState;

    public COUIEditText(Context context) {
        super(context);
    }

    public COUIEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setErrorState(boolean error) {
        if (error == errorState) {
            return;
        }
        errorState = error;
        if (error) {
            normalColors = getTextColors();
            setTextColor(Color.RED);
        } else if (normalColors != null) {
            setTextColor(normalColors);
        }
    }
}
