/*
 * Carries everything one game toolbar dialog needs, passed from the code that builds it to the
 * code that shows it. The constructor fixes the game identity, the bridge, the callback and both
 * item lists. Of those, only the token can be replaced later, through updateServiceInfo. The
 * remaining fields start null and are filled in by setters. Favorite and off-shelf status are kept
 * together as one MARK_STATE value, which setMarked, setMarkFlags or setMarkState produce.
 */
package com.nearme.play.sdk.game.toolbar;

import java.util.ArrayList;

import bridge.GameBridge;
import bridge.MenuCallback;

/**
 * Holds the game's icon, name, ids and the player's token, the host bridge, the list items and the
 * menu callback for one toolbar dialog; extra, buttons, service details and mark state are set
 * after construction and stay null until then.
 */
public class DialogDataWrapper {

    private String gameIcon;
    private String gameName;
    private String appId;
    private String gameVersion;
    private String token;
    private GameBridge gameBridge;
    private DialogExtra extra;
    private MenuCallback menuCallback;
    private ArrayList<DialogListItem> listItems;
    private ArrayList<DialogListItem> secondListItems;
    private String primaryButton;
    private String secondaryButton;
    private MARK_STATE markState;
    private GameToolbarPanel panel;
    private String onlineServiceId;
    private String serviceNote;
    private String pkgName;
    private String gameId;
    private String footer;

    public DialogDataWrapper(
            String gameIcon,
            String gameName,
            String appId,
            String gameVersion,
            String token,
            GameBridge gameBridge,
            ArrayList<DialogListItem> listItems,
            ArrayList<DialogListItem> secondListItems,
            MenuCallback menuCallback) {
        this.gameIcon = gameIcon;
        this.gameName = gameName;
        this.appId = appId;
        this.gameVersion = gameVersion;
        this.token = token;
        this.gameBridge = gameBridge;
        this.menuCallback = menuCallback;
        this.listItems = listItems;
        this.secondListItems = secondListItems;
    }

    public String getAppId() {
        return appId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public GameBridge getGameBridge() {
        return gameBridge;
    }

    public DialogExtra getExtra() {
        return extra;
    }

    public MenuCallback getMenuCallback() {
        return menuCallback;
    }

    /**
     * Null until one of the mark setters runs.
     */
    public MARK_STATE getMarkState() {
        return markState;
    }

    public String getPrimaryButton() {
        return primaryButton;
    }

    public String getSecondaryButton() {
        return secondaryButton;
    }

    public String getToken() {
        return token;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    /**
     * Returns the same list object given to the constructor, so changes made through it are seen
     * by every holder of this wrapper.
     */
    public ArrayList<DialogListItem> getPrimaryItems() {
        return listItems;
    }

    public ArrayList<DialogListItem> getSecondaryItems() {
        return secondListItems;
    }

    public GameToolbarPanel getPanel() {
        return panel;
    }

    public void setPanel(GameToolbarPanel panel) {
        this.panel = panel;
    }

    public String getOnlineServiceId() {
        return onlineServiceId;
    }

    public void setOnlineServiceId(String onlineServiceId) {
        this.onlineServiceId = onlineServiceId;
    }

    public String getServiceNote() {
        return serviceNote;
    }

    public void setServiceNote(String serviceNote) {
        this.serviceNote = serviceNote;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /**
     * Takes the player's current token (empty when signed out); the favorite requests carry it.
     */
    public void updateServiceInfo(String token) {
        this.token = token;
    }

    public void setExtra(DialogExtra extra) {
        this.extra = extra;
    }

    public void setMarkState(MARK_STATE markState) {
        this.markState = markState;
    }

    /**
     * Always clears the off-shelf flag: setMarked(true) gives MARK and setMarked(false) gives
     * UNMARK.
     */
    public void setMarked(boolean isMarked) {
        this.markState = MARK_STATE.booleanToEnum(isMarked, false);
    }

    /**
     * Both flags select the constant directly; for example, (false, true) gives OFF_UNMARK.
     */
    public void setMarkFlags(boolean isMarked, boolean isOffShelf) {
        this.markState = MARK_STATE.booleanToEnum(isMarked, isOffShelf);
    }

    public void setPrimaryButton(String primaryButton) {
        this.primaryButton = primaryButton;
    }

    public void setSecondaryButton(String secondaryButton) {
        this.secondaryButton = secondaryButton;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    /**
     * The four constants cover every combination of the two flags, so each flag pair maps to
     * exactly one state.
     */
    public enum MARK_STATE {
        MARK(true, false),
        UNMARK(false, false),
        OFF_MARK(true, true),
        OFF_UNMARK(false, true);

        private boolean isMark = false;
        private boolean isOffShelf = false;

        MARK_STATE(boolean isMark, boolean isOffShelf) {
            this.isMark = isMark;
            this.isOffShelf = isOffShelf;
        }

        /**
         * Linear scan over the constants, returning the first whose flags equal both arguments.
         */
        public static MARK_STATE booleanToEnum(boolean isMark, boolean isOffShelf) {
            for (int i = 0; i < values().length; i++) {
                if (values()[i].isMark() == isMark && values()[i].isOffShelf() == isOffShelf) {
                    return values()[i];
                }
            }
            return UNMARK;
        }

        /**
         * Compares against the overridden toString rather than name(), so "off_mark" gives
         * OFF_MARK but "OFF_MARK" does not match. Unmatched text and null both fall back to
         * UNMARK.
         */
        public static MARK_STATE stringToEnum(String enumStr) {
            for (int i = 0; i < values().length; i++) {
                if (values()[i].toString().equals(enumStr)) {
                    return values()[i];
                }
            }
            return UNMARK;
        }

        public boolean isMark() {
            return isMark;
        }

        public boolean isOffShelf() {
            return isOffShelf;
        }

        @Override
        public String toString() {
            // Builds the string form from the flags, for example OFF_UNMARK gives "off_unmark" and
            // MARK gives "mark"; stringToEnum parses this same form.
            return (isOffShelf ? "off_" : "") + (isMark ? "mark" : "unmark");
        }
    }
}
