/*
 * Implemented by image views that need rounded corners. ColorImageLoader converts the pixel radius
 * to dp and turns the first four array entries into per-corner flags.
 */
package app.image;

/**
 * 图片圆角
 */
public interface CornerRadiusProvider {
    float getCornerRadius();
    float[] getCornerRadiusArr();
}
