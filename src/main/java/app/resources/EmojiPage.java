package app.resources;

import com.nearme.play.emojicon.emoji.Emojicon;

/**
 * One category of the emoji panel (its Emojicon type and tab icon), or one pager page cut from
 * it, which holds its share of the emoji and the index of the category's tab.
 */
public class EmojiPage {
    private final int type;
    private final Emojicon[] emojicons;
    private final boolean useSystemDefault;
    private final int icon;
    private int categoryIndex;

    public EmojiPage(int type, Emojicon[] emojicons, boolean useSystemDefault, int icon) {
        this.type = type;
        this.emojicons = emojicons;
        this.useSystemDefault = useSystemDefault;
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    /** The page's emoji; null for a whole category, whose emoji come from its type. */
    public Emojicon[] getEmojicons() {
        return emojicons;
    }

    public boolean useSystemDefault() {
        return useSystemDefault;
    }

    public int getIcon() {
        return icon;
    }

    public int getCategoryIndex() {
        return categoryIndex;
    }

    public void setCategoryIndex(int categoryIndex) {
        this.categoryIndex = categoryIndex;
    }
}
