/*
 * Plain holder for three digest strings labelled SHA-1, SHA-256 and MD5; values are stored and
 * returned unchanged, and nothing here computes or compares them.
 */
package com.heytap.msp.syncload.base;

import com.dalreren.perftest.trace.TraceWeaver;

public class Signature {

    private String SHA1;

    private String SHA256;

    private String MD5;

    public void setMD5(String MD5) {
        TraceWeaver.i(80894);
        this.MD5 = MD5;
        TraceWeaver.o(80894);
    }

    public void setSHA1(String SHA1) {
        TraceWeaver.i(80886);
        this.SHA1 = SHA1;
        TraceWeaver.o(80886);
    }

    public void setSHA256(String SHA256) {
        TraceWeaver.i(80890);
        this.SHA256 = SHA256;
        TraceWeaver.o(80890);
    }

    public String getMD5() {
        TraceWeaver.i(80896);
        String md5 = MD5;
        TraceWeaver.o(80896);
        return md5;
    }

    public String getSHA1() {
        TraceWeaver.i(80889);
        String sha1 = SHA1;
        TraceWeaver.o(80889);
        return sha1;
    }

    public String getSHA256() {
        TraceWeaver.i(80892);
        String sha256 = SHA256;
        TraceWeaver.o(80892);
        return sha256;
    }

    public Signature() {
        TraceWeaver.i(80883);
        // All three start as empty strings, so the getters return non-null until a setter stores
        // null.
        this.SHA1 = "";
        this.SHA256 = "";
        this.MD5 = "";
        TraceWeaver.o(80883);
    }
}
