package event;

import java.util.List;

import app.message.store.MessageSummaryInfo;

/**
 * Posted on the event bus with the message summaries (one per conversation) that new messages have
 * just brought in.
 */
public class NewMessageSummaryInfosEvent {

    private final List<MessageSummaryInfo> summaryInfos;

    public NewMessageSummaryInfosEvent(List<MessageSummaryInfo> summaryInfos) {
        this.summaryInfos = summaryInfos;
    }

    public List<MessageSummaryInfo> getSummaryInfos() {
        return summaryInfos;
    }
}
