package app.resid2;

/** Styles of the welfare task list. */
public final class Styles {
    /** Text of a task's claim button. */
    public static final int buttonTextAppearance = R.style.WelfareTaskButtonText;

    private Styles() {
    }
}
