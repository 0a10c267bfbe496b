/*
 * Mutable record of one package entry: package name, version, file name, md5 string, download url
 * and an enabled flag. The setters store their input without checks, and the getters return the
 * stored values as they are. Each method body is bracketed by paired TraceWeaver.i and
 * TraceWeaver.o calls carrying the same number.
 */
package model;

import com.dalreren.perftest.trace.TraceWeaver;

public class PackageInfo2 {

    private String packageName;
    private String version;
    private String fileName;
    /**
     * Stored exactly as given; nothing here computes the digest or compares it with any file.
     */
    private String md5;
    private String url;
    /**
     * Defaults to false, so an entry whose flag was never set reads as disabled.
     */
    private boolean enabled;

    public void setPackageName(String packageName) {
        TraceWeaver.i(1060);

        this.packageName = packageName;

        TraceWeaver.o(1060);

    }

    public void setVersion(String version) {
        TraceWeaver.i(1035);

        this.version = version;

        TraceWeaver.o(1035);

    }

    public void setFileName(String fileName) {
        TraceWeaver.i(1040);

        this.fileName = fileName;

        TraceWeaver.o(1040);

    }

    public void setMd5(String md5) {
        TraceWeaver.i(1046);

        this.md5 = md5;

        TraceWeaver.o(1046);

    }

    public void setEnabled(boolean enabled) {
        TraceWeaver.i(1075);

        this.enabled = enabled;

        TraceWeaver.o(1075);

    }

    /**
     * The url is kept as a plain string, and nothing here checks its form.
     */
    public void setUrl(String url) {
        TraceWeaver.i(1053);

        this.url = url;

        TraceWeaver.o(1053);

    }

    public PackageInfo2() {

        TraceWeaver.i(1018);

        TraceWeaver.o(1018);
    }

    public String getPackageName() {
        TraceWeaver.i(1057);

        String var = packageName;

        TraceWeaver.o(1057);

        return var;
    }

    public String getVersion() {
        TraceWeaver.i(1028);

        String var = version;

        TraceWeaver.o(1028);

        return var;
    }

    public String getFileName() {
        TraceWeaver.i(1024);

        String var = fileName;

        TraceWeaver.o(1024);

        return var;
    }

    public String getMd5() {
        TraceWeaver.i(1043);

        String var = md5;

        TraceWeaver.o(1043);

        return var;
    }

    public String getUrl() {
        TraceWeaver.i(1048);

        String var = url;

        TraceWeaver.o(1048);

        return var;
    }

    public boolean isEnabled() {
        TraceWeaver.i(1068);

        boolean var = enabled;

        TraceWeaver.o(1068);

        return var;
    }
}
