package imageloader;

/**
 * Cross-fade settings of a load: fade length, start and end alpha, and which sources fade.
 */
public final class BorderOptions {

    /** 300 ms from transparent to opaque, only for images fetched from the network. */
    public static final BorderOptions DEFAULT = new BorderOptions(300, 0f, 1f, true, false, false);

    public final int duration;
    public final float startAlpha;
    public final float endAlpha;
    public final boolean crossFadeWhenRemote;
    public final boolean crossFadeWhenLocal;
    public final boolean crossFadeWhenMemory;

    public BorderOptions(int duration, float startAlpha, float endAlpha, boolean crossFadeWhenRemote,
                         boolean crossFadeWhenLocal, boolean crossFadeWhenMemory) {
        this.duration = duration;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.crossFadeWhenRemote = crossFadeWhenRemote;
        this.crossFadeWhenLocal = crossFadeWhenLocal;
        this.crossFadeWhenMemory = crossFadeWhenMemory;
    }
}
