package pagestat;

/**
 * {@link PageStatInfo} under the name that part of the code imports it by.
 */
public class StatPageInfo extends PageStatInfo {

    public StatPageInfo(String moduleId, String pageId) {
        super(moduleId, pageId);
    }
}
