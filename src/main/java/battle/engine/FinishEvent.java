package battle.engine;

import com.nearme.play.R;

/**
 * The attributes of the DeleteDialog view (declare-styleable DeleteDialog): its text, text colour, text size and
 * drawable, and their indexes.
 */
public final class FinishEvent {
    public static final int[] deleteDialog = R.styleable.DeleteDialog;
    public static final int deleteDialogExampleString = R.styleable.DeleteDialog_exampleString;
    public static final int deleteDialogExampleColor = R.styleable.DeleteDialog_exampleColor;
    public static final int deleteDialogExampleDimension = R.styleable.DeleteDialog_exampleDimension;
    public static final int deleteDialogExampleDrawable = R.styleable.DeleteDialog_exampleDrawable;

    private FinishEvent() {
    }
}
