/*
 * Holds the description of one page for a response. It covers identifiers, icon URLs for light and
 * dark themes in normal and pressed states, integer type and flag codes, and the card content as a
 * PageDto of BaseCardDto. Each field carries a protostuff @Tag for binary serialization and a
 * Swagger annotation for the API docs. No method checks or converts a value, so callers own any
 * validation. Every accessor, the constructor and toString wrap their body in a TraceWeaver.i and
 * TraceWeaver.o pair that share one numeric id.
 */
package com.heytap.instant.game.web.proto.module;

import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("ModulePageRsp(模块页面)")
public class ModulePageRsp {
    /**
     * Sets no field, so every wrapper-typed field starts as null and pullDownRefresh starts as
     * false until it is set.
     */
    public ModulePageRsp() {
        TraceWeaver.i(52122);
        TraceWeaver.o(52122);
    }

    /**
     * Tag numbers define the wire layout. Each one must stay unique in this class, and changing or
     * reusing one makes data serialized earlier land in the wrong field.
     */
    @Tag(1)
    @ApiModelProperty(value = "pageId", example = "1")
    private Integer pageId;
    @Tag(2)
    @ApiModelProperty(value = "页面名称", example = "精\uFFFD??")
    private String name;
    @Tag(3)
    @ApiModelProperty(value = "排序", example = "1")
    private Integer sort;
    /**
     * The four icon fields cover each pairing of theme (light or dark) with state (normal or
     * pressed). They are independent strings, so any of them may be null while the others are set.
     */
    @Tag(4)
    @ApiModelProperty(value = "icon-未点\uFFFD?", example = "http://********")
    private String icon;
    @Tag(5)
    @ApiModelProperty(value = "icon-点击", example = "http://********")
    private String iconPress;
    @Tag(6)
    @ApiModelProperty(value = "暗色icon-未点\uFFFD?", example = "http://********")
    private String darkIcon;
    @Tag(7)
    @ApiModelProperty(value = "暗色icon-未点\uFFFD?", example = "http://********")
    private String darkIconPress;
    /**
     * Stored as a bare Integer code. Nothing here limits it to the values in the Swagger example,
     * so readers must handle other numbers and null.
     */
    @Tag(8)
    @ApiModelProperty(value = "页面类型", example = "1-静\uFFFD?\uFFFD页面，2-动\uFFFD?\uFFFD页\uFFFD?")
    private Integer pageType;
    /**
     * Holds the page's card content as given. The class never inspects or copies it.
     */
    @Tag(9)
    @ApiModelProperty(value = "页面内容", example = "object")
    private PageDto<BaseCardDto> baseCardDto;
    @Tag(10)
    @ApiModelProperty(value = "实验组id，埋\uFFFD?", example = "666666")
    private String expItemId;
    /**
     * A primitive boolean, unlike the Integer flags below. It can never be null and reads false
     * when never set, so "not set" and "not supported" look the same.
     */
    @Tag(11)
    @ApiModelProperty(value = "是否支持下拉刷新", example = "false-不支持，true-支持")
    private boolean pullDownRefresh;
    /**
     * Kept separate from pageId. The class does not relate the two values, so they may differ or
     * one may be null.
     */
    @Tag(12)
    @ApiModelProperty(value = "福利頁面-绑定的实际页面式\uFFFD?", example = "100001")
    private Integer actualPageId;
    /**
     * Encoded as an Integer code (0 or 1 in the example) rather than a boolean, so null is a third
     * possible state.
     */
    @Tag(13)
    @ApiModelProperty(value = "气泡类型", example = "0:无气泡，1:新游气泡")
    private Integer bubbleType;
    /**
     * Also a 0/1 Integer code. Any other value or null passes through unchanged.
     */
    @Tag(14)
    @ApiModelProperty(value = "页面是否刷新", example = "0:不刷新，1:刷新")
    private Integer pageRefresh;
    @Tag(15)
    @ApiModelProperty(value = "跳转内容", example = "oap://qg/page/group?XXX")
    private String actionParam;
    @Tag(16)
    @ApiModelProperty(value = "页面的子类型", example = "1-视频页面, 2-排行榜页\uFFFD?, 3-分类页面, 4-福利页面, 5-我的页面, 6-活动页面")
    private Integer subPageType;
    @Tag(17)
    @ApiModelProperty(value = "是否\uFFFD?要缓\uFFFD?", example = "0-不需要；1-\uFFFD?\uFFFD?")
    private Integer preCache;
    /**
     * The only field with no Swagger description or example, yet it is still serialized under tag
     * 18.
     */
    @Tag(18)
    private Long extContentId;

    /**
     * Reads the field into a local so that TraceWeaver.o runs after the read and before the
     * return. Every getter below follows the same shape.
     */
    public Integer getPageId() {
        TraceWeaver.i(52125);
        Integer pageId = this.pageId;
        TraceWeaver.o(52125);
        return pageId;
    }

    /**
     * Stores the argument exactly as passed, with no null or range check. The same holds for every
     * setter in this class.
     */
    public void setPageId(Integer pageId) {
        TraceWeaver.i(52131);
        this.pageId = pageId;
        TraceWeaver.o(52131);
    }

    public String getName() {
        TraceWeaver.i(52133);
        String name = this.name;
        TraceWeaver.o(52133);
        return name;
    }

    public void setName(String name) {
        TraceWeaver.i(52139);
        this.name = name;
        TraceWeaver.o(52139);
    }

    public String getIcon() {
        TraceWeaver.i(52144);
        String icon = this.icon;
        TraceWeaver.o(52144);
        return icon;
    }

    public void setIcon(String icon) {
        TraceWeaver.i(52149);
        this.icon = icon;
        TraceWeaver.o(52149);
    }

    public String getIconPress() {
        TraceWeaver.i(52153);
        String iconPress = this.iconPress;
        TraceWeaver.o(52153);
        return iconPress;
    }

    public void setIconPress(String iconPress) {
        TraceWeaver.i(52159);
        this.iconPress = iconPress;
        TraceWeaver.o(52159);
    }

    public String getDarkIcon() {
        TraceWeaver.i(52164);
        String darkIcon = this.darkIcon;
        TraceWeaver.o(52164);
        return darkIcon;
    }

    public void setDarkIcon(String darkIcon) {
        TraceWeaver.i(52168);
        this.darkIcon = darkIcon;
        TraceWeaver.o(52168);
    }

    public String getDarkIconPress() {
        TraceWeaver.i(52173);
        String darkIconPress = this.darkIconPress;
        TraceWeaver.o(52173);
        return darkIconPress;
    }

    public void setDarkIconPress(String darkIconPress) {
        TraceWeaver.i(52177);
        this.darkIconPress = darkIconPress;
        TraceWeaver.o(52177);
    }

    public Integer getSort() {
        TraceWeaver.i(52181);
        Integer sort = this.sort;
        TraceWeaver.o(52181);
        return sort;
    }

    public void setSort(Integer sort) {
        TraceWeaver.i(52184);
        this.sort = sort;
        TraceWeaver.o(52184);
    }

    public Integer getPageType() {
        TraceWeaver.i(52187);
        Integer pageType = this.pageType;
        TraceWeaver.o(52187);
        return pageType;
    }

    public void setPageType(Integer pageType) {
        TraceWeaver.i(52191);
        this.pageType = pageType;
        TraceWeaver.o(52191);
    }

    /**
     * Returns the stored PageDto reference itself, so changes made through it alter this response.
     */
    public PageDto<BaseCardDto> getBaseCardDto() {
        TraceWeaver.i(52195);
        PageDto<BaseCardDto> baseCardDto = this.baseCardDto;
        TraceWeaver.o(52195);
        return baseCardDto;
    }

    public void setBaseCardDto(PageDto<BaseCardDto> baseCardDto) {
        TraceWeaver.i(52200);
        this.baseCardDto = baseCardDto;
        TraceWeaver.o(52200);
    }

    public String getExpItemId() {
        TraceWeaver.i(52205);
        String expItemId = this.expItemId;
        TraceWeaver.o(52205);
        return expItemId;
    }

    public void setExpItemId(String expItemId) {
        TraceWeaver.i(52215);
        this.expItemId = expItemId;
        TraceWeaver.o(52215);
    }

    /**
     * Uses the is prefix because the field is a primitive boolean, which bean-based tools map to
     * the property pullDownRefresh.
     */
    public boolean isPullDownRefresh() {
        TraceWeaver.i(52220);
        boolean pullDownRefresh = this.pullDownRefresh;
        TraceWeaver.o(52220);
        return pullDownRefresh;
    }

    public void setPullDownRefresh(boolean pullDownRefresh) {
        TraceWeaver.i(52225);
        this.pullDownRefresh = pullDownRefresh;
        TraceWeaver.o(52225);
    }

    public Integer getActualPageId() {
        TraceWeaver.i(52232);
        Integer actualPageId = this.actualPageId;
        TraceWeaver.o(52232);
        return actualPageId;
    }

    public void setActualPageId(Integer actualPageId) {
        TraceWeaver.i(52236);
        this.actualPageId = actualPageId;
        TraceWeaver.o(52236);
    }

    public Integer getBubbleType() {
        TraceWeaver.i(52242);
        Integer bubbleType = this.bubbleType;
        TraceWeaver.o(52242);
        return bubbleType;
    }

    public void setBubbleType(Integer bubbleType) {
        TraceWeaver.i(52245);
        this.bubbleType = bubbleType;
        TraceWeaver.o(52245);
    }

    public Integer getPageRefresh() {
        TraceWeaver.i(52249);
        Integer pageRefresh = this.pageRefresh;
        TraceWeaver.o(52249);
        return pageRefresh;
    }

    public void setPageRefresh(Integer pageRefresh) {
        TraceWeaver.i(52253);
        this.pageRefresh = pageRefresh;
        TraceWeaver.o(52253);
    }

    public String getActionParam() {
        TraceWeaver.i(52256);
        String actionParam = this.actionParam;
        TraceWeaver.o(52256);
        return actionParam;
    }

    public void setActionParam(String actionParam) {
        TraceWeaver.i(52261);
        this.actionParam = actionParam;
        TraceWeaver.o(52261);
    }

    public Integer getSubPageType() {
        TraceWeaver.i(52266);
        Integer subPageType = this.subPageType;
        TraceWeaver.o(52266);
        return subPageType;
    }

    public void setSubPageType(Integer subPageType) {
        TraceWeaver.i(52270);
        this.subPageType = subPageType;
        TraceWeaver.o(52270);
    }

    public Integer getPreCache() {
        TraceWeaver.i(52272);
        Integer preCache = this.preCache;
        TraceWeaver.o(52272);
        return preCache;
    }

    public void setPreCache(Integer preCache) {
        TraceWeaver.i(52280);
        this.preCache = preCache;
        TraceWeaver.o(52280);
    }

    public Long getExtContentId() {
        TraceWeaver.i(52283);
        Long extContentId = this.extContentId;
        TraceWeaver.o(52283);
        return extContentId;
    }

    public void setExtContentId(Long extContentId) {
        TraceWeaver.i(52289);
        this.extContentId = extContentId;
        TraceWeaver.o(52289);
    }

    @Override
    public String toString() {
        TraceWeaver.i(52293);
        // Built by plain concatenation, so null fields print as null and String fields appear in
        // single quotes, with a null name shown as 'null'. baseCardDto adds its own toString
        // output. For example, pageId 7 and name Home start the text as ModulePageRsp{pageId=7,
        // name='Home', and the text then continues through every field in declaration order.
        String result = "ModulePageRsp{pageId=" + this.pageId + ", name='" + this.name + "', sort=" + this.sort + ", icon='" + this.icon + "', iconPress='" + this.iconPress + "', darkIcon='" + this.darkIcon + "', darkIconPress='" + this.darkIconPress + "', pageType=" + this.pageType + ", baseCardDto=" + this.baseCardDto + ", expItemId='" + this.expItemId + "', pullDownRefresh=" + this.pullDownRefresh + ", actualPageId=" + this.actualPageId + ", bubbleType=" + this.bubbleType + ", pageRefresh=" + this.pageRefresh + ", actionParam='" + this.actionParam + "', subPageType=" + this.subPageType + ", preCache=" + this.preCache + ", extContentId=" + this.extContentId + '}';
        TraceWeaver.o(52293);
        return result;
    }
}
