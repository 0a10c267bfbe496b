/*
 * Wires native leak detection into the app's activity lifecycle. The constructor fixes a launch ID
 * made from the device model, a timestamp and a random UUID. start() initializes the native core
 * with the config, then gives the JNI bridge that ID and this plugin as the issue listener, and
 * last registers for activity callbacks. Activity create and destroy events then send scene marks,
 * and published issues are passed to the config's report method. stop() undoes the listener and
 * the registration. Every step in start and stop depends on isNativeLeakDetect, so a disabled
 * config makes both do nothing.
 */
package com.dalreren.perftest.nativeleak;

import android.app.Activity;

import com.dalreren.perftest.lib.plugin.IPlugin;
import com.dalreren.perftest.lib.util.PerfLog;
import com.dalreren.perftest.lib.util.SystemUtil;
import com.dalreren.perftest.lib.visiblescene.ActivityLifeObserver;
import com.dalreren.perftest.lib.visiblescene.IActivityLifeObserver;
import com.dalreren.perftest.nativeleak.bean.NativeLeakIssue;
import com.dalreren.perftest.nativeleak.config.NativeLeakConfig;
import com.dalreren.perftest.nativeleak.nativeleak.NativeLeakCore;
import com.dalreren.perftest.nativeleak.nativeleak.NativeLeakJniBridge;
import com.dalreren.perftest.nativeleak.nativeleak.OnJniIssuePublishListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class NativeLeakPlugin implements IPlugin, OnJniIssuePublishListener, IActivityLifeObserver {
	private static final String TAG = "Perf.NativeLeakPlugin";

	private final NativeLeakConfig mNativeLeakConfig;
	/**
	 * Fixed for the plugin's lifetime and shaped as "<model>-<yyyy-MM-dd-HH:mm:ss>-[<uuid>]". The
	 * UUID keeps two launches in the same second on the same model distinct.
	 */
	private final String launchID;

	public NativeLeakPlugin(final NativeLeakConfig nativeLeakConfig) {

		mNativeLeakConfig = nativeLeakConfig;
		final Date date = new Date();
		// Locale.US keeps the timestamp digits and separators the same whatever locale the device
		// uses.
		final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.US);
		final String now = dateFormat.format(date);
		final String device = SystemUtil.getSystemModel() + "-" + now;
		final String uniqueString = UUID.randomUUID().toString();
		launchID = device + "-[" + uniqueString + "]";
		PerfLog.i(TAG, nativeLeakConfig.toString());
	}


	@Override
	public String getTag() {
		return "native_leak";
	}

	@Override
	public void onJniIssuePublish(NativeLeakIssue nativeLeakIssue) {
		// Each issue the JNI bridge publishes is passed on unchanged to the config's report
		// method.
		mNativeLeakConfig.report(nativeLeakIssue);
	}


	@Override
	public void onActivityPreCreated(Activity activity, String activityName) {

	}

	@Override
	public void onActivityCreated(Activity activity, String activityName) {
		// Both flags are checked on every event. Marks are sent only when detection is on and the
		// detect type has the auto key scene bit set.
		if (mNativeLeakConfig.isNativeLeakDetect() && mNativeLeakConfig.isAutoKeyMark()) {
			// The suffix separates the two marks for one activity, so "MainActivity" gives
			// "MainActivity_onCreate" here and "MainActivity_onDestroy" on destroy.
			NativeLeakJniBridge.markScene(1, 0, activityName.concat("_onCreate"));
		}
	}

	@Override
	public void onActivityStarted(Activity activity, String activityName) {

	}

	@Override
	public void onActivityResumed(Activity activity, String activityName) {

	}

	@Override
	public void onActivityPaused(Activity activity, String activityName) {

	}

	@Override
	public void onActivityStopped(Activity activity, String activityName) {

	}

	@Override
	public void onActivityDestroyed(Activity activity, String activityName) {
		if (mNativeLeakConfig.isNativeLeakDetect() && mNativeLeakConfig.isAutoKeyMark()) {
			NativeLeakJniBridge.markScene(1, 0, activityName.concat("_onDestroy"));
		}
	}

	@Override
	public void start() {
		if (mNativeLeakConfig.isNativeLeakDetect()) {
			// The activity observer is registered after the core and bridge are set up, so
			// automatic scene marks are sent only after init has run.
			NativeLeakCore.getInstance().init(mNativeLeakConfig);
			NativeLeakJniBridge.setLaunchId(launchID);
			NativeLeakJniBridge.setIssuePublishListener(this);
			//注册 Activity LifeCallBack
			ActivityLifeObserver.getInstance().register(this);
		}
	}

	@Override
	public void stop() {
		if (mNativeLeakConfig.isNativeLeakDetect()) {
			PerfLog.i(TAG, "Native leak检测关闭");
			NativeLeakCore.getInstance().stop();
			// Clearing the listener stops later issues from reaching this plugin once the core is
			// stopped.
			NativeLeakJniBridge.setIssuePublishListener(null);
			ActivityLifeObserver.getInstance().unregister(this);
		}
	}

	/**
	 * Static pass-through that checks no config flag, so callers can mark scenes by hand without a
	 * plugin instance.
	 */
	public static void maskScene(int markType, int markId, String markName) {
		NativeLeakJniBridge.markScene(markType, markId, markName);
	}
}
