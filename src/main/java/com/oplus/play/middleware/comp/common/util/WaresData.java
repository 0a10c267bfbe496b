/*
 * Decides whether a file is a readable JAR-format archive by opening it with signature
 * verification on, requiring a manifest and reading through every entry. Any exception along the
 * way, such as a missing file or a verification failure, gives false.
 */
package com.oplus.play.middleware.comp.common.util;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarInputStream;

/**
 * 游戏安装包有效校验.
 */
public class WaresData {

    /**
     * 验证 apk 是否有效.
     *
     * @param path apk的存储路径
     * @return true 验证成功，false 验证失败
     */
    public static boolean isValidJar(String path) {
        TraceWeaver.i(120196);
        File file = new File(path);
        try (InputStream is = new FileInputStream(file)) {
            try (JarInputStream jis = new JarInputStream(is, true)) {
                // No manifest means invalid, even if the entries themselves would read without
                // error.
                if (jis.getManifest() == null) {
                    TraceWeaver.o(120196);
                    return false;
                }
                // Moving to the next entry reads past the current entry's data. With verification
                // on, each entry's content is therefore checked as the loop advances, and a
                // mismatch surfaces as an exception that leads to false.
                while (jis.getNextJarEntry() != null) {
                }
                jis.close();
                is.close();
                TraceWeaver.o(120196);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(120196);
        return false;
    }
}
