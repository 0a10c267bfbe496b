package com.heytap.instant.game.web.proto.usergame.response;


import com.heytap.instant.game.web.proto.cornerMarker.CornerMarkerDto;
import com.heytap.instant.game.web.proto.gamelist.rsp.Game;

import io.protostuff.Tag;

import java.util.List;

/**
 * One game of the user's favorites page. removed is true when the game has been taken off line.
 */
public class FavoritePageItem {

    @Tag(1)
    private String appId;

    @Tag(2)
    private String vId;

    @Tag(3)
    private String gameName;

    @Tag(4)
    private String icon;

    @Tag(5)
    private String packageName;

    @Tag(6)
    private Boolean removed;

    @Tag(7)
    private Game game;

    @Tag(8)
    private List<CornerMarkerDto> cornerMarkerDtoList;

    public FavoritePageItem() {
    }

    public String getAppId() {
        return appId;
    }

    public String getvId() {
        return vId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public Boolean getRemoved() {
        return removed;
    }

    public Game getGame() {
        return game;
    }

    public List<CornerMarkerDto> getCornerMarkerDtoList() {
        return cornerMarkerDtoList;
    }

    @Override
    public String toString() {
        return "FavoritePageItem{appId='" + appId + "', vId='" + vId + "', gameName='" + gameName
                + "', icon='" + icon + "', packageName='" + packageName + "', removed=" + removed
                + ", game=" + game + ", cornerMarkerDtoList=" + cornerMarkerDtoList + '}';
    }
}
