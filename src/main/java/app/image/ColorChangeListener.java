package app.image;

/**
 * Receives the colour taken from an image (or given as a colour string) once it is known.
 */
public interface ColorChangeListener {
    void onColorChanged(int color);
}
