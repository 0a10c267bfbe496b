package resource;

import com.nearme.play.R;

/**
 * Colour ids of the image picker.
 */
public final class Colors {
    public static final int send_button_enabled = R.color.picker_send_enabled;
    public static final int send_button_disabled = R.color.picker_send_disabled;
}
