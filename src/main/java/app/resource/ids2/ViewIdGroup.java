package app.resource.ids2;

import com.nearme.play.R;

/**
 * View ids inside the search hint layout.
 */
public final class ViewIdGroup {
    public static final int searchEditText = R.id.search_edit_text;
}
