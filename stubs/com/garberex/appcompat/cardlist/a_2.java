// Stands in for the vendor UI library's card-list helper under its short name (com.garberex.appcompat),
// which no registry serves: d(view, place) gives a row the card background for its place in the
// group, as COUICardListHelper.setItemCardBackground does.
package com.garberex.appcompat.cardlist;

import android.view.View;

public class a_2 {
    public static void d(View view, int positionInGroup) {
        COUICardListHelper.setItemCardBackground(view, positionInGroup);
    }
}
