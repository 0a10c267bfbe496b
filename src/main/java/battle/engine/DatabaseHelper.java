package battle.engine;

import com.nearme.play.R;

/**
 * The view ids of the splash ad's bottom bar (layout loading_splash_ad_bottom): its progress bar and progress text.
 */
public final class DatabaseHelper {
    public static final int adProgressBar = R.id.ad_progress_bar;
    public static final int adProgressText = R.id.ad_progress_text;

    private DatabaseHelper() {
    }
}
