/*
 * Applies a binary patch through a native library. The static block loads that library once,
 * preferring a copy at getCurrentPatchSoPath under the app's private plugin directory and
 * otherwise the bundled bspatch. patch then hands the old, patch and new file paths plus the patch
 * size to the native call and repeats it on most returned codes. The integer constants are the
 * codes that native call returns.
 */
package com.nearme.patchtool;

import android.content.Context;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import appcontext.AppContextHolder;
import util.FileUtil;

public class PatchTool{
	//成功
	public static final int SUCCESS = 0;
	//参数数量错误
	public static final int ERROR_ARGC = 1;
	//打开文件失败
	public static final int ERROR_OPEN_FILE = 2;
	//差分包已损坏或已压缩（zip）
	public static final int ERROR_CORRUPT_PATCH = 3;
	//关闭文件失败
	public static final int ERROR_CLOSE_FILE = 4;
	//seek文件失败
	public static final int ERROR_SEEK_FILE = 5;
	//bz2 读openfile fail
	public static final int ERROR_BZ_READ_OPEN = 6;
	//copy原文件到新文件出错
	public static final int ERROR_COPY_OLD_FILE = 7;
	//malloc失败
	public static final int ERROR_MALLOC = 8;
	//创建新文件失败
	public static final int ERROR_CREATE_NEW_FILE = 9;
	//写新文件失败
	public static final int ERROR_WRITE_NEW_FILE = 10;
	//open差分包失败
	public static final int ERROR_OPEN_PATCH_FILE = 11;
	//close差分包失败
	public static final int ERROR_CLOSE_PATCH_FILE = 12;
	//获取旧文件大小错误
	public static final int ERROR_OBTAIN_OLD_SIZE = 13;
	//lseek错误
	public static final int ERROR_LSEEK =14;
	//已经到达文件尾
	public static final int ERROR_EOF =15;
	//bz 因内存不足失败
	public static final int ERROR_BZ_MEM_NOT_ENOUGH = 16;

	private static final String PATCH_SO_NAME = "libbspatch.so";
	/**
	 * Codes that end the retry loop in patch at once; any other code, including the starting value
	 * -1, allows another attempt.
	 */
	private static Set<Integer> errorDoNotNeedRetry;


	static {
		try {
			// 先尝试加载更新版本的patch so
			String currentPatchSoPath = getCurrentPatchSoPath();
			if (FileUtil.exists(currentPatchSoPath)){
				Runtime.getRuntime().load(currentPatchSoPath);
			} else {
				// 保底加载内置的so
				System.loadLibrary("bspatch");
			}
		} catch (Throwable e) {
			// Any failure on the first path, including one while building the plugin path, falls
			// back to the bundled library; if that fails too the class still loads, and later
			// native calls throw, which patch catches.
			try {
				System.loadLibrary("bspatch");
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}

		errorDoNotNeedRetry = new HashSet<>();
		errorDoNotNeedRetry.add(SUCCESS);
		errorDoNotNeedRetry.add(ERROR_ARGC);
		errorDoNotNeedRetry.add(ERROR_EOF);
		errorDoNotNeedRetry.add(ERROR_BZ_MEM_NOT_ENOUGH);
	}

	public static String getCurrentPatchSoPath() {
		return getPluginDir() + File.separator + PATCH_SO_NAME;
	}

	public static String getPluginDir() {
		File f = AppContextHolder.getContext().getDir("plugin", Context.MODE_PRIVATE);
		if (!f.exists()) {
			f.mkdirs();
		}
		// Only the plugin directory itself is ensured here; the com.nearme.download subdirectory
		// appended to the returned path is not created by this method.
		return f.getAbsolutePath() + File.separator + "com.nearme.download";
	}

	private static final int RETRY_TIMES = 3;

	public static int patch(String oldFilePathStr, String patchFilePathStr, String newFilePathStr, long patchFileSize) {
		int result = -1;
		int i = 0;
		// result starts at -1, so the first attempt always runs, and there are at most three.
		// Codes 5, 5, 0 return 0 after three calls, code 1 returns after one, and three thrown
		// errors leave -1.
		while(i < RETRY_TIMES && !errorDoNotNeedRetry.contains(result)){
			try {
				String[] argv = new String[4];
				argv[0] = oldFilePathStr;	//old file path
				argv[1] = patchFilePathStr;	//patch file path
				argv[2] = newFilePathStr;	//newfile path
				argv[3] = String.valueOf(patchFileSize);	//patch file size
				result = patchNative(argv);
			} catch (Throwable t) {
				t.printStackTrace();
			}
			i++;
		}
		return result;
	}


	private static native int patchNative(String[] argv);
}
