package com.nearme.play.view.component;

/**
 * One player slot of the matching screen: avatar, name, gender and ready state, with a loading
 * marquee while the slot waits for a player.
 */
public interface IPlayerHeadView {

    void clearAnimation();

    void clearHead(boolean needMarquee);

    void setAvatar(String avatar, int defaultAvatar);

    void setGender(String gender);

    void setName(String name);

    void setPrepare(boolean prepare);

    void setYellowAvatar(String avatar, int defaultAvatar);

    void startMarquee();
}
