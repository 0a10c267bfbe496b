package com.heytap.tbl.webkit;

import java.util.Collection;

/**
 * What a trace records: the predefined category sets, custom categories and the recording mode,
 * as the platform TracingConfig, which the controller wrapper builds from it.
 */
public class TracingConfig {
    private final int predefinedCategories;
    private final java.util.List<String> customIncludedCategories = new java.util.ArrayList<>();
    private final int tracingMode;

    public TracingConfig(int predefinedCategories, Collection<String> customIncludedCategories, int tracingMode) {
        this.predefinedCategories = predefinedCategories;
        if (customIncludedCategories != null) {
            this.customIncludedCategories.addAll(customIncludedCategories);
        }
        this.tracingMode = tracingMode;
    }

    public int getPredefinedCategories() {
        return predefinedCategories;
    }

    public java.util.List<String> getCustomIncludedCategories() {
        return customIncludedCategories;
    }

    public int getTracingMode() {
        return tracingMode;
    }
}
