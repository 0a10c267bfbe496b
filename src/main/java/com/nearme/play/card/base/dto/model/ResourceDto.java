/*
 * Holds a card resource's data as plain fields behind getters and setters, with no logic beyond
 * storing and returning values. The constructor and every accessor wrap their body in a
 * TraceWeaver.i and a TraceWeaver.o call that share one number. Getters copy the field to a local
 * first, so the exit call runs before the return. Subclasses can write the protected fields
 * directly, as MoreResourceDto does; the private ones change only through setters.
 */
package com.nearme.play.card.base.dto.model;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

/**
 * Resource Info
 */
public class ResourceDto {

    protected int srcPosInCard; //Card position of resource;
    /**
     * pageId, cardId and cardPos default to 0 and are among the five fields MoreResourceDto
     * copies; nothing here checks their range.
     */
    protected long pageId;
    protected long cardId;
    protected int cardPos;
    /**
     * odsId, experimentId and traceId stay null until set; of these three, only traceId is carried
     * over by MoreResourceDto.
     */
    protected String odsId;
    protected String experimentId;
    protected String traceId;
    protected int svrCardCode;
    protected int type;
    /**
     * The constructor sets this to -1 rather than leaving it at 0, so a 0 read back from
     * getPageIndex means it was assigned after construction.
     */
    protected int pageIndex;
    /**
     * The private fields below start at 0, false or null and are reachable only through the
     * accessors, so subclasses cannot write them directly.
     */
    private int displayTitleType;
    private boolean enablePersonal;
    private long materialId;
    private long interventionId;
    /**
     * Boxed, so it stays null until set and getCardSubType can return null; unboxing that result
     * without a check would throw NullPointerException.
     */
    private Integer cardSubType;
    private String moreFriendsPlayText;
    private boolean isOpenRecommendSwitch;
    /**
     * Unlike the three lists below, this one has no initial value, so getSubTitleAvatars returns
     * null until a list is set.
     */
    private List<String> subTitleAvatars;
    /**
     * These start as empty ArrayLists, so getters return a usable list on a fresh instance; a
     * setter can still replace them with null.
     */
    private List<Long> taskIds=new ArrayList<>();
    private List<Integer> amounts=new ArrayList<>();
    private List<Integer> cardPosList=new ArrayList<>();

    /**
     * Only pageIndex gets a non-default value here; MoreResourceDto's constructor runs this
     * implicitly, which is why its copies also have pageIndex -1.
     */
    public ResourceDto() {
        TraceWeaver.i(109162);
        pageIndex = -1;
        TraceWeaver.o(109162);
    }

    /**
     * Stores the given reference without copying it, replacing the initial empty list;
     * setCardPosList, setTaskIds and setSubTitleAvatars store their lists the same way.
     */
    public void setAmounts(List<Integer> amounts) {
        TraceWeaver.i(109330);
        this.amounts = amounts;
        TraceWeaver.o(109330);
    }

    public void setCardId(long cardId) {
        TraceWeaver.i(109218);
        this.cardId = cardId;
        TraceWeaver.o(109218);
    }

    public void setCardPos(int cardPos) {
        TraceWeaver.i(109228);
        this.cardPos = cardPos;
        TraceWeaver.o(109228);
    }

    public void setCardPosList(List<Integer> cardPosList) {
        TraceWeaver.i(109335);
        this.cardPosList = cardPosList;
        TraceWeaver.o(109335);
    }

    public void setCardSubType(Integer cardSubType) {
        TraceWeaver.i(109299);
        this.cardSubType = cardSubType;
        TraceWeaver.o(109299);
    }

    public void setDisplayTitleType(int displayTitleType) {
        TraceWeaver.i(109177);
        this.displayTitleType = displayTitleType;
        TraceWeaver.o(109177);
    }

    public void setEnablePersonal(boolean enablePersonal) {
        TraceWeaver.i(109281);
        this.enablePersonal = enablePersonal;
        TraceWeaver.o(109281);
    }

    public void setExperimentId(String experimentId) {
        TraceWeaver.i(109263);
        this.experimentId = experimentId;
        TraceWeaver.o(109263);
    }

    public void setInterventionId(long interventionId) {
        TraceWeaver.i(109292);
        this.interventionId = interventionId;
        TraceWeaver.o(109292);
    }

    public void setMaterialId(long materialId) {
        TraceWeaver.i(109286);
        this.materialId = materialId;
        TraceWeaver.o(109286);
    }

    public void setMoreFriendsPlayText(String moreFriendsPlayText) {
        TraceWeaver.i(109306);
        this.moreFriendsPlayText = moreFriendsPlayText;
        TraceWeaver.o(109306);
    }

    public void setOdsId(String odsId) {
        TraceWeaver.i(109239);
        this.odsId = odsId;
        TraceWeaver.o(109239);
    }

    /**
     * Writes the field isOpenRecommendSwitch; the parameter name drops the "is" prefix, and
     * isOpenRecommendSwitch reads the value back.
     */
    public void setOpenRecommendSwitch(boolean openRecommendSwitch) {
        TraceWeaver.i(109320);
        isOpenRecommendSwitch = openRecommendSwitch;
        TraceWeaver.o(109320);
    }

    public void setPageId(long pageId) {
        TraceWeaver.i(109211);
        this.pageId = pageId;
        TraceWeaver.o(109211);
    }

    /**
     * Accepts any int, including -1, which restores the constructor's initial value.
     */
    public void setPageIndex(int pageIndex) {
        TraceWeaver.i(109271);
        this.pageIndex = pageIndex;
        TraceWeaver.o(109271);
    }

    public void setSrcPosInCard(int srcPosInCard) {
        TraceWeaver.i(109207);
        this.srcPosInCard = srcPosInCard;
        TraceWeaver.o(109207);
    }

    public void setSubTitleAvatars(List<String> subTitleAvatars) {
        TraceWeaver.i(109313);
        this.subTitleAvatars = subTitleAvatars;
        TraceWeaver.o(109313);
    }

    public void setSvrCardCode(int svrCardCode) {
        TraceWeaver.i(109251);
        this.svrCardCode = svrCardCode;
        TraceWeaver.o(109251);
    }

    public void setTaskIds(List<Long> taskIds) {
        TraceWeaver.i(109325);
        this.taskIds = taskIds;
        TraceWeaver.o(109325);
    }

    public void setTraceId(String traceId) {
        TraceWeaver.i(109188);
        this.traceId = traceId;
        TraceWeaver.o(109188);
    }

    public void setType(int type) {
        TraceWeaver.i(109200);
        this.type = type;
        TraceWeaver.o(109200);
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object;
     * getCardPosList, getTaskIds and getSubTitleAvatars behave the same.
     */
    public List<Integer> getAmounts() {
        TraceWeaver.i(109327);
        List<Integer> list = this.amounts;
        TraceWeaver.o(109327);
        return list;
    }

    public long getCardId() {
        TraceWeaver.i(109215);
        long cardId = this.cardId;
        TraceWeaver.o(109215);
        return cardId;
    }

    public int getCardPos() {
        TraceWeaver.i(109222);
        int cardPos = this.cardPos;
        TraceWeaver.o(109222);
        return cardPos;
    }

    public List<Integer> getCardPosList() {
        TraceWeaver.i(109333);
        List<Integer> list = this.cardPosList;
        TraceWeaver.o(109333);
        return list;
    }

    /**
     * Returns the boxed value as stored: null if setCardSubType was never called or was given
     * null.
     */
    public Integer getCardSubType() {
        TraceWeaver.i(109295);
        Integer num = this.cardSubType;
        TraceWeaver.o(109295);
        return num;
    }

    public int getDisplayTitleType() {
        TraceWeaver.i(109172);
        int displayTitleType = this.displayTitleType;
        TraceWeaver.o(109172);
        return displayTitleType;
    }

    public String getExperimentId() {
        TraceWeaver.i(109258);
        String experimentId = this.experimentId;
        TraceWeaver.o(109258);
        return experimentId;
    }

    public long getInterventionId() {
        TraceWeaver.i(109290);
        long interventionId = this.interventionId;
        TraceWeaver.o(109290);
        return interventionId;
    }

    public long getMaterialId() {
        TraceWeaver.i(109284);
        long materialId = this.materialId;
        TraceWeaver.o(109284);
        return materialId;
    }

    public String getMoreFriendsPlayText() {
        TraceWeaver.i(109302);
        String moreFriendsPlayText = this.moreFriendsPlayText;
        TraceWeaver.o(109302);
        return moreFriendsPlayText;
    }

    public String getOdsId() {
        TraceWeaver.i(109234);
        String odsId = this.odsId;
        TraceWeaver.o(109234);
        return odsId;
    }

    public long getPageId() {
        TraceWeaver.i(109209);
        long pageId = this.pageId;
        TraceWeaver.o(109209);
        return pageId;
    }

    /**
     * Returns -1 for an instance whose pageIndex was never assigned after construction.
     */
    public int getPageIndex() {
        TraceWeaver.i(109267);
        int pageIndex = this.pageIndex;
        TraceWeaver.o(109267);
        return pageIndex;
    }

    public int getSrcPosInCard() {
        TraceWeaver.i(109204);
        int srcPosInCard = this.srcPosInCard;
        TraceWeaver.o(109204);
        return srcPosInCard;
    }

    public List<String> getSubTitleAvatars() {
        TraceWeaver.i(109310);
        List<String> list = this.subTitleAvatars;
        TraceWeaver.o(109310);
        return list;
    }

    public int getSvrCardCode() {
        TraceWeaver.i(109245);
        int svrCardCode = this.svrCardCode;
        TraceWeaver.o(109245);
        return svrCardCode;
    }

    public List<Long> getTaskIds() {
        TraceWeaver.i(109324);
        List<Long> list = this.taskIds;
        TraceWeaver.o(109324);
        return list;
    }

    public String getTraceId() {
        TraceWeaver.i(109182);
        String traceId = this.traceId;
        TraceWeaver.o(109182);
        return traceId;
    }

    public int getType() {
        TraceWeaver.i(109194);
        int type = this.type;
        TraceWeaver.o(109194);
        return type;
    }

    /**
     * enablePersonal and isOpenRecommendSwitch are false until set.
     */
    public boolean isEnablePersonal() {
        TraceWeaver.i(109276);
        boolean enablePersonal = this.enablePersonal;
        TraceWeaver.o(109276);
        return enablePersonal;
    }

    public boolean isOpenRecommendSwitch() {
        TraceWeaver.i(109316);
        boolean openRecommendSwitch = this.isOpenRecommendSwitch;
        TraceWeaver.o(109316);
        return openRecommendSwitch;
    }

    @Override
    public String toString() {
        // Returns a fixed value that includes none of the fields, so log lines built from it, such
        // as ExposureInfo.toString, carry no resource details unless a subclass overrides it.
        TraceWeaver.i(109336);
        TraceWeaver.o(109336);
        return "";
    }
}
