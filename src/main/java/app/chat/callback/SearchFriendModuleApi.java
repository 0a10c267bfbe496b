package app.chat.callback;

/**
 * Service key under which the friend search module is registered and looked up.
 */
public interface SearchFriendModuleApi {
}
