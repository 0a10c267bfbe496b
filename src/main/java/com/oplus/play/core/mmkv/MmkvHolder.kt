package com.oplus.play.core.mmkv

import com.tencent.mmkv.MMKV

/**
 * the holder for the MMKV
 */
interface MmkvHolder {
    /**
     * May be null; the delegates then return defaultValue on read and skip the write.
     */
    val mmkv: MMKV?
}
