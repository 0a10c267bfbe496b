/*
 * Holds device, app and session attributes for statistics as a lazily created singleton and builds
 * StatAgent events that carry the current session flag and, in the main process, the data store's
 * common stat params. init fills the OS, serial, ROM and session values from system properties and
 * login state and then marks the instance initialized. setDeviceId and reset keep the stored
 * device id and the tracking SDK's client id matched. getStatKey yields either a value read from
 * preferences or the joined tag set, depending on deviceIdMode.
 */
package app.stat2;

import android.content.Context;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ProcessNameHelper;
import com.oplus.play.core.util.SdkVersion;
import com.oplus.play.core.util.Md5Util;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.DeviceInfoUtil;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.middleware.comp.common.util.IdGenerator;
import com.oplus.play.standalone.stat.constant.StatConstant;
import app.platform.AppInfo2;
import logging.Logger2;
import reflection.ReflectHelper;
import com.oplus.nearx.track.TrackApi;
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper;

import java.util.HashSet;
import java.util.Map;

public class StatContext {
    /** The tracking SDK's app id under which the app's statistics are recorded and uploaded. */
    public static final long TRACK_APP_ID = 1L;

    /**
     * Created on first getInstance; the constructor is public, so separately built instances would
     * not share this state.
     */
    private static StatContext instance;
    /**
     * Tags added through addTag; read only when getStatKey builds its tag key.
     */
    private final HashSet<String> tags;
    private boolean initialized;
    /**
     * Copied into each StatAgent at creation, so later changes do not affect agents already built.
     */
    private boolean sessionFlag;
    private String appId;
    private String manufacturer;
    private String model;
    private String osVersion;
    private String deviceId;
    private String serial;
    private String romVersion;
    private String uuid;
    private String channel;
    private String token;
    private String userId;

    /**
     * Joined tags returned by getStatKey; rebuilt only while empty.
     */
    private String tagsCache;
    /**
     * Preference value for device-id mode; re-read on every getStatKey call while it is empty.
     */
    private String deviceIdCache;
    /**
     * Chooses which key getStatKey returns; it is unboxed there, so it must not be null when that
     * runs.
     */
    private Boolean deviceIdMode;
    /**
     * True until the tag key has been written to preferences once; nothing here sets it back to
     * true.
     */
    private Boolean tagsPending;


    /**
     * String fields start empty; setManufacturer, setModel, setAppId and setDeviceId turn null
     * into empty, while the other setters store null as given.
     */
    public StatContext() {
        TraceWeaver.i(115154);
        this.appId = "";
        this.manufacturer = "";
        this.model = "";
        this.osVersion = "";
        this.deviceId = "";
        this.serial = "";
        this.romVersion = "";
        this.uuid = "";
        this.channel = "";
        this.userId = "";
        this.token = "";
        this.tags = new HashSet<>();
        this.tagsCache = "";
        this.deviceIdCache = "";
        this.tagsPending = true;
        this.deviceIdMode = true;
        TraceWeaver.o(115154);
    }

    /**
     * Synchronized so concurrent first calls end up sharing one instance.
     */
    public static synchronized StatContext getInstance() {
        TraceWeaver.i(115161);
        if (instance == null) {
            instance = new StatContext();
        }
        StatContext statContext = instance;
        TraceWeaver.o(115161);
        return statContext;
    }

    public void setSessionFlag(boolean sessionFlag) {
        TraceWeaver.i(115181);
        this.sessionFlag = sessionFlag;
        TraceWeaver.o(115181);
    }

    public void setManufacturer(String manufacturer) {
        TraceWeaver.i(115171);
        if (manufacturer == null) {
            manufacturer = "";
        }
        this.manufacturer = manufacturer;
        TraceWeaver.o(115171);
    }

    public void setChannel(String channel) {
        TraceWeaver.i(115256);
        this.channel = channel;
        TraceWeaver.o(115256);
    }

    public void setModel(String model) {
        TraceWeaver.i(115177);
        if (model == null) {
            model = "";
        }
        this.model = model;
        TraceWeaver.o(115177);
    }

    public void setDeviceIdMode(Boolean data) {
        TraceWeaver.i(115242);
        this.deviceIdMode = data;
        TraceWeaver.o(115242);
    }

    public void setToken(String token) {
        TraceWeaver.i(115271);
        this.token = token;
        TraceWeaver.o(115271);
    }

    public void setOsVersion(String osVersion) {
        TraceWeaver.i(115180);
        this.osVersion = osVersion;
        TraceWeaver.o(115180);
    }

    public void setRomVersion(String romVersion) {
        TraceWeaver.i(115187);
        this.romVersion = romVersion;
        TraceWeaver.o(115187);
    }

    public void setDeviceId(Context context, String deviceId) {
        TraceWeaver.i(115167);
        if (deviceId == null) {
            deviceId = "";
        }
        this.deviceId = deviceId;
        // The value is pushed to the tracking SDK as the events' client id as well, so the local
        // field and the SDK stay in step; reset clears both.
        TrackApi.getInstance(TRACK_APP_ID).setClientId(deviceId);
        TraceWeaver.o(115167);
    }

    public void setAppId(String appId) {
        TraceWeaver.i(115165);
        if (appId == null) {
            appId = "";
        }
        this.appId = appId;
        TraceWeaver.o(115165);
    }

    public void addTag(String tag) {
        TraceWeaver.i(115239);
        this.tags.add(tag);
        TraceWeaver.o(115239);
    }

    /**
     * Same as createEvent with the type from getDefaultType(true), which is 2.
     */
    public StatAgent createDefaultEvent(StatConstant.StatEvent event) {
        TraceWeaver.i(115207);
        StatAgent agent = createEvent(event, getDefaultType(true));
        TraceWeaver.o(115207);
        return agent;
    }

    /**
     * Returns 2 whatever the argument, so both upload modes map to the same type.
     */
    public static int getDefaultType(boolean isDiffUploadMode) {
        TraceWeaver.i(115213);
        TraceWeaver.o(115213);
        return 2;
    }

    public StatAgent createEvent(StatConstant.StatEvent event, int type) {
        TraceWeaver.i(115203);
        StatAgent agent = new StatAgent(event.categoryCode(), event.nameCode(), type, this.sessionFlag);
        // Common params are attached only in the main process; elsewhere the agent carries only
        // what the caller adds.
        if (ProcessNameHelper.isMainProcessFlag()) {
            for (Map.Entry<String, String> param : AppBusinessProxy.INSTANCE.getDataStore().getStatParams().entrySet()) {
                agent.add(param.getKey(), param.getValue());
            }
        }
        TraceWeaver.o(115203);
        return agent;
    }

    /**
     * Same as the StatEvent overload but takes raw category and name codes.
     */
    public StatAgent createEvent(String categoryCode, String nameCode, int type) {
        TraceWeaver.i(115201);
        StatAgent agent = new StatAgent(categoryCode, nameCode, type, this.sessionFlag);
        if (ProcessNameHelper.isMainProcessFlag()) {
            for (Map.Entry<String, String> param : AppBusinessProxy.INSTANCE.getDataStore().getStatParams().entrySet()) {
                agent.add(param.getKey(), param.getValue());
            }
        }
        TraceWeaver.o(115201);
        return agent;
    }

    public void refreshUuid() {
        TraceWeaver.i(115226);
        // uuid stays empty until this is first called; each call replaces it with a newly
        // generated id.
        this.uuid = IdGenerator.generate();
        TraceWeaver.o(115226);
    }

    /**
     * In device-id mode returns the stored value; otherwise returns the joined tags,
     * persisting them the first time.
     */
    public String getStatKey() {
        TraceWeaver.i(115234);
        if (this.deviceIdMode.booleanValue()) {
            // An empty stored value is never cached, so it causes a preference read on each call.
            if (TextUtils.isEmpty(this.deviceIdCache)) {
                this.deviceIdCache = PreferenceHelper.getUserSwitchUploadStat(BaseApp.getSharedBaseApp());
            }
            String tmp = this.deviceIdCache;
            TraceWeaver.o(115234);
            return tmp;
        }
        // Tags added once the cache is non-empty are not reflected; with no tags the join yields
        // empty and is tried again next call. HashSet order is unspecified, so tags a and b may
        // give a&b or b&a.
        if (TextUtils.isEmpty(this.tagsCache)) {
            this.tagsCache = joinTags(this.tags);
        }
        // Writes the tag key into the same preference that device-id mode reads, only on the first
        // tag-mode call.
        if (this.tagsPending.booleanValue()) {
            this.tagsPending = false;
            PreferenceHelper.setUserSwitchUploadStat(BaseApp.getSharedBaseApp(), this.tagsCache);
        }
        String tagsCache = this.tagsCache;
        TraceWeaver.o(115234);
        return tagsCache;
    }

    public void init() {
        String romVersion;
        TraceWeaver.i(115210);
        // An exception here or from the gsm.serial lookup escapes init and leaves initialized
        // false.
        GlobalConfigHelper.init(BaseApp.getSharedBaseApp());
        if (SdkVersion.isAndroidMOrLater()) {
            // On Android M and later osVersion holds the MD5 hex of the gsm.serial property, not a
            // version string; on earlier releases it keeps its prior value.
            setOsVersion(Md5Util.md5Hex(getSystemProperty("gsm.serial", "")));
        }
        setSessionFlag(AppInfo2.isLoggedIn());
        // serial holds the app's version name.
        setSerial(AppInfo2.getVersionName());
        // Only the ROM lookup is guarded; on failure the ROM version becomes empty.
        try {
            romVersion = getSystemProperty("ro.build.display.id", "");
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("APP_PLAY", "获取rom信息失败");
            romVersion = "";
        }
        setRomVersion(romVersion);
        // Set last, so isInitialized turns true only after every step above has completed.
        this.initialized = true;
        TraceWeaver.o(115210);
    }

    /**
     * Clears only the device id and the SDK's client id; other attributes and the cached stat key
     * stay, and context is not used.
     */
    public void reset(Context context) {
        TraceWeaver.i(115169);
        this.deviceId = "";
        TrackApi.getInstance(TRACK_APP_ID).setClientId("");
        TraceWeaver.o(115169);
    }

    private static String getSystemProperty(String key, String def) {
        TraceWeaver.i(115275);
        // Reflective call to the hidden android.os.SystemProperties.get(String, String), which
        // yields def when the key is unset.
        String result = (String) ReflectHelper.invokeStatic(ReflectHelper.findClass("android.os.SystemProperties"), "get", new Class[]{String.class, String.class}, new Object[]{key, def});
        TraceWeaver.o(115275);
        return result;
    }

    /**
     * Unlike createEvent, this adds the common params in any process and sends the agent at once;
     * a null agent is ignored.
     */
    public void attachCommonParams(StatAgent statAgent) {
        TraceWeaver.i(115219);
        if (statAgent != null) {
            for (Map.Entry<String, String> param : AppBusinessProxy.INSTANCE.getDataStore().getStatParams().entrySet()) {
                statAgent.add(param.getKey(), param.getValue());
            }
            statAgent.send();
        }
        TraceWeaver.o(115219);
    }

    /**
     * Joins with & and no leading separator, so tags a, b, c give a&b&c in iteration order; since
     * the check is on the running key, an empty first tag puts no separator before the next one.
     */
    private String joinTags(HashSet<String> tags) {
        TraceWeaver.i(115246);
        if (tags == null) {
            TraceWeaver.o(115246);
            return "";
        }
        String key = "";
        for (String tag : tags) {
            if (TextUtils.isEmpty(key)) {
                key = key + tag;
            } else {
                key = key + "&" + tag;
            }
        }
        TraceWeaver.o(115246);
        return key;
    }

    public void setSerial(String serial) {
        TraceWeaver.i(115183);
        this.serial = serial;
        TraceWeaver.o(115183);
    }

    public void setUserId(String userId) {
        TraceWeaver.i(115264);
        this.userId = userId;
        TraceWeaver.o(115264);
    }

    public String getSerial() {
        TraceWeaver.i(115196);
        String serial = this.serial;
        TraceWeaver.o(115196);
        return serial;
    }

    public String getUserId() {
        TraceWeaver.i(115260);
        String userId = this.userId;
        TraceWeaver.o(115260);
        return userId;
    }

    public String getManufacturer() {
        TraceWeaver.i(115174);
        String manufacturer = this.manufacturer;
        TraceWeaver.o(115174);
        return manufacturer;
    }

    public String getChannel() {
        TraceWeaver.i(115252);
        String channel = this.channel;
        TraceWeaver.o(115252);
        return channel;
    }

    public String getModel() {
        TraceWeaver.i(115179);
        String model = this.model;
        TraceWeaver.o(115179);
        return model;
    }

    public String getToken() {
        TraceWeaver.i(115266);
        String token = this.token;
        TraceWeaver.o(115266);
        return token;
    }

    public String getOsVersion() {
        TraceWeaver.i(115193);
        String osVersion = this.osVersion;
        TraceWeaver.o(115193);
        return osVersion;
    }

    public String getRomVersion() {
        TraceWeaver.i(115199);
        String romVersion = this.romVersion;
        TraceWeaver.o(115199);
        return romVersion;
    }

    public String getUuid() {
        TraceWeaver.i(115230);
        String uuid = this.uuid;
        TraceWeaver.o(115230);
        return uuid;
    }

    /**
     * Empty before setDeviceId and after reset.
     */
    public String getDeviceId() {
        TraceWeaver.i(115194);
        String deviceId = this.deviceId;
        TraceWeaver.o(115194);
        return deviceId;
    }

    public String getAppId() {
        TraceWeaver.i(115190);
        String appId = this.appId;
        TraceWeaver.o(115190);
        return appId;
    }

    public boolean isInitialized() {
        TraceWeaver.i(115163);
        boolean initialized = this.initialized;
        TraceWeaver.o(115163);
        return initialized;
    }
}
