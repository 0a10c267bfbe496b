package com.heytap.nearx.tangramconfig.device;

import java.util.HashMap;
import java.util.Map;

/**
 * The device and app conditions a config is matched against: its text names the storage
 * directory of the configs fetched under these conditions, and toMap() is what the server gets.
 */
public class MatchConditions {
    private String processName = "";
    private String regionCode = "";
    private String package_name = "";
    private int version_code;
    private String build_number = "";
    private String channel_id = "";
    private String model = "";
    private String platform_brand = "";
    private final Map<String, String> map = new HashMap<>();
    private int adg;
    private int preview;
    private String platform_os_version = "";
    private String platform_android_version = "";
    private String versionName = "";
    private int resolution_width;
    private int resolution_height;

    public MatchConditions(String processName, String regionCode, String packageName, int versionCode,
            String buildNumber, String channelId, String model, String platformBrand, Map<String, String> custom) {
        this.processName = processName;
        this.regionCode = regionCode;
        this.package_name = packageName;
        this.version_code = versionCode;
        this.build_number = buildNumber;
        this.channel_id = channelId;
        this.model = model;
        this.platform_brand = platformBrand;
        if (custom != null) {
            map.putAll(custom);
        }
    }

    /** With the build's adg and preview flags, the system's versions and the screen size as well. */
    public MatchConditions(String processName, String regionCode, String packageName, int versionCode,
            String buildNumber, String channelId, String model, String platformBrand, Map<String, String> custom,
            int adg, int preview, String platformOsVersion, String platformAndroidVersion, String versionName,
            int resolutionWidth, int resolutionHeight) {
        this(processName, regionCode, packageName, versionCode, buildNumber, channelId, model, platformBrand, custom);
        this.adg = adg;
        this.preview = preview;
        this.platform_os_version = platformOsVersion;
        this.platform_android_version = platformAndroidVersion;
        this.versionName = versionName;
        this.resolution_width = resolutionWidth;
        this.resolution_height = resolutionHeight;
    }

    public int getAdg() {
        return adg;
    }

    public int getPreview() {
        return preview;
    }

    public String getPlatform_os_version() {
        return platform_os_version;
    }

    public String getPlatform_android_version() {
        return platform_android_version;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getResolution_width() {
        return resolution_width;
    }

    public int getResolution_height() {
        return resolution_height;
    }

    public String getProcessName() {
        return processName;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getPackage_name() {
        return package_name;
    }

    public int getVersion_code() {
        return version_code;
    }

    public String getBuild_number() {
        return build_number;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getModel() {
        return model;
    }

    public String getPlatform_brand() {
        return platform_brand;
    }

    /** The custom conditions the app added. */
    public Map<String, String> getMap() {
        return map;
    }

    /** Every condition by name, the custom ones included. */
    public Map<String, String> toMap() {
        Map<String, String> all = new HashMap<>(map);
        all.put("processName", processName);
        all.put("regionCode", regionCode);
        all.put("package_name", package_name);
        all.put("version_code", String.valueOf(version_code));
        all.put("build_number", build_number);
        all.put("channel_id", channel_id);
        all.put("model", model);
        all.put("platform_brand", platform_brand);
        return all;
    }

    @Override
    public String toString() {
        return "MatchConditions(processName=" + processName + ", regionCode=" + regionCode
                + ", package_name=" + package_name + ", version_code=" + version_code
                + ", build_number=" + build_number + ", channel_id=" + channel_id + ", model=" + model
                + ", platform_brand=" + platform_brand + ", map=" + map + ")";
    }
}
