// Stands in for the vendor UI library's older seek bar (com.garberex.appcompat), which no registry
// serves: AppCompat's seek bar, with the library's own change listener type (i_2).
package com.garberex.appcompat.seekbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class COUISeekBarDeprecate extends AppCompatSeekBar {
    public COUISeekBarDeprecate(Context context) {
        super(context);
    }

    public COUISeekBarDeprecate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The library's seek-bar change listener. */
    public interface i_2 {
        void onStartTrackingTouch(COUISeekBarDeprecate seekBar);

        void onProgressChanged(COUISeekBarDeprecate seekBar, int progress, boolean fromUser);

        void onStopTrackingTouch(COUISeekBarDeprecate seekBar);
    }
}
