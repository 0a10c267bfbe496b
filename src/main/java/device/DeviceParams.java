package device;

/**
 * Device values read once per process for the request headers; cachedCode -1 means not read yet.
 */
public class DeviceParams {
    public static int cachedCode = -1;
    public static String cachedValue;
}
