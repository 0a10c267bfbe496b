package com.heytap.instant.game.web.proto.card;

import static org.junit.Assert.assertNull;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.Schema;
import io.protostuff.runtime.RuntimeSchema;

import org.junit.Test;

public class PageCardOpenReqTest {

    @Test
    public void aRequestReadWithoutSceneReportsNoScene() {
        Schema<PageCardOpenReq> schema = RuntimeSchema.getSchema(PageCardOpenReq.class);
        PageCardOpenReq sent = new PageCardOpenReq();
        sent.setPageNo(1);
        byte[] bytes = ProtostuffIOUtil.toByteArray(sent, schema, LinkedBuffer.allocate());
        PageCardOpenReq read = schema.newMessage();
        ProtostuffIOUtil.mergeFrom(bytes, read, schema);
        assertNull(read.getScene());
    }
}
