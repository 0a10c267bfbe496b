package event;

/**
 * Posted on the event bus when the stored message summaries have changed, so the message list
 * reads them again from the chat service.
 */
public class MessageSummaryRefreshEvent {
}
