package kotlinx.coroutines;

/**
 * Stands in for the shrunk coroutines library's name of Dispatchers, which the code imports as
 * kotlinx.coroutines.t0_2: a() the default pool, b() the IO pool, c() the main thread, d() unconfined.
 */
public final class t0_2 {

    private t0_2() {
    }

    public static CoroutineDispatcher a() {
        return Dispatchers.getDefault();
    }

    public static CoroutineDispatcher b() {
        return Dispatchers.getIO();
    }

    public static MainCoroutineDispatcher c() {
        return Dispatchers.getMain();
    }

    public static CoroutineDispatcher d() {
        return Dispatchers.getUnconfined();
    }
}
