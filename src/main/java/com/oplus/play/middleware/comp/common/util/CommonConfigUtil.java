/*
 * Reads app settings from one shared in-memory string map and turns each setting into a typed
 * value with its own default. Switches compare against "true" or "1", numbers are parsed and
 * clamped, and a few URLs fall back to built-in links. Every getter goes through getConfigValue,
 * which prefers a key suffixed with the app's package tag and region tag, then region only, then
 * package only, then the bare key. applyWhiteListConfig replaces the map's contents from a JSON
 * object and then pushes the deeplink and SSL lists to PackageWhitelist, while
 * mergeFunctionSwitches only adds or overwrites entries. Until one of these fills the map, each
 * lookup returns null and each getter falls back to its default or returns null.
 */
package com.oplus.play.middleware.comp.common.util;

import android.os.Build;
import android.text.TextUtils;

import com.nearme.common.util.DeviceUtil;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.PackageWhitelist;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import logging.Logger;
import report.ConfigReporter;

/**
 * 公共配置读取，支持按包名/区域匹配的配置项
 */
public class CommonConfigUtil {
    /**
     * Log tag used by every log call in this class.
     */
    private static final String APP_CONFIG = "APP_CONFIG";

    /**
     * Lazily built suffix of the form "$region$". Empty means not yet computed, so it is built on
     * the first lookup and reused after that.
     */
    private static String regionTag = "";
    /**
     * Lazily built suffix of the form "#package#". Empty means not yet computed.
     */
    private static String packageTag = "";

    /**
     * Flat map from config key to string value. A key may carry the package tag, the region tag or
     * both as suffixes, for example "vip_url#com.example.app#$cn$", and getConfigValue chooses
     * among them. As a ConcurrentHashMap it takes no null keys or values and can be read while
     * applyWhiteListConfig or mergeFunctionSwitches write to it.
     */
    private static ConcurrentHashMap<String, String> configCache = new ConcurrentHashMap<>(8);

    /**
     * Selects which pair of config keys the XGame checks read. Any value other than INSTALL,
     * including null, reads the open keys.
     */
    public enum XGameOperation {
        INSTALL,
        OPEN
    }


    /**
     * 新的我的订单的跳转地址，key="new_mine_order_list_url"
     */
    public static String getNewMineOrderListUrl() {
        String newMineOrderListUrl = getConfigValue("new_mine_order_list_url");
        Logger.info(APP_CONFIG, "getNewMineOrderListUrl =" + newMineOrderListUrl);
        return newMineOrderListUrl;
    }

    /**
     * 获取新版福利签到专区开关
     */
    public static Boolean getNewWelfareSignInSwitch() {
        String newSignInSwitch = getConfigValue("new_welfare_sign_in_switch");
        Logger.info(APP_CONFIG, "getNewWelfareSignInSwitch =" + newSignInSwitch);
        // Only the exact lowercase string "true" turns the switch on. Null, empty, "1" and "TRUE"
        // all give false.
        if (TextUtils.isEmpty(newSignInSwitch) || newSignInSwitch == null) {
            return false;
        }
        return newSignInSwitch.equals("true");
    }

    /**
     * The tip shown first in a chat in child or teen mode, key="im_config_tip"; empty shows none.
     */
    public static String getConfigTip() {
        return getConfigValue("im_config_tip");
    }

    /**
     * Returns true only for the exact value "true". An unset or empty value returns false without
     * logging.
     */
    public static boolean getNotAllowedApkInstallCardToast() {
        String cardToast = getConfigValue("not_allowed_apk_install_card_toast");
        if (TextUtils.isEmpty(cardToast)) {
            return false;
        } else {
            Logger.info(APP_CONFIG, "getNotAllowedApkInstallCardToast =" + cardToast);
            return cardToast.equals("true");
        }
    }

    /**
     * Maps the last three characters of an ID to a bucket in 0..982. Each character goes through
     * getBase36Value, and the results are combined as 100*third-last + 10*second-last + last and
     * scaled by 999/6882 in integer math. Example: "…345" gives 345, and 999*345/6882 = 50. Null,
     * empty, or an ID of three or fewer characters gives -1.
     */
    public static int getTailHashBucket(String imei) {
        if (!TextUtils.isEmpty(imei)) {
            if (imei.length() > 3) {
                String str1 = imei.substring(imei.length() - 1);
                String str2 = imei.substring(imei.length() - 2, imei.length() - 1);
                String str3 = imei.substring(imei.length() - 3, imei.length() - 2);
                try {
                    char a = str1.toCharArray()[0];
                    char b = str2.toCharArray()[0];
                    char c = str3.toCharArray()[0];
                    int num1 = getBase36Value(a);
                    int num2 = getBase36Value(b);
                    int num3 = getBase36Value(c);
                    int res = 100 * num3 + 10 * num2 + num1;
                    // The largest sum is 100*61 + 10*61 + 61 = 6771. 999*6771 is about 6.8
                    // million, well inside int range, and it maps to 982.
                    res = 999 * res / 6882;
                    return res;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return -1;
    }

    public static int getPreGameServiceDelayTime() {
        // Defaults to 3 when unset or unparsable, then is clamped to 0..1000. For example, "-5"
        // becomes 0 and "5000" becomes 1000.
        int delayTime = getIntValue("pre_game_service_delay_time", 3);
        if (delayTime < 0) {
            delayTime = 0;
        }
        if (delayTime > 1000) {
            delayTime = 1000;
        }
        Logger.info(APP_CONFIG, "getPreGameServiceDelayTime =" + delayTime);
        return delayTime;
    }

    public static boolean isPreGameServiceSwitch() {
        String preGameServiceSwitch = getConfigValue("pre_game_service_switch");
        Logger.info(APP_CONFIG, "getPreGameServiceSwitch =" + preGameServiceSwitch);
        // On unless the value is exactly "false". An unset key (null) leaves the service on.
        return !"false".equals(preGameServiceSwitch);
    }

    public static String getRealNameAttestationUrl() {
        String url = getConfigValue("real_name_authentication_dp");
        // An empty or missing config falls back to a built-in account deep link.
        if (TextUtils.isEmpty(url)) {
            url = "account://platform.vendor.example/acWebext?needLogin=true&url=https%3A%2F%2Fuser.vendor.example%2Fapp%2FrealnameManage%2Findex.html%3FisTranslucentBar%3Dfalse%26LoadInCurrentPage%3Dtrue%26isbigfont%3Dtrue%26interruptbackkey%3Dtrue%26source%3Dhelp_minigame";
        }
        Logger.info(APP_CONFIG, "getRealNameAttestationUrl =" + url);
        return url;
    }

    /**
     * 1 for the mainland configuration (China region, not the overseas build), 0 otherwise.
     */
    public static int getRegionType() {
        return RegionUtil.isChinaRegion() ? 1 : 0;
    }

    private static String getRegionTag() {
        if (TextUtils.isEmpty(regionTag)) {
            regionTag = "$" + BrandRegionUtils.getRegion(BaseApp.getInstance()).toLowerCase() + "$";
        }

        return regionTag.toLowerCase();
    }

    /**
     * 获取客服电话
     *
     * @return 客服电话
     */
    public static String getServicePhone() {
        String servicePhone = getConfigValue("servicePhone");
        if(TextUtils.isEmpty(servicePhone)){
            // With no configured number, the China region reads the bundled string resource and
            // the overseas region uses a fixed number. If neither region check holds, the config
            // value (null or empty) is returned as it is.
            if(RegionUtil.isChinaRegion()){
                servicePhone = BaseApp.getInstance().getResources().getString(res.StringResIds.service_phone);
            }
            else if(RegionUtil.isOverseasRegion()){
                servicePhone = "4000000000";
            }
        }
        return servicePhone;
    }

    public static String getThirdPartyInfoSharedList() {
        String url = getConfigValue("third_party_info_shared_list");
        // An unset or empty value uses a built-in document link.
        if (TextUtils.isEmpty(url)) {
            url = "https://static-doc.vendor.example/channel84/1764294755338/zh-CN.html?t=1764927651030";
        }
        Logger.info(APP_CONFIG, "getRealNameAttestationUrl =" + url);
        return url;
    }

    /**
     * 获取专题卡自动滚动中断时间
     */
    public static int getTopicAutoScrollCardInterruptedTime() {
        String topicInterruptedTime = getConfigValue("topic_auto_scroll_card_interrupted_time");
        if (TextUtils.isEmpty(topicInterruptedTime)) {
            return 0;
        } else {
            // The pattern accepts digits with an optional leading plus, so negative or decimal
            // values fail the match and give 0. For example, "+12" parses to 12.
            Pattern p = Pattern.compile("^[+]?[\\d]*$");
            Matcher m = p.matcher(topicInterruptedTime);
            if (m.matches()) {
                return Math.max(Integer.parseInt(topicInterruptedTime), 0);
            } else {
                return 0;
            }
        }
    }

    /**
     * 获取专题卡自动滚动频率
     */
    public static int getTopicAutoScrollCardRollRate() {
        String topicAutoScrollCardRollRate = getConfigValue("topic_auto_scroll_card_roll_rate");
        if (TextUtils.isEmpty(topicAutoScrollCardRollRate)) {
            return 0;
        } else {
            Pattern p = Pattern.compile("^[+]?[\\d]*$");
            Matcher m = p.matcher(topicAutoScrollCardRollRate);
            // Only values from 1 to 30 are accepted. "0" or "45" gives 0, the same as an unset
            // key.
            if (m.matches() && Integer.parseInt(topicAutoScrollCardRollRate) <= 30
                    && Integer.parseInt(topicAutoScrollCardRollRate) >= 1) {
                return Integer.parseInt(topicAutoScrollCardRollRate);
            } else {
                return 0;
            }
        }
    }

    /**
     * 获取专题卡自动滚动速度
     */
    public static int getTopicAutoScrollCardScrollSpeed() {
        String topicAutoScrollCardScrollSpeed = getConfigValue("topic_auto_scroll_card_scroll_speed");
        if (TextUtils.isEmpty(topicAutoScrollCardScrollSpeed)) {
            return 0;
        } else {
            // Uses the same validation as the interrupted-time getter: any value that does not
            // match gives 0.
            Pattern p = Pattern.compile("^[+]?[\\d]*$");
            Matcher m = p.matcher(topicAutoScrollCardScrollSpeed);
            if (m.matches()) {
                return Math.max(Integer.parseInt(topicAutoScrollCardScrollSpeed), 0);
            } else {
                return 0;
            }
        }
    }

    public static String getConfigValue(String key) {
        // An empty key returns "" without touching the cache. A key that is not found later yields
        // null, so callers can get either "" or null as an absent result.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        // Lookup order is package-and-region, then region, then package, then the bare key.
        // Example: with package tag "#com.example.app#" and region tag "$cn$", key "vip_url" tries
        // "vip_url#com.example.app#$cn$", then "vip_url$cn$", then "vip_url#com.example.app#", and
        // otherwise reads "vip_url".
        String keyPackage = key + getPackageTag();
        String keyRegion = key + getRegionTag();
        String keyPackageRegion = keyPackage + getRegionTag();
        String currentKey = key;
        if (configCache.containsKey(keyPackageRegion)) {
            currentKey = keyPackageRegion;
        } else if (configCache.containsKey(keyRegion)) {
            currentKey = keyRegion;
        } else if (configCache.containsKey(keyPackage)) {
            currentKey = keyPackage;
        }

        // Returns null when none of the four keys is present.
        String value = configCache.get(currentKey);
        Logger.info(APP_CONFIG, "getValue key: " + currentKey + " value:" + value);
        return value;
    }


    /** The web page that shares the game centre (the settings page's share entry opens it). */
    public static String getTransferUrl() {
        return getConfigValue("transfer_url");
    }

    /**
     * 跳转游戏详情福利签到专区-福利web地址
     */
    public static String getWelfareWareJumpUrl() {
        String welfareWareJumpUrl = getConfigValue("welfare_ware_jump_url");
        Logger.info(APP_CONFIG, "getWelfareWareJumpUrl =" + welfareWareJumpUrl);
        return welfareWareJumpUrl;
    }

    public static boolean isLoadConfigV2Switch() {
        String value = getConfigValue("load_config_v2_switch");
        if (TextUtils.isEmpty(value)) {
            // Unset means on. Once the key is set, only "1" keeps it on.
            return true;
        }
        return value.equals("1");
    }

    /**
     * The host whose pages the web screens trust without the allow list ("" when none is set).
     */
    public static String getTrustedHost() {
        String host = getConfigValue("trusted_host");
        // Maps a missing key to "" so callers can compare without a null check.
        return host == null ? "" : host;
    }

    public static boolean isOfflineGameSwitch() {
        String enable = getConfigValue("enable_offline_game_switch");
        if (TextUtils.isEmpty(enable)) {
            return false;
        } else {
            Logger.info(APP_CONFIG, "getCheckNetGameSwitch =" + enable);
            return enable.equals("true");
        }
    }


    /** Lite mode leaves out work that only speeds up later screens. */
    public static boolean isLiteMode() {
        // Only "1" enables lite mode. Unset gives false.
        return "1".equals(getConfigValue("lite_mode"));
    }

    public static boolean isGrayPage() {
        String isGrayPage = getConfigValue("is_gray_page");
        if (TextUtils.isEmpty(isGrayPage)) {
            return false;
        }
        // Only the exact value "1" turns the gray page on.
        return isGrayPage.equals("1");
    }

    /**
     * 当前应用编码是否在 bugly 白名单中
     */
    public static boolean isInBuglyWhiteList() {
        // bugly_wl holds '#'-separated codes. Each entry is compared whole, so a code that is a
        // prefix of a longer listed code does not match.
        String code = String.valueOf(DeviceInfoUtil.getAppCode());
        String result = getConfigValue("bugly_wl");
        boolean value = (!TextUtils.isEmpty(result)
                && Arrays.asList(result.split("#")).contains(code));
        Logger.info(APP_CONFIG, "isInBuglyWhiteList code=" + code + ", value=" + result + ", result=" + value);
        return value;
    }

    /**
     * The member (VIP) page the mine tab opens, key="vip_url".
     */
    public static String getVipUrl() {
        String url = getConfigValue("vip_url");
        Logger.info(APP_CONFIG, "getVipUrl =" + url);
        return url;
    }

    public static String getAdvertTicketExplainUrl() {
        String url = getConfigValue("advert_ticket_explain_url");
        Logger.info(APP_CONFIG, "getAdvertTicketExplainUrl =" + url);
        return url;
    }

    public static boolean isAndroidVersionBlocked(XGameOperation operation) {
        String black_android_version_configs;
        // The config is a '#'-separated list of Android version strings, compared without case
        // against String.valueOf(DeviceUtil.getAndroidVersion()). For example, "10#11" blocks a
        // device whose version string is "11". An unset or empty list never blocks.
        if (operation == XGameOperation.INSTALL) {
            black_android_version_configs = getConfigValue("xgame_install_android_version_black_list");
        } else {
            black_android_version_configs = getConfigValue("xgame_open_android_version_black_list");
        }
        String[] black_android_versions = null;
        if (!TextUtils.isEmpty(black_android_version_configs)) {
            black_android_versions = black_android_version_configs.split("#");
        }
        if (black_android_versions != null) {
            String androidVersion = String.valueOf(DeviceUtil.getAndroidVersion());
            int length = black_android_versions.length;
            for (int i = 0; i < length; i++) {
                // Returns on the first match, so duplicate entries make no difference.
                if (androidVersion.equalsIgnoreCase(black_android_versions[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getAmberMemberUserInfo() {
        String info = getConfigValue("amber_member_user_info");
        Logger.info(APP_CONFIG, "getAmberMemberUserInfo =" + info);
        return info;
    }

    /**
     * The levels with their rights that the rights explanation page lists, as a JSON list; null
     * when the config holds none.
     */
    public static String getLevelRightData() {
        return getConfigValue("level_right_data");
    }

    public static boolean isImeiInRestrictedRange(XGameOperation operation) {
        String xGameImeiRangeConfig;
        // The config holds an inclusive range "low-high" such as "0-499". Parts after the second
        // are ignored. A value that fails to parse returns false, including a negative bound,
        // which splits into an empty first part.
        if (operation == XGameOperation.INSTALL) {
            xGameImeiRangeConfig = getConfigValue("xgame_install_imei_range_2");
        } else {
            xGameImeiRangeConfig = getConfigValue("xgame_open_imei_range_2");
        }

        String[] rangInfo = null;
        if (!TextUtils.isEmpty(xGameImeiRangeConfig)) {
            rangInfo = xGameImeiRangeConfig.split("-");
        }
        if (rangInfo != null && rangInfo.length >= 2) {
            int[] numInfos = new int[2];
            try {
                numInfos[0] = Integer.parseInt(rangInfo[0]);
                numInfos[1] = Integer.parseInt(rangInfo[1]);
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
            int num = -1;
            // From Android Q the device ID is bucketed with getTailHashBucket (0..982). Earlier
            // versions read the IMEI and use getTailDigitsValue (0..999). On either path an empty
            // ID defers to DeviceLimitUtil instead of the range.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String imei = DeviceUtil.getDeviceId();
                if (TextUtils.isEmpty(imei)) {
                    return DeviceLimitUtil.isLimitedDevice(BaseApp.getInstance());
                } else {
                    num = getTailHashBucket(imei);
                }
            } else {
                String imei = DeviceUtil.getImei(BaseApp.getInstance());
                if (TextUtils.isEmpty(imei)) {
                    return DeviceLimitUtil.isLimitedDevice(BaseApp.getInstance());
                } else {
                    num = getTailDigitsValue(imei);
                }
            }

            // -1 means the ID could not be bucketed because it was too short or unparsable, and
            // this is treated as not restricted.
            if (num == -1) {
                return false;
            }
            return num >= numInfos[0] && num <= numInfos[1];
        } else {
            return false;
        }
    }

    /**
     * 旧版获取应用更新总开关
     */
    public static boolean isAppUpgradeMainSwitch() {
        String isAppUpgradeMainSwitch = getConfigValue("app_upgrade_main_switch");
        Logger.info(APP_CONFIG, "getAppUpgradeMainSwitch =" + isAppUpgradeMainSwitch);
        if (TextUtils.isEmpty(isAppUpgradeMainSwitch)) {
            return false;
        }
        // Only "1" turns on the old main switch. Any other set value gives false.
        return TextUtils.equals(isAppUpgradeMainSwitch, "1");
    }

    public static boolean isModelBlocked(XGameOperation operation) {
        String black_device_configs;
        if (operation == XGameOperation.INSTALL) {
            // Blocks when Build.MODEL equals any '#'-separated entry, ignoring case. An unset or
            // empty list never blocks.
            black_device_configs = getConfigValue("xgame_install_phone_black_list");
        } else {
            black_device_configs = getConfigValue("xgame_open_phone_black_list");
        }

        String[] black_device_models = null;
        if (!TextUtils.isEmpty(black_device_configs)) {
            black_device_models = black_device_configs.split("#");
        }
        if (black_device_models != null) {
            for (String black_model : black_device_models) {
                if (Build.MODEL.equalsIgnoreCase(black_model)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 集成新版应用更新开关
     */
    public static boolean isAppUpgradeSwitch() {
        String isAppUpgradeSwitch = getConfigValue("app_upgrade_switch");
        Logger.info(APP_CONFIG, "getAppUpgradeSwitch =" + isAppUpgradeSwitch);
        if (TextUtils.isEmpty(isAppUpgradeSwitch)) {
            return false;
        }
        return TextUtils.equals(isAppUpgradeSwitch, "1");
    }


    /**
     * 小游戏是否需要登录，未配置时默认不需要
     *
     * @return 是否需要登录
     */
    public static boolean isOpenGameNeedLogin() {
        boolean isOpenGameNeedLogin = false;
        String openGameNeedLogin = getConfigValue("is_open_game_need_login");

        // Only the exact "true" requires login. Unset, empty or "1" leave games open without
        // login.
        if (!TextUtils.isEmpty(openGameNeedLogin) && TextUtils.equals(openGameNeedLogin, "true")) {
            isOpenGameNeedLogin = true;
        }

        Logger.info(APP_CONFIG, "instant_game_need_login : result=" + isOpenGameNeedLogin);
        return isOpenGameNeedLogin;
    }

    /**
     * 获取应用更新使用方式（新版），默认1
     */
    public static int getAppUpgradeUsageMethod() {
        // An unset or unparsable value gives 1.
        int usageMethod =  getIntValueOrOne("app_upgrade_usage_method");
        Logger.info(APP_CONFIG, "getAppUpgradeUsageMethod =" + usageMethod);
        return usageMethod;
    }

    /**
     * 最终是否显示应用信息卡片
     *
     * @return 是否显示
     */
    public static boolean isShowApkBasicsCard() {
        String isShowApkBasicsCard = getConfigValue("is_show_apk_basics_card");
        if (TextUtils.isEmpty(isShowApkBasicsCard)) {
            // Unset means the card is shown. Once the key is set, only "1" shows it.
            return true;
        }
        return isShowApkBasicsCard.equals("1");
    }

    /**
     * 获取ICP备案信息链接
     *
     * @return 获取ICP备案信息链接
     */
    public static String getApplicationFilingsLink() {
        String result = getConfigValue("application_filings_link");
        Logger.info(APP_CONFIG, "getApplicationFilingsLink =" + result);
        return result;
    }

    public static boolean isNeedCheckDeepLinkWhiteList() {
        String needCheckDeepLinkWhiteList = getConfigValue("need_check_deeplink_white_list");
        // Null-safe: only the exact "true" enables the check.
        boolean result = "true".equals(needCheckDeepLinkWhiteList);
        Logger.info(APP_CONFIG, "needCheckDeepLinkWhiteList value=" + needCheckDeepLinkWhiteList + ", result=" + result);
        return result;
    }


    public static int getBattleInviteDisplayTime() {
        // Returns 10 when unset. A set value is parsed with Integer.parseInt and no catch, so it
        // must be a decimal int.
        int result = 10;
        String displayTime = getConfigValue("battleInviteDisplayTime");
        if (!TextUtils.isEmpty(displayTime)) {
            result = Integer.parseInt(displayTime);
        }
        return result;
    }

    public static void applyWhiteListConfig(JSONObject object, boolean isFirstTime) {
        try {

            // Snapshot of the current cache, used as the old side of each change report.
            HashMap<String, String> localHash = new HashMap<>(configCache);
            // New entries are collected first and applied after parsing, so a concurrent
            // getConfigValue never sees an empty cache. If parsing throws part-way, the cache
            // keeps its previous contents.
            HashMap<String, String> newHash = new HashMap<>();

            Iterator<String> it = object.keys();
            while (it.hasNext()) {
                String iKey = it.next();
                // Empty keys are dropped. Non-string values are stored as the text optString gives
                // for them.
                if (TextUtils.isEmpty(iKey)) {
                    continue;
                }

                String newValue = object.optString(iKey, "");
                // The first load reports nothing. Later loads report each key with its previous
                // value, which is null for a new key.
                if (!isFirstTime) {
                    ConfigReporter.reporter.reportChange(iKey, localHash.get(iKey), newValue);
                }
                newHash.put(iKey, newValue);
            }
            // putAll runs before retainAll, so keys missing from the new JSON are dropped only
            // after all new values are in. Each surviving key therefore always has either its old
            // or its new value. Between the two calls, keys about to be removed can still be read.
            configCache.putAll(newHash);
            configCache.keySet().retainAll(newHash.keySet());

            if (!isFirstTime) {
                // Reports the whole old snapshot against the rebuilt cache.
                ConfigReporter.reporter.reportAll(localHash, configCache);
            }

            Logger.info(APP_CONFIG, "parseWebWhiteListConfig, result=" + configCache);

            // The white lists are pushed to PackageWhitelist only after the cache is fully rebuilt,
            // because they read from it through getConfigValue. An empty or missing list leaves
            // the PackageWhitelist lists as they were.
            applyDeeplinkWhiteList();
            applySslWhiteList();

        } catch (Exception e) {
            // Any failure is logged and swallowed, so the caller gets no signal.
            Logger.error(APP_CONFIG, "parseWebWhiteListConfig error:" + e.getMessage());
        }
    }

    /**
     * The whole config cache as one JSON object, for handing on to other processes.
     */
    public static String getSyncConfig() {
        // Returns "{}" before any config has been loaded.
        return new JSONObject(configCache).toString();
    }

    public static String getBattleInviteForbidTime() {
        String result = "5m";
        String forbidTime = getConfigValue("battleInviteForbidTime");
        if (!TextUtils.isEmpty(forbidTime)) {
            result = forbidTime;
        }
        return result;
    }

    public static String mergeFunctionSwitches(JSONArray switches) {
        // Each element is read as an object with functionName and functionSwitchValue, and missing
        // fields read as "". Entries are only added or overwritten, never removed. Each change is
        // reported, with no first-load exception as in applyWhiteListConfig.
        for (int j = 0; j < switches.length(); j++) {
            JSONObject item = switches.optJSONObject(j);
            String key = item.optString("functionName");
            String value = item.optString("functionSwitchValue");
            ConfigReporter.reporter.reportChange(key, configCache.get(key), value);
            configCache.put(key, value);
        }

        // Returns the whole cache as JSON, not just the merged entries.
        JSONObject out = new JSONObject(configCache);
        return out.toString();
    }

    private static String getPackageTag() {
        // Built once from the app package name. The stored tag keeps its case, but every return is
        // lowercased, so config keys must use the lowercase package name.
        if (TextUtils.isEmpty(packageTag)) {
            packageTag = "#" + BaseApp.getInstance().getPackageName() + "#";
        }
        return packageTag.toLowerCase();
    }

    private static void applyDeeplinkWhiteList() {
        String whiteList = getConfigValue("deeplink_white_list");

        if (!TextUtils.isEmpty(whiteList)) {
            // Entries are passed as split, so an empty entry between two '#' is passed on too.
            String[] deepLinkList = whiteList.split("#");
            if (deepLinkList != null) {
                PackageWhitelist.getInstance().addWhitelistPackages(deepLinkList);
            }
        }
    }


    public static boolean isCardListSortApkListClosure() {
        // Only the exact "true" enables the closure.
        String cardListSortApkListClosure = getConfigValue("card_list_sort_apk_list_closure");
        if (TextUtils.isEmpty(cardListSortApkListClosure)) {
            return false;
        } else {
            Logger.info(APP_CONFIG, "getCardListSortAPKListClosure =" + cardListSortApkListClosure);
            return cardListSortApkListClosure.equals("true");
        }
    }

    private static void applySslWhiteList() {
        String sslWhiteList = getConfigValue("ssl_white_list");

        if (!TextUtils.isEmpty(sslWhiteList)) {
            // Uses the same '#' format as the deeplink list but feeds the extra whitelist.
            String[] sslList = sslWhiteList.split("#");
            if (sslList != null) {
                PackageWhitelist.getInstance().addExtraWhitelistPackages(sslList);
            }
        }

    }

    public static int getCardPageSize() {
        String pageSize = CommonConfigUtil.getConfigValue("card_page_size");
        Logger.info(APP_CONFIG, "get card page size : result=" + pageSize);
        // Returns 10 when unset. A set value must be a decimal int, since it is parsed with no
        // catch.
        return Integer.parseInt(TextUtils.isEmpty(pageSize) ? "10" : pageSize);
    }

    public static boolean isSingleProcessWebView() {
        String isSinglePc = getConfigValue("single_pc");
        // Single-process is the default. Only "false" turns it off.
        boolean result = !"false".equals(isSinglePc);
        Logger.info(APP_CONFIG, "useSingleProcessWebView value=" + isSinglePc + ", result=" + result);
        return result;
    }

    /**
     * 防沉迷中未成年im聊天受限公告，key="children_account_im_notice"
     */
    public static String getChildrenUserImNotice() {
        String childrenUserIM = getConfigValue("children_account_im_notice");
        Logger.info(APP_CONFIG, "getChildrenUserIMNotice =" + childrenUserIM);
        return childrenUserIM;
    }

    /**
     * 广告网络黑名单配置
     */
    public static String getAdNetBlackList() {
        String result = getConfigValue("ad_net_black_list");
        Logger.info(APP_CONFIG, "getConfigKeyAdNetBlackList =" + result);
        return result;
    }

    /**
     * 获取编辑用户位置选择的url，key="edit_user_location_select_url"
     */
    public static String getEditUserLocationSelectUrl() {
        String result = getConfigValue("edit_user_location_select_url");
        Logger.info(APP_CONFIG, "getEditUserLocationSelectUrl =" + result);
        return result;
    }

    /**
     * 获得无网区域开关
     */
    public static boolean isNoNetworkAreaSwitchEnabled() {
        String result = getConfigValue("enable_no_network_area_switch");
        if (TextUtils.isEmpty(result)) {
            return false;
        } else {
            Logger.info(APP_CONFIG, "getEnableNoNetworkAreaSwitch =" + result);
            // Only the exact "true" enables the switch.
            return "true".equals(result);
        }
    }

    /**
     * 预请求离线首页AB实验开关：开启后启动时预请求离线页（key="no_network_pre_request_ab"，"true" 为开）
     */
    public static boolean isABNoNetwork() {
        String result = getConfigValue("no_network_pre_request_ab");
        Logger.info(APP_CONFIG, "isABNoNetwork =" + result);
        return "true".equals(result);
    }

    /**
     * 获取退出引导渠道号和包名对应的配置
     *
     * @return 渠道号和包名对应表
     */
    public static String getExitGuideChannelIdToPackageName() {
        String exitGuideChannelIdToPackageName = getConfigValue("exit_guide_channel_id_to_package_name");
        Logger.info(APP_CONFIG, "getExitGuideChannelIdToPackageName =" + exitGuideChannelIdToPackageName);
        return exitGuideChannelIdToPackageName;
    }

    /**
     * 获取退出引导弹窗更新时间间隔 单位小时
     *
     * @return 刷新间隔
     */
    public static int getExitGuideDialogRefreshHourPeriod() {
        String period = getConfigValue("exit_guide_dialog_refresh_hour_period");
        // isDigitsOnly rejects signs and decimals, so "-1" or "+6" gives 24, as does an unset key.
        if (!TextUtils.isEmpty(period) && TextUtils.isDigitsOnly(period)) {
            return Integer.parseInt(period);
        }
        return 24;
    }

    /**
     * 根据key获取配置的float类型的数值
     */
    private static float getFloatValue(String key, float defaultValue) {
        // Any parse error is logged and the default kept. For example, "abc" returns defaultValue.
        float result = defaultValue;
        try {
            String value = getConfigValue(key);
            if (!TextUtils.isEmpty(value)) {
                result = Float.parseFloat(value);
            }
            Logger.info(APP_CONFIG, "getFloatValue value=" + value);
        } catch (Exception ex) {
            Logger.error(APP_CONFIG, "getFloatValue " + ex);
        }
        return result;
    }

    /**
     * 游戏后台窗口配置，key="game_back_window_config"
     *
     * @return 未配置时返回null
     */
    public static String getGameBackWindowConfig() {
        String result = getConfigValue("game_back_window_config");
        // An empty value becomes null, so callers see one value for unset.
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        return result;
    }

    /**
     * Reads the last three characters as decimal digits, in the range 0..999. For example, "…042"
     * gives 42. A non-digit among them, or an ID of three or fewer characters, gives -1.
     */
    private static int getTailDigitsValue(String imei) {
        if (!TextUtils.isEmpty(imei)) {
            if (imei.length() > 3) {
                String str1 = imei.substring(imei.length() - 1);
                String str2 = imei.substring(imei.length() - 2, imei.length() - 1);
                String str3 = imei.substring(imei.length() - 3, imei.length() - 2);
                try {
                    int num1 = Integer.parseInt(str1);
                    int num2 = Integer.parseInt(str2);
                    int num3 = Integer.parseInt(str3);
                    return 100 * num3 + 10 * num2 + num1;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return -1;
    }

    /**
     * 根据key获取int类型的数值
     */
    private static int getIntValue(String key, int defaultValue) {
        // Falls back to defaultValue both when the key is unset and when parsing fails, for
        // example for "3.5" or "abc".
        int result = defaultValue;
        try {
            String value = getConfigValue(key);
            if (!TextUtils.isEmpty(value)) {
                result = Integer.parseInt(value);
            }
            Logger.info(APP_CONFIG, "getIntValue value=" + value);
        } catch (Exception ex) {
            Logger.error(APP_CONFIG, "getIntValue " + ex);
        }
        return result;
    }

    /**
     * 获取小游戏币使用明细跳转地址
     */
    public static String getLittleGameCoinDetailedUrl() {
        String result = getConfigValue("little_game_coin_detailed_url");
        Logger.info(APP_CONFIG, "getLittleGameCoinDetailed =" + result);
        return result;
    }

    /**
     * 回流弹窗缓存时间
     *
     * @return 默认1
     */
    public static int getReturnReflowDialogCacheTime() {
        // Returns 1 when unset or unparsable.
        return getIntValue("return_reflow_dialog_cache_time", 1);
    }

    /**
     * 回流领券请求失败后的最大重试次数
     *
     * @return 默认3
     */
    public static int getReflowMaxRetryCount() {
        // Returns 3 when unset or unparsable.
        return getIntValue("return_reflow_max_retry_count", 3);
    }

    /**
     * 回归用户提示记录缓存时间
     *
     * @return 默认21
     */
    public static int getReturnUserTipRecordCacheTime() {
        // Returns 21 when unset or unparsable.
        return getIntValue("return_user_tip_record_cache_time", 21);
    }

    /**
     * 获取新版福利页游戏币明细h5的url
     */
    public static String getNewWelfareH5GameCoinDetailUrl() {
        return getConfigValue("new_welfare_h5_game_coin_detail_url");
    }

    /**
     * 获取新版福利页游戏币h5的url
     */
    public static String getNewWelfareH5GameCoinUrl() {
        return getConfigValue("new_welfare_h5_game_coin_url");
    }

    private static int getBase36Value(char c) {
        // Maps '0'-'9' to 0..9, 'A'-'Z' to 10..35 and 'a'-'z' to 36..61, so 'a' gives 36. Any
        // other char gives 0, the same as '0'.
        if (c >= '0' && c <= '9') {
            return c - '0';
        } else if (c >= 'A' && c <= 'Z') {
            return c + 10 - 'A';
        } else if (c >= 'a' && c <= 'z') {
            return c + 36 - 'a';
        }
        return 0;
    }

    public static String getOnlineServiceUrl() {
        return getConfigValue("onlineServiceUrl");
    }

    /**
     * 刷新页面时间间隔，默认值为8
     */
    public static float getRefreshPageIntervalFloat() {
        float result = 8;
        try {
            // getFloatValue already catches parse errors, so 8 is returned for unset or invalid
            // values.
            result = getFloatValue("refresh_page_interval_float", 8);
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * 红点请求刷新时间差
     *
     * @return 默认0
     */
    public static int getReqRedPointRefreshTimeDiffer() {
        // Returns 0 when unset or unparsable.
        return getIntValue("req_red_point_refresh_time_differ", 0);
    }

    /**
     * 账号跨域登录开关
     */
    public static int getAccountCrossDomainLoginSwitch() {
        // An int rather than a boolean. Returns 0 when unset or unparsable.
        return getIntValue("account_cross_domain_login_switch", 0);
    }

    /**
     * 获取退出引导弹窗引导文案
     *
     * @return 弹窗引导文案
     */
    public static String getExitGuideDialogToastContent() {
        return getConfigValue("exit_guide_dialog_toast_content");
    }

    private static int getIntValueOrOne(String key) {
        // Delegates to getIntValue with 1 as the default.
        return getIntValue(key, 1);
    }

    /**
     * 获取回归请求可币券发放并使用的配置，默认3
     */
    public static int getReturnRequestKeDraleRelGrantAndUse () {
        // Returns 3 when unset or unparsable.
        return getIntValue("return_request_ke_coin_ticket_grant_and_use", 3);
    }
}
