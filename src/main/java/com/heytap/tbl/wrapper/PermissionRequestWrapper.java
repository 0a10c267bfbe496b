/*
 * Adapts a platform PermissionRequest to the library's PermissionRequest. The origin and resource
 * queries, and the grant or deny decision, go to the held request. Each call is traced by a
 * TraceWeaver.i/o pair with its own id, and results are returned without conversion.
 */
package com.heytap.tbl.wrapper;

import android.annotation.SuppressLint;
import android.net.Uri;

import com.heytap.tbl.webkit.PermissionRequest;
import com.dalreren.perftest.trace.TraceWeaver;

@SuppressLint("NewApi")
public class PermissionRequestWrapper extends PermissionRequest {

    private android.webkit.PermissionRequest platformRequest;

    public PermissionRequestWrapper(android.webkit.PermissionRequest request) {
        TraceWeaver.i(45718);
        platformRequest = request;
        TraceWeaver.o(45718);
    }

    @Override
    public Uri getOrigin() {
        TraceWeaver.i(45724);
        Uri origin = platformRequest.getOrigin();
        TraceWeaver.o(45724);
        return origin;
    }

    @Override
    public String[] getResources() {
        TraceWeaver.i(45730);
        String[] resources = platformRequest.getResources();
        TraceWeaver.o(45730);
        return resources;
    }

    /**
     * The resource array is forwarded unchanged, so the platform receives exactly the resources
     * the caller chose to include.
     */
    @Override
    public void grant(String[] resources) {
        TraceWeaver.i(45735);
        platformRequest.grant(resources);
        TraceWeaver.o(45735);
    }

    @Override
    public void deny() {
        TraceWeaver.i(45740);
        platformRequest.deny();
        TraceWeaver.o(45740);
    }
}
