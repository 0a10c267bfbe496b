package app.transition2;

import android.view.View;

/**
 * 萤火虫 ItemView 接口
 */
public interface FireflyItemView {
    /**
     * Returns the view this item renders into.
     */
    View getView();
    void refresh();
}
