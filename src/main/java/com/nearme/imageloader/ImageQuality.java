package com.nearme.imageloader;

/**
 * Decode quality of a load: LOW decodes as RGB_565, HIGH as ARGB_8888.
 */
public enum ImageQuality {
    LOW,
    HIGH
}
