/*
 * Contract through which an implementer reports, sets and reacts to its visible and enabled state.
 */
package o9;

public interface VisibilityListener {
    public abstract boolean isVisible();

    public abstract void onHide();

    public abstract void onShow();

    public abstract void setEnabled(boolean enabled);

    public abstract void setVisible(boolean visible);
}
