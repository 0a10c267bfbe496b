/*
 * Four callbacks, for start, update, stop and end, each passed an ErrorCode2 value.
 */
package app.spring;

public interface SpringListener {
    void onEnd(ErrorCode2 event);

    void onStart(ErrorCode2 event);

    void onStop(ErrorCode2 event);

    void onUpdate(ErrorCode2 event);
}
