/*
 * Static helpers for stream and file handling: shared charset constants, quiet closing, recursive
 * emptying of a directory, and MD5 hex digests. The methods are independent of each other;
 * LineReader accepts only the US_ASCII constant defined here.
 */
package io.util;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public final class IoUtils {
    /**
     * Looked up once in the static block; LineReader checks its charset against this object.
     */
    public static final Charset US_ASCII;

    public static final Charset UTF_8;

    static {
        TraceWeaver.i(57591);
        US_ASCII = Charset.forName("US-ASCII");
        UTF_8 = Charset.forName("UTF-8");
        TraceWeaver.o(57591);
    }

    /**
     * Closes {@code closeable}, ignoring any checked exceptions. Does nothing if {@code closeable}
     * is null.
     */
    public static void closeQuietly(Closeable closeable) {
        TraceWeaver.i(57584);
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                TraceWeaver.o(57584);
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
        TraceWeaver.o(57584);
    }

    /**
     * Empties dir depth-first but keeps dir itself, since a subdirectory's children must go before
     * the subdirectory can be deleted. The first failure throws an IOException, and deletions
     * already done stay done.
     */
    public static void deleteContents(File dir) throws IOException {
        TraceWeaver.i(57580);
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a directory or cannot be read.
        if (files == null) {
            IOException ioException = new IOException("not a readable directory: " + dir);
            TraceWeaver.o(57580);
            throw ioException;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                IOException ioException2 = new IOException("failed to delete file: " + file);
                TraceWeaver.o(57580);
                throw ioException2;
            }
        }
        TraceWeaver.o(57580);
    }

    /**
     * Returns the hex MD5 of {@code data}, or its array hash code if MD5 is unavailable.
     */
    public static String md5(byte[] data) {
        TraceWeaver.i(57586);
        MessageDigest md = null;
        String md5 = "";
        try {
            md = MessageDigest.getInstance("MD5");
            byte[] hash = md.digest(data);
            StringBuffer hexString = new StringBuffer();

            for (int offset = 0; offset < hash.length; ++offset) {
                // Masks the signed byte into 0..255; for example -1 becomes 255, written as ff.
                int currentByteData = hash[offset] & 255;
                // Pads values below 16 with a zero so each byte gives exactly two digits: 10
                // becomes 0a rather than a, and the digest is always 32 characters.
                if (currentByteData < 16) {
                    hexString.append("0");
                }

                hexString.append(Integer.toHexString(currentByteData));
            }

            md5 = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            md5 = String.valueOf(Arrays.hashCode(data));
        }
        TraceWeaver.o(57586);
        return md5;
    }
}
