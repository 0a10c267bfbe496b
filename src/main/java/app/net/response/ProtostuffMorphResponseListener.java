/*
 * Decodes a protostuff body into a fresh instance of the entity class with a codec, after
 * reflectively clearing the runtime's MORPH_NON_FINAL_POJOS flag. The result is stored in data and
 * passed to onParsed. Any exception on the way becomes a ResponseError sent to onError.
 */
package app.net.response;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ProtostuffCodec;

import io.protostuff.runtime.RuntimeEnv;

import java.lang.reflect.Field;

import logging.Logger2;

public abstract class ProtostuffMorphResponseListener<T> extends AbstractResponseListener<T> {

    public ProtostuffMorphResponseListener() {
        TraceWeaver.i(91755);
        TraceWeaver.o(91755);
    }

    /**
     * 子类实现
     *
     * @param result
     */
    public abstract void onParsed(T result);


    public String getContentType() {
        TraceWeaver.i(91763);
        String result = "application/x2-protostuff; charset=" + "UTF-8";
        TraceWeaver.o(91763);
        return result;
    }

    @Override
    public void onResponse(byte[] response) {
        TraceWeaver.i(91758);
        try {
            // A null entity class ends in a NullPointerException at newInstance, which the outer
            // catch reports through onError.
            Class entity = getEntityType();
            Logger2.debug("NetWork", "ProtostuffResponsor rsp entity genericType : " + entity);

            ProtostuffCodec protostuffCodec = new ProtostuffCodec();
            try {
                // This changes a static, process-wide setting on every response. getField only
                // finds a public field, and any failure here is printed while decoding goes on.
                Field field = RuntimeEnv.class.getField("MORPH_NON_FINAL_POJOS");
                field.setAccessible(true);
                field.set(null, false);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // newInstance needs an accessible no-argument constructor, or the exception goes to
            // onError.
            data = (T) protostuffCodec.mergeFrom(response, entity, entity.newInstance());
            Logger2.debug("NetWork", "ProtostuffResponsor rsp entity: " + data);
            // An exception thrown by onParsed is caught as well and also reported through onError.
            onParsed(data);
        } catch (Exception e) {
            ResponseError error = new ResponseError();
            error.message = "ProtostuffResponsor2 : " + e.getMessage();
            onError(error);
            e.printStackTrace();
            Logger2.error("NetWork", "ProtostuffResponsor onSuccessWithBytes fail ,reason:" + e.getMessage());
        }
        TraceWeaver.o(91758);
    }
}
