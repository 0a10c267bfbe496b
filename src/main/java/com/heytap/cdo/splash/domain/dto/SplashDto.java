/*
 * Describes one splash entry for protostuff serialization: display fields, timing, skip flags, an
 * optional AdInfoDto and SplashVideo, and two open maps. ext holds Object values and stat holds
 * String values; both start null and are created on the first write through putExtData,
 * putStatData or named helpers such as setTitle or setOdsId. The named helpers use fixed keys in
 * these maps, so a value set through setOdsId is the same entry that putStatData("ods_id", ...)
 * writes. Getters over stat return an empty string when the map is absent, while getters over ext
 * return null.
 */
package com.heytap.cdo.splash.domain.dto;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.HashMap;
import java.util.Map;

public class SplashDto {
    @Tag(1)
    private long id;
    /**
     * isMedia compares this value case-insensitively with "media". Any other value, including
     * null, makes isMedia return false.
     */
    @Tag(2)
    private String showType;
    @Tag(3)
    private String showUrl;
    @Tag(4)
    private int showTime;
    @Tag(5)
    private String showContentMd5;
    @Tag(6)
    private String showUrlMd5;
    @Tag(7)
    private String jumpUrl;
    /**
     * Read by isSkip and written by setSkip. keepSkip at tag 18 is stored separately.
     */
    @Tag(8)
    private boolean isSkip;
    /**
     * startTime and endTime are stored as given; nothing here compares them or checks their order.
     */
    @Tag(9)
    private long startTime;
    @Tag(10)
    private long endTime;
    /**
     * Null unless set; toString prints it through AdInfoDto.toString.
     */
    @Tag(11)
    private AdInfoDto adInfo;
    /**
     * Values are typed Object, so the String getters below cast on read. A non-String value under
     * title, desc or mediaUrl, stored via putExtData or setExt, makes those getters throw
     * ClassCastException.
     */
    @Tag(12)
    private Map<String, Object> ext;
    /**
     * Holds String values only. The helpers below read and write ods_id, delivery_id and
     * exp_item_id here, and these are the same entries putStatData writes.
     */
    @Tag(13)
    private Map<String, String> stat;
    /**
     * displayTimes and frequencyTimes are stored ints; only their setters change them and nothing
     * here checks them.
     */
    @Tag(14)
    private int displayTimes;
    @Tag(15)
    private long contentId;
    @Tag(16)
    private String logoPic;
    @Tag(17)
    private String logoPicSize;
    @Tag(18)
    private boolean keepSkip;
    @Tag(19)
    private int frequencyTimes;
    /**
     * Optional nested video data, printed through SplashVideo.toString.
     */
    @Tag(29)
    private SplashVideo splashVideo;
    @Tag(30)
    private int jumpForm;
    @Tag(31)
    private String slideUpTipsText;
    @Tag(32)
    private String slideUpJumpText;
    @Tag(33)
    private String clickJumpText;

    /**
     * Creates ext as a HashMap on first use, then puts the pair, so a repeated key overwrites the
     * earlier value. If ext came from setExt, the put goes into the caller's own map.
     */
    public void putExtData(String key, Object value) {
        TraceWeaver.i(57771);
        if (this.ext == null) {
            this.ext = new HashMap();
        }
        this.ext.put(key, value);
        TraceWeaver.o(57771);
    }

    /**
     * Uses the same lazy creation for stat. setOdsId, setEntranceId and setExpItemId follow this
     * pattern, so when stat was never set the first writer creates it as a HashMap.
     */
    public void putStatData(String key, String value) {
        TraceWeaver.i(57768);
        if (this.stat == null) {
            this.stat = new HashMap();
        }
        this.stat.put(key, value);
        TraceWeaver.o(57768);
    }

    /**
     * Leaves all maps, strings and nested objects null, booleans false and numbers zero.
     */
    public SplashDto() {
        TraceWeaver.i(57675);
        TraceWeaver.o(57675);
    }

    public long getId() {
        TraceWeaver.i(57677);
        long id = this.id;
        TraceWeaver.o(57677);
        return id;
    }

    public void setId(long id) {
        TraceWeaver.i(57680);
        this.id = id;
        TraceWeaver.o(57680);
    }

    public String getShowType() {
        TraceWeaver.i(57684);
        String showType = this.showType;
        TraceWeaver.o(57684);
        return showType;
    }

    public void setShowType(String showType) {
        TraceWeaver.i(57686);
        this.showType = showType;
        TraceWeaver.o(57686);
    }

    public String getShowUrl() {
        TraceWeaver.i(57690);
        String showUrl = this.showUrl;
        TraceWeaver.o(57690);
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        TraceWeaver.i(57693);
        this.showUrl = showUrl;
        TraceWeaver.o(57693);
    }

    public int getShowTime() {
        TraceWeaver.i(57696);
        int showTime = this.showTime;
        TraceWeaver.o(57696);
        return showTime;
    }

    public void setShowTime(int showTime) {
        TraceWeaver.i(57698);
        this.showTime = showTime;
        TraceWeaver.o(57698);
    }

    public String getShowContentMd5() {
        TraceWeaver.i(57700);
        String showContentMd5 = this.showContentMd5;
        TraceWeaver.o(57700);
        return showContentMd5;
    }

    public void setShowContentMd5(String showContentMd5) {
        TraceWeaver.i(57702);
        this.showContentMd5 = showContentMd5;
        TraceWeaver.o(57702);
    }

    public String getShowUrlMd5() {
        TraceWeaver.i(57705);
        String showUrlMd5 = this.showUrlMd5;
        TraceWeaver.o(57705);
        return showUrlMd5;
    }

    public void setShowUrlMd5(String showUrlMd5) {
        TraceWeaver.i(57709);
        this.showUrlMd5 = showUrlMd5;
        TraceWeaver.o(57709);
    }

    public String getJumpUrl() {
        TraceWeaver.i(57712);
        String jumpUrl = this.jumpUrl;
        TraceWeaver.o(57712);
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        TraceWeaver.i(57715);
        this.jumpUrl = jumpUrl;
        TraceWeaver.o(57715);
    }

    public boolean isSkip() {
        TraceWeaver.i(57717);
        boolean isSkip = this.isSkip;
        TraceWeaver.o(57717);
        return isSkip;
    }

    public void setSkip(boolean skip) {
        TraceWeaver.i(57718);
        this.isSkip = skip;
        TraceWeaver.o(57718);
    }

    public long getStartTime() {
        TraceWeaver.i(57720);
        long startTime = this.startTime;
        TraceWeaver.o(57720);
        return startTime;
    }

    public void setStartTime(long startTime) {
        TraceWeaver.i(57723);
        this.startTime = startTime;
        TraceWeaver.o(57723);
    }

    public long getEndTime() {
        TraceWeaver.i(57726);
        long endTime = this.endTime;
        TraceWeaver.o(57726);
        return endTime;
    }

    public void setEndTime(long endTime) {
        TraceWeaver.i(57729);
        this.endTime = endTime;
        TraceWeaver.o(57729);
    }

    public AdInfoDto getAdInfo() {
        TraceWeaver.i(57732);
        AdInfoDto adInfoDto = this.adInfo;
        TraceWeaver.o(57732);
        return adInfoDto;
    }

    public void setAdInfo(AdInfoDto adInfo) {
        TraceWeaver.i(57733);
        this.adInfo = adInfo;
        TraceWeaver.o(57733);
    }

    /**
     * Returns the live map or null, with no copy taken. Changes made through it are seen by
     * getTitle and the other ext getters.
     */
    public Map<String, Object> getExt() {
        TraceWeaver.i(57734);
        Map ext = this.ext;
        TraceWeaver.o(57734);
        return ext;
    }

    /**
     * Replaces the whole map, dropping anything put earlier through putExtData or setTitle.
     * Passing null makes the next put create a fresh HashMap.
     */
    public void setExt(Map<String, Object> ext) {
        TraceWeaver.i(57736);
        this.ext = ext;
        TraceWeaver.o(57736);
    }

    public Map<String, String> getStat() {
        TraceWeaver.i(57737);
        Map stat = this.stat;
        TraceWeaver.o(57737);
        return stat;
    }

    /**
     * Replacing stat drops any ods_id, delivery_id and exp_item_id set earlier. Passing null
     * returns stat to lazy creation.
     */
    public void setStat(Map<String, String> stat) {
        TraceWeaver.i(57739);
        this.stat = stat;
        TraceWeaver.o(57739);
    }

    /**
     * Returns "" only when stat is null; when stat exists but lacks ods_id, Map.get gives null.
     * For example, with stat never set it returns "", but after putStatData("x", "1") it returns
     * null.
     */
    public String getOdsId() {
        TraceWeaver.i(57741);
        String emptyValue = "";
        String odsId;
        if (this.stat != null) {
            odsId = this.stat.get("ods_id");
        } else {
            odsId = emptyValue;
        }
        TraceWeaver.o(57741);
        return odsId;
    }

    /**
     * Creates stat if needed before writing, so getOdsId no longer falls back to the "" default
     * afterwards.
     */
    public void setOdsId(String odsId) {
        TraceWeaver.i(57748);
        if (this.stat == null) {
            this.stat = new HashMap();
        }
        this.stat.put("ods_id", odsId);
        TraceWeaver.o(57748);
    }

    /**
     * Reads delivery_id with the same rule as getOdsId: "" when stat is null, otherwise the stored
     * value or null.
     */
    public String getEntraceId() {
        TraceWeaver.i(57755);
        String emptyValue = "";
        String entranceId;
        if (this.stat != null) {
            entranceId = this.stat.get("delivery_id");
        } else {
            entranceId = emptyValue;
        }
        TraceWeaver.o(57755);
        return entranceId;
    }

    /**
     * Takes a long but stores its decimal text. setEntranceId(42) makes getEntraceId return "42",
     * and putStatData sees the same String entry.
     */
    public void setEntranceId(long entranceId) {
        TraceWeaver.i(57759);
        if (this.stat == null) {
            this.stat = new HashMap();
        }
        this.stat.put("delivery_id", String.valueOf(entranceId));
        TraceWeaver.o(57759);
    }

    /**
     * Reads exp_item_id, falling back to "" only when stat is null.
     */
    public String getExpItemId() {
        TraceWeaver.i(57762);
        String emptyValue = "";
        String expItemId;
        if (this.stat != null) {
            expItemId = this.stat.get("exp_item_id");
        } else {
            expItemId = emptyValue;
        }
        TraceWeaver.o(57762);
        return expItemId;
    }

    /**
     * Writes exp_item_id into stat, creating the map first if it is null.
     */
    public void setExpItemId(String expItemId) {
        TraceWeaver.i(57766);
        if (this.stat == null) {
            this.stat = new HashMap();
        }
        this.stat.put("exp_item_id", expItemId);
        TraceWeaver.o(57766);
    }

    public int getDisplayTimes() {
        TraceWeaver.i(57803);
        int displayTimes = this.displayTimes;
        TraceWeaver.o(57803);
        return displayTimes;
    }

    public void setDisplayTimes(int displayTimes) {
        TraceWeaver.i(57804);
        this.displayTimes = displayTimes;
        TraceWeaver.o(57804);
    }

    /**
     * Calling equalsIgnoreCase on the literal means a null showType returns false without an
     * exception. "MEDIA" and "Media" both count as media.
     */
    public boolean isMedia() {
        TraceWeaver.i(57801);
        boolean equalsIgnoreCase = "media".equalsIgnoreCase(this.showType);
        TraceWeaver.o(57801);
        return equalsIgnoreCase;
    }

    /**
     * Returns null both when ext is null and when the title key is missing, unlike the stat
     * getters, which default to "".
     */
    public String getTitle() {
        TraceWeaver.i(57775);
        Map<String, Object> ext = this.ext;
        String title;
        if (ext != null) {
            title = (String) ext.get("title");
        } else {
            title = null;
        }
        TraceWeaver.o(57775);
        return title;
    }

    /**
     * Stores title in ext, creating ext first. setDesc and setMediaUrl follow the same pattern
     * with their own keys.
     */
    public void setTitle(String title) {
        TraceWeaver.i(57779);
        if (this.ext == null) {
            this.ext = new HashMap();
        }
        this.ext.put("title", title);
        TraceWeaver.o(57779);
    }

    /**
     * Reads the ext key desc with a String cast; returns null when ext or the key is absent.
     */
    public String getDesc() {
        TraceWeaver.i(57781);
        Map<String, Object> ext = this.ext;
        String desc;
        if (ext != null) {
            desc = (String) ext.get("desc");
        } else {
            desc = null;
        }
        TraceWeaver.o(57781);
        return desc;
    }

    public void setDesc(String desc) {
        TraceWeaver.i(57785);
        if (this.ext == null) {
            this.ext = new HashMap();
        }
        this.ext.put("desc", desc);
        TraceWeaver.o(57785);
    }

    /**
     * Reads the ext key mediaUrl with a String cast. It is separate from showUrl and the
     * SplashVideo URLs, and nothing here keeps them in step.
     */
    public String getMediaUrl() {
        TraceWeaver.i(57791);
        Map<String, Object> ext = this.ext;
        String mediaUrl;
        if (ext != null) {
            mediaUrl = (String) ext.get("mediaUrl");
        } else {
            mediaUrl = null;
        }
        TraceWeaver.o(57791);
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        TraceWeaver.i(57794);
        if (this.ext == null) {
            this.ext = new HashMap();
        }
        this.ext.put("mediaUrl", mediaUrl);
        TraceWeaver.o(57794);
    }

    public long getContentId() {
        TraceWeaver.i(57808);
        long contentId = this.contentId;
        TraceWeaver.o(57808);
        return contentId;
    }

    public void setContentId(long contentId) {
        TraceWeaver.i(57812);
        this.contentId = contentId;
        TraceWeaver.o(57812);
    }

    public String getLogoPic() {
        TraceWeaver.i(57814);
        String logoPic = this.logoPic;
        TraceWeaver.o(57814);
        return logoPic;
    }

    public void setLogoPic(String logoPic) {
        TraceWeaver.i(57817);
        this.logoPic = logoPic;
        TraceWeaver.o(57817);
    }

    public String getLogoPicSize() {
        TraceWeaver.i(57821);
        String logoPicSize = this.logoPicSize;
        TraceWeaver.o(57821);
        return logoPicSize;
    }

    public void setLogoPicSize(String logoPicSize) {
        TraceWeaver.i(57825);
        this.logoPicSize = logoPicSize;
        TraceWeaver.o(57825);
    }

    /**
     * Independent of isSkip; setting one never changes the other.
     */
    public boolean isKeepSkip() {
        TraceWeaver.i(57828);
        boolean keepSkip = this.keepSkip;
        TraceWeaver.o(57828);
        return keepSkip;
    }

    public void setKeepSkip(boolean keepSkip) {
        TraceWeaver.i(57831);
        this.keepSkip = keepSkip;
        TraceWeaver.o(57831);
    }

    public int getFrequencyTimes() {
        TraceWeaver.i(57833);
        int frequencyTimes = this.frequencyTimes;
        TraceWeaver.o(57833);
        return frequencyTimes;
    }

    public void setFrequencyTimes(int frequencyTimes) {
        TraceWeaver.i(57835);
        this.frequencyTimes = frequencyTimes;
        TraceWeaver.o(57835);
    }

    public SplashVideo getSplashVideo() {
        TraceWeaver.i(57837);
        SplashVideo splashVideo = this.splashVideo;
        TraceWeaver.o(57837);
        return splashVideo;
    }

    public void setSplashVideo(SplashVideo splashVideo) {
        TraceWeaver.i(57839);
        this.splashVideo = splashVideo;
        TraceWeaver.o(57839);
    }

    public int getJumpForm() {
        TraceWeaver.i(57841);
        int jumpForm = this.jumpForm;
        TraceWeaver.o(57841);
        return jumpForm;
    }

    public void setJumpForm(int jumpForm) {
        TraceWeaver.i(57843);
        this.jumpForm = jumpForm;
        TraceWeaver.o(57843);
    }

    public String getSlideUpTipsText() {
        TraceWeaver.i(57845);
        String slideUpTipsText = this.slideUpTipsText;
        TraceWeaver.o(57845);
        return slideUpTipsText;
    }

    public void setSlideUpTipsText(String slideUpTipsText) {
        TraceWeaver.i(57847);
        this.slideUpTipsText = slideUpTipsText;
        TraceWeaver.o(57847);
    }

    public String getSlideUpJumpText() {
        TraceWeaver.i(57851);
        String slideUpJumpText = this.slideUpJumpText;
        TraceWeaver.o(57851);
        return slideUpJumpText;
    }

    public void setSlideUpJumpText(String slideUpJumpText) {
        TraceWeaver.i(57853);
        this.slideUpJumpText = slideUpJumpText;
        TraceWeaver.o(57853);
    }

    public String getClickJumpText() {
        TraceWeaver.i(57859);
        String clickJumpText = this.clickJumpText;
        TraceWeaver.o(57859);
        return clickJumpText;
    }

    public void setClickJumpText(String clickJumpText) {
        TraceWeaver.i(57863);
        this.clickJumpText = clickJumpText;
        TraceWeaver.o(57863);
    }

    /**
     * Prints fields in declaration order up to splashVideo, then clickJumpText, slideUpJumpText,
     * slideUpTipsText and jumpForm in reverse. String fields through jumpUrl and the two logo
     * fields are single-quoted, while the last three strings are not.
     */
    @Override
    public String toString() {
        TraceWeaver.i(57868);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SplashDto{id=");
        stringBuilder.append(this.id);
        stringBuilder.append(", showType='");
        stringBuilder.append(this.showType);
        stringBuilder.append('\'');
        stringBuilder.append(", showUrl='");
        stringBuilder.append(this.showUrl);
        stringBuilder.append('\'');
        stringBuilder.append(", showTime=");
        stringBuilder.append(this.showTime);
        stringBuilder.append(", showContentMd5='");
        stringBuilder.append(this.showContentMd5);
        stringBuilder.append('\'');
        stringBuilder.append(", showUrlMd5='");
        stringBuilder.append(this.showUrlMd5);
        stringBuilder.append('\'');
        stringBuilder.append(", jumpUrl='");
        stringBuilder.append(this.jumpUrl);
        stringBuilder.append('\'');
        stringBuilder.append(", isSkip=");
        stringBuilder.append(this.isSkip);
        stringBuilder.append(", startTime=");
        stringBuilder.append(this.startTime);
        stringBuilder.append(", endTime=");
        stringBuilder.append(this.endTime);
        stringBuilder.append(", adInfo=");
        stringBuilder.append(this.adInfo);
        // ext and stat print in Map form, such as {title=Hi}, and as null when unset.
        stringBuilder.append(", ext=");
        stringBuilder.append(this.ext);
        stringBuilder.append(", stat=");
        stringBuilder.append(this.stat);
        stringBuilder.append(", displayTimes=");
        stringBuilder.append(this.displayTimes);
        stringBuilder.append(", contentId=");
        stringBuilder.append(this.contentId);
        stringBuilder.append(", logoPic='");
        stringBuilder.append(this.logoPic);
        stringBuilder.append('\'');
        stringBuilder.append(", logoPicSize='");
        stringBuilder.append(this.logoPicSize);
        stringBuilder.append('\'');
        stringBuilder.append(", keepSkip=");
        stringBuilder.append(this.keepSkip);
        stringBuilder.append(", frequencyTimes=");
        stringBuilder.append(this.frequencyTimes);
        stringBuilder.append(", splashVideo=");
        stringBuilder.append(this.splashVideo);
        stringBuilder.append(", clickJumpText=");
        stringBuilder.append(this.clickJumpText);
        stringBuilder.append(", slideUpJumpText=");
        stringBuilder.append(this.slideUpJumpText);
        stringBuilder.append(", slideUpTipsText=");
        stringBuilder.append(this.slideUpTipsText);
        stringBuilder.append(", jumpForm=");
        stringBuilder.append(this.jumpForm);
        stringBuilder.append('}');
        String result = stringBuilder.toString();
        TraceWeaver.o(57868);
        return result;
    }
}
