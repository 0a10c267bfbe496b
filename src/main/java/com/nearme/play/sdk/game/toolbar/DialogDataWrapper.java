package com.nearme.play.sdk.game.toolbar;

import java.util.ArrayList;

import jd.DialogCallback;
import jd.DialogIcon;

/**
 * Holds the text, icon, list items and callback for one toolbar dialog; extra, buttons and mark
 * state are set after construction and stay null until then.
 */
public class DialogDataWrapper {

    private String title;
    private String message;
    private String confirmText;
    private String cancelText;
    private String footer;
    private DialogIcon icon;
    private DialogExtra extra;
    private DialogCallback callback;
    private ArrayList<DialogListItem> listItems;
    private ArrayList<DialogListItem> secondListItems;
    private String primaryButton;
    private String secondaryButton;
    private MARK_STATE markState;

    /**
     * Lists are stored by reference, so later changes by the caller show through the getters.
     */
    public DialogDataWrapper(
            String title,
            String message,
            String confirmText,
            String cancelText,
            String footer,
            DialogIcon icon,
            ArrayList<DialogListItem> listItems,
            ArrayList<DialogListItem> secondListItems,
            DialogCallback callback) {
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.footer = footer;
        this.icon = icon;
        this.callback = callback;
        this.listItems = listItems;
        this.secondListItems = secondListItems;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public DialogIcon getIcon() {
        return icon;
    }

    public DialogExtra getExtra() {
        return extra;
    }

    public DialogCallback getCallback() {
        return callback;
    }

    public MARK_STATE getMarkState() {
        return markState;
    }

    public String getPrimaryButton() {
        return primaryButton;
    }

    public String getSecondaryButton() {
        return secondaryButton;
    }

    public String getFooter() {
        return footer;
    }

    public String getCancelText() {
        return cancelText;
    }

    public ArrayList<DialogListItem> getListItems() {
        return listItems;
    }

    public ArrayList<DialogListItem> getSecondListItems() {
        return secondListItems;
    }

    public void setExtra(DialogExtra extra) {
        this.extra = extra;
    }

    public void setMarkState(MARK_STATE markState) {
        this.markState = markState;
    }

    /**
     * Clears the off-shelf flag: setMarked(true) gives MARK and setMarked(false) gives UNMARK.
     */
    public void setMarked(boolean isMarked) {
        this.markState = MARK_STATE.booleanToEnum(isMarked, false);
    }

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
     * Each constant is one combination of the two flags, so booleanToEnum always finds a match.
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
         * Scans values() in declaration order and returns the first constant whose flags match;
         * UNMARK is returned only if none match.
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
         * Matches the overridden toString form, such as "off_mark", not the constant name
         * "OFF_MARK"; null or unknown input gives UNMARK.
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
            // OFF_UNMARK prints "off_unmark", MARK prints "mark".
            return (isOffShelf ? "off_" : "") + (isMark ? "mark" : "unmark");
        }
    }
}
