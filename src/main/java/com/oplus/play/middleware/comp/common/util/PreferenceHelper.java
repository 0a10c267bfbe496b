/*
 * Keeps the app's many small persisted settings behind static getters and setters, each tied to
 * one fixed string key in a PreferenceStore. getPrefs and getNamedPrefs hand out a single cached
 * store that the accessors go through, so whichever store name was requested last decides whether
 * the next call has to rebuild it. getValue returns Object and each getter casts it, so the
 * default passed in must have the same boxed type the setter writes. Writes go through
 * putValueAsync, saveValue or putValueNow depending on the key. A few values carry structure
 * encoded here: a JSON id list, a delimited color map, per-package or per-member key suffixes and
 * a dated task pick.
 */
package com.oplus.play.middleware.comp.common.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import appcontext.AppContextHolder;
import app.platform.AppInfo2;
import app.image.CategoryColorCache;
import logging.Logger2;
import toast.ToastHelper;
import org.json.JSONArray;
import org.json.JSONException;

public class PreferenceHelper {

	/**
	 * Name the cached store was built for, null until the first lookup; both lookup methods
	 * compare the requested name with it to decide whether cachedPrefs can be reused.
	 */
	private static String prefsName;
	/**
	 * Only one store is cached at a time, whichever name was requested last. It is guarded by the
	 * class lock held in getPrefs and getNamedPrefs.
	 */
	private static PreferenceStore cachedPrefs = null;

	static {
		TraceWeaver.i(122200);
		TraceWeaver.o(122200);
	}

	/**
	 * Returns the cached store when it was built for "quickgame.pref"; otherwise builds a new one
	 * and records the name. The context is used only when a store is built, so a later call with
	 * another context gets the same instance. The lock covers only this lookup, and reads and
	 * writes on the returned store happen after it is released.
	 */
	public static synchronized PreferenceStore getPrefs(Context context){
		TraceWeaver.i(121399);
		if(cachedPrefs == null || !TextUtils.equals(prefsName,
				"quickgame.pref")){
			cachedPrefs = new PreferenceStore(context,
					"quickgame.pref");
			prefsName = "quickgame.pref";
		}
		PreferenceStore tempPrefs = cachedPrefs;
		TraceWeaver.o(121399);
		return tempPrefs;
	}

	/**
	 * Same caching as getPrefs for any name. The parameter shadows the static field, which is why
	 * the field is written as PreferenceHelper.prefsName. Asking for another name replaces the one
	 * cached store, so after getNoNetworkPageData the next getPrefs call builds a fresh
	 * "quickgame.pref" store, and alternating between the two names rebuilds on every switch.
	 */
	public static synchronized PreferenceStore getNamedPrefs(Context context, String prefsName){
		TraceWeaver.i(121401);
		if(cachedPrefs == null || !TextUtils.equals(PreferenceHelper.prefsName, prefsName)){
			cachedPrefs = new PreferenceStore(context, prefsName);
			PreferenceHelper.prefsName = prefsName;
		}

		PreferenceStore tempPrefs = cachedPrefs;
		TraceWeaver.o(121401);
		return tempPrefs;
	}

	// 上次使用的版本Code
	private static final String KEY_PREF_LAST_VERSIONCODE = "KEY_PREF_LAST_VERSIONCODE";
	/**
	 * Holds the id last passed to setUserFoid, as decimal text.
	 */
	private static final String KEY_PREF_USER_FOIDS = "KEY_PREF_USER_FOIDS";
	//json格式 [fid,fid,..]
	private static final String KEY_PREF_APPLY_FRIEND_FOIDS = "KEY_PREF_APPLY_FRIEND_FOIDS";

	public static void setUserFoid(Context context, long userFoid){
		TraceWeaver.i(121403);
		// Zero is skipped, so any earlier stored id stays. Every other value, negatives included,
		// is stored as its decimal text: 42 becomes "42".
		if (userFoid != 0) {
			PreferenceStore pref = getPrefs(context);
			pref.putValueAsync(KEY_PREF_USER_FOIDS, String.valueOf(userFoid));
		}
		TraceWeaver.o(121403);
	}

	/**
	 * Read-modify-write of the JSON id list. The list is loaded, searched for the id as text,
	 * extended when the id is absent, and written back in full even when nothing changed. With
	 * ["12","34"] stored, adding 34 writes the same list again, and adding 56 writes
	 * ["12","34","56"].
	 */
	public static void addApplyFriendId(Context context, long applyFoid){
		TraceWeaver.i(121408);
		boolean exist = false;
		JSONArray idsJson = getApplyFriendIds(context);
		for (int i = 0; i < idsJson.length(); i++) {
			try {
				// Elements are compared as strings. An element stored as a JSON number fails this
				// cast and is skipped by the catch, so the same id is then appended again as a
				// string.
				String ele = (String)idsJson.get(i);
				if(null != ele &&
						ele.equals(String.valueOf(applyFoid))){
					exist = true;
				}
			} catch (Exception e) {
				// 分别try，不影响其他元素
			}
		}
		if(!exist) {
			idsJson.put(String.valueOf(applyFoid));
		}
		PreferenceStore pref = getPrefs(context);
		pref.putValueAsync(KEY_PREF_APPLY_FRIEND_FOIDS, idsJson.toString());
		TraceWeaver.o(121408);
	}

	/**
	 * JSONArray.remove(int) exists only from API level 19, hence the annotation. The break means
	 * only the first match is removed, and the list is written back whether or not a match was
	 * found.
	 */
	@RequiresApi(api = 19)
	public static void removeApplyFriendId(Context context, long applyFoid){
		TraceWeaver.i(121416);
		JSONArray idsJson = getApplyFriendIds(context);
		for (int i = 0; i < idsJson.length(); i++) {
			try {
				String ele = (String)idsJson.get(i);
				if(null != ele &&
					ele.equals(String.valueOf(applyFoid))){
					idsJson.remove(i);
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		PreferenceStore pref = getPrefs(context);
		pref.putValueAsync(KEY_PREF_APPLY_FRIEND_FOIDS, idsJson.toString());
		TraceWeaver.o(121416);
	}

	/**
	 * Read-only counterpart of addApplyFriendId with the same string comparison. It keeps scanning
	 * after a match, and a missing or unparsable list gives false.
	 */
	public static boolean containsApplyFriendId(Context context, long applyFoid){
		TraceWeaver.i(121429);
		JSONArray idsJson = getApplyFriendIds(context);
		boolean contain = false;
		for (int i = 0; i < idsJson.length(); i++) {
			try {
				String ele = (String)idsJson.get(i);
				if(null != ele &&
						ele.equals(String.valueOf(applyFoid))){
					contain = true;
				}
			} catch (Exception e) {
				// 分别try，不影响其他元素
			}
		}
		TraceWeaver.o(121429);
		return contain;
	}

	/**
	 * A missing key gives "", which JSONArray rejects, so the catch returns an empty array; stored
	 * text that is not a JSON array is handled the same way. Each call returns a new array, and
	 * edits to it reach storage only when the caller writes its toString back.
	 */
	private static JSONArray getApplyFriendIds(Context context){
		TraceWeaver.i(121433);
		JSONArray idsJson;
		String idsStr = (String)getPrefs(context).getValue(KEY_PREF_APPLY_FRIEND_FOIDS, "");
		try {
			 idsJson = new JSONArray(idsStr);
		} catch (Exception e) {
			idsJson = new JSONArray();
		}
		TraceWeaver.o(121433);
		return idsJson;
	}

	public static int getLastVersionCode(Context context) {
		TraceWeaver.i(121450);
		PreferenceStore pref = getPrefs(context);

		// The default 0 is a boxed Integer, so the cast also works when nothing has been saved;
		// saveLastVersionCode writes an int to match.
		int lastVersionCode = (Integer) pref.getValue(KEY_PREF_LAST_VERSIONCODE, 0);
		TraceWeaver.o(121450);
		return lastVersionCode;
	}

	public static void saveLastVersionCode(Context context) {
		TraceWeaver.i(121453);
		// Stores the code AppContextHolder reports for this context; until this runs,
		// getLastVersionCode returns whatever was saved before.
		int versionCode = AppContextHolder.getVersionCode(context);
		PreferenceStore pref = getPrefs(context);
		pref.putValueAsync(KEY_PREF_LAST_VERSIONCODE, versionCode);
		TraceWeaver.o(121453);
	}

	public static void setBuglyEnabled(boolean enable) {
		TraceWeaver.i(121458);
		// The key includes the AppInfo2 version code, so each app version keeps its own flag:
		// version code 1234 uses "bugly_1234". The flag is stored as int 1 or 0, not as a boolean,
		// and the context comes from AppContextHolder rather than a parameter.
		getPrefs(AppContextHolder.getContext()).putValueAsync("bugly_" + AppInfo2.getVersionCode(),
				enable ? 1 : 0);
		TraceWeaver.o(121458);
	}

	public static void setStartH5Webview(Context context, boolean isStart) {
		TraceWeaver.i(121462);
		getPrefs(context).putValueAsync("KEY_SAVE_IS_START_H5_WEBVIEW", isStart);
		TraceWeaver.o(121462);
	}

	public static boolean isStartH5Webview(Context context) {
		TraceWeaver.i(121466);
		// Each getter casts to the type its setter writes, and the default has that boxed type so
		// the cast also holds for a missing key. Reading a key with another cast, such as
		// (Integer) on a value written as a boolean, throws ClassCastException.
		boolean isStart = (Boolean) getPrefs(context).getValue("KEY_SAVE_IS_START_H5_WEBVIEW", false);
		TraceWeaver.o(121466);
		return isStart;
	}

	public static void setLeaveMain(Context context, boolean isLeave) {
		TraceWeaver.i(121472);
		getPrefs(context).putValueAsync("KEY_SAVE_IS_LEAVE_MAIN", isLeave);
		TraceWeaver.o(121472);
	}

	public static boolean isLeaveMain(Context context) {
		TraceWeaver.i(121477);
		// Unlike most flags here, this reads true until setLeaveMain stores a value.
		boolean isLeave = (Boolean) getPrefs(context).getValue("KEY_SAVE_IS_LEAVE_MAIN", true);
		TraceWeaver.o(121477);
		return isLeave;
	}

	public static long getAdH5LastShowTime(Context context) {
		TraceWeaver.i(121484);
		// Times use a 0L default so that the boxed type is Long; an int default such as 0 would
		// come back as Integer and fail the Long cast.
		long lastTime = (Long) getPrefs(context).getValue("KEY_AD_H5_LAST_SHOW_TIME", 0L);
		TraceWeaver.o(121484);
		return lastTime;
	}

	public static void setAdH5LastShowTime(Context context, long time) {
		TraceWeaver.i(121481);
		getPrefs(context).putValueAsync("KEY_AD_H5_LAST_SHOW_TIME", time);
		TraceWeaver.o(121481);
	}

	public static long getAdH5StartTime(Context context) {
		TraceWeaver.i(121489);
		long startTime = (Long) getPrefs(context).getValue("KEY_AD_H5_START_TIME", 0L);
		TraceWeaver.o(121489);
		return startTime;
	}

	public static void setAdH5StartTime(Context context, long time) {
		TraceWeaver.i(121487);
		getPrefs(context).putValueAsync("KEY_AD_H5_START_TIME", time);
		TraceWeaver.o(121487);
	}

	public static long getAdEndTime(Context context) {
		TraceWeaver.i(121493);
		long endTime = (Long) getPrefs(context).getValue("KEY_AD_END_TIME", 0L);
		TraceWeaver.o(121493);
		return endTime;
	}

	public static void setAdEndTime(Context context, long time) {
		TraceWeaver.i(121491);
		getPrefs(context).putValueAsync("KEY_AD_END_TIME", time);
		TraceWeaver.o(121491);
	}

	public static long getForbidInviteTime(Context context) {
		TraceWeaver.i(121497);
		long forbidTime = (Long) getPrefs(context).getValue("KEY_FORBID_INVITE_TIME", 0L);
		TraceWeaver.o(121497);
		return forbidTime;
	}

	public static void setForbidInviteTime(Context context, long time) {
		TraceWeaver.i(121494);
		getPrefs(context).putValueAsync("KEY_FORBID_INVITE_TIME", time);
		TraceWeaver.o(121494);
	}

	public static String getAdH5ShowUrl(Context context) {
		TraceWeaver.i(121501);
		String url = (String) getPrefs(context).getValue("KEY_AD_H5_SHOW_URL", "");
		TraceWeaver.o(121501);
		return url;
	}

	public static void setAdH5ShowUrl(Context context, String url) {
		TraceWeaver.i(121500);
		getPrefs(context).putValueAsync("KEY_AD_H5_SHOW_URL", url);
		TraceWeaver.o(121500);
	}

	public static String getAdH5JumpUrl(Context context) {
		TraceWeaver.i(121512);
		String url = (String) getPrefs(context).getValue("KEY_AD_H5_JUMP_URL", "");
		TraceWeaver.o(121512);
		return url;
	}

	public static void setAdH5JumpUrl(Context context, String url) {
		TraceWeaver.i(121505);
		getPrefs(context).putValueAsync("KEY_AD_H5_JUMP_URL", url);
		TraceWeaver.o(121505);
	}

	public static String getAdH5TraceId(Context context) {
		TraceWeaver.i(121507);
		String traceid = (String) getPrefs(context).getValue("KEY_AD_H5_TRACE_ID", "");
		TraceWeaver.o(121507);
		return traceid;
	}

	public static void setAdH5TraceId(Context context, String traceId) {
		TraceWeaver.i(121510);
		getPrefs(context).putValueAsync("KEY_AD_H5_TRACE_ID", traceId);
		TraceWeaver.o(121510);
	}

	public static int getAdH5Type(Context context) {
		TraceWeaver.i(121517);
		// Defaults to 1 rather than 0 when no type is stored.
		int h5Type = (Integer) getPrefs(context).getValue("KEY_AD_H5_TYPE", 1);
		TraceWeaver.o(121517);
		return h5Type;
	}

	public static void setAdH5Type(Context context, int h5Type) {
		TraceWeaver.i(121514);
		getPrefs(context).putValueAsync("KEY_AD_H5_TYPE", h5Type);
		TraceWeaver.o(121514);
	}

    public static String getAdH5RetCode(Context context) {
		TraceWeaver.i(121522);
		String retcode = (String)getPrefs(context).getValue("KEY_AD_H5_RET_CODE", "");
		TraceWeaver.o(121522);
		return retcode;
    }

	public static void setAdH5RetCode(Context context, String retCode) {
		TraceWeaver.i(121518);
		getPrefs(context).putValueAsync("KEY_AD_H5_RET_CODE", retCode);
		TraceWeaver.o(121518);
	}

	public static String getAdH5PicPath(Context context) {
		TraceWeaver.i(121525);
		String path = (String)getPrefs(context).getValue("KEY_AD_H5_PIC_PATH", "");
		TraceWeaver.o(121525);
		return path;
	}

	public static void setAdH5OdsId(Context context, String adH5OdsId) {
		TraceWeaver.i(121527);
		getPrefs(context).putValueAsync("KEY_AD_H5_ODS_ID", adH5OdsId);
		TraceWeaver.o(121527);
	}

	public static String getAdH5OdsId(Context context) {
		TraceWeaver.i(121529);
		String odsid = (String)getPrefs(context).getValue("KEY_AD_H5_ODS_ID", "");
		TraceWeaver.o(121529);
		return odsid;
	}

	public static void setAdH5Downloaded(Context context, boolean isDwnload) {
		TraceWeaver.i(121534);
		getPrefs(context).putValueAsync("KEY_AD_H5_IS_download", isDwnload);
		TraceWeaver.o(121534);
	}

	public static boolean isAdH5Downloaded(Context context) {
		TraceWeaver.i(121535);
		boolean isDownload = (Boolean)getPrefs(context).getValue("KEY_AD_H5_IS_download", false);
		TraceWeaver.o(121535);
		return isDownload;
	}

	public static void setAdH5ExperimentId(Context context, String adH5ExperimentId) {
		TraceWeaver.i(121536);
		getPrefs(context).putValueAsync("KEY_AD_H5_EXPERIMENT_ID", adH5ExperimentId);
		TraceWeaver.o(121536);
	}

	public static String getAdH5ExperimentId(Context context) {
		TraceWeaver.i(121538);
		// The default here is null, so unlike the other string getters this one can return null.
		String odsid = (String)getPrefs(context).getValue("KEY_AD_H5_EXPERIMENT_ID", null);
		TraceWeaver.o(121538);
		return odsid;
	}

	public static String getAdH5EntranceId(Context context) {
		TraceWeaver.i(121532);
		String entranceId = (String)getPrefs(context).getValue("KEY_AD_H5_ENTRANCE_ID", "");
		TraceWeaver.o(121532);
		return entranceId;
	}

	public static void setAdH5ContentId(Context context, long contentId){
		TraceWeaver.i(121776);
		getPrefs(context).putValueAsync("KEY_AD_H5_CONTENT_ID", contentId);
		TraceWeaver.o(121776);
	}

	public static long getAdH5ContentId(Context context){
		TraceWeaver.i(121778);
		// setAdH5ContentId stores a long, matching the Long cast and the 0L default.
		long contentId = (Long) getPrefs(context).getValue("KEY_AD_H5_CONTENT_ID", 0L);
		TraceWeaver.o(121778);
		return contentId;
	}

	public static void setAdH5ShowRateType(Context context, int rateType){
		TraceWeaver.i(121931);
		getPrefs(context).putValueAsync("KEY_AD_H5_SHOW_RATE_TYPE", rateType);
		TraceWeaver.o(121931);
	}

	public static int getAdH5ShowRateType(Context context){
		TraceWeaver.i(121932);
		int rateType = (Integer) getPrefs(context).getValue("KEY_AD_H5_SHOW_RATE_TYPE", 0);
		TraceWeaver.o(121932);
		return rateType;
	}

	public static void setAdH5EntranceId(Context context, String entranceId) {
		TraceWeaver.i(121531);
		getPrefs(context).putValueAsync("KEY_AD_H5_ENTRANCE_ID", entranceId);
		TraceWeaver.o(121531);
	}

	public static void setSearchHistory(Context context, String value){
		TraceWeaver.i(121539);
		// Written through saveValue, while most setters in this class use putValueAsync;
		// getSearchHistory reads the same "KEY_SEARCH_HISTORY_2" key.
		getPrefs(context).saveValue("KEY_SEARCH_HISTORY_2", value);
		TraceWeaver.o(121539);
	}

	public static String getSearchHistory(Context context){
		TraceWeaver.i(121541);
		String value = (String) getPrefs(context).getValue("KEY_SEARCH_HISTORY_2", "");
		TraceWeaver.o(121541);
		return value;
	}

	public static void saveHotWords(Context context, String json){
		TraceWeaver.i(121540);
		// Saves the time in milliseconds under its own key first, then the words; each write
		// fetches the store again through getPrefs.
		getPrefs(context).saveValue("KEY_HOT_WORDS_TIME",
				System.currentTimeMillis());

		getPrefs(context).saveValue("KEY_HOT_WORDS", json);
		TraceWeaver.o(121540);
	}

	public static String getHotWords(Context context){
		TraceWeaver.i(121544);
		String value = (String) getPrefs(context).getValue("KEY_HOT_WORDS", "");
		TraceWeaver.o(121544);
		return value;
	}

	public static void setUpdateInstantPlatform(Context context, String tab){
		TraceWeaver.i(121547);
		// Also written through saveValue; getUpdateInstantPlatform reads it back with "" as
		// default.
		getPrefs(context).saveValue("KEY_UPDATE_INSTANT_PLATFORM", tab);
		TraceWeaver.o(121547);
	}

	public static String getUpdateInstantPlatform(Context context){
		TraceWeaver.i(121549);
		String value = (String) getPrefs(context).getValue("KEY_UPDATE_INSTANT_PLATFORM", "");
		TraceWeaver.o(121549);
		return value;
	}

	public static boolean isAssistantMessageSwitch(Context context){
		TraceWeaver.i(121557);
		// Reads true until false is stored.
		boolean isSwitch = (Boolean) getPrefs(context).getValue("KEY_ASSISTANT_MESSAGE_SWITCH", true);
		TraceWeaver.o(121557);
		return isSwitch;
	}

	public static void setPushSaveType(Context context, int pushType){
		TraceWeaver.i(121559);
		// Stored as an int through saveValue; getPushSaveType casts with an Integer default of 0.
		getPrefs(context).saveValue("KEY_PUSH_SAVE_TYPE", pushType);
		TraceWeaver.o(121559);
	}

	public static int getPushSaveType(Context context){
		TraceWeaver.i(121562);
		int pushType = (Integer) getPrefs(context).getValue("KEY_PUSH_SAVE_TYPE", 0);
		TraceWeaver.o(121562);
		return pushType;
	}

	public static void setSaveIsH5(Context context, int isH5){
		TraceWeaver.i(121565);
		getPrefs(context).saveValue("KEY_SAVE_IS_H5_", isH5);
		TraceWeaver.o(121565);
	}

	public static int getSaveIsH5(Context context){
		TraceWeaver.i(121568);
		int isH5 = (Integer) getPrefs(context).getValue("KEY_SAVE_IS_H5_", 0);
		TraceWeaver.o(121568);
		return isH5;
	}

	public static boolean isPersonalSwitch(Context context){
		TraceWeaver.i(121581);
		// Reads true until setPersonalSwitch stores false.
		boolean isSwitch = (Boolean) getPrefs(context).getValue("KEY_PERSONAL_SWITCH", true);
		TraceWeaver.o(121581);
		return isSwitch;
	}

	public static void setPersonalSwitch(Context context, boolean isSwitch){
		TraceWeaver.i(121582);
		getPrefs(context).putValueAsync("KEY_PERSONAL_SWITCH", isSwitch);
		TraceWeaver.o(121582);
	}

	public static String getPersonalRecommendRemoveLabelId(Context context){
		TraceWeaver.i(121583);
		String labelId = (String) getPrefs(context).getValue("KEY_PERSONAL_RECOMMEND_REMOVE_LABEL_ID", "");
		TraceWeaver.o(121583);
		return labelId;
	}

	public static void setPersonalRecommendRemoveLabelId(Context context, String labelId){
		TraceWeaver.i(121584);
		getPrefs(context).putValueAsync("KEY_PERSONAL_RECOMMEND_REMOVE_LABEL_ID", labelId);
		TraceWeaver.o(121584);
	}

	public static boolean isLockPersonalSwitchIfChild(Context context){
		TraceWeaver.i(121585);
		// Defaults to false, the opposite of isPersonalSwitch.
		boolean isLock = (Boolean) getPrefs(context).getValue("KEY_LOCK_PERSONAL_SWITCH_IF_CHILD", false);
		TraceWeaver.o(121585);
		return isLock;
	}

	public static void setLockPersonalSwitchIfChild(Context context, boolean isLock){
		TraceWeaver.i(121586);
		getPrefs(context).putValueAsync("KEY_LOCK_PERSONAL_SWITCH_IF_CHILD", isLock);
		TraceWeaver.o(121586);
	}

	public static boolean isAcceptInviteSwitch(Context context){
		TraceWeaver.i(121588);
		// Reads true when nothing has been stored.
		boolean isSwitch = (Boolean) getPrefs(context).getValue("KEY_ACCEPT_INVITE_SWITCH", true);
		TraceWeaver.o(121588);
		return isSwitch;
	}

	public static void setUpdateNewEngine(Context context, String version){
		TraceWeaver.i(121627);
		// New and old engine versions are kept under separate keys, both written through saveValue
		// and read back with "" as default.
		getPrefs(context).saveValue("KEY_UPDATE_NEW_ENGINE", version);
		TraceWeaver.o(121627);
	}

	public static String getUpdateNewEngine(Context context){
		TraceWeaver.i(121630);
		String version = (String) getPrefs(context).getValue("KEY_UPDATE_NEW_ENGINE", "");
		TraceWeaver.o(121630);
		return version;
	}

	public static void setUpdateOldEngine(Context context, String version){
		TraceWeaver.i(121631);
		getPrefs(context).saveValue("KEY_UPDATE_OLD_ENGINE", version);
		TraceWeaver.o(121631);
	}

	public static String getUpdateOldEngine(Context context){
		TraceWeaver.i(121635);
		String version = (String) getPrefs(context).getValue("KEY_UPDATE_OLD_ENGINE", "");
		TraceWeaver.o(121635);
		return version;
	}

	public static void setNewEngineUpdateSuccess(Context context, boolean isSuccess){
		TraceWeaver.i(121637);
		// The UPDATE success flags and the UPGRADE success flags further down are separate keys; a
		// value written by setNewEngineUpdateSuccess is not seen by isNewEngineUpgradeSuccess.
		getPrefs(context).putValueAsync("KEY_NEW_ENGINE_UPDATE_SUCCESS", isSuccess);
		TraceWeaver.o(121637);
	}

	public static void setInstallEngineSuccess(Context context, boolean installSuccess){
		TraceWeaver.i(121642);
		getPrefs(context).putValueAsync("KEY_INSTALL_ENGINE_SUCCESS", installSuccess);
		TraceWeaver.o(121642);
	}

	public static void setOldEngineUpdateSuccess(Context context, boolean isSuccess){
		TraceWeaver.i(121641);
		getPrefs(context).putValueAsync("KEY_OLD_ENGINE_UPDATE_SUCCESS", isSuccess);
		TraceWeaver.o(121641);
	}

	public static void setAppGameVersionUpdate(Context context, boolean isSuccess){
		TraceWeaver.i(121646);
		getPrefs(context).putValueAsync("KEY_APP_GAME_VERSION_IS_UPDATE", isSuccess);
		TraceWeaver.o(121646);
	}

	public static void setNewEngineUpgradeSuccess(Context context, boolean isSuccess){
		TraceWeaver.i(121669);
		getPrefs(context).putValueAsync("KEY_NEW_ENGINE_UPGRADE_SUCCESS", isSuccess);
		TraceWeaver.o(121669);
	}

	public static boolean isNewEngineUpgradeSuccess(Context context){
		TraceWeaver.i(121671);
		// Reads only the key written by setNewEngineUpgradeSuccess, false when unset.
		boolean isSuccess = (Boolean) getPrefs(context).getValue("KEY_NEW_ENGINE_UPGRADE_SUCCESS", false);
		TraceWeaver.o(121671);
		return isSuccess;
	}

	public static void setOldEngineUpgradeSuccess(Context context, boolean isSuccess){
		TraceWeaver.i(121673);
		getPrefs(context).putValueAsync("KEY_OLD_ENGINE_UPGRADE_SUCCESS", isSuccess);
		TraceWeaver.o(121673);
	}

	public static boolean isOldEngineUpgradeSuccess(Context context){
		TraceWeaver.i(121676);
		boolean isSuccess = (Boolean) getPrefs(context).getValue("KEY_OLD_ENGINE_UPGRADE_SUCCESS", false);
		TraceWeaver.o(121676);
		return isSuccess;
	}

	public static void setOpenAboutGame(Context context, boolean isOpen){
		TraceWeaver.i(121679);
		getPrefs(context).putValueAsync("KEY_IS_OPEN_ABOUT_GAME", isOpen);
		TraceWeaver.o(121679);
	}

	public static boolean isOpenAboutGame(Context context){
		TraceWeaver.i(121682);
		boolean isOpen = (Boolean) getPrefs(context).getValue("KEY_IS_OPEN_ABOUT_GAME", false);
		TraceWeaver.o(121682);
		return isOpen;
	}

	public static String getAppVersionName(Context context){
		TraceWeaver.i(121651);
		String version = (String) getPrefs(context).getValue("KEY_APP_VERSION_NAME", "");
		TraceWeaver.o(121651);
		return version;
	}

	public static void setAntiAddictionConfig(Context context, String config){
		TraceWeaver.i(121654);
		// Stored through saveValue under the key ending in "_NEW", the same key the getter reads.
		getPrefs(context).saveValue("KEY_ANTI_ADDICTION_CONFIG_NEW", config);
		TraceWeaver.o(121654);
	}

	public static String getAntiAddictionConfig(Context context){
		TraceWeaver.i(121657);
		String config = (String) getPrefs(context).getValue("KEY_ANTI_ADDICTION_CONFIG_NEW", "");
		TraceWeaver.o(121657);
		return config;
	}

	public static void setAntiAddictionStatementConfirmed(Context context, boolean isConfirmed){
		TraceWeaver.i(121660);
		// Saved as a boolean through saveValue, so the getter casts it back to Boolean.
		getPrefs(context).saveValue("KEY_ANTI_ADDICTION_STATEMENT_HAS_CONFIRM", isConfirmed);
		TraceWeaver.o(121660);
	}

	public static boolean isAntiAddictionStatementConfirmed(Context context){
		TraceWeaver.i(121662);
		boolean isConfirmed = (Boolean) getPrefs(context).getValue("KEY_ANTI_ADDICTION_STATEMENT_HAS_CONFIRM", false);
		TraceWeaver.o(121662);
		return isConfirmed;
	}

	public static void setAntiAddictionDailyRemindTime(Context context, long time){
		TraceWeaver.i(121666);
		// Both remind times are millisecond longs written with saveValue under separate keys.
		getPrefs(context).saveValue("KEY_ANTI_ADDICTION_LAST_SHOW_DAILY_REMIND_TIME", time);
		TraceWeaver.o(121666);
	}

	public static void setAntiAddictionTimeUpRemindTime(Context context, long time){
		TraceWeaver.i(121665);
		getPrefs(context).saveValue("KEY_ANTI_ADDICTION_LAST_SHOW_TIME_UP_REMIND_TIME", time);
		TraceWeaver.o(121665);
	}

	public static void saveColorCache(Context context){
		TraceWeaver.i(121684);
		// Turns the shared category color map into one string: each entry becomes key, "@@", the
		// first int of its array, then "^^".
		Map<String, int[]> colorCache = CategoryColorCache.getInstance().getColorMap();
		StringBuilder builder = new StringBuilder();
		for(Map.Entry<String, int[]> entry: colorCache.entrySet()){
			// A map holding "rpg" to [123, 456] gives "rpg@@123^^". Ints after index 0 are
			// dropped, and keys must not contain "@@" or "^^", since restoreColorCache splits on
			// them.
			builder.append(entry.getKey()).append("@@").append(entry.getValue()[0]).append("^^");
		}
		// This writes on the calling thread, unlike the neighbouring putValueAsync calls.
		getPrefs(context).putValueNow("KEY_COLOR_CACHE", builder.toString());
		TraceWeaver.o(121684);
	}

	public static void restoreColorCache(Context context){
		TraceWeaver.i(121689);
		HashMap<String, int[]> colorCache = new HashMap<>();
		String cacheStr = (String) getPrefs(context).getValue("KEY_COLOR_CACHE", "");
		// 条目以"^^"分隔，键值以"@@"分隔
		String[] caches = cacheStr.split("\\^\\^");
			// String.split drops trailing empty pieces, so "rpg@@123^^fps@@-5^^" gives
			// ["rpg@@123", "fps@@-5"]. An empty stored string gives one empty piece, which the
			// isEmpty check skips.
			for(String cache: caches){
				if(!TextUtils.isEmpty(cache)) {
					String[] s = cache.split("@@");
					// Each entry needs "@@" followed by an int, as saveColorCache writes it;
					// otherwise the index or parseInt throws out of this method. Restored arrays
					// hold only that one color.
					colorCache.put(s[0], new int[]{Integer.parseInt(s[1])});
				}
			}

		// The whole map is replaced, so with nothing stored the cache is set to an empty map.
		CategoryColorCache.getInstance().setColorMap(colorCache);
		TraceWeaver.o(121689);
	}

	public static void setCategoryThreadTitlePosition(Context context, int position){
		TraceWeaver.i(121692);
		getPrefs(context).saveValue("KEY_CATEGORY_THREAD_TITLE_POSITION", position);
		TraceWeaver.o(121692);
	}

	public static int getCategoryThreadTitlePosition(Context context){
		TraceWeaver.i(121694);
		int position = (Integer) getPrefs(context).getValue("KEY_CATEGORY_THREAD_TITLE_POSITION", 0);
		TraceWeaver.o(121694);
		return position;
	}


	/**
	 * 当前是否是第一次进入App
	 * @param context
     */
	public static void setFirstEnter(Context context){
		TraceWeaver.i(121705);
		// Always stores true; no method in this class writes false to this key.
		getPrefs(context).putValueAsync("KEY_IS_FIRST_ENTER", true);
		TraceWeaver.o(121705);
	}

	/**
	 * 当前是否是第一次进入App
	 * @param context
	 */
	public static boolean isFirstEnter(Context context){
		TraceWeaver.i(121706);
		// Reads false until setFirstEnter has stored true.
		boolean isFirst = (boolean) getPrefs(context).getValue("KEY_IS_FIRST_ENTER", false);
		TraceWeaver.o(121706);
		return isFirst;
	}


	public static void setFireFlyCorner(Context context, int type){
		TraceWeaver.i(121719);
		getPrefs(context).putValueAsync("KEY_FIRE_FLY_CORNER", type);
		TraceWeaver.o(121719);
	}

	public static int getFireFlyCorner(Context context){
		TraceWeaver.i(121722);
		int type = (Integer) getPrefs(context).getValue("KEY_FIRE_FLY_CORNER", 0);
		TraceWeaver.o(121722);
		return type;
	}

	public static void setVideoClickPraise(Context context, boolean isVideoDoubleClick){
		TraceWeaver.i(121696);
		getPrefs(context).putValueAsync("KEY_VIDEO_IS_CLICK_PRAISE", isVideoDoubleClick);
		TraceWeaver.o(121696);
	}

	public static boolean isVideoClickPraise(Context context){
		TraceWeaver.i(121698);
		boolean isVideoDoubleClick = (boolean) getPrefs(context).getValue("KEY_VIDEO_IS_CLICK_PRAISE", false);
		TraceWeaver.o(121698);
		return isVideoDoubleClick;
	}

	public static void setVideoDoubleClickNumber(Context context, boolean isVideoDoubleClick){
		TraceWeaver.i(121699);
		// A boolean is stored despite the method name; isVideoDoubleClick reads it back from the
		// same "NUMBER" key.
		getPrefs(context).putValueAsync("KEY_VIDEO_DOUBLE_CLICK_NUMBER", isVideoDoubleClick);
		TraceWeaver.o(121699);
	}

	public static boolean isVideoDoubleClick(Context context){
		TraceWeaver.i(121700);
		boolean isVideoDoubleClick = (boolean) getPrefs(context).getValue("KEY_VIDEO_DOUBLE_CLICK_NUMBER", false);
		TraceWeaver.o(121700);
		return isVideoDoubleClick;
	}

	/**
	 * 设置是否滚动Tab
	 * @param context
	 * @param isTrue
     */
	public static void setScrollTab(Context context, boolean isTrue){
		TraceWeaver.i(121701);
		getPrefs(context).putValueAsync("KEY_IS_SCROLL_TAB", isTrue);
		TraceWeaver.o(121701);
	}

	/**
	 * 获取是否滚动Tab
	 * @param context
	 * @return
     */
	public static boolean isScrollTab(Context context){
		TraceWeaver.i(121702);
		boolean isTrue = (boolean) getPrefs(context).getValue("KEY_IS_SCROLL_TAB", false);
		TraceWeaver.o(121702);
		return isTrue;
	}


	/**
	 * 设置消息中心的推送id
	 * @param context
	 * @param value
     */
	public static void setPushMessage(Context context, String value){
		TraceWeaver.i(121552);
		// The id text is parsed and stored as an Integer, so "007" is saved as 7. Text that is not
		// a decimal int, null included, makes parseInt throw NumberFormatException before anything
		// is written.
		getPrefs(context).saveValue("KEY_IS_PUSH_MESSAGE", Integer.parseInt(value));
		TraceWeaver.o(121552);
	}

	/**
	 * 获取消息中心的推送id
	 * @param context
	 * @return
     */
	public static String getPushMessage(Context context){
		TraceWeaver.i(121554);
		// String.valueOf turns the stored Integer back into text without a cast: "0" when nothing
		// is stored, and "7" after "007" was saved.
		String value = String.valueOf(getPrefs(context).getValue("KEY_IS_PUSH_MESSAGE", 0));
		TraceWeaver.o(121554);
		return value;
	}

	/**
	 * 设置任务与等级引导显示
	 * @param context
	 * @param isTrue
     */
	public static void setAssignmentGradeGuide(Context context, boolean isTrue){
		TraceWeaver.i(121707);
		getPrefs(context).putValueAsync("KEY_ASSIGNMENT_AND_GRADE_GUIDE", isTrue);
		TraceWeaver.o(121707);
	}

	/**
	 * 获取任务与等级引导显示
	 * @param context
	 * @return
     */
	public static boolean isAssignmentGradeGuide(Context context){
		TraceWeaver.i(121708);
		// Reads true until false is stored.
		boolean isTrue = (boolean) getPrefs(context).getValue("KEY_ASSIGNMENT_AND_GRADE_GUIDE", true);
		TraceWeaver.o(121708);
		return isTrue;
	}

	/**
	 * 清空follower消息的红点提示
	 * @param context
     */
	public static void clearFollowerNotifyMessage(Context context){
		TraceWeaver.i(121716);
		// Clearing writes an empty string rather than removing the key, so the key reads as ""
		// afterwards.
		getPrefs(context).putValueAsync("KEY_FOLLOWER_NOTIFY_MESSAGE", "");
		TraceWeaver.o(121716);
	}

	/**
	 * 设置follower消息的红点提示
	 * @param context
     */
	public static void setFollowerNotifyMessage(Context context, String msg){
		TraceWeaver.i(121714);
		getPrefs(context).putValueAsync("KEY_FOLLOWER_NOTIFY_MESSAGE", msg);
		TraceWeaver.o(121714);
	}


	/**
	 * 设置IM系统消息提示
	 * @param context
	 * @param totalMessage
     */
	public static void setImMessageSystemTips(Context context, String totalMessage){
		TraceWeaver.i(121727);
		getPrefs(context).putValueAsync("KEY_IM_MESSAGE_SYSTEM_TIPS", totalMessage);
		TraceWeaver.o(121727);
	}

	/**
	 * 获取IM系统消息提示
	 * @param context
	 * @return
     */
	public static String getImMessageSystemTips(Context context){
		TraceWeaver.i(121724);
		String totalMessage = (String) getPrefs(context).getValue("KEY_IM_MESSAGE_SYSTEM_TIPS", "");
		TraceWeaver.o(121724);
		return totalMessage;
	}

	/**
	 * 设置是否有小红点
	 * @param context
     * @param isShow
     */
	public static void setHasRedBadge(Context context, boolean isShow){
		TraceWeaver.i(121729);
		// This key is lower case, unlike most keys here, and hasRedBadge must use the same
		// spelling.
		getPrefs(context).putValueAsync("key_has_red_badge", isShow);
		TraceWeaver.o(121729);

	}

	/**
	 * 获取是否有小红点
	 * @param context
	 * @return
     */
	public static boolean hasRedBadge(Context context){
		TraceWeaver.i(121728);
		boolean isShow = (boolean) getPrefs(context).getValue("key_has_red_badge", false);
		TraceWeaver.o(121728);
		return isShow;
	}

	/**
	 * 设置消息撤回提示
	 * @param context
     * @param message
     */
	public static void setMessageRevoke(Context context, String message){
		TraceWeaver.i(121733);
		getPrefs(context).putValueAsync("KEY_MESSAGE_REVOKE", message);
		TraceWeaver.o(121733);
	}

	/**
	 * 获取消息撤回提示
	 * @param context
	 * @return
     */
	public static String getMessageRevoke(Context context){
		TraceWeaver.i(121732);
		String message = (String) getPrefs(context).getValue("KEY_MESSAGE_REVOKE", "");
		TraceWeaver.o(121732);
		return message;
	}

	/**
	 * 保存Ip权益变更说明是否已展示
	 * @param context
     * @param memberId
     */
	public static void setShowIpIntroduce2(Context context, String memberId, boolean hasShow) {
		TraceWeaver.i(121744);
		String showIpIntroduce = "show_ip_introduce";
		// A non-empty memberId is appended to the base key, so member "1001" uses
		// "show_ip_introduce1001". A null or empty memberId falls back to the shared
		// "show_ip_introduce" key.
		if (!TextUtils.isEmpty(memberId)) {
			showIpIntroduce = showIpIntroduce + memberId;
		}
		// Logs the full key and the value under the "CreditsUpgradeBusiness" tag.
		Logger2.log("CreditsUpgradeBusiness", "setShowIpIntroduce(" + showIpIntroduce + ")=" + hasShow);
		getPrefs(context).putValueAsync(showIpIntroduce, hasShow);
		TraceWeaver.o(121744);
	}

	/**
	 * 获取Ip权益变更说明是否已展示
	 * @param context
	 * @param memberId
	 */
	public static boolean getShowIpIntroduce2(Context context, String memberId) {
		TraceWeaver.i(121748);
		String showIpIntroduce = "show_ip_introduce";
		if (!TextUtils.isEmpty(memberId)) {
			showIpIntroduce = showIpIntroduce + memberId;
		}
		// The key must be built exactly as in setShowIpIntroduce2 for the stored flag to be found;
		// members never written read false.
		boolean hasShow = (boolean) getPrefs(context).getValue(showIpIntroduce, false);
		Logger2.log("CreditsUpgradeBusiness", "getShowIpIntroduce(" + showIpIntroduce + ")=" + hasShow);
		TraceWeaver.o(121748);
		return hasShow;
	}

	/**
	 * Ip权益变更浮窗（是或否）
	 * @param context
     * @param memberId
     */
	public static void setAgreeCreditUpgrade(Context context, String memberId, boolean isAgree) {
		TraceWeaver.i(121739);
		// Same member-suffix scheme on its own base key, so this flag and the introduce flag never
		// share storage.
		String showIpIntroduce = "agree_credit_upgrade";
		if (!TextUtils.isEmpty(memberId)) {
			showIpIntroduce = showIpIntroduce + memberId;
		}
		getPrefs(context).putValueAsync(showIpIntroduce, isAgree);
		TraceWeaver.o(121739);
	}

	/**
	 * Ip权益变更浮窗（是或否）
	 * @param context
     * @param memberId
     */
	public static boolean isAgreeCreditUpgrade(Context context, String memberId) {
		TraceWeaver.i(121741);
		String showIpIntroduce = "agree_credit_upgrade";
		if (!TextUtils.isEmpty(memberId)) {
			showIpIntroduce = showIpIntroduce + memberId;
		}
		// Built the same way as in setAgreeCreditUpgrade; false when unset.
		boolean isAgree = (boolean) getPrefs(context).getValue(showIpIntroduce, false);
		TraceWeaver.o(121741);
		return isAgree;
	}

	/**
	 * @param context
	 * @param defaultTabApi
     */
	public static void setTabData(Context context, String defaultTabApi){
		TraceWeaver.i(121750);
		// The key is chosen by the minors-mode state at write time, so tab data saved in one mode
		// is kept apart from data saved in the other.
		getPrefs(context).putValueAsync(MinorsModeUtil.INSTANCE.isMinorsModeEnabled() ? "KEY_MINORS_MODE_TAB_DATA" :
				"KEY_dynamic_tab_data", defaultTabApi);
		TraceWeaver.o(121750);
	}

	public static String getTabData(Context context){
		TraceWeaver.i(121754);
		// The mode is checked again at read time; after a switch this returns the other key's
		// value, or "" if that mode never saved any.
		String tabData = (String)getPrefs(context).getValue(
				MinorsModeUtil.INSTANCE.isMinorsModeEnabled() ? "KEY_MINORS_MODE_TAB_DATA" :
				"KEY_dynamic_tab_data", "");
		TraceWeaver.o(121754);
		return tabData;
	}

	/**
	 * 设置应用的红点状态
	 * @param pushMessage
     */
	public static void setRedPointStatusMap(String pushMessage){
		TraceWeaver.i(121756);
		// The red point and mask accessors take no context and use BaseApp.getSharedBaseApp();
		// because the store is cached by name, that context only matters if the store has to be
		// rebuilt.
		PreferenceStore shared = getPrefs(BaseApp.getSharedBaseApp());
		shared.putValueAsync("KEY_REDPOINT_STATUS_MAP",pushMessage);
		TraceWeaver.o(121756);
	}

	/**
	 * 获取应用的红点状态
	 * @return
	 */
	public static String getRedPointStatusMap(){
		TraceWeaver.i(121758);
		PreferenceStore shared = getPrefs(BaseApp.getSharedBaseApp());
		String value = (String) shared.getValue("KEY_REDPOINT_STATUS_MAP", "");
		TraceWeaver.o(121758);
		return  value;
	}

	/**
	 * 设置应用的红点次数
	 * @param pushMessage
     */
	public static void setRedPointShowNumMap(String pushMessage){
		TraceWeaver.i(121760);
		PreferenceStore shared = getPrefs(BaseApp.getSharedBaseApp());
		shared.putValueAsync("KEY_REDPOINT_SHOWNUM_MAP",pushMessage);
		TraceWeaver.o(121760);
	}

	/**
	 * 获取应用的红点次数
	 * @return
	 */
	public static String getRedPointShowNumMap(){
		TraceWeaver.i(121762);
		PreferenceStore shared = getPrefs(BaseApp.getSharedBaseApp());
		String value = (String) shared.getValue("KEY_REDPOINT_SHOWNUM_MAP", "");
		TraceWeaver.o(121762);
		return  value;
	}

	/**
	 * @param versionDialogStatus
     */
	public static void setMaskSaveData(String versionDialogStatus){
		TraceWeaver.i(121774);
		PreferenceStore shared = getPrefs(BaseApp.getSharedBaseApp());
		// Lower-case key; getMaskSaveData reads it with "" as default.
		shared.putValueAsync("key_mask_save_data",versionDialogStatus);
		TraceWeaver.o(121774);
	}

	/**
	 * @return
     */
	public static String getMaskSaveData(){
		TraceWeaver.i(121775);
		PreferenceStore shared = getPrefs(BaseApp.getSharedBaseApp());
		String value = (String) shared.getValue("key_mask_save_data","");
		TraceWeaver.o(121775);
		return  value;
	}

	/**
	 * @param context
     * @return
     */
	public static boolean isShowAntiCountryDialog(Context context){
		TraceWeaver.i(121772);
		// False when nothing has been stored.
		boolean value = (boolean) getPrefs(context).getValue("key_is_show_anti_country_dialog", false);
		TraceWeaver.o(121772);
		return value;
	}

	/**
	 * @param context
     * @param istrue
     */
	public static void setShowAntiCountryDialog(Context context, boolean istrue){
		TraceWeaver.i(121773);
		PreferenceStore shared = getPrefs(context);
		shared.putValueAsync("key_is_show_anti_country_dialog", istrue);
		TraceWeaver.o(121773);
	}

	/**
	 *是否显示登录红点
	 * @param context
     */
	public static boolean isShowLoginRedPoint(Context context){
		TraceWeaver.i(121769);
		// Reads true until setShowLoginRedPoint stores false.
		boolean isShow = (boolean) getPrefs(context).getValue("KEY_IS_SHOW_LOGIN_RED_POINT", true);
		TraceWeaver.o(121769);
		return isShow;
	}
	/**
	 *设置登陆红点
	 * @param context
	 * isShow 是否显示登陆
     */
	public static void setShowLoginRedPoint(Context context, boolean isShow){
		TraceWeaver.i(121770);
		PreferenceStore shared = getPrefs(context);
		shared.putValueAsync("KEY_IS_SHOW_LOGIN_RED_POINT", isShow);
		TraceWeaver.o(121770);
	}


	/**
	 * @param visitId
	 * @return 是否上报金币商城数据
	 */
	public static boolean isInGoldMarketVisit(int visitId) {
		TraceWeaver.i(121766);
		// The visit ids come from the default store through the shared app context.
		String idsStr = (String) getPrefs(BaseApp.getSharedBaseApp()).getValue("KEY_GLODEN_MARKET_VISIT_IDS", "");
		// The marker is prefixed with "#", so the id 12 looks for "#12". A match must not be
		// followed by another digit, so "#123" does not count as "#12".
		String idMark = "#" + visitId;
		// An empty list is replaced by "-1", which holds no "#", so no id can match it.
		if (TextUtils.isEmpty(idsStr)) {
			idsStr = "-1";
		}
		// The log uses plain contains, so here "#1" counts as present in "#12" even though the
		// pattern below rejects that match.
		Logger2.log("TAG", " isInGoldMarketVisitIds idsStr : " + idsStr + "  idMark : " + idMark + " isVisit : " + idsStr.contains(idMark));
		// An id of zero gives false before any matching.
		if (visitId == 0) {
			TraceWeaver.o(121766);
			return false;
		}
		// True when the id marker is not found. With "#5#12" stored, id 12 finds "#12" and gives
		// false, while id 1 meets "#1" followed by "2", fails the lookahead and gives true. After
		// the "-1" substitution the isEmpty test always passes.
		boolean result = !TextUtils.isEmpty(idsStr) && !Pattern.compile(Pattern.quote(idMark) + "(?!\\d)").matcher(idsStr).find();
		TraceWeaver.o(121766);
		return result;
	}

	/**
	 * 缓存游戏菜单请求的卡片列表ID
	 * @param rankListId
	 */
	public static void setGameMenuCardListId(String rankListId) {
		TraceWeaver.i(121783);
		PreferenceStore shared = getPrefs(BaseApp.getSharedBaseApp());
		shared.putValueAsync("KEY_GAME_MENU_REQUEST_CARD_LIST_ID", rankListId);
		TraceWeaver.o(121783);
	}

	/**
	 * 获取游戏菜单请求的卡片列表ID
	 */
	public static String getGameMenuRequestCardListId() {
		TraceWeaver.i(121785);

		PreferenceStore shared = getPrefs(BaseApp.getSharedBaseApp());
		String category = (String) shared.getValue("KEY_GAME_MENU_REQUEST_CARD_LIST_ID", "");

		TraceWeaver.o(121785);
		return category;
	}

	/**
	 * 缓存游戏菜单请求方式
	 * @param context
	 * @param request
	 */
	public static void setGameMenuRequestType(Context context, int request) {
		TraceWeaver.i(121779);
		PreferenceStore shared = getPrefs(context);
		shared.putValueAsync("KEY_GAME_MENU_REQUEST_TYPE", request);
		TraceWeaver.o(121779);
	}

	/**
	 * 获取游戏菜单请求方式
	 * @param context
	 * @return
	 */
	public static int getGameMenuRequestType(Context context) {
		TraceWeaver.i(121782);
		// Defaults to 0; setGameMenuRequestType writes an int.
		int type = (Integer) getPrefs(context).getValue("KEY_GAME_MENU_REQUEST_TYPE", 0);
		TraceWeaver.o(121782);
		return type;
	}

	/**
	 * 获取上次的区域状态
	 * @param context
	 * @return
	 */
	public static String getLastLocality(Context context){
		TraceWeaver.i(121830);
		String uLocality = (String)getPrefs(context).getValue("KEY_LAST_LOCALITY", "");
		TraceWeaver.o(121830);
		return uLocality;
	}

	/**
	 * 缓存用户区域状态
	 * @param context
	 * @param locality
	 */
	public static void setLastLocality(Context context, String locality){
		TraceWeaver.i(121832);
		getPrefs(context).putValueAsync("KEY_LAST_LOCALITY", locality);
		TraceWeaver.o(121832);
	}


	/**
	 * 缓存用户本周是否有弹出 评分弹窗
	 * @param context
	 */
	public static void setStoreHadDialogThisWeek(Context context, String popUpTimer){
		TraceWeaver.i(121834);
		// The timer text is stored as given, and the weekly and same-day values use separate keys.
		getPrefs(context).putValueAsync("KEY_STORE_HAD_DIALOG_IN_THIS_WEEK", popUpTimer);
		TraceWeaver.o(121834);
	}

	/**
	 * 获取用户本周是否有弹出 评分弹窗
	 * @param context
	 */
	public static String getStoreHadDialogThisWeek(Context context){
		TraceWeaver.i(121836);
		String mHadDialog = (String)getPrefs(context).getValue("KEY_STORE_HAD_DIALOG_IN_THIS_WEEK", "");
		TraceWeaver.o(121836);
		return mHadDialog;
	}


	/**
	 * 缓存用户当天是否有弹出 评分弹窗
	 * @param context
	 */
	public static void setStoreHadDialogSameDay(Context context, String popUpTimer){
		TraceWeaver.i(121840);
		getPrefs(context).putValueAsync("KEY_STORE_HAD_DIALOG_IN_THE_SAME_DAY", popUpTimer);
		TraceWeaver.o(121840);
	}

	/**
	 * 获取用户当天是否有弹出 评分弹窗
	 * @param context
	 */
	public static String getStoreHadDialogSameDay(Context context){
		TraceWeaver.i(121843);
		String mHadDialog = (String)getPrefs(context).getValue("KEY_STORE_HAD_DIALOG_IN_THE_SAME_DAY", "");
		TraceWeaver.o(121843);
		return mHadDialog;
	}

	/**
	 * 保存应用商店评分弹窗的popUpId
	 * @param context
	 */
	public static void setStoreFeedbackPopupIdWithRsp(Context context, String popUpId){
		TraceWeaver.i(121846);
		getPrefs(context).putValueAsync("KEY_STORE_FEEDBACK_DIALOG_POPUPID_WITH_RSP", popUpId);
		TraceWeaver.o(121846);
	}

	/**
	 * 获取应用商店评分弹窗 保存的popUpId
	 * @param context
	 */
	public static String getStoreFeedbackPopupIdWithRsp(Context context){
		TraceWeaver.i(121849);
		String mHadDialog = (String)getPrefs(context).getValue("KEY_STORE_FEEDBACK_DIALOG_POPUPID_WITH_RSP", "");
		TraceWeaver.o(121849);
		return mHadDialog;
	}

	/**
	 * 获取是否第一次进入游戏安装页
	 * @param context
	 * @return
	 */
	public static boolean isFirstOpenGameInstallPage(Context context){
		TraceWeaver.i(121856);
		// False until setFirstOpenGameInstallPage writes a value.
		boolean isFirst = (boolean)getPrefs(context).getValue("KEY_IS_FIRST_OPEN_GAME_INSTALL_PAGE", false);
		TraceWeaver.o(121856);
		return isFirst;
	}

	/**
	 * 保存是否第一次进入游戏安装页
	 * @param context
	 * @param isFirst
	 */
	public static void setFirstOpenGameInstallPage(Context context, boolean isFirst){
		TraceWeaver.i(121853);
		getPrefs(context).putValueAsync("KEY_IS_FIRST_OPEN_GAME_INSTALL_PAGE", isFirst);
		TraceWeaver.o(121853);
	}
	/**
	 * 获取桌面快速返回策略
	 * @param context
	 * @return
	 */
	public static String getDeskTopQuickReturnStrategy(Context context){
		TraceWeaver.i(121860);
		// Getter and setter share this exact key literal, spelling included; changing it in one
		// place would leave the other reading a different key.
		String mStrategy = (String)getPrefs(context).getValue("KEY_DESK_TOP_QUICK_RETURN_STRAEGY", "");
		TraceWeaver.o(121860);
		return mStrategy;
	}

	/**
	 * 保存桌面快速返回策略
	 * @param context
	 * @param strategy
	 */
	public static void setDeskTopQuickReturnStrategy(Context context, String strategy){
		TraceWeaver.i(121862);
		getPrefs(context).putValueAsync("KEY_DESK_TOP_QUICK_RETURN_STRAEGY", strategy);
		TraceWeaver.o(121862);
	}

	/**
	 * 获取悬浮窗权限展示策略
	 * @param context
	 * @return
	 */
	public static String getWindowPermissionShowStrategy(Context context){
		TraceWeaver.i(121865);
		String mStrategy = (String)getPrefs(context).getValue("KEY_WINDOW_PERMISSION_SHOW_STRATEGY", "");
		TraceWeaver.o(121865);
		return mStrategy;
	}

	/**
	 * 保存悬浮窗权限展示策略
	 * @param context
	 * @param strategy
	 */
	public static void setWindowPermissionShowStrategy(Context context, String strategy){
		TraceWeaver.i(121868);
		getPrefs(context).putValueAsync("KEY_WINDOW_PERMISSION_SHOW_STRATEGY", strategy);
		TraceWeaver.o(121868);
	}

	/**
	 * 获取是否已经提示过“没有开启悬浮窗权限，显示图标失败”
	 * @param context
	 * @return
	 */
	public static boolean isWindowPermissionToast(Context context){
		TraceWeaver.i(121874);
		boolean isToast = (boolean)getPrefs(context).getValue("KEY_WINDOW_PERMISSION_TOAST", false);
		TraceWeaver.o(121874);
		return isToast;
	}

	/**
	 * 存是否已经提示过“没有开启悬浮窗权限，显示图标失败”
	 * @param context
	 * @param isToast
	 */
	public static void setWindowPermissionToast(Context context, boolean isToast){
		TraceWeaver.i(121871);
		getPrefs(context).putValueAsync("KEY_WINDOW_PERMISSION_TOAST", isToast);
		TraceWeaver.o(121871);
	}

	/**
	 * 获取是否游戏返回弹窗游戏返回移除桌面
	 * @param context
	 * @return
	 */
	public static boolean isDeleteWindowGameBack(Context context){
		TraceWeaver.i(121881);
		// These "KET_" keys are stored with that prefix; this flag reads true until false is
		// stored.
		boolean isDelete = (boolean)getPrefs(context).getValue("KET_IS_DELETE_WINDOW_GAME_BACK", true);
		TraceWeaver.o(121881);
		return isDelete;
	}

	/**
	 * 保存是否游戏返回弹窗游戏返回移除桌面
	 * @param context
	 * @param isDelete
	 */
	public static void setDeleteWindowGameBack(Context context, boolean isDelete){
		TraceWeaver.i(121878);
		getPrefs(context).putValueAsync("KET_IS_DELETE_WINDOW_GAME_BACK", isDelete);
		TraceWeaver.o(121878);
	}

	/**
	 * 获取游戏返回弹窗上次显示时间
	 * @param context
	 * @return
	 */
	public static Long getWindowGameBackShowTime(Context context){
		TraceWeaver.i(121890);
		// Returns a boxed Long, 0L when nothing is stored.
		Long showTime = (Long) getPrefs(context).getValue("KET_WINDOW_GAME_BACK_SHOW_TIME", 0L);
		TraceWeaver.o(121890);
		return showTime;
	}

	/**
	 * 保存游戏返回弹窗上次显示时间
	 * @param context
	 * @param showTime
	 */
	public static void setWindowGameBackShowTime(Context context, Long showTime){
		TraceWeaver.i(121888);
		// The Long is passed on unchanged, matching the Long cast in the getter.
		getPrefs(context).putValueAsync("KET_WINDOW_GAME_BACK_SHOW_TIME", showTime);
		TraceWeaver.o(121888);
	}

	/**
	 * 获取游戏返回弹窗是否第一次显示
	 * @param context
	 * @return
	 */
	public static boolean isFirstShowWindowGameBack(Context context){
		TraceWeaver.i(121885);
		// Reads true until setFirstShowWindowGameBack stores false.
		boolean isDelete = (boolean)getPrefs(context).getValue("KET_IS_FIRST_SHOW_WINDOW_GAME_BACK", true);
		TraceWeaver.o(121885);
		return isDelete;
	}

	/**
	 * 保存游戏返回弹窗是否第一次显示
	 * @param context
	 * @param isFirst
	 */
	public static void setFirstShowWindowGameBack(Context context, boolean isFirst){
		TraceWeaver.i(121884);
		getPrefs(context).putValueAsync("KET_IS_FIRST_SHOW_WINDOW_GAME_BACK", isFirst);
		TraceWeaver.o(121884);
	}


	/**保存退出引导是否第一次请求
	 * @param context
	 * @param isFirstRequest
	 */
	public static void setExitGuideFirstRequestStatus(Context context, boolean isFirstRequest){
		TraceWeaver.i(121892);
		getPrefs(context).putValueAsync("KEY_EXIT_GUIDE_DIALOG_FIRST_REQUEST_STATUS", isFirstRequest);
		TraceWeaver.o(121892);
	}

	/**获取是否退出引导是否第一次请求
	 * @param context
	 * @return
	 */
	public static boolean isExitGuideFirstRequestStatus(Context context) {
		TraceWeaver.i(121893);
		// Reads true until false is stored.
		boolean result = (boolean) getPrefs(context).getValue("KEY_EXIT_GUIDE_DIALOG_FIRST_REQUEST_STATUS", true);
		TraceWeaver.o(121893);
		return result;
	}

	/**保存退出引导上次请求模块Id
	 * @param context
	 * @param moduleId
	 */
	public static void setExitGuideModuleId(Context context, int moduleId){
		TraceWeaver.i(121894);
		getPrefs(context).putValueAsync("KEY_EXIT_GUIDE_DIALOG_MODULE_ID", moduleId);
		TraceWeaver.o(121894);
	}

	/**获取退出引导上次请求模块Id
	 * @param context
	 * @return
	 */
	public static int getExitGuideModuleId(Context context) {
		TraceWeaver.i(121897);
		// The (int) cast unboxes the stored Integer; a missing key gives 0.
		int result = (int) getPrefs(context).getValue("KEY_EXIT_GUIDE_DIALOG_MODULE_ID", 0);
		TraceWeaver.o(121897);
		return result;
	}

	/**保存退出引导上次请求标题
	 * @param context
	 * @param titleStr
	 */
	public static void setExitGuideTitle(Context context, String titleStr){
		TraceWeaver.i(121898);
		getPrefs(context).putValueAsync("KEY_EXIT_GUIDE_DIALOG_TITLE", titleStr);
		TraceWeaver.o(121898);
	}

	/**获取退出引导上次请求标题
	 * @param context
	 * @return
	 */
	public static String getExitGuideTitle(Context context) {
		TraceWeaver.i(121901);
		String titleStr = (String) getPrefs(context).getValue("KEY_EXIT_GUIDE_DIALOG_TITLE", "");
		TraceWeaver.o(121901);
		return titleStr;
	}

	/**保存退出引导上次请求实验组ID
	 * @param context
	 * @param experimentItemId
	 */
	public static void setExitGuidePageExpItemId(Context context, String experimentItemId){
		TraceWeaver.i(121904);
		getPrefs(context).putValueAsync("KEY_EXIT_GUIDE_DIALOG_PAGE_EXP_ITEM_ID", experimentItemId);
		TraceWeaver.o(121904);
	}

	/**获取退出引导上次请求实验组ID
	 * @param context
	 * @return
	 */
	public static String getExitGuidePageExpItemId(Context context) {
		TraceWeaver.i(121907);
		String result = (String) getPrefs(context).getValue("KEY_EXIT_GUIDE_DIALOG_PAGE_EXP_ITEM_ID", "");
		TraceWeaver.o(121907);
		return result;
	}

	/**保存退出引导上次请求页面ID
	 * @param context
	 * @param pageId
	 */
	public static void setExitGuidePageId(Context context, String pageId){
		TraceWeaver.i(121912);
		getPrefs(context).putValueAsync("KEY_EXIT_GUIDE_DIALOG_PAGE_ID", pageId);
		TraceWeaver.o(121912);
	}

	/**获取退出引导上次请求页面ID
	 * @param context
	 * @return
	 */
	public static String getExitGuidePageId(Context context) {
		TraceWeaver.i(121915);
		String result = (String) getPrefs(context).getValue("KEY_EXIT_GUIDE_DIALOG_PAGE_ID", "");
		TraceWeaver.o(121915);
		return result;
	}

	/**保存退出引导上次刷新时间
	 * @param context
	 * @param time
	 */
	public static void setExitGuideLastRefreshTime(Context context, long time){
		TraceWeaver.i(121918);
		getPrefs(context).putValueAsync("KEY_EXIT_GUIDE_DIALOG_LAST_REFRESH_TIME", time);
		TraceWeaver.o(121918);
	}

	/**获取退出引导上次刷新时间
	 * @param context
	 * @return
	 */
	public static long getExitGuideLastRefreshTime(Context context) {
		TraceWeaver.i(121920);
		// The (long) cast unboxes a stored Long; a value written as an int would throw
		// ClassCastException here.
		long time = (long) getPrefs(context).getValue("KEY_EXIT_GUIDE_DIALOG_LAST_REFRESH_TIME", 0L);
		TraceWeaver.o(121920);
		return time;
	}

	/**保存生命周期内的随机数
	 * @param context
	 * @param random
	 */
	public static void setPersistRandomNumber(Context context, int random){
		TraceWeaver.i(121923);
		getPrefs(context).putValueAsync("KEY_PERSIST_RANDOM_NUMBER", random);
		TraceWeaver.o(121923);
	}

	/**获取生命周期内的随机数
	 * @param context
	 * @return
	 */
	public static int getPersistRandomNumber(Context context) {
		TraceWeaver.i(121925);
		// Returns -1 until setPersistRandomNumber has stored a value.
		int random = (int) getPrefs(context).getValue("KEY_PERSIST_RANDOM_NUMBER", -1);
		TraceWeaver.o(121925);
		return random;
	}

	/**保存退出引导本地策略
	 * @param context
	 * @param strategy
	 */
	public static void setExitGuideLocalStrategy(Context context, String strategy){
		TraceWeaver.i(121944);
		// Getter and setter share this key literal, spelled "GUDE".
		getPrefs(context).putValueAsync("KEY_EXIT_GUDE_LOCAL_STRATEGY", strategy);
		TraceWeaver.o(121944);
	}

	/**获取退出引导本地策略
	 * @param context
	 * @return
	 */
	public static String getExitGuideLocalStrategy(Context context) {
		TraceWeaver.i(121947);
		String strategy = (String) getPrefs(context).getValue("KEY_EXIT_GUDE_LOCAL_STRATEGY", "");
		TraceWeaver.o(121947);
		return strategy;
	}


	/**保存回流用户提示时间
	 * @param context
	 * @param time
	 */
	public static void setReturnUserTipTime(Context context, String packageName, long time){
		TraceWeaver.i(121927);
		String key = "KET_TIME_OF_RETURN_USER_TIP";
		// appendKeySuffix gives each package its own entry: package "a.b" writes
		// "KET_TIME_OF_RETURN_USER_TIPa.b", while a null or empty package shares the bare key.
		getPrefs(context).putValueAsync(appendKeySuffix(key, packageName), time);
		TraceWeaver.o(121927);
	}

	/**获取回流用户提示时间
	 * @param context
	 * @return
	 */
	public static long getReturnUserTipTime(Context context, String packageName) {
		TraceWeaver.i(121929);
		String key = "KET_TIME_OF_RETURN_USER_TIP";
		// Built the same way as in the setter; packages never written read 0.
		long time = (long) getPrefs(context).getValue(appendKeySuffix(key, packageName), 0L);
		TraceWeaver.o(121929);
		return time;
	}

	/**保存回流弹窗时间
	 * @param context
	 * @param time
	 */
	public static void setReflowDialogTime(Context context, String packageName, long time){
		TraceWeaver.i(121978);
		String key = "KET_TIME_OF_REFLOW_DIALOG";
		// Same per-package suffix scheme, on the reflow dialog key.
		getPrefs(context).putValueAsync(appendKeySuffix(key, packageName), time);
		TraceWeaver.o(121978);
	}

	/**获取回流弹窗时间
	 * @param context
	 * @return
	 */
	public static long getReflowDialogTime(Context context, String packageName) {
		TraceWeaver.i(121981);
		String key = "KET_TIME_OF_REFLOW_DIALOG";
		long time = (long) getPrefs(context).getValue(appendKeySuffix(key, packageName), 0L);
		TraceWeaver.o(121981);
		return time;
	}

	/**保存游戏签到通知内容
	 * @param context
	 * @param content
	 */
	public static void setSignInNotifyContent(Context context, String content, String date){
		TraceWeaver.i(121954);
		String key = "KEY_SIGN_IN_NOTIFY_CONTENT";
		// The date text becomes the key suffix, so each date keeps its own entry; an empty date
		// writes the bare key.
		getPrefs(context).putValueAsync(appendKeySuffix(key, date), content);
		TraceWeaver.o(121954);
	}


	/***
	 * 保存应用升级每日展示数据
     */
	public static void setAppUpgradeEverydayShow(String data){
		TraceWeaver.i(121983);
		PreferenceStore shared = getPrefs(BaseApp.getSharedBaseApp());
		// Written to the default store through the shared app context; getAppUpgradeEverydayShow
		// reads it with "" as default.
		shared.putValueAsync("APP_UPGRADE_EVERYDAY_SHOW", data);
		TraceWeaver.o(121983);
	}

	/***
	 * 获取应用升级每日展示数据
	 * @return
	 */
	public static String getAppUpgradeEverydayShow(){
		TraceWeaver.i(121986);
		PreferenceStore shared = getPrefs(BaseApp.getSharedBaseApp());
		String value = (String) shared.getValue("APP_UPGRADE_EVERYDAY_SHOW", "");
		TraceWeaver.o(121986);
		return value;
	}

	/**
	 * 缓存游戏下载更新红点数据
	 */
	public static void setGameDownloadUpdateRedData(String msg) {
		TraceWeaver.i(121988);
		PreferenceStore shared = getPrefs(BaseApp.getSharedBaseApp());
		shared.putValueAsync("KEY_GAME_DOWNLOAD_UPDATE_RED_DATA", msg);
		TraceWeaver.o(121988);
	}

	/**
	 * 获取游戏下载更新红点数据
	 */
	public static String getGameDownloadUpdateRedData() {
		TraceWeaver.i(121990);
		String msg = (String) getPrefs(BaseApp.getSharedBaseApp()).getValue("KEY_GAME_DOWNLOAD_UPDATE_RED_DATA", "");
		TraceWeaver.o(121990);
		return msg;
	}

	/**
	 * 缓存事件领域id
	 */
	public static void setEventAreaReadList(String idList) {
		TraceWeaver.i(121992);
		PreferenceStore shared = getPrefs(BaseApp.getSharedBaseApp());
		shared.putValueAsync("EVENT_AREA_READ_LIST", idList);
		TraceWeaver.o(121992);
	}

	/**
	 * 获取事件领域id
	 */
	public static String getEventAreaReadList() {
		TraceWeaver.i(121994);
		String idList = (String) getPrefs(BaseApp.getSharedBaseApp()).getValue("EVENT_AREA_READ_LIST", "");
		TraceWeaver.o(121994);
		return idList;
	}


	/**
	 * 缓存当天游戏时长
	 */
	public static void setTodayGamePlayTimesInfo(Context context, String timeInfo){
		TraceWeaver.i(122000);
		getPrefs(context).putValueAsync("TODAY_GAME_PLAY_TIMES_INFO", timeInfo);
		TraceWeaver.o(122000);
	}

	/**
	 * 获取当天游戏时长
	 */
	public static String getTodayGamePlayTimesInfo(Context context) {
		TraceWeaver.i(121997);
		// The default is null, and the instanceof check returns null for anything that is not a
		// String instead of casting.
		Object value = getPrefs(context).getValue("TODAY_GAME_PLAY_TIMES_INFO", null);
		if (value instanceof String) {
			String msg = (String) value;
			TraceWeaver.o(121997);
			return msg;
		}
		TraceWeaver.o(121997);
		return null;
	}

	/**
	 * 缓存当天游戏时长（秒）
	 */
	public static void setGameTimeJson(Context context, String timeInfo) {
		// No trace calls here. The key is separate from TODAY_GAME_PLAY_TIMES_INFO, so the two
		// summaries do not overwrite each other.
		getPrefs(context).putValueAsync("TODAY_GAME_TIME_INFO", timeInfo);
	}

	/**
	 * 获取当天游戏时长（秒）
	 */
	public static String getGameTimeJson() {
		// Same non-String-gives-null guard as getTodayGamePlayTimesInfo, using the shared app
		// context.
		Object value = getPrefs(BaseApp.getSharedBaseApp()).getValue("TODAY_GAME_TIME_INFO", null);
		return value instanceof String ? (String) value : null;
	}

	public static void setSplashSaveData(Context context, boolean isSuccess){
		TraceWeaver.i(122122);
		PreferenceStore shared = getPrefs(context);
		// The setter uses the caller's context and the getter the shared app context; both reach
		// the one cached store.
		shared.putValueAsync("KEY_SPLASH_IS_SAVE_DATA", isSuccess);
		TraceWeaver.o(122122);
	}

	public static boolean isSplashSaveData() {
		TraceWeaver.i(122125);
		PreferenceStore shared = getPrefs(BaseApp.getSharedBaseApp());
		boolean isSuccess = (boolean) shared.getValue("KEY_SPLASH_IS_SAVE_DATA", false);
		TraceWeaver.o(122125);
		return isSuccess;
	}


	/**
	 * 我的界面权益跳转社区弹窗
	 */
	public static void setMineWelfareGoCommunityDialog(Context context, boolean isTrue){
		TraceWeaver.i(122128);
		PreferenceStore shared = getPrefs(context);
		shared.putValueAsync("KEY_MINE_WELFARE_GO_COMMUNITY_DIALOG", isTrue);
		TraceWeaver.o(122128);
	}

	/**
	 * 我的界面权益跳转社区弹窗
	 */
	public static boolean isMineWelfareGoCommunityDialog() {
		TraceWeaver.i(122131);
		PreferenceStore shared = getPrefs(BaseApp.getSharedBaseApp());
		boolean isTrue = (boolean) shared.getValue("KEY_MINE_WELFARE_GO_COMMUNITY_DIALOG", false);
		TraceWeaver.o(122131);
		return isTrue;
	}


	/**
	 * 第一次启动软件并无网络时显示无网络页,仅存在无网络时
     */
	public static void setFirstPreNoNetworkData(Context context, boolean isFirstLaunch){
		TraceWeaver.i(122036);
		PreferenceStore shared = getPrefs(context);
		shared.putValueAsync("KEY_FIRST_PRE_NO_NETWORK_DATA", isFirstLaunch);
		TraceWeaver.o(122036);
	}


	public static boolean isFirstPreNoNetworkData() {
		TraceWeaver.i(122039);
		PreferenceStore shared = getPrefs(BaseApp.getSharedBaseApp());
		// Reads true until setFirstPreNoNetworkData stores false.
		boolean isSuccess = (boolean) shared.getValue("KEY_FIRST_PRE_NO_NETWORK_DATA", true);
		TraceWeaver.o(122039);
		return isSuccess;
	}



	/**
	 * 是否进入无网络页面
	 */
	public static void setEnterNoNetworkPage(Context context, boolean isTrue){
		TraceWeaver.i(122042);
		PreferenceStore shared = getPrefs(context);
		shared.putValueAsync("KEY_ENTER_NO_NETWORK_PAGE", isTrue);
		TraceWeaver.o(122042);
	}

	/**
	 * 是否进入无网络页面
	 */
	public static boolean isEnterNoNetworkPage() {
		TraceWeaver.i(122046);
		PreferenceStore shared = getPrefs(BaseApp.getSharedBaseApp());
		// Reads true when nothing is stored.
		boolean isTrue = (boolean) shared.getValue("KEY_ENTER_NO_NETWORK_PAGE", true);
		TraceWeaver.o(122046);
		return isTrue;
	}


	/**
	 * 无网络弹窗推送时间
	 */
	public static void setNoNetworkNotificationTime(Context context, Long notificationTime){
		TraceWeaver.i(122057);
		PreferenceStore shared = getPrefs(context);
		shared.putValueAsync("KEY_NO_NETWORK_NOTIFICATION_TIME", notificationTime);
		TraceWeaver.o(122057);
	}

	/**
	 * 无网络弹窗推送时间
	 */
	public static Long getNoNetworkNotificationTime() {
		TraceWeaver.i(122054);
		PreferenceStore shared = getPrefs(BaseApp.getSharedBaseApp());
		// Boxed Long, 0L when unset.
		Long time = (Long) shared.getValue("KEY_NO_NETWORK_NOTIFICATION_TIME", 0L);
		TraceWeaver.o(122054);
		return time;
	}


	/**
	 * 无网络页面数据
     */
	public static void setNoNetworkPageData(Context context, String noNetworkPageData){
		TraceWeaver.i(122030);
		// Uses the separate "no.network.data" store. Requesting it replaces the cached default
		// store, so the next getPrefs call builds a new "quickgame.pref" store.
		PreferenceStore shard = getNamedPrefs(context, "no.network.data");
		shard.putValueAsync("KEY_NO_NETWORK_PAGE_DATA", noNetworkPageData);
		TraceWeaver.o(122030);
	}


	public static String getNoNetworkPageData(Context context) {
		TraceWeaver.i(122033);
		// Reading also switches the cache to "no.network.data".
		PreferenceStore shared = getNamedPrefs(context, "no.network.data");
		String data = (String) shared.getValue("KEY_NO_NETWORK_PAGE_DATA", "");
		TraceWeaver.o(122033);
		return data;
	}


	/**
	 * 最近使用游戏,游戏数量
	 */
	public static void setRecentPlayWidgetBannerGamePlayTimes(Context context, Integer count){
		TraceWeaver.i(122026);
		PreferenceStore shared = getPrefs(context);
		shared.putValueAsync("KEY_RECENT_PLAY_APP_WIDGET_BANNER_STRATEGY_GAME_PLAY_TIMES", count);
		TraceWeaver.o(122026);
	}


	public static Integer getRecentPlayWidgetBannerGamePlayTimes() {
		TraceWeaver.i(122025);
		PreferenceStore shared = getPrefs(BaseApp.getSharedBaseApp());
		// Boxed Integer, 0 when unset; the setter takes an Integer and passes it on unchanged.
		Integer data = (Integer) shared.getValue("KEY_RECENT_PLAY_APP_WIDGET_BANNER_STRATEGY_GAME_PLAY_TIMES", 0);
		TraceWeaver.o(122025);
		return data;
	}


	/**
	 * 最近使用游戏,游戏时长
	 */
	public static void setRecentPlayWidgetBannerGameTime(Context context, Integer time){
		TraceWeaver.i(122028);
		PreferenceStore shared = getPrefs(context);
		shared.putValueAsync("KEY_RECENT_PLAY_APP_WIDGET_BANNER_STRATEGY_GAME_TIME", time);
		TraceWeaver.o(122028);
	}


	public static Integer getRecentPlayWidgetBannerGameTime() {
		TraceWeaver.i(122027);
		PreferenceStore shared = getPrefs(BaseApp.getSharedBaseApp());
		Integer time = (Integer) shared.getValue("KEY_RECENT_PLAY_APP_WIDGET_BANNER_STRATEGY_GAME_TIME", 0);
		TraceWeaver.o(122027);
		return time;
	}


	/**
	 * 保存桌面最近使用游戏栏今日游戏
	 * @param context
	 * @param topPackageInfo
	 */
	public static void setRecentPlayWidgetBannerTodayGameTime(Context context, String topPackageInfo){
		TraceWeaver.i(122008);
		getPrefs(context).putValueAsync("KEY_RECENT_PLAY_APP_WIDGET_BANNER_TODAY_GAME_TIME", topPackageInfo);
		TraceWeaver.o(122008);
	}

	/**
	 * 获取桌面最近使用游戏栏今日游戏
	 * @return
	 */
	public static String getRecentPlayWidgetBannerTodayGameTime(){
		TraceWeaver.i(122006);
		String packageInfo = (String)getPrefs(BaseApp.getSharedBaseApp()).
				getValue("KEY_RECENT_PLAY_APP_WIDGET_BANNER_TODAY_GAME_TIME","");
		TraceWeaver.o(122006);
		return packageInfo;

	}

	/**
	 * 保存桌面最近使用游戏栏今日点击按钮
	 * @param context
	 * @param time
	 */
	public static void setRecentPlayWidgetBannerClickBtnTime(Context context, Long time){
		TraceWeaver.i(122017);
		// Stored as a Long; the getter returns a boxed Long with 0L as default.
		getPrefs(context).putValueAsync("KEY_RECENT_PLAY_APP_WIDGET_BANNER_TODAY_CLICK_BTN_TIME", time);
		TraceWeaver.o(122017);
	}

	/**
	 * 获取桌面最近使用游戏栏今日点击按钮
	 * @return
	 */
	public static Long getRecentPlayWidgetBannerClickBtnTime(){
		TraceWeaver.i(122013);
		Long times = (Long) getPrefs(BaseApp.getSharedBaseApp()).
				getValue("KEY_RECENT_PLAY_APP_WIDGET_BANNER_TODAY_CLICK_BTN_TIME", 0L);
		TraceWeaver.o(122013);
		return times;
	}

	/**
	 * 保存桌面最近使用游戏栏今日点击叉号按钮
	 * @param context
	 * @param time
	 */
	public static void setRecentPlayWidgetBannerClickCloseTime(Context context, Long time){
		TraceWeaver.i(122023);
		getPrefs(context).putValueAsync("KEY_RECENT_PLAY_APP_WIDGET_BANNER_TODAY_CLICK_CLOSE_BTN_TIME", time);
		TraceWeaver.o(122023);
	}

	/**
	 * 获取桌面最近使用游戏栏今日点击叉号按钮
	 * @return
	 */
	public static Long getRecentPlayWidgetBannerClickCloseTime(){
		TraceWeaver.i(122020);
		Long times = (Long) getPrefs(BaseApp.getSharedBaseApp()).
				getValue("KEY_RECENT_PLAY_APP_WIDGET_BANNER_TODAY_CLICK_CLOSE_BTN_TIME", 0L);
		TraceWeaver.o(122020);
		return times;
	}

	/**
	 * Appends the suffix only when it is non-empty, with no separator: ("KEY_A", "x") gives
	 * "KEY_Ax", and ("KEY_A", null) or ("KEY_A", "") give "KEY_A".
	 */
	private static String appendKeySuffix(String key, String suffix) {
		TraceWeaver.i(121791);
		if (!TextUtils.isEmpty(suffix)) {
			key = key + suffix;
		}
		TraceWeaver.o(121791);
		return key;
	}

	/**
	 * 游戏返回开关
	 */
	public static void setGameBackSwitch(Context context,Boolean state){
		TraceWeaver.i(121602);
		getPrefs(context).putValueAsync("KEY_GAME_BACK_SWITCH", state);
		TraceWeaver.o(121602);
	}

	/**
	 * 游戏返回开关
	 */
	public static boolean isGameBackSwitch(Context context){
		TraceWeaver.i(121601);
		// Reads true until setGameBackSwitch stores false.
		boolean state = (boolean) getPrefs(context).getValue("KEY_GAME_BACK_SWITCH", true);
		TraceWeaver.o(121601);
		return state;
	}

	/**
	 * 游戏返回引导
	 */
	public static void setShowGameBackGuid(Context context,Boolean state){
		TraceWeaver.i(121598);
		// Writes "KEY_IS_SHOW_GAME_BACK_GUID", a different key from the one setShowGameBackGuide
		// writes, so the two setters do not share a value.
		getPrefs(context).putValueAsync("KEY_IS_SHOW_GAME_BACK_GUID", state);
		TraceWeaver.o(121598);
	}
	/**
	 * 游戏返回引导
	 */
	public static void setShowGameBackGuide(Context context,Boolean state){
		TraceWeaver.i(121599);
		// Writes "KEY_SHOW_GAME_BACK_GUID", the key without "IS_".
		getPrefs(context).putValueAsync("KEY_SHOW_GAME_BACK_GUID", state);
		TraceWeaver.o(121599);
	}

	/**
	 * 游戏喜欢引导
	 */
	public static boolean isGameLikeGuide(Context context){
		TraceWeaver.i(121604);
		boolean state = (boolean) getPrefs(context).getValue("KEY_GAME_LIKE_GUIDE", false);
		TraceWeaver.o(121604);
		return state;
	}
	/**
	 * 游戏喜欢引导
	 */
	public static void setGameLikeGuide(Context context,boolean state){
		TraceWeaver.i(121603);
		getPrefs(context).putValueAsync("KEY_GAME_LIKE_GUIDE", state);
		TraceWeaver.o(121603);
	}

	public static void setProPatternPlayedLightGameTime(Context context, String gameLightTime){
		TraceWeaver.i(121610);
		// Saved through saveValue, not putValueAsync.
		getPrefs(context).saveValue("KEY_PRO_PATTERN_PLAYED_LIGHT_GAME_TIME", gameLightTime);
		TraceWeaver.o(121610);
	}

	public static int getProPatternPlayedGameTimeMode(Context context){
		TraceWeaver.i(121606);
		// The (int) cast unboxes the stored mode; 0 when unset.
		int mode = (int) getPrefs(context).getValue("KEY_PRO_PATTERN_PLAYED_GAME_TIME_MODE", 0);
		TraceWeaver.o(121606);
		return mode;
	}

	public static String getProPatternQuitGuide(Context context){
		TraceWeaver.i(121617);
		String quitGuide = (String) getPrefs(context).getValue("KEY_PRO_PATTERN_QUIT_GUIDE", "");
		TraceWeaver.o(121617);
		return quitGuide;
	}

	public static void savePickedTask(Context context, String info) {
		TraceWeaver.i(121620);
		// info must be "taskId/position": "88/3" stores "88" and "3". Text without "/" makes
		// infoArr[1] throw after the task id write has been issued, and any parts after the second
		// are ignored.
		String[] infoArr = info.split("/");
		getPrefs(context).putValueAsync("PICKED_TASK_ID", infoArr[0]);
		getPrefs(context).putValueAsync("PICKED_POSITION", infoArr[1]);
		// Formatted in the default time zone and locale, the same way getPickedTask formats
		// today's date for comparison.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String nowDate = df.format(new Date(System.currentTimeMillis()));
		getPrefs(context).putValueAsync("PICKED_DATE", nowDate);
		TraceWeaver.o(121620);
	}

	public static String getPickedTask(Context context) {
		TraceWeaver.i(121623);
		// Returns the saved pick only on the day it was saved: "88/3" saved today gives "88/3",
		// while a pick from an earlier day, or no pick, gives "".
		String pickedDate = (String) getPrefs(context).getValue("PICKED_DATE", "");

		// An empty date means no pick was saved, so the id and position are not read.
		if (TextUtils.isEmpty(pickedDate)) {
			TraceWeaver.o(121623);
			return "";
		}
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String nowDate = df.format(new Date(System.currentTimeMillis()));
		// Plain comparison of two "yyyy-MM-dd" strings, so a pick saved before midnight stops
		// matching once the date changes.
		if(pickedDate.equals(nowDate)) {
			String taskId = (String) getPrefs(context).getValue("PICKED_TASK_ID", "");
			String pos = (String) getPrefs(context).getValue("PICKED_POSITION", "");
			String result = (taskId + "/" + pos);
			TraceWeaver.o(121623);
			return result;
		}else {
			TraceWeaver.o(121623);
			return "";
		}
	}


	/**
	 * 游戏自动添加桌面开关
	 */
	public static void setGameAutoAddDesktopSwitch(Context context,String state){
		TraceWeaver.i(121597);
		getPrefs(context).putValueAsync("KEY_GAME_AUTO_ADD_DESKTOP_SWITCH", state);
		TraceWeaver.o(121597);
	}

	/**
	 * 游戏自动添加桌面开关
	 */
	public static String getGameAutoAddDesktopSwitch(Context context){
		TraceWeaver.i(121596);
		String state = (String) getPrefs(context).getValue("KEY_GAME_AUTO_ADD_DESKTOP_SWITCH", "");
		TraceWeaver.o(121596);
		return state;
	}

	/**
	 * 游戏浮标开关
	 */
	public static void setGameBuoySwitch(Context context,String state){
		TraceWeaver.i(121593);
		getPrefs(context).putValueAsync("KEY_GAME_BUOY_SWITCH", state);
		TraceWeaver.o(121593);
	}

	/**
	 * 游戏浮标开关
	 */
	public static String getGameBuoySwitch(Context context){
		TraceWeaver.i(121592);
		String state = (String) getPrefs(context).getValue("KEY_GAME_BUOY_SWITCH", "");
		TraceWeaver.o(121592);
		return state;
	}

	public static void setProPatternLightGameName(Context context, String gameName){
		TraceWeaver.i(121608);
		// Saved through saveValue.
		getPrefs(context).saveValue("KEY_PRO_PATTERN_PLAYED_LIGHT_GAME_NAME", gameName);
		TraceWeaver.o(121608);

	}

	/**
	 * 保存上次是否使用新引擎
	 */
	public static void setLastUseNewEngineFlag(Context context, boolean isUseNewEngine){
		TraceWeaver.i(121800);
		getPrefs(context).putValueAsync("KEY_LAST_USE_NEW_ENGINE_FLAG", isUseNewEngine);
		TraceWeaver.o(121800);
	}

	/**
	 * 获取上次是否使用新引擎
	 */
	public static boolean isLastUseNewEngineFlag(Context context){
		TraceWeaver.i(121797);
		boolean isUseNewEngine = (boolean) getPrefs(context).getValue("KEY_LAST_USE_NEW_ENGINE_FLAG", false);
		TraceWeaver.o(121797);
		return isUseNewEngine;
	}

	/**存储签到时间戳*/
	public static void setWelfareSignInTime(Context context,String timeStamp){
		TraceWeaver.i(121794);
		// The timestamp is stored as a String, not a long.
		getPrefs(context).putValueAsync("KEY_WELFARE_SIGN_IN_TIME",timeStamp);
		TraceWeaver.o(121794);
	}
	public static void setWelfareKepiExpireTime(){
		TraceWeaver.i(122116);
		// Stores the current time in milliseconds through saveValue rather than a value passed in;
		// the getter returns 0 until this runs.
		getPrefs(BaseApp.getSharedBaseApp()).saveValue("key_welfare_kepi_expire_time", System.currentTimeMillis());
		TraceWeaver.o(122116);
	}
	public static long getWelfareKepiExpireTime(){
		TraceWeaver.i(122117);
		long time = (long)getPrefs(BaseApp.getSharedBaseApp()).getValue("key_welfare_kepi_expire_time",0L);
		TraceWeaver.o(122117);
		return time;
	}


	public static void setWelfareSignInNotifyTime(){
		TraceWeaver.i(121964);
		// Stores the current time in milliseconds.
		getPrefs(BaseApp.getSharedBaseApp()).putValueAsync("key_welfare_sign_in_notify_time", System.currentTimeMillis());
		TraceWeaver.o(121964);
	}

	/**
	 * 获取签到通知时间
	 */
	public static long getWelfareSignInNotifyTime() {
		TraceWeaver.i(121967);
		long time = (long)getPrefs(BaseApp.getSharedBaseApp()).getValue("key_welfare_sign_in_notify_time",0L);
		TraceWeaver.o(121967);
		return time;
	}

	/**保存上次弹出签到奖励领取弹窗的时间*/
	public static void setSignInRemindDialogShowTime(Context context,long showTime){
		TraceWeaver.i(121957);
		// Stored as a long; the getter casts with (long) and a 0L default.
		getPrefs(context).putValueAsync("KEY_SIGN_IN_REMIND_DIALOG_SHOW_TIME",showTime);
		TraceWeaver.o(121957);
	}
	/**获取上次弹出签到奖励领取弹窗的时间*/
	public static long getSignInRemindDialogShowTime(Context context){
		TraceWeaver.i(121961);
		long showTime = (long) getPrefs(context).getValue("KEY_SIGN_IN_REMIND_DIALOG_SHOW_TIME",0L);
		TraceWeaver.o(121961);
		return showTime;
	}

	/**保存已经显示过的apk游戏名称*/
	public static void setApkGameNameList(Context context, String apkNames){
		TraceWeaver.i(121934);
		getPrefs(context).putValueAsync("KEY_APK_GAME_NAME_LIST",apkNames);
		TraceWeaver.o(121934);
	}
	/**获取已经显示过的apk游戏名称*/
	public static String getApkGameNameList(Context context){
		TraceWeaver.i(121936);
		String apkNames = (String) getPrefs(context).getValue("KEY_APK_GAME_NAME_LIST","");
		TraceWeaver.o(121936);
		return apkNames;
	}
	/**保存游戏的上次调起时间*/
	public static void setReportGameCenterLaunchState(Context context, String pkgName, long launchState){
		TraceWeaver.i(122160);
		String key = "KEY_REPORT_GAME_CENTER_LAUNCH_STATE";
		// The package name is added with appendKeySuffix, and the getter below builds the same key
		// without a context argument.
		getPrefs(context).putValueAsync(appendKeySuffix(key, pkgName), launchState);
		TraceWeaver.o(122160);
	}
	/**获取游戏的上次调起时间*/
	public static long getReportGameCenterLaunchState(String pkgName){
		TraceWeaver.i(122164);
		String key = "KEY_REPORT_GAME_CENTER_LAUNCH_STATE";
		// Reads through the shared app context, which reaches the same cached store the setter
		// used.
		long launchState = (long) getPrefs(BaseApp.getSharedBaseApp()).getValue(appendKeySuffix(key, pkgName),0L);
		TraceWeaver.o(122164);
		return launchState;
	}


	public static void setDeskTopLaunchState(Context context, long launchState){
		TraceWeaver.i(122154);
		getPrefs(context).putValueAsync("KEY_DESK_TOP_LAUNCH_STATE",launchState);
		TraceWeaver.o(122154);
	}

	public static long getDeskTopLaunchState(){
		TraceWeaver.i(122156);
		// The setter takes the caller's context and this getter the shared app context; both use
		// the default store.
		long launchState = (long) getPrefs(BaseApp.getSharedBaseApp()).getValue("KEY_DESK_TOP_LAUNCH_STATE",0L);
		TraceWeaver.o(122156);
		return launchState;
	}

	public static void setExternalDeskTopLaunchState(Context context, long launchState){
		TraceWeaver.i(122157);
		getPrefs(context).putValueAsync("KEY_EXTERNAL_DESK_TOP_LAUNCH_STATE",launchState);
		TraceWeaver.o(122157);
	}

	public static long getExternalDeskTopLaunchState(){
		TraceWeaver.i(122158);
		long launchState = (long) getPrefs(BaseApp.getSharedBaseApp()).getValue("KEY_EXTERNAL_DESK_TOP_LAUNCH_STATE",0L);
		TraceWeaver.o(122158);
		return launchState;
	}

	public static void setStartWxGameNotRemindState(Context context, boolean state){
		TraceWeaver.i(122167);
		getPrefs(context).putValueAsync("KEY_START_WX_GAME_NOT_REMINDER_STATE",state);
		TraceWeaver.o(122167);
	}

	public static boolean isStartWxGameNotRemind(Context context){
		TraceWeaver.i(122170);
		// False when unset.
		boolean state = (boolean) getPrefs(context).getValue("KEY_START_WX_GAME_NOT_REMINDER_STATE",false);
		TraceWeaver.o(122170);
		return state;
	}

	public static void setLaunchTaskTime(Context context, long time){
		TraceWeaver.i(122172);
		getPrefs(context).putValueAsync("KEY_LAUNCH_TASK_TIME",time);
		TraceWeaver.o(122172);
	}

	/**获取任务上次调起时间*/
	public static long getLaunchTaskTime(){
		TraceWeaver.i(122175);
		long time = (long) getPrefs(BaseApp.getSharedBaseApp()).getValue("KEY_LAUNCH_TASK_TIME",0L);
		TraceWeaver.o(122175);
		return time;
	}

	public static void setLaunchExternalTaskTime(Context context, long time){
		TraceWeaver.i(122176);
		getPrefs(context).putValueAsync("KEY_LAUNCH_EXTERNAL_TASK_TIME",time);
		TraceWeaver.o(122176);
	}

	/**获取外部任务上次调起时间*/
	public static long getLaunchExternalTaskTime(){
		TraceWeaver.i(122179);
		long time = (long) getPrefs(BaseApp.getSharedBaseApp()).getValue("KEY_LAUNCH_EXTERNAL_TASK_TIME",0L);
		TraceWeaver.o(122179);
		return time;
	}

	public static void setLaunchTaskCreateTime(Context context, long time){
		TraceWeaver.i(122180);
		getPrefs(context).putValueAsync("KEY_LAUNCH_TASK_CREATE_TIME",time);
		TraceWeaver.o(122180);
	}

	public static long getLaunchTaskCreateTime(){
		TraceWeaver.i(122182);
		long time = (long) getPrefs(BaseApp.getSharedBaseApp()).getValue("KEY_LAUNCH_TASK_CREATE_TIME",0L);
		TraceWeaver.o(122182);
		return time;
	}

	public static void setLaunchExternalTaskCreateTime(Context context, long createTime){
		TraceWeaver.i(122184);
		getPrefs(context).putValueAsync("KEY_LAUNCH_EXTERNAL_TASK_CREATE_TIME",createTime);
		TraceWeaver.o(122184);
	}

	public static long getLaunchExternalTaskCreateTime(){
		TraceWeaver.i(122185);
		long createTime = (long) getPrefs(BaseApp.getSharedBaseApp()).getValue("KEY_LAUNCH_EXTERNAL_TASK_CREATE_TIME",0L);
		TraceWeaver.o(122185);
		return createTime;
	}


	public static void setMyGamesListData(Context context, String localId, String listData){
		TraceWeaver.i(122188);
		// localId is added by plain concatenation, not appendKeySuffix, so a null localId gives
		// the suffix "null" and an empty one the bare key.
		getPrefs(context).putValueAsync("KEY_MY_GAMES_LIST_DATA"+ localId,listData);
		TraceWeaver.o(122188);
	}

	public static void setCollectDeleteGameList(Context context, String localId, String gameList){
		TraceWeaver.i(122192);
		getPrefs(context).putValueAsync("KEY_COLLECT_DELETE_GAME_LIST"+ localId,gameList);
		TraceWeaver.o(122192);
	}

	public static String getCollectDeleteGameList(Context context,String localId){
		TraceWeaver.i(122191);
		// Built the same way as setCollectDeleteGameList, so both calls need the same localId.
		String gameList = (String) getPrefs(context).getValue("KEY_COLLECT_DELETE_GAME_LIST"+ localId,"");
		TraceWeaver.o(122191);
		return gameList;
	}

	public static void setMyGameWidgetFirst(Context context, boolean state){
		TraceWeaver.i(122193);
		getPrefs(context).putValueAsync("KEY_MY_GAME_WIDGET_IS_FIRST",state);
		TraceWeaver.o(122193);
	}

	public static boolean isMyGameWidgetFirst(Context context){
		TraceWeaver.i(122194);
		boolean state = (boolean) getPrefs(context).getValue("KEY_MY_GAME_WIDGET_IS_FIRST",false);
		TraceWeaver.o(122194);
		return state;
	}

	public static void setThirdPlatformGameSyncSwitch(Context context, boolean state){
		TraceWeaver.i(122197);
		getPrefs(context).putValueAsync("KEY_THIRD_PLATFORM_GAME_SYNC_SWITCH",state);
		TraceWeaver.o(122197);
	}

	public static boolean isThirdPlatformGameSyncSwitch(Context context){
		TraceWeaver.i(122198);
		// Reads true until setThirdPlatformGameSyncSwitch stores false.
		boolean state = (boolean) getPrefs(context).getValue("KEY_THIRD_PLATFORM_GAME_SYNC_SWITCH",true);
		TraceWeaver.o(122198);
		return state;
	}

	public static void setAdFreeTicketFlag(Context context, String status){
		TraceWeaver.i(121813);
		// These asset flags are stored as strings and read back with "" as default.
		getPrefs(context).putValueAsync("KEY_USER_ASSETS_RED_POINT_AD_FREE_TICKET_FLAG",status);
		TraceWeaver.o(121813);
	}

	public static String getAdFreeTicketFlag(Context context){
		TraceWeaver.i(121816);
		String status = (String) getPrefs(context).getValue("KEY_USER_ASSETS_RED_POINT_AD_FREE_TICKET_FLAG","");
		TraceWeaver.o(121816);
		return status;
	}

	public static void setKeCoinRedPointFlag(Context context, String status){
		TraceWeaver.i(121804);
		getPrefs(context).putValueAsync("KEY_USER_ASSETS_RED_POINT_KE_COIN_FLAG",status);
		TraceWeaver.o(121804);
	}

	public static String getKeCoinRedPointFlag(Context context){
		TraceWeaver.i(121805);
		String status = (String) getPrefs(context).getValue("KEY_USER_ASSETS_RED_POINT_KE_COIN_FLAG","");
		TraceWeaver.o(121805);
		return status;
	}

	public static void setHourlyAdRedPointFlag(Context context, String status){
		TraceWeaver.i(121807);
		getPrefs(context).putValueAsync("KEY_USER_ASSETS_RED_POINT_HOURLY_AD_FLAG",status);
		TraceWeaver.o(121807);
	}

	public static String getHourlyAdRedPointFlag(Context context){
		TraceWeaver.i(121811);
		String status = (String) getPrefs(context).getValue("KEY_USER_ASSETS_RED_POINT_HOURLY_AD_FLAG","");
		TraceWeaver.o(121811);
		return status;
	}

	public static void setSoonExpireListFlag(Context context, String status){
		TraceWeaver.i(121824);
		getPrefs(context).putValueAsync("KEY_USER_ASSETS_SOON_EXPIRE_LIST_FLAG",status);
		TraceWeaver.o(121824);
	}

	public static String getSoonExpireListFlag(Context context){
		TraceWeaver.i(121825);
		String status = (String) getPrefs(context).getValue("KEY_USER_ASSETS_SOON_EXPIRE_LIST_FLAG","");
		TraceWeaver.o(121825);
		return status;
	}

	public static void setHourlyAdSoonExpireListFlag(Context context, String status){
		TraceWeaver.i(121827);
		getPrefs(context).putValueAsync("KEY_USER_ASSETS_HOURLY_AD_SOON_EXPIRE_LIST_FLAG",status);
		TraceWeaver.o(121827);
	}

	public static String getHourlyAdSoonExpireListFlag(Context context){
		TraceWeaver.i(121828);
		String status = (String) getPrefs(context).getValue("KEY_USER_ASSETS_HOURLY_AD_SOON_EXPIRE_LIST_FLAG","");
		TraceWeaver.o(121828);
		return status;
	}

	public static void setAdFreeTicketExposure(Context context, Boolean flag){
		TraceWeaver.i(121818);
		getPrefs(context).putValueAsync("KEY_USER_ASSETS_RED_POINT_AD_FREE_TICKET_EXPOSURE",flag);
		TraceWeaver.o(121818);
	}

	public static Boolean getAdFreeTicketExposure(Context context){
		TraceWeaver.i(121819);
		// Returns a boxed Boolean, false when unset.
		Boolean flag = (Boolean) getPrefs(context).getValue("KEY_USER_ASSETS_RED_POINT_AD_FREE_TICKET_EXPOSURE",false);
		TraceWeaver.o(121819);
		return flag;
	}

	public static void setKeDraleRelExposure(Context context, Boolean flag){
		TraceWeaver.i(121821);
		getPrefs(context).putValueAsync("KEY_USER_ASSETS_RED_POINT_KE_COIN_TICKET_EXPOSURE",flag);
		TraceWeaver.o(121821);
	}

	public static Boolean getKeDraleRelExposure(Context context){
		TraceWeaver.i(121822);
		Boolean flag = (Boolean) getPrefs(context).getValue("KEY_USER_ASSETS_RED_POINT_KE_COIN_TICKET_EXPOSURE",false);
		TraceWeaver.o(121822);
		return flag;
	}

	public static void setUserSwitchUploadStat(Context context, String uploadStat){
		TraceWeaver.i(121973);
		getPrefs(context).putValueAsync("KEY_USER_SWITCH_UPLOAD_STAT",uploadStat);
		TraceWeaver.o(121973);
	}

	public static String getUserSwitchUploadStat(Context context){
		TraceWeaver.i(121975);
		String uploadStat = (String) getPrefs(context).getValue("KEY_USER_SWITCH_UPLOAD_STAT","");
		TraceWeaver.o(121975);
		return uploadStat;
	}

	public static void setTaskReportNotifySwitchSuccess(Context context, boolean isSuccess){
		TraceWeaver.i(122105);
		getPrefs(context).putValueAsync("KEY_TASK_REPORT_NOTIFY_SWITCH_IS_SUCCESS",isSuccess);
		TraceWeaver.o(122105);
	}

	public static boolean isTaskReportNotifySwitchSuccess(Context context){
		TraceWeaver.i(122108);
		boolean isSuccess = (boolean) getPrefs(context).getValue("KEY_TASK_REPORT_NOTIFY_SWITCH_IS_SUCCESS",false);
		TraceWeaver.o(122108);
		return isSuccess;
	}

	public static void setMessageBox(Context context, String message, String id){
		TraceWeaver.i(122111);
		// The key is "key_message_box_" plus id by plain concatenation; a null id gives
		// "key_message_box_null".
		getPrefs(context).putValueAsync("key_message_box_"+id, message);
		TraceWeaver.o(122111);
	}

	public static String getMessageBox(Context context, String id){
		TraceWeaver.i(122113);
		// Must be built the same way as in setMessageBox for the message to be found.
		String message = (String) getPrefs(context).getValue("key_message_box_"+id, "");
		TraceWeaver.o(122113);
		return message;
	}

	public static void setCardPreCreateData(Context context, String cardPreCreateData){
		TraceWeaver.i(122069);
		getPrefs(context).putValueAsync("KEY_CARD_PRE_CREATE_DATA", cardPreCreateData);
		TraceWeaver.o(122069);
	}

	public static String getCardPreCreateData(Context context){
		TraceWeaver.i(122071);
		String data = (String) getPrefs(context).getValue("KEY_CARD_PRE_CREATE_DATA", "");
		TraceWeaver.o(122071);
		return data;
	}

	public static void setShowAccountUpgradeDialog(Context context, int isShow){
		TraceWeaver.i(122075);
		getPrefs(context).putValueAsync("KEY_IS_SHOW_ACCOUNT_UPGRADE_DIALOG", isShow);
		TraceWeaver.o(122075);
	}

	public static Integer getShowAccountUpgradeDialog(Context context){
		TraceWeaver.i(122077);
		// Defaults to 3 when nothing is stored.
		Integer isShow = (Integer) getPrefs(context).getValue("KEY_IS_SHOW_ACCOUNT_UPGRADE_DIALOG", 3);
		TraceWeaver.o(122077);
		return isShow;
	}

	public static void setAdFreeExpiredDialogId(Context context, String adFreeExpiredDialogId){
		TraceWeaver.i(122080);
		getPrefs(context).putValueAsync("KEY_AD_FREE_EXPIRED_DIALOG_ID", adFreeExpiredDialogId);
		TraceWeaver.o(122080);
	}

	public static String getAdFreeExpiredDialogId(Context context){
		TraceWeaver.i(122087);
		String dialogId = (String) getPrefs(context).getValue("KEY_AD_FREE_EXPIRED_DIALOG_ID", "");
		TraceWeaver.o(122087);
		return dialogId;
	}

	public static void setAdFreeExpiredDialogData(Context context, String adFreeExpiredDialogData){
		TraceWeaver.i(122089);
		getPrefs(context).putValueAsync("KEY_AD_FREE_EXPIRED_DIALOG_DATA", adFreeExpiredDialogData);
		TraceWeaver.o(122089);
	}

	public static String getAdFreeExpiredDialogData(Context context){
		TraceWeaver.i(122094);
		String data = (String) getPrefs(context).getValue("KEY_AD_FREE_EXPIRED_DIALOG_DATA", "");
		TraceWeaver.o(122094);
		return data;
	}

	public static void setAdFreeReceivedDialogId(Context context, String adFreeReceivedDialogId){
		TraceWeaver.i(122097);
		getPrefs(context).putValueAsync("KEY_AD_FREE_RECEIVED_DIALOG_ID", adFreeReceivedDialogId);
		TraceWeaver.o(122097);
	}

	public static String getAdFreeReceivedDialogId(Context context){
		TraceWeaver.i(122099);
		String dialogId = (String) getPrefs(context).getValue("KEY_AD_FREE_RECEIVED_DIALOG_ID", "");
		TraceWeaver.o(122099);
		return dialogId;
	}


	public static void setAdFreeReceivedDialogData(Context context, String adFreeReceivedDialogData){
		TraceWeaver.i(122102);
		getPrefs(context).putValueAsync("KEY_AD_FREE_RECEIVED_DIALOG_DATA", adFreeReceivedDialogData);
		TraceWeaver.o(122102);
	}

	public static String getAdFreeReceivedDialogData(Context context){
		TraceWeaver.i(122103);
		String data = (String) getPrefs(context).getValue("KEY_AD_FREE_RECEIVED_DIALOG_DATA", "");
		TraceWeaver.o(122103);
		return data;
	}

	public static void setShownBannersId(Context context,String data){
		TraceWeaver.i(122146);
		getPrefs(context).putValueAsync("KEY_SHOWN_BANNERS_ID",data);
		TraceWeaver.o(122146);
	}

	public static String getShownBannersId(Context context){
		TraceWeaver.i(122148);
		String data = (String) getPrefs(context).getValue("KEY_SHOWN_BANNERS_ID","");
		TraceWeaver.o(122148);
		return data;
	}

	public static void setShowNoNetworkDialogTime(Context context){
		TraceWeaver.i(122150);
		// Stores the current time; the getter reads it through the shared app context with 0 as
		// default.
		getPrefs(context).putValueAsync("key_show_no_network_dialog",System.currentTimeMillis());
		TraceWeaver.o(122150);
	}

	public static long getShowNoNetworkDialogTime(){
		TraceWeaver.i(122151);
		long time = (long) getPrefs(BaseApp.getSharedBaseApp()).getValue("key_show_no_network_dialog",0L);
		TraceWeaver.o(122151);
		return time;
	}

	public static void setMinorsModeGuideDoNotRemind(Context context, boolean doNotRemind) {
		TraceWeaver.i(122136);
		getPrefs(context).putValueAsync("KEY_MINORS_MODE_GUIDE_DO_NOT_REMIND", doNotRemind);
		TraceWeaver.o(122136);
	}

	public static boolean isMinorsModeGuideDoNotRemind() {
		TraceWeaver.i(122140);
		// False when unset.
		boolean doNotRemind = (boolean) getPrefs(BaseApp.getSharedBaseApp()).getValue("KEY_MINORS_MODE_GUIDE_DO_NOT_REMIND", false);
		TraceWeaver.o(122140);
		return doNotRemind;
	}

	public static void setMinorsModeGuideShowTime(Context context, long time) {
		TraceWeaver.i(122143);
		getPrefs(context).putValueAsync("KEY_MINORS_MODE_GUIDE_SHOW_TIME", time);
		TraceWeaver.o(122143);
	}

	public static long getMinorsModeGuideShowTime() {
		TraceWeaver.i(122145);
		long time = (long) getPrefs(BaseApp.getSharedBaseApp()).getValue("KEY_MINORS_MODE_GUIDE_SHOW_TIME", 0L);
		TraceWeaver.o(122145);
		return time;
	}

	public static void setKeCoinRemindIdList(Context context, String keCoinRemindIdList){
		TraceWeaver.i(122064);
		getPrefs(context).putValueAsync("KEY_KE_COIN_REMIND_ID_LIST", keCoinRemindIdList);
		TraceWeaver.o(122064);
	}

	public static String getKeCoinRemindIdList(Context context){
		TraceWeaver.i(122067);
		String idList = (String) getPrefs(context).getValue("KEY_KE_COIN_REMIND_ID_LIST", "");
		TraceWeaver.o(122067);
		return idList;
	}

	public static void setInterestTagDialogFlag(Context context, boolean isShow){
		TraceWeaver.i(122059);
		getPrefs(context).putValueAsync("KEY_INTEREST_TAG_DIALOG_FLAG", isShow);
		TraceWeaver.o(122059);
	}

	public static boolean isInterestTagDialogFlag(Context context){
		TraceWeaver.i(122063);
		// False when unset.
		boolean isShow = (boolean) getPrefs(context).getValue("KEY_INTEREST_TAG_DIALOG_FLAG", false);
		TraceWeaver.o(122063);
		return isShow;
	}

	/**
	 * 从桌面进入"近期专区"时是否已先启动过主页
	 */
	public static void setMoreGamesStarted(Context context, boolean isStarted){
		// Written with putValueNow and without trace calls.
		getPrefs(context).putValueNow("KEY_MORE_GAMES_STARTED", isStarted);
	}

	public static boolean isMoreGamesStarted(Context context){
		// The Boolean cast is unboxed on return; false when unset.
		return (Boolean) getPrefs(context).getValue("KEY_MORE_GAMES_STARTED", false);
	}

	/**
	 * 保存大厅登录状态
	 */
	public static void setLoginStatus(Context context, boolean isLogin){
		getPrefs(context).putValueAsync("KEY_LOGIN_STATUS", isLogin);
	}

	/**
	 * Stores the app version the user chose to upgrade to.
	 */
	public static void setUpgradeVersion(Context context, String versionName){
		getPrefs(context).putValueAsync("KEY_UPGRADE_VERSION", versionName);
	}

	/**
	 * Stores the upgrade dialog's state (1: not shown, a higher-priority popup had the screen).
	 */
	public static void setUpgradeDialogState(Context context, int state){
		getPrefs(context).putValueAsync("KEY_UPGRADE_DIALOG_STATE", state);
	}

    /**
     * Despite its name, this shows key as a toast through ToastHelper with the shared app context
     * and writes nothing to any store.
     */
    public static void saveString(String key) {
        TraceWeaver.i(119884);
        ToastHelper.getInstance(BaseApp.getSharedBaseApp()).show(key);
        TraceWeaver.o(119884);
    }

    /**
     * Passes the int straight to ToastHelper.show; nothing is stored.
     */
    public static void saveInt(int key) {
        TraceWeaver.i(119889);
        ToastHelper.getInstance(BaseApp.getSharedBaseApp()).show(key);
        TraceWeaver.o(119889);
    }
}
