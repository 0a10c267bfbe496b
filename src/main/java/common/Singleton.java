package common;

/**
 * A value made once, on first use, from the argument of that first call; later calls get the same
 * value.
 */
public abstract class Singleton<T, P> {
    private volatile T instance;

    protected abstract T create(P p);

    public final T get(P p) {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = create(p);
                }
            }
        }
        return instance;
    }
}
