/*
 * Single method that hands a ClientApolloCfg object to the caller through a one-argument callback.
 */
package game.callback;

import com.heytap.game.instant.platform.proto.common.ClientApolloCfg;

import app.callback5.OneArgCallback;

/**
 * App维度 -- 获取Apollo配置
 */
public interface ApolloConfigCallback {

    void fetchApolloConfig(OneArgCallback<ClientApolloCfg> callback);
}
