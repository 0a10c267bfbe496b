package listener;

import com.nearme.play.qgipc.core.QGIPCService;

/**
 * Told when the link to a QGIPC service comes up, goes down, or its binder dies.
 */
public interface ChannelListener {

    void onConnected(Class<? extends QGIPCService> service);

    void onDisconnected(Class<? extends QGIPCService> service);

    void onBinderDied(Class<? extends QGIPCService> service);
}
