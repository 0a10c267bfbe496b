/*
 * A category card that carries category tags, an algorithm id, titled content blocks and a display
 * style, serialized under tags 51 to 54 next to the fields inherited from BaseCardDto. Every value
 * is set independently through its setter and read back unchanged.
 */
package com.heytap.instant.game.web.proto.card;

import com.heytap.instant.game.web.proto.card.classify.TitleGameContentDto;
import com.heytap.instant.game.web.proto.classify.ClassifyTagDto;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

/**
 * 分类卡片
 */
public class ClassifyCardDto extends BaseCardDto {

    /**
     * The tag list and the contents list are stored independently, and nothing here keeps their
     * sizes or order matched.
     */
    public void setClassifyTags(List<ClassifyTagDto> classifyTags) {
        TraceWeaver.i(68372);
        this.classifyTags = classifyTags;
        TraceWeaver.o(68372);
    }

    public void setContents(List<TitleGameContentDto> contents) {
        TraceWeaver.i(68376);
        this.contents = contents;
        TraceWeaver.o(68376);
    }

    /**
     * This string is stored as given, and null or empty values are not rejected.
     */
    public void setGameRecAlgId(String gameRecAlgId) {
        TraceWeaver.i(68374);
        this.gameRecAlgId = gameRecAlgId;
        TraceWeaver.o(68374);
    }

    /**
     * showStyle is a primitive int, so a card whose style is never set reads and serializes as 0.
     * Any meaning given to particular numbers is decided by the reader, not here.
     */
    public void setShowStyle(int showStyle) {
        TraceWeaver.i(68378);
        this.showStyle = showStyle;
        TraceWeaver.o(68378);
    }

    /**
     * 分类对应标签
     */
    @Tag(value = 51)
    private List<ClassifyTagDto> classifyTags;

    /**
     * 分类对应算法id
     */
    @Tag(value = 52)
    private String gameRecAlgId;

    /**
     * 展示内容
     */
    @Tag(value = 53)
    private List<TitleGameContentDto> contents;

    /**
     * 展示样式
     */
    @Tag(value = 54)
    private int showStyle;

    public ClassifyCardDto() {
        TraceWeaver.i(68370);
        TraceWeaver.o(68370);
    }

    public List<ClassifyTagDto> getClassifyTags() {
        TraceWeaver.i(68371);
        List<ClassifyTagDto> tmp = classifyTags;
        TraceWeaver.o(68371);
        return tmp;
    }

    public List<TitleGameContentDto> getContents() {
        TraceWeaver.i(68375);
        List<TitleGameContentDto> tmp = contents;
        TraceWeaver.o(68375);
        return tmp;
    }

    public String getGameRecAlgId() {
        TraceWeaver.i(68373);
        String tmp = gameRecAlgId;
        TraceWeaver.o(68373);
        return tmp;
    }

    public int getShowStyle() {
        TraceWeaver.i(68377);
        int tmp = showStyle;
        TraceWeaver.o(68377);
        return tmp;
    }

    @Override
    public String toString() {
        TraceWeaver.i(68379);
        // This class's fields come first, then a space, then the base card text, for example
        // "ClassifyCardDto{classifyTags=[..], gameRecAlgId='r1', contents=[..]} <base>".
        final StringBuilder sb = new StringBuilder("ClassifyCardDto{");
        sb.append("classifyTags=").append(classifyTags);
        sb.append(", gameRecAlgId='").append(gameRecAlgId).append('\'');
        sb.append(", contents=").append(contents);
        sb.append('}');
        sb.append(" ").append(super.toString());
        TraceWeaver.o(68379);
        return sb.toString();
    }
}
