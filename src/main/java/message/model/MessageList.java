/*
 * Wraps a list of MessageItem objects; items is null until setItems runs, and both accessors pass
 * the same List reference through, so edits made by any holder are shared.
 */
package message.model;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class MessageList {
    private List<MessageItem> items;

    public MessageList() {
        TraceWeaver.i(93607);
        TraceWeaver.o(93607);
    }

    public List<MessageItem> getItems() {
        TraceWeaver.i(93612);
        List<MessageItem> list = this.items;
        TraceWeaver.o(93612);
        return list;
    }

    public void setItems(List<MessageItem> items) {
        TraceWeaver.i(93610);
        this.items = items;
        TraceWeaver.o(93610);
    }
}
