/*
 * Callback receiving the new CropParams whenever a crop state changes.
 */
package app.view2;

/*
 * 处理状态改变
 */
public interface StateListener {
    void onChanged(CropParams state);
}
