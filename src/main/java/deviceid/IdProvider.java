/*
 * Abstract contract for a third-party id source: subclasses set up with a context, report whether
 * they are supported, and return the OAID and AAID strings.
 */
package deviceid;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 第三方服务id生产厂商
 */
public abstract class IdProvider {

    public IdProvider() {
        TraceWeaver.i(36870);
        TraceWeaver.o(36870);
    }

    /**
     * 初始化
     */
    public abstract void init(Context context);

    /**
     * 是否支持
     */
    public abstract boolean isSupported();

    /**
     * 获取Oaid
     */
    public abstract String getOaid(Context context);

    /**
     * 获取Aaid
     */
    public abstract String getAaid(Context context);
}
