package com.nearme.play.common.stat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import pagestat.StatPageInfo;

/**
 * Holds the statistics position of the page now showing (module, page, sub-page), the one shown
 * before it, and the experiment id of each page, so that events can be stamped with them.
 */
public class StatPageManager {

    private static final StatPageManager INSTANCE = new StatPageManager();

    private volatile String moduleId;
    private volatile String pageId;
    private volatile String subPageId;
    private volatile String preModuleId;
    private volatile String prePageId;
    private volatile Map<String, String> pageExtra;
    private volatile Map<String, String> extra;
    private final Map<String, String> experimentIds = new ConcurrentHashMap<>();

    public static StatPageManager getInstance() {
        return INSTANCE;
    }

    public static StatPageManager get() {
        return INSTANCE;
    }

    /**
     * The position of the page now showing.
     */
    public static StatPageInfo getCurrentPage() {
        return INSTANCE.getCurrentPageInfo();
    }

    /**
     * Key of the page now showing: module and page id joined.
     */
    public static String getPageKey() {
        return INSTANCE.moduleId + "_" + INSTANCE.pageId;
    }

    public StatPageInfo getCurrentPageInfo() {
        StatPageInfo info = new StatPageInfo(moduleId, pageId);
        info.setExperimentId(getExperimentId(pageId));
        info.setPreModuleId(preModuleId);
        info.setPrePageId(prePageId);
        return info;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getPageId() {
        return pageId;
    }

    /**
     * A new page starts without a sub-page.
     */
    public void setPageId(String pageId) {
        this.pageId = pageId;
        this.subPageId = null;
    }

    /**
     * The sub-page when one is showing, else the page.
     */
    public String getCurrentPageId() {
        return subPageId != null ? subPageId : pageId;
    }

    public void setSubPageId(String subPageId) {
        this.subPageId = subPageId;
    }

    public String getPreModuleId() {
        return preModuleId;
    }

    public void setPreModuleId(String preModuleId) {
        this.preModuleId = preModuleId;
    }

    public String getPrePageId() {
        return prePageId;
    }

    public void setPrePageId(String prePageId) {
        this.prePageId = prePageId;
    }

    public String getExperimentId() {
        return getExperimentId(pageId);
    }

    public String getExperimentId(String pageId) {
        return pageId == null ? null : experimentIds.get(pageId);
    }

    /**
     * Sets the experiment id of the page now showing; null clears it.
     */
    public void setExperimentId(String experimentId) {
        if (pageId == null) {
            return;
        }
        if (experimentId == null) {
            experimentIds.remove(pageId);
        } else {
            experimentIds.put(pageId, experimentId);
        }
    }

    public Map<String, String> getPageExtra() {
        return pageExtra;
    }

    public void setPageExtra(Map<String, String> pageExtra) {
        this.pageExtra = pageExtra == null ? null : new HashMap<>(pageExtra);
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra == null ? null : new HashMap<>(extra);
    }
}
