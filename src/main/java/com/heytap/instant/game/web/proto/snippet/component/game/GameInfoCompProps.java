package com.heytap.instant.game.web.proto.snippet.component.game;

import com.heytap.instant.game.web.proto.card.GameTagDto;
import com.heytap.instant.game.web.proto.snippet.component.CompProps;

import io.protostuff.Tag;

import java.util.List;

/**
 * Props of the game's head block. Tags start at 101, as in TitleCompProps, leaving lower numbers to
 * CompProps; the numbers are a guess.
 */
public class GameInfoCompProps extends CompProps {

    @Tag(101)
    private String name;

    @Tag(102)
    private String pkgName;

    @Tag(103)
    private long vId;

    @Tag(104)
    private String iconUrl;

    @Tag(105)
    private String dynamicIcon;

    @Tag(106)
    private String summary;

    @Tag(107)
    private Integer playType;

    @Tag(108)
    private Long onlineCount;

    @Tag(109)
    private boolean hasWelfare;

    @Tag(110)
    private Integer downloadSize;

    @Tag(111)
    private long size;

    @Tag(112)
    private List<GameTagDto> gameTags;

    @Tag(113)
    private String expItemId;

    public GameInfoCompProps() {
    }

    public String getName() {
        return name;
    }

    public String getPkgName() {
        return pkgName;
    }

    public long getvId() {
        return vId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDynamicIcon() {
        return dynamicIcon;
    }

    public String getSummary() {
        return summary;
    }

    public Integer getPlayType() {
        return playType;
    }

    public Long getOnlineCount() {
        return onlineCount;
    }

    public boolean hasWelfare() {
        return hasWelfare;
    }

    public Integer getDownloadSize() {
        return downloadSize;
    }

    public long getSize() {
        return size;
    }

    public List<GameTagDto> getGameTags() {
        return gameTags;
    }

    public String getExpItemId() {
        return expItemId;
    }
}
