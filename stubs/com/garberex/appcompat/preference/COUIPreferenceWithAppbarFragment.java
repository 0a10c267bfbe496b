// Stands in for the vendor UI library's COUIPreferenceWithAppbarFragment (com.garberex.appcompat.
// preference), which no registry serves: androidx's PreferenceFragmentCompat with a toolbar above the
// list, titled by the subclass's M().
package com.garberex.appcompat.preference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.preference.PreferenceFragmentCompat;

import com.garberex.appcompat.toolbar.COUIToolbar;

public abstract class COUIPreferenceWithAppbarFragment extends PreferenceFragmentCompat {
    private COUIToolbar toolbar;

    /** The toolbar's title. */
    public abstract String M();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View list = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new COUIToolbar(inflater.getContext());
        toolbar.setTitle(M());
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    /** The toolbar above the list, null before the view exists. */
    public COUIToolbar getToolbar() {
        return toolbar;
    }
}
