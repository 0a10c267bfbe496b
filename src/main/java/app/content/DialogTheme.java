package app.content;

import com.nearme.play.R;

/**
 * Dialog themes of the instant platform's download dialog.
 */
public final class DialogTheme {
    public static final int progressDialog = R.style.QgProgressDialog;
}
