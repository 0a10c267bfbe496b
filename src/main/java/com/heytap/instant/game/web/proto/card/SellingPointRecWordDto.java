package com.heytap.instant.game.web.proto.card;


import io.protostuff.Tag;

import java.util.List;

/**
 * A selling point shown with a game: its type, text, icons and the avatars that go with it.
 */
public class SellingPointRecWordDto {

    @Tag(1)
    private String type;

    @Tag(2)
    private Integer typeId;

    @Tag(3)
    private String desc;

    @Tag(4)
    private String iconUrl;

    @Tag(5)
    private String darkIconUrl;

    @Tag(6)
    private List<String> avatarUrls;

    @Tag(7)
    private Integer templateId;

    public SellingPointRecWordDto() {
    }

    public String getType() {
        return type;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDarkIconUrl() {
        return darkIconUrl;
    }

    public List<String> getAvatarUrls() {
        return avatarUrls;
    }

    public Integer getTemplateId() {
        return templateId;
    }

    @Override
    public String toString() {
        return "SellingPointRecWordDto{type='" + type + "', typeId=" + typeId + ", desc='" + desc
                + "', iconUrl='" + iconUrl + "', darkIconUrl='" + darkIconUrl + "', avatarUrls="
                + avatarUrls + ", templateId=" + templateId + '}';
    }
}
