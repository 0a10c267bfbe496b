package task;

/**
 * Work that can be stopped before it ends (a transaction's submitted run).
 */
public interface Cancelable {

    boolean isCanceled();

    void cancel();
}
