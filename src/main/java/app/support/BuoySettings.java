/*
 * Reads and saves two stored switches: the buoy flag and the web view flag. The buoy flag is kept
 * as SettingsGameBuoyBean JSON in PreferenceHelper's game buoy switch, and the web view flag is a
 * Boolean under "KEY_DEFAULT_WEB_VIEW". getBuoyEnabled reads a server string, or the stored JSON
 * if that string is empty. saveBuoySettings rewrites the stored JSON. The buoy methods always use
 * BaseApp.getApp() for preferences, while the web view methods use the Context passed in. Every
 * return path calls TraceWeaver.o with the same number as the entry call to TraceWeaver.i.
 */
package app.support;

import android.content.Context;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.feature.game.internal.data.entity.SettingsGameBuoyBean;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

/**
 * Buoy、webview 配置获取、保存
 */
public class BuoySettings {

    /**
     * 通过 server 是否返回 buoy 数据判断是否开启 buoy 功能
     */
    public static Boolean getBuoyEnabled(String string) {
        TraceWeaver.i(92436);
        // The stored JSON is used only when the argument is null or empty.
        if (TextUtils.isEmpty(string)) {
            //获取历史数据的内容
            string = PreferenceHelper.getGameBuoySwitch(BaseApp.getApp());
        }
        if (!TextUtils.isEmpty(string)) {
            SettingsGameBuoyBean settingsGameBuoyBean = JsonHelper.fromJsonDefault(string, SettingsGameBuoyBean.class);
            // A parse failure or a null enable clears the stored JSON and returns TRUE. This
            // happens even when the bad string came from the argument and not from storage.
            if (settingsGameBuoyBean == null || settingsGameBuoyBean.getEnable() == null) {
                //数据解析失败，或者enable为null，清掉历史保存的配置项数据
                PreferenceHelper.setGameBuoySwitch(BaseApp.getApp(), "");
                TraceWeaver.o(92436);
                return Boolean.TRUE;
            }
            Boolean enable = settingsGameBuoyBean.getEnable();
            TraceWeaver.o(92436);
            // The value is non-null here because the check above ensures it.
            return enable;
        }
        TraceWeaver.o(92436);
        // Reached only when both the argument and the stored JSON are empty, so the buoy is
        // treated as enabled by default.
        return Boolean.TRUE;
    }

    /**
     * 保存 buoy 配置
     */
    public static void saveBuoySettings(Long date, boolean enabled) {
        TraceWeaver.i(92442);
        // When the stored JSON parses, the existing bean is updated so its other fields are kept.
        // When it is empty or fails to parse, a new bean with only date and enable is written. The
        // stored JSON is overwritten in every case, and date may be null.
        String json = PreferenceHelper.getGameBuoySwitch(BaseApp.getApp());
        if (!TextUtils.isEmpty(json)) {
            SettingsGameBuoyBean settingsGameBuoyBean = JsonHelper.fromJsonDefault(json, SettingsGameBuoyBean.class);
            if (settingsGameBuoyBean != null) {
                settingsGameBuoyBean.setDate(date);
                settingsGameBuoyBean.setEnable(Boolean.valueOf(enabled));
                json = JsonHelper.toJsonDefault(settingsGameBuoyBean);
            } else {
                SettingsGameBuoyBean settingsGameBuoyBean1 = new SettingsGameBuoyBean();
                settingsGameBuoyBean1.setDate(date);
                settingsGameBuoyBean1.setEnable(Boolean.valueOf(enabled));
                json = JsonHelper.toJsonDefault(settingsGameBuoyBean1);
            }
        } else {
            SettingsGameBuoyBean settingsGameBuoyBean2 = new SettingsGameBuoyBean();
            settingsGameBuoyBean2.setDate(date);
            settingsGameBuoyBean2.setEnable(Boolean.valueOf(enabled));
            json = JsonHelper.toJsonDefault(settingsGameBuoyBean2);
        }
        PreferenceHelper.setGameBuoySwitch(BaseApp.getApp(), json);
        TraceWeaver.o(92442);
    }

    /**
     * 获取 webview 配置
     */
    public static boolean isDefaultWebView(Context context) {
        TraceWeaver.i(92450);
        // The default is TRUE when the key has never been written. The cast assumes that any
        // stored value is a Boolean.
        boolean result = ((Boolean) PreferenceHelper.getPrefs(context).getValue("KEY_DEFAULT_WEB_VIEW", Boolean.TRUE)).booleanValue();
        TraceWeaver.o(92450);
        return result;
    }

    /**
     * 保存 webview 配置
     */
    public static void setDefaultWebView(Context context, boolean defaultWebView) {
        TraceWeaver.i(92452);
        // Writes the same key that isDefaultWebView reads.
        PreferenceHelper.getPrefs(context).putValueNow("KEY_DEFAULT_WEB_VIEW", defaultWebView);
        TraceWeaver.o(92452);
    }

}
