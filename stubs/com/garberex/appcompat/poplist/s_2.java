// Stands in for the vendor UI library's popup list item (com.garberex.appcompat, obfuscated name
// s_2), which no registry serves: a title, an optional icon and an enabled flag, made with its
// builder a_2 (B icon, H title, E enabled, x build).
package com.garberex.appcompat.poplist;

import android.graphics.drawable.Drawable;

public class s_2 {
    private final Drawable icon;
    private final String title;
    private final boolean enabled;

    s_2(Drawable icon, String title, boolean enabled) {
        this.icon = icon;
        this.title = title;
        this.enabled = enabled;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static class a_2 {
        private Drawable icon;
        private String title;
        private boolean enabled = true;

        public a_2 B(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public a_2 H(String title) {
            this.title = title;
            return this;
        }

        public a_2 E(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public s_2 x() {
            return new s_2(icon, title, enabled);
        }
    }
}
