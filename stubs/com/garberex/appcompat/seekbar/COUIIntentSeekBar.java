// Stands in for the vendor UI library's progress seek bar (com.garberex.appcompat), which no
// registry serves: AppCompat's seek bar (progress, secondary progress, change listener).
package com.garberex.appcompat.seekbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class COUIIntentSeekBar extends AppCompatSeekBar {
    public COUIIntentSeekBar(Context context) {
        super(context);
    }

    public COUIIntentSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
