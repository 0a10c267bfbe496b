/*
 * Carries one page of card results: a page number fixed at construction, an optional title, the
 * card list and flags telling the list whether this page ends it, has more after it or closes a
 * segment. A loader fills it through the setters and the screen reads it back. The getters return
 * the stored references unchanged, so the list handed to setCards is the very list getCards
 * returns.
 */
package app.model;

import com.nearme.play.card.base.dto.card.CardDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class CardPage {
    private final int pageNumber;
    private String title;
    /**
     * Public, and also reachable through setEnd and isEnd; both paths touch this same field.
     */
    public boolean isEnd;
    /**
     * Kept apart from isEnd; no code here derives one flag from the other, so callers must set
     * both.
     */
    private boolean hasMore;
    /** The page closes a segment of a segmented list (e.g. one period of a past-issues list). */
    private boolean segmentEnd;
    /**
     * Whether the list shows its closing tip under the cards (the ke-coin welfare page's link to
     * the voucher package); set by the screen's loader.
     */
    public boolean showFooter;
    private List<CardDto> cards;

    public CardPage(int pageNumber) {
        TraceWeaver.i(109590);
        this.pageNumber = pageNumber;
        TraceWeaver.o(109590);
    }

    public void setCards(List<CardDto> cards) {
        TraceWeaver.i(109602);
        this.cards = cards;
        TraceWeaver.o(109602);
    }

    public void setEnd(boolean end) {
        TraceWeaver.i(109595);
        isEnd = end;
        TraceWeaver.o(109595);
    }

    public void setHasMore(boolean hasMore) {
        TraceWeaver.i(109616);
        this.hasMore = hasMore;
        TraceWeaver.o(109616);
    }

    public void setTitle(String title) {
        TraceWeaver.i(109586);
        this.title = title;
        TraceWeaver.o(109586);
    }

    @Override
    public String toString() {
        TraceWeaver.i(109618);
        StringBuilder stringBuffer = new StringBuilder();
        // For two cards this gives CardDto{isEnd = 'true'no.0:Xno.1:Y, with no separator between
        // entries; a null or empty list yields only the isEnd part.
        stringBuffer.append("CardDto{isEnd = '" + isEnd + "'");
        if (cards != null && cards.size() > 0) {
            for (int i = 0; i < cards.size(); i++) {
                stringBuffer.append("no." + i + ":" + cards.get(i).toString());
            }
        }

        String result = stringBuffer.toString();
        TraceWeaver.o(109618);
        return result;
    }

    public List<CardDto> getCards() {
        TraceWeaver.i(109600);
        List<CardDto> cards = this.cards;
        TraceWeaver.o(109600);
        return cards;
    }

    public int getPageNumber() {
        TraceWeaver.i(109588);
        int pageNumber = this.pageNumber;
        TraceWeaver.o(109588);
        return pageNumber;
    }

    public String getTitle() {
        TraceWeaver.i(109583);
        String title = this.title;
        TraceWeaver.o(109583);
        return title;
    }

    public boolean isSegmentEnd() {
        return segmentEnd;
    }

    public void setSegmentEnd(boolean segmentEnd) {
        this.segmentEnd = segmentEnd;
    }

    public boolean isEnd() {
        TraceWeaver.i(109594);
        boolean value = this.isEnd;
        TraceWeaver.o(109594);
        return value;
    }

    public boolean hasMore() {
        TraceWeaver.i(109613);
        boolean value = this.hasMore;
        TraceWeaver.o(109613);
        return value;
    }
}
