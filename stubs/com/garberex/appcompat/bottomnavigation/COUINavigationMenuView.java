// Stands in for the vendor UI library's bottom navigation menu view (com.garberex.appcompat.bottomnavigation):
// Material's bottom navigation menu view making COUINavigationItemView items. c() rebuilds the item views
// from the menu, g(id) finds the item view of a menu id, q(position) gives the menu item at a position.
package com.garberex.appcompat.bottomnavigation;

import android.content.Context;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.navigation.NavigationBarItemView;

public class COUINavigationMenuView extends BottomNavigationMenuView {
    private int enlargeIndex = -1;

    public COUINavigationMenuView(Context context) {
        super(context);
    }

    @Override
    protected NavigationBarItemView createNavigationBarItemView(Context context) {
        return new COUINavigationItemView(context);
    }

    public void c() {
        buildMenuView();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            if (getChildAt(i) instanceof COUINavigationItemView) {
                ((COUINavigationItemView) getChildAt(i)).setEnlarged(i == enlargeIndex);
            }
        }
    }

    public COUINavigationItemView g(int menuId) {
        NavigationBarItemView view = findItemView(menuId);
        return view instanceof COUINavigationItemView ? (COUINavigationItemView) view : null;
    }

    public MenuItem q(int position) {
        return getMenu().getItem(position);
    }

    void setEnlargeIndex(int index) {
        enlargeIndex = index;
    }
}
