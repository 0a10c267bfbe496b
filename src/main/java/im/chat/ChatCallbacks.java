package im.chat;

import model.MessageBoxDto;

/**
 * Static dispatch helpers whose bodies are empty, so calling them has no effect on the listener.
 */
public final class ChatCallbacks {

    // No-op default handler.
    public static void dispatchResult(ChatListener chatListener, Boolean success) {
    }

    // No-op default handler.
    public static void dispatchSuccess(ChatListener chatListener) {
    }

    // No-op default handler.
    public static void dispatchFailure(ChatListener chatListener, MessageBoxDto messageItem) {
    }
}
