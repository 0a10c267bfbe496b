package scroll;

import com.oplus.play.core.util.SdkVersion;

/**
 * Whether lists take part in nested scrolling, so that a parent (a collapsing header) reacts to
 * their scroll; the same platform check the middleware's list views make.
 */
public class ListNestedScrollHelper {

    public static boolean shouldEnableNestedScrolling() {
        return SdkVersion.isStorageSupported();
    }
}
