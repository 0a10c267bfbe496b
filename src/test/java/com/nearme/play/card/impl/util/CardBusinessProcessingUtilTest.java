package com.nearme.play.card.impl.util;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;

import org.junit.Test;

import bridge.AppBridge;

public class CardBusinessProcessingUtilTest {

    @Test
    public void asksTheAppBridgeForTheMiniPlatformsNameAndIcon() {
        AppBridge bridge = (AppBridge) Proxy.newProxyInstance(AppBridge.class.getClassLoader(),
                new Class<?>[]{AppBridge.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getPlatformName":
                            return "name" + args[0] + args[1];
                        case "getPlatformIcon":
                            return "icon" + args[0] + args[1];
                        default:
                            return null;
                    }
                });
        CardBusinessProcessingUtil.INSTANCE.setAppBusinessProcessing(bridge);
        assertEquals("name2oaps://x", CardBusinessProcessingUtil.INSTANCE.getThirtyPartyMiniDisplayName(2, "oaps://x"));
        assertEquals("icon3oaps://y", CardBusinessProcessingUtil.INSTANCE.getThirtyPartyMiniIconUrl(3, "oaps://y"));
    }
}
