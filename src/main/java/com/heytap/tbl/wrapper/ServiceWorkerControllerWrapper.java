/*
 * Adapts a platform ServiceWorkerController to the library's controller. Reading the settings
 * returns a fresh ServiceWorkerWebSettingsWrapper around the platform settings, and the client
 * setter hands the library client to the platform as it is.
 */
package com.heytap.tbl.wrapper;

import com.heytap.tbl.webkit.ServiceWorkerClient;
import com.heytap.tbl.webkit.ServiceWorkerController;
import com.heytap.tbl.webkit.ServiceWorkerWebSettings;
import com.dalreren.perftest.trace.TraceWeaver;

public class ServiceWorkerControllerWrapper extends ServiceWorkerController {

    private android.webkit.ServiceWorkerController platformController;

    public ServiceWorkerControllerWrapper(android.webkit.ServiceWorkerController serviceWorkerController) {
        TraceWeaver.i(45837);
        platformController = serviceWorkerController;
        TraceWeaver.o(45837);
    }

    /**
     * Builds a new wrapper on every call, so two calls give two distinct wrapper objects.
     */
    @Override
    public ServiceWorkerWebSettings getServiceWorkerWebSettings() {
        TraceWeaver.i(45843);
        ServiceWorkerWebSettingsWrapper serviceWorkerWebSettingsWrapper = new ServiceWorkerWebSettingsWrapper(platformController.getServiceWorkerWebSettings());
        TraceWeaver.o(45843);
        return serviceWorkerWebSettingsWrapper;
    }

    /**
     * The library client goes straight to the platform method, so for this to compile it must be
     * assignable to the platform ServiceWorkerClient.
     */
    @Override
    public void setServiceWorkerClient(ServiceWorkerClient client) {
        TraceWeaver.i(45850);
        platformController.setServiceWorkerClient(client);
        TraceWeaver.o(45850);
    }
}
