/*
 * Wraps a search suggestion whose getText output depends on type. Type 1 reads the GameInfo
 * display name, type 2 the Word's name, type 3 the text field, and any other type returns an empty
 * string. The shown constructor always sets type 2, so the text comes from the Word.
 */
package app.search2;

import com.heytap.instant.game.web.proto.search.Word;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;

public class SearchSuggestion {
    private GameInfo gameInfo;
    private String text;
    private final int type;
    private Word word;

    /**
     * The word must be non-null, because getText calls getName on it for type 2.
     */
    public SearchSuggestion(Word word) {
        TraceWeaver.i(81894);
        this.word = word;
        this.type = 2;
        TraceWeaver.o(81894);
    }

    public String getText() {
        TraceWeaver.i(81912);
        int type = this.type;
        if (type == 1) {
            String displayName = this.gameInfo.getDisplayName();
            TraceWeaver.o(81912);
            return displayName;
        } else if (type == 2) {
            String name = this.word.getName();
            TraceWeaver.o(81912);
            return name;
        } else if (type == 3) {
            String text = this.text;
            TraceWeaver.o(81912);
            return text;
        } else {
            TraceWeaver.o(81912);
            return "";
        }
    }
}
