package gd;

import com.nearme.play.qgipc.core.QGIPCService;

/**
 * Told when a client process registers or drops its callback with a QGIPC service.
 */
public interface CallbackListener {

    void onCallbackAdded(Class<? extends QGIPCService> service);

    void onCallbackRemoved(Class<? extends QGIPCService> service);
}
