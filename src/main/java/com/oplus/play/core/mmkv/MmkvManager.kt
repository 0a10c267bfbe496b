/*
 * Hands out MMKV stores only once setRootDir has stored a non-empty path, and returns null before
 * then.
 */
package com.oplus.play.core.mmkv

import com.tencent.mmkv.MMKV

object MmkvManager {

    private var rootDir: String = ""

    fun openMmkv(mmkvWithID: String = "", mode: Int = 2): MMKV? {
        if (rootDir.isEmpty()) return null
        return try {
            if (mmkvWithID.isEmpty()) {
                MMKV.defaultMMKV()
            } else {
                MMKV.mmkvWithID(mmkvWithID, mode)
            }
        } catch (e: Throwable) {
            // Any Throwable from opening, errors included, yields null instead of reaching the
            // caller.
            null
        }
    }

    fun setRootDir(rootDir: String) {
        this.rootDir = rootDir
    }
}
