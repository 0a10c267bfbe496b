/*
 * Immutable pair of a value and a string tag; the private constructor means instances come only
 * from the static of factory, and the getters return the stored fields.
 */
package app.stat2;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 带tag的参数传递类
 */
public class TaggedValue<T> {
    private final T value;
    private final String tag;

    private TaggedValue(T value, String tag) {
        TraceWeaver.i(115975);
        this.value = value;
        this.tag = tag;
        TraceWeaver.o(115975);
    }

    /**
     * Null value or tag is stored as given; no check is made.
     */
    public static <T> TaggedValue<T> of(T value, String tag) {
        TraceWeaver.i(115978);
        TaggedValue<T> taggedValue=new TaggedValue<>(value, tag);
        TraceWeaver.o(115978);
        return taggedValue;
    }

    public T getValue() {
        TraceWeaver.i(115982);
        T t=value;
        TraceWeaver.o(115982);
        return t;
    }

    public String getTag() {
        TraceWeaver.i(115985);
        String tag2=tag;
        TraceWeaver.o(115985);
        return tag2;
    }
}
