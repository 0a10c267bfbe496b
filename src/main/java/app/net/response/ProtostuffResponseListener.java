/*
 * Deserializes a protostuff body into the entity class through ProtoSerializer, stores the object
 * in data and then calls onParsed. Any exception is wrapped in a ResponseError carrying the
 * exception's message, sent to onError, then printed and logged.
 */
package app.net.response;

import com.dalreren.perftest.trace.TraceWeaver;

import app.codec.ProtoSerializer;
import logging.Logger2;

public abstract class ProtostuffResponseListener<T> extends AbstractResponseListener<T> {

    public ProtostuffResponseListener() {
        TraceWeaver.i(91744);
        TraceWeaver.o(91744);
    }

    /**
     * 子类实现
     *
     * @param result
     */
    public abstract void onParsed(T result);


    public String getContentType() {
        TraceWeaver.i(91748);
        String result = "application/x2-protostuff; charset=" + "UTF-8";
        TraceWeaver.o(91748);
        return result;
    }

    @Override
    public void onResponse(byte[] response) {
        TraceWeaver.i(91745);
        try {
            Class entity = getEntityType();
            Logger2.debug("NetWork", "ProtostuffResponsor rsp entity genericType : " + entity);
            // The entity class set through setEntityType decides what is built, and the unchecked
            // cast to T relies on it matching.
            data = (T) ProtoSerializer.deserialize(response, entity);
            Logger2.debug("NetWork", "ProtostuffResponsor rsp entity: " + data);
            // An exception from onParsed lands in the same catch, so onError can follow a
            // successful decode.
            onParsed(data);
        } catch (Exception e) {
            ResponseError error = new ResponseError();
            error.message = "ProtostuffResponsor : " + e.getMessage();
            onError(error);
            e.printStackTrace();
            Logger2.error("NetWork", "ProtostuffResponsor onSuccessWithBytes fail ,reason:" + e.getMessage());
        }
        TraceWeaver.o(91745);
    }

}
