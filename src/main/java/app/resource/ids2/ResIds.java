package app.resource.ids2;

import com.nearme.play.R;

/**
 * View ids of the search page: its search bar and the parts the bar holds, the containers, and the
 * views the search fragments look up.
 */
public final class ResIds {
    public static final int searchBarId = R.id.search_bar;
    public static final int navigationViewId = R.id.search_navigation_view;
    public static final int functionalButtonId = R.id.search_functional_button;
    public static final int searchEditTextId = R.id.search_edit_text;
    public static final int contentContainerId = R.id.content_container;
    public static final int fragmentContainerId = R.id.search_fragment_container;
    public static final int toolbarId = R.id.toolbar;
    public static final int contentViewId = R.id.search_content_view;
    public static final int emptyLottie = R.id.search_empty_lottie;
}
