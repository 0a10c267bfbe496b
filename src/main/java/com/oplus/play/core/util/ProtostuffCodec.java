/*
 * Encodes objects to protobuf-format bytes and merges such bytes into an existing instance, using
 * protostuff runtime schemas taken from SchemaCache. Construction sets static RuntimeEnv flags by
 * reflection: MORPH_NON_FINAL_POJOS when a system property asks for it, and three more while
 * CONTENT_TYPE still holds its initial value. Reflection failures are printed and ignored, so
 * construction goes on whatever happens to those flags. Decoding can retry as JSON when the static
 * useJsonFallback switch is on.
 */
package com.oplus.play.core.util;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.JsonIOUtil;
import io.protostuff.LinkedBuffer;
import io.protostuff.ProtobufIOUtil;
import io.protostuff.runtime.RuntimeEnv;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Protostuff (protobuf format) codec
 *
 */
public class ProtostuffCodec{
    /**
     * content type for protostuff
     */
    public static String CONTENT_TYPE;

    /**
     * JSON fallback
     */
    public static boolean useJsonFallback;

    static
    {
        TraceWeaver.i(104045);
        CONTENT_TYPE = "application/x2-protostuff; charset=UTF-8";
        useJsonFallback = false;
        TraceWeaver.o(104045);
    }

    public ProtostuffCodec()
    {
        TraceWeaver.i(103999);
        try {
            // parseBoolean is true only for the text "true" in any case; an absent property falls
            // back to "false".
            if (Boolean.parseBoolean(System.getProperty("MORPH_NON_FINAL_POJOS_ANDROID", "false")))
            {
                Field field = RuntimeEnv.class.getField("MORPH_NON_FINAL_POJOS");
                field.setAccessible(true);
                field.set(null, Boolean.TRUE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // CONTENT_TYPE is public and mutable, so assigning any other value before construction
        // skips these three flags.
        if("application/x2-protostuff; charset=UTF-8".equals(CONTENT_TYPE))
        {
            enableRuntimeFlag("ENUMS_BY_NAME");
            enableRuntimeFlag("ALLOW_NULL_ARRAY_ELEMENT");
            enableRuntimeFlag("AUTO_LOAD_POLYMORPHIC_CLASSES");
        }
        TraceWeaver.o(103999);
    }

    private static void enableRuntimeFlag(final String name)
    {
        TraceWeaver.i(104016);
        // Any Throwable, including a missing or non-public field (getField finds only public
        // ones), is printed and swallowed.
        try
        {
            // Sets the static RuntimeEnv flag of that name to true
            Field field = RuntimeEnv.class.getField(name);
            field.setAccessible(true);
            field.set(null, Boolean.TRUE);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        TraceWeaver.o(104016);
    }

    public <T> T mergeFrom(final byte[] data, final Class<T> clazz, T t)
    {
        // Fills t in place and returns that same instance; clazz only selects the cached schema.
        // Any protobuf failure is wrapped in IllegalStateException unless JSON fallback is on.
        TraceWeaver.i(104033);
        try
        {
            ProtobufIOUtil.mergeFrom(data, t, SchemaCache.getSchema(clazz));
        }
        catch (Throwable e)
        {
            // The fallback parses the same bytes as JSON with numeric set to false; only its
            // IOException is wrapped, and a runtime exception there escapes as it is.
            if (useJsonFallback) {
                try
                {
                    JsonIOUtil.mergeFrom(data, t, SchemaCache.getSchema(clazz), false);
                }
                catch (IOException ioe)
                {
                    TraceWeaver.o(104033);
                    throw new IllegalStateException(ioe);
                }
            } else {
                TraceWeaver.o(104033);
                throw new IllegalStateException(e);
            }
        }

        TraceWeaver.o(104033);
        return t;
    }

    public <T> byte[] toByteArray(final T message)
    {
        TraceWeaver.i(104024);
        @SuppressWarnings("unchecked")
        Class<T> clazz = (Class<T>) message.getClass();
        // A fresh buffer per call keeps calls independent; the finally clear runs after the byte
        // array has been built, on success and on failure alike.
        final LinkedBuffer buffer = LinkedBuffer.allocate(LinkedBuffer.DEFAULT_BUFFER_SIZE);

        try
        {
            return ProtobufIOUtil
                    .toByteArray(message, SchemaCache.getSchema(clazz), buffer);
        }
        catch (Exception e)
        {
            TraceWeaver.o(104024);
            throw new IllegalStateException(e);
        }
        finally
        {
            buffer.clear();
            TraceWeaver.o(104024);
        }
    }
}
