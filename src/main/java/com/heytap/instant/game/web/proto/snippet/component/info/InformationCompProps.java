package com.heytap.instant.game.web.proto.snippet.component.info;

import com.heytap.instant.game.web.proto.info.GameInformationDto;
import com.heytap.instant.game.web.proto.snippet.component.CompProps;

import io.protostuff.Tag;

import java.util.List;

/**
 * Props of the news block: its title, type and articles. Tags start at 101, as in TitleCompProps,
 * leaving lower numbers to CompProps; the numbers are a guess.
 */
public class InformationCompProps extends CompProps {

    @Tag(101)
    private String title;

    @Tag(102)
    private Integer type;

    @Tag(103)
    private List<GameInformationDto> informationList;

    public InformationCompProps() {
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public List<GameInformationDto> getInformationList() {
        return informationList;
    }
}
