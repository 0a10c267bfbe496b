/*
 * Ties the generic service proxy to IPackageManager and sets the inherited serviceName to
 * "package" in an instance initializer, so it is set whenever an instance is built.
 */
package app.packages;

import android.content.pm.IPackageManager;

import com.dalreren.perftest.trace.TraceWeaver;

import app.service.ServiceProxyBase;

public class PackageManagerProxy extends ServiceProxyBase<IPackageManager> {
    {
        TraceWeaver.i(54550);
        serviceName = "package";
        TraceWeaver.o(54550);
    }
}
