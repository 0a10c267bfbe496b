package app.tbl.core;

import com.heytap.tbl.webkit.TBLStatusCode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Properties;

/**
 * File helpers for the TBL data dir: the data dir holds one dir per installed core version (named by
 * its version code) and small text files with the version in use; each core dir holds the core's
 * files, its check info (file name = length) and its version records.
 */
final class CoreFileUtils {
    private static final String VERSION_CODE_FILE = "tbl_version_code";
    private static final String CORE_TEST_VERSION_FILE = "tbl_core_test_version";
    private static final String CORE_VERSION_NAME_FILE = "tbl_core_version_name";

    private static volatile int lastErrorCode;

    private CoreFileUtils() {
    }

    static String joinPath(String dir, String name) {
        return new File(dir, name).getPath();
    }

    /** Android installs only lib*.so files into an app's library dir, so other files go under such a name. */
    static String toLibraryFileName(String name) {
        return "lib" + name.replace('.', '_') + ".so";
    }

    static boolean fileExists(String dir, String name) {
        return dir != null && new File(dir, name).isFile();
    }

    static long fileLength(String dir, String name) {
        return new File(dir, name).length();
    }

    static boolean createFile(String dir, String name) {
        try {
            File file = new File(dir, name);
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            TblLog.error("TBLSdk.CoreFileUtils", "createFile failed: " + e);
            return false;
        }
    }

    static boolean deleteFile(String dir, String name) {
        File file = new File(dir, name);
        return !file.exists() || file.delete();
    }

    /** Deletes a file or a whole dir; true when nothing is left there. */
    static boolean deletePath(String path) {
        return path != null && deleteRecursively(new File(path));
    }

    private static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return !file.exists() || file.delete();
    }

    /** A core dir is usable when it exists and holds files. */
    static boolean isCoreDirValid(String dir) {
        if (dir == null) {
            return false;
        }
        String[] names = new File(dir).list();
        return names != null && names.length > 0;
    }

    /** The whole file as text; "" when it can't be read. */
    static String readFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            StringBuilder sb = new StringBuilder();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                sb.append(new String(buf, 0, n, StandardCharsets.UTF_8));
            }
            return sb.toString();
        } catch (IOException e) {
            return "";
        }
    }

    private static boolean writeFile(String dir, String name, String text) {
        File file = new File(dir, name);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            TblLog.error("TBLSdk.CoreFileUtils", "write " + name + " failed: " + e);
            return false;
        }
    }

    private static int readInt(String dir, String name) {
        if (dir == null) {
            return 0;
        }
        try {
            return Integer.parseInt(readFile(joinPath(dir, name)).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The version of the core in use, as the data dir records it; 0 for none. */
    static int readVersionCode(String dataDir) {
        return readInt(dataDir, VERSION_CODE_FILE);
    }

    static boolean writeVersionCode(String dataDir, int versionCode) {
        return writeFile(dataDir, VERSION_CODE_FILE, Integer.toString(versionCode));
    }

    /** The highest version among the core dirs in the data dir; -1 when there is none. */
    static int readLatestVersionCode(String dataDir) {
        int latest = -1;
        File[] dirs = dataDir == null ? null : new File(dataDir).listFiles(File::isDirectory);
        if (dirs != null) {
            for (File dir : dirs) {
                try {
                    latest = Math.max(latest, Integer.parseInt(dir.getName()));
                } catch (NumberFormatException ignored) {
                    // not a core dir
                }
            }
        }
        return latest;
    }

    static int readCoreTestVersion(String coreDir) {
        return readInt(coreDir, CORE_TEST_VERSION_FILE);
    }

    static boolean writeCoreTestVersion(String coreDir, int version) {
        return coreDir != null && writeFile(coreDir, CORE_TEST_VERSION_FILE, Integer.toString(version));
    }

    static boolean writeCoreVersionName(String coreDir, String versionName) {
        return coreDir != null && writeFile(coreDir, CORE_VERSION_NAME_FILE, versionName);
    }

    /**
     * The check info: each core file's name with its length. Null when it can't be read, with the
     * reason in getLastErrorCode.
     */
    static HashMap<String, Long> loadCheckInfo(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            lastErrorCode = TBLStatusCode.STATUS_INCOMPLETE_LIBRARY;
            return null;
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
            HashMap<String, Long> lengths = new HashMap<>();
            for (String name : properties.stringPropertyNames()) {
                lengths.put(name, Long.parseLong(properties.getProperty(name).trim()));
            }
            return lengths;
        } catch (IOException | NumberFormatException e) {
            lastErrorCode = TBLStatusCode.STATUS_INCOMPLETE_LIBRARY;
            return null;
        }
    }

    static int getLastErrorCode() {
        return lastErrorCode;
    }

    /** The core's dex files in a library dir, as a class-path list (":"-joined); "" for none. */
    static String coreFileName(String libraryDir) {
        StringBuilder sb = new StringBuilder();
        File[] files = libraryDir == null ? null : new File(libraryDir).listFiles();
        if (files != null) {
            for (File f : files) {
                String name = f.getName();
                if (name.endsWith(".dex") || name.endsWith(".jar") || name.endsWith("_dex.so")) {
                    if (sb.length() > 0) {
                        sb.append(File.pathSeparatorChar);
                    }
                    sb.append(f.getPath());
                }
            }
        }
        return sb.toString();
    }

    /** The same list, for a loader that isn't the app's delegating loader yet. */
    static String coreFileKey(String libraryDir) {
        return coreFileName(libraryDir);
    }
}
