package com.heytap.instant.game.web.proto.card;

import static org.junit.Assert.assertNull;

import org.junit.Test;

import app.codec.ProtoSerializer;

public class PageCardOpenReqTest {

    @Test
    public void aRequestReadWithoutSceneReportsNoScene() {
        PageCardOpenReq sent = new PageCardOpenReq();
        sent.setPageNo(1);
        PageCardOpenReq read = ProtoSerializer.deserialize(ProtoSerializer.serialize(sent), PageCardOpenReq.class);
        assertNull(read.getScene());
    }
}
