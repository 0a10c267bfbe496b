package com.heytap.tbl.webkit;

/**
 * Hears service workers' requests; the platform client, so the controller hands it to the system
 * WebView as it is.
 */
public class ServiceWorkerClient extends android.webkit.ServiceWorkerClient {
}
