/*
 * Holds the data for one displayed card: a type code, the list of resources it shows, header texts
 * and icons, paging and identity values, layout margins, rolling timings and assorted flags. Every
 * accessor reads or writes exactly one field with no validation; getPeriod is the only getter that
 * changes what it returns, turning an unset period into 0, and toString builds a readable dump of
 * the main values and resources. The ext map and the resource list are shared by reference with
 * callers, and only the no-argument constructor seeds ext with two position keys. Each constructor
 * and method wraps its work between a TraceWeaver.i and a TraceWeaver.o call that pass the same
 * number.
 */
package com.nearme.play.card.base.dto.card;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every field is private except resourceExpandDesc, showCount, resourceExpand and period, which
 * are protected, so subclasses and classes in this package can read them directly; reading period
 * that way sees null where getPeriod would give 0.
 */
public class CardDto {

    /**
     * Card type code, set by the two-argument constructor or by setCode; the no-argument
     * constructor leaves it at 0.
     */
    private int code;
    /**
     * Stored as a long, but its only setter takes an int, so values written through this class
     * stay within the int range.
     */
    private long contentId;
    /**
     * Resources shown by the card, held as the reference that was passed in; the no-argument
     * constructor leaves it null, and toString skips it when it is null or empty.
     */
    private List<ResourceDto> resourceDtoList;
    private int svrCode;
    /**
     * The three multi-card values are set separately and never checked against each other, so
     * whoever builds the card must keep the total, the position and the last flag consistent.
     */
    private int multCardtotalCount;
    private boolean isLastInMultCard;
    private int posInMultCard;
    /**
     * Created empty for every instance; only the no-argument constructor adds the two position
     * keys, so cards made with the two-argument constructor start with an empty map.
     */
    private Map<String, Object> ext = new HashMap<>();

    private int srcCardPos;

    private String headerMainTitle;
    private String headerSubTitle;
    private String headerAction;
    private String headerLeftIcon;
    private String headerRightIcon;

    private int curPage;
    private long pageId;
    private long cardId;
    private String odsId;
    /**
     * Body margins default to 8 at the bottom and 0 at the top; the BodyMargin getters and setters
     * read and write these b-prefixed fields.
     */
    private long bMarginBottom = 8;
    private long bMarginTop;

    private String traceId;

    /**
     * Plain flag read by isChanged and written by setChanged; nothing in this class sets it, so it
     * stays false until a caller does.
     */
    private boolean isChanged;

    /**
     * Header margins default to 18 above and 6 below and are reached only through the HeaderMargin
     * accessors.
     */
    private long hMarginTop = 18;
    private long hMarginBottom = 6;

    private String experimentId;

    private String RankPageDesc;

    protected String resourceExpandDesc;

    private int columnNum;
    private int rowNum;

    /**
     * Starts true, so a card keeps its pressed animation unless setNeedPressedAnimation(false) is
     * called.
     */
    private boolean needPressedAnimation = true;

    private boolean recomendGame;

    private boolean isReFreshCardItemView;

    /**
     * Rolling settings, together with bigRollingDelayTime, are ints that default to 0; no unit or
     * range is enforced here, so negatives are stored as given.
     */
    private int rollRate;
    private int scrollSpeed;
    private int interruptedTime;

    private String bgImgUrl;

    private int bigRollingDelayTime;

    private boolean enablePersonal;

    protected int showCount;

    private int displayTitleType;

    /**
     * Starts at -1 rather than null, and getResourceExpand hands it back unchanged, so it becomes
     * null only when a caller sets null.
     */
    protected Integer resourceExpand = -1;

    /**
     * Left null until set; because getPeriod reports null as 0, callers using the getter cannot
     * tell an unset period from an explicit 0.
     */
    protected Integer period;

    private long welfareId;

    /**
     * Starts at 0 and is only stored and printed by this class; nothing here counts it down.
     */
    private long emainingTime = 0;

    private int objectCardNameMappingType;

    /**
     * Both flags start false, and their getters are getSplitCard and getLogin rather than
     * is-prefixed names.
     */
    private boolean isSplitCard = false;

    private boolean isLogin = false;

    /**
     * Keeps the caller's list itself, so later changes to that list show up in the card. Unlike
     * the no-argument constructor, it puts nothing into ext, and every other field keeps its
     * declared default.
     */
    public CardDto(int code, List<ResourceDto> resourceDtoList) {
        TraceWeaver.i(108642);
        this.code = code;
        this.resourceDtoList = resourceDtoList;
        TraceWeaver.o(108642);
    }

    public boolean isChanged() {
        TraceWeaver.i(108649);
        TraceWeaver.o(108649);
        return isChanged;
    }

    public void setChanged(boolean changed) {
        TraceWeaver.i(108652);
        isChanged = changed;
        TraceWeaver.o(108652);
    }

    /**
     * Seeds ext with last_pos and last_offSet, both the Integer 0, so a lookup of either key on a
     * card built this way finds a value instead of null.
     */
    public CardDto() {
        TraceWeaver.i(108655);
        ext.put("last_pos", 0);
        ext.put("last_offSet", 0);
        TraceWeaver.o(108655);
    }

    public long getContentId() {
        TraceWeaver.i(108661);
        TraceWeaver.o(108661);
        return contentId;
    }

    /**
     * Takes an int that is widened into the long field; for example 123 is stored as 123L, and an
     * id above 2147483647 cannot be passed here at all.
     */
    public void setContentId(int contentId) {
        TraceWeaver.i(108664);
        this.contentId = contentId;
        TraceWeaver.o(108664);
    }

    public boolean recomendGame() {
        TraceWeaver.i(108669);
        TraceWeaver.o(108669);
        return recomendGame;
    }

    public void setRecomendGame(boolean recomendGame) {
        TraceWeaver.i(108673);
        this.recomendGame = recomendGame;
        TraceWeaver.o(108673);
    }

    public boolean isNeedPressedAnimation() {
        TraceWeaver.i(108677);
        TraceWeaver.o(108677);
        return needPressedAnimation;
    }

    public void setNeedPressedAnimation(boolean needPressedAnimation) {
        TraceWeaver.i(108679);
        this.needPressedAnimation = needPressedAnimation;
        TraceWeaver.o(108679);
    }

    public boolean isLastInMultCard() {
        TraceWeaver.i(108682);
        TraceWeaver.o(108682);
        return isLastInMultCard;
    }

    public void setLastInMultCard(boolean lastInMultCard) {
        TraceWeaver.i(108686);
        isLastInMultCard = lastInMultCard;
        TraceWeaver.o(108686);
    }

    public int getPosInMultCard() {
        TraceWeaver.i(108689);
        TraceWeaver.o(108689);
        return posInMultCard;
    }

    public void setPosInMultCard(int posInMultCard) {
        TraceWeaver.i(108692);
        this.posInMultCard = posInMultCard;
        TraceWeaver.o(108692);
    }

    public int getMultCardtotalCount() {
        TraceWeaver.i(108696);
        TraceWeaver.o(108696);
        return multCardtotalCount;
    }

    public void setMultCardtotalCount(int multCardtotalCount) {
        TraceWeaver.i(108700);
        this.multCardtotalCount = multCardtotalCount;
        TraceWeaver.o(108700);
    }

    public int getCode() {
        TraceWeaver.i(108705);
        TraceWeaver.o(108705);
        return code;
    }

    public void setCode(int code) {
        TraceWeaver.i(108708);
        this.code = code;
        TraceWeaver.o(108708);
    }

    public int getSvrCode() {
        TraceWeaver.i(108715);
        TraceWeaver.o(108715);
        return svrCode;
    }

    public void setSvrCode(int svrCode) {
        TraceWeaver.i(108721);
        this.svrCode = svrCode;
        TraceWeaver.o(108721);
    }

    public int getSrcCardPos() {
        TraceWeaver.i(108726);
        TraceWeaver.o(108726);
        return srcCardPos;
    }

    public void setSrcCardPos(int srcCardPos) {
        TraceWeaver.i(108733);
        this.srcCardPos = srcCardPos;
        TraceWeaver.o(108733);
    }

    public String getBgImgUrl() {
        TraceWeaver.i(108738);
        TraceWeaver.o(108738);
        return bgImgUrl;
    }

    public void setBgImgUrl(String bgImgUrl) {
        TraceWeaver.i(108742);
        this.bgImgUrl = bgImgUrl;
        TraceWeaver.o(108742);
    }

    public String getHeaderAction() {
        TraceWeaver.i(108746);
        TraceWeaver.o(108746);
        return headerAction;
    }

    public void setHeaderAction(String headerAction) {
        TraceWeaver.i(108751);
        this.headerAction = headerAction;
        TraceWeaver.o(108751);
    }

    public String getHeaderMainTitle() {
        TraceWeaver.i(108755);
        TraceWeaver.o(108755);
        return headerMainTitle;
    }

    public void setHeaderMainTitle(String headerMainTitle) {
        TraceWeaver.i(108759);
        this.headerMainTitle = headerMainTitle;
        TraceWeaver.o(108759);
    }

    public String getHeaderSubTitle() {
        TraceWeaver.i(108762);
        TraceWeaver.o(108762);
        return headerSubTitle;
    }

    public void setHeaderSubTitle(String headerSubTitle) {
        TraceWeaver.i(108767);
        this.headerSubTitle = headerSubTitle;
        TraceWeaver.o(108767);
    }

    public String getHeaderLeftIcon() {
        TraceWeaver.i(108771);
        TraceWeaver.o(108771);
        return headerLeftIcon;
    }

    public void setHeaderLeftIcon(String headerLeftIcon) {
        TraceWeaver.i(108775);
        this.headerLeftIcon = headerLeftIcon;
        TraceWeaver.o(108775);
    }

    public String getHeaderRightIcon() {
        TraceWeaver.i(108778);
        TraceWeaver.o(108778);
        return headerRightIcon;
    }

    public void setHeaderRightIcon(String headerRightIcon) {
        TraceWeaver.i(108783);
        this.headerRightIcon = headerRightIcon;
        TraceWeaver.o(108783);
    }

    /**
     * Returns the stored list itself, so adding or removing items through the result changes this
     * card and anything else holding the same list.
     */
    public List<ResourceDto> getResourceDtoList() {
        TraceWeaver.i(108787);
        TraceWeaver.o(108787);
        return resourceDtoList;
    }

    public void setResourceDtoList(List<ResourceDto> resourceDtoList) {
        TraceWeaver.i(108790);
        this.resourceDtoList = resourceDtoList;
        TraceWeaver.o(108790);
    }

    /**
     * Returns the live map, not a copy: entries put through the result are seen by every holder of
     * this card, and the result is null after setExt(null).
     */
    public Map<String, Object> getExt() {
        TraceWeaver.i(108793);
        TraceWeaver.o(108793);
        return ext;
    }

    /**
     * Replaces the whole map, which drops the seeded last_pos and last_offSet entries unless the
     * new map carries them; a null argument is stored as is.
     */
    public void setExt(Map<String, Object> ext) {
        TraceWeaver.i(108797);
        this.ext = ext;
        TraceWeaver.o(108797);
    }

    public int getCurPage() {
        TraceWeaver.i(108804);
        TraceWeaver.o(108804);
        return curPage;
    }

    public void setCurPage(int curPage) {
        TraceWeaver.i(108809);
        this.curPage = curPage;
        TraceWeaver.o(108809);
    }

    public long getPageId() {
        TraceWeaver.i(108813);
        TraceWeaver.o(108813);
        return pageId;
    }

    public void setPageId(long pageId) {
        TraceWeaver.i(108819);
        this.pageId = pageId;
        TraceWeaver.o(108819);
    }

    public long getCardId() {
        TraceWeaver.i(108823);
        TraceWeaver.o(108823);
        return cardId;
    }

    public void setCardId(long cardId) {
        TraceWeaver.i(108829);
        this.cardId = cardId;
        TraceWeaver.o(108829);
    }

    public String getOdsId() {
        TraceWeaver.i(108832);
        TraceWeaver.o(108832);
        return odsId;
    }

    public void setOdsId(String odsId) {
        TraceWeaver.i(108835);
        this.odsId = odsId;
        TraceWeaver.o(108835);
    }

    public String getTraceId() {
        TraceWeaver.i(108837);
        TraceWeaver.o(108837);
        return traceId;
    }

    public void setTraceId(String traceId) {
        TraceWeaver.i(108841);
        this.traceId = traceId;
        TraceWeaver.o(108841);
    }

    /**
     * The BodyMargin accessors map onto bMarginTop and bMarginBottom; values are longs with no
     * range check, so a negative margin is kept unchanged.
     */
    public long getBodyMarginTop() {
        TraceWeaver.i(108844);
        TraceWeaver.o(108844);
        return bMarginTop;
    }

    public void setBodyMarginTop(long bodyMarginTop) {
        TraceWeaver.i(108846);
        bMarginTop = bodyMarginTop;
        TraceWeaver.o(108846);
    }

    public long getBodyMarginBottom() {
        TraceWeaver.i(108851);
        TraceWeaver.o(108851);
        return bMarginBottom;
    }

    public void setBodyMarginBottom(long bodyMarginBottom) {
        TraceWeaver.i(108856);
        bMarginBottom = bodyMarginBottom;
        TraceWeaver.o(108856);
    }

    public long getHeaderMarginTop() {
        TraceWeaver.i(108861);
        TraceWeaver.o(108861);
        return hMarginTop;
    }

    public void setHeaderMarginTop(long headerMarginTop) {
        TraceWeaver.i(108866);
        hMarginTop = headerMarginTop;
        TraceWeaver.o(108866);
    }

    public long getHeaderMarginBottom() {
        TraceWeaver.i(108870);
        TraceWeaver.o(108870);
        return hMarginBottom;
    }

    public void setHeaderMarginBottom(long headerMarginBottom) {
        TraceWeaver.i(108874);
        hMarginBottom = headerMarginBottom;
        TraceWeaver.o(108874);
    }

    public String getExperimentId() {
        TraceWeaver.i(108877);
        TraceWeaver.o(108877);
        return experimentId;
    }

    public void setExperimentId(String experimentId) {
        TraceWeaver.i(108880);
        this.experimentId = experimentId;
        TraceWeaver.o(108880);
    }

    public int getRowNum() {
        TraceWeaver.i(108883);
        TraceWeaver.o(108883);
        return rowNum;
    }

    public void setRowNum(int rowNum) {
        TraceWeaver.i(108885);
        this.rowNum = rowNum;
        TraceWeaver.o(108885);
    }

    public int getColumnNum() {
        TraceWeaver.i(108886);
        TraceWeaver.o(108886);
        return columnNum;
    }

    public void setColumnNum(int columnNum) {
        TraceWeaver.i(108890);
        this.columnNum = columnNum;
        TraceWeaver.o(108890);
    }

    public int getRollRate() {
        TraceWeaver.i(108893);
        TraceWeaver.o(108893);
        return rollRate;
    }

    public void setRollRate(int rollRate) {
        TraceWeaver.i(108897);
        this.rollRate = rollRate;
        TraceWeaver.o(108897);
    }

    public int getScrollSpeed() {
        TraceWeaver.i(108900);
        TraceWeaver.o(108900);
        return scrollSpeed;
    }

    public void setScrollSpeed(int scrollSpeed) {
        TraceWeaver.i(108906);
        this.scrollSpeed = scrollSpeed;
        TraceWeaver.o(108906);
    }

    public int getInterruptedTime() {
        TraceWeaver.i(108911);
        TraceWeaver.o(108911);
        return interruptedTime;
    }

    public void setInterruptedTime(int interruptedTime) {
        TraceWeaver.i(108916);
        this.interruptedTime = interruptedTime;
        TraceWeaver.o(108916);
    }

    public boolean isReFreshCardItemView() {
        TraceWeaver.i(108921);
        TraceWeaver.o(108921);
        return isReFreshCardItemView;
    }

    /**
     * The setter keeps the Is prefix of the field name, unlike setChanged or setSplitCard for
     * similar boolean fields.
     */
    public void setIsReFreshCardItemView(boolean isReFreshCardItemView) {
        TraceWeaver.i(108926);
        this.isReFreshCardItemView = isReFreshCardItemView;
        TraceWeaver.o(108926);
    }

    public int getBigRollingDelayTime() {
        TraceWeaver.i(108931);
        TraceWeaver.o(108931);
        return bigRollingDelayTime;
    }

    public void setBigRollingDelayTime(int bigRollingDelayTime) {
        TraceWeaver.i(108935);
        this.bigRollingDelayTime = bigRollingDelayTime;
        TraceWeaver.o(108935);
    }

    /**
     * Returns a boxed Integer, substituting 0 when period was never set or was set to null;
     * setPeriod(null) then getPeriod() gives 0, while setPeriod(7) gives 7.
     */
    public Integer getPeriod() {
        TraceWeaver.i(108938);
        Integer val = (period == null) ? 0 : period;
        TraceWeaver.o(108938);
        return val;
    }

    public void setPeriod(Integer period) {
        TraceWeaver.i(108942);
        this.period = period;
        TraceWeaver.o(108942);
    }

    public String getResourceExpandDesc() {
        TraceWeaver.i(108945);
        TraceWeaver.o(108945);
        return resourceExpandDesc;
    }

    public void setResourceExpandDesc(String resourceExpandDesc) {
        TraceWeaver.i(108947);
        this.resourceExpandDesc = resourceExpandDesc;
        TraceWeaver.o(108947);
    }

    public int getShowCount() {
        TraceWeaver.i(108953);
        TraceWeaver.o(108953);
        return showCount;
    }

    public void setShowCount(int showCount) {
        TraceWeaver.i(108949);
        this.showCount = showCount;
        TraceWeaver.o(108949);
    }

    /**
     * Returns the field as is, so the result can be null after setResourceExpand(null), and
     * unboxing that into an int throws NullPointerException.
     */
    public Integer getResourceExpand() {
        TraceWeaver.i(108961);
        TraceWeaver.o(108961);
        return resourceExpand;
    }

    public void setResourceExpand(Integer resourceExpand) {
        TraceWeaver.i(108957);
        this.resourceExpand = resourceExpand;
        TraceWeaver.o(108957);
    }

    public int getDisplayTitleType() {
        TraceWeaver.i(108967);
        TraceWeaver.o(108967);
        return displayTitleType;
    }

    public void setDisplayTitleType(int displayTitleType) {
        TraceWeaver.i(108964);
        this.displayTitleType = displayTitleType;
        TraceWeaver.o(108964);
    }

    public long getWelfareId() {
        TraceWeaver.i(108975);
        TraceWeaver.o(108975);
        return welfareId;
    }

    public void setWelfareId(long welfareId) {
        TraceWeaver.i(108971);
        this.welfareId = welfareId;
        TraceWeaver.o(108971);
    }

    public long getEmainingTime() {
        TraceWeaver.i(108979);
        TraceWeaver.o(108979);
        return emainingTime;
    }

    public void setEmainingTime(long emainingTime) {
        TraceWeaver.i(108978);
        this.emainingTime = emainingTime;
        TraceWeaver.o(108978);
    }

    public boolean getSplitCard() {
        TraceWeaver.i(108981);
        TraceWeaver.o(108981);
        return isSplitCard;
    }

    public void setSplitCard(boolean splitCard) {
        TraceWeaver.i(108980);
        isSplitCard = splitCard;
        TraceWeaver.o(108980);
    }

    public void setLogin(boolean login) {
        TraceWeaver.i(108983);
        isLogin = login;
        TraceWeaver.o(108983);
    }

    public boolean getLogin() {
        TraceWeaver.i(108984);
        TraceWeaver.o(108984);
        return isLogin;
    }

    public void setObjectCardNameMappingType(int type) {
        TraceWeaver.i(108987);
        objectCardNameMappingType = type;
        TraceWeaver.o(108987);
    }

    public int getObjectCardNameMappingType() {
        TraceWeaver.i(108985);
        TraceWeaver.o(108985);
        return objectCardNameMappingType;
    }

    public boolean isEnablePersonal() {
        TraceWeaver.i(108991);
        TraceWeaver.o(108991);
        return enablePersonal;
    }

    public void setEnablePersonal(boolean enablePersonal) {
        TraceWeaver.i(108995);
        this.enablePersonal = enablePersonal;
        TraceWeaver.o(108995);
    }

    /**
     * The backing field is spelled RankPageDesc with a capital R, which is why the setter below
     * assigns it without this.
     */
    public String getRankPageDesc() {
        TraceWeaver.i(109000);
        TraceWeaver.o(109000);
        return RankPageDesc;
    }

    public void setRankPageDesc(String rankPageDesc) {
        TraceWeaver.i(109006);
        RankPageDesc = rankPageDesc;
        TraceWeaver.o(109006);
    }

    /**
     * Prints the code, header texts, paging and ids, display type, welfare id and remaining time,
     * then each resource; margins, ext, rolling values and most flags are left out.
     */
    @Override
    public String toString() {
        TraceWeaver.i(109012);
        StringBuilder print = new StringBuilder("CardDto{");
        print.append("cardCode = '" + code + "', mainTitle ='" + headerMainTitle + "', subTitle ='" + headerSubTitle + "', leftIcon = '" +
                headerLeftIcon + "', rightIcon = '" + headerRightIcon + "', headerAction = '" + headerAction + "', curPage ='" +
                curPage + "', pageId = '" + pageId + "' , cardId = '" + cardId + "' , odsId = '" + odsId + "', displayTitleType = '" +
                displayTitleType + "', welfareId = '" + welfareId + "', emainingTime = '" + emainingTime);


        // The null check runs before size(), so a card with no list prints only the first part,
        // and an empty list adds nothing either.
        if (resourceDtoList != null && resourceDtoList.size() > 0) {
            for (int i = 0; i < resourceDtoList.size(); i++) {
                // Entries are appended back to back with their index, as in no.0:... followed
                // directly by no.1:..., and each element's own toString is called, so a null entry
                // throws NullPointerException.
                print.append("no." + i + ":" + resourceDtoList.get(i).toString());
            }
        }

        // The text is finished into a local first so that TraceWeaver.o runs after the string is
        // complete and before the return, the same order getPeriod uses.
        String result = print.toString();
        TraceWeaver.o(109012);
        return result;
    }
}
