// Stands in for the vendor UI library's card-list helper (com.garberex.appcompat), which no registry
// serves: the place of a row in its group (1 first, 2 middle, 3 last, 4 alone) and the card
// background with the corners for that place, as COUICardListSelectedItemLayout draws it.
package com.garberex.appcompat.cardlist;

import android.view.View;

public class COUICardListHelper {
    public static int getPositionInGroup(int count, int position) {
        if (count == 1) {
            return 4;
        }
        if (position == 0) {
            return 1;
        }
        return position == count - 1 ? 3 : 2;
    }

    public static void setItemCardBackground(View view, int positionInGroup) {
        if (view instanceof COUICardListSelectedItemLayout) {
            ((COUICardListSelectedItemLayout) view).setPositionInGroup(positionInGroup);
        }
    }
}
