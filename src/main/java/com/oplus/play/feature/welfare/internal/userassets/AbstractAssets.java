/*
 * Base for each user asset kind: subclasses keep a value, format it for display through getValue
 * and getMineValue, and drive red-dot state through showRedPoint and refreshRedPoint. The shared
 * helpers turn id lists into the comma-separated text the subclasses store, and shorten large
 * counts for display.
 */
package com.oplus.play.feature.welfare.internal.userassets;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;

import id.StringRes;

import java.io.Serializable;
import java.util.List;

/**
 * describe 用户各个资产的父类
 */
public abstract class AbstractAssets implements Serializable {
    /**
     * Text shown when no real value applies. It is read from string resources through the shared
     * app once per instance, at construction.
     */
    public final String defaultValue;

    public AbstractAssets() {
        TraceWeaver.i(104330);
        this.defaultValue = BaseApp.getSharedBaseApp().getString(StringRes.assets_value_default);
        TraceWeaver.o(104330);
    }

    /***
     * 转化为UI要展示的文字
     */
    public abstract Object getValue(boolean isLogin);

    /***
     * 刷新红点值
     */
    public abstract void refreshRedPoint();

    /***
     * 存储
     */
    public abstract void saveValue(String value);

    /***
     * 获取我的tab界面的值
     */
    public abstract Object getMineValue();

    /***
     * 是否展示红点
     */
    public abstract boolean showRedPoint();


    public abstract void reset();


    public String listToString(List<String> list) {
        TraceWeaver.i(104341);
        // Turns [12, 34] into "12,34" by stripping the brackets and every space; an empty list
        // gives "".
        String newExpireListStr = list.toString().replace("[", "").replace("]", "").replace(" ", "").trim();
        TraceWeaver.o(104341);
        return newExpireListStr;
    }

    /***
     * 一万及以上时以“w”为单位显示，保留一位小数
     */
    public String convertNum(String soonExpireNum) {
        TraceWeaver.i(104345);
        // Throws NumberFormatException when the text is not an int.
        int num = Integer.parseInt(soonExpireNum);
        if (num < 10000) {
            TraceWeaver.o(104345);
            return soonExpireNum;
        }
        // Integer division drops the last three digits before dividing by 10.0, so 12345 becomes
        // 12 and then 1.2, shown as "1.2w"; 10999 gives 1.0, which is trimmed below to "1w".
        String chgNum = String.valueOf(num / 1000 / 10.0);
        StringBuilder numStr = new StringBuilder();
        if (chgNum.endsWith(".0")) {
            numStr.append(chgNum, 0, chgNum.length() - 2);
        } else {
            numStr.append(chgNum);
        }
        numStr.append("w");
        TraceWeaver.o(104345);
        return numStr.toString();
    }
}
