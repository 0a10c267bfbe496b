/*
 * Tracks whether a usable network exists and whether it is Wi-Fi or cellular, keeping the answer
 * in static fields. System callbacks and on-demand queries both update these fields. A
 * NetworkCallback is registered once, either by init or lazily the first time a query finds no
 * ConnectivityManager. After that, callbacks feed refreshNetworkStatus, which sets the
 * availability flag, the type code and the type name, and can queue listener notification through
 * ThreadUtils. isNetworkAvailable refreshes only when the state is not yet marked available, and
 * getNetType refreshes on every call; getOperatorType and getLocalIpAddress query the system
 * directly and leave the shared state untouched.
 */
package com.oplus.play.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ConnectivityManager.NetworkCallback;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.dalreren.perftest.trace.TraceWeaver;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import logging.Logger2;

/**
 * 网络状态管理器。
 * <p>
 * 封装 Android ConnectivityManager 网络回调和状态查询，
 * 提供统一的网络可用性检测和变化监听机制。
 * <p>
 * <b>线程模型：</b>
 * <ul>
 *   <li>{@link #netTypeCode} 与 {@link #initialized} 使用原子类型保存，{@link #netTypeName} 为 volatile</li>
 *   <li>监听列表使用 CopyOnWriteArrayList，遍历安全无需同步</li>
 *   <li>网络变化通知通过 {@link ThreadUtils#executeWork(Runnable)} 派发</li>
 * </ul>
 * <p>
 * 可调用 {@link #init(Context)} 注册回调；未注册时，查询方法会自动注册。
 */
public final class NetworkStateManager {
    /**
     * Application context captured in registerCallback. The legacy callback passes it to
     * ensureInitialized when a network appears.
     */
    private static Context appContext;
    /**
     * Holds whether the last refresh found a usable network: true for Wi-Fi or cellular, false for
     * none. isNetworkAvailable returns this value.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    // -1=无网络, 0=移动网络, 1=wifi
    private static final AtomicInteger netTypeCode = new AtomicInteger(-1);
    /**
     * Starts as "unavailable" and is replaced as a whole string at the end of each refresh. It is
     * volatile so any thread reading it sees the latest value.
     */
    private static volatile String netTypeName = "unavailable";

    /**
     * Created lazily by addListener. While it is null, notifyNetworkChanged returns early.
     */
    private static CopyOnWriteArrayList<NetworkChangeListener> listeners;
    /**
     * Non-null once a callback has been registered. init and ensureInitialized use it as their
     * guard against registering twice.
     */
    private static ConnectivityManager connectivityManager = null;
    private static NetworkCallback networkCallback;

    /**
     * Receives the public code scheme (-1 none, 0 mobile, 1 Wi-Fi), not the internal 0/1/2 codes
     * that refreshNetworkStatus takes.
     */
    public interface NetworkChangeListener {
        void onNetworkChanged(boolean available, int netType);
    }

    /**
     * 初始化网络回调监听。
     *
     * <p><b>职责：</b>
     * <ol>
     *   <li>保存 ApplicationContext 用于后续回调</li>
     *   <li>API >= 24 使用 {@link ConnectivityManager#registerDefaultNetworkCallback}</li>
     *   <li>API < 24 使用 {@link NetworkRequest} 注册 Wifi/Cellular 网络监听</li>
     * </ol>
     *
     * @param application Context 实例，为 null 时不做处理
     */
    public static void init(final Context application) {
        TraceWeaver.i(103724);
        // A null context is ignored. A manager that is already set means a callback is registered,
        // so repeated calls add no second registration.
        if (application == null || connectivityManager != null) {
            TraceWeaver.o(103724);
            return;
        }
        registerCallback(application);
        TraceWeaver.o(103724);
    }

    private static void registerCallback(final Context application) {
        TraceWeaver.i(103728);
        NetworkRequest request;
        // Keeps the application-level context rather than the caller's context, so the static
        // field does not hold on to a shorter-lived one.
        appContext = application.getApplicationContext();
        connectivityManager = (ConnectivityManager) appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // On API 24 and above, the default-network callback follows whichever network the system
        // uses by default. Below that, a request matching cellular or Wi-Fi transport is
        // registered instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            networkCallback = createNetworkCallback();
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        } else {
            request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build();
            networkCallback = createLegacyCallback();
            connectivityManager.registerNetworkCallback(request, networkCallback);
        }
        TraceWeaver.o(103728);
    }

    /**
     * 判断当前是否运行在 Wifi 网络上。
     *
     * @return true=Wifi 连接，false=其他情况（移动网络/其他/不可用）
     */
    public static boolean isInWifi() {
        TraceWeaver.i(103735);
        // Reads only the recorded name and triggers no registration or refresh. Until some refresh
        // records Wi-Fi, the name is "unavailable" and this returns false.
        Logger2.a("QgNetworkManager", "isInWifi: " + netTypeName);
        boolean isInWifi = "wifi".equals(netTypeName);
        TraceWeaver.o(103735);
        return isInWifi;
    }

    /**
     * 检测当前网络是否可用。
     *
     * <p><b>实现策略：</b>
     * <ul>
     *   <li>已记录为可用时直接返回 true</li>
     *   <li>否则调用 ensureInitialized() 主动刷新状态后返回结果</li>
     * </ul>
     *
     * @param application 任意 Context（用于 fallback 查询）
     * @return true=网络可用；Context 为 null 时返回 false
     */
    public static boolean isNetworkAvailable(final Context application) {
        TraceWeaver.i(103736);
        if (application == null) {
            TraceWeaver.o(103736);
            return false;
        }

        // Fast path: a recorded available state is returned without asking the system. Only an
        // unavailable or never-set record leads to a synchronous refresh.
        if (initialized.get()) {
            TraceWeaver.o(103736);
            return true;
        }
        // notify is false, so this refresh updates state without informing listeners. Example: the
        // record is false and the active network is validated Wi-Fi, so currentNetType gives 1,
        // the refresh sets the flag to true, the code to 1 and the name to "wifi", and the method
        // returns true.
        ensureInitialized(application, false);
        boolean available = initialized.get();
        TraceWeaver.o(103736);
        return available;
    }

    /**
     * 获取当前网络类型的字符串表示。
     * <p>返回值：wifi / 2G / 3G / 4G / 5G / other / unavailable
     * @return 网络类型描述
     */
    public static String getNetTypeName() {
        TraceWeaver.i(103738);
        Logger2.a("QgNetworkManager", "getNetTypeName: " + netTypeName);
        String result = netTypeName;
        TraceWeaver.o(103738);
        return result;
    }

    /**
     * 获取当前网络类型码。
     * <p>返回值：-1=无网络, 0=移动网络, 1=wifi
     *
     * @param application 任意 Context
     * @return 网络类型码
     */
    public static int getNetType(final Context application) {
        TraceWeaver.i(103737);
        // Refreshes on every call, so the code reflects the active network at that moment:
        // cellular maps to 0, Wi-Fi to 1, and none to -1.
        ensureInitialized(application, false);
        int netType = netTypeCode.get();
        TraceWeaver.o(103737);
        return netType;
    }

    /**
     * 获取运营商类型。
     * <p>
     * <b>返回值：</b>
     * <ul>
     *   <li>-1: 无网络或无法识别</li>
     *   <li>0: wifi</li>
     *   <li>1: 移动（cmnet/cmwap）</li>
     *   <li>2: 联通（3gwap/uniwap/3gnet/uninet）</li>
     *   <li>3: 电信（ctnet/ctwap）</li>
     * </ul>
     *
     * @param application 任意 Context
     * @return 运营商类型码
     */
    public static int getOperatorType(final Context application) {
        TraceWeaver.i(103784);
        String strNetActive = null;
        try {
            // Uses the NetworkInfo API on every version, with a ConnectivityManager obtained from
            // the given context rather than the stored one. A null context throws inside the try,
            // and the result is -1.
            ConnectivityManager conn = (ConnectivityManager) application.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conn.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                // Wi-Fi is recognized by its type name. For any other type, the extra info is used
                // instead, and the comparisons below match it against APN-style names.
                if (info.getTypeName().equals("WIFI")) {
                    // wifi
                    strNetActive = info.getTypeName();
                } else {
                    // 2g 3g cmwap cmnet uniwap uninet
                    strNetActive = info.getExtraInfo();
                }
            }
        } catch (Exception e) {
            // On failure, strNetActive stays null, which leads to -1 below.
            Logger2.b("QgNetworkManager", "NetTypeForOperator" + e.getMessage());
        }

        int operatorType = -1;
        if (strNetActive != null) {
            // Only the Wi-Fi check ignores case; the other names must match exactly. Example:
            // "cmnet" gives 1, while "CMNET" matches no branch and stays -1.
            if (strNetActive.equalsIgnoreCase("WIFI")) {
                // WIFI
                operatorType = 0;
            } else if (strNetActive.equals("3gwap") || strNetActive.equals("uniwap")
                    || strNetActive.equals("3gnet") || strNetActive.equals("uninet")) {
                // 联通
                operatorType = 2;
            } else if (strNetActive.equals("cmnet") || strNetActive.equals("cmwap")) {
                // CMCC
                operatorType = 1;
            } else if (strNetActive.equals("ctnet") || strNetActive.equals("ctwap")) {
                // CTCC
                operatorType = 3;
            }
        }
        TraceWeaver.o(103784);
        return operatorType;
    }

    /**
     * 查询当前网络状态并刷新记录。
     * <p>如果 connectivityManager 尚未获取，会先调用 registerCallback。
     *
     * @param context 任意 Context
     * @param notify  是否通知监听器
     */
    private static void ensureInitialized(final Context context, final boolean notify) {
        TraceWeaver.i(103755);
        // Lazy registration lets queries work without an earlier init call. registerCallback also
        // sets appContext.
        if (connectivityManager == null) {
            registerCallback(context);
        }
        int netTypeFromCurrent = currentNetType();
        refreshNetworkStatus(netTypeFromCurrent, notify);
        TraceWeaver.o(103755);
    }

    /**
     * 查询当前活跃网络的类型码。
     * <p>API >= 24 使用 getActiveNetwork + getNetworkCapabilities；
     * API < 24 使用 getActiveNetworkInfo。
     *
     * @return 网络类型码（0=不可用或其他, 1=wifi, 2=cellular）
     */
    private static int currentNetType() {
        TraceWeaver.i(103758);
        int netTypeFromCurrent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Network active = connectivityManager.getActiveNetwork();
            netTypeFromCurrent = active != null
                    ? netTypeFromCapabilities(connectivityManager.getNetworkCapabilities(active)) : 0;
        } else { // version < N
            // Below API 24, the active NetworkInfo decides the type, because the capability query
            // is used only on API 24 and above.
            netTypeFromCurrent = netTypeFromInfo(connectivityManager.getActiveNetworkInfo());
        }
        TraceWeaver.o(103758);
        return netTypeFromCurrent;
    }

    /**
     * 从 NetworkCapabilities 解析网络类型。
     *
     * <p><b>前提条件：</b>
     * <ol>
     *   <li>具备 NET_CAPABILITY_INTERNET</li>
     *   <li>具备 NET_CAPABILITY_VALIDATED</li>
     * </ol>
     *
     * @param caps NetworkCapabilities 对象
     * @return 网络类型码（0=不可用或其他, 1=wifi, 2=cellular）
     */
    private static int netTypeFromCapabilities(NetworkCapabilities caps) {
        TraceWeaver.i(103763);
        int type = 0;
        // Both INTERNET and VALIDATED are required, so a connected network the system has not
        // validated counts as 0. Wi-Fi is tested before cellular, so a network reporting both
        // transports is classed as Wi-Fi.
        if (caps == null || !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) || !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            type = 0;
        } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            type = 1;
        } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            type = 2;
        } else {
            type = 0;
        }
        TraceWeaver.o(103763);
        return type;
    }

    /**
     * 从 NetworkInfo 解析网络类型（兼容 API < 24）。
     *
     * <p><b>检查条件：</b>isConnected() 为 true
     *
     * @param info NetworkInfo 对象
     * @return 网络类型码（0=不可用或其他, 1=wifi, 2=cellular）
     */
    private static int netTypeFromInfo(NetworkInfo info) {
        TraceWeaver.i(103761);
        int type = 0;
        // This path checks only isConnected, with no validation step. A connected Wi-Fi or mobile
        // network therefore yields 1 or 2 even without validation.
        if (info == null || !info.isConnected()) {
            type = 0;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            type = 1;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            type = 2;
        } else {
            type = 0;
        }
        TraceWeaver.o(103761);
        return type;
    }

    /**
     * 刷新网络状态记录。
     * <p>根据网络类型码更新可用标记、类型码与类型名称。
     *
     * @param newNetTypeCode 新的网络类型码（0=不可用, 1=wifi, 2=cellular）
     * @param notify         是否通知监听器
     */
    private static void refreshNetworkStatus(int newNetTypeCode, boolean notify) {
        TraceWeaver.i(103748);
        String newNetTypeName = "unavailable";
        // Translates internal codes to the public scheme: 0 becomes -1 (unavailable), 1 stays 1
        // (Wi-Fi), and 2 becomes 0 (mobile). Example: cellular capabilities give 2, the stored
        // code becomes 0, and listeners get (true, 0).
        switch (newNetTypeCode) {
            case 0:
                initialized.set(false);
                netTypeCode.set(-1);
                //通知网络不可用
                newNetTypeName = "unavailable";
                if (notify) {
                    notifyNetworkChanged(false, -1);
                }
                Logger2.a("QgNetworkManager", "refreshNetworkStatus None");
                break;
            // On Wifi network
            case 1:
                initialized.set(true);
                netTypeCode.set(1);
                newNetTypeName = "wifi";
                //通知网络可用
                if (notify) {
                    notifyNetworkChanged(true, 1);
                }
                Logger2.a("QgNetworkManager", "refreshNetworkStatus Wifi");
                break;
            case 2: {
                // 移动网络
                newNetTypeName = "other";
                // The cellular generation name comes from the active NetworkInfo subtype. If the
                // info is null or the subtype is not listed, the name stays "other", yet the
                // network still counts as available.
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetInfo != null) {
                    switch (activeNetInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            newNetTypeName = "4G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            newNetTypeName = "3G";
                            break;

                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            newNetTypeName = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_NR:
                            newNetTypeName = "5G";
                            break;
                        default:
                            break;
                    }
                }
                // Availability and the mobile code are set whatever subtype was found. Only the
                // name depends on the subtype.
                initialized.set(true);
                netTypeCode.set(0);
                if (notify) {
                    notifyNetworkChanged(true, 0);
                }
                break;
            }

            // Codes other than 0, 1 and 2 change only the name. The flag and the type code keep
            // their previous values.
            default:
                Logger2.a("QgNetworkManager", "refreshNetworkStatus Other");
                newNetTypeName = "other";
                break;
        }
        // The name is written last, after the flag and code are set and any notification is
        // queued. A reader in between can see the new code together with the old name.
        netTypeName = newNetTypeName;
        TraceWeaver.o(103748);
    }

    /**
     * 创建低版本（API < 24）的网络回调监听器。
     *
     * <p><b>监听事件：</b>
     * <ul>
     *   <li>onAvailable：网络可用，调用 ensureInitialized(notify=true) 刷新状态</li>
     *   <li>onLost：网络丢失，调用 refreshNetworkStatus(0, notify=true) 标记不可用</li>
     * </ul>
     *
     * @return 低版本 NetworkCallback 实例
     */
    private static ConnectivityManager.NetworkCallback createLegacyCallback() {
        TraceWeaver.i(103741);
        // onAvailable ignores its Network argument and re-queries the active network with
        // notification on. onLost marks the state unavailable directly.
        NetworkCallback build = new NetworkCallback() {
            {
                TraceWeaver.i(103635);
                TraceWeaver.o(103635);
            }

            @Override
            public void onAvailable(Network network) {
                TraceWeaver.i(103640);
                super.onAvailable(network);
                Logger2.a("QgNetworkManager", "getLowVersionNetworkCallback: onAvailable");
                // connectivityManager is already set when this runs, so ensureInitialized skips
                // registration and only refreshes, then notifies.
                ensureInitialized(appContext, true);
                TraceWeaver.o(103640);
            }

            @Override
            public void onLost(Network network) {
                TraceWeaver.i(103645);
                super.onLost(network);
                Logger2.a("QgNetworkManager", "getLowVersionNetworkCallback: onLost");
                // Marks the state unavailable at once without re-querying. A later onAvailable or
                // query recomputes it.
                refreshNetworkStatus(0, true);
                TraceWeaver.o(103645);
            }
        };
        TraceWeaver.o(103741);
        return build;
    }

    /**
     * 创建高版本（API >= 24）的网络回调监听器。
     *
     * <p><b>监听事件：</b>
     * <ul>
     *   <li>onCapabilitiesChanged：网络能力变化，从 NetworkCapabilities 解析当前类型并刷新状态</li>
     *   <li>onLost：网络丢失，标记不可用</li>
     * </ul>
     *
     * @return 高版本 NetworkCallback 实例
     */
    private static NetworkCallback createNetworkCallback() {
        TraceWeaver.i(103744);
        NetworkCallback build = new NetworkCallback() {
            {
                TraceWeaver.i(103667);
                TraceWeaver.o(103667);
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                TraceWeaver.i(103675);
                super.onCapabilitiesChanged(network, networkCapabilities);
                Logger2.a("QgNetworkManager", "getNetworkCallback: onCapabilitiesChanged");
                // Classifies the capabilities that arrive with the event instead of querying
                // again. Example: Wi-Fi capabilities that gain VALIDATED give 1, and listeners get
                // (true, 1). Each capability change notifies, even when the recorded state is
                // unchanged.
                int netTypeFromCapabilities = netTypeFromCapabilities(networkCapabilities);
                refreshNetworkStatus(netTypeFromCapabilities, true);
                TraceWeaver.o(103675);
            }

            @Override
            public void onLost(Network network) {
                TraceWeaver.i(103681);
                super.onLost(network);
                Logger2.a("QgNetworkManager", "getNetworkCallback: onLost");
                // Losing the default network records the unavailable state. Later
                // onCapabilitiesChanged calls set it again from the capabilities they deliver.
                refreshNetworkStatus(0, true);
                TraceWeaver.o(103681);
            }
        };
        TraceWeaver.o(103744);
        return build;
    }

    /**
     * 添加网络变化监听器。
     * <p>使用 CopyOnWriteArrayList，遍历通知时无需加锁。
     *
     * @param listener 网络变化回调
     */
    public static void addListener(final NetworkChangeListener listener) {
        TraceWeaver.i(103765);
        // The list is created on the first add. Adding the same listener twice stores it twice, so
        // it is notified twice, and each removeListener call removes one occurrence.
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        listeners.add(listener);
        TraceWeaver.o(103765);
    }

    /**
     * 移除网络变化监听器。
     *
     * @param listener 待移除的监听器
     */
    public static void removeListener(final NetworkChangeListener listener) {
        TraceWeaver.i(103766);
        // Removing before any add, or removing null, returns without effect.
        if (listeners == null || listener == null) {
            TraceWeaver.o(103766);
            return;
        }
        listeners.remove(listener);
        TraceWeaver.o(103766);
    }

    private static void dispatchNetworkChange(boolean isAvailable, int netType) {
        // Iterates a snapshot of the copy-on-write list, so listeners added or removed during
        // dispatch do not change this pass.
        for (NetworkChangeListener listener : listeners) {
            listener.onNetworkChanged(isAvailable, netType);
        }
    }
    
    /**
     * 通知所有监听器网络状态变化。
     * <p>通知通过 ThreadUtils 派发执行。
     *
     * @param available 网络是否可用
     * @param netType   网络类型码
     */
    public static void notifyNetworkChanged(final boolean available, final int netType) {
        TraceWeaver.i(103767);
        // Returns early when no listener has ever been added, so nothing is queued.
        if (listeners == null) {
            TraceWeaver.o(103767);
            return;
        }
        Logger2.a("QgNetworkManager", "notifyNetworkAvailable isAvailable " + available + " netType " + netType);
        // Dispatch goes through ThreadUtils.executeWork rather than running inline, so the calling
        // callback or refresh does not run the listeners itself.
        ThreadUtils.executeWork(() -> dispatchNetworkChange(available, netType));
        TraceWeaver.o(103767);
    }

    /**
     * 获取本地 IP 地址。
     *
     * <p><b>实现策略：</b>
     * <ul>
     *   <li>枚举所有网络接口</li>
     *   <li>过滤回环地址</li>
     *   <li>返回第一个非回环地址</li>
     * </ul>
     *
     * @return 本地 IP 地址字符串；无可用 IP 时返回 null
     */
    public static String getLocalIpAddress() {
        TraceWeaver.i(103770);
        try {
            // Returns the first non-loopback address in interface order. It may be IPv4 or IPv6,
            // and may come from any interface, not only the active network.
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String hostAddress = inetAddress.getHostAddress();
                        TraceWeaver.o(103770);
                        return hostAddress;
                    }
                }
            }
        } catch (SocketException ex) {
            // A SocketException is printed and ends the search, so the method returns null.
            ex.printStackTrace();
        }
        TraceWeaver.o(103770);
        return null;
    }
}
