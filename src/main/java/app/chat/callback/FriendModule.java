package app.chat.callback;

/**
 * Service key under which the black list module is registered and looked up.
 */
public interface FriendModule {
}
