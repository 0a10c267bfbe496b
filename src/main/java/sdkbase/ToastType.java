package sdkbase;

import com.nearme.play.R;

/**
 * Drawables of the game toolbar: its two microphone icons in each state, and the icons of the
 * favorite entry and of the toasts in its menu dialog.
 */
public final class ToastType {
    public static final int firstIconOn = R.drawable.gtb_local_mic_on;
    public static final int firstIconOff = R.drawable.gtb_local_mic_off;
    public static final int secondIconOn = R.drawable.gtb_remote_mic_on;
    public static final int secondIconOff = R.drawable.gtb_remote_mic_off;
    public static final int markIcon = R.drawable.gtb_mark;
    public static final int unmarkIcon = R.drawable.gtb_unmark;
    public static final int offMarkIcon = R.drawable.gtb_off_shelf;
    public static final int offUnmarkIcon = R.drawable.gtb_off_shelf;
    public static final int offShelfIcon = R.drawable.gtb_off_shelf;
    public static final int doneIcon = R.drawable.task_icon_done;
}
