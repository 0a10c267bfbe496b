// Stands in for the vendor UI library's bottom navigation bar (com.garberex.appcompat.bottomnavigation),
// which no registry serves: Material's bottom navigation bar (through the library's material stand-in)
// whose menu view and item views are the library's COUINavigationMenuView and COUINavigationItemView.
// Each item carries a red dot (COUIHintRedDot point modes: 0 none, 1 dot, 2 text pill); A(menuId, text,
// mode) sets it, setRedPointState/setRedPointText address the item by position. One item (the enlarge
// index) may be the enlarged call-out icon; the enlarge background view lies behind the bar. The items
// lie along the bar's bottom edge, so that the bar can host the pages above them (as its children).
package com.garberex.appcompat.bottomnavigation;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.garberex.appcompat.material.bottomnavigation.BottomNavigationView;
import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.google.android.material.navigation.NavigationBarMenuView;

public class COUINavigationView extends BottomNavigationView {
    /** Red dot state that shows the dot; 3 hides it. */
    public static final int RED_POINT_SHOW = 1;

    private View enlargeBgView;

    public COUINavigationView(Context context) {
        this(context, null);
    }

    public COUINavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enlargeBgView = new View(context);
        addView(enlargeBgView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected NavigationBarMenuView createNavigationBarMenuView(Context context) {
        COUINavigationMenuView menuView = new COUINavigationMenuView(context);
        // the bar may host the pages (its other children): its items lie along its bottom edge
        ((LayoutParams) menuView.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        return menuView;
    }

    public COUINavigationMenuView getCOUINavigationMenuView() {
        return (COUINavigationMenuView) getMenuView();
    }

    /** Shows the red dot of the item with menuId in the given point mode (0 hides it), with text for mode 2. */
    public void A(int menuId, String text, int mode) {
        COUINavigationItemView item = getCOUINavigationMenuView().g(menuId);
        if (item == null) {
            return;
        }
        COUIHintRedDot dot = item.getRedDot();
        if (!TextUtils.isEmpty(text)) {
            dot.setPointText(text);
        }
        dot.setPointMode(mode);
        dot.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
    }

    /** State 1 shows the red dot of the item at position in the given mode; any other state hides it. */
    public void setRedPointState(int position, int mode, int state) {
        Menu menu = getMenu();
        if (position < 0 || position >= menu.size()) {
            return;
        }
        int menuId = menu.getItem(position).getItemId();
        if (state == RED_POINT_SHOW) {
            A(menuId, null, mode);
        } else {
            COUINavigationItemView item = getCOUINavigationMenuView().g(menuId);
            if (item != null) {
                item.F(true, false);
            }
        }
    }

    /** Shows text in the red dot of the item at position, in the given mode. */
    public void setRedPointText(int position, String text, int mode) {
        Menu menu = getMenu();
        if (position < 0 || position >= menu.size()) {
            return;
        }
        A(menu.getItem(position).getItemId(), text, mode);
    }

    public void setEnlargeIndex(int index) {
        getCOUINavigationMenuView().setEnlargeIndex(index);
    }

    public View getEnlargeBgView() {
        return enlargeBgView;
    }
}
