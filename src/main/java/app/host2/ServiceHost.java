/*
 * Host that looks up services by class and exposes a SocketConnection and a MessageCodec, with
 * BasePresenter's lifecycle.
 */
package app.host2;

import net.elvilio.MessageCodec;
import net.elvilio.SocketConnection;

public interface ServiceHost extends BasePresenter {
    <T> T getService(Class<T> clazz);
    SocketConnection getRouter();
    MessageCodec getConfig();
}
