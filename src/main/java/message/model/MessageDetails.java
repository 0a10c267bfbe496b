/*
 * Holds the state of one chat message for display: its text or image content, sender and friend
 * data, game and invitation fields, delivery status, and countdown and progress values. It is a
 * plain mutable bean. Each getter and setter reads or writes one field between TraceWeaver i and o
 * calls that carry the same number. The one derived value is isLoading, which depends on
 * messageStatus alone. toString prints most fields on one line for logs. Nothing is validated, so
 * nulls and any int are stored as given.
 */
package message.model;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.im.api.database.MessageStatus;

import java.util.Date;

public class MessageDetails {
    private String actionId;
    private String downloadDescription;
    private String friendId;
    private String gameId;
    private String gameName;
    private String gameResultAvatarUrl;
    private int gameSummaryType;
    private String iconPicUrl;
    private String imagePath;
    private String imageSizeString;
    private String imageUrl;
    private Date invitationExpireTime;
    /**
     * isLoading reads messageStatus, not this flag, so changing this flag does not change
     * isLoading.
     */
    private boolean loadingFlag;
    private long lastUpdateTime;
    private String messageContent;
    /**
     * Null until setMessageStatus is called; while it is null, isLoading returns false and
     * toString prints null.
     */
    private MessageStatus messageStatus;
    private String messageId;
    private int msgErrorType;
    private int owner;
    private String ownerName;
    private String playerAvatarUrl;
    /**
     * The constructor makes this non-null, unlike the other String fields, which start null.
     */
    private String remark;
    private String remoteMessageId;
    private String sex;
    private Date time;
    private String streamType;
    private int type;
    /**
     * Starts at 100 rather than 0; setProgress writes it, and it is read back only through
     * toString.
     */
    private int progress = 100;
    /**
     * Starts at -1 rather than 0, so a countdown that was never set can be told apart from one set
     * to 0.
     */
    private int countDown = -1;
    /**
     * Kept apart from countDown; setCountDown leaves this flag alone, so the two must be updated
     * separately.
     */
    private boolean startedCountDown = false;
    private String extraInfo;

    /**
     * loadingFlag and lastUpdateTime get the same values Java gives them by default; only remark
     * changes, from null to an empty string.
     */
    public MessageDetails() {
        TraceWeaver.i(93666);
        this.loadingFlag = false;
        this.lastUpdateTime = 0;
        this.remark = "";
        TraceWeaver.o(93666);
    }

    public void setLoadingFlag(boolean loadingFlag) {
        TraceWeaver.i(93671);
        this.loadingFlag = loadingFlag;
        TraceWeaver.o(93671);
    }

    public String getMessageId() {
        TraceWeaver.i(93678);
        String messageId = this.messageId;
        TraceWeaver.o(93678);
        return messageId;
    }

    public void setMessageId(String messageId) {
        TraceWeaver.i(93680);
        this.messageId = messageId;
        TraceWeaver.o(93680);
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it also changes this
     * message's time.
     */
    public Date getTime() {
        TraceWeaver.i(93684);
        Date date = this.time;
        TraceWeaver.o(93684);
        return date;
    }

    /**
     * Keeps the caller's Date reference rather than a copy; null is accepted.
     */
    public void setTime(Date date) {
        TraceWeaver.i(93686);
        this.time = date;
        TraceWeaver.o(93686);
    }

    public String getPlayerAvatarUrl() {
        TraceWeaver.i(93690);
        String playerAvatarUrl = this.playerAvatarUrl;
        TraceWeaver.o(93690);
        return playerAvatarUrl;
    }

    public void setPlayerAvatarUrl(String playerAvatarUrl) {
        TraceWeaver.i(93693);
        this.playerAvatarUrl = playerAvatarUrl;
        TraceWeaver.o(93693);
    }

    /**
     * No getter exists for this field, so its value is seen only in toString.
     */
    public void setGameResultAvatarUrl(String gameResultAvatarUrl) {
        TraceWeaver.i(93696);
        this.gameResultAvatarUrl = gameResultAvatarUrl;
        TraceWeaver.o(93696);
    }

    public String getIconPicUrl() {
        TraceWeaver.i(93698);
        String iconPicUrl = this.iconPicUrl;
        TraceWeaver.o(93698);
        return iconPicUrl;
    }

    public void setIconPicUrl(String iconPicUrl) {
        TraceWeaver.i(93700);
        this.iconPicUrl = iconPicUrl;
        TraceWeaver.o(93700);
    }

    public String getSex() {
        TraceWeaver.i(93702);
        String sex = this.sex;
        TraceWeaver.o(93702);
        return sex;
    }

    public void setSex(String sex) {
        TraceWeaver.i(93705);
        this.sex = sex;
        TraceWeaver.o(93705);
    }

    public String getGameId() {
        TraceWeaver.i(93707);
        String gameId = this.gameId;
        TraceWeaver.o(93707);
        return gameId;
    }

    public void setGameId(String gameId) {
        TraceWeaver.i(93711);
        this.gameId = gameId;
        TraceWeaver.o(93711);
    }

    public String getGameName() {
        TraceWeaver.i(93713);
        String gameName = this.gameName;
        TraceWeaver.o(93713);
        return gameName;
    }

    public void setGameName(String gameName) {
        TraceWeaver.i(93717);
        this.gameName = gameName;
        TraceWeaver.o(93717);
    }

    public int getGameSummaryType() {
        TraceWeaver.i(93718);
        int i = this.gameSummaryType;
        TraceWeaver.o(93718);
        return i;
    }

    public void setGameSummaryType(int gameSummaryType) {
        TraceWeaver.i(93721);
        this.gameSummaryType = gameSummaryType;
        TraceWeaver.o(93721);
    }

    public String getActionId() {
        TraceWeaver.i(93723);
        String actionId = this.actionId;
        TraceWeaver.o(93723);
        return actionId;
    }

    public void setActionId(String actionId) {
        TraceWeaver.i(93728);
        this.actionId = actionId;
        TraceWeaver.o(93728);
    }

    public int getCountDown() {
        TraceWeaver.i(93731);
        int i = this.countDown;
        TraceWeaver.o(93731);
        return i;
    }

    /**
     * Any int is stored, including negatives; until this is called, toString shows -1.
     */
    public void setCountDown(int countDown) {
        TraceWeaver.i(93732);
        this.countDown = countDown;
        TraceWeaver.o(93732);
    }

    public boolean isStartedCountDown() {
        TraceWeaver.i(93735);
        boolean startedCountDown = this.startedCountDown;
        TraceWeaver.o(93735);
        return startedCountDown;
    }

    public void setStartedCountDown(boolean startedCountDown) {
        TraceWeaver.i(93737);
        this.startedCountDown = startedCountDown;
        TraceWeaver.o(93737);
    }

    public String getFriendId() {
        TraceWeaver.i(93740);
        String friendId = this.friendId;
        TraceWeaver.o(93740);
        return friendId;
    }

    public void setFriendId(String friendId) {
        TraceWeaver.i(93743);
        this.friendId = friendId;
        TraceWeaver.o(93743);
    }

    public Date getInvitationExpireTime() {
        TraceWeaver.i(93745);
        Date date = this.invitationExpireTime;
        TraceWeaver.o(93745);
        return date;
    }

    /**
     * Stores the caller's Date reference as is, so later changes to that object show up through
     * getInvitationExpireTime.
     */
    public void setInvitationExpireTime(Date date) {
        TraceWeaver.i(93748);
        this.invitationExpireTime = date;
        TraceWeaver.o(93748);
    }

    /**
     * No range check is applied; any int replaces the starting value of 100.
     */
    public void setProgress(int progress) {
        TraceWeaver.i(93754);
        this.progress = progress;
        TraceWeaver.o(93754);
    }

    /**
     * Like gameResultAvatarUrl, this field has no getter and is read back only through toString.
     */
    public void setDownloadDescription(String downloadDescription) {
        TraceWeaver.i(93761);
        this.downloadDescription = downloadDescription;
        TraceWeaver.o(93761);
    }

    public String getStreamType() {
        TraceWeaver.i(93763);
        String streamType = this.streamType;
        TraceWeaver.o(93763);
        return streamType;
    }

    public void setStreamType(String streamType) {
        TraceWeaver.i(93767);
        this.streamType = streamType;
        TraceWeaver.o(93767);
    }

    /**
     * Uses == against MessageStatus.LOADING, so a null status gives false rather than throwing;
     * loadingFlag plays no part.
     */
    public boolean isLoading() {
        TraceWeaver.i(93768);
        boolean isLoading = this.messageStatus == MessageStatus.LOADING;
        TraceWeaver.o(93768);
        return isLoading;
    }

    /**
     * Held apart from messageId; neither setter touches the other field, so a message can carry
     * both ids at once.
     */
    public String getRemoteMessageId() {
        TraceWeaver.i(93774);
        String remoteMessageId = this.remoteMessageId;
        TraceWeaver.o(93774);
        return remoteMessageId;
    }

    public void setRemoteMessageId(String remoteMessageId) {
        TraceWeaver.i(93777);
        this.remoteMessageId = remoteMessageId;
        TraceWeaver.o(93777);
    }

    public MessageStatus getMessageStatus() {
        TraceWeaver.i(93781);
        MessageStatus messageStatus = this.messageStatus;
        TraceWeaver.o(93781);
        return messageStatus;
    }

    /**
     * This setter is what changes the result of isLoading; setLoadingFlag does not.
     */
    public void setMessageStatus(MessageStatus messageStatus) {
        TraceWeaver.i(93779);
        this.messageStatus = messageStatus;
        TraceWeaver.o(93779);
    }

    public String getImageSizeString() {
        TraceWeaver.i(93782);
        String imageSizeString = this.imageSizeString;
        TraceWeaver.o(93782);
        return imageSizeString;
    }

    public void setImageSizeString(String imageSizeString) {
        TraceWeaver.i(93783);
        this.imageSizeString = imageSizeString;
        TraceWeaver.o(93783);
    }

    public int getMsgErrorType() {
        TraceWeaver.i(93784);
        int i = this.msgErrorType;
        TraceWeaver.o(93784);
        return i;
    }

    public void setMsgErrorType(int msgErrorType) {
        TraceWeaver.i(93786);
        this.msgErrorType = msgErrorType;
        TraceWeaver.o(93786);
    }

    public int getType() {
        TraceWeaver.i(93789);
        int i = this.type;
        TraceWeaver.o(93789);
        return i;
    }

    /**
     * Stored as a raw int with no range check; it stays 0 until set.
     */
    public void setType(int type) {
        TraceWeaver.i(93791);
        this.type = type;
        TraceWeaver.o(93791);
    }

    public int getOwner() {
        TraceWeaver.i(93793);
        int i = this.owner;
        TraceWeaver.o(93793);
        return i;
    }

    public void setOwner(int owner) {
        TraceWeaver.i(93794);
        this.owner = owner;
        TraceWeaver.o(93794);
    }

    public String getMessageContent() {
        TraceWeaver.i(93798);
        String messageContent = this.messageContent;
        TraceWeaver.o(93798);
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        TraceWeaver.i(93799);
        this.messageContent = messageContent;
        TraceWeaver.o(93799);
    }

    public String getImagePath() {
        TraceWeaver.i(93801);
        String imagePath = this.imagePath;
        TraceWeaver.o(93801);
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        TraceWeaver.i(93803);
        this.imagePath = imagePath;
        TraceWeaver.o(93803);
    }

    public String getImageUrl() {
        TraceWeaver.i(93806);
        String imageUrl = this.imageUrl;
        TraceWeaver.o(93806);
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        TraceWeaver.i(93807);
        this.imageUrl = imageUrl;
        TraceWeaver.o(93807);
    }

    public String getExtraInfo() {
        TraceWeaver.i(93809);
        String extraInfo = this.extraInfo;
        TraceWeaver.o(93809);
        return extraInfo;
    }

    public String getOwnerName() {
        TraceWeaver.i(93815);
        String ownerName = this.ownerName;
        TraceWeaver.o(93815);
        return ownerName;
    }

    @Override
    public String toString() {
        TraceWeaver.i(93825);
        // Joins the fields in a fixed order. String fields are wrapped in single quotes, so null
        // prints as 'null', and Dates use their own toString. streamType is labelled
        // messageInformationStreamType and startedCountDown is labelled isStartedCountDown, which
        // matters when searching logs. remark, ownerName, extraInfo, loadingFlag and
        // lastUpdateTime are not printed.
        String result = "MessageDetails{type=" + this.type + ", owner=" + this.owner + ", messageContent='" + this.messageContent + "', imageUrl='" + this.imageUrl + "', imagePath='" + this.imagePath + "', imageSizeString='" + this.imageSizeString + "', messageStatus=" + this.messageStatus + ", messageId='" + this.messageId + "', remoteMessageId='" + this.remoteMessageId + "', time=" + this.time + ", playerAvatarUrl='" + this.playerAvatarUrl + "', gameResultAvatarUrl='" + this.gameResultAvatarUrl + "', iconPicUrl='" + this.iconPicUrl + "', gameId='" + this.gameId + "', gameName='" + this.gameName + "', sex='" + this.sex + "', friendId='" + this.friendId + "', gameSummaryType=" + this.gameSummaryType + ", actionId='" + this.actionId + "', invitationExpireTime=" + this.invitationExpireTime + ", progress=" + this.progress + ", downloadDescription='" + this.downloadDescription + "', countDown=" + this.countDown + ", isStartedCountDown=" + this.startedCountDown + ", messageInformationStreamType='" + this.streamType + "', msgErrorType=" + this.msgErrorType + '}';
        TraceWeaver.o(93825);
        return result;
    }
}
