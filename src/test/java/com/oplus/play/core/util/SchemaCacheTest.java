package com.oplus.play.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.heytap.instant.game.web.proto.common.Response;

import org.junit.Test;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.Schema;

public class SchemaCacheTest {

    @Test
    public void aClassesSchemaIsMadeOnceAndReadsWhatItWrote() {
        Schema<Response> schema = SchemaCache.getSchema(Response.class);
        assertSame(schema, SchemaCache.getSchema(Response.class));

        Response<String> sent = new Response<>("2000", "ok");
        byte[] bytes = ProtostuffIOUtil.toByteArray(sent, schema, LinkedBuffer.allocate(256));
        Response read = schema.newMessage();
        ProtostuffIOUtil.mergeFrom(bytes, read, schema);
        assertEquals("2000", read.getCode());
        assertEquals("ok", read.getMsg());
    }
}
