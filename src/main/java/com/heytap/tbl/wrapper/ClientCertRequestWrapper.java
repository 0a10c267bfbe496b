/*
 * Adapts a platform client-certificate request to the library's ClientCertRequest type by holding
 * the platform object and forwarding every call to it unchanged. Each method wraps its forwarded
 * call in a TraceWeaver.i and TraceWeaver.o pair with one id per method, and returns whatever the
 * platform returns. Whichever of proceed, ignore or cancel is called goes straight to the same
 * platform request.
 */
package com.heytap.tbl.wrapper;

import android.annotation.SuppressLint;

import com.heytap.tbl.webkit.ClientCertRequest;
import com.dalreren.perftest.trace.TraceWeaver;

import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * NewApi lint is silenced for the whole class because every member calls platform
 * ClientCertRequest methods, and this class does no API-level check of its own.
 */
@SuppressLint("NewApi")
public class ClientCertRequestWrapper extends ClientCertRequest {

    /**
     * Set once by the constructor and used by every method, so a null passed in shows up as a
     * NullPointerException on the first forwarded call.
     */
    private android.webkit.ClientCertRequest platformRequest;

    public ClientCertRequestWrapper(android.webkit.ClientCertRequest clientCertRequest) {
        TraceWeaver.i(45400);
        platformRequest = clientCertRequest;
        TraceWeaver.o(45400);
    }

    @Override
    public void cancel() {
        TraceWeaver.i(45435);
        platformRequest.cancel();
        TraceWeaver.o(45435);
    }

    @Override
    public String[] getKeyTypes() {
        TraceWeaver.i(45403);
        String[] arr = platformRequest.getKeyTypes();
        TraceWeaver.o(45403);
        return arr;
    }

    @Override
    public String getHost() {
        TraceWeaver.i(45414);
        String host = platformRequest.getHost();
        TraceWeaver.o(45414);
        return host;
    }

    @Override
    public Principal[] getPrincipals() {
        TraceWeaver.i(45410);
        Principal[] principalArr = platformRequest.getPrincipals();
        TraceWeaver.o(45410);
        return principalArr;
    }

    @Override
    public int getPort() {
        TraceWeaver.i(45419);
        int port = platformRequest.getPort();
        TraceWeaver.o(45419);
        return port;
    }

    @Override
    public void ignore() {
        TraceWeaver.i(45429);
        platformRequest.ignore();
        TraceWeaver.o(45429);
    }

    @Override
    public void proceed(PrivateKey privateKey, X509Certificate[] x509CertificateArr) {
        TraceWeaver.i(45424);
        platformRequest.proceed(privateKey, x509CertificateArr);
        TraceWeaver.o(45424);
    }
}
