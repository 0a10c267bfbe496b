/*
 * Base type for one kind of user asset. Subclasses supply the asset's value for a given login
 * state, its own count, its red-dot state and a way to store raw data. The base class adds a
 * default text read from app resources when each instance is built. It also offers two helpers
 * that format values for display.
 */
package com.oplus.play.feature.welfare.internel.userassets;

import com.oplus.play.middleware.comp.common.app.BaseApp;

import java.io.Serializable;
import java.util.List;

import id.StringRes;

public abstract class AbstractAssets implements Serializable {

    public final String defaultValue = BaseApp.getInstance().getString(StringRes.assets_value_default);

    public abstract void reset();

    /**
     * 获取显示资产
     */
    public abstract Object getValue(boolean isLogin);

    /**
     * 获取我的资产数据
     */
    public abstract Object getMineValue();

    /**
     * 是否显示小红点
     */
    public abstract boolean showRedPoint();

    /**
     * 刷新小红点
     */
    public abstract void refreshRedPoint();

    /**
     * 保存数据
     */
    public abstract void saveValue(String data);

    /**
     * 列表转字符串
     */
    public String listToString(List<String> list) {
        // Drops brackets and all spaces from the list's text, so [1, 2, 3] becomes "1,2,3"; spaces
        // inside elements are removed too.
        return list.toString().replace("[", "").replace("]", "")
                .replace(" ", "").trim();
    }

    /**
     * 将数字字符串转成以万(w)为单位的文案
     */
    public String convertNum(String tagNumStr) {
        // Input that is not a plain integer makes parseInt throw NumberFormatException. Values
        // below 10000, negatives included, are returned unchanged.
        int tagInt = Integer.parseInt(tagNumStr);
        if (tagInt < 10000) {
            return tagNumStr;
        }
        // Integer division truncates to one decimal place in units of ten thousand, so 12345 gives
        // 12 and then "1.2", and 19999 gives "1.9" rather than rounding up.
        String str_double = String.valueOf(tagInt / 1000 / 10.0);
        // A trailing ".0" is dropped. For example, 10000 gives "1.0", which becomes "1w", and
        // 1000000 gives "100.0", which becomes "100w".
        if (str_double.endsWith(".0")) {
            str_double = str_double.substring(0, str_double.length() - 2);
        }
        return str_double + "w";
    }

}
