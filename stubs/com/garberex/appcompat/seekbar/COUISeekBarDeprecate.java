// Stands in for the vendor UI library's older seek bar (com.garberex.appcompat.seekbar.COUISeekBarDeprecate),
// on the framework's SeekBar; i_2 is its change listener.
package com.garberex.appcompat.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class COUISeekBarDeprecate extends SeekBar {

    public COUISeekBarDeprecate(Context context) {
        super(context);
    }

    public COUISeekBarDeprecate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The seek bar's change listener. */
    public interface i_2 {
        void onStartTrackingTouch(COUISeekBarDeprecate seekBar);

        void onProgressChanged(COUISeekBarDeprecate seekBar, int progress, boolean fromUser);

        void onStopTrackingTouch(COUISeekBarDeprecate seekBar);
    }
}
