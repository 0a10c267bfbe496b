package ya;

import java.util.Collection;

/**
 * Collection helper: a(list) tells whether a collection is absent or empty.
 */
public final class l_2 {

    public static boolean a(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
