/*
 * Room entity for table tbl_apk_game_install_record that holds one row per package, keyed by
 * pkg_name. Each row carries a JSON text payload plus integer display and install status values.
 * The getters and setters only read and write these fields. toString reports the key and both
 * status values but leaves out dataJson.
 */
package com.oplus.play.middleware.comp.common.feature.apkdownload.dao;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.Serializable;

/**
 * APK安装列表
 *
 */
@Entity(tableName = "tbl_apk_game_install_record")
public class ApkGameInstallRecordInfo implements Serializable {

    /**
     * Primary key, so the table holds at most one record per package name.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "pkg_name")
    private String pkgName;

    /**
     * Stored as raw text; nothing in this class parses or checks the JSON.
     */
    @NonNull
    @ColumnInfo(name = "data_json")
    private String dataJson;

    /**
     * A plain integer code whose values are chosen by the callers that set it.
     */
    @NonNull
    @ColumnInfo(name = "display_status")
    private int displayStatus;

    @NonNull
    @ColumnInfo(name = "install_status")
    private int installStatus;

    @NonNull
    public String getDataJson() {
        TraceWeaver.i(103376);
        String result = dataJson;
        TraceWeaver.o(103376);
        return result;
    }

    public void setDataJson(@NonNull String dataJson) {
        TraceWeaver.i(103381);
        this.dataJson = dataJson;
        TraceWeaver.o(103381);
    }

    @NonNull
    public String getPkgName() {
        TraceWeaver.i(103391);
        String result = pkgName;
        TraceWeaver.o(103391);
        return result;
    }

    public void setPkgName(@NonNull String pkgName) {
        TraceWeaver.i(103385);
        this.pkgName = pkgName;
        TraceWeaver.o(103385);
    }

    public int getDisplayStatus() {
        TraceWeaver.i(103404);
        int i = displayStatus;
        TraceWeaver.o(103404);
        return i;
    }

    public void setDisplayStatus(int displayStatus) {
        TraceWeaver.i(103398);
        this.displayStatus = displayStatus;
        TraceWeaver.o(103398);
    }

    public int getInstallStatus() {
        TraceWeaver.i(103411);
        int i = installStatus;
        TraceWeaver.o(103411);
        return i;
    }

    public void setInstallStatus(int installStatus) {
        TraceWeaver.i(103416);
        this.installStatus = installStatus;
        TraceWeaver.o(103416);
    }


    /**
     * Room builds rows through this public no-argument constructor and then fills the private
     * fields through the setters.
     */
    public ApkGameInstallRecordInfo() {
        TraceWeaver.i(103371);
        TraceWeaver.o(103371);
    }


    @Override
    public String toString() {
        TraceWeaver.i(103420);
        String result = "ApkGameInstallRecordInfo{pkgName='" + this.pkgName + "', displayStatus=" + this.displayStatus
                + ", installStatus=" + this.installStatus + "}";
        TraceWeaver.o(103420);
        return result;
    }
}
