/*
 * Listener told when strings are added, removed, or all cleared.
 */
package com.oplus.play.middleware.comp.common.util;

import java.util.List;

public interface ResultCallback {
    void onAdded(List<String> list);

    void onCleared();

    void onRemoved(List<String> list);
}
