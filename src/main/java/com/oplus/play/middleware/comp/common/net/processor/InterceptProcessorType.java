package com.oplus.play.middleware.comp.common.net.processor;

/**
 * The kinds of request interceptor (InterceptorFactory builds one per kind); an interceptor of a
 * lower priority number runs first.
 */
public enum InterceptProcessorType {
    RESPONSE_ERROR(1);

    private final int priority;

    InterceptProcessorType(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}
