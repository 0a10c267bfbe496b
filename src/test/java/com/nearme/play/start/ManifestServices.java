package com.nearme.play.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import org.robolectric.Robolectric;

/**
 * The host's part of binding a service: a bound service of the manifest hands the binder its onBind returns to
 * the binding connection, as Android does (Robolectric alone hands a null binder). For the start and the tests
 * that open screens which bind one.
 */
public final class ManifestServices {

    private ManifestServices() {
    }

    /** Creates each service that the manifest declares and gives its binder to whoever binds it. */
    public static void bindable(Application app) throws ReflectiveOperationException, PackageManager.NameNotFoundException {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        if (info.services == null) {
            return;
        }
        for (ServiceInfo service : info.services) {
            ComponentName name = new ComponentName(app.getPackageName(), service.name);
            Intent intent = new Intent().setComponent(name);
            Service created = Robolectric.buildService(Class.forName(service.name).asSubclass(Service.class), intent)
                    .create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, created.onBind(intent));
        }
    }
}
