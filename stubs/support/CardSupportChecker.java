package support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stands in for the card widget SDK's support checker (no registry serves it): the preferences in
 * which the SDK keeps the assistant screen's support flags ("oplus.cardwidget.support", bit 0x02:
 * card subscription requests). Nothing on this host writes them, so no flag is set.
 */
public class CardSupportChecker {

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("card_widget_support", Context.MODE_PRIVATE);
    }
}
