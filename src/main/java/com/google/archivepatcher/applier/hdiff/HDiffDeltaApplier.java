/*
 * Applies an HDiff patch in two steps: it copies the incoming patch stream to a file on disk in
 * 8192-byte chunks, then passes absolute file paths to HdiffUtils.patch and returns that call's
 * integer result unchanged. The OutputStream form also copies the file at the output path back
 * into the caller's stream. Timing lines print only when DebugLog.enabled is set, and
 * TraceWeaver.i and o wrap each method with a matching id.
 */
package com.google.archivepatcher.applier.hdiff;

import com.google.archivepatcher.applier.DeltaApplier;
import com.nearme.shared.hdiff.HdiffUtils;
import com.dalreren.perftest.trace.TraceWeaver;

import patchlog.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import patchutil.FilePaths;
import patchutil.StreamUtils;

/**
 * Applies delta files through HdiffUtils to generate a new file.
 */
public class HDiffDeltaApplier implements DeltaApplier {
    public HDiffDeltaApplier() {
        TraceWeaver.i(69866);
        TraceWeaver.o(69866);
    }

    /**
     * Writes patchStream's bytes into newFile, replacing any existing content because
     * FileOutputStream truncates. It then runs HdiffUtils.patch with the patchFile path, oldFile
     * and newFile, and passes the returned code on without checking it.
     */
    public int applyDelta(File patchFile, InputStream patchStream, File oldFile, File newFile) throws IOException {
        TraceWeaver.i(69869);
        long startTime = System.currentTimeMillis();
        if(DebugLog.enabled){
            System.out.println("kiki start uncompress patch");
        }
        String patchPath = patchFile.getAbsolutePath();
        final int BUFFER_SIZE=8192;
        byte[] buffer = new byte[BUFFER_SIZE];
        // the stream content is copied into the new file before patching
        FileOutputStream output = new FileOutputStream(newFile);
        try {
            int length=0;
            try {
                // Stops on a read of 0 as well as -1. Read errors are passed on to the caller, so
                // patching does not run on a partial copy.
                while ((length = patchStream.read(buffer)) > 0) {
                    output.write(buffer, 0, length);
                }
                output.flush();
            } catch (Exception e){
                e.printStackTrace();
                // Exceptions that are not IOExceptions are wrapped so that the throws clause
                // holds, and the stack trace is printed before the rethrow.
                throw e instanceof IOException ? (IOException) e : new IOException(e);
            }

        } finally {
            // Closing in finally releases the file before HdiffUtils.patch opens it by path below.
            StreamUtils.close(output);
        }
        if(DebugLog.enabled){
            System.out.println("kiki end uncompress patch took : "+(System.currentTimeMillis() - startTime));
        }
        startTime = System.currentTimeMillis();
        if(DebugLog.enabled){
            System.out.println("kiki start patch");
        }
        // HdiffUtils gets patchPath from patchFile itself, so the copied stream reaches it only
        // through the newFile path argument.
        int result = HdiffUtils.patch(patchPath,oldFile.getAbsolutePath(),newFile.getAbsolutePath());
        if(DebugLog.enabled){
            System.out.println("kiki patch finished result : "+result+" took : "+(System.currentTimeMillis() - startTime));
        }
        TraceWeaver.o(69869);
        return result;
    }

    /**
     * Both working paths come from patchFile's name: the stream is staged at
     * FilePaths.patchPath(name), and the result is read from FilePaths.outputPath(name). Two calls
     * whose patch files share a name therefore use the same files.
     */
    @Override
    public int applyDelta(File patchFile, InputStream patchStream, OutputStream output) throws IOException {
        TraceWeaver.i(69886);
        long startTime = System.currentTimeMillis();
        if(DebugLog.enabled) {
            System.out.println("kiki start uncompress patch");
        }

        String patchPath =  patchFile.getAbsolutePath();
        String outPutPath = FilePaths.outputPath(patchFile.getName());
        String deFileName = FilePaths.patchPath(patchFile.getName());
        final int BUFFER_SIZE=8192;
        byte[] buffer = new byte[BUFFER_SIZE];
        FileOutputStream os = new FileOutputStream(deFileName);
        try {
            int read=0;
            try {
                while ((read = patchStream.read(buffer)) > 0) {
                    os.write(buffer, 0, read);
                }
                os.flush();
            } catch (Exception e){
                e.printStackTrace();
                throw e instanceof IOException ? (IOException) e : new IOException(e);
            }

        } finally {
            StreamUtils.close(os);
        }
        if(DebugLog.enabled) {
            System.out.println("kiki end uncompress patch took : " + (System.currentTimeMillis() - startTime));
        }
        startTime = System.currentTimeMillis();
        if(DebugLog.enabled) {
            System.out.println("kiki start patch");
        }

        // The arguments go in this order: patch path, outPutPath, then deFileName. The file at
        // outPutPath is what gets copied to output next.
        int result = HdiffUtils.patch(patchPath,outPutPath,deFileName);
        if(DebugLog.enabled) {
            System.out.println("kiki patch finished result : " + result + " took : " + (System.currentTimeMillis() - startTime));
            System.out.println("kiki start  write delta friendly new");
            startTime = System.currentTimeMillis();
        }
        // This copy runs whatever result HdiffUtils returned. output is written here but not
        // flushed or closed, so the caller owns it.
        InputStream in = new FileInputStream(outPutPath);
        try {
            buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) > 0) {
                output.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        if(DebugLog.enabled) {
            System.out.println("kiki finish write delta friendly new took " + (System.currentTimeMillis() - startTime));
        }
        TraceWeaver.o(69886);
        return result;
    }
}
