/*
 * Carries the result of an HTTP exchange: a status code, a message, a header map and an optional
 * file. These are set through the constructors or setters and read back through the getters.
 * HTTP_OK gives the success code to compare against getCode. Setters and constructors store the
 * references they are given, so the caller's map and file are shared with this object.
 */
package com.heytap.log.nx.http;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.File;
import java.util.Map;

public class NxResponse {
    private int code;
    private String message;
    private Map<String,Object> header;
    private File file;

    public static final int HTTP_OK = 200;

    /**
     * Only the code gets a value here; message and header stay null until their setters are
     * called.
     */
    public NxResponse(int code){
        TraceWeaver.i(45661);
        this.code = code;
        this.message = message;
        this.header = header;
        TraceWeaver.o(45661);
    }

    public void setCode(int code) {
        TraceWeaver.i(45680);
        this.code = code;
        TraceWeaver.o(45680);
    }

    public void setFile(File file) {
        TraceWeaver.i(45709);
        this.file = file;
        TraceWeaver.o(45709);
    }

    public void setHeader(Map<String, Object> header) {
        TraceWeaver.i(45700);
        this.header = header;
        TraceWeaver.o(45700);
    }

    public void setMessage(String message) {
        TraceWeaver.i(45692);
        this.message = message;
        TraceWeaver.o(45692);
    }

    /**
     * The header map is kept by reference, so later changes the caller makes to it show through
     * getHeader.
     */
    public NxResponse(int code,String message,Map<String,Object> header){
        TraceWeaver.i(45667);
        this.code = code;
        this.message = message;
        this.header = header;
        TraceWeaver.o(45667);
    }

    public int getCode() {
        TraceWeaver.i(45674);
        int code1 = code;
        TraceWeaver.o(45674);
        return code1;
    }

    public File getFile() {
        TraceWeaver.i(45704);
        File file1 = file;
        TraceWeaver.o(45704);
        return file1;
    }

    public Map<String, Object> getHeader() {
        TraceWeaver.i(45696);
        Map<String, Object> header1 = header;
        TraceWeaver.o(45696);
        return header1;
    }

    public String getMessage() {
        TraceWeaver.i(45685);
        String message1 = message;
        TraceWeaver.o(45685);
        return message1;
    }
}
