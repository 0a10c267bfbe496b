package model;

import java.util.ArrayList;

import message.model.ExposureItem;

/**
 * One module (tab) of the message box as the box manager hands it to its listeners: the module's
 * tab id and name, whether the server has no further page, its messages with their read state, and
 * the trace id of the response that brought them (passed on to the stat reports).
 */
public class MessageBoxDto {

    private int moduleId;
    private String moduleName;
    private Boolean end;
    private final ArrayList<ExposureItem> messages = new ArrayList<>();
    private String traceId = "";

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public Boolean getEnd() {
        return end;
    }

    public void setEnd(Boolean end) {
        this.end = end;
    }

    /**
     * True only when the server said so; an unset flag counts as more pages to come.
     */
    public boolean isEnd() {
        return Boolean.TRUE.equals(end);
    }

    public ArrayList<ExposureItem> getMessages() {
        return messages;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
