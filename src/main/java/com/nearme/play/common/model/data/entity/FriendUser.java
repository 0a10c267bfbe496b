/*
 * Adds friend-list data to the shared User type: account state, the tags this user got from the
 * viewer, a role, an avatar flag and a channel uid. Each field has a plain setter and getter that
 * wrap the access in TraceWeaver markers and do no checks, so null tags or uid are stored and
 * returned as given.
 */
package com.nearme.play.common.model.data.entity;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.module.data.entity.UserTags;

public class FriendUser extends User {
    private int userAccountState;

    private UserTags userTagFromMe;

    /**
     * Starts at -1 instead of the int default 0, so a FriendUser with no setRole call reports -1.
     */
    private int role = -1;

    private boolean accountAvatar;

    private String channelUid;

    public FriendUser() {
        TraceWeaver.i(112637);
        TraceWeaver.o(112637);
    }

    public void setUserAccountState(int userAccountState) {
        TraceWeaver.i(112652);
        this.userAccountState = userAccountState;
        TraceWeaver.o(112652);
    }

    public int getUserAccountState() {
        TraceWeaver.i(112646);
        int temp = userAccountState;
        TraceWeaver.o(112646);
        return temp;
    }

    public void setChannelUid(String channelUid) {
        TraceWeaver.i(112667);
        this.channelUid = channelUid;
        TraceWeaver.o(112667);
    }

    public String getChannelUid() {
        TraceWeaver.i(112659);
        String result = channelUid;
        TraceWeaver.o(112659);
        return result;
    }

    public void setAccountAvatar(boolean accountAvatar) {
        TraceWeaver.i(112680);
        this.accountAvatar = accountAvatar;
        TraceWeaver.o(112680);
    }

    /**
     * Named get rather than is, so bean-style tools see the property as accountAvatar.
     */
    public boolean getAccountAvatar() {
        TraceWeaver.i(112674);
        boolean avatar = accountAvatar;
        TraceWeaver.o(112674);
        return avatar;
    }

    public void setUserTagFromMe(UserTags userTagFromMe) {
        TraceWeaver.i(112691);
        this.userTagFromMe = userTagFromMe;
        TraceWeaver.o(112691);
    }

    public UserTags getUserTagFromMe() {
        TraceWeaver.i(112686);
        UserTags userTags = userTagFromMe;
        TraceWeaver.o(112686);
        return userTags;
    }

    public void setRole(int role) {
        TraceWeaver.i(112701);
        this.role = role;
        TraceWeaver.o(112701);
    }

    public int getRole() {
        TraceWeaver.i(112698);
        int value = role;
        TraceWeaver.o(112698);
        return value;
    }

    @Override
    public String toString() {
        TraceWeaver.i(112706);
        // The parent's text is followed directly by "FriendUser{" with no separator.
        // userAccountState is wrapped in single quotes even though it is an int, so a state of 2
        // prints as '2'.
        String result = super.toString() + "FriendUser{"
                + "UserTagFromMe=" + userTagFromMe
                + ", role=" + role
                + ", accountAvatar=" + accountAvatar
                + ", channelUid='" + channelUid + '\''
                + ", userAccountState='" + userAccountState + '\''
                + '}';
        TraceWeaver.o(112706);
        return result;
    }
}
