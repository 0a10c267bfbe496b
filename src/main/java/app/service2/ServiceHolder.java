/*
 * Lazily creates one shared ServiceHolder with double-checked locking. The volatile field lets
 * other threads see a fully built instance. The public constructor still allows extra instances
 * outside getInstance.
 */
package app.service2;

import com.dalreren.perftest.trace.TraceWeaver;

public class ServiceHolder {

    private  DatabaseHelper delegate;
    private volatile static ServiceHolder instance;

    public ServiceHolder() {
        TraceWeaver.i(12156);
        TraceWeaver.o(12156);
    }

    public static ServiceHolder getInstance() {
        TraceWeaver.i(12159);
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from creating two instances.
        if (instance == null) {
            synchronized (ServiceHolder.class) {
                if (instance == null) {
                    instance = new ServiceHolder();
                }
            }
        }
        ServiceHolder serviceHolder = instance;
        TraceWeaver.o(12159);
        return serviceHolder;
    }

    public DatabaseHelper getDelegate() {
        TraceWeaver.i(12169);
        DatabaseHelper databaseHelper = this.delegate;
        TraceWeaver.o(12169);
        return databaseHelper;
    }
}
