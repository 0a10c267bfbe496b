package com.heytap.tbl.webkit;

/**
 * Service workers' settings and client; the wrapper of the platform controller forwards both.
 */
public abstract class ServiceWorkerController {
    public abstract ServiceWorkerWebSettings getServiceWorkerWebSettings();

    public abstract void setServiceWorkerClient(ServiceWorkerClient client);
}
