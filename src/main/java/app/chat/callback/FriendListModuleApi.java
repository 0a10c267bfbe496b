package app.chat.callback;

/**
 * Service key under which the friend list module (friends, apply list, apply status) is registered
 * and looked up.
 */
public interface FriendListModuleApi {
}
