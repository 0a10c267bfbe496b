/*
 * Models rows of a list as subclasses of ListItem, each tagged with an integer type that its
 * constructor sets. GameItem2 uses type 0 and wraps a game's download info with visible and
 * expanded flags that start false. TextItem uses type 1 and holds a line of text. TitleItem uses
 * type 2 and holds a heading. A plain ListItem also reports type 0 because the field is never
 * assigned.
 */
package com.nearme.play.module.gameload;

import com.nearme.play.model.data.entity.GameDownloadInfo;
import com.dalreren.perftest.trace.TraceWeaver;

public class ListItem {

    /**
     * Row kind, set only by subclass constructors: 0 for a game, 1 for text, 2 for a title.
     */
    protected int type;

    public ListItem() {
        TraceWeaver.i(122330);
        TraceWeaver.o(122330);
    }

    public int getType() {
        TraceWeaver.i(122334);
        int i = this.type;
        TraceWeaver.o(122334);
        return i;
    }

    /**
     * A heading row. Its title can be replaced after construction, while its type stays 2.
     */
    public static class TitleItem extends ListItem {
        private String title;

        public TitleItem(String title) {
            TraceWeaver.i(122293);
            this.title = title;
            this.type = 2;
            TraceWeaver.o(122293);
        }

        public void setTitle(String title) {
            TraceWeaver.i(122288);
            this.title = title;
            TraceWeaver.o(122288);
        }

        public String getTitle() {
            TraceWeaver.i(122286);
            String title = this.title;
            TraceWeaver.o(122286);
            return title;
        }

        @Override
        public String toString() {
            TraceWeaver.i(122297);
            String result = "TitleItem{title='" + this.title + "'}";
            TraceWeaver.o(122297);
            return result;
        }
    }

    /**
     * A plain text row, with type 1.
     */
    public static class TextItem extends ListItem {
        private String text;

        public TextItem(String text) {
            TraceWeaver.i(122298);
            this.text = text;
            this.type = 1;
            TraceWeaver.o(122298);
        }

        public void setText(String text) {
            TraceWeaver.i(122294);
            this.text = text;
            TraceWeaver.o(122294);
        }

        public String getText() {
            TraceWeaver.i(122289);
            String text = this.text;
            TraceWeaver.o(122289);
            return text;
        }
    }

    /**
     * A game row, with type 0. The download info can be swapped later, and the visible and
     * expanded flags are separate state that only changes through the setters.
     */
    public static class GameItem2 extends ListItem {
        private GameDownloadInfo downloadInfo;
        private boolean visible;
        private boolean expanded;

        public GameItem2(GameDownloadInfo entity) {
            TraceWeaver.i(122332);
            this.visible = false;
            this.expanded = false;
            this.type = 0;
            this.downloadInfo = entity;
            TraceWeaver.o(122332);
        }

        public void setExpanded(boolean expanded) {
            TraceWeaver.i(122328);
            this.expanded = expanded;
            TraceWeaver.o(122328);
        }

        public void setDownloadInfo(GameDownloadInfo localGameInfo) {
            TraceWeaver.i(122311);
            this.downloadInfo = localGameInfo;
            TraceWeaver.o(122311);
        }

        public void setVisible(boolean visible) {
            TraceWeaver.i(122320);
            this.visible = visible;
            TraceWeaver.o(122320);
        }

        public GameDownloadInfo getDownloadInfo() {
            TraceWeaver.i(122306);
            GameDownloadInfo entity = this.downloadInfo;
            TraceWeaver.o(122306);
            return entity;
        }

        public boolean isExpanded() {
            TraceWeaver.i(122325);
            boolean expanded = this.expanded;
            TraceWeaver.o(122325);
            return expanded;
        }

        public boolean isVisible() {
            TraceWeaver.i(122314);
            boolean visible = this.visible;
            TraceWeaver.o(122314);
            return visible;
        }

        @Override
        public String toString() {
            TraceWeaver.i(122335);
            // The labels in the text differ from the field names.
            String result = "GameItem{gamesDownloadInfo=" + this.downloadInfo + ", isVisibility=" + this.visible + ", isExpanded=" + this.expanded + '}';
            TraceWeaver.o(122335);
            return result;
        }
    }
}
