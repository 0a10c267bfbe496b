package app.span;

/**
 * Told by an expandable text view (FixedExpandableTextView) when it starts to expand and when its
 * height has changed.
 */
public interface ExpandListener {
    void onExpandStart();

    void onHeightChanged();
}
