/*
 * Keeps the current search box text in one shared instance that any caller can read or replace.
 */
package search;

import com.dalreren.perftest.trace.TraceWeaver;

import logging.Logger2;

/**
 * 搜索框信息缓存
 *
 */
public class SearchKeyWordHolder {
    /**
     * 搜索框文本
     */
    private String searchBoxText;

    public SearchKeyWordHolder() {
        TraceWeaver.i(82124);
        TraceWeaver.o(82124);
    }

    public static SearchKeyWordHolder getInstance() {
        TraceWeaver.i(82126);
        SearchKeyWordHolder localSearchKeyWordHolder = SingletonHolder.instance;
        TraceWeaver.o(82126);
        return localSearchKeyWordHolder;
    }

    public String getSearchBoxText() {
        TraceWeaver.i(82127);
        String result = searchBoxText;
        TraceWeaver.o(82127);
        return result;
    }

    /**
     * Logs each new value before storing it; null is stored as is.
     */
    public void setSearchBoxText(String paramString) {
        TraceWeaver.i(82128);
        Logger2.debug("KeyWordHolder", "setSearchBoxText: " + paramString);
        searchBoxText = paramString;
        TraceWeaver.o(82128);
    }

    /**
     * The instance is built when this nested class is first initialized, which happens on first
     * use in getInstance; the JVM runs that initialization once.
     */
    private static class SingletonHolder {
        static SearchKeyWordHolder instance;

        static {
            TraceWeaver.i(82119);
            instance = new SearchKeyWordHolder();
            TraceWeaver.o(82119);
        }
    }
}
