package callback;

/**
 * The lobby's player-state service, as the login host registers it (LoginBusinessImpl keys its
 * state module by this type); the module only keeps its host.
 */
public interface TopicSharedTransition {
}
