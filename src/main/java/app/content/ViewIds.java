package app.content;

import com.nearme.play.R;

/**
 * View ids of the instant platform's download dialog.
 */
public final class ViewIds {
    public static final int progress = R.id.progress;
}
