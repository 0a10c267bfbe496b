package config;

/**
 * Request configuration carried by UrlParams.
 */
public class ConfigHolder {
}
