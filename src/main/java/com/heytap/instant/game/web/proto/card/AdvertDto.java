/*
 * Holds one advert's identifiers, its extension key-value pairs and lists of tracking strings
 * keyed by integer, as a protostuff message whose wire field numbers come from the @Tag
 * annotations. Every constructor, getter, setter and toString wraps its work in a TraceWeaver.i
 * and TraceWeaver.o pair carrying the same number. Getters copy the field into a local first, so
 * the closing call runs before the value is returned.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;
import java.util.Map;

public class AdvertDto {

    /**
     * Protostuff matches fields by these tag numbers, not by name or declaration order. Here they
     * run 1 to 4 and then 6 to 8, and changing one stops data already encoded under the old number
     * from being read into this field.
     */
    @Tag(1)
    private long id;

    @Tag(2)
    private int dspSrc;

    @Tag(3)
    private long adId;

    @Tag(4)
    private String openAdId;

    /**
     * The getter and setter pass this map reference through without copying, so a caller that
     * changes the returned map changes this object too. It stays null until it is set.
     */
    @Tag(6)
    private Map<String, String> ext;

    @Tag(7)
    private String algId;

    /**
     * This field is shared the same way as ext: the map and each list inside it are the caller's
     * own objects.
     */
    @Tag(8)
    private Map<Integer, List<String>> trackLinks;


    public AdvertDto() {
        TraceWeaver.i(65958);
        TraceWeaver.o(65958);
    }

    public long getId() {
        TraceWeaver.i(65959);
        long id = this.id;
        TraceWeaver.o(65959);
        return id;
    }

    public void setId(long id) {
        TraceWeaver.i(65960);
        this.id = id;
        TraceWeaver.o(65960);
    }

    public int getDspSrc() {
        TraceWeaver.i(65961);
        int dspSrc = this.dspSrc;
        TraceWeaver.o(65961);
        return dspSrc;
    }

    public void setDspSrc(int dspSrc) {
        TraceWeaver.i(65962);
        this.dspSrc = dspSrc;
        TraceWeaver.o(65962);
    }

    public long getAdId() {
        TraceWeaver.i(65963);
        long adId = this.adId;
        TraceWeaver.o(65963);
        return adId;
    }

    public void setAdId(long adId) {
        TraceWeaver.i(65964);
        this.adId = adId;
        TraceWeaver.o(65964);
    }

    public String getOpenAdId() {
        TraceWeaver.i(65965);
        String openAdId = this.openAdId;
        TraceWeaver.o(65965);
        return openAdId;
    }

    public void setOpenAdId(String openAdId) {
        TraceWeaver.i(65966);
        this.openAdId = openAdId;
        TraceWeaver.o(65966);
    }

    public Map<String, String> getExt() {
        TraceWeaver.i(65967);
        Map<String, String> ext = this.ext;
        TraceWeaver.o(65967);
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        TraceWeaver.i(65968);
        this.ext = ext;
        TraceWeaver.o(65968);
    }

    public String getAlgId() {
        TraceWeaver.i(65969);
        String algId = this.algId;
        TraceWeaver.o(65969);
        return algId;
    }

    public void setAlgId(String algId) {
        TraceWeaver.i(65970);
        this.algId = algId;
        TraceWeaver.o(65970);
    }

    public Map<Integer, List<String>> getTrackLinks() {
        TraceWeaver.i(65971);
        Map<Integer, List<String>> trackLinks = this.trackLinks;
        TraceWeaver.o(65971);
        return trackLinks;
    }

    public void setTrackLinks(Map<Integer, List<String>> trackLinks) {
        TraceWeaver.i(65972);
        this.trackLinks = trackLinks;
        TraceWeaver.o(65972);
    }

    @Override
    public String toString() {
        TraceWeaver.i(65973);
        // Null fields print as null. adId is wrapped in quotes although it is a number, so an adId
        // of 42 shows as adId='42'.
        String result = "AdvertDto{id=" + this.id + ", dspSrc=" + this.dspSrc + ", adId='" + this.adId + "', openAdId='" + this.openAdId + "', ext=" + this.ext + ", algId=" + this.algId + ", trackLinks=" + this.trackLinks + '}';
        TraceWeaver.o(65973);
        return result;
    }
}
