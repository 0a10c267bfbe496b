package monitor;

import android.content.Context;

import com.ixtavio.cmn.biz.monitor.MonitorEvent;

import storage.MonitorCache;

/**
 * Contract for the monitor-report module. Calls other than init and getCache trigger
 * initialisation themselves when a Context is given.
 */
public interface MonitorManager2 {

    /**
     * 初始化监播
     */
    void init(Context context);

    /**
     * 获取内部自带cache
     */
    MonitorCache getCache();

    /**
     * 监播上报上述已经组装好的缓存URL接口
     */
    void reportCache();

    /**
     * 对URL进行宏替换，返回宏替换后的URL。
     */
    String macroReplaceUrl(Context context, String url);


    /**
     * 监播上报接口（支持重试）
     *
     * @param url   监播地址
     * @param event 保存监播上报时表示状态的宏替换参数，传null或者event为null
     *              <p>使用新对象 {@link com.ixtavio.cmn.biz.monitor.MonitorEvent.Builder#build()}
     */
    void report(Context context, String url, MonitorEvent event);


    /**
     * 判断监播模块是否初始化，监播支持宏替换
     * @param url 监播地址
     * @param event 监播事件 {@link com.ixtavio.cmn.biz.monitor.MonitorEvent}
     */
    String replaceMacros(Context context, String url, MonitorEvent event);
}
