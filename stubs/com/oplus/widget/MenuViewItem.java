package com.oplus.widget;

/**
 * Stand-in for the device framework's com.oplus.widget.MenuViewItem (no registry serves it): the item
 * type OplusMenuView.setItem takes.
 */
public class MenuViewItem {
}
