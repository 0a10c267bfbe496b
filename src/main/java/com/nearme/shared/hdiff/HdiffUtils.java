/*
 * Loads the hdiff native library at class initialization, preferring the file at PatchConfig.path
 * if FilePaths.exists finds it, then exposes native diff and patch methods that each take three
 * path strings and return an int.
 */
package com.nearme.shared.hdiff;

import com.dalreren.perftest.trace.TraceWeaver;

import patchconfig.PatchConfig;

import fileutil.FilePaths;

public class HdiffUtils {

    static {
        TraceWeaver.i(70567);
        try {
            String path = PatchConfig.path;
            if(FilePaths.exists(path)){
                Runtime.getRuntime().load(path);
                System.out.println("patch loaded : "+path);
            }else{
                System.loadLibrary("hdiff");
                System.out.println("patch loaded : default");
            }
        } catch(Throwable e) {
            try{
                // Any load failure retries the system library once; a second failure is only
                // printed, so class initialization still completes.
                System.loadLibrary("hdiff");
            }catch (Throwable e2){
                e2.printStackTrace();
            }
        }
        TraceWeaver.o(70567);
    }

    public static native int    diff(String oldPkg,String newPkg,String diffPkgOut);
    public static native int    patch(String oldPkg,String newPkg,String diffPkgIn);
}
