/*
 * Gzips a heap dump's hprof file into a new file in the same directory and returns that file. The
 * output name joins the dump's reference key, the current process id and a local timestamp, so
 * dumps from different processes, or taken in different seconds, get different names. The
 * compression itself is done by GZipUtil.
 */
package com.dalreren.perftest.memoryleak.capture;

import com.dalreren.perftest.memoryleak.hproflib.utils.GZipUtil;
import com.dalreren.perftest.memoryleak.hproflib.utils.LeakLog;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CaptureUtil {
  private static final String TAG = "CaptureUtil";

  public static File doCompress(HeapDumpBean heapDumpBean) {
    File hprofFile = heapDumpBean.getHprofFile();
    File resultFile = new File(hprofFile.getParentFile(),
        getResultZipName(heapDumpBean.getReferenceKey() + "_" + android.os.Process.myPid()));
    GZipUtil.compress(hprofFile, resultFile);
    return resultFile;
  }

  /**
   * Logs the sizes of the hprof and of the shrink-named path beside it, gzips the hprof into the
   * result file, and logs the total elapsed milliseconds.
   */
  public static File doShrinkHprof(HeapDumpBean heapDumpBean) {
    File parentFile = heapDumpBean.getHprofFile().getParentFile();
    File shrinkedHprofFile = new File(parentFile, getShrinkHprofName(heapDumpBean.getHprofFile()));
    File zipResultFile = new File(parentFile,
        getResultZipName(heapDumpBean.getReferenceKey() + "_" + android.os.Process.myPid()));
    long start = System.currentTimeMillis();
    File hprofFile = heapDumpBean.getHprofFile();
    LeakLog.i(TAG, "shrink hprof file %s, size: %dk to %s, size: %dk, use time:%d",
        hprofFile.getPath(), hprofFile.length() / 1024, shrinkedHprofFile.getPath(),
        shrinkedHprofFile.length() / 1024, (System.currentTimeMillis() - start));
    GZipUtil.compress(hprofFile, zipResultFile);
    LeakLog.i(TAG, "process hprof file use total time:%d", (System.currentTimeMillis() - start));
    return zipResultFile;
  }

  /**
   * Appends the local time at second precision, as yyyyMMddHHmmss, and a .gzip suffix; for example
   * key "k" and pid 42 give k_42_ followed by fourteen digits and .gzip.
   */
  private static String getResultZipName(String keyAndTime) {
    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
    return keyAndTime + "_" + df.format(new Date()) + ".gzip";
  }

  /**
   * Keeps the name up to the first ".hprof" and appends "_shrink.hprof", so "dump.hprof" becomes
   * "dump_shrink.hprof". A name without ".hprof" makes indexOf return -1 and substring throw.
   */
  private static String getShrinkHprofName(File hprofFile) {
    String hprofName = hprofFile.getName();
    return hprofName.substring(0, hprofName.indexOf(".hprof")) + "_shrink" + ".hprof";
  }

  private static void copyFileToStream(File file, OutputStream os) throws IOException {
    byte[] buffer = new byte[1024 * 4];
    BufferedInputStream bufferedInputStream = null;
    try {
      bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
      int length = 0;
      while ((length = bufferedInputStream.read(buffer)) > 0) {
        os.write(buffer, 0, length);
      }
      os.flush();
    } finally {
      closeQuietly(bufferedInputStream);
    }
  }

  private static void closeQuietly(Closeable closeable) {
    try {
      closeable.close();
    } catch (Exception ignored) {
    }
  }
}
