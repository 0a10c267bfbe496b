/*
 * Immutable holder of one package-name string, set by the constructor and read back unchanged; a
 * null argument is stored as given.
 */
package app.flags;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 保存包名
 */
public final class PackageNameHolder {
    private final String packageName;

    public PackageNameHolder(String packageName) {
        TraceWeaver.i(112197);
        this.packageName = packageName;
        TraceWeaver.o(112197);
    }

    public String getPackageName() {
        TraceWeaver.i(112193);
        String packageName = this.packageName;
        TraceWeaver.o(112193);
        return packageName;
    }
}
