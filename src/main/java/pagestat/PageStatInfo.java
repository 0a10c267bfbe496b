package pagestat;

/**
 * The statistics position of one page: its module id and page id, the experiment the page runs
 * under, and the module and page the user came from.
 */
public class PageStatInfo {

    public String moduleId;
    public String pageId;
    /** The kind of page being tracked, when the page names one (e.g. "10"). */
    public String pageType;
    private String experimentId;
    private String preModuleId;
    private String prePageId;

    public PageStatInfo(String moduleId, String pageId) {
        this.moduleId = moduleId;
        this.pageId = pageId;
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

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getExperimentId() {
        return experimentId;
    }

    public void setExperimentId(String experimentId) {
        this.experimentId = experimentId;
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

    @Override
    public String toString() {
        return "PageStatInfo{moduleId=" + moduleId + ", pageId=" + pageId + ", experimentId=" + experimentId
                + ", preModuleId=" + preModuleId + ", prePageId=" + prePageId + "}";
    }
}
