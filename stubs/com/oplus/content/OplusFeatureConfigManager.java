// Stands in for the vendor ROM's feature-config service (com.oplus.content.OplusFeatureConfigManager),
// which only the vendor's Android builds carry. This host is no such ROM: it has none of the
// vendor's features.
package com.oplus.content;

public class OplusFeatureConfigManager {

    private static final OplusFeatureConfigManager INSTANCE = new OplusFeatureConfigManager();

    public static OplusFeatureConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean hasFeature(String name) {
        return false;
    }
}
