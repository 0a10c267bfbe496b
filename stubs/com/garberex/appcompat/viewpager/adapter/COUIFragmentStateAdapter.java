// Stands in for the vendor UI library's COUIFragmentStateAdapter (com.garberex.appcompat.viewpager.
// adapter), which no registry serves: the pages of a COUIViewPager2 as fragments, on androidx's
// FragmentStateAdapter.
package com.garberex.appcompat.viewpager.adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public abstract class COUIFragmentStateAdapter extends FragmentStateAdapter {
    public COUIFragmentStateAdapter(Fragment fragment) {
        super(fragment);
    }
}
