package app.content;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * item info
 */
public class ItemInfo {

    /**
     * 额外信息
     */
    private String extra;
    /**
     * key
     */
    private String key;
    /**
     * 数量
     */
    private int count;

    /**
     * 默认初始化
     * @param key key
     * @param count 数量
     */
    public ItemInfo(String key, int count) {
        // extra is not set here and stays null until setExtra is called.
        TraceWeaver.i(89567);
        this.key = key;
        this.count = count;
        TraceWeaver.o(89567);
    }

    /**
     * 设置额外信息
     * @param extra 额外
     */
    public void setExtra(String extra) {
        // extra has no getter here.
        TraceWeaver.i(89571);
        this.extra = extra;
        TraceWeaver.o(89571);
    }

    /**
     * 获取key
     * @return key
     */
    public String getKey() {
        TraceWeaver.i(89573);
        String ref = this.key;
        TraceWeaver.o(89573);
        return ref;
    }

    /**
     * 获取数量
     * @return 数量
     */
    public int getCount() {
        // count is stored as given, with no check on its range or sign.
        TraceWeaver.i(89579);
        int ref = this.count;
        TraceWeaver.o(89579);
        return ref;
    }
}
