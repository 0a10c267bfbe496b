/*
 * Holds the tracking fields for one item shown on a card: its card, page, module and source keys,
 * position, timing and ad info, which callers fill through setters and read back through getters.
 * The constructor seeds userId, chainId and cacheKey from the StatCache singleton, and setUserId
 * recomputes cacheKey. setOrderId merges the given id with whatever cacheKey holds at that moment,
 * so call setUserId or setCacheKey first. Several getters replace an invalid value with "0", and
 * some of them write that "0" back into the field. equals and hashCode compare only a fixed subset
 * of these normalized fields.
 */
package app.stat2;

import android.text.TextUtils;

import com.oplus.play.middleware.comp.common.util.SequenceUtil;

import java.util.List;

import ad.model.AdDspInfo;

import logging.Logger2;

public class StatPositionData {

    private boolean exposed; //是否曝光
    private long duration; //曝光时长
    private String contentId; //内容id
    private int sourceType;
    /**
     * Stored as the reference passed in, and getExposureIds returns that same list, so changes the
     * caller makes to it later show up here.
     */
    private List<String> exposureIds;
    private String uri;//uri跳转地址

    /**
     * content所在卡片的顺序
     */
    private int index;
    private int count; //卡片总数
    private String chainId;//链路id
    private String moduleId;//模块id
    private String pageCode;//页面id
    private String logKey;
    private String cardId;// 卡片id
    private String cardTitle;//卡片标题
    private String cardTag;//卡片标签信息
    private String srcKey;
    String targetKey;
    String sortKey;
    private int dataSource;//卡片内容来源
    private String userId;
    private String odsId;
    String tagName;
    private String statusKey;
    /**
     * A boxed Integer with no default, so getRank returns null until setRank is called.
     */
    private Integer rank;
    private String uniqueId;

    private int position; //卡片内元素（app）的顺序
    private String sceneId;//场景id
    private String appId;//appId
    private int layoutType;//卡片样式
    private String appVersion;//应用版本号
    private String mainKey; // 应用的埋点标识
    private String dataId; // 卡片数据ID
    private String gradeId; // 卡片层级
    String subTag;
    private String sessionId;//会话ID
    /**
     * Starts at 1 unless setVersion changes it; it takes part in equals and hashCode.
     */
    private int version = 1;
    private long startTime;//卡片开始时间
    private long endTime;//卡片结束时间
    private List<String> pageIds;
    private AdDspInfo extraInfo;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * With replaceEmpty true, an invalid id is overwritten in the field itself, so "null" becomes
     * "0" and a later getAppId(false) also returns "0". With false, the raw value is returned
     * untouched.
     */
    public String getAppId(boolean replaceEmpty) {
        if (replaceEmpty && isInvalid(appId)) {
            appId = "0";
        }
        return appId;
    }

    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    public void setTargetKey(String targetKey) {
        this.targetKey = targetKey;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Joins dataId and subTag with "-", skipping whichever is empty: "d1" and "s" give "d1-s", an
     * empty dataId with "s" gives "-s", and "d1" with no subTag gives "d1". Both empty gives "".
     */
    public String getFullTag() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(dataId)) {
            sb.append(dataId);
        }
        if (!TextUtils.isEmpty(subTag)) {
            sb.append("-");
            sb.append(subTag);

        }
        return sb.toString();
    }


    private boolean clicked;

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }


    public String getModuleId(boolean replaceEmpty) {
        if (replaceEmpty && isInvalid(moduleId)) {
            moduleId = "0";
        }
        return moduleId;
    }

    public void setExposed(boolean exposed) {
        this.exposed = exposed;
    }

    public void setSrcKey(String srcKey) {
        Logger2.log("StatPositionData", "srcKey: " + srcKey);
        this.srcKey = srcKey;
    }

    /**
     * Unlike getAppId and getCardId, this returns "0" for an invalid key without storing it, so
     * srcKey keeps its raw value.
     */
    public String getSrcKey(boolean replaceEmpty) {
        if (!replaceEmpty) {
            return srcKey;
        }
        if (isInvalid(srcKey)) {
            return "0";
        } else {
            return srcKey;
        }
    }

    /**
     * Captured once, as epoch milliseconds in text form, when the object is built; getTimestamp
     * returns this creation time, not the time of the call.
     */
    private final String timestamp = String.valueOf(System.currentTimeMillis());


    public void setStatusKey(String statusKey) {
        this.statusKey = statusKey;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setExposureIds(List<String> exposureIds) {
        this.exposureIds = exposureIds;
    }

    public void setPageIds(List<String> pageIds) {
        this.pageIds = pageIds;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setLogKey(String logKey) {
        this.logKey = logKey;
    }

    public void setExtraInfo(AdDspInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setCardTag(String cardTag) {
        this.cardTag = cardTag;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setMainKey(String mainKey) {
        this.mainKey = mainKey;
    }

    private String orderId;

    /**
     * 请求id
     */
    private String requestId;

    /**
     * Set by the constructor and by setUserId from StatCache.getExperimentId(userId), and also by
     * setCacheKey; setOrderId reads it.
     */
    private String cacheKey;

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    /**
     * Checks only for null or empty, not isInvalid, so "null" or "a-b" are returned as they are.
     * An empty value is replaced by "0", and that "0" is stored in the field.
     */
    public String getGradeId() {
        if (TextUtils.isEmpty(gradeId)) {
            gradeId = "0";
        }
        return gradeId;
    }

    public void setCardId(String cardId) {
        Logger2.log("StatPositionData", "cardId: " + cardId);
        this.cardId = cardId;
    }

    /**
     * Same write-back rule as getAppId; setCardId before it also passes each incoming id to
     * Logger2.log.
     */
    public String getCardId(boolean replaceEmpty) {
        if (replaceEmpty && isInvalid(cardId)) {
            cardId = "0";
        }
        return cardId;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public String getCardTitle(boolean replaceEmpty) {
        if (replaceEmpty && isInvalid(cardTitle)) {
            cardTitle = "0";
        }
        return cardTitle;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    // 结合当前的 cacheKey 生成
    public void setOrderId(String orderId) {
        // The merge uses cacheKey as it is at call time. A later setUserId or setCacheKey does not
        // redo it, so the stored orderId keeps the earlier key.
        this.orderId = SequenceUtil.mergeSequences(cacheKey, orderId);
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }


    public void setChainId(String chainId) {
        this.chainId = chainId;
    }


    public void setIndex(int index) {
        this.index = index;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    String sourceKey;

    /**
     * Always normalizes, with no flag: any invalid odsId is replaced by "0" and stored in the
     * field.
     */
    public String getOdsId() {
        if (isInvalid(odsId)) {
            odsId = "0";
        }
        return odsId;
    }


    public void setOdsId(String odsId) {
        Logger2.log("StatPositionData", "odsid: " + odsId);
        this.odsId = odsId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        // Keeps cacheKey tied to the current user by calling getExperimentId with the new id; an
        // earlier setCacheKey value is overwritten here.
        cacheKey = StatCache.getInstance().getExperimentId(userId);
    }

    // 空、"null" 或含 "-" 的值视为无效
    private boolean isInvalid(String s) {
        // For example, "", null and "null" are invalid, so is "a-b" because it contains a dash,
        // and "123" is valid. The check is exact, so "NULL" counts as valid.
        return TextUtils.isEmpty(s) || s.equals("null") || s.contains("-");
    }

    /**
     * Seeds userId from StatCache's getPage and chainId from its getModule, then computes cacheKey
     * for that userId. A caller that changes the user should use setUserId so cacheKey follows.
     */
    public StatPositionData() {
        userId = StatCache.getInstance().getPage();
        chainId = StatCache.getInstance().getModule();
        cacheKey = StatCache.getInstance().getExperimentId(userId);
    }

    private String imageKey;

    /**
     * tabid
     */
    private String tabId;

    private String extraTag;

    private String resourceId;

    private String actionId;

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getDataId() {
        return dataId;
    }

    public String getActionId() {
        return actionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public String getTargetKey() {
        return targetKey;
    }

    public int getDataSource() {
        return dataSource;
    }

    public String getStatusKey() {
        return statusKey;
    }

    public Integer getRank() {
        return rank;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public String getSceneId() {
        return sceneId;
    }

    public long getDuration() {
        return duration;
    }

    public List<String> getExposureIds() {
        return exposureIds;
    }

    public List<String> getPageIds() {
        return pageIds;
    }

    public String getAppVersion() {
        // Only null is replaced by "0"; an empty string is returned as is. Because of this, the
        // result is never null, which equals relies on.
        return appVersion == null ? "0" : appVersion;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPageCode() {
        return pageCode;
    }

    public int getVersion() {
        return version;
    }

    public String getLogKey() {
        return logKey;
    }

    public boolean isClicked() {
        return clicked;
    }

    public boolean isExposed() {
        return exposed;
    }

    public AdDspInfo getExtraInfo() {
        return extraInfo;
    }

    public String getCardTag() {
        return cardTag;
    }

    public String getUri() {
        return uri;
    }

    public String getMainKey() {
        return mainKey == null ? "0" : mainKey;
    }

    public String getContentId() {
        return contentId;
    }

    public String getImageKey() {
        return imageKey;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getTabId() {
        return tabId;
    }

    public int getCount() {
        return count;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getResourceId() {
        return resourceId;
    }

    /**
     * Returns the value stored by setCardPosition, the only shown setter of rootKey.
     */
    public String getRootKey() {
        return rootKey;
    }

    /**
     * The exposed game's package name: it identifies the resource in the log's root-key column, as
     * an ad's resource id does in the ad log.
     */
    public void setCardPosition(String pkgName) {
        this.rootKey = pkgName;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getPosition() {
        return position;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getChainId() {
        return chainId;
    }

    @Override
    public String toString() {
        return "";
    }

    public int getIndex() {
        return index;
    }

    public String getSortKey() {
        return sortKey;
    }

    String rootKey;

    public String getUserId() {
        return userId;
    }

    public int getSourceType() {
        return sourceType;
    }


    public String getTagName() {
        return tagName;
    }

    @Override
    public boolean equals(Object o) {
        // Compares version, userId, chainId, moduleId, appId, cardTitle, srcKey, odsId, mainKey,
        // appVersion and pageCode. Position, index, timing, cardId and the other fields are
        // ignored, so two items that differ only in position are equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()){
            return false;
        }

        StatPositionData position = (StatPositionData) o;

        if (getVersion() != position.getVersion()) return false;
        if (getUserId() != null ? !getUserId().equals(position.getUserId()) : position.getUserId() != null) return false;
        if (getChainId() != null ? !getChainId().equals(position.getChainId()) : position.getChainId() != null) return false;
        // These getters are called with replaceEmpty true, so "" and "null" both become "0" and
        // compare equal. Calling equals also writes "0" back into the moduleId, appId, cardTitle
        // and odsId fields of both objects.
        if (getModuleId(true) != null ? !getModuleId(true).equals(position.getModuleId(true)) : position.getModuleId(true) != null) return false;
        if (getAppId(true) != null ? !getAppId(true).equals(position.getAppId(true)) : position.getAppId(true) != null) return false;
        if (getCardTitle(true) != null ? !getCardTitle(true).equals(position.getCardTitle(true)) : position.getCardTitle(true) != null) return false;
        if (getSrcKey(true) != null ? !getSrcKey(true).equals(position.getSrcKey(true)) : position.getSrcKey(true) != null) return false;
        if (getOdsId() != null ? !getOdsId().equals(position.getOdsId()) : position.getOdsId() != null) return false;
        // No null check is needed here or on the next line, because getMainKey and getAppVersion
        // never return null.
        if (!getMainKey().equals(position.getMainKey())) return false;
        if (!getAppVersion().equals(position.getAppVersion())) return false;
        return getPageCode() != null ? getPageCode().equals(position.getPageCode()) : position.getPageCode() == null;

    }

    @Override
    public int hashCode() {
        // Uses the same eleven fields as equals, through the same normalizing getters, so objects
        // that equals treats as the same get the same hash. Each step multiplies by 31 and counts
        // a null as 0.
        int result = getUserId() != null ? getUserId().hashCode() : 0;
        result = 31 * result + (getChainId() != null ? getChainId().hashCode() : 0);
        result = 31 * result + (getModuleId(true) != null ? getModuleId(true).hashCode() : 0);
        result = 31 * result + (getAppId(true) != null ? getAppId(true).hashCode() : 0);
        result = 31 * result + (getCardTitle(true) != null ? getCardTitle(true).hashCode() : 0);
        result = 31 * result + (getSrcKey(true) != null ? getSrcKey(true).hashCode() : 0);
        result = 31 * result + (getPageCode() != null ? getPageCode().hashCode() : 0);
        result = 31 * result + getMainKey().hashCode();
        // The int version is added directly, without a hash call.
        result = 31 * result + getVersion();
        result = 31 * result + (getOdsId() != null ? getOdsId().hashCode() : 0);
        result = 31 * result + (getAppVersion() != null ? getAppVersion().hashCode() : 0);
        return result;
    }
}
