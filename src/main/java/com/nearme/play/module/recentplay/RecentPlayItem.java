/*
 * Models the rows of the recent-play list as one base class and five nested subclasses. Each
 * subclass constructor sets a distinct integer code that getType returns: 1 for a game, 2 for a
 * section, 3 for text, 4 for a placeholder and 5 for a header. Callers can branch on that code
 * instead of checking the class. Each method body is wrapped in a TraceWeaver.i/o pair that shares
 * one number.
 */
package com.nearme.play.module.recentplay;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.dalreren.perftest.trace.TraceWeaver;

public class RecentPlayItem {
   /**
    * Holds the row code. It stays 0 for a plain RecentPlayItem, because only the subclass
    * constructors assign it.
    */
   protected int type;

   public RecentPlayItem() {
      TraceWeaver.i(122870);
      TraceWeaver.o(122870);
   }

   public int getType() {
      TraceWeaver.i(122877);
      int result = this.type;
      TraceWeaver.o(122877);
      return result;
   }

   /**
    * A game row. The game is fixed at construction, while the selection flag can be changed later
    * through setSelected.
    */
   public static class GameItem2 extends RecentPlayItem {
      private GameDto game;
      private boolean selected;

      public GameItem2(GameDto game, boolean selected) {
         TraceWeaver.i(122883);
         this.type = 1;
         this.game = game;
         this.selected = selected;
         TraceWeaver.o(122883);
      }

      public void setSelected(boolean selected) {
         TraceWeaver.i(122876);
         this.selected = selected;
         TraceWeaver.o(122876);
      }

      public GameDto getGame() {
         TraceWeaver.i(122861);
         GameDto result = this.game;
         TraceWeaver.o(122861);
         return result;
      }

      public boolean isSelected() {
         TraceWeaver.i(122871);
         boolean result = this.selected;
         TraceWeaver.o(122871);
         return result;
      }
   }

   public static class HeaderItem extends RecentPlayItem {
      public HeaderItem() {
         TraceWeaver.i(122857);
         this.type = 5;
         TraceWeaver.o(122857);
      }
   }

   public static class SectionItem extends RecentPlayItem {
      public SectionItem() {
         TraceWeaver.i(122852);
         this.type = 2;
         TraceWeaver.o(122852);
      }
   }

   public static class PlaceholderItem extends RecentPlayItem {
      public PlaceholderItem() {
         TraceWeaver.i(122842);
         this.type = 4;
         TraceWeaver.o(122842);
      }
   }

   /**
    * A text row. The text is stored exactly as passed, so it can be null.
    */
   public static class TextItem extends RecentPlayItem {
      private String text;

      public TextItem(String text) {
         TraceWeaver.i(122841);
         this.text = text;
         this.type = 3;
         TraceWeaver.o(122841);
      }

      public String getText() {
         TraceWeaver.i(122836);
         String result = this.text;
         TraceWeaver.o(122836);
         return result;
      }
   }
}
