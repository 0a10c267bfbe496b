// Stands in for the vendor UI library's popup list item (com.garberex.appcompat.poplist.PopupListItem),
// which no registry serves: a title, an enabled flag and a checked flag (x reads it, z sets it),
// made with its Builder (H title, E enabled; setTitle and setIsEnable under their long names).
package com.garberex.appcompat.poplist;

public class PopupListItem {
    private final String title;
    private final boolean enabled;
    private boolean checked;

    PopupListItem(String title, boolean enabled) {
        this.title = title;
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Whether the item is checked. */
    public boolean x() {
        return checked;
    }

    /** Checks or unchecks the item. */
    public void z(boolean checked) {
        this.checked = checked;
    }

    public static class Builder {
        private String title;
        private boolean enabled = true;

        public Builder H(String title) {
            this.title = title;
            return this;
        }

        public Builder E(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setTitle(String title) {
            return H(title);
        }

        public Builder setIsEnable(boolean enabled) {
            return E(enabled);
        }

        public PopupListItem build() {
            return new PopupListItem(title, enabled);
        }
    }
}
