package app.res3;

import com.nearme.play.card.impl.BR;

/**
 * Integer codes shared by callers that compare against them.
 */
public class Constants {
    public static final int CODE_A = 2;
    public static final int CODE_B = 6;
    public static final int CODE_C = 7;
    public static final int CODE_D = 8;
    // data-binding variable ids of the message list row; its listener is the IM module's
    // "clickcallback" variable (the module's BR table has no other listener)
    public static final int item = BR.clickcallback;
    public static final int messageSummaryInfo = BR.messageSummaryInfo;
    public static final int position = BR.position;
}
