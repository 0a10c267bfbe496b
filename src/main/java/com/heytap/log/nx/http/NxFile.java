/*
 * Holds a directory and a file name for one file and joins them into a full path. setPath also
 * creates the directory on disk when it is missing. Both setters return this, so calls can be
 * chained.
 */
package com.heytap.log.nx.http;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.File;

public class NxFile {
    private String path;
    private String fileName;

    public String getAbosulteName(){
        TraceWeaver.i(45546);
        // Joins the two parts with the platform separator; for example, path "/data/logs" and name
        // "a.log" give "/data/logs/a.log". A null part appears as the text "null".
        String filePath = getPath() + File.separator + fileName;
        TraceWeaver.o(45546);
        return filePath;
    }

    public NxFile setFileName(String fileName){
        TraceWeaver.i(45543);
        this.fileName = fileName;
        TraceWeaver.o(45543);
        return this;
    }

    public NxFile setPath(String path){
        TraceWeaver.i(45530);
        this.path = path;
        File file = new File(path);
        if (!file.exists()){
            // mkdirs also creates missing parent folders, and the setter returns this whether or
            // not creation worked.
            file.mkdirs();
        }
        TraceWeaver.o(45530);
        return this;
    }

    public NxFile(){
        TraceWeaver.i(45518);
        TraceWeaver.o(45518);
    }

    public String getFileName() {
        TraceWeaver.i(45538);
        String fileName1 = fileName;
        TraceWeaver.o(45538);
        return fileName1;
    }

    public String getPath() {
        TraceWeaver.i(45525);
        String path1 = path;
        TraceWeaver.o(45525);
        return path1;
    }
}
