package emoji;

/**
 * View ids of the emoji panel (layout emojicons) and of its cells (layout emojicon_item).
 */
public final class StatisticsUtils {
    public static final int emojiconPager = R.id.emojicon_pager;
    public static final int emojiconTabs = R.id.emojicon_tabs;
    public static final int placeholder = R.id.emojicon_placeholder;
    public static final int pageIndicator = R.id.emojicon_page_indicator;
    public static final int emojiconText = R.id.emojicon_text;
    public static final int emojiconIcon = R.id.emojicon_icon;

    private StatisticsUtils() {
    }
}
