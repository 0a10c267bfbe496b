/*
 * Receives the pay server domain, or a failure, from BaseConfigManager.fetchBaseConfig.
 */
package pay.config;

public interface  BaseConfigCallback {

    void onPayServerDomain(String payServerDomain);

    void onFailed();
}
