/*
 * Two no-argument callbacks, one for icon changes and one for item changes.
 */
package app.card.bind;

public interface ItemChangeListener {
    void onIconChange();
    void onItemChange();
}
