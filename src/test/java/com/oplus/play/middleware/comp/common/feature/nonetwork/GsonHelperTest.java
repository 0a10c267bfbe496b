package com.oplus.play.middleware.comp.common.feature.nonetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;

import org.junit.Test;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonHelperTest {

    private static final Type RESOURCES = new TypeToken<List<ResourceDto>>() { }.getType();

    @Test
    public void cachedResourcesComeBackAsBannerOrGameByTheirKeys() {
        BannerDto banner = new BannerDto();
        banner.setPicUrl("http://pic/1.png");
        GameInfo info = new GameInfo();
        info.setPkgName("com.example.game");
        GameDto game = new GameDto();
        game.setGameInfo(info);
        List<ResourceDto> cached = new ArrayList<>();
        cached.add(banner);
        cached.add(game);
        cached.add(new ResourceDto());

        List<ResourceDto> read = GsonHelper.fromJson(GsonHelper.toJson(cached), RESOURCES);

        assertTrue(read.get(0) instanceof BannerDto);
        assertEquals("http://pic/1.png", ((BannerDto) read.get(0)).getPicUrl());
        assertTrue(read.get(1) instanceof GameDto);
        assertEquals("com.example.game", ((GameDto) read.get(1)).getGameInfo().getPkgName());
        assertSame(ResourceDto.class, read.get(2).getClass());
    }

    @Test
    public void unreadableCacheGivesNull() {
        assertNull(GsonHelper.fromJson("[{\"picUrl\":", RESOURCES));
    }
}
