package app.tbl.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.tbl.webkit.TBLStatusCode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Installs a new core from the core APK the host named (TBLSdk.setTBLApkPath): the APK's version
 * names the new core dir, its native files for this device's ABI are extracted there with their
 * check info, and EnvUtils switches to the new version. A download URL without a local APK can't be
 * fetched by the SDK here, so it fails as a missing APK. Runs on the SDK's task runner and reports
 * to the listener.
 */
public class CoreUpdater {

    /** Hears an update's course. */
    public interface UpdateListener {
        void onUpdateStarted();

        void onDownloadFinished();

        void onUpdateProgress(int progress);

        void onUpdateFailed(int error);

        void onUpdateCompleted();

        void onCoreDetached();
    }

    private final UpdateListener listener;
    private final Context context;

    public CoreUpdater(UpdateListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void startUpdate() {
        listener.onUpdateStarted();
        TaskRunner.getInstance().execute(this::update);
    }

    private void update() {
        String apkPath = EnvUtils.getApkPath();
        if (TextUtils.isEmpty(apkPath) || !new File(apkPath).isFile()) {
            listener.onUpdateFailed(TBLStatusCode.STATUS_APK_NOT_EXISTS);
            return;
        }
        listener.onDownloadFinished();
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (info == null) {
            listener.onUpdateFailed(TBLStatusCode.STATUS_GET_PKG_INFO_FAILED);
            return;
        }
        int versionCode = info.versionCode;
        String coreDir = EnvUtils.buildCoreDir(versionCode);
        if (TextUtils.isEmpty(coreDir)) {
            listener.onUpdateFailed(TBLStatusCode.STATUS_BUILD_CORE_DIR_FAILED);
            return;
        }
        if (!extractNativeFiles(apkPath, coreDir)) {
            CoreFileUtils.deletePath(coreDir);
            listener.onUpdateFailed(TBLStatusCode.STATUS_EXTRACT_FAILED);
            return;
        }
        listener.onUpdateProgress(100);
        if (!EnvUtils.checkUpdateFlag(1) || !EnvUtils.installUpdate()) {
            listener.onUpdateFailed(TBLStatusCode.STATUS_UPDATE_INCOMPLETE_LIBRARY);
            return;
        }
        listener.onUpdateCompleted();
    }

    /** Extracts lib/ABI/* into coreDir and writes their lengths to tbl_check_info. */
    private static boolean extractNativeFiles(String apkPath, String coreDir) {
        String prefix = "lib/" + Build.SUPPORTED_ABIS[0] + "/";
        File dir = new File(coreDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        Properties lengths = new Properties();
        try (ZipFile zip = new ZipFile(apkPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (entry.isDirectory() || !name.startsWith(prefix) || name.indexOf('/', prefix.length()) >= 0) {
                    continue;
                }
                File out = new File(dir, name.substring(prefix.length()));
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
                lengths.setProperty(out.getName(), Long.toString(out.length()));
            }
            if (lengths.isEmpty()) {
                return false;
            }
            try (OutputStream os = new FileOutputStream(new File(dir, "tbl_check_info"))) {
                lengths.store(os, null);
            }
            return true;
        } catch (IOException e) {
            TblLog.error("TBLSdk.CoreUpdater", "extract failed: " + e);
            return false;
        }
    }
}
