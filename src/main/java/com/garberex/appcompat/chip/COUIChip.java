// Stands in for the vendor UI library's COUIChip (com.garberex.appcompat.chip), which no registry
// serves: Material's Chip. The vendor chip works under any app theme, Material's needs a Material
// one, so the chip lays Material's bridge theme over its context's theme.
package com.garberex.appcompat.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import com.google.android.material.chip.Chip;

public class COUIChip extends Chip {
    public COUIChip(Context context) {
        super(materialContext(context));
    }

    public COUIChip(Context context, AttributeSet attrs) {
        super(materialContext(context), attrs);
    }

    public COUIChip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(materialContext(context), attrs, defStyleAttr);
    }

    private static Context materialContext(Context context) {
        return new ContextThemeWrapper(context, com.google.android.material.R.style.Theme_MaterialComponents_Light_Bridge);
    }
}
