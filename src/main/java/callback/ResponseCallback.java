package callback;

/**
 * The lobby's notification service, as the login host registers it (LoginBusinessImpl keys its
 * notify module by this type); the module only keeps its host.
 */
public interface ResponseCallback {
}
