/*
 * Describes one file record as fourteen nullable fields, with protostuff tags 1 to 14 assigned in
 * declaration order. These are an id, name, url, size, type, MD5, meta, version, state, extra
 * parameters, a compressed flag held as a string, two Date values and an updater. A caller fills
 * the record through the setters and reads it through the getters, and toString renders every
 * field in tag order. Nothing here checks or derives a value, so consistency between fields, such
 * as fileMd5 and fileSize, depends on whoever sets them. Every method is bracketed by
 * TraceWeaver.i and TraceWeaver.o calls that share a number.
 */
package com.heytap.instant.game.web.proto.plugin;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.Date;

public class FileInfoDto {
    public void setCompressed(String compressed) {
        TraceWeaver.i(45501);
        this.compressed = compressed;
        TraceWeaver.o(45501);
    }

    public void setExtParams(String extParams) {
        TraceWeaver.i(45494);
        this.extParams = extParams;
        TraceWeaver.o(45494);
    }

    public void setFileMd5(String fileMd5) {
        TraceWeaver.i(45466);
        this.fileMd5 = fileMd5;
        TraceWeaver.o(45466);
    }

    public void setFileMeta(String fileMeta) {
        TraceWeaver.i(45514);
        this.fileMeta = fileMeta;
        TraceWeaver.o(45514);
    }

    public void setFileName(String fileName) {
        TraceWeaver.i(45427);
        this.fileName = fileName;
        TraceWeaver.o(45427);
    }

    /**
     * Boxed Long, so an unset size stays null instead of 0, and callers that unbox it must test
     * for null first.
     */
    public void setFileSize(Long fileSize) {
        TraceWeaver.i(45445);
        this.fileSize = fileSize;
        TraceWeaver.o(45445);
    }

    public void setFileType(String fileType) {
        TraceWeaver.i(45457);
        this.fileType = fileType;
        TraceWeaver.o(45457);
    }

    public void setFileUrl(String fileUrl) {
        TraceWeaver.i(45436);
        this.fileUrl = fileUrl;
        TraceWeaver.o(45436);
    }

    public void setFileVersion(String fileVersion) {
        TraceWeaver.i(45473);
        this.fileVersion = fileVersion;
        TraceWeaver.o(45473);
    }

    public void setId(Long id) {
        TraceWeaver.i(45418);
        this.id = id;
        TraceWeaver.o(45418);
    }

    /**
     * Keeps the caller's Date object itself, so later changes the caller makes to that Date also
     * change this record; setUpdateTime does the same.
     */
    public void setInsertTime(Date insertTime) {
        TraceWeaver.i(45537);
        this.insertTime = insertTime;
        TraceWeaver.o(45537);
    }

    public void setState(String state) {
        TraceWeaver.i(45485);
        this.state = state;
        TraceWeaver.o(45485);
    }

    public void setUpdateTime(Date updateTime) {
        TraceWeaver.i(45526);
        this.updateTime = updateTime;
        TraceWeaver.o(45526);
    }

    public void setUpdater(String updater) {
        TraceWeaver.i(45545);
        this.updater = updater;
        TraceWeaver.o(45545);
    }

    /**
     * Protostuff identifies each field by its tag number, so adding a field needs a new unused
     * number, for example 15. Renumbering or reusing an existing tag breaks records that were
     * serialized earlier.
     */
    @Tag(1)
    private Long id;

    @Tag(2)
    private String fileName;

    @Tag(3)
    private String fileUrl;

    @Tag(4)
    private Long fileSize;

    @Tag(5)
    private String fileType;

    @Tag(6)
    private String fileMd5;

    @Tag(7)
    private String fileMeta;

    @Tag(8)
    private String fileVersion;

    @Tag(9)
    private String state;

    @Tag(10)
    private String extParams;

    /**
     * compressed is a String rather than a boolean, so any text can be stored and nothing here
     * limits it to two values.
     */
    @Tag(11)
    private String compressed;

    /**
     * updateTime and insertTime are java.util.Date values with no default, so both stay null until
     * set.
     */
    @Tag(12)
    private Date updateTime;

    @Tag(13)
    private Date insertTime;

    @Tag(14)
    private String updater;

    /**
     * After construction all fourteen fields are null, because every one of them is a reference
     * type.
     */
    public FileInfoDto() {
        TraceWeaver.i(45408);
        TraceWeaver.o(45408);
    }

    public String getCompressed() {
        TraceWeaver.i(45500);
        String compressed = this.compressed;
        TraceWeaver.o(45500);
        return compressed;
    }

    public String getExtParams() {
        TraceWeaver.i(45490);
        String extParams = this.extParams;
        TraceWeaver.o(45490);
        return extParams;
    }

    public String getFileMd5() {
        TraceWeaver.i(45464);
        String fileMd5 = this.fileMd5;
        TraceWeaver.o(45464);
        return fileMd5;
    }

    public String getFileMeta() {
        TraceWeaver.i(45508);
        String fileMeta = this.fileMeta;
        TraceWeaver.o(45508);
        return fileMeta;
    }

    public String getFileName() {
        TraceWeaver.i(45422);
        String fileName = this.fileName;
        TraceWeaver.o(45422);
        return fileName;
    }

    public Long getFileSize() {
        TraceWeaver.i(45441);
        Long fileSize = this.fileSize;
        TraceWeaver.o(45441);
        return fileSize;
    }

    public String getFileType() {
        TraceWeaver.i(45453);
        String fileType = this.fileType;
        TraceWeaver.o(45453);
        return fileType;
    }

    public String getFileUrl() {
        TraceWeaver.i(45433);
        String fileUrl = this.fileUrl;
        TraceWeaver.o(45433);
        return fileUrl;
    }

    public String getFileVersion() {
        TraceWeaver.i(45470);
        String fileVersion = this.fileVersion;
        TraceWeaver.o(45470);
        return fileVersion;
    }

    /**
     * Returns null for a record that was never given an id; this object never assigns one itself.
     */
    public Long getId() {
        TraceWeaver.i(45412);
        Long id = this.id;
        TraceWeaver.o(45412);
        return id;
    }

    /**
     * Returns the stored Date itself, so a caller that changes it also changes this record.
     */
    public Date getInsertTime() {
        TraceWeaver.i(45532);
        Date insertTime = this.insertTime;
        TraceWeaver.o(45532);
        return insertTime;
    }

    public String getState() {
        TraceWeaver.i(45478);
        String state = this.state;
        TraceWeaver.o(45478);
        return state;
    }

    public Date getUpdateTime() {
        TraceWeaver.i(45521);
        Date updateTime = this.updateTime;
        TraceWeaver.o(45521);
        return updateTime;
    }

    public String getUpdater() {
        TraceWeaver.i(45542);
        String updater = this.updater;
        TraceWeaver.o(45542);
        return updater;
    }

    /**
     * id and the two dates print without quotes, while every other field, fileSize included, is
     * wrapped in single quotes. For example, with id 7, fileName "a.zip" and fileSize 10 set, the
     * output starts FileInfoDto{id=7, fileName='a.zip', fileUrl='null', fileSize='10', …}.
     */
    @Override
    public String toString() {
        TraceWeaver.i(45550);
        StringBuilder sb = new StringBuilder();
        sb.append("FileInfoDto{");
        sb.append("id=");
        sb.append(this.id);
        sb.append(", fileName='");
        sb.append(this.fileName);
        sb.append('\'');
        sb.append(", fileUrl='");
        sb.append(this.fileUrl);
        sb.append('\'');
        sb.append(", fileSize='");
        sb.append(this.fileSize);
        sb.append('\'');
        sb.append(", fileType='");
        sb.append(this.fileType);
        sb.append('\'');
        sb.append(", fileMd5='");
        sb.append(this.fileMd5);
        sb.append('\'');
        sb.append(", fileMeta='");
        sb.append(this.fileMeta);
        sb.append('\'');
        sb.append(", fileVersion='");
        sb.append(this.fileVersion);
        sb.append('\'');
        sb.append(", state='");
        sb.append(this.state);
        sb.append('\'');
        sb.append(", extParams='");
        sb.append(this.extParams);
        sb.append('\'');
        sb.append(", compressed='");
        sb.append(this.compressed);
        sb.append('\'');
        sb.append(", updateTime=");
        // Date values print through Date.toString, which formats in the JVM's default time zone,
        // so the same record can print differently on hosts set to different zones.
        sb.append(this.updateTime);
        sb.append(", insertTime=");
        sb.append(this.insertTime);
        sb.append(", updater='");
        sb.append(this.updater);
        sb.append('\'');
        sb.append('}');
        // The string is finished before TraceWeaver.o so that the exit call stays the final step
        // ahead of the return.
        String result = sb.toString();
        TraceWeaver.o(45550);
        return result;
    }
}
