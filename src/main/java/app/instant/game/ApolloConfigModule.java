/*
 * Forwards client config pushed over the websocket to one consumer. register subscribes to message
 * 102 with ClientApolloCfg as the payload type. Each decoded push goes through
 * onApolloConfigReceived to dispatchApolloConfig, which hands it to the consumer that
 * fetchApolloConfig last stored. A push that arrives before any consumer is stored is dropped, not
 * queued.
 */
package app.instant.game;

import com.heytap.game.instant.platform.proto.common.ClientApolloCfg;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;

import game.callback.ApolloConfigCallback;

import app.callback5.CallbackInvoker;
import app.callback5.OneArgCallback;

import app.host2.ComponentRegistrar;
import app.host2.ServiceHost;

import logging.Logger2;

public class ApolloConfigModule implements ApolloConfigCallback, ComponentRegistrar {
    private ServiceHost callback;
    /**
     * Only the latest consumer is kept, because a second fetchApolloConfig call overwrites the
     * first.
     */
    private OneArgCallback<ClientApolloCfg> configConsumer;

    public ApolloConfigModule() {
        TraceWeaver.i(113662);
        TraceWeaver.o(113662);
    }

    private void dispatchApolloConfig(ClientApolloCfg clientApolloCfg) {
        TraceWeaver.i(113677);
        // Without a consumer the push is discarded and only the next push can reach a consumer set
        // later.
        if (this.configConsumer != null) {
            Logger2.log("APP_PLAY", "recv ClientApolloCfg from websocket , config:" + clientApolloCfg);
            CallbackInvoker.invokeOneArg(this.configConsumer, clientApolloCfg);
        }
        TraceWeaver.o(113677);
    }

    private void onApolloConfigReceived(ClientApolloCfg clientApolloCfg) {
        dispatchApolloConfig(clientApolloCfg);
    }

    @Override
    public void register(ServiceHost serviceHost) {
        TraceWeaver.i(113666);
        this.callback = serviceHost;
        // 102 is the websocket message id of the config push
        NetworkClientUtil.subscribe(102, ClientApolloCfg.class, (ClientApolloCfg clientApolloCfg) -> onApolloConfigReceived(clientApolloCfg));
        TraceWeaver.o(113666);
    }

    @Override
    public void fetchApolloConfig(OneArgCallback<ClientApolloCfg> oneArgCallback) {
        TraceWeaver.i(113674);
        this.configConsumer = oneArgCallback;
        TraceWeaver.o(113674);
    }
}
