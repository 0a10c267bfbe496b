/*
 * Holds the settings for native leak detection. These are the enable flag, total and per-library
 * thresholds, a detect type read as bit flags, unwind type and depth, and sets of library names to
 * exclude or include. The constructor is package-private, so outside code gets an instance through
 * Builder, which writes straight into one config. The constructor pre-fills the exclude set with
 * three library names. The config also creates its uploader on demand and gives a one-line summary
 * for logging.
 */
package com.dalreren.perftest.nativeleak.config;

import android.annotation.SuppressLint;

import com.dalreren.perftest.nativeleak.bean.NativeLeakIssue;
import com.dalreren.perftest.nativeleak.upload.NativeLeakUpload;
import com.dalreren.perftest.upload.IUpload;
import com.dalreren.perftest.upload.config.BaseConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class NativeLeakConfig extends BaseConfig {
	private static final String TAG = "Perf.NativeLeakConfig";

	/**
	 * Stays null until the first getIssueIUpload call, which creates it and keeps it.
	 */
	private IUpload<NativeLeakIssue> issueIUpload;
	private int totalSoThreshold = 200;
	private int singleSoThreshold = 10;
	/**
	 * The default 3 sets both DetectType bits (1 | 2), so threshold detection and auto key scene
	 * marking are both on unless the builder changes it.
	 */
	private int detectType = 3;
	private int unwindType = 0;
	private int unwindDepth = 15;
	/**
	 * These sets are public and mutable, so any code holding the config can change them after
	 * build.
	 */
	public final Set<String> excludeSo = new HashSet<>();
	public final Set<String> includeSo = new HashSet<>();
	private boolean isNativeLeakDetect = false;

	static final String LIBRARY_LEAK = "liboapm-leak";
	static final String LIBRARY_SQL = "liboapm-sqlite";
	static final String LIBRARY_IO = "liboapm-io";


	/**
	 * Builder can only add to excludeSo, so these three names stay excluded in every config the
	 * builder produces.
	 */
	NativeLeakConfig() {
		excludeSo.add(LIBRARY_IO);
		excludeSo.add(LIBRARY_SQL);
		excludeSo.add(LIBRARY_LEAK);
	}

	/**
	 * Returns null for a null set and "" for an empty one. {"a","b"} with "," gives "a,b" or
	 * "b,a", because HashSet iteration order is not defined.
	 */
	public static String join(Set<String> objectSet, String separator) {
		String result;
		if (objectSet != null) {
			StringBuilder builder = new StringBuilder();
			Iterator<String> iterator = objectSet.iterator();
			if (iterator.hasNext())
				builder.append(iterator.next());
			while (iterator.hasNext()) {
				builder.append(separator)
						.append(iterator.next());
			}
			result = builder.toString();
		} else {
			result = null;
		}
		return result;
	}

	@Override
	public IUpload<NativeLeakIssue> getIssueIUpload() {
		if (null == issueIUpload) {
			issueIUpload = new NativeLeakUpload();
		}
		return issueIUpload;
	}


	@SuppressLint("DefaultLocale")
	@Override
	public String toString() {
		String format =
				"[NativeLeak.NativeLeakConfig], detectType:%d, totalSoThreshold:%d, singleSoThreshold:%d, unwindType:%d, unwindDepth:%d, excludeSo:%s, includeSo:%s";
		// The summary leaves out isNativeLeakDetect and the uploader.
		return String.format(format, getDetectType(), getTotalSoThreshold(), getSingleSoThreshold(),
				getUnwindType(), getUnwindDepth(), join(this.excludeSo, ","), join(this.includeSo, ","));
	}

	public int getDetectType() {
		return detectType;
	}

	public int getSingleSoThreshold() {
		return singleSoThreshold;
	}

	public int getTotalSoThreshold() {
		return totalSoThreshold;
	}

	public int getUnwindDepth() {
		return unwindDepth;
	}

	public int getUnwindType() {
		return unwindType;
	}

	//检测是否为自动打Key
	public boolean isAutoKeyMark() {
		// This tests the bit with a mask. A detectType of 3 gives 3 & 2 = 2, so the result is
		// true, while a detectType of 1 gives 0, so the result is false.
		return DetectType.AUTO_KEY_SCENE == (detectType & DetectType.AUTO_KEY_SCENE);
	}


	public boolean isAutoThresholdDetect() {
		// Uses the same mask test with bit 1, so both 1 and 3 enable threshold detection.
		return DetectType.AUTO_THRESHOLD_DETECT == (detectType & DetectType.AUTO_THRESHOLD_DETECT);
	}

	public boolean isExcludedSo(String so) {
		// This is an exact string match against the set, so "liboapm-io" matches but
		// "liboapm-io.so" does not.
		return excludeSo.contains(so);
	}

	public boolean isIncludedSo(String so) {
		return includeSo.contains(so);
	}

	public boolean isNativeLeakDetect() {
		return isNativeLeakDetect;
	}

	/**
	 * so 泄漏检测类型
	 */
	interface DetectType {
		int AUTO_THRESHOLD_DETECT = 1;
		int AUTO_KEY_SCENE = 2;
	}


	public static final class Builder {
		/**
		 * Each Builder owns one config, so build returns the same object every time and setters
		 * called later still change it.
		 */
		private NativeLeakConfig config = new NativeLeakConfig();

		public Builder addExcludeSo(String soName) {
			// Empty names are skipped, while a null name throws NullPointerException from isEmpty.
			if (!soName.isEmpty()) {
				this.config.excludeSo.add(soName);
			}
			return this;
		}

		public Builder addExcludeSos(ArrayList<String> excludeSos) {
			for (String excludeSo : excludeSos) {
				this.addExcludeSo(excludeSo);
			}
			return this;
		}

		public Builder addIncludeSo(String soName) {
			if (!soName.isEmpty()) {
				this.config.includeSo.add(soName);
			}
			return this;
		}

		public Builder addIncludeSos(ArrayList<String> includeSos) {
			for (String includeSo : includeSos) {
				this.addIncludeSo(includeSo);
			}
			return this;
		}

		public NativeLeakConfig build() {
			return config;
		}

		public Builder setDetectType(int detectType) {
			// No range check is made. Bits other than 1 and 2 are kept but read by neither
			// isAutoKeyMark nor isAutoThresholdDetect.
			this.config.detectType = detectType;
			return this;
		}

		public Builder setNativeLeakDetectEnabled(boolean nativeLeakDetect) {
			this.config.isNativeLeakDetect = nativeLeakDetect;
			return this;
		}

		public Builder setSingleSoThreshold(int singleSoThreshold) {
			this.config.singleSoThreshold = singleSoThreshold;
			return this;
		}

		public Builder setTotalSoThreshold(int totalSoThreshold) {
			this.config.totalSoThreshold = totalSoThreshold;
			return this;
		}

		public Builder setUnwindDepth(int unwindDepth) {
			this.config.unwindDepth = unwindDepth;
			return this;
		}

		public Builder setUnwindType(int unwindType) {
			this.config.unwindType = unwindType;
			return this;
		}

	}
}
