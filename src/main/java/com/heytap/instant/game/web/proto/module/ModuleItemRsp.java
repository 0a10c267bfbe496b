/*
 * Describes one module for an API response: identity and placement numbers (id, channel, version,
 * sort, tabType, state, moduleType), a set of icon strings in plain, pressed, dark and slide
 * variants, two Long times, search-bar and experiment values, and a list of ModulePageRsp pages.
 * Every field carries a Protostuff @Tag, which decides its binary encoding, and a Swagger
 * ApiModelProperty, which only feeds the generated API documentation. Each accessor just copies a
 * field in or out between TraceWeaver entry and exit calls that share one id. toString prints all
 * 24 fields in tag order.
 */
package com.heytap.instant.game.web.proto.module;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * The ApiModel value names this type only in the generated documentation; renaming it changes the
 * docs, not the wire format.
 */
@ApiModel(value = "ModuleItemRsp(模块)")
public class ModuleItemRsp {
    /**
     * Tags 1 to 24 follow declaration order with no gaps. A new field needs an unused number, and
     * existing numbers must stay as they are so that data encoded earlier still decodes.
     */
    @Tag(1)
    @ApiModelProperty(value = "模块id", example = "1")
    private Integer id;

    /**
     * The example values 2701 here and 1708 on version are documentation samples only; nothing in
     * this class checks or limits channel or version.
     */
    @Tag(2)
    @ApiModelProperty(value = "渠道", example = "2701")
    private Integer channel;

    @Tag(3)
    @ApiModelProperty(value = "版本", example = "1708")
    private Integer version;

    @Tag(4)
    @ApiModelProperty(value = "模块名称", example = "热门")
    private String moduleName;

    /**
     * sort is stored as given; this class neither orders modules nor validates the value.
     */
    @Tag(5)
    @ApiModelProperty(value = "排序", example = "1")
    private Integer sort;

    /**
     * tabType is a plain Integer with no range check, so any value, or null, passes through
     * unchanged.
     */
    @Tag(6)
    @ApiModelProperty(value = "出现方式", example = "1-\u4e0b\u6ed1\ufffd?2-\u5e38\u9a7b")
    private Integer tabType;

    /**
     * The four icon strings (icon, iconPress, darkIcon, darkIconPress) are independent fields.
     * Setting one never fills in another, so a variant that is not set stays null.
     */
    @Tag(7)
    @ApiModelProperty(value = "icon-\u672a\u70b9\ufffd?", example = "http://********")
    private String icon;

    @Tag(8)
    @ApiModelProperty(value = "icon-点击", example = "http://********")
    private String iconPress;

    @Tag(9)
    @ApiModelProperty(value = "\u6697\u8272icon-\u672a\u70b9\ufffd?", example = "http://********")
    private String darkIcon;

    @Tag(10)
    @ApiModelProperty(value = "\u6697\u8272icon-\u672a\u70b9\ufffd?", example = "http://********")
    private String darkIconPress;

    /**
     * state, like the other wrapper fields, is null until set, so readers must handle null as well
     * as any numeric value.
     */
    @Tag(11)
    @ApiModelProperty(value = "\u72b6\ufffd??", example = "0\uff1a\u65e0\u6548\uff0c1\uff1a\u6709\ufffd?")
    private Integer state;

    /**
     * Holds the caller's list reference as given, and getModulePageRsps returns that same
     * reference rather than a copy. Changes made through either side affect this object.
     */
    @Tag(12)
    @ApiModelProperty(value = "模块页面", example = "object")
    private List<ModulePageRsp> modulePageRsps;

    /**
     * Tags 13 to 16 hold four further icon strings. Each is set and read on its own, with no link
     * kept to the plain icon fields.
     */
    @Tag(13)
    @ApiModelProperty(value = "\u52a8\ufffd??-\u672a\u70b9\ufffd?", example = "http://********")
    private String iconJson;

    @Tag(14)
    @ApiModelProperty(value = "\u52a8\ufffd??-\u70b9\u51fb", example = "http://********")
    private String iconPressJson;

    @Tag(15)
    @ApiModelProperty(value = "\u6697\u8272\u52a8\ufffd??-\u672a\u70b9\ufffd?", example = "http://********")
    private String darkIconJson;

    @Tag(16)
    @ApiModelProperty(value = "\u6697\u8272\u52a8\ufffd??-\u70b9\u51fb", example = "http://********")
    private String darkIconPressJson;

    /**
     * startTime and endTime are independent Long wrappers. This class never compares them, so an
     * end before the start is stored as is.
     */
    @Tag(17)
    @ApiModelProperty(value = "\u52a8\ufffd?\ufffdicon\u751f\u6548\u65f6\u95f4", example = "http://********")
    private Long startTime;

    @Tag(18)
    @ApiModelProperty(value = "\u52a8\ufffd?\ufffdicon\u5931\u6548\u65f6\u95f4", example = "http://********")
    private Long endTime;

    /**
     * searchBar is a primitive boolean, so unlike the other fields it cannot be null and defaults
     * to false. For that reason its getter is isSearchBar rather than getSearchBar.
     */
    @Tag(19)
    @ApiModelProperty(value = "是否有搜索框", example = "false-\u65e0\uff1btrue-\ufffd?")
    private boolean searchBar;

    /**
     * expItemId is a String even though its example is numeric, so a value such as 666666 travels
     * as text.
     */
    @Tag(20)
    @ApiModelProperty(value = "\u5b9e\u9a8c\u7ec4id\uff0c\u57cb\ufffd?", example = "666666")
    private String expItemId;

    /**
     * firstShowIndex is not checked here against the size of modulePageRsps or of any other list.
     */
    @Tag(21)
    @ApiModelProperty(value = "\u9996\u6b21\u5c55\u793atab\u7684\u7d22\ufffd?", example = "0")
    private Integer firstShowIndex;

    /**
     * moduleType carries no validation: any Integer is kept, and null means it was never set.
     */
    @Tag(22)
    @ApiModelProperty(value = "\u6a21\u5757\u7c7b\u578b\ufffd?1 \u70ed\u95e8\ufffd?2 \u6392\u884c\ufffd?3 \u89c6\u9891\ufffd?4 \u5206\u7c7b\ufffd?5 \u798f\u5229\ufffd?6 \u6211\u7684", example = "0")
    private Integer moduleType;

    /**
     * iconSlideJson and darkIconSlideJson take the last two tags, 23 and 24, and both have empty
     * Swagger examples.
     */
    @Tag(23)
    @ApiModelProperty(value = "滑动动效", example = "")
    private String iconSlideJson;

    @Tag(24)
    @ApiModelProperty(value = "暗色滑动动效", example = "")
    private String darkIconSlideJson;

    /**
     * Setters overwrite the field with the argument, null included, and do nothing else. The
     * number passed to TraceWeaver only pairs each entry call with its exit call.
     */
    public void setChannel(Integer channel) {
        TraceWeaver.i(59664);
        this.channel = channel;
        TraceWeaver.o(59664);
    }

    public void setDarkIcon(String darkIcon) {
        TraceWeaver.i(59706);
        this.darkIcon = darkIcon;
        TraceWeaver.o(59706);
    }

    public void setDarkIconJson(String darkIconJson) {
        TraceWeaver.i(59738);
        this.darkIconJson = darkIconJson;
        TraceWeaver.o(59738);
    }

    public void setDarkIconPress(String darkIconPress) {
        TraceWeaver.i(59712);
        this.darkIconPress = darkIconPress;
        TraceWeaver.o(59712);
    }

    public void setDarkIconPressJson(String darkIconPressJson) {
        TraceWeaver.i(59740);
        this.darkIconPressJson = darkIconPressJson;
        TraceWeaver.o(59740);
    }

    public void setDarkIconSlideJson(String darkIconSlideJson) {
        TraceWeaver.i(59776);
        this.darkIconSlideJson = darkIconSlideJson;
        TraceWeaver.o(59776);
    }

    public void setEndTime(Long endTime) {
        TraceWeaver.i(59750);
        this.endTime = endTime;
        TraceWeaver.o(59750);
    }

    public void setIcon(String icon) {
        TraceWeaver.i(59696);
        this.icon = icon;
        TraceWeaver.o(59696);
    }

    public void setIconJson(String iconJson) {
        TraceWeaver.i(59729);
        this.iconJson = iconJson;
        TraceWeaver.o(59729);
    }

    public void setIconPress(String iconPress) {
        TraceWeaver.i(59701);
        this.iconPress = iconPress;
        TraceWeaver.o(59701);
    }

    public void setIconPressJson(String iconPressJson) {
        TraceWeaver.i(59732);
        this.iconPressJson = iconPressJson;
        TraceWeaver.o(59732);
    }

    public void setIconSlideJson(String iconSlideJson) {
        TraceWeaver.i(59771);
        this.iconSlideJson = iconSlideJson;
        TraceWeaver.o(59771);
    }

    public void setId(Integer id) {
        TraceWeaver.i(59662);
        this.id = id;
        TraceWeaver.o(59662);
    }

    public void setModuleName(String moduleName) {
        TraceWeaver.i(59676);
        this.moduleName = moduleName;
        TraceWeaver.o(59676);
    }

    public void setModulePageRsps(List<ModulePageRsp> modulePageRsps) {
        TraceWeaver.i(59725);
        this.modulePageRsps = modulePageRsps;
        TraceWeaver.o(59725);
    }

    public void setModuleType(Integer moduleType) {
        TraceWeaver.i(59768);
        this.moduleType = moduleType;
        TraceWeaver.o(59768);
    }

    /**
     * Takes a primitive, so null cannot reach this method. If a caller unboxes a null Boolean to
     * call it, a NullPointerException is thrown before the method runs.
     */
    public void setSearchBar(boolean searchBar) {
        TraceWeaver.i(59753);
        this.searchBar = searchBar;
        TraceWeaver.o(59753);
    }

    public void setSort(Integer sort) {
        TraceWeaver.i(59682);
        this.sort = sort;
        TraceWeaver.o(59682);
    }

    public void setStartTime(Long startTime) {
        TraceWeaver.i(59744);
        this.startTime = startTime;
        TraceWeaver.o(59744);
    }

    public void setState(Integer state) {
        TraceWeaver.i(59717);
        this.state = state;
        TraceWeaver.o(59717);
    }

    public void setTabType(Integer tabType) {
        TraceWeaver.i(59689);
        this.tabType = tabType;
        TraceWeaver.o(59689);
    }

    public void setVersion(Integer version) {
        TraceWeaver.i(59669);
        this.version = version;
        TraceWeaver.o(59669);
    }

    /**
     * Leaves every wrapper field null and searchBar false until the setters run.
     */
    public ModuleItemRsp() {
        TraceWeaver.i(59657);
        TraceWeaver.o(59657);
    }

    /**
     * Getters copy the field into a local before the TraceWeaver exit call, so the value is read
     * once and returned after the trace closes.
     */
    public Integer getChannel() {
        TraceWeaver.i(59663);
        Integer r = channel;
        TraceWeaver.o(59663);
        return r;
    }

    public String getDarkIcon() {
        TraceWeaver.i(59703);
        String r = darkIcon;
        TraceWeaver.o(59703);
        return r;
    }

    public String getDarkIconJson() {
        TraceWeaver.i(59735);
        String r = darkIconJson;
        TraceWeaver.o(59735);
        return r;
    }

    public String getDarkIconPress() {
        TraceWeaver.i(59709);
        String r = darkIconPress;
        TraceWeaver.o(59709);
        return r;
    }

    public String getDarkIconPressJson() {
        TraceWeaver.i(59739);
        String r = darkIconPressJson;
        TraceWeaver.o(59739);
        return r;
    }

    public String getDarkIconSlideJson() {
        TraceWeaver.i(59774);
        String r = darkIconSlideJson;
        TraceWeaver.o(59774);
        return r;
    }

    public Long getEndTime() {
        TraceWeaver.i(59748);
        Long r = endTime;
        TraceWeaver.o(59748);
        return r;
    }

    public String getExpItemId() {
        TraceWeaver.i(59755);
        String r = expItemId;
        TraceWeaver.o(59755);
        return r;
    }

    public Integer getFirstShowIndex() {
        TraceWeaver.i(59759);
        Integer r = firstShowIndex;
        TraceWeaver.o(59759);
        return r;
    }

    public String getIcon() {
        TraceWeaver.i(59693);
        String r = icon;
        TraceWeaver.o(59693);
        return r;
    }

    public String getIconJson() {
        TraceWeaver.i(59726);
        String r = iconJson;
        TraceWeaver.o(59726);
        return r;
    }

    public String getIconPress() {
        TraceWeaver.i(59698);
        String r = iconPress;
        TraceWeaver.o(59698);
        return r;
    }

    public String getIconPressJson() {
        TraceWeaver.i(59731);
        String r = iconPressJson;
        TraceWeaver.o(59731);
        return r;
    }

    public String getIconSlideJson() {
        TraceWeaver.i(59769);
        String r = iconSlideJson;
        TraceWeaver.o(59769);
        return r;
    }

    public Integer getId() {
        TraceWeaver.i(59660);
        Integer r = id;
        TraceWeaver.o(59660);
        return r;
    }

    public String getModuleName() {
        TraceWeaver.i(59674);
        String r = moduleName;
        TraceWeaver.o(59674);
        return r;
    }

    public List<ModulePageRsp> getModulePageRsps() {
        TraceWeaver.i(59720);
        List<ModulePageRsp> r = modulePageRsps;
        TraceWeaver.o(59720);
        return r;
    }

    public Integer getModuleType() {
        TraceWeaver.i(59763);
        Integer r = moduleType;
        TraceWeaver.o(59763);
        return r;
    }

    public Integer getSort() {
        TraceWeaver.i(59679);
        Integer r = sort;
        TraceWeaver.o(59679);
        return r;
    }

    public Long getStartTime() {
        TraceWeaver.i(59742);
        Long r = startTime;
        TraceWeaver.o(59742);
        return r;
    }

    public Integer getState() {
        TraceWeaver.i(59715);
        Integer r = state;
        TraceWeaver.o(59715);
        return r;
    }

    public Integer getTabType() {
        TraceWeaver.i(59685);
        Integer r = tabType;
        TraceWeaver.o(59685);
        return r;
    }

    public Integer getVersion() {
        TraceWeaver.i(59666);
        Integer r = version;
        TraceWeaver.o(59666);
        return r;
    }

    /**
     * Reads the primitive field, so it returns false rather than null when the field was never
     * set.
     */
    public boolean isSearchBar() {
        TraceWeaver.i(59752);
        boolean r = searchBar;
        TraceWeaver.o(59752);
        return r;
    }

    /**
     * setExpItemId and setFirstShowIndex come after the getters but behave like every other
     * setter.
     */
    public void setExpItemId(String expItemId) {
        TraceWeaver.i(59758);
        this.expItemId = expItemId;
        TraceWeaver.o(59758);
    }

    public void setFirstShowIndex(Integer firstShowIndex) {
        TraceWeaver.i(59761);
        this.firstShowIndex = firstShowIndex;
        TraceWeaver.o(59761);
    }

    /**
     * Builds the text by string concatenation. This prints null for unset wrappers, puts quotes
     * around the String fields only, and renders modulePageRsps through the list's own toString.
     */
    @Override
    public String toString() {
        TraceWeaver.i(59779);
        String r = "ModuleItemRsp{" +
                "id=" + id +
                ", channel=" + channel +
                ", version=" + version +
                ", moduleName='" + moduleName + '\'' +
                ", sort=" + sort +
                ", tabType=" + tabType +
                ", icon='" + icon + '\'' +
                ", iconPress='" + iconPress + '\'' +
                ", darkIcon='" + darkIcon + '\'' +
                ", darkIconPress='" + darkIconPress + '\'' +
                ", state=" + state +
                ", modulePageRsps=" + modulePageRsps +
                ", iconJson='" + iconJson + '\'' +
                ", iconPressJson='" + iconPressJson + '\'' +
                ", darkIconJson='" + darkIconJson + '\'' +
                ", darkIconPressJson='" + darkIconPressJson + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", searchBar=" + searchBar +
                ", expItemId='" + expItemId + '\'' +
                ", firstShowIndex=" + firstShowIndex +
                ", moduleType=" + moduleType +
                ", iconSlideJson='" + iconSlideJson + '\'' +
                ", darkIconSlideJson='" + darkIconSlideJson + '\'' +
                '}';
        // The exit call runs after the string is built, so the time spent formatting the nested
        // page list falls inside this traced span.
        TraceWeaver.o(59779);
        return r;
    }
}
