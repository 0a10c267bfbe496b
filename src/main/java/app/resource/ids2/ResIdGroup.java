package app.resource.ids2;

import com.nearme.play.R;

/**
 * Layout ids of the search screens grouped together; the numbered ones are pinned in public.xml.
 */
public final class ResIdGroup {

    public static final int firstId = 2131493349;
    public static final int secondId = 2131493708;
    public static final int thirdId = 2131493710;
    public static final int fourthId = 2131493714;
    public static final int searchResultHeader = R.layout.search_result_header;
}
