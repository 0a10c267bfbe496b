/*
 * A protostuff message recording, for one uid and docId, whether isThumbuped is set, under tags 1
 * to 3. Setters and getters only assign and return fields between paired TraceWeaver.i and
 * TraceWeaver.o calls.
 */
package com.heytap.instant.game.web.proto.media;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class UserThumbupInfo {
    @Tag(1)
    private String uid;
    @Tag(2)
    private String docId;
    /**
     * The field is a primitive boolean, so it reads false until setThumbuped runs and can never be
     * null.
     */
    @Tag(3)
    private boolean isThumbuped;

    /**
     * @param docId the docId to set
     */
    public void setDocId(String docId) {
        TraceWeaver.i(45381);
        this.docId = docId;
        TraceWeaver.o(45381);
    }

    /**
     * @param isThumbuped the isThumbuped to set
     */
    public void setThumbuped(boolean isThumbuped) {
        // The setter is named setThumbuped and the getter isThumbuped, dropping the field's is
        // prefix as JavaBeans naming does for boolean properties.
        TraceWeaver.i(45389);
        this.isThumbuped = isThumbuped;
        TraceWeaver.o(45389);
    }

    /**
     * @param uid the uid to set
     */
    public void setUid(String uid) {
        TraceWeaver.i(45373);
        this.uid = uid;
        TraceWeaver.o(45373);
    }

    /**
     * Nothing is initialised here, so uid and docId start as null and the flag as false.
     */
    public UserThumbupInfo() {
        TraceWeaver.i(45363);
        TraceWeaver.o(45363);
    }

    /**
     * @return the docId
     */
    public String getDocId() {
        TraceWeaver.i(45377);
        String docId = this.docId;
        TraceWeaver.o(45377);
        return docId;
    }

    /**
     * @return the uid
     */
    public String getUid() {
        TraceWeaver.i(45370);
        String uid = this.uid;
        TraceWeaver.o(45370);
        return uid;
    }

    /**
     * @return the isThumbuped
     */
    public boolean isThumbuped() {
        TraceWeaver.i(45384);
        boolean isThumbuped = this.isThumbuped;
        TraceWeaver.o(45384);
        return isThumbuped;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        TraceWeaver.i(45391);
        // The flag prints bare, for example isThumbuped=true, while uid and docId are quoted.
        String result = "UserThumbupInfo{" + "uid='" + uid + '\'' + ", docId='" + docId + '\'' + ", isThumbuped="
                + isThumbuped + '}';
        TraceWeaver.o(45391);
        return result;
    }

}
