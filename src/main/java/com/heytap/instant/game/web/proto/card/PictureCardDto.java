package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

/**
 * Card of one or more pictures (banners). Tags 51 and up sit above the range BaseCardDto uses, as
 * in BigPictureTopicCardDto.
 */
public class PictureCardDto extends BaseCardDto {

    @Tag(51)
    private List<PictureDto> pictureDtos;

    public PictureCardDto() {
    }

    public List<PictureDto> getPictureDtos() {
        return pictureDtos;
    }

    @Override
    public String toString() {
        return super.toString() + "PictureCardDto{" + "pictureDtos=" + pictureDtos + "}";
    }
}
