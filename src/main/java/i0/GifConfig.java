package i0;

/**
 * The process-wide GIF settings, got through get().
 */
public final class GifConfig {

    private static final GifConfig INSTANCE = new GifConfig();

    private GifConfig() {
    }

    public static GifConfig get() {
        return INSTANCE;
    }
}
