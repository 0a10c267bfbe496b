package app.deviceinfo;

/**
 * A business's own network settings, handed to the account network library with its AppConfig.
 */
public interface NetConfig {
}
