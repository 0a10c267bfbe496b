/*
 * Holds what every typed response listener shares: the entity class to decode into, the request
 * headers and the decoded result. Subclasses turn raw bytes into T in onResponse and may name a
 * body format through getContentType.
 */
package app.net.response;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;

public abstract class AbstractResponseListener<T> implements ResponseListener {
    private Map<String, String> headers;
    /**
     * The protostuff listeners decode into a new instance of this class, so it must be set before
     * a response arrives.
     */
    private Class entityType; // 存储该请求的目标Class对象

    protected T data;

    public AbstractResponseListener() {
        TraceWeaver.i(91666);
        TraceWeaver.o(91666);
    }

    public T getData() {
        TraceWeaver.i(91669);
        T t = data;
        TraceWeaver.o(91669);
        return t;
    }

    public Class getEntityType() {
        TraceWeaver.i(91673);
        Class cls = this.entityType;
        TraceWeaver.o(91673);
        return cls;
    }

    /**
     * Empty by default; the JSON and protostuff subclasses override it with their media type.
     */
    public String getContentType() {
        TraceWeaver.i(91677);
        TraceWeaver.o(91677);
        return "";
    }

    public void setEntityType(Class entityType) {
        TraceWeaver.i(91675);
        this.entityType = entityType;
        TraceWeaver.o(91675);
    }

    public Map<String, String> getHeaders() {
        TraceWeaver.i(91681);
        Map<String, String> map = this.headers;
        TraceWeaver.o(91681);
        return map;
    }

    public void setHeaders(Map<String, String> headers) {
        TraceWeaver.i(91679);
        this.headers = headers;
        TraceWeaver.o(91679);
    }
}
