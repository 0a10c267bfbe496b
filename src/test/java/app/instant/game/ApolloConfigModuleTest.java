package app.instant.game;

import static org.junit.Assert.assertEquals;

import com.heytap.game.instant.platform.proto.common.ClientApolloCfg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.codec.ProtoSerializer;
import engine.NetworkEngineProvider;

@RunWith(RobolectricTestRunner.class)
public class ApolloConfigModuleTest {

    @Test
    public void configPushOnTheSocketReachesTheLatestConsumer() {
        ApolloConfigModule module = new ApolloConfigModule();
        module.register(null);
        List<String> first = new ArrayList<>();
        List<String> latest = new ArrayList<>();
        module.fetchApolloConfig(cfg -> first.add(cfg.getCfgJson()));
        module.fetchApolloConfig(cfg -> latest.add(cfg.getCfgJson() + "|" + cfg.getLogCfgJson()));

        NetworkEngineProvider.getInstance().onMessage(102,
                ProtoSerializer.serialize(new ClientApolloCfg("{\"a\":1}", "{\"log\":2}")));

        assertEquals(0, first.size());
        assertEquals(List.of("{\"a\":1}|{\"log\":2}"), latest);
    }
}
