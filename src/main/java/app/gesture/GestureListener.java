/*
 * Callbacks through which TouchGestureHandler reports flings, pans and pinch scales.
 */
package app.gesture;

interface GestureListener {
    void onFling(float x, float y, float velocityX, float velocityY);

    void onPan(float dx, float dy);

    void onScale(float scaleFactor, float focusX, float focusY);
}
