package kotlinx.coroutines;

/**
 * Stands in for the shrunk coroutines library's name of Dispatchers, which the code imports as
 * kotlinx.coroutines.t0_2: b() the IO pool, c() the main thread.
 */
public final class t0_2 {

    private t0_2() {
    }

    public static CoroutineDispatcher b() {
        return Dispatchers.getIO();
    }

    public static MainCoroutineDispatcher c() {
        return Dispatchers.getMain();
    }
}
