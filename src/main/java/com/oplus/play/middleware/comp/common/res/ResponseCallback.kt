package com.oplus.play.middleware.comp.common.res

import logging.Logger2
import java.io.File

/**
 * Puts a folder of native libraries in front of the class loader's library search path, so that
 * System.loadLibrary finds the libraries of the downloaded resource package.
 */
object ResponseCallback {

    private const val TAG = "LibraryLoader"

    @Suppress("UNCHECKED_CAST")
    fun injectLibraryPath(classLoader: ClassLoader, libDir: File) {
        try {
            val pathList = ReflectUtil.findField(classLoader, "pathList").get(classLoader)
            val dirs = ReflectUtil.findField(pathList, "nativeLibraryDirectories").get(pathList) as MutableList<File>
            dirs.remove(libDir)
            dirs.add(0, libDir)
            val systemDirs = ReflectUtil.findField(pathList, "systemNativeLibraryDirectories").get(pathList) as List<File>
            val makePathElements = ReflectUtil.findMethod(pathList, "makePathElements", List::class.java)
            val elements = makePathElements.invoke(pathList, dirs + systemDirs)
            ReflectUtil.findField(pathList, "nativeLibraryPathElements").set(pathList, elements)
            Logger2.log(TAG, "native library path added: $libDir")
        } catch (e: Exception) {
            Logger2.error(TAG, "can't add native library path $libDir: $e")
        }
    }
}
