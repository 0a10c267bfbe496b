package style;

import com.nearme.play.R;

/**
 * The dialog themes DialogHelper2's builders take, by the role of the dialog.
 */
public final class DialogConstants {

    /** A centred alert. */
    public static final int STYLE_DEFAULT = R.style.COUIAlertDialog_Center;
    /** A choice between two buttons, from the bottom. */
    public static final int STYLE_CONFIRM = R.style.COUIAlertDialog_BottomAssignment;
    /** A prompt the user has to answer, from the bottom. */
    public static final int STYLE_PROMPT = R.style.COUIAlertDialog_BottomWarning;
    /** A title without buttons. */
    public static final int STYLE_TITLE_ONLY = R.style.COUIAlertDialog_Center;
    /** A content view under a message. */
    public static final int STYLE_VIEW_MESSAGE = R.style.COUIAlertDialog_BottomAssignment;

    private DialogConstants() {
    }
}
