/*
 * Callback with one no-argument method for reacting to data changes.
 */
package app.transition2;

/**
 * 萤火虫数据变化监听器
 */
public interface FireflyListener {
    void onDataChanged();
}
