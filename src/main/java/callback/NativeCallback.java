package callback;

/**
 * Answer of a native call made for a web page; data is what the native side hands back.
 */
public interface NativeCallback {

    void callback(Object data);
}
