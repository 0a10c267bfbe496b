package res;

import com.nearme.play.card.impl.BR;

/**
 * Data-binding variable ids of the IM bindings, the values of the merged BR table.
 */
public final class BindingIds {
    public static final int CLICK_CALLBACK = BR.clickcallback;
    public static final int MESSAGE_DETAILS = BR.messageDetails;
}
